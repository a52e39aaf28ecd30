/*
 * Shows two tabs, one for comments and one for inbox messages. Each tab is filled page by page by
 * a MessageListLoadTask and drawn by renderComments or renderMessages into a
 * LinearLayoutForListView. Switching tabs goes through showCommentTab and showMessageTab, which
 * start the first load only while that tab's loaded flag is false. Each render step turns the
 * holder's items into rows of ViewItem, sets them on a new ItemAdapter, then finds the new child
 * views by offset to add forwarded content and avatar images. The rendered counts, the inbox
 * offset and the comment time cursor carry paging state between pages, and onNewIntent resets them
 * for the tab it reopens.
 */
package com.brametra.haoke;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brametra.haoke.base.ItemAdapter;
import com.brametra.haoke.base.LinearLayoutForListView;
import com.brametra.haoke.base.ViewItem;
import com.brametra.haoke.image.AsyncImageLoader;
import com.brametra.haoke.image.ForwardInfoLoader;
import com.brametra.haoke.image.NumberUtils;
import com.brametra.haoke.image.UiUtils;
import com.brametra.haoke.types.DetailInfo;
import com.brametra.haoke.types.ProfileInfo;
import com.brametra.haoke.types.TagList;

import java.util.ArrayList;

public class MessageListActivity extends BaseActivity {

	private final String logTag = "MessageListActivity";

	private ImageButton backButton;

	private ImageButton addMsgButton;

	private Button commentTabButton;

	private Button messageTabButton;

	private ScrollView commentScrollView;

	private ScrollView messageScrollView;

	LinearLayoutForListView commentListView;
	LinearLayoutForListView messageListView;

	private LinearLayout commentGuideLayout;

	private LinearLayout messageGuideLayout;

	private LinearLayout commentGetMoreLayout;

	Button commentGetMoreButton;

	private LinearLayout messageGetMoreLayout;

	Button inboxGetMoreButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, so this call has to stay ahead
		// of it.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.message_list);

		activityTag = logTag;

		// With the inbox extra the message tab opens instead of the comment tab, and the pending
		// message notification is cleared; without it the comment tab is shown.
		if (getIntent().hasExtra("intent_extra_inbox")) {

			inboxMode = true;

			app.clearNotification("message");

			if (debugEnabled) {
				Log.d(logTag, "inbox");
			}
		}

		commentTabButton = (Button) this.findViewById(R.id.message_list_Comment);

		messageTabButton = (Button) this.findViewById(R.id.message_list_Message);

		backButton = (ImageButton) this.findViewById(R.id.message_list_Back);

		addMsgButton = (ImageButton) this.findViewById(R.id.message_list_AddMsg);

		commentScrollView = (ScrollView) this.findViewById(R.id.message_list_ScrollView_Comment);

		messageScrollView = (ScrollView) this.findViewById(R.id.message_list_ScrollView_Message);

		commentListView = (LinearLayoutForListView) this.findViewById(R.id.message_list_listview_Comment);

		messageListView = (LinearLayoutForListView) this.findViewById(R.id.message_list_listview_Message);

		commentGuideLayout = (LinearLayout) this.findViewById(R.id.message_list_Guide_Comment);

		messageGuideLayout = (LinearLayout) this.findViewById(R.id.message_list_Guide_Message);

		commentGetMoreLayout = (LinearLayout) this.findViewById(R.id.message_list_GetMore_Comment);

		commentGetMoreButton = (Button) this.findViewById(R.id.message_list_GetMoreBtn_Comment);

		messageGetMoreLayout = (LinearLayout) this.findViewById(R.id.message_list_GetMore_Message);

		inboxGetMoreButton = (Button) this.findViewById(R.id.message_list_GetMoreBtn_InBox);

		this.setBackButton(R.id.message_list_Back);

		messageTabButton.setOnClickListener(new MessageListInboxTabClickListener(this));

		commentTabButton.setOnClickListener(new MessageListCommentTabClickListener(this));

		commentGetMoreButton.setOnClickListener(new MessageListCommentMoreClickListener(this));

		inboxGetMoreButton.setOnClickListener(new MessageListInboxMoreClickListener(this));

