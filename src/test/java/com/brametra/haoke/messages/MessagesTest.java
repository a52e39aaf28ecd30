/*
 * Exercises MessageListActivity's comment list and inbox, a MessageViewActivity conversation and
 * BasePostMessage against the API server. Each test logs the app in and creates a second user that
 * follows the app user and is followed back. That user posts through its own ApiV1Client, then the
 * test opens the screen and waits with runUntil for the background load before checking rows.
 * Unread counts kept in app preferences are set before a list opens and must read 0 once it has
 * loaded.
 */
package com.brametra.haoke.messages;

import static com.brametra.haoke.AppTestSupport.app;
import static com.brametra.haoke.AppTestSupport.loginApp;
import static com.brametra.haoke.AppTestSupport.newUser;
import static com.brametra.haoke.AppTestSupport.runUntil;
import static com.brametra.haoke.AppTestSupport.text;
import static com.brametra.haoke.AppTestSupport.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brametra.haoke.BasePostMessage;
import com.brametra.haoke.BaseUserInfoActivity;
import com.brametra.haoke.MainApplication;
import com.brametra.haoke.MessageListActivity;
import com.brametra.haoke.MessageViewActivity;
import com.brametra.haoke.R;
import com.brametra.haoke.api.ApiV1Client;
import com.brametra.haoke.types.Checkin;
import com.brametra.haoke.types.DetailInfo;
import com.brametra.haoke.types.ProfileInfo;
import com.brametra.haoke.types.TagList;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.api.ApiServer;

