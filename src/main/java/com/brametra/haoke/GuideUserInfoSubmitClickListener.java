package com.brametra.haoke;

import android.text.TextUtils;
import android.view.View;

import com.brametra.haoke.image.ToastUtil;

final class GuideUserInfoSubmitClickListener
  implements View.OnClickListener
{
  private GuideTodoUserInfoActivity activity;

  GuideUserInfoSubmitClickListener(GuideTodoUserInfoActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Submitting needs a chosen city; without one (empty, or a province's "0" with no city picked
   * yet) only a toast appears. Otherwise starts GuideTodoLoadTask in mode 0.
   */
  public final void onClick(View view)
  {
    if ((TextUtils.isEmpty(this.activity.cityName)) || ("0".equals(this.activity.cityName)))
    {
      ToastUtil.show(this.activity.getBaseContext(), "请选择所在地");
      return;
    }
    new GuideTodoLoadTask(this.activity, 0).execute();
  }
}
