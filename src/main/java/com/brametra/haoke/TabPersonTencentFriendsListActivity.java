/*
 * Imports the user's Tencent Weibo follow list and shows the matching users as a list. onCreate
 * starts a TencentFriendsSyncTask in modeFirst when the intent carries a verifier, otherwise in
 * modeSecond if Tencent is already bound. loadAccount exchanges the verifier for a token pair
 * through QqOAuthClient and binds it to the session, and fetchFriendIds sends the follow ids for
 * import. accountSaved and idsLoaded report each step, and the static helpers manage the dialog
 * and the list.
 */
package com.brametra.haoke;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brametra.haoke.base.LinearLayoutForListView;
import com.brametra.haoke.base.ItemAdapter;
import com.brametra.haoke.base.ViewItem;
import com.brametra.haoke.image.AsyncImageLoader;
import com.brametra.haoke.image.ToastUtil;
import com.brametra.haoke.net2.QqOAuthClient;
import com.brametra.haoke.types.User;
import com.brametra.haoke.types.SimpleResponse;
import com.brametra.haoke.types.TagList;

import java.util.ArrayList;
import java.util.Map;

public class TabPersonTencentFriendsListActivity extends BaseActivity {
	private final String tag = "TabPersonTencentFriendsListActivity";

	ProgressDialog progressDialog = null;
	TextView tipsText;
	LinearLayoutForListView listView;
	private String pendingValue = "";
	private String verifyToken = null;
	private final int modeFirst = 1;
	private final int modeSecond = 2;
	private final int modeThird = 3;
	TagList users = null;
	boolean guided = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_person_finduser_sinalist);
		tipsText = (TextView) findViewById(R.id.tab_person_finduser_sinalist_tips);
		((TextView) findViewById(R.id.tab_person_finduser_tips)).setText("腾讯微博好友导入");
		listView = (LinearLayoutForListView) this
				.findViewById(R.id.tab_person_finduser_sinalist_listview);
		Button nextButton = (Button) this
				.findViewById(R.id.tab_person_finduser_sinalist_Next);
		nextButton.setVisibility(View.VISIBLE);
		nextButton.setOnClickListener(new FriendsListClickListener(this));

		if (getIntent().hasExtra("intent_extra_verify")) {
			this.verifyToken = getIntent().getStringExtra(
					"intent_extra_verify");
			// A present but null extra starts no task, and the else branch is not tried either.
			if (verifyToken != null) {
				new TencentFriendsSyncTask(this, modeFirst).execute();
			}
		} else {
			if (app.isTencentBound()) {
				new TencentFriendsSyncTask(this, modeSecond).execute();
				
			}
		}
		if (getIntent().hasExtra("guideFeeds")) {
			guided = true;
		}
	}

	/**
	 * Left empty unless loadAccount succeeds; an empty oauthToken makes fetchFriendIds skip the
	 * network.
	 */
	private String oauthToken = "", oauthTokenSecret = "";
    /**
     * Shared by every loadAccount call for this activity and never reset, so at most five token
     * requests are made in total.
     */
    private int retriesLeft = 5;

     /**
      * Counts remaining friend-list requests: ten in total for the activity, also never reset.
      */
     private int networkRetries = 10;
     boolean accountSaved;
     
	/**
	 * 登录获取oauth_token和oauth_token_secret
	 */
	public void loadAccount() {
		// With no verifier nothing happens and accountSaved keeps its previous value.
		if (verifyToken != null) {
			QqOAuthClient client = new QqOAuthClient();
			Map<String, String> result = client.getAccessToken(this, verifyToken);
			// The fields are cleared first, so a failed request cannot leave a token pair from an
			// earlier attempt.
			oauthToken = "";
			oauthTokenSecret = "";
			String name = "";
			if (result != null && result.size() != 0) {  
				oauthToken = result.get("oauth_token");
				oauthTokenSecret = result.get("oauth_token_secret");
				name = result.get("name");
			}
			
			// Both values are needed; a response carrying only one of them counts as a failure and
			// is retried.
			if (TextUtils.isEmpty(oauthToken) || TextUtils.isEmpty(oauthTokenSecret)) {
				retriesLeft--;
				// Starting at 5, four failures retry, and the fifth shows the network toast and
				// gives up. accountSaved then stays false, because the earlier retries set it so.
				if (retriesLeft == 0) {
					ToastUtil.show(TabPersonTencentFriendsListActivity.this,
							"网络状况不佳，请稍后再试");
					return;
				}

				accountSaved = false;
				loadAccount();
				return;

			}

			// Set before binding, and cleared when bindTencent fails.
			accountSaved = true;
			try {
				this.app.getSession().bindTencent(name, oauthToken,
						oauthTokenSecret);
			} catch (Exception e) {
				// Any exception from bindTencent marks the account as unsaved, even though the
				// token pair was obtained.
				accountSaved = false;
			}

		}
	}

	boolean idsLoaded;

	/**
	 * 获取腾讯微博关注的id
	 */
	public void fetchFriendIds() {
		// No token means loadAccount did not succeed or never ran; the step counts as done with
		// nothing imported.
		if(TextUtils.isEmpty(oauthToken)){
			idsLoaded = true;
		}else{
			try {
				QqOAuthClient client = new QqOAuthClient();
				String ids = client.getFriendsList(oauthToken, oauthTokenSecret);
				// The client signals failure with the literal text "false", which is retried
				// recursively until networkRetries runs out.
				if (ids.equals("false")) {
					networkRetries--;
					if (networkRetries == 0) {
						ToastUtil
								.show(TabPersonTencentFriendsListActivity.this, "网络状况不佳，请稍后再试");
						return;
					}
					Log.e("result ids", ids);
					idsLoaded = false;
					fetchFriendIds();
					return;
				}
				SimpleResponse response = this.app.getSession().importTencentContacts(ids);
				// Both branches set idsLoaded true, so the import result does not change it.
				if (response != null && response.isOk()) {
					idsLoaded = true;
				} else {
					idsLoaded = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Created once and reused; it is not cancelable, so only dismissProgressDialog closes it.
	 */
	static ProgressDialog showProgressDialog(TabPersonTencentFriendsListActivity activity) {
		if (activity.progressDialog == null) {
			ProgressDialog dialog = new ProgressDialog(activity);
			dialog.setMessage(activity.getString(R.string.loading));
			dialog.setIndeterminate(true);
			dialog.setCancelable(false);
			activity.progressDialog = dialog;
		}
		activity.progressDialog.show();
		return activity.progressDialog;
	}

	/**
	 * Builds the same rows as the Sina and Renren screens, then starts async avatar loads for
	 * users with a non-empty getLastLogin. Child i is assumed to match users.get(i).
	 */
	static void showFriends(TabPersonTencentFriendsListActivity activity) {
		if (activity.users != null && activity.users.size() > 0) {
			ItemAdapter adapter = new ItemAdapter(activity, R.layout.base_userinfolistitem_formaybeknow);
			ArrayList rows = new ArrayList();
			for (int i = 0; i < activity.users.size(); i++) {
				User user = (User) activity.users.get(i);
				ArrayList row = new ArrayList();
				if ("1".equals(user.getIntro())) {
					row.add(new ViewItem(R.id.base_userinfolistitem_formaybeknow_Avarat_img,
							Integer.valueOf(R.drawable.useravatar_boy_s)));
				} else {
					row.add(new ViewItem(R.id.base_userinfolistitem_formaybeknow_Avarat_img,
							Integer.valueOf(R.drawable.useravatar_girl_s)));
				}
				row.add(new ViewItem(R.id.base_userinfolistitem_formaybeknow_NickName, user.getSex()));
				row.add(new ViewItem(R.id.base_userinfolistitem_formaybeknow_UserID, user.getCreateTime()));
				row.add(new ViewItem(R.id.base_userinfolistitem_formaybeknow_text,
						user.getSex() + "(好客号:" + user.getSignature() + ")"));
				rows.add(row);
			}
			adapter.setData(rows);
			activity.listView.removeAllViews();
			activity.listView.setAdapter(adapter);
			for (int i = 0; i < activity.users.size(); i++) {
				User user = (User) activity.users.get(i);
				if (!TextUtils.isEmpty(user.getLastLogin())) {
					ImageView avatar = (ImageView) activity.listView.getChildAt(i)
							.findViewById(R.id.base_userinfolistitem_formaybeknow_Avarat_img);
					new AsyncImageLoader(activity, avatar, "s", user.getLastLogin(), (byte) 0);
				}
			}
			activity.tipsText.setText("找到您认识好客朋友(" + activity.users.size() + ")");
			activity.app.markProfileChanged();
			return;
		}
		activity.tipsText.setText("非常抱歉，没有找到你可能认识的好客朋友");
	}

	/**
	 * progressDialog must have been created by showProgressDialog first; a dialog no longer
	 * attached to its window is ignored.
	 */
	static void dismissProgressDialog(TabPersonTencentFriendsListActivity activity) {
		try {
			activity.progressDialog.dismiss();
		} catch (IllegalArgumentException e) {
			// the dialog may no longer be attached to the window
		}
	}
}
