/*
 * On click, starts MessageListActivity from the personal-info tab, passing the boolean extra
 * intent_extra_inbox as true, the only data it sends.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class PersonInfoMessagesClickListener
  implements View.OnClickListener
{
  private TabPersonInfoActivity activity;

  PersonInfoMessagesClickListener(TabPersonInfoActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    Intent intent = new Intent();
    intent.setClass(this.activity.getBaseContext(), MessageListActivity.class);
    intent.putExtra("intent_extra_inbox", true);
    this.activity.startActivity(intent);
  }
}
