/*
 * Handles a dialog button for the user-info screen. With no city chosen (cityName empty or "0") it
 * toasts a request to pick a location and stops; otherwise it starts GuideTodoLoadTask in mode 3.
 */
package com.brametra.haoke;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.brametra.haoke.image.ToastUtil;

final class GuideUserInfoConfirmClickListener
  implements DialogInterface.OnClickListener
{
  private GuideTodoUserInfoActivity activity;

  GuideUserInfoConfirmClickListener(GuideTodoUserInfoActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    if ((TextUtils.isEmpty(this.activity.cityName)) || ("0".equals(this.activity.cityName)))
    {
      ToastUtil.show(this.activity.getBaseContext(), "请选择所在地");
      return;
    }
    new GuideTodoLoadTask(this.activity, 3).execute();
  }
}
