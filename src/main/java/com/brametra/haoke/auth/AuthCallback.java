/*
 * Runs after the renren sign-in has put a token into the AccountBinding. onComplete registers the
 * account with the session and marks the app as bound. It then switches to the UI thread and
 * either tells a TabPersonInfoActivity or opens the friends list. Any failure goes to onError,
 * which shows it as a toast on the UI thread.
 */
package com.brametra.haoke.auth;

import android.content.Intent;
import android.text.TextUtils;

import com.brametra.haoke.BaseActivity;
import com.brametra.haoke.TabPersonInfoActivity;
import com.brametra.haoke.TabPersonRenrenFriendsListActivity;
import com.brametra.haoke.image.ToastUtil;

/**
 * 人人网授权的结果：成功时在好客服务器上绑定人人账号，然后刷新个人设置，或打开人人好友导入
 * (from is "guideFeeds" in the guide).
 */
public class AuthCallback {
	private BaseActivity activity;
	private AccountBinding binding;
	private String from;

	public AuthCallback(BaseActivity activity, AccountBinding binding, String from) {
		this.activity = activity;
		this.binding = binding;
		this.from = from;
	}

	/** Runs on the thread that got the token. */
	void onComplete() {
		try {
			activity.app.getSession().bindRenren(binding.get("user_id"),
					binding.get("access_token"), binding.get("refresh_token"));
		} catch (Exception e) {
			// Returns right after, so a failed bind never sets the binding flag or opens a screen.
			onError(e);
			return;
		}
		activity.app.setRenrenBinding("1");
		// Views and startActivity belong on the UI thread, while this method runs on the token
		// thread.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (activity instanceof TabPersonInfoActivity) {
					((TabPersonInfoActivity) activity).onRenrenBindSuccess();
				} else {
					Intent intent = new Intent(activity, TabPersonRenrenFriendsListActivity.class);
					// Any non-empty from adds the extra, and its value is always "true", not from
					// itself.
					if (!TextUtils.isEmpty(from))
						intent.putExtra("guideFeeds", "true");
					activity.startActivity(intent);
				}
			}
		});
	}

	void onError(final Exception e) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				ToastUtil.showError(activity, e);
			}
		});
	}
}
