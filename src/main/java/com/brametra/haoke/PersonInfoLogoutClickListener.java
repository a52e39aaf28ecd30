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
    // Delegates the whole logout to the static TabPersonInfoActivity.logout.
    TabPersonInfoActivity.logout(this.activity);
  }
}
