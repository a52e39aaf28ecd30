/*
 * Imports the phone's contacts to find users matched by the server. onCreate shows a horizontal
 * progress dialog and starts ContactFriendsLoadThread. loadContacts reads names and numbers, keeps
 * numbers that fit the mobile pattern, encodes and joins them, and sends them through the
 * session's importContacts before fetching matched users into friends. Progress reaches the UI
 * only as message codes posted to uiHandler, with totalCount and processedCount as shared
 * counters. The static helpers take the activity as an argument to update its list, tips text and
 * dialog.
 */
package com.brametra.haoke;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Contacts;
import android.text.TextUtils;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.TextView;

import com.brametra.haoke.base.ItemAdapter;
import com.brametra.haoke.base.LinearLayoutForListView;
import com.brametra.haoke.base.ViewItem;
import com.brametra.haoke.image.AsyncImageLoader;
import com.brametra.haoke.image.NumberUtils;
import com.brametra.haoke.types.SimpleResponse;
import com.brametra.haoke.types.TagList;
import com.brametra.haoke.types.User;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TabPersonContactFriendsListActivity extends BaseActivity {

	private final String className = "TabPersonContactFriendsListActivity";
	LinearLayoutForListView friendList;
	ProgressDialog progressDialog = null;
	TextView tipsView;
	/**
	 * totalCount is set once per load, and processedCount rises as work completes.
	 */
	int totalCount = 0;
	int processedCount = 0;
	private int firstPageSize = 10;
	private int secondPageSize = 10;
	TagList friends = null;
	boolean fromGuide = false;

	private Handler uiHandler = new ContactFriendsHandler(this);

	/**
	 * Posts a message with only what set: loadContacts sends 0 once totals are known, 1 after each
	 * step, 2 at the end and 3 on any failure.
	 */
	private void sendProgress(int id) {
		Message msg = new Message();
		msg.what = id;
		uiHandler.sendMessage(msg);
	}

	/**
	 * 显示找到的好友列表
	 */
	static void showFriendList(TabPersonContactFriendsListActivity activity) {
		if (activity.friends != null && activity.friends.size() > 0) {
			ItemAdapter adapter = new ItemAdapter(activity, R.layout.base_userinfolistitem_formaybeknow);
			List<List<ViewItem>> userList = new ArrayList<List<ViewItem>>();
			// Each friend becomes one row: a gendered avatar placeholder, the nickname from
			// getSex, the id from getCreateTime and a line "getSex(好客号:getSignature)".
			for (int i = 0; i < activity.friends.size(); i++) {
				User user = (User) activity.friends.get(i);
				List<ViewItem> userInfo = new ArrayList<ViewItem>();
				if ("1".equals(user.getIntro())) {
					userInfo.add(new ViewItem(R.id.base_userinfolistitem_formaybeknow_Avarat_img,
							R.drawable.useravatar_boy_s));
				} else {
					userInfo.add(new ViewItem(R.id.base_userinfolistitem_formaybeknow_Avarat_img,
							R.drawable.useravatar_girl_s));
				}
				userInfo.add(new ViewItem(R.id.base_userinfolistitem_formaybeknow_NickName, user.getSex()));
				userInfo.add(new ViewItem(R.id.base_userinfolistitem_formaybeknow_UserID, user.getCreateTime()));
				userInfo.add(new ViewItem(R.id.base_userinfolistitem_formaybeknow_text,
						user.getSex() + "(好客号:" + user.getSignature() + ")"));
				userList.add(userInfo);
			}
			adapter.setItems(userList);
			activity.friendList.removeAllViews();
			activity.friendList.setAdapter(adapter);

			// 加载头像
			for (int i = 0; i < activity.friends.size(); i++) {
				User user = (User) activity.friends.get(i);
				if (!TextUtils.isEmpty(user.getLastLogin())) {
					ImageView avatar = (ImageView) activity.friendList.getChildAt(i)
							.findViewById(R.id.base_userinfolistitem_formaybeknow_Avarat_img);
					new AsyncImageLoader(activity, avatar, "s", user.getLastLogin(), (byte) 0);
				}
			}
			activity.tipsView.setText("找到您认识好客朋友(" + activity.friends.size() + ")");
			// Flags the profile as changed, the state that TabPersonActivity.onResume checks
			// through consumeProfileChanged before reloading.
			activity.app.markProfileChanged();
			return;
		}
		// Reached when friends is null or empty, including after a failed fetch.
		activity.tipsView.setText("非常抱歉，没有找到你可能认识的好客朋友");
	}

	static void dismissProgress(TabPersonContactFriendsListActivity activity) {
		try {
			activity.progressDialog.dismiss();
		} catch (IllegalArgumentException e) {
			// 对话框已脱离窗口时忽略
		}
	}

	static void notifyError(TabPersonContactFriendsListActivity activity) {
		activity.sendProgress(3);
	}

	public final void loadContacts() {
		String[] projection = new String[] {
				android.provider.Contacts.People.NAME,
				android.provider.Contacts.Phones.NUMBER
		};

		Cursor cursor = this.getContentResolver().query(
				Contacts.Phones.CONTENT_URI, projection, null, null, null);
		startManagingCursor(cursor);
		SimpleResponse response = null;

		// The total adds both page sizes to the contact count, e.g. 50 contacts give 70;
		// processedCount then restarts at zero for the row loop.
		processedCount = cursor.getCount();
		totalCount = processedCount + firstPageSize + secondPageSize;
		sendProgress(0);

		String nameList = "";
		String personPhoneNumberList = "";
		processedCount = 0;
		while (cursor.moveToNext()) {
			nameList += cursor.getString(0);
			String px = cursor.getString(1);

			// A "+86" or "86" country prefix is stripped before the pattern test, e.g.
			// "+8613800000000" becomes "13800000000".
			if (px.startsWith("+86")) {
				px = px.substring(3, px.length());
			} else if (px.startsWith("86")) {
				px = px.substring(2, px.length());
			}

			// Only eleven-character numbers beginning 13, 15 or 18 that fit the pattern pass;
			// other rows are still counted in processedCount.
			String pattern = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
			Pattern p = Pattern.compile(pattern);
			Matcher m = p.matcher(px);

			if (m.matches()) {
				px = NumberUtils.encode(px);
				// Matching numbers are encoded and followed by "z"; the trailing "z" is removed
				// after the loop, so encoded values a and b become "azb".
				personPhoneNumberList += px + "z";
			}

			processedCount++;
			sendProgress(1);
		}

		if (personPhoneNumberList.length() > 0) {
			personPhoneNumberList = personPhoneNumberList.substring(0,
					personPhoneNumberList.length() - 1);
		}
		// A thrown or not-ok import posts code 3, yet the method still advances progress and asks
		// the server for contacts.
		try {
			response = this.app.getSession()
					.importContacts(personPhoneNumberList);

		} catch (Exception e) {
			sendProgress(3);
		}
		if (response == null || !response.isOk()) {
			sendProgress(3);
		}
		// The import step counts as firstPageSize units; secondPageSize is added only to the
		// total.
		processedCount += this.firstPageSize;
		sendProgress(1);
		try {
			// If getContacts throws, friends keeps its previous value.
			this.friends = this.app.getSession().getContacts();
		} catch (Exception e) {
			e.printStackTrace();
			sendProgress(3);
		}
		// Code 2 is posted even after a failure code.
		sendProgress(2);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_person_finduser_sinalist);
		activityTag = className;

		TextView title = (TextView) findViewById(R.id.tab_person_finduser_tips);
		title.setText("手机好友导入");

		this.tipsView = (TextView) findViewById(R.id.tab_person_finduser_sinalist_tips);
		this.friendList = (LinearLayoutForListView) findViewById(R.id.tab_person_finduser_sinalist_listview);

		// The dialog is created only once per instance, with a horizontal bar and indeterminate
		// mode off so it can show counts.
		if (this.progressDialog == null) {
			this.progressDialog = new ProgressDialog(this);
			this.progressDialog.setMessage(this.getString(R.string.loading));
			progressDialog.setIndeterminate(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		}
		this.progressDialog.show();
		// The loading thread starts before fromGuide is read from the intent.
		ContactFriendsLoadThread cfl = new ContactFriendsLoadThread(this);
		cfl.start();

		if (this.getIntent().hasExtra("guideFeeds")) {
			this.fromGuide = true;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}
}
