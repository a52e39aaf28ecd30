/*
 * Click handler for the phone row of the person info screen. Every tap, whatever the view, calls
 * the static showPhoneDialog with the activity stored at construction.
 */
package com.brametra.haoke;

import android.view.View;

final class PersonInfoPhoneClickListener
  implements View.OnClickListener
{
  private TabPersonInfoActivity activity;

  PersonInfoPhoneClickListener(TabPersonInfoActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    // The phone row opens the phone binding dialog.
    TabPersonInfoActivity.showPhoneDialog(this.activity);
  }
}
