/*
 * Sends the text from a BasePostMessage screen to its userId on a background thread. On success it
 * toasts, marks the profile changed and closes the screen; on failure it toasts the stored error.
 * The screen's pendingSend flag stops a second send while one is running.
 */
package com.brametra.haoke;

import android.os.AsyncTask;

import com.brametra.haoke.image.ToastUtil;
import com.brametra.haoke.types.SimpleResponse;

final class SendMessageTask extends AsyncTask
{
  private Exception error;
  private BasePostMessage message;

  SendMessageTask(BasePostMessage message)
  {
    this.message = message;
  }

  private Boolean sendMessage()
  {
    // If a send is already running, this one fails with a please-wait error instead of sending
    // twice.
    if (this.message.pendingSend)
    {
      this.error = new Exception("正在载入,请稍候...");
      return Boolean.valueOf(false);
    }
    this.message.pendingSend = true;
    try
    {
      String text = this.message.messageEdit.getText().toString();
      SimpleResponse response = this.message.app.getSession().sendMessage(this.message.userId, text);
      // Only a non-null response whose status is exactly "ok" counts as sent; any other status
      // gives false.
      if ((response != null) && (response.getStatus().equals("ok")))
      {
        return Boolean.valueOf(true);
      }
      return Boolean.valueOf(false);
    }
    catch (Exception e)
    {
      this.error = e;
    }
    return Boolean.valueOf(false);
  }

  protected final Object doInBackground(Object[] params)
  {
    return sendMessage();
  }

  protected final void onCancelled()
  {
    this.message.pendingSend = false;
  }

  protected final void onPostExecute(Object result)
  {
    if (((Boolean)result).booleanValue())
    {
      ToastUtil.show(this.message.getBaseContext(), "发送成功");
      this.message.app.markProfileChanged();
      this.message.finish();
    }
    else
    {
      ToastUtil.show(this.message.getBaseContext(), this.error);
    }
    // The flag is cleared on both outcomes, so the next send can start.
    this.message.pendingSend = false;
  }
}
