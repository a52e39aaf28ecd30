/*
 * Done button handler of the Sina friends list. It marks the profile as changed, moves on to
 * either the share guide or home, and then closes the friends list.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class SinaFriendsDoneClickListener
  implements View.OnClickListener
{
  private TabPersonSinaFriendsListActivity activity;

  SinaFriendsDoneClickListener(TabPersonSinaFriendsListActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Asks for a refresh first. It then opens the share guide when guideFeedsValue is "true" in any
   * case, otherwise the feeds, and always finishes this screen.
   */
  public final void onClick(View view)
  {
    this.activity.app.markProfileChanged();
    // equalsIgnoreCase is called on the constant, so a null guideFeedsValue counts as false
    // instead of throwing, and "TRUE" also opens the guide.
    if ("true".equalsIgnoreCase(this.activity.guideFeedsValue))
    {
      Intent intent = new Intent(this.activity, GuideTodoShareActivity.class);
      this.activity.startActivity(intent);
    }
    else
    {
      this.activity.openHome();
    }
    // finish runs after the next screen has been requested, so that screen is already on its way
    // when this one closes.
    this.activity.finish();
  }
}
