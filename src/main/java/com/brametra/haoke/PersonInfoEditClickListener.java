package com.brametra.haoke;

import android.view.View;

final class PersonInfoEditClickListener
  implements View.OnClickListener
{
  private TabPersonInfoActivity activity;

  PersonInfoEditClickListener(TabPersonInfoActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Passes the activity as both arguments of the static editPersonInfo helper.
   */
  public final void onClick(View view)
  {
    TabPersonInfoActivity.editPersonInfo(this.activity, this.activity);
  }
}
