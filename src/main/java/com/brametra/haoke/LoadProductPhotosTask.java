package com.brametra.haoke;

import android.os.AsyncTask;

import com.brametra.haoke.image.ToastUtil;
import com.brametra.haoke.types.TagList;

/**
 * Loads a page of product photos. Action is always 1, so only that branch ever runs.
 */
final class LoadProductPhotosTask extends AsyncTask<Void, Void, Boolean> {

    private BaseProductPhotoListActivity activity;

    private int action;

    private Exception error;

    public LoadProductPhotosTask(BaseProductPhotoListActivity activity) {
        this.activity = activity;
        this.action = 1;
    }

    @Override
    protected void onPreExecute() {
    }

    private Boolean loadPhotos() {
        // isLoading rejects a second load while one is running. It is cleared in onPostExecute and
        // onCancelled.
        if (activity.isLoading) {
            error = new Exception("正在载入,请稍候...");
            return false;
        } else {
            activity.isLoading = true;
        }

        try {

            TagList photos;
            switch (action) {
                case 1:
                    // nextCursor selects the page. The venue id (kept as the keyword) goes first and
                    // the item id (kept as the category) second, as getItemCheckins takes them.
                    // The fetched photos go to the data store, and refreshView redraws after success.
                    photos = activity.app.getSession()
                            .getItemCheckins(activity.dataStore.getKeyword(),
                                    activity.dataStore.getCategory(), activity.nextCursor);
                    activity.dataStore.setFeeds(photos);
                    break;
            }

            return true;
        } catch (Exception e) {
            error = e;
            return false;
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return loadPhotos();
    }

    @Override
    protected void onPostExecute(Boolean result) {

        if (result) {
            switch (action) {
                case 1:
                    activity.refreshView();
                    break;
            }
        } else {
            ToastUtil.show(activity.getBaseContext(), error);
        }

        activity.isLoading = false;
    }

    @Override
    protected void onCancelled() {
        activity.isLoading = false;
    }

}
