package com.brametra.haoke;

import android.view.View;

final class PersonInfoLogoutClickListener
  implements View.OnClickListener
{
  private TabPersonInfoActivity activity;

  PersonInfoLogoutClickListener(TabPersonInfoActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    // The phone row opens the phone binding dialog.
    TabPersonInfoActivity.showPhoneDialog(this.activity);
  }
}
