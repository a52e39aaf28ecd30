/*
 * Shows one conversation with a single user. onCreate reads the user and the optional photo,
 * message type and id from the intent into a MessageViewState. Then it either starts a
 * MessageActionTask or, when the state already has items, binds them. bindConversation fills the
 * header and reply bar and hands the items to renderMessages, which rebuilds itemRows and the list
 * from scratch. addSentMessage appends one outgoing row to the same itemRows and listAdapter, so
 * both must exist before it runs, and it posts a scroll to the bottom.
 */
package com.brametra.haoke;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brametra.haoke.base.ItemAdapter;
import com.brametra.haoke.base.LinearLayoutForListView;
import com.brametra.haoke.base.ViewItem;
import com.brametra.haoke.image.AsyncImageLoader;
import com.brametra.haoke.image.NumberUtils;
import com.brametra.haoke.types.DetailInfo;
import com.brametra.haoke.types.TagList;

import java.util.ArrayList;

public class MessageViewActivity extends BaseActivity {

	private final String logTag = "MessageViewActivity";

	private TextView titleView;

	private TextView nickNameView;

	private ImageView avatarView;

	private Button getMoreButton;

	ScrollView scrollView;

	private RelativeLayout userInfoLayout;

	private LinearLayout replyLayout;

	Button postButton;

	EditText postEdit;

