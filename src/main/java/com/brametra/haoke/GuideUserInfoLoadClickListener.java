/*
 * On click, starts a mode-1 GuideTodoLoadTask while locationDialog is still null; otherwise calls
 * the activity's static showLocationDialog with the activity as both arguments.
 */
package com.brametra.haoke;

import android.view.View;

final class GuideUserInfoLoadClickListener
  implements View.OnClickListener
{
  private GuideTodoUserInfoActivity activity;

  GuideUserInfoLoadClickListener(GuideTodoUserInfoActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    if (this.activity.locationDialog == null)
    {
      new GuideTodoLoadTask(this.activity, 1).execute();
      return;
    }
    GuideTodoUserInfoActivity.showLocationDialog(this.activity, this.activity);
  }
}
