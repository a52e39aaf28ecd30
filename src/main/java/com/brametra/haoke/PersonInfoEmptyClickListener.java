/*
 * Click listener that does nothing; the activity it is given is stored but never used.
 */
package com.brametra.haoke;

import android.view.View;

final class PersonInfoEmptyClickListener
  implements View.OnClickListener
{
  private TabPersonInfoActivity activity;

  PersonInfoEmptyClickListener(TabPersonInfoActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
  }
}
