package com.brametra.haoke;

import android.view.View;

final class PersonInfoAvatarClickListener
  implements View.OnClickListener
{
  private TabPersonInfoActivity activity;

  PersonInfoAvatarClickListener(TabPersonInfoActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Without locationDialog, runs PersonInfoUpdateTask mode 8 instead of showing the avatar
   * options.
   */
  public final void onClick(View view)
  {
    if (this.activity.locationDialog == null)
    {
      new PersonInfoUpdateTask(this.activity, 8).execute(new Void[0]);
      return;
    }
    TabPersonInfoActivity.showAvatarOptions(this.activity, this.activity);
  }
}
