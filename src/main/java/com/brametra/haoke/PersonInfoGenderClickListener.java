/*
 * Click handler on TabPersonInfoActivity that calls the static showGenderDialog. The clicked view
 * is ignored, and nothing else happens here.
 */
package com.brametra.haoke;

import android.view.View;

final class PersonInfoGenderClickListener
  implements View.OnClickListener
{
  private TabPersonInfoActivity activity;

  PersonInfoGenderClickListener(TabPersonInfoActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Passes the activity as both arguments of the static showGenderDialog helper.
   */
  public final void onClick(View view)
  {
    TabPersonInfoActivity.showGenderDialog(this.activity, this.activity);
  }
}
