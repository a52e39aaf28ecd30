/*
 * Searches users by name and lists them. searchUsers hides the keyboard, disables the keyword box
 * and search button, then starts a FindUserTask. showUsers renders the results, choosing each
 * avatar drawable from a user field and loading images only where a path exists. An intent extra
 * with a user name prefills the box and starts a search straight away in onCreate. The static
 * dialog helpers here only show and dismiss a progress dialog, which is created once and then
 * reused.
 */
package com.brametra.haoke;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.brametra.haoke.base.ItemAdapter;
import com.brametra.haoke.base.LinearLayoutForListView;
import com.brametra.haoke.base.ViewItem;
import com.brametra.haoke.image.AsyncImageLoader;
import com.brametra.haoke.types.TagList;
import com.brametra.haoke.types.User;

import java.util.ArrayList;
import java.util.List;

public class BaseFindUserbyNameActivity extends BaseActivity {
	final private String tag = "BaseFindUserbyNameActivity";
	ProgressDialog dialog = null;
	EditText keywordInput;
	ImageButton searchButton;
	LinearLayoutForListView userList;
	private TagList users;
	private String userName;
	TextView statusText;

	/**
	 * Creates the dialog on first call and stores it on the activity, so later calls show the same
	 * dialog.
	 */
	static ProgressDialog showProgressDialog(BaseFindUserbyNameActivity activity) {
		if (activity.dialog == null) {
			ProgressDialog progress = new ProgressDialog(activity);
			progress.setMessage(activity.getString(R.string.loading));
			progress.setIndeterminate(true);
			progress.setCancelable(true);
			activity.dialog = progress;
		}
		activity.dialog.show();
		return activity.dialog;
	}

	final void searchUsers(final String userinput) {

		// An empty string starts no search; the argument must be non-null, since its length is
		// read.
		if (userinput.length() <= 0) {
			return;
		}
		// Hides the keyboard tied to the keyword box's window before the search starts.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(keywordInput.getWindowToken(), 0);

		keywordInput.setEnabled(false);
		searchButton.setEnabled(false);

		FindUserTask task = new FindUserTask(this);
		task.execute();

	}

	/**
	 * Needs the dialog to have been created by showProgressDialog; an IllegalArgumentException
	 * from dismiss is ignored.
	 */
	static void dismissProgressDialog(BaseFindUserbyNameActivity activity) {
		try {
			activity.dialog.dismiss();
		} catch (IllegalArgumentException e) {
			// the dialog may no longer be attached to a window
		}
	}

	public final void showUsers(final TagList foundUsers) {
		// foundUsers must be non-null, since its size is read below.
		users = foundUsers;

		ItemAdapter userItemAdapter = new ItemAdapter(this,
				R.layout.base_userinfolistitem);
		List<List<ViewItem>> adapterItems = new ArrayList<List<ViewItem>>();
		for (int i = 0; i < users.size(); i++) {

			List<ViewItem> row = new ArrayList<ViewItem>();
			// "1".equals also handles a null intro: the boy avatar is used only for exactly "1",
			// and any other value, including null, gets the girl avatar.
			if ("1".equals(((User) users.get(i)).getIntro())) {
				row.add(new ViewItem(R.id.base_userinfolistitem_Avarat_img,
						R.drawable.useravatar_boy_s));
			} else {
				row.add(new ViewItem(R.id.base_userinfolistitem_Avarat_img,
						R.drawable.useravatar_girl_s));
			}

			row.add(new ViewItem(R.id.base_userinfolistitem_NickName, ((User) users.get(i))
					.getSex()));
			// For example, a signature of 123 shows as "(好客号:123)".
			row.add(new ViewItem(R.id.base_userinfolistitem_hkID, "(好客号:"
					+ ((User) users.get(i)).getSignature() + ")"));
			row.add(new ViewItem(R.id.base_userinfolistitem_UserID, ((User) users.get(i))
					.getCreateTime()));
			row.add(new ViewItem(R.id.base_userinfolistitem_AddFriend_img,
					R.drawable.ic_add_friend));
			adapterItems.add(row);
		}
		userItemAdapter.setItems(adapterItems);
		// the row's hidden UserID is read back by the click listener
		userItemAdapter.showHidden = true;

		userList.setItemClickListener(new FindUserResultClickListener(this));

		userList.setAdapter(userItemAdapter);
		// Users with an empty getLastLogin are skipped and keep the default avatar; for the
		// others, child i is taken as user i's row.
		for (int i = 0; i < users.size(); i++) {
			if (TextUtils.isEmpty(((User) users.get(i)).getLastLogin()))
				continue;

			ImageView imageView = ((ImageView) userList.getChildAt(i)
					.findViewById(R.id.base_userinfolistitem_Avarat_img));
			new AsyncImageLoader(this, imageView, "s",
					((User) users.get(i)).getLastLogin(), (byte) 0);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_finduserbyname);
		activityTag = tag;

		// An optional name from the caller; when it is non-empty, onCreate both prefills the box
		// and searches with it.
		if (getIntent().hasExtra("intent_extra_user_name")) {
			userName = getIntent().getStringExtra("intent_extra_user_name");
		}

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		setBackButton(R.id.base_finduserbyname_back);

		searchButton = (ImageButton) this
				.findViewById(R.id.base_finduserbyname_btn_search);
		keywordInput = (EditText) this
				.findViewById(R.id.base_finduserbyname_keywords);
		userList = (LinearLayoutForListView) this
				.findViewById(R.id.base_finduserbyname_listview);

		searchButton.setOnClickListener(new UserSearchClickListener(this));

		if (!TextUtils.isEmpty(userName)) {
			keywordInput.setText(userName);
			searchUsers(userName);
		}

	}

}