	LinearLayoutForListView messageListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.message_view);

		activityTag = logTag;

		// parse user id
		if (getIntent().hasExtra("intent_extra_user_id")) {

			// Both the user id and the user name are required. Without either one the screen closes,
			// and the return keeps the remaining setup from running.
			String userId = getIntent().getStringExtra("intent_extra_user_id");

			conversation.setUserId(userId);

		} else {

			this.finish();

			return;
		}

		// parse user name
		if (getIntent().hasExtra("intent_extra_user_name")) {

			String userName = getIntent().getStringExtra("intent_extra_user_name");

			conversation.setUserName(userName);

			// Photo id, message type and haooke id are optional; each is stored only when its
			// extra is present.
			if (getIntent().hasExtra("intent_extra_photo_id")) {

				String photoId = getIntent().getStringExtra("intent_extra_photo_id");

				if (debugEnabled) {

					Log.d(logTag, "mPhotoid:" + photoId);
				}

				conversation.setPhotoId(photoId);
			}

			if (getIntent().hasExtra("intent_extra_message_type")) {

				String messageType = getIntent().getStringExtra("intent_extra_message_type");

				if (debugEnabled) {

					Log.d(logTag, "type:" + messageType);
				}

				conversation.setMessageType(messageType);
			}

			if (getIntent().hasExtra("intent_extra_haooke_id")) {

				String haookeId = getIntent().getStringExtra("intent_extra_haooke_id");

				if (debugEnabled) {

					Log.d(logTag, "HAOOKE_ID:" + haookeId);
				}

				conversation.setHaokeId(haookeId);
			}

		} else {

			this.finish();

			return;
		}

		// The adapter and row list are created before any loading starts, because renderMessages
		// and addSentMessage both reuse them.
		listAdapter = new ItemAdapter(this, R.layout.message_viewitem);

		itemRows = new ArrayList<ArrayList<ViewItem>>();

		setBackButton(R.id.message_view_BackBtn);

		nickNameView = (TextView) this.findViewById(R.id.message_view_UserNickName);

		avatarView = (ImageView) this.findViewById(R.id.message_view_UserAvarat);

		replyLayout = (LinearLayout) this.findViewById(R.id.message_view_ReplyLayout);

		postButton = (Button) this.findViewById(R.id.message_view_PostBtn);

		postEdit = (EditText) this.findViewById(R.id.message_view_PostTextEdit);

		scrollView = (ScrollView) this.findViewById(R.id.message_view_scrollView);

		getMoreButton = (Button) this.findViewById(R.id.message_view_GetMore);

		titleView = (TextView) this.findViewById(R.id.message_view_title);

		userInfoLayout = (RelativeLayout) this.findViewById(R.id.message_view_UserinfoLayout);

		messageListView = (LinearLayoutForListView) this.findViewById(R.id.message_view_MessageList);

		// Items already held in the state are shown directly; otherwise a load in the first mode
		// is started.
		if (conversation.getItems() == null) {

			loadHistory(modeFirst);

		} else {

			bindConversation();
		}
	}

	/**
	 * Checked by loadHistory so a second task is not started; this class itself never sets it.
	 */
	boolean loading = false;

	MessageViewState conversation = new MessageViewState(this);

	int renderedCount = 0;

	private final int modeFirst = 0x1;

	private final int modeSecond = 0x2;

	private final int modeThird = 0x3;

	private final int modeFourth = 0x4;

	ItemAdapter listAdapter = null;

	ArrayList<ArrayList<ViewItem>> itemRows = null;

	final void bindConversation() {

		titleView.setText("与 " + conversation.getUserName() + " 的对话");

		TagList sourceItems = conversation.getItems();

		nickNameView.setText("" + conversation.getUserName() + "(" + conversation.getHaokeId() + ")");

		// The default avatar stays until AsyncImageLoader fills in the photo for the stored photo
		// id.
		avatarView.setImageResource(R.drawable.useravatar_def_s);

		new AsyncImageLoader(this, avatarView, "s", conversation.getPhotoId());

		// A conversation with no message type can be replied to. Any type hides the reply bar and
		// leaves the post button without a listener.
		if (TextUtils.isEmpty(conversation.getMessageType())) {

			replyLayout.setVisibility(View.VISIBLE);

			postButton.setOnClickListener(new SendReplyClickListener(this));

		} else {

			replyLayout.setVisibility(View.GONE);
		}

		getMoreButton.setOnClickListener(new LoadMoreListener(this));

		userInfoLayout.setOnClickListener(new OpenUserInfoListener2(this));

		renderMessages(sourceItems);
	}

	// Appends a just-sent message to the right side of the list and scrolls down.
	static void addSentMessage(MessageViewActivity activity, String text) {

		ArrayList<ViewItem> row = new ArrayList<ViewItem>();

		row.add(new ViewItem(R.id.message_viewitem_RightContentText, text));

		row.add(new ViewItem(R.id.message_viewitem_RightCreatTime,

		NumberUtils.formatTime(String.valueOf(System.currentTimeMillis()))));

		// The left side gets empty values, so only the right, sent side shows text.
		row.add(new ViewItem(R.id.message_viewitem_LeftLayout, ""));

		row.add(new ViewItem(R.id.message_viewitem_LeftContentText, ""));

		row.add(new ViewItem(R.id.message_viewitem_LeftCreatTime, ""));

		// The row joins the shared itemRows, and removeAllViews before setAdapter clears the shown
		// rows so the full list is redrawn with the new one at the end.
		activity.itemRows.add(row);

		activity.listAdapter.setItems(activity.itemRows);

		activity.listAdapter.showHidden = true;

		activity.messageListView.removeAllViews();

		activity.messageListView.setAdapter(activity.listAdapter);

		activity.scrollToBottom();
	}

	private Runnable scrollRunnable = new ScrollToBottomRunnable(this);

	/**
	 * Posting queues the scroll on the view, so it runs after the rows just added have been laid
	 * out.
	 */
	final void scrollToBottom() {

		scrollView.post(scrollRunnable);
	}

	/**
	 * A null or empty list leaves the shown rows and the get-more button as they are. Fewer than
	 * 20 items hide get-more and 20 or more show it; for example, 25 items show it and give 25
	 * rows.
	 */
	public final void renderMessages(TagList sourceItems) {

		if (sourceItems != null && sourceItems.size() != 0) {

			if (sourceItems.size() < 20) {

				getMoreButton.setVisibility(View.GONE);

			} else {

				getMoreButton.setVisibility(View.VISIBLE);
			}

			if (sourceItems != null && !sourceItems.isEmpty()) {

				// The rows are cleared rather than appended to, so each call replaces the whole
				// list, including rows added by addSentMessage.
				itemRows.clear();

				for (int i = 0; i < sourceItems.size(); i++) {

					ArrayList<ViewItem> row = new ArrayList<ViewItem>();

					// An empty open time puts the message on the left; any value puts it on the
					// right.
					if (TextUtils.isEmpty(((DetailInfo) sourceItems.get(i)).getOpenTime())) {

						row.add(new ViewItem(R.id.message_viewitem_LeftContentText, ((DetailInfo) sourceItems.get(i)).getCity()));

						row.add(new ViewItem(R.id.message_viewitem_LeftCreatTime, ((DetailInfo) sourceItems.get(i)).getNotes()));

						row.add(new ViewItem(R.id.message_viewitem_RightLayout, ""));

						row.add(new ViewItem(R.id.message_viewitem_RightContentText, ""));

						row.add(new ViewItem(R.id.message_viewitem_RightCreatTime, ""));

					} else {

						row.add(new ViewItem(R.id.message_viewitem_RightContentText,

						((DetailInfo) sourceItems.get(i)).getCity()));

						row.add(new ViewItem(R.id.message_viewitem_RightCreatTime,

						((DetailInfo) sourceItems.get(i)).getNotes()));

						row.add(new ViewItem(R.id.message_viewitem_LeftLayout, ""));

						row.add(new ViewItem(R.id.message_viewitem_LeftContentText, ""));

						row.add(new ViewItem(R.id.message_viewitem_LeftCreatTime, ""));
					}

					itemRows.add(row);
				}

				listAdapter.setItems(null);

				listAdapter.setItems(itemRows);

				listAdapter.showHidden = true;

				messageListView.removeAllViews();

				messageListView.setAdapter(listAdapter);

				return;
			}
		}
	}

	/**
	 * Returns true only when a new MessageActionTask was started; while loading is true, nothing
	 * starts and false is returned.
	 */
	public final boolean loadHistory(int loadMode) {

		boolean ok = false;

		if (!loading) {

			new MessageActionTask(MessageViewActivity.this, loadMode).execute();

			ok = true;
		}

		return ok;
	}

}
