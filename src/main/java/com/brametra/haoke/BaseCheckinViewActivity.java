/*
 * Shows one checkin in detail: the author header, venue and product links, photo, forwarded item,
 * like avatars and a paged review list. onCreate takes its state from the retained configuration
 * object or from intent extras, and looks up every view. It then binds at once when a full Checkin
 * is held, or starts a type-1 load when only an id is known. All loads go through loadData, which
 * starts a CheckinActionTask only while the loading flag is clear. loadReviews appends one page at
 * a time and keeps reviewCount and lastReviewId for the next page. The package-private fields and
 * static helpers can be reached by the listener and task classes in the same package, each of
 * which is handed this activity.
 */
package com.brametra.haoke;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brametra.haoke.base.ItemAdapter;
import com.brametra.haoke.base.LinearLayoutForListView;
import com.brametra.haoke.base.ViewItem;
import com.brametra.haoke.image.AsyncImageLoader;
import com.brametra.haoke.image.ForwardInfoLoader;
import com.brametra.haoke.image.NumberUtils;
import com.brametra.haoke.types.Checkin;
import com.brametra.haoke.types.ProfileInfo;
import com.brametra.haoke.types.User;

import java.util.ArrayList;
import java.util.List;

public class BaseCheckinViewActivity extends BaseActivity {
	private RelativeLayout userInfoLayout;
	private TextView userNickName;
	private TextView checkinTime;
	private TextView atSignText;
	private TextView checkinText;
	private ImageView checkPhoto;
	private TextView openProductText;
	private TextView openVenueText;
	private LinearLayout forwardLayout;
	private TextView forwardSum;
	private ImageView forwardIcon;
	private ImageButton forwardButton;
	EditText commentText;
	Button commentButton;
	TextView commentSum;
	ImageView commentIcon;
	private ImageView moreImageView;
	private ImageButton deleteButton;
	private ImageView userAvatar;
	LinearLayout likeListLayout;
	ImageButton likeButton;
	ImageButton unlikeButton;
	TextView likeTipText;

	private TextView fromText;
	/**
	 * Holds the checkin, its id, the like users and the current page of reviews. onCreate replaces
	 * it with the retained instance when one exists.
	 */
	CheckinViewState checkinData;
	/**
	 * Gate read by loadData. It is not set here, and showLikeList clears it before it forces a
	 * load.
	 */
	boolean loading;

	private final String logTag = "BaseCheckinViewActivity";
	/**
	 * Request type codes. The shown code uses only codeOne, which onCreate passes for the load by
	 * id.
	 */
	private final int codeOne = 1;
	private final int codeTwo = 2;
	private final int codeThree = 3;
	private final int codeFour = 4;
	private final int codeFive = 5;
	private final int codeSix = 6;
	private final int codeSeven = 7;
	private final int codeEight = 8;

	/**
	 * Number of review rows already added to reviewListView. loadReviews offsets child indexes by
	 * it so that a later page finds its own rows.
	 */
	int reviewCount;
	/**
	 * Taken from getSecret of the last review in the most recent page.
	 */
	int lastReviewId;
	LinearLayoutForListView reviewListView;
	private TextView reviewListTips;
	private LinearLayout getMoreLayout;
	Button getMoreButton;
	/**
	 * True when the session reports the checkin's address as the current user. It decides between
	 * the delete button and the more image, and between the delete listener and the owner-profile
	 * listener.
	 */
	private boolean owner;
	/**
	 * Starts false and is set only through markLikesLoaded. While it is false, showLikeList forces
	 * a type-2 load.
	 */
	boolean likesLoaded;
	int commentCount;
	int likeCount;
	String pendingId;

	public BaseCheckinViewActivity() {
		this.lastReviewId = 0;
		this.reviewCount = 0;
		this.owner = false;
		this.likesLoaded = false;
		this.commentCount = 0;
		this.likeCount = 0;
		this.reviewListView = null;
		// The state object is created here, so checkinData is never null, even when onCreate finds
		// no retained instance.
		this.checkinData = new CheckinViewState(this);
		this.pendingId = null;
		this.loading = false;
	}

