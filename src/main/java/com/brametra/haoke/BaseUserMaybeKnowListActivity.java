/*
 * Reads the address book on a background thread, reports progress through a handler, and lists the
 * users the session returns. loadContacts touches no views and reports only through sendStatus,
 * whose messages carry nothing but a status code in what. The counts travel in the fields
 * contactCount and totalCount instead. showUsers reads userList, which loadContacts sets just
 * before it sends status 2.
 */
package com.brametra.haoke;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Contacts;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Contact-matching step. onCreate shows a horizontal progress dialog and starts
 * MaybeKnowLoadThread. loadContacts uploads phone numbers that match the pattern, then fetches the
 * users to list. Progress goes out as handler status codes: 0 once the total is known, 1 for each
 * step, 2 when finished and 3 on failure.
 */
public class BaseUserMaybeKnowListActivity extends BaseActivity {
	private final String tag = "BaseUserSignupActivity";
	ProgressDialog progressDialog = null;
	
	LinearLayoutForListView listView;

	TextView guideTips;

	/**
	 * totalCount is the progress maximum: the number of contacts plus both slot counts, so 50
	 * contacts give 70.
	 */
	int totalCount = 0;
	int contactCount = 0;
	/**
	 * headerSlots is added to contactCount once the import call returns, while footerSlots only
	 * widens totalCount, so status 2 arrives with the counter at contacts + 10 out of contacts +
	 * 20.
	 */
	private int headerSlots = 10;
	private int footerSlots = 10;

	TagList userList = null;
	String guideFeeds = "";
	String accessToken = "";
	String accessSecret = "";

	/* UI Handling */
	private Handler handler = new MaybeKnowProgressHandler(this);

	/**
	 * Posts a fresh Message to the handler for each status, so the loader thread never touches the
	 * dialog or the views directly.
	 */
	private void sendStatus(int flag) {
		Message message = new Message();
		message.what = flag;
		this.handler.sendMessage(message);
	}

	// Fills the list with the users found and updates the tips
	void showUsers() {
		// A null or empty list takes the else branch, which only changes the tips text.
		if (userList != null && userList.size() > 0) {
			ItemAdapter adapter = new ItemAdapter(this, R.layout.base_userinfolistitem_formaybeknow);
			ArrayList rows = new ArrayList();
			for (int index = 0; index < userList.size(); index++) {
				ArrayList row = new ArrayList();
				// gender "1" gets the boy avatar, anything else the girl avatar
				if ("1".equals(((User) userList.get(index)).getIntro())) {
					row.add(new ViewItem(R.id.base_userinfolistitem_formaybeknow_Avarat_img,
							Integer.valueOf(R.drawable.useravatar_boy_s)));
				} else {
					row.add(new ViewItem(R.id.base_userinfolistitem_formaybeknow_Avarat_img,
							Integer.valueOf(R.drawable.useravatar_girl_s)));
				}
				// getSex() fills the NickName view and getCreateTime() fills the UserID view. The
				// text line combines getSex() with getSignature() in parentheses.
				row.add(new ViewItem(R.id.base_userinfolistitem_formaybeknow_NickName,
						((User) userList.get(index)).getSex()));
				row.add(new ViewItem(R.id.base_userinfolistitem_formaybeknow_UserID,
						((User) userList.get(index)).getCreateTime()));
				row.add(new ViewItem(R.id.base_userinfolistitem_formaybeknow_text,
						((User) userList.get(index)).getSex() + "(\u597d\u5ba2\u53f7:"
								+ ((User) userList.get(index)).getSignature() + ")"));
				rows.add(row);
			}
			adapter.setData(rows);
			listView.removeAllViews();
			listView.setAdapter(adapter);
			// The second pass assumes the children now sit in userList order, so child index
			// matches user index. Users with an empty getLastLogin() keep the placeholder drawable
			// chosen above.
			for (int index = 0; index < userList.size(); index++) {
				if (!TextUtils.isEmpty(((User) userList.get(index)).getLastLogin())) {
					ImageView avatarView = (ImageView) listView.getChildAt(index)
							.findViewById(R.id.base_userinfolistitem_formaybeknow_Avarat_img);
					new AsyncImageLoader(this, avatarView, "s", ((User) userList.get(index)).getLastLogin(), (byte) 0);
				}
			}
			guideTips.setText("\u627e\u5230\u60a8\u8ba4\u8bc6\u597d\u5ba2\u670b\u53cb(" + userList.size() + ")");
			// setCover("8") is applied only on the non-empty branch, and only when a current user
			// exists.
			if (app.getCurrentUser() != null) {
				app.getCurrentUser().setCover("8");
			}
		} else {
			guideTips.setText("\u975e\u5e38\u62b1\u6b49\uff0c\u6ca1\u6709\u627e\u5230\u4f60\u53ef\u80fd\u8ba4\u8bc6\u7684\u597d\u5ba2\u670b\u53cb");
		}
	}

