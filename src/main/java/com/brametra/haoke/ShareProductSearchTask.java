/*
 * Background product query for the find-by-name screen. onPreExecute shows progress,
 * doInBackground runs queryProducts off the UI thread, and onPostExecute shows either the items or
 * the caught error on the UI thread. The task writes activity.items from the worker thread and
 * reads it back in onPostExecute, so the screen and the task share that field. Under AsyncTask
 * rules, each instance can run only once.
 */
package com.brametra.haoke;

import android.os.AsyncTask;
import android.util.Log;

import com.brametra.haoke.image.ToastUtil;

/**
 * Loads products for activity.venueId into activity.items: mode 1 lists them all, mode 2 searches
 * by the typed keywords.
 */
final class ShareProductSearchTask extends AsyncTask
{
  /**
   * Set only when queryProducts catches an exception, and read only on the failure path of
   * onPostExecute.
   */
  private Exception error;
  private BaseShareFindProductbyNameActivity activity;
  /**
   * Any mode other than 1 or 2 leaves items unchanged and still reports success.
   */
  private int mode;

  public ShareProductSearchTask(BaseShareFindProductbyNameActivity activity, int mode)
  {
    this.activity = activity;
    this.mode = mode;
  }

  private Boolean queryProducts()
  {
    try
    {
      switch (this.mode)
      {
      case 1:
        this.activity.items = this.activity.app.getSession().getVenueItemNames(this.activity.venueId);
        break;
      case 2:
      {
        // The keywords are read from the EditText on the worker thread when the query runs, not
        // captured before the task starts.
        String keywords = this.activity.keywordsEdit.getText().toString();
        // Empty keywords skip the search and keep the previous items. These are then shown as a
        // success.
        if ((keywords != null) && (keywords.length() > 0))
          this.activity.items = this.activity.app.getSession().searchItemsByKeyword(keywords, this.activity.venueId);
        break;
      }
      default:
        break;
      }
      return Boolean.valueOf(true);
    }
    catch (Exception e)
    {
      // The exception is logged only when debug is set, and onPostExecute shows it as a toast.
      if (this.activity.debugEnabled)
        Log.d("TabShareFindProductbyNameActivity", "Caught Exception logging in.", e);
      // Stored here so that onPostExecute, running on the UI thread, can pass the exception to
      // ToastUtil.show.
      this.error = e;
      return Boolean.valueOf(false);
    }
  }

  /**
   * The params are ignored. Every input comes from the activity's fields.
   */
  protected final Object doInBackground(Object[] params)
  {
    return queryProducts();
  }

  protected final void onCancelled()
  {
    BaseShareFindProductbyNameActivity.hideSearchProgress(this.activity);
  }

  protected final void onPostExecute(Object result)
  {
    // On success, activity.items is shown even when mode 2 skipped the search, so the previous
    // list is displayed again.
    if (((Boolean)result).booleanValue())
      this.activity.showItems(this.activity.items);
    else
      ToastUtil.show(this.activity, this.error);
    // Progress is hidden after either outcome and on cancel, pairing with showSearchProgress in
    // onPreExecute.
    BaseShareFindProductbyNameActivity.hideSearchProgress(this.activity);
  }

  protected final void onPreExecute()
  {
    BaseShareFindProductbyNameActivity.showSearchProgress(this.activity);
  }
}
