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
   * Passes the activity as both arguments of the static showAvatarDialog helper.
   */
  public final void onClick(View view)
  {
    TabPersonInfoActivity.showAvatarDialog(this.activity, this.activity);
  }
}