	void dismissProgressDialog() {
		try {
			progressDialog.dismiss();
		} catch (IllegalArgumentException e) {
			// dialog is no longer attached to a window
		}
	}

	void notifyError() {
		sendStatus(3);
	}

	// Loads contacts from address book , and extract the phone numbers
	public final void loadContacts() {
		// Each accepted number is passed through NumberUtils.encode and appended with a trailing
		// "z" separator.
		String phoneNums = "";
		String contactNames = "";
		String phoneList = null;

		ContentResolver resolver = getContentResolver();
		String[] projection = { Contacts.People.NAME, Contacts.Phones.NUMBER };
		Cursor phones = resolver.query(Contacts.Phones.CONTENT_URI, projection, null, null, null);
		startManagingCursor(phones);
		// totalCount is set before status 0 goes out. contactCount is then reset below and reused
		// as the step counter.
		contactCount = phones.getCount();
		totalCount = contactCount + headerSlots + footerSlots;
		sendStatus(0);

		// Rewinds to before the first row so that moveToNext starts at row 0.
		phones.moveToPosition(-1);
		contactCount = 0;
		while (phones.moveToNext()) {
			String contactName = phones.getString(0);// 取得联系人姓名
			contactNames += contactName;

			String phoneNumber = phones.getString(1);// 取得电话号码
			// The prefix is stripped before matching, so "+8613812345678" becomes "13812345678",
			// which is 11 digits and matches.
			if (phoneNumber.startsWith("+86"))
				phoneNumber = phoneNumber.substring(3, phoneNumber.length());
			else if (phoneNumber.startsWith("86"))
				phoneNumber = phoneNumber.substring(2, phoneNumber.length());
			// The whole string must match: a 13, 15 or 18 prefix, a restricted third character,
			// then eight digits. Anything else, such as a number with spaces, is left out of the
			// upload but still counts as a progress step.
			Pattern pattern = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
			Matcher matcher = pattern.matcher(phoneNumber);
			if (matcher.matches()) {
				String phoneNum = NumberUtils.encode(phoneNumber);
				phoneNums += phoneNum + "z";
			}
			contactCount++;
			sendStatus(1);
		}

		// Drops the trailing separator, so "AzBz" becomes "AzB". When nothing matched, the empty
		// string is sent.
		if (phoneNums.length() > 0) {
			phoneList = phoneNums.substring(0, phoneNums.length() - 1);
		} else {
			phoneList = phoneNums;
		}

		SimpleResponse result = null;
		// A thrown exception and a null or not-ok result each send status 3. Neither case returns,
		// so one exception sends 3 twice, and the method still goes on to fetch contacts and send
		// 1 and 2.
		try {
			result = app.getSession().importContacts(phoneList);
		} catch (Exception e) {
			sendStatus(3);
		}
		if (result == null || !result.isOk()) {
			sendStatus(3);
		}
		// Advances the counter by headerSlots for the import step, so 50 contacts move from 50 to
		// 60 out of 70.
		contactCount = contactCount + headerSlots;
		sendStatus(1);

		// If getContacts throws, userList keeps its earlier value, which is null on first use, and
		// status 2 is sent either way.
		try {
			userList = app.getSession().getContacts();
		} catch (Exception e) {
			e.printStackTrace();
			sendStatus(3);
		}
		sendStatus(2);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_register_maybeknow);
		activityTag = "BaseUserSignupActivity";
		Intent intent = getIntent();
		// accessToken and accessSecret are read only when guideFeeds equals "appLogin", ignoring
		// case; otherwise they stay empty.
		if (intent.hasExtra("guideFeeds")) {
			guideFeeds = intent.getStringExtra("guideFeeds");
			if ("appLogin".equalsIgnoreCase(guideFeeds)) {
				if (intent.hasExtra("accessToken"))
					accessToken = intent.getStringExtra("accessToken");
				if (intent.hasExtra("accessSecret"))
					accessSecret = intent.getStringExtra("accessSecret");
			}
		}

		guideTips = (TextView) findViewById(R.id.base_register_MayBeKnow_Guide_tips);

		listView = (LinearLayoutForListView) findViewById(R.id.base_register_MayBeKnow_listview);
		// A determinate horizontal bar is built once. It is shown before the loader thread starts,
		// so it is already up when the first status is handled.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(this.getString(R.string.loading));
			progressDialog.setIndeterminate(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		}
		progressDialog.show();

		new MaybeKnowLoadThread(this).start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps the options menu from being shown.
		return false;
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returns false without calling super, so the Activity's default onKeyDown handling is
		// skipped for every key.
		return false;
	}
}