	/**
	 * Needs checkinData.getCheckin() to be non-null, and onCreate calls it only then. Each
	 * optional field hides its view when the field is empty. Listeners are attached last, after
	 * every view has its content.
	 */
	final void bindView() {
		String address = checkinData.getCheckin().getAddress();
		this.owner = app.getSession().isCurrentUser(address);
		if (this.owner) {
			this.deleteButton.setVisibility(View.VISIBLE);
			this.moreImageView.setVisibility(View.GONE);
		} else {
			this.deleteButton.setVisibility(View.GONE);
			this.moreImageView.setVisibility(View.VISIBLE);
		}
		this.userNickName.setText(checkinData.getCheckin().getDistrict());
		this.checkinTime.setText(checkinData.getCheckin().getDecodedText());
		String category = checkinData.getCheckin().getCategory();
		// Only category "1" picks the boy drawable, and any other value, null included, picks the
		// girl one. The drawable is set before the AsyncImageLoader is created with getType.
		if ("1".equals(category)) {
			this.userAvatar.setImageResource(R.drawable.useravatar_boy_m);
		} else {
			this.userAvatar.setImageResource(R.drawable.useravatar_girl_m);
		}
		new AsyncImageLoader(this, userAvatar, "s", checkinData.getCheckin().getType(), false, true);
		// see venue
		if (!TextUtils.isEmpty(checkinData.getCheckin().getCreateTime())) {
			openVenueText.setText(checkinData.getCheckin().getCreateTime());
			atSignText.setText("@");
			openVenueText.setVisibility(View.VISIBLE);
		} else {
			openVenueText.setVisibility(View.GONE);
			atSignText.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(checkinData.getCheckin().getPlace())) {
			openProductText.setText(checkinData.getCheckin().getPlace());
			openProductText.setVisibility(View.VISIBLE);
		} else {
			openProductText.setVisibility(View.GONE);
		}
		// 签到
		if (TextUtils.isEmpty(checkinData.getCheckin().getIcon())) {
			checkinText.setVisibility(View.GONE);
		} else {
			checkinText.setText(checkinData.getCheckin().getIcon());
			checkinText.setVisibility(View.VISIBLE);
		}

		// The photo is shown and loaded at size "l" only when getContent is non-empty.
		if (!TextUtils.isEmpty(checkinData.getCheckin().getContent())) {
			checkPhoto.setVisibility(View.VISIBLE);
			new AsyncImageLoader(this, checkPhoto, "l", checkinData.getCheckin().getContent(), (byte) 0);
		} else {
			checkPhoto.setVisibility(View.GONE);
		}

		// A non-empty comment field shows the forward layout and fills it through
		// ForwardInfoLoader with getPhotoUrl and getComment.
		if (!TextUtils.isEmpty(checkinData.getCheckin().getComment())) {
			forwardLayout.setVisibility(View.VISIBLE);
			new ForwardInfoLoader(this, forwardLayout, checkinData.getCheckin().getPhotoUrl(), checkinData.getCheckin().getComment()).execute();
		} else {
			forwardLayout.setVisibility(View.GONE);
		}
		this.fromText.setVisibility(View.VISIBLE);
		this.fromText.setText(checkinData.getCheckin().getSourceLabel());
		// like
		if (TextUtils.isEmpty(checkinData.getCheckin().getExtra())) {
			this.likeCount = 0;
		} else {
			this.likeCount = NumberUtils.toInt(checkinData.getCheckin().getExtra());
		}
		// Exactly one of the like and unlike buttons is visible: like when the flag is empty,
		// unlike when it holds any text.
		if (TextUtils.isEmpty(checkinData.getCheckin().getFlag())) {
			this.likeButton.setVisibility(View.VISIBLE);
			this.unlikeButton.setVisibility(View.GONE);
		} else {
			this.likeButton.setVisibility(View.GONE);
			this.unlikeButton.setVisibility(View.VISIBLE);
		}

		LinearLayout likeTitle = (LinearLayout) findViewById(R.id.base_checkin_view_LikeTitle);
		likeTitle.setVisibility(View.VISIBLE);
		// The status text is shown as it stands. Any non-empty value turns the icon on, so "0"
		// shows the on icon, while an empty status shows "0" with the off icon.
		if (TextUtils.isEmpty(checkinData.getCheckin().getStatus())) {
			this.forwardSum.setText("0");
			forwardIcon.setImageResource(R.drawable.checkinforwardicon_off);
		} else {
			this.forwardSum.setText(checkinData.getCheckin().getStatus());
			forwardIcon.setImageResource(R.drawable.checkinforwardicon_on);
		}
		// Same pattern as the forward count, but the parsed tag is also kept in commentCount. For
		// example, tag "5" sets commentCount to 5 and turns the icon on.
		if (TextUtils.isEmpty(checkinData.getCheckin().getTag())) {
			commentCount = 0;
			commentSum.setText("0");
			commentIcon.setImageResource(R.drawable.checkincommenticon_off);
		} else {
			commentCount = NumberUtils.toInt(checkinData.getCheckin().getTag());
			commentSum.setText(checkinData.getCheckin().getTag());
			commentIcon.setImageResource(R.drawable.checkincommenticon_on);
		}

		LinearLayout reviewTitle = (LinearLayout) findViewById(R.id.base_checkin_view_review_Title);
		reviewTitle.setVisibility(View.VISIBLE);
		setBackButton(R.id.base_checkin_view_BackBtn);
		// bind Event
		this.likeButton.setOnClickListener(new LikeClickListener(this));
		this.unlikeButton.setOnClickListener(new CancelLikeClickListener(this));
		this.checkPhoto.setOnClickListener(new OpenProductOrImageClickListener(this));
		this.openProductText.setOnClickListener(new OpenProductClickListener(this));
		this.openVenueText.setOnClickListener(new OpenVenueClickListener(this));
		this.forwardLayout.setOnClickListener(new OpenItemClickListener(this));
		this.forwardButton.setOnClickListener(new ForwardClickListener(this));
		this.commentButton.setOnClickListener(new SendCommentClickListener(this));
		// Only the owner gets a delete listener. Anyone else gets the header opening the owner, so
		// the owner's header stays without a click listener.
		if (this.owner) {
			this.deleteButton.setOnClickListener(new DeleteConfirmClickListener(this));
		} else {
			this.userInfoLayout.setOnClickListener(new OpenOwnerClickListener(this));
		}
		this.getMoreButton.setOnClickListener(new CheckinMoreClickListener(this));
	}

