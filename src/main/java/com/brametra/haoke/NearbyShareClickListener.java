/*
 * On click, opens BaseShareActivity with an explicit intent that carries no extras; the clicked
 * view is not used.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class NearbyShareClickListener
  implements View.OnClickListener
{
  private TabNearbyActivity activity;

  NearbyShareClickListener(TabNearbyActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    Intent intent = new Intent();
    intent.setClass(this.activity.getBaseContext(), BaseShareActivity.class);
    this.activity.startActivity(intent);
  }
}
