/*
 * Exercises BaseCheckinViewActivity on check-ins made through other users' sessions. Each check-in
 * is opened with FeedSupport.open, which waits for the like tip and the first page of comments.
 * The tests cover what the screen shows and where each link leads, liking and unliking, buttons
 * enabled again after a failed request, comments with replies and paging, the loading guard shared
 * by "more" and like, replying through BaseCommentEdit, and deletion by the owner. Server state is
 * read back through the author's Session, so each assertion compares the screen with what the API
 * holds. Every test logs in first, then creates its data, then opens the screen.
 */
package com.brametra.haoke.feed;

import static com.brametra.haoke.AppTestSupport.app;
import static com.brametra.haoke.AppTestSupport.loginApp;
import static com.brametra.haoke.AppTestSupport.newUser;
import static com.brametra.haoke.AppTestSupport.photo;
import static com.brametra.haoke.AppTestSupport.photoCheckin;
import static com.brametra.haoke.AppTestSupport.runUntil;
import static com.brametra.haoke.AppTestSupport.text;
import static com.brametra.haoke.AppTestSupport.unique;
import static com.brametra.haoke.feed.FeedSupport.checkIn;
import static com.brametra.haoke.feed.FeedSupport.newVenue;
import static com.brametra.haoke.feed.FeedSupport.open;
import static com.brametra.haoke.feed.FeedSupport.reviews;
import static com.brametra.haoke.feed.FeedSupport.tip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.brametra.haoke.BaseCheckinViewActivity;
import com.brametra.haoke.BaseCommentEdit;
import com.brametra.haoke.BaseUserInfoActivity;
import com.brametra.haoke.BaseVenueInfoActivity;
import com.brametra.haoke.ImageViewActivity;
import com.brametra.haoke.R;
import com.brametra.haoke.api.Session;
import com.brametra.haoke.base.LinearLayoutForListView;
import com.brametra.haoke.types.Checkin;
import com.brametra.haoke.types.ProfileInfo;
import com.brametra.haoke.types.TagList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.api.ApiServer;

/** A check-in, its likes and comments, deleting it and what it links to. */
@RunWith(RobolectricTestRunner.class)
public class CheckinViewActivityTest {
	/**
	 * Comment rows use the review item layout, and this id holds a row's comment text.
	 */
	private static final int REVIEW_TEXT = R.id.base_feed_itemforreview_CheckInText;

