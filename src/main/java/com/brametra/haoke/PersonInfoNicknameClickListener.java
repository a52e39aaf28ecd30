/*
 * Click handler for the nickname row. It keeps the screen it was built with and hands every tap,
 * whatever the view, to that screen's static nickname dialog helper.
 */
package com.brametra.haoke;

import android.view.View;

final class PersonInfoNicknameClickListener
  implements View.OnClickListener
{
  private TabPersonInfoActivity activity;

  PersonInfoNicknameClickListener(TabPersonInfoActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Passes the activity as both arguments of the static showNickNameDialog helper.
   */
  public final void onClick(View view)
  {
    TabPersonInfoActivity.showNickNameDialog(this.activity, this.activity);
  }
}
