/*
 * Dialog button listener whose click does nothing; the activity reference it stores is never read.
 */
package com.brametra.haoke;

import android.content.DialogInterface;

final class GuideUserInfoDialogCancelListener
  implements DialogInterface.OnClickListener
{
  private GuideTodoUserInfoActivity activity;

  GuideUserInfoDialogCancelListener(GuideTodoUserInfoActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