	/**
	 * Zeroing lastReviewId together with reviewCount makes the next loadReviews index child views
	 * from row 0 again.
	 */
	static void resetLastReviewId(BaseCheckinViewActivity activity) {
		activity.lastReviewId = 0;
	}

	static void resetReviewCount(BaseCheckinViewActivity activity) {
		activity.reviewCount = 0;
	}

	static void markLikesLoaded(BaseCheckinViewActivity activity) {
		activity.likesLoaded = true;
	}

	/**
	 * Shows the like users of the last type-3 load. While the reviews were never loaded
	 * (markLikesLoaded runs after the first review load), this clears loading and forces a type-2
	 * load. No like users show the empty tip.
	 */
	static void showLikeList(BaseCheckinViewActivity activity) {
		// After forcing the load, the method still goes on to draw whatever like users are held
		// now.
		if (!activity.likesLoaded) {
			activity.loading = false;
			activity.loadData(2);
		}
		if (activity.checkinData.getLikeUsers() == null || activity.checkinData.getLikeUsers().isEmpty()) {
			activity.likeTipText.setText("没有人觉得这个赞");
			activity.likeListLayout.setVisibility(View.GONE);
		} else {
			int size = activity.checkinData.getLikeUsers().size();
			if (size > 0) {
				// the layout holds eight avatar slots, looked up by name
				for (int i = 0; i < 8; i++) {
					try {
						// Slot ids are looked up by name, from base_checkin_view_likelist_Avarat1
						// to base_checkin_view_likelist_Avarat8.
						ImageView avatar = (ImageView) activity.findViewById(getResourceId(
								"base_checkin_view_likelist_Avarat" + (i + 1), "id", activity.getResources()));
						// Slots past the list size are hidden. For example, three users show slots
						// 1 to 3 and hide 4 to 8, and more than eight users show only the first
						// eight.
						if (i >= size) {
							avatar.setVisibility(View.GONE);
						} else {
							avatar.setVisibility(View.VISIBLE);
							User user = (User) activity.checkinData.getLikeUsers().get(i);
							// The avatar's tag carries the user's getCreateTime value, while the
							// shared click listener is given only the activity.
							avatar.setTag(user.getCreateTime());
							// With no getLastLogin, the drawable is chosen by getIntro ("1" gives
							// boy). Otherwise the image is loaded at size "s" from getLastLogin.
							if (TextUtils.isEmpty(user.getLastLogin())) {
								if ("1".equals(user.getIntro())) {
									avatar.setImageResource(R.drawable.useravatar_boy_m);
								} else {
									avatar.setImageResource(R.drawable.useravatar_girl_m);
								}
							} else {
								new AsyncImageLoader(activity, avatar, "s", user.getLastLogin(), false, true);
							}
							avatar.setOnClickListener(new OpenUserTagClickListener(activity));
						}
					} catch (Exception e) {
					}
				}
				// The tip uses likeCount from bindView, so a likeCount of 12 with eight avatars
				// shown reads "12人觉得这个赞".
				activity.likeTipText.setText(activity.likeCount + "人觉得这个赞");
				activity.likeListLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * A null or empty page shows the tips and returns without touching reviewCount or
	 * lastReviewId.
	 */
	public final void loadReviews() {
		if (checkinData.getReviews() == null || checkinData.getReviews().isEmpty()) {
			reviewListTips.setVisibility(View.VISIBLE);
			return;
		}
		reviewListTips.setVisibility(View.GONE);
		// A page of fewer than 10 reviews hides "get more". A page of exactly 10 shows it, because
		// more may follow.
		if (checkinData.getReviews().size() < 10) {
			getMoreLayout.setVisibility(View.GONE);
		} else {
			getMoreLayout.setVisibility(View.VISIBLE);
		}
		// The adapter is built only from the rows of this page.
		final ItemAdapter adapter = new ItemAdapter(this, R.layout.base_feed_itemforreview);
		final ArrayList<List<ViewItem>> lists = new ArrayList<List<ViewItem>>();
		for (int i = 0; i < checkinData.getReviews().size(); i++) {
			List<ViewItem> items = new ArrayList<ViewItem>();
			ProfileInfo review = (ProfileInfo) checkinData.getReviews().get(i);

			// Review extra "1" gives the small boy drawable, and anything else the small girl
			// drawable.
			if ("1".equals(review.getExtra())) {
				items.add(new ViewItem(R.id.base_feed_itemforreview_UserAvarat, Integer.valueOf(R.drawable.useravatar_boy_s)));
			} else {
				items.add(new ViewItem(R.id.base_feed_itemforreview_UserAvarat, Integer.valueOf(R.drawable.useravatar_girl_s)));
			}
			items.add(new ViewItem(R.id.base_feed_itemforreview_UserNickName, review.getGender()));
			items.add(new ViewItem(R.id.base_feed_itemforreview_CheckInCreatedAt, review.getSecretText()));
			// Content and photo are bound to empty strings, and the FeedID slot carries
			// getNickname.
			items.add(new ViewItem(R.id.base_feed_itemforreview_Content, ""));
			items.add(new ViewItem(R.id.base_feed_itemforreview_CheckPhoto, ""));
			items.add(new ViewItem(R.id.base_feed_itemforreview_CheckInText, review.getBio()));
			items.add(new ViewItem(R.id.base_feed_itemforreview_FeedID, review.getNickname()));
			lists.add(items);
			// Only the last review of the page sets lastReviewId, parsed from getSecret.
			if (i + 1 == checkinData.getReviews().size()) {
				this.lastReviewId = NumberUtils.toInt(review.getSecret());
			}
		}

		adapter.setItems(lists);
		adapter.showHidden = true;
		this.reviewListView.setItemClickListener(new ReplyCommentClickListener(this));
		this.reviewListView.setAdapter(adapter);
		// Runs after setAdapter so that the rows exist for getChildAt. Only reviews with a
		// non-empty getBirthday get the click listener and a size "m" image load.
		for (int i = 0; i < checkinData.getReviews().size(); ++i) {
			if (!TextUtils.isEmpty(((ProfileInfo) checkinData.getReviews().get(i)).getBirthday())) {
				// Row i of this page is child reviewCount + i. For example, after a first page of
				// 10, row 0 of the second page is child 10.
				View view = this.reviewListView.getChildAt(this.reviewCount + i);
				ImageView avatar = (ImageView) view.findViewById(R.id.base_feed_itemforreview_UserAvarat);
				// The listener receives i, the index within the current page, not the overall row
				// number.
				avatar.setOnClickListener(new OpenListUserClickListener(this, i));
				new AsyncImageLoader(this, avatar, "m", ((ProfileInfo) checkinData.getReviews().get(i)).getBirthday());
			}
		}
		// Updated only after the loop, so the offset above uses the count from before this page.
		this.reviewCount += checkinData.getReviews().size();
	}

	/**
	 * Returns true when a task was started and false while loading is set. This method does not
	 * set loading itself.
	 */
	public final boolean loadData(int dataType) {
		if (!this.loading) {
			new CheckinActionTask(this, dataType).execute();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_checkin_view);
		activityTag = this.logTag;
		// Keeps the soft keyboard hidden on entry, even though the comment field is on screen.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// data
		Object obj = getLastNonConfigurationInstance();
		if (obj != null && obj instanceof CheckinViewState) {
			checkinData = (CheckinViewState) obj;
		} else if (getIntent().hasExtra("intent_extra_checkin")) {
			Checkin checkin = getIntent().getParcelableExtra("intent_extra_checkin");
			checkinData.setCheckin(checkin);
			// Both intent branches fill checkinId. With only an id it is the sole key, and the
			// load below fetches by it.
			checkinData.setCheckinId(checkin.getTime());
		} else if (getIntent().hasExtra("intent_extra_checkin_id")) {
			String checkinId = getIntent().getStringExtra("intent_extra_checkin_id");
			if (debugEnabled) {
				Log.d(this.logTag, "get checkinId: " + checkinId);
			}
			checkinData.setCheckinId(checkinId);
		} else {
			// With no retained state and neither extra, there is nothing to show, so the activity
			// finishes before any view lookup.
			finish();
			return;
		}
		// binding view
		this.userInfoLayout = (RelativeLayout) findViewById(R.id.base_checkin_view_UserinfoLayout);
		this.userNickName = (TextView) findViewById(R.id.base_checkin_view_UserNickName);
		this.checkinTime = (TextView) findViewById(R.id.base_checkin_view_CheckInCreatedAt);
		this.atSignText = (TextView) findViewById(R.id.base_checkin_view_Content);
		this.checkinText = (TextView) findViewById(R.id.base_checkin_view_CheckInText);
		this.checkPhoto = (ImageView) findViewById(R.id.base_checkin_view_CheckPhoto);
		this.userAvatar = (ImageView) findViewById(R.id.base_checkin_view_UserAvarat);
		this.forwardLayout = (LinearLayout) findViewById(R.id.base_checkin_view_ForwardLayout);
		this.openProductText = (TextView) findViewById(R.id.base_checkin_view_OpenProduct);
		this.openVenueText = (TextView) findViewById(R.id.base_checkin_view_OpenVenue);
		this.forwardButton = (ImageButton) findViewById(R.id.base_checkin_view_forward);
		this.commentText = (EditText) findViewById(R.id.base_checkin_view_comment_Text);
		this.commentButton = (Button) findViewById(R.id.base_checkin_view_comment);
		this.moreImageView = (ImageView) findViewById(R.id.base_checkin_view_moreimg);
		this.deleteButton = (ImageButton) findViewById(R.id.base_checkin_view_delete_Btn);
		this.likeListLayout = (LinearLayout) findViewById(R.id.base_checkin_view_likelist);
		this.likeButton = (ImageButton) findViewById(R.id.base_checkin_view_like_Btn);
		this.unlikeButton = (ImageButton) findViewById(R.id.base_checkin_view_unlike_Btn);

		this.reviewListTips = (TextView) findViewById(R.id.base_checkin_view_review_listTips);

		this.fromText = (TextView) findViewById(R.id.base_checkin_view_FromText);

		this.likeTipText = (TextView) findViewById(R.id.base_checkin_view_LikeTipText);
		this.reviewListView = (LinearLayoutForListView) findViewById(R.id.base_checkin_view_review_listview);
		this.forwardSum = (TextView) findViewById(R.id.base_checkin_view_ForwardSum);
		this.forwardIcon = (ImageView) findViewById(R.id.base_checkin_view_ForwardIcon);
		this.commentSum = (TextView) findViewById(R.id.base_checkin_view_CommentSum);
		this.commentIcon = (ImageView) findViewById(R.id.base_checkin_view_CommentIcon);
		this.getMoreLayout = (LinearLayout) findViewById(R.id.base_checkin_review_GetMore);
		this.getMoreButton = (Button) findViewById(R.id.base_checkin_review_GetMoreBtn);
		// A held Checkin binds at once, and an id alone starts a type-1 load. A retained state
		// with neither leaves the views unfilled.
		if (this.checkinData.getCheckin() != null) {
			bindView();
		} else if (this.checkinData.getCheckinId() != null) {
			loadData(codeOne);
		}
	}

}
