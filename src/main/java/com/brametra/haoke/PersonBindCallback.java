/*
 * Handles the result of an SMS request. Both outcomes first dismiss the activity's smsHelper, then
 * toast either a send failure or that the request went out and binding success will follow by SMS.
 */
package com.brametra.haoke;

import com.brametra.haoke.image.ToastUtil;
import com.brametra.haoke.util.phone.SmsResultCallback;

final class PersonBindCallback
  implements SmsResultCallback
{
  private TabPersonInfoActivity activity;

  PersonBindCallback(TabPersonInfoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onFailure()
  {
    this.activity.smsHelper.dismiss();
    ToastUtil.show(this.activity.getBaseContext(), "请求发送失败...");
  }

  @Override
  public final void onSuccess()
  {
    this.activity.smsHelper.dismiss();
    ToastUtil.show(this.activity.getBaseContext(), "请求已发送,绑定成功后短信通知,请耐心等候...");
  }
}