	/**
	 * A second user likes and comments before the screen opens, so the first load must already
	 * show one liker, one comment and a count of "1". The viewer is not the author, so the delete
	 * button stays hidden.
	 */
	@Test
	public void viewShowsTheCheckinItsLikersAndCommentsAndOpensWhatItLinks() throws Exception {
		loginApp(unique("看客"));
		String authorName = unique("作者");
		Session author = newUser(authorName);
		String venueName = unique("小馆");
		String venue = newVenue(author, venueName);
		photoCheckin(author, venue, "今天的涮肉", "");
		// getTime on a Checkin is the id that likeCheckin, commentCheckin and the screen's intent
		// take throughout these tests.
		Checkin checkin = (Checkin) author.getCheckins(author.getToken(), 0).get(0);
		Session fan = newUser(unique("粉丝"));
		fan.likeCheckin(checkin.getTime());
		fan.commentCheckin(checkin.getTime(), "看着不错", null);

		BaseCheckinViewActivity view = open(checkin.getTime());
		View root = view.getWindow().getDecorView();
		assertEquals(authorName, text(root, R.id.base_checkin_view_UserNickName));
		assertEquals("今天的涮肉", text(root, R.id.base_checkin_view_CheckInText));
		assertEquals(venueName, text(root, R.id.base_checkin_view_OpenVenue));
		assertEquals("1", text(root, R.id.base_checkin_view_CommentSum));
		assertEquals(View.GONE, view.findViewById(R.id.base_checkin_view_delete_Btn).getVisibility());
		// The like tip fills in after binding, so it is polled; this is its text for a single
		// liker.
		runUntil(() -> "1人觉得这个赞".equals(tip(view)));
		assertEquals("看着不错", text(reviews(view).getChildAt(0), REVIEW_TEXT));

		// the links: venue, author, liker and the full-size photo
		view.findViewById(R.id.base_checkin_view_OpenVenue).performClick();
		Intent next = shadowOf(view).getNextStartedActivity();
		assertEquals(BaseVenueInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(venue, next.getStringExtra("intent_extra_venue_id"));
		view.findViewById(R.id.base_checkin_view_UserinfoLayout).performClick();
		next = shadowOf(view).getNextStartedActivity();
		assertEquals(BaseUserInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(author.getToken(), next.getStringExtra("intent_extra_user_id"));
		view.findViewById(R.id.base_checkin_view_likelist_Avarat1).performClick();
		// The first liker avatar opens the liker's id, here the fan's, not the author's.
		assertEquals(fan.getToken(), shadowOf(view).getNextStartedActivity().getStringExtra("intent_extra_user_id"));
		view.findViewById(R.id.base_checkin_view_CheckPhoto).performClick();
		next = shadowOf(view).getNextStartedActivity();
		assertEquals(ImageViewActivity.class.getName(), next.getComponent().getClassName());
		// The photo link passes the check-in's getContent value unchanged as the image URI.
		assertEquals(checkin.getContent(), next.getStringExtra("intent_extra_uri"));
	}

	/**
	 * The like and unlike buttons swap visibility on every change, and the author's session reads
	 * the server's like count back after each change.
	 */
	@Test
	public void likeAndUnlike() throws Exception {
		String me = loginApp(unique("点赞")).getData();
		Session author = newUser(unique("作者"));
		Checkin checkin = checkIn(author, newVenue(author, unique("面馆")), "牛肉面");
		BaseCheckinViewActivity view = open(checkin.getTime());
		runUntil(() -> "没有人觉得这个赞".equals(tip(view)));

		View like = view.findViewById(R.id.base_checkin_view_like_Btn);
		View unlike = view.findViewById(R.id.base_checkin_view_unlike_Btn);
		like.performClick();
		runUntil(() -> "1人觉得这个赞".equals(tip(view)));
		assertEquals(View.VISIBLE, unlike.getVisibility());
		assertEquals(View.GONE, like.getVisibility());
		assertEquals(1, author.getCheckinLikes(checkin.getTime()).size());
		// The first avatar's tag holds the id of the user who liked, here the viewer.
		assertEquals(me, view.findViewById(R.id.base_checkin_view_likelist_Avarat1).getTag());

		unlike.performClick();
		runUntil(() -> "没有人觉得这个赞".equals(tip(view)));
		assertEquals(View.VISIBLE, like.getVisibility());
		// With no likers left, the whole like list is hidden, not just emptied.
		assertEquals(View.GONE, view.findViewById(R.id.base_checkin_view_likelist).getVisibility());
		assertEquals(0, author.getCheckinLikes(checkin.getTime()).size());
	}

	/**
	 * The API URL is pointed at a server that was started and stopped again, so requests fail.
	 * Each button must be disabled while its request runs and enabled again once the request has
	 * failed.
	 */
	@Test
	public void aLikeOrCommentThatCannotReachTheServerGivesItsButtonBack() throws Exception {
		loginApp(unique("断网"));
		Session author = newUser(unique("作者"));
		BaseCheckinViewActivity view = open(checkIn(author, newVenue(author, unique("面馆")), "米线").getTime());
		runUntil(() -> "没有人觉得这个赞".equals(tip(view)));
		// Starting and then stopping a server gives a base URL with nothing listening behind it.
		ApiServer gone = ApiServer.start(0);
		gone.stop();
		System.setProperty("haoke.api.url", gone.baseUrl());

		View like = view.findViewById(R.id.base_checkin_view_like_Btn);
		like.performClick();
		// This is checked right after the click, before the background request has had time to
		// fail.
		assertFalse(like.isEnabled());
		runUntil(like::isEnabled);
		((EditText) view.findViewById(R.id.base_checkin_view_comment_Text)).setText("好吃吗");
		View send = view.findViewById(R.id.base_checkin_view_comment);
		send.performClick();
		assertFalse(send.isEnabled());
		runUntil(send::isEnabled);
	}

	@Test
	public void commentReplyAndLoadMoreComments() throws Exception {
		loginApp(unique("评论者"));
		Session author = newUser(unique("作者"));
		String id = checkIn(author, newVenue(author, unique("茶楼")), "早茶").getTime();
		BaseCheckinViewActivity view = open(id);
		LinearLayoutForListView reviews = reviews(view);
		EditText comment = view.findViewById(R.id.base_checkin_view_comment_Text);
		View send = view.findViewById(R.id.base_checkin_view_comment);

		// an empty comment is told and not sent
		send.performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertEquals(0, author.getCheckinComments(id, 0).size());

		comment.setText("好吃吗");
		send.performClick();
		runUntil(() -> reviews.getChildCount() == 1);
		assertEquals("己回复", ShadowToast.getTextOfLatestToast());
		assertEquals("好吃吗", text(reviews.getChildAt(0), REVIEW_TEXT));
		assertEquals("1", text(view.getWindow().getDecorView(), R.id.base_checkin_view_CommentSum));

		// a reply names the comment it answers (a second later: the comment pages turn on createdAt)
		Thread.sleep(1100);
		// Clicking a comment row fills the box with a reply prefix for that comment. The text is
		// appended so that the prefix stays.
		reviews.getChildAt(0).performClick();
		assertTrue(comment.getText().toString().startsWith("回复"));
		comment.append("好吃");
		send.performClick();
		runUntil(() -> reviews.getChildCount() == 2);
		// The newest comment is the reply, and its getRank returns the text of the comment it
		// answers.
		ProfileInfo reply = (ProfileInfo) author.getCheckinComments(id, 0).get(0);
		assertEquals("好吃吗", reply.getRank());

		// eleven comments: the first page holds ten, "more" fetches the ones older than its last
		author.editProfile(null, null, null, photo().getPath());
		// i runs from 3 to 11, which is nine comments, making eleven in total with the first two.
		for (int i = 3; i <= 11; i++) {
			author.commentCheckin(id, "评论" + i, null);
		}
		// A new screen is opened so that its first load sees all eleven comments: ten rows and a
		// visible "more".
		BaseCheckinViewActivity again = open(id);
		assertEquals(10, reviews(again).getChildCount());
		assertEquals(View.VISIBLE, again.findViewById(R.id.base_checkin_review_GetMore).getVisibility());
		again.findViewById(R.id.base_checkin_review_GetMoreBtn).performClick();
		runUntil(() -> reviews(again).getChildCount() == 11);
		// Row 10 is the oldest comment, the first one posted, and it only arrives through "more".
		assertEquals("好吃吗", text(reviews(again).getChildAt(10), REVIEW_TEXT));
		// an avatar of the first page still opens its own commenter
		reviews(again).getChildAt(0).findViewById(R.id.base_feed_itemforreview_UserAvarat).performClick();
		// Row 0 is the newest comment, written by the author, so its avatar opens the author's id.
		assertEquals(author.getToken(), shadowOf(again).getNextStartedActivity().getStringExtra("intent_extra_user_id"));
	}

	/**
	 * The private loading flag is set through reflection, as if an action were in flight. "More"
	 * must then show a wait toast without disabling itself, and the flag must stay set so that a
	 * like click is refused too.
	 */
	@Test
	public void morePressedWhileAnActionLoadsIsTurnedAwayAndKeepsItsGuard() throws Exception {
		loginApp(unique("翻页者"));
		Session author = newUser(unique("作者"));
		BaseCheckinViewActivity view = open(checkIn(author, newVenue(author, unique("面馆")), "拉面").getTime());
		// an action is still loading (its flag is set) when "more" is pressed
		ReflectionHelpers.setField(view, "loading", true);
		View more = view.findViewById(R.id.base_checkin_review_GetMoreBtn);
		more.performClick();
		runUntil(() -> "正在载入,请稍候...".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(more.isEnabled());
		// the loading action still holds the guard: a like is not started beside it
		View like = view.findViewById(R.id.base_checkin_view_like_Btn);
		like.performClick();
		// Like stays enabled because its click was refused and never started; a like that starts
		// is disabled, as the network test shows.
		assertTrue(like.isEnabled());
	}

	/**
	 * BaseCommentEdit takes the check-in id as intent_extra_forward_id and the answered comment's
	 * id as intent_extra_review_id. It posts the reply, then finishes with a toast.
	 */
	@Test
	public void commentScreenRepliesToAComment() throws Exception {
		loginApp(unique("回复者"));
		Session author = newUser(unique("作者"));
		String id = checkIn(author, newVenue(author, unique("饺子馆")), "饺子").getTime();
		author.commentCheckin(id, "谁来吃", null);
		// getNickname on a comment returns the id that the review-id extra carries.
		String commentId = ((ProfileInfo) author.getCheckinComments(id, 0).get(0)).getNickname();

		Intent intent = new Intent(app(), BaseCommentEdit.class).putExtra("intent_extra_forward_id", id)
				.putExtra("intent_extra_review_id", commentId);
		BaseCommentEdit edit = Robolectric.buildActivity(BaseCommentEdit.class, intent).setup().get();
		((EditText) edit.findViewById(R.id.base_feed_forward_edit_text)).setText("我来");
		edit.findViewById(R.id.base_feed_forward_edit_submit).performClick();
		runUntil(edit::isFinishing);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		ProfileInfo reply = (ProfileInfo) author.getCheckinComments(id, 0).get(0);
		// On the reply, getBio returns its own text and getRank the text of the comment it
		// answers.
		assertEquals("我来", reply.getBio());
		assertEquals("谁来吃", reply.getRank());
	}

	/**
	 * Only the owner sees the delete button. Confirming the dialog deletes the check-in on the
	 * server, shows a toast and finishes the screen with RESULT_OK, the result the feed takes as a
	 * cue to hide the row.
	 */
	@Test
	public void ownerDeletesTheCheckin() throws Exception {
		String me = loginApp(unique("主人")).getData();
		Checkin mine = checkIn(app().getSession(), newVenue(app().getSession(), unique("粥铺")), "白粥");
		BaseCheckinViewActivity view = open(mine.getTime());
		View delete = view.findViewById(R.id.base_checkin_view_delete_Btn);
		assertEquals(View.VISIBLE, delete.getVisibility());

		delete.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		runUntil(view::isFinishing);
		assertEquals("己删除", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(view).getResultCode());
		TagList left = app().getSession().getCheckins(me, 0);
		// The owner's check-in list is empty afterwards, which shows that the deletion reached the
		// server.
		assertEquals(0, left.size());
	}
}
