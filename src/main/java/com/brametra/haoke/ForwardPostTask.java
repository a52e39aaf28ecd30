package com.brametra.haoke;

import android.os.AsyncTask;

import com.brametra.haoke.image.ToastUtil;
import com.brametra.haoke.types.SimpleResponse;

/**
 * 转发当前内容
 */
final class ForwardPostTask extends AsyncTask<Object, Void, Boolean>
{
	/**
	 * 窗口
	 */
	private BaseForwardEdit activity;

	/**
	 * 存储异常
	 */
	private Exception error;

	/**
	 * 被拒绝时为 true
	 */
	private boolean rejected;

	/**
	 * 构造函数
	 * @param activity 窗口
	 */
	ForwardPostTask(final BaseForwardEdit activity)
	{
		this.activity = activity;
	}

	/**
	 * 转发
	 * @return true 成功, false 失败
	 */
	private Boolean forwardContent()
	{
		// The sending flag turns away a second forward while one runs. It is cleared in
		// onPostExecute or onCancelled, but not by the task it turned away.
		if (activity.sending)
		{
			error = new Exception("正在载入,请稍候...");
			rejected = true;
			return false;
		}
		activity.sending = true;

		try
		{
			SimpleResponse result = null;
			String content = activity.textInput.getText().toString();
			// forwardType 1, 2 or 3 picks the API call, and empty text gets a default per type.
			// Any other type leaves result null, giving false with error null.
			switch (activity.forwardType)
			{
				case 1:
				{
					if (content.length() <= 0)
					{
						content = "转发新鲜事";
					}
					result = activity.app.getSession().forwardCheckin(activity.forwardId, content, String.valueOf(activity.defaultType));
					break;
				}
				case 2:
				{
					if (content.length() <= 0)
					{
						content = "推荐一个地方";
					}
					result = activity.app.getSession().forwardVenue(activity.forwardId, content, String.valueOf(activity.defaultType));
					break;
				}
				case 3:
				{
					if (content.length() <= 0)
					{
						content = "发现一个美食";
					}
					result = activity.app.getSession().forwardItem(activity.forwardId, content, String.valueOf(activity.defaultType));
					break;
				}
				default:
					break;
			}
			// Success only when the status equals "ok". A null status throws and is caught below.
			return result != null && result.getStatus().equals("ok") ? true : false;
		}
		catch (final Exception e)
		{
			error = e;
			return false;
		}
	}

	/**
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected final Boolean doInBackground(final Object... args)
	{
		return forwardContent();
	}

	/**
	 * @see android.os.AsyncTask#onCancelled()
	 */
	@Override
	protected final void onCancelled()
	{
		if (!rejected)
		{
			activity.sending = false;
		}
	}

	/**
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected final void onPostExecute(final Boolean success)
	{
		if (success.booleanValue())
		{
			// Only on success is the app-wide reload flag set and the screen closed.
			ToastUtil.show(activity.getBaseContext(), "转发成功");
			activity.app.markProfileChanged();
			activity.finish();
		}
		else
		{
			ToastUtil.show(activity.getBaseContext(), error);
		}
		// Cleared after both outcomes so another forward can run, unless this task was turned away.
		if (!rejected)
		{
			activity.sending = false;
		}
	}

	/**
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected final void onPreExecute()
	{

	}
}
