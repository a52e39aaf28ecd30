/*
 * Click handler for the location row of TabPersonInfoActivity. Each tap either shows the location
 * dialog that already exists or starts a task that prepares it first.
 */
package com.brametra.haoke;

import android.view.View;

final class PersonInfoLocationClickListener
  implements View.OnClickListener
{
  private TabPersonInfoActivity activity;

  PersonInfoLocationClickListener(TabPersonInfoActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Without locationDialog, runs PersonInfoUpdateTask mode 8 (which loads the provinces and then
   * builds it) instead of showing the location dialog.
   */
  public final void onClick(View view)
  {
    // locationDialog is checked on every tap, so once it has been set, later taps go straight to
    // showLocationDialog without starting the task.
    if (this.activity.locationDialog == null)
    {
      new PersonInfoUpdateTask(this.activity, 8).execute(new Void[0]);
      return;
    }
    TabPersonInfoActivity.showLocationDialog(this.activity, this.activity);
  }
}
