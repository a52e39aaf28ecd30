/*
 * Shows, as a list, the users found by the Renren friend import. onCreate builds the screen, wires
 * the next button, takes an OAuth client from the base activity and starts a FriendsLoadThread.
 * The static helpers below take the activity as an argument and read or write its fields
 * (progressDialog, users, listView, tipsText). Code outside the class can therefore drive the
 * loading dialog and fill the list once users is set.
 */
package com.brametra.haoke;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brametra.haoke.auth.AccountBinding;
import com.brametra.haoke.base.LinearLayoutForListView;
import com.brametra.haoke.base.ItemAdapter;
import com.brametra.haoke.base.ViewItem;
import com.brametra.haoke.image.AsyncImageLoader;
import com.brametra.haoke.types.User;
import com.brametra.haoke.types.TagList;

import java.util.ArrayList;

public class TabPersonRenrenFriendsListActivity extends BaseActivity {

	final private String tag="TabPersonRenrenFriendsListActivity";
	
	ProgressDialog progressDialog = null;
	TextView tipsText;
	LinearLayoutForListView listView;
	/**
	 * This class only ever sets users to null; showFriends reads it, and a null or empty list
	 * gives the not-found message.
	 */
	TagList users = null;     //人人网好友
	AccountBinding friendsLoader;
	private final int defaultMode = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_person_finduser_sinalist);
		tipsText = (TextView) findViewById(R.id.tab_person_finduser_tips);
		// tipsText here is the header view tab_person_finduser_tips, not the sinalist tips view
		// used by the other two friend-list screens.
		tipsText.setText("人人好友导入");
		listView=(LinearLayoutForListView) this.findViewById(R.id.tab_person_finduser_sinalist_listview);
		Button nextButton = (Button)this.findViewById(R.id.tab_person_finduser_sinalist_Next); 
		nextButton.setVisibility(View.VISIBLE);
		nextButton.setOnClickListener(new FriendsListDoneClickListener(this));
		friendsLoader = getOauthClient();
		new FriendsLoadThread(this).start();   //导入后启动人人好友ASYNC Task
		// Only the presence of the guideFeeds extra matters here; its value is ignored.
		if(getIntent().hasExtra("guideFeeds"))
		{
			guided = true;
		}
		
	}
	boolean guided = false;

	/**
	 * Creates the dialog on the first call and reuses it afterwards, so repeated calls show the
	 * same instance. It is not cancelable, so it stays up until dismissProgressDialog is called.
	 */
	static ProgressDialog showProgressDialog(TabPersonRenrenFriendsListActivity activity) {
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
	 * Builds one row of four ViewItems per user, then loads real avatars into the attached child
	 * views.
	 */
	static void showFriends(TabPersonRenrenFriendsListActivity activity) {
		if (activity.users != null && activity.users.size() > 0) {
			ItemAdapter adapter = new ItemAdapter(activity, R.layout.base_userinfolistitem_formaybeknow);
			ArrayList rows = new ArrayList();
			for (int i = 0; i < activity.users.size(); i++) {
				User user = (User) activity.users.get(i);
				ArrayList row = new ArrayList();
				// An intro of "1" picks the boy placeholder avatar; any other value, including
				// null, picks the girl one.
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
			// This assumes setAdapter has added exactly one child per user in the same order, so
			// child i belongs to users.get(i). Only users with a non-empty getLastLogin value get
			// their avatar replaced asynchronously.
			for (int i = 0; i < activity.users.size(); i++) {
				User user = (User) activity.users.get(i);
				if (!TextUtils.isEmpty(user.getLastLogin())) {
					ImageView avatar = (ImageView) activity.listView.getChildAt(i)
							.findViewById(R.id.base_userinfolistitem_formaybeknow_Avarat_img);
					new AsyncImageLoader(activity, avatar, "s", user.getLastLogin(), (byte) 0);
				}
			}
			// With 3 users the header reads 找到您认识好客朋友(3).
			activity.tipsText.setText("找到您认识好客朋友(" + activity.users.size() + ")");
			activity.app.markProfileChanged();
			return;
		}
		((TextView) activity.findViewById(R.id.tab_person_finduser_sinalist_tips))
				.setText("非常抱歉，没有找到你可能认识的好客朋友");
	}

	/**
	 * progressDialog must already exist, which only showProgressDialog ensures; a null field
	 * throws here.
	 */
	static void dismissProgressDialog(TabPersonRenrenFriendsListActivity activity) {
		try {
			activity.progressDialog.dismiss();
		} catch (IllegalArgumentException e) {
			// the dialog may no longer be attached to the window
		}
	}
}