/**
 * Received comments, the inbox, a conversation with its reply and older messages, and
 * a private message to a user, against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
	/** The app's user, logged in, and another user following each other; returns the other's client (getToken() is its id). */
	static ApiV1Client friendOfApp(String name) throws IOException {
		// getData() of the login result is the app user's id, which the other user then follows.
		String me = loginApp(unique(name + "me")).getData();
		ApiV1Client other = newUser(unique(name));
		assertTrue(other.followUser(me).isOk());
		// Following in both directions matters, because BasePostMessage turns away a user not
		// followed both ways, as the last test shows.
		assertTrue(app().getSession().followUser(other.getToken()).isOk());
		return other;
	}

	/** Checks the client's user in at the venue with the text; returns the id of the newest check-in of its feed. */
	static String checkinId(ApiV1Client client, String venueId, String text) {
		assertTrue(client.addCheckin(venueId, text, null, null).isOk());
		// getTime() of the first item on page 0 of the client's own check-ins is what the tests
		// pass on as the check-in id.
		return ((Checkin) client.getSelfCheckins(0).get(0)).getTime();
	}

	@Test
	public void readsReceivedCommentsAndOpensTheCommenter() throws Exception {
		MainApplication app = app();
		ApiV1Client bob = friendOfApp("bob");
		// The value getSex() gives for bob's own user is what his rows show in the nickname field.
		String bobName = bob.getSelfUser().getSex();
		String checkin = checkinId(app.getSession(), "101", "涮肉");
		assertTrue(bob.commentCheckin(checkin, "看着就好吃", null).isOk());
		// a reply to my comment on bob's check-in shows my comment with it
		String bobs = checkinId(bob, "102", "水煮鱼");
		assertTrue(app.getSession().commentCheckin(bobs, "多辣?", null).isOk());
		// getNickname() of the first comment on bob's check-in is passed as the comment that bob
		// replies to.
		String mine = ((ProfileInfo) app.getSession().getCheckinComments(bobs, 0).get(0)).getNickname();
		assertTrue(bob.commentCheckin(bobs, "微辣", mine).isOk());
		// Two unread comments are marked, and opening the list must reset this preference to 0.
		app.setPreference("comment", "2");

		MessageListActivity screen = Robolectric.buildActivity(MessageListActivity.class).setup().get();
		ViewGroup list = screen.findViewById(R.id.message_list_listview_Comment);
		// Row 0 is bob's reply on his own check-in and row 1 is his comment on the app user's
		// check-in. The replied-to comment is the last child of the row's forward layout.
		runUntil(() -> list.getChildCount() == 2);
		ViewGroup quoted = list.getChildAt(0).findViewById(R.id.base_feed_itemforusecheckin_ForwardLayout);
		assertEquals("微辣", text(list.getChildAt(0), R.id.base_feed_itemforusecheckin_CheckInText));
		assertEquals("多辣?", ((TextView) quoted.getChildAt(quoted.getChildCount() - 1)).getText().toString());
		View row = list.getChildAt(1);
		assertEquals(bobName, text(row, R.id.base_feed_itemforusecheckin_UserNickName));
		assertEquals("看着就好吃", text(row, R.id.base_feed_itemforusecheckin_CheckInText));
		// A comment that was just posted shows the relative time 刚刚.
		assertEquals("刚刚", text(row, R.id.base_feed_itemforusecheckin_CheckInCreatedAt));
		assertEquals("0", app.getPreference("comment"));

		row.performClick();
		AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 of the row's option dialog starts the commenter's profile with bob's id.
		shadowOf(options).clickOnItem(1);
		Intent profile = shadowOf(screen).getNextStartedActivity();
		assertEquals(BaseUserInfoActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(bob.getToken(), profile.getStringExtra("intent_extra_user_id"));
	}

	@Test
	public void moreCommentsTurnedAwayWhileAnotherLoadRunsCanBeAskedAgain() throws Exception {
		loginApp(unique("翻页"));
		MessageListActivity screen = Robolectric.buildActivity(MessageListActivity.class).setup().get();
		runUntil(() -> screen.findViewById(R.id.message_list_Guide_Comment).getVisibility() == View.VISIBLE);
		// another load is running: the comments' "more" is turned away (its click disables the inbox's button)
		ReflectionHelpers.setField(screen, "loading", true);
		View disabled = screen.findViewById(R.id.message_list_GetMoreBtn_InBox);
		screen.findViewById(R.id.message_list_GetMoreBtn_Comment).performClick();
		assertFalse(disabled.isEnabled());
		// The inbox button must come back enabled by itself, while the loading flag stays true.
		runUntil(disabled::isEnabled);
		assertTrue((Boolean) ReflectionHelpers.getField(screen, "loading"));
	}

	@Test
	public void readsTheInboxAndOpensTheConversation() throws Exception {
		MainApplication app = app();
		ApiV1Client bob = friendOfApp("bob");
		String myId = app.getPreference("userid");
		// The app user's id from the userid preference is the recipient, and setting message to 1
		// marks one unread message.
		assertTrue(bob.sendMessage(myId, "晚上吃什么").isOk());
		app.setPreference("message", "1");

		Intent inbox = new Intent(app, MessageListActivity.class).putExtra("intent_extra_inbox", "1");
		MessageListActivity screen = Robolectric.buildActivity(MessageListActivity.class, inbox).setup().get();
		ViewGroup list = screen.findViewById(R.id.message_list_listview_Message);
		runUntil(() -> list.getChildCount() == 1);
		View row = list.getChildAt(0);
		assertEquals(bob.getSelfUser().getSex(), text(row, R.id.message_listitem_NickName));
		assertEquals("晚上吃什么", text(row, R.id.message_listitem_ContentText));
		assertEquals("有未读消息", text(row, R.id.message_listitem_UnRead));
		assertEquals("0", app.getPreference("message"));

		// An inbox row opens the conversation with bob's id and name and an empty message type.
		row.performClick();
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(MessageViewActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(bob.getToken(), open.getStringExtra("intent_extra_user_id"));
		assertEquals(bob.getSelfUser().getSex(), open.getStringExtra("intent_extra_user_name"));
		assertEquals("", open.getStringExtra("intent_extra_message_type"));
	}

	@Test
	public void readsAConversationLoadsOlderMessagesAndReplies() throws Exception {
		MainApplication app = app();
		ApiV1Client bob = friendOfApp("bob");
		String myId = app.getPreference("userid");
		// 21 messages are one more than the 20 rows shown at first, which run from 第1条 to 第20条, so
		// the more button appears and loads 第0条 at the top.
		for (int i = 0; i < 21; i++) {
			assertTrue(bob.sendMessage(myId, "第" + i + "条").isOk());
		}

		Intent intent = new Intent(app, MessageViewActivity.class).putExtra("intent_extra_user_id", bob.getToken())
				.putExtra("intent_extra_user_name", "bob").putExtra("intent_extra_message_type", "")
				.putExtra("intent_extra_haooke_id", "10001");
		MessageViewActivity screen = Robolectric.buildActivity(MessageViewActivity.class, intent).setup().get();
		ViewGroup list = screen.findViewById(R.id.message_view_MessageList);
		runUntil(() -> list.getChildCount() == 20);
		assertEquals("与 bob 的对话", text(screen, R.id.message_view_title));
		assertEquals("第20条", text(list.getChildAt(19), R.id.message_viewitem_LeftContentText));
		View more = screen.findViewById(R.id.message_view_GetMore);
		assertEquals(View.VISIBLE, more.getVisibility());

		more.performClick();
		runUntil(() -> list.getChildCount() == 21);
		assertEquals("第0条", text(list.getChildAt(0), R.id.message_viewitem_LeftContentText));

		((EditText) screen.findViewById(R.id.message_view_PostTextEdit)).setText("七点见");
		screen.findViewById(R.id.message_view_PostBtn).performClick();
		runUntil(() -> list.getChildCount() == 22);
		// The reply is added as the 22nd row, on the right side, and becomes the last message of
		// bob's thread with the app user, whose text getCity() returns.
		assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
		assertEquals("七点见", text(list.getChildAt(21), R.id.message_viewitem_RightContentText));
		TagList thread = bob.getMessage(myId, 0);
		DetailInfo last = (DetailInfo) thread.get(thread.size() - 1);
		assertEquals("七点见", last.getCity());

		// a reply that can't reach the server gives its button back
		ApiServer gone = ApiServer.start(0);
		gone.stop();
		System.setProperty("haoke.api.url", gone.baseUrl());
		View post = screen.findViewById(R.id.message_view_PostBtn);
		((EditText) screen.findViewById(R.id.message_view_PostTextEdit)).setText("改八点");
		post.performClick();
		// The button is disabled while the reply is sent and must be enabled again after the
		// failure.
		assertFalse(post.isEnabled());
		runUntil(post::isEnabled);
	}

	@Test
	public void sendsAPrivateMessageOnlyToAMutualFollower() throws Exception {
		MainApplication app = app();
		ApiV1Client bob = friendOfApp("bob");
		String myId = app.getPreference("userid");
		String carolId = newUser(unique("carol")).getToken();

		BasePostMessage toCarol = Robolectric.buildActivity(BasePostMessage.class,
				new Intent(app, BasePostMessage.class).putExtra("intent_extra_user_id", carolId)).setup().get();
		View send = toCarol.findViewById(R.id.base_feed_forward_edit_submit);
		// An empty text is turned away at once with the 请输入内容 toast, without waiting for any
		// request.
		send.performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		((EditText) toCarol.findViewById(R.id.base_feed_forward_edit_text)).setText("你好");
		send.performClick();
		// Carol is followed in neither direction, so the second toast is the refusal, and the
		// screen stays open for another try.
		runUntil(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("只能给互相关注的好友发私信", ShadowToast.getTextOfLatestToast());
		assertFalse(toCarol.isFinishing());

		BasePostMessage toBob = Robolectric.buildActivity(BasePostMessage.class,
				new Intent(app, BasePostMessage.class).putExtra("intent_extra_user_id", bob.getToken())).setup().get();
		((EditText) toBob.findViewById(R.id.base_feed_forward_edit_text)).setText("周末聚餐?");
		toBob.findViewById(R.id.base_feed_forward_edit_submit).performClick();
		// To bob, a mutual follower, the send finishes the screen and the text becomes the first
		// item of bob's messages with the app user.
		runUntil(toBob::isFinishing);
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		assertEquals("周末聚餐?", ((DetailInfo) bob.getMessage(myId, 0).get(0)).getCity());
	}
}