		if (inboxMode) {

			showMessageTab();

		} else {

			showCommentTab();
		}

	}

	/**
	 * Resets only the tab that will be shown: its loaded flag, paging offset or cursor, rendered
	 * count and rows, so the show call below reloads from the first page. The other tab keeps what
	 * it already shows. Unlike onCreate, an intent without the inbox extra switches the screen
	 * back to comment mode.
	 */
	@Override
	protected void onNewIntent(Intent intent) {

		if (intent.hasExtra("intent_extra_inbox")) {

			inboxMode = true;

			app.clearNotification("message");

		} else {

			inboxMode = false;
		}

		if (inboxMode) {

			messagesLoaded = false;

			inboxOffset = 0;

			messageRenderedCount = 0;

			if(messageListView != null){
			
				messageListView.removeAllViews();
			}

			showMessageTab();

		} else {

			commentsLoaded = false;

			lastCommentTime = 0;

			commentRenderedCount = 0;

			// The held comments go too, so that the row indexes point into the reloaded list.
			messageSource = new MessageListHolder(this);

			// Cleared with the old rows, so onActivityResult has no view from before the reload
			// left to hide.
			pendingView = null;

			if(commentListView != null){
			
				commentListView.removeAllViews();
			}

			showCommentTab();
		}

		super.onNewIntent(intent);
	}

	/**
	 * Holds the fetched lists: renderComments reads its last appended page and renderMessages its
	 * primary list.
	 */
	MessageListHolder messageSource = new MessageListHolder(this);

	private Dialog optionsDialog = null;

	boolean loading = false;

	/**
	 * Paging offset for the inbox, set back to 0 whenever the inbox is reopened.
	 */
	private int inboxOffset = 0;

	/**
	 * Time cursor for the next comments page, parsed from the last rendered comment; it is 0 after
	 * a reset.
	 */
	int lastCommentTime = 0;

	/**
	 * Number of comment rows already added; the ids and child lookups for new rows start from this
	 * value.
	 */
	private int commentRenderedCount = 0;

	/**
	 * Number of inbox rows already added; avatar lookups for a new page start from this value.
	 */
	int messageRenderedCount = 0;

	View pendingView = null;

	/**
	 * Load modes passed to MessageListLoadTask: showCommentTab uses the first and showMessageTab
	 * the second.
	 */
	private final int modeFirst = 0x1;

	private final int modeSecond = 0x2;

	private final int modeThird = 0x3;

	private final int modeFourth = 0x4;

	private boolean commentsLoaded = false;

	private boolean messagesLoaded = false;

	private boolean inboxMode = false;

	int selectedIndex = 0;

	public final void showCommentTab() {

		commentTabButton.setEnabled(false);

		messageTabButton.setEnabled(true);

		commentScrollView.setVisibility(View.VISIBLE);

		messageScrollView.setVisibility(View.GONE);

		// The load runs only once per tab until onNewIntent clears the flag; renderComments sets
		// the flag after drawing.
		if (!commentsLoaded) {

			new MessageListLoadTask(this, modeFirst).execute();

		}
	}

	public final void showMessageTab() {

		commentTabButton.setEnabled(true);

		messageTabButton.setEnabled(false);

		commentScrollView.setVisibility(View.GONE);

		messageScrollView.setVisibility(View.VISIBLE);

		if (!messagesLoaded) {

			new MessageListLoadTask(this, modeSecond).execute();
		}
	}

	/**
	 * Offers a three-entry choice list; handling of the chosen entry is left to
	 * MessageListItemDialogListener.
	 */
	public final void showItemOptions() {

		UiUtils.showListDialog(this, optionsDialog,

		"选择操作",

		new CharSequence[] { "回复评论", "查看个人资料", "查看原新鲜事" },

		new MessageListItemDialogListener(this));
	}

	/**
	 * Draws the last appended page of comments. A page of 10 or more shows the get-more bar; an
	 * empty page on the first load shows the guide instead. Example: a first page of 10 shows
	 * get-more, its rows get ids 0 to 9, and commentRenderedCount becomes 10, so the next page's
	 * rows get ids from 10.
	 */
	public final void renderComments() {

		TagList sourceItems = messageSource.getLastAppended();

		if (sourceItems != null && sourceItems.size() >= 10) {

			commentGetMoreLayout.setVisibility(View.VISIBLE);

		} else if (!commentsLoaded && sourceItems.isEmpty()) {

			commentGuideLayout.setVisibility(View.VISIBLE);

		}

		final int resID = R.layout.base_feed_itemforusercheckin;

		ItemAdapter adapter = new ItemAdapter(this, resID);

		ArrayList<ArrayList<ViewItem>> items = new ArrayList<ArrayList<ViewItem>>();

		for (int i = 0; i < sourceItems.size(); i++) {

			ArrayList<ViewItem> row = new ArrayList<ViewItem>();

			// An extra value of "1" picks the boy placeholder avatar and anything else the girl
			// one; a real photo may replace it below.
			if ("1".equals(((ProfileInfo) sourceItems.get(i)).getExtra())) {

				row.add(new ViewItem(R.id.base_feed_itemforusecheckin_UserAvarat, R.drawable.useravatar_boy_s));

			} else {

				row.add(new ViewItem(R.id.base_feed_itemforusecheckin_UserAvarat, R.drawable.useravatar_girl_s));
			}

			row.add(new ViewItem(R.id.base_feed_itemforusecheckin_UserNickName, ((ProfileInfo) sourceItems.get(i)).getGender()));

			row.add(new ViewItem(R.id.base_feed_itemforusecheckin_CheckInCreatedAt, ((ProfileInfo) sourceItems.get(i)).getSecretText()));

			// Fields a comment row does not use are given empty values.
			row.add(new ViewItem(R.id.base_feed_itemforusecheckin_Content, ""));

			row.add(new ViewItem(R.id.base_feed_itemforusecheckin_CheckPhoto, ""));

			row
					.add(new ViewItem(R.id.base_feed_itemforusecheckin_CheckInText,
							((ProfileInfo) sourceItems.get(i)).getBio()));

			row.add(new ViewItem(R.id.base_feed_itemforusecheckin_ForwardIcon, ""));

			row.add(new ViewItem(R.id.base_feed_itemforusecheckin_ForwardSum, ""));

			row.add(new ViewItem(R.id.base_feed_itemforusecheckin_CommentIcon, ""));

			row.add(new ViewItem(R.id.base_feed_itemforusecheckin_CommentSum, ""));

			row.add(new ViewItem(R.id.base_feed_itemforusecheckin_LikeIcon, ""));

			row.add(new ViewItem(R.id.base_feed_itemforusecheckin_LikeSum, ""));

			row.add(new ViewItem(R.id.base_feed_itemforusecheckin_FromText, ""));

			// The id counts across all pages rendered since the last reset, not just this page.
			row.add(new ViewItem(R.id.base_feed_itemforusecheckin_FeedID, commentRenderedCount + i));

			items.add(row);

			// The last item's createdAt becomes the cursor for requesting the next page of comments.
			if (i + 1 == sourceItems.size()) {

				lastCommentTime = NumberUtils.parseTimestamp(((ProfileInfo) sourceItems.get(i)).getSecret());
			}
		}

		adapter.setItems(items);

		adapter.showHidden = true;

		commentListView.setItemClickListener(new MessageListSelectClickListener(this));

		commentListView.setAdapter(adapter);

		// Decoration needs the inflated rows, so it runs after setAdapter. The lookup at
		// commentRenderedCount + i expects this page's rows to follow the rows of earlier pages.
		// Any exception ends the loop for the rest of the page, while the counters below still
		// advance.
		try {

			for (int i = 0; i < sourceItems.size(); i++) {

				// The quoted comment (a reply to mine) takes precedence. Otherwise the commented
				// check-in is fetched from its type and target id.
				if (!TextUtils.isEmpty(((ProfileInfo) sourceItems.get(i)).getRank())) {

					LinearLayout forwardLayout = (LinearLayout) commentListView.getChildAt(commentRenderedCount + i)

					.findViewById(R.id.base_feed_itemforusecheckin_ForwardLayout);

					forwardLayout.setVisibility(View.VISIBLE);

					TextView forwardInfo = new TextView(this);

					forwardInfo.setText(((ProfileInfo) sourceItems.get(i)).getRank());

					forwardLayout.addView(forwardInfo);

				} else if (!TextUtils.isEmpty(((ProfileInfo) sourceItems.get(i)).getScore())) {

					LinearLayout forwardLayout = (LinearLayout) commentListView.getChildAt(commentRenderedCount + i)

					.findViewById(R.id.base_feed_itemforusecheckin_ForwardLayout);

					forwardLayout.setVisibility(View.VISIBLE);

					ForwardInfoLoader forwardInfo = new ForwardInfoLoader(this, forwardLayout, ((ProfileInfo) sourceItems
							.get(i)).getLevel(), ((ProfileInfo) sourceItems.get(i)).getScore());

					forwardInfo.execute();
				}

				// A non-empty birthday value is passed to AsyncImageLoader as the image to load
				// into this row's avatar view.
				if (!TextUtils.isEmpty(((ProfileInfo) sourceItems.get(i)).getBirthday())) {

					ImageView photo = (ImageView) commentListView.getChildAt(commentRenderedCount + i)

					.findViewById(R.id.base_feed_itemforusecheckin_UserAvarat);

					new AsyncImageLoader(this, photo, "s", ((ProfileInfo) sourceItems
							.get(i)).getBirthday(), (byte) 0);
				}
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		// Advanced after drawing, so the next page's ids and child lookups begin past these rows.
		commentRenderedCount += sourceItems.size();

		commentsLoaded = true;
	}

	/**
	 * Draws the inbox list from the holder's primary list. It uses the same rules as
	 * renderComments: 10 or more items show get-more, and an empty first load shows the guide.
	 */
	public final void renderMessages() {

		TagList sourceItems = messageSource.getPrimaryList();

		if (sourceItems != null && sourceItems.size() >= 10) {

			messageGetMoreLayout.setVisibility(View.VISIBLE);

		} else if (!messagesLoaded && sourceItems.isEmpty()) {

			messageGuideLayout.setVisibility(View.VISIBLE);
		}

		final int resID = R.layout.message_listitem;

		ItemAdapter adapter = new ItemAdapter(this, resID);

		ArrayList<ArrayList<ViewItem>> items = new ArrayList<ArrayList<ViewItem>>();

		for (int i = 0; i < sourceItems.size(); i++) {

			ArrayList<ViewItem> row = new ArrayList<ViewItem>();

			if ("1".equals(((DetailInfo) sourceItems.get(i)).getPhotoUrl())) {

				row.add(new ViewItem(R.id.message_listitem_Avarat_img, R.drawable.useravatar_boy_s));

			} else {

				row.add(new ViewItem(R.id.message_listitem_Avarat_img, R.drawable.useravatar_girl_s));
			}

			if (debugEnabled) {

				Log.d(logTag, "type:" + ((DetailInfo) sourceItems.get(i)).getZipCode());
			}

			// A non-empty zip code value marks the row as coming from a system administrator and
			// fills the type field with that value.
			if (TextUtils.isEmpty(((DetailInfo) sourceItems.get(i)).getZipCode())) {

				row.add(new ViewItem(R.id.message_listitem_IsManager, ""));

				row.add(new ViewItem(R.id.message_listitem_TYPE, ""));

			} else {

				row.add(new ViewItem(R.id.message_listitem_IsManager, "系统管理员"));

				row.add(new ViewItem(R.id.message_listitem_TYPE, ((DetailInfo) sourceItems.get(i)).getZipCode()));
			}

			// An empty email value shows the unread label with no count. Otherwise the count shows
			// as a total only when the phone value is set; for example, "5" gives a total of 5
			// items.
			if (TextUtils.isEmpty(((DetailInfo) sourceItems.get(i)).getEmail())) {

				row.add(new ViewItem(R.id.message_listitem_Count, ""));

				row.add(new ViewItem(R.id.message_listitem_UnRead, "有未读消息"));

			} else {

				if (!TextUtils.isEmpty(((DetailInfo) sourceItems.get(i)).getPhone())) {

					row.add(new ViewItem(R.id.message_listitem_Count, "共" + ((DetailInfo) sourceItems.get(i)).getPhone()
							+ "条"));

				} else {

					row.add(new ViewItem(R.id.message_listitem_Count, ""));
				}

				row.add(new ViewItem(R.id.message_listitem_UnRead, ""));
			}

			row.add(new ViewItem(R.id.message_listitem_NickName, ((DetailInfo) sourceItems.get(i)).getHours()));

			row.add(new ViewItem(R.id.message_listitem_ContentText, ((DetailInfo) sourceItems.get(i)).getCity()));

			row.add(new ViewItem(R.id.message_listitem_HaookeID, "好客号：" + ((DetailInfo) sourceItems.get(i)).getAddress()));

			row.add(new ViewItem(R.id.message_listitem_UID, ((DetailInfo) sourceItems.get(i)).getRating()));

			row.add(new ViewItem(R.id.message_listitem_UPHOTOID, ((DetailInfo) sourceItems.get(i)).getWebsite()));

			row.add(new ViewItem(R.id.message_listitem_HookeId, ((DetailInfo) sourceItems.get(i)).getAddress()));

			items.add(row);
		}

		adapter.setItems(items);

		adapter.showHidden = true;

		messageListView.setItemClickListener(new MessageListItemClickListener(this));

		messageListView.setAdapter(adapter);

		// Avatars are loaded after setAdapter, using the child found at messageRenderedCount + i
		// in the list.
		for (int i = 0; i < sourceItems.size(); i++) {

			if (!TextUtils.isEmpty(((DetailInfo) sourceItems.get(i)).getWebsite())) {

				ImageView photo = (ImageView) messageListView.getChildAt(messageRenderedCount + i)

				.findViewById(R.id.message_listitem_Avarat_img);

				new AsyncImageLoader(this, photo, "s", ((DetailInfo) sourceItems.get(i))
						.getWebsite(), (byte) 0);
			}
		}

		messageRenderedCount += sourceItems.size();

		messagesLoaded = true;
	}

	/**
	 * Request code 1 with RESULT_OK hides the stored pendingView; other codes or results, or a
	 * null view, change nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		switch (requestCode) {

		case 0x1: {

			if (resultCode == Activity.RESULT_OK && pendingView != null) {

				pendingView.setVisibility(View.GONE);
			}

			break;
		}
		}
	}
}
