/*
 * Click handler for the password row. It keeps the screen it was built with and hands every tap,
 * whatever the view, to that screen's static password dialog helper.
 */
package com.brametra.haoke;

import android.view.View;

final class PersonInfoPasswordClickListener
  implements View.OnClickListener
{
  private TabPersonInfoActivity activity;

  PersonInfoPasswordClickListener(TabPersonInfoActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Passes the activity as both arguments of the static showPasswordDialog helper.
   */
  public final void onClick(View view)
  {
    TabPersonInfoActivity.showPasswordDialog(this.activity, this.activity);
  }
}
