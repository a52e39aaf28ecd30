/*
 * Shows one user's profile page and, from it, opens screens for that user's lists, messages and
 * last-seen map. onCreate gets the user state in one of three ways: the state object kept across a
 * configuration change, a parcelled User, or a bare user id; with none of these the activity
 * finishes. initViews then binds every view and takes one of two paths. With a User in hand, it
 * fills the header, counters, points bar and the wish, venue and photo sections, and attaches
 * click listeners. With only an id, it starts a UserInfoTask through startLoading. The static
 * helpers take the activity as an argument and read hasMutualFollow and userState from it.
 */
package com.brametra.haoke;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brametra.haoke.base.ItemAdapter;
import com.brametra.haoke.base.LinearLayoutForListView;
import com.brametra.haoke.base.ViewItem;
import com.brametra.haoke.image.AsyncImageLoader;
import com.brametra.haoke.image.NumberUtils;
import com.brametra.haoke.image.ToastUtil;
import com.brametra.haoke.types.TagList;
import com.brametra.haoke.types.User;
import com.brametra.haoke.types.Venue;

import java.util.ArrayList;
import java.util.List;

public class BaseUserInfoActivity extends BaseActivity {

	/**
	 * Also copied into activityTag in onCreate.
	 */
	private final String logTag = "BaseUserInfoActivity";
	/**
	 * Holds the User and its id. onCreate replaces this instance when a retained one exists, so it
	 * must be read only after onCreate has run.
	 */
	UserInfoState userState = new UserInfoState(this);
	Button followButton;
	Button unfollowButton;
	private ImageView sexIcon = null;
	private ImageView bindPhoneIcon = null;
	/**
	 * Starts false and is set true in initViews only when getCity() is non-empty. It is never
	 * reset there. openPostMessage and openLastSeenMap check it before doing anything.
	 */
	boolean hasMutualFollow;
	private TextView pointsText;
	private TextView nickNameView;
	private TextView locationView;
	/**
	 * startLoading refuses to start a task while this is true. Nothing in this class sets it.
	 */
	boolean loading = false;

	/**
	 * Task id that initViews passes to startLoading when only a user id is known.
	 */
	private final int levelOne = 1;
	private final int levelTwo = 2;
	private final int levelThree = 3;

	/**
	 * Keeps 0 unless getBirthPlace() is non-empty. It is passed through NumberUtils.formatCount
	 * into followerAmountView.
	 */
	int followerCount = 0;
	
	private LinearLayout followingLayout = null;
	private LinearLayout followerLayout = null;
	private LinearLayout feedLayout = null;
	private LinearLayout pointLayout = null;
	private LinearLayout wishTitleLayout = null;
	private LinearLayout wishLayout = null;
	private LinearLayout wishEmptyLayout = null;
	private LinearLayout venueTitleLayout = null;
	/**
	 * Rebuilt from scratch on each call to showVenues.
	 */
	private LinearLayoutForListView venueListView = null;
	private LinearLayout venueEmptyLayout = null;
	private LinearLayout photoTitleLayout = null;
	private LinearLayout photoLayout = null;
	private LinearLayout photoEmptyLayout = null;
	
	private ImageView avatarView = null;
	TextView followerAmountView;
	
	Dialog dialog = null;
	private ImageButton moreButton;
	/**
	 * The initial value is used only if a section title is built before initViews picks a pronoun.
	 * initViews replaces it with 他 or 她 before any section title is set.
	 */
	private String pronoun = "Ta";

	/**
	 * 常去的地方ListView数据显示（最多三条）
	 * 
	 * @param venues
	 */
	private void showVenues(TagList venues) {
		ItemAdapter adapter = new ItemAdapter(this, R.layout.base_venueinfolistitem_forperson);

		// Each row is a list of (view id, value) pairs. The loop breaks once i > 2, so at most
		// three rows are built; for example, 5 venues give rows 0, 1 and 2 only.
		List<List<ViewItem>> items = new ArrayList<List<ViewItem>>();		
		for (int i = 0; i < venues.size(); i++) {
			if (i > 2)
				break;
			List<ViewItem> item = new ArrayList<ViewItem>();
			item.add(new ViewItem(R.id.base_venueinfolistitem_forperson_Avarat_img, Integer.valueOf(R.drawable.venueavatar_def_s)));
			item.add(new ViewItem(R.id.base_venueinfolistitem_forperson_VenueName, ((Venue) venues.get(i)).getAddress()));
			// The count text wraps getCityName() between 签到 and 次, so a value of "4" shows as
			// 签到4次.
			item.add(new ViewItem(R.id.base_venueinfolistitem_forperson_ChickinAmount, "签到" + ((Venue) venues.get(i)).getCityName()
					+ "次"));
			item.add(new ViewItem(R.id.base_venueinfolistitem_forperson_VenueAddress, ((Venue) venues.get(i)).getDisplayName()));
			item.add(new ViewItem(R.id.base_venueinfolistitem_forperson_VenueID, ((Venue) venues.get(i)).getTel()));
			items.add(item);
		}
		
		adapter.setItems(items);
		adapter.showHidden = true;

		venueListView.setItemClickListener(new UserVenueClickListener(this));

		// Clears the children left from an earlier call before the new adapter is attached.
		venueListView.removeAllViews();
		venueListView.setAdapter(adapter);
	}
	
	/**
	 * 想吃的美食：标题显示数目，最多显示四张图片
	 * 
	 * @param wishCount
	 * @param wishes
	 */
	private void showWishes(String wishCount, List wishes) {
		
		// A null list counts as 0 items, which leads to the empty-message branch.
		int wishAmount = 0;
		
		if (wishes != null) {
			wishAmount = wishes.size();
		}
		
		// The number in the title comes from the caller's string, not from the list size. For
		// example, a count of "12" with 4 URLs gives a title ending (12) and four images.
		if (wishCount == null) {
			wishCount = "0";
		}

		TextView wishTitle = ((TextView) findViewById(R.id.UserWishLayout_Title_Text));
		String wishTitleContent = pronoun + "想吃的美食";
		wishTitle.setText(wishTitleContent + "(" + wishCount + ")");
		wishTitleLayout.setVisibility(View.VISIBLE);

		if (wishAmount > 0) {
			for (int i = 0; i < wishAmount; i++) {
				// At most four image slots are filled (i from 0 to 3). Views are found by name,
				// WishProduct_Image1 to WishProduct_Image4.
				if (i > 3)
					break;
				// If one slot fails, for example an element that is not a String or a view name
				// with no matching id, that slot is skipped and the loop goes on.
				try {
					ImageView image = (ImageView) findViewById(getResourceId("WishProduct_Image" + (i + 1)));
					String imgUrl = (String) wishes.get(i);
					new AsyncImageLoader(this, image, "m", imgUrl, (byte) 0);
					image.setVisibility(View.VISIBLE);
					
				} catch (java.lang.Exception e) {

				}
			}
			// Shown whenever the list is non-empty, even if every slot failed.
			wishLayout.setVisibility(View.VISIBLE);

		} else {
			TextView wishEmptyTitle = ((TextView) findViewById(R.id.UserWishLayout_Empty_Text));
			String wishEmptyContent = pronoun + "还没有添加想吃的美食";
			wishEmptyTitle.setText(wishEmptyContent);
			wishEmptyLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Works the same way as showWishes for the shared-photo section. The title carries photoCount,
	 * or "0" when it is null. Up to four slots, UserPhoto_Image1 to UserPhoto_Image4, get async
	 * images. An empty or null list shows the empty-message layout instead.
	 */
	private void showPhotos(String photoCount, List photos) {
		
		int photoAmount = 0;
		
		if (photos != null) {
			photoAmount = photos.size();
		}

		if (photoCount == null) {
			photoCount = "0";
		}
		
		TextView photoTitle = ((TextView) findViewById(R.id.UserPhotoLayout_Title_Text));
		String photoTitleContent = pronoun + "分享的美食";
		photoTitle.setText(photoTitleContent + "(" + photoCount + ")");
		photoTitleLayout.setVisibility(View.VISIBLE);

		if (photoAmount > 0) {
			for (int i = 0; i < photoAmount; i++) {
				if (i > 3)
					break;
				try {
					ImageView image = (ImageView) findViewById(getResourceId("UserPhoto_Image" + (i + 1)));
					String imgUrl = (String) photos.get(i);
					new AsyncImageLoader(this, image, "m", imgUrl, (byte) 0);
					image.setVisibility(View.VISIBLE);
					
				} catch (java.lang.Exception e) {

				}
			}
			photoLayout.setVisibility(View.VISIBLE);

		} else {
			TextView photoEmptyTitle = ((TextView) findViewById(R.id.UserPhotoLayout_Empty_Text));
			String photoEmptyContent = pronoun + "还没有分享的美食照片";
			photoEmptyTitle.setText(photoEmptyContent);
			photoEmptyLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Resolves a view id by its name at run time within this package. Android's getIdentifier
	 * returns 0 when no id has that name.
	 */
	private int getResourceId(String id) {
		return getResources().getIdentifier(id, "id", "com.brametra.haoke");
	}

	/**
	 * Must run after setContentView, because every findViewById here depends on that layout being
	 * set.
	 */
	final void initViews() {
		setBackButton(R.id.base_userinfo_back);
		
		nickNameView = (TextView)findViewById(R.id.base_userinfo_NickName);
		
		followingLayout = (LinearLayout)findViewById(R.id.base_userinfo_Following_Layout);
		followerLayout = (LinearLayout)findViewById(R.id.base_userinfo_Follower_Layout);
		feedLayout = (LinearLayout)findViewById(R.id.base_userinfo_Feed_Layout);
		
		TextView followingAmountView = (TextView)findViewById(R.id.base_userinfo_FollowingAmount);
		followerAmountView = (TextView)findViewById(R.id.base_userinfo_FollowerAmount);
		TextView feedAmountView = (TextView)findViewById(R.id.base_userinfo_FeedAmount);
		
		pointsText = ((TextView)findViewById(R.id.base_user_jifen_text));		
		followButton = (Button) findViewById(R.id.base_userinfo_follow);		
		unfollowButton = (Button) findViewById(R.id.base_userinfo_unfollow);		
		pointLayout = (LinearLayout) findViewById(R.id.UserPointLayout);		
		wishTitleLayout = (LinearLayout) findViewById(R.id.UserWishLayout_Title);		
		wishLayout = (LinearLayout) findViewById(R.id.UserWishLayout);		
		wishEmptyLayout = (LinearLayout) findViewById(R.id.UserWishLayout_Empty);		
		venueTitleLayout = (LinearLayout) findViewById(R.id.UserVenueLayout_Title);		
		venueListView = (LinearLayoutForListView) findViewById(R.id.base_userinfo_Venue_listview);		
		venueEmptyLayout = (LinearLayout) findViewById(R.id.UserVenueLayout_Empty);		
		photoTitleLayout = (LinearLayout) findViewById(R.id.UserPhotoLayout_Title);		
		photoLayout = (LinearLayout) findViewById(R.id.UserPhotoLayout);		
		photoEmptyLayout = (LinearLayout) findViewById(R.id.UserPhotoLayout_Empty);	
		avatarView = (ImageView) findViewById(R.id.base_userinfo_Avatar_imageView);		
		moreButton = (ImageButton) findViewById(R.id.base_userinfo_MoreOperation);		
		locationView = (TextView) findViewById(R.id.base_userinfo_Location);
		bindPhoneIcon = (ImageView) findViewById(R.id.base_userinfo_IsBindPhone);
		sexIcon = (ImageView) findViewById(R.id.base_userinfo_SexIcon);		

		// A known User fills the page right away. A bare id starts a background load instead.
		if (userState.getUser() != null) {
			if (!TextUtils.isEmpty(userState.getUser().getCity())) {
				hasMutualFollow = true;
			}
			
			// The nickname line is getSex() followed by getSignature() in parentheses.
			nickNameView.setText(userState.getUser().getSex() + "(" + userState.getUser().getSignature() + ")");
			
			// Only the string "1" selects the boy icon. Any other value, including null, gives the
			// girl icon.
			if ("1".equals(userState.getUser().getIntro())) {
				sexIcon.setImageResource(R.drawable.useravatar_boy_min);
				sexIcon.setVisibility(View.VISIBLE);
			} else {
				sexIcon.setImageResource(R.drawable.useravatar_girl_min);
				sexIcon.setVisibility(View.VISIBLE);
			}

			// The location text is hidden when getPhone() is empty and shows that value otherwise.
			if (TextUtils.isEmpty(userState.getUser().getPhone())) {
				locationView.setVisibility(View.GONE);
			} else {
				locationView.setVisibility(View.VISIBLE);
				locationView.setText(userState.getUser().getPhone());
			}
			
			if (TextUtils.isEmpty(userState.getUser().getBirthday())) {
				bindPhoneIcon.setVisibility(View.GONE);
			} else {
				bindPhoneIcon.setVisibility(View.VISIBLE);
			}
			
			// An empty value shows "0" rather than a blank counter.
			if (TextUtils.isEmpty(userState.getUser().getAddress())) {
				followingAmountView.setText("0");
			} else {
				followingAmountView.setText(userState.getUser().getAddress());
			}

			if (!TextUtils.isEmpty(userState.getUser().getBirthPlace())) {
				followerCount = NumberUtils.toInt(userState.getUser().getBirthPlace());
			}
			followerAmountView.setText(NumberUtils.formatCount(followerCount));
			
			if (TextUtils.isEmpty(userState.getUser().getToken())) {
				feedAmountView.setText("0");
			} else {
				feedAmountView.setText(userState.getUser().getToken());
			}

			// Exactly one of the follow and unfollow buttons is visible: unfollow when
			// getWeiboId() is non-empty, follow otherwise.
			if (!TextUtils.isEmpty(userState.getUser().getWeiboId())) {
				followButton.setVisibility(View.GONE);
				unfollowButton.setVisibility(View.VISIBLE);
			} else {
				followButton.setVisibility(View.VISIBLE);
				unfollowButton.setVisibility(View.GONE);
			}

			if (debugEnabled)
				Log.d(logTag, "load avatar");
			
			// Sets the default avatar and pronoun before the section builders below read pronoun.
			// Moving this later would leave those titles with the old pronoun.
			if ("1".equals(userState.getUser().getIntro())) {
				avatarView.setImageResource(R.drawable.useravatar_boy);
				pronoun = "他";
			} else {
				avatarView.setImageResource(R.drawable.useravatar_girl);
				pronoun = "她";
			}
			// The drawable set just above stays until the image from getLastLogin() is loaded into
			// avatarView.
			new AsyncImageLoader(BaseUserInfoActivity.this, avatarView, "m", userState.getUser().getLastLogin());
			
			// Current points come from getFansCount() and the top value from getFollowCount().
			// Both become strings for display and are parsed back for the bar.
			String point = String.valueOf(userState.getUser().getFansCount());
			String pointTop = String.valueOf(userState.getUser().getFollowCount());

			pointLayout.setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.UserCurrentPoint)).setText(point);
			((TextView)findViewById(R.id.UserTopPoint)).setText(pointTop);
			ProgressBar pointBar = (ProgressBar)findViewById(R.id.UserPointProgressBar);
			
			int topPoints = NumberUtils.toInt(pointTop);
			int points = NumberUtils.toInt(point);
			// Max comes from the top value and progress from the current one. For example, 30 of
			// 120 fills a quarter of the bar.
			pointBar.setMax(topPoints);
			pointBar.setProgress(points);
			
			// The wish title count is getCompany() and the image URLs are getBadges().
			String wishAmount = userState.getUser().getCompany();
			List wishProductList = userState.getUser().getBadges();
			showWishes(wishAmount, wishProductList);
			
			// getGrade holds the list of venues the user often checks in at.
			TagList frequentVenues = userState.getUser().getGrade();			
			// A null venue list counts as 0, which shows the empty message instead of the list.
			int venueAmount = 0;
			if (frequentVenues != null) {
				venueAmount = frequentVenues.size();
			}

			TextView venueTitle = ((TextView) findViewById(R.id.UserVenueLayout_Title_Text));
			String venueTitleContent = pronoun + "常去的地方";
			venueTitle.setText(venueTitleContent);
			venueTitleLayout.setVisibility(View.VISIBLE);
			if (venueAmount > 0) {
				venueListView.setVisibility(View.VISIBLE);
				showVenues(frequentVenues);
			} else {
				TextView venueEmptyTitle = ((TextView) findViewById(R.id.UserVenueLayout_Empty_Text));
				String venueEmptyContent = pronoun + "未在任何地方签到过";
				venueEmptyTitle.setText(venueEmptyContent);
				venueEmptyLayout.setVisibility(View.VISIBLE);
			}
			
			// The photo title count is getGender() and the image URLs are getFriends().
			String photoCount = userState.getUser().getGender();
			List photoList = userState.getUser().getFriends();
			
			showPhotos(photoCount, photoList);

			// Shows the title after 称号：, or 暂无 when getSchool() is empty.
			if (TextUtils.isEmpty(userState.getUser().getSchool())) {
				pointsText.setText("称号：暂无");
			} else {
				pointsText.setText("称号：" + userState.getUser().getSchool());
			}


			// These listeners are attached only on the path where a User is known.
			followingLayout.setOnClickListener(new UserFollowingListClickListener(this));

			followerLayout.setOnClickListener(new UserFollowerListClickListener(this));

			feedLayout.setOnClickListener(new UserFeedListClickListener(this));

			followButton.setOnClickListener(new FollowClickListener(this));

			unfollowButton.setOnClickListener(new UnfollowClickListener(this));

			wishLayout.setOnClickListener(new UserTodoListClickListener(this));
			
			photoLayout.setOnClickListener(new UserProductListClickListener(this));
			
			photoEmptyLayout.setOnClickListener(new UserInfoNoOpClickListener(this));

			avatarView.setOnClickListener(new UserInfoAvatarClickListener(this));

		} else if (userState.getUserId() != null) {
			startLoading(levelOne);
		}
		// Attached on every path, so the options menu works even while data is still loading.
		moreButton.setOnClickListener(new UserOptionsClickListener(this));

	}

	/**
	 * 互为关注时才能发私信
	 */
	static void openPostMessage(BaseUserInfoActivity activity) {
		if (activity.hasMutualFollow) {
			// The user id from userState is passed to BasePostMessage, started from the base
			// context.
			Intent intent = new Intent();
			// The user id is passed as the message recipient.
			intent.putExtra("intent_extra_user_id", activity.userState.getUserId());
			intent.setClass(activity.getBaseContext(), BasePostMessage.class);
			activity.startActivity(intent);
		} else {
			ToastUtil.show(activity.getBaseContext(), "需要互为关注，才能进行");
		}
	}

	/**
	 * Unlike the message and map helpers, this one opens the user's venue list without checking
	 * hasMutualFollow.
	 */
	static void openVenueList(BaseUserInfoActivity activity) {
		Intent intent = new Intent(activity, BaseUserVenueListActivity.class);
		intent.putExtra("intent_extra_user_id", activity.userState.getUserId());
		activity.startActivity(intent);
	}

	/**
	 * 互为关注时在地图上显示用户最后出现的位置
	 */
	static void openLastSeenMap(BaseUserInfoActivity activity) {
		if (activity.hasMutualFollow) {
			// Requires userState to hold a User, because getUser() is dereferenced directly.
			if (activity.userState.getUser().getLastCheckin() != null) {
				// 检查手机是否有地图库
				try {
					// Loading this class only probes whether the map library is present. Any
					// exception shows a toast and returns without opening the map.
					Class.forName("com.mapabc.mapapi.MapActivity");
				} catch (Exception e) {
					ToastUtil.show(activity.getBaseContext(), "您的手机没有地图环境，所以无法地图浏览");
					return;
				}
				Intent intent = new Intent(activity.getBaseContext(), VenueMapActivity.class);
				// The map screen receives the last check-in's getLikeCount() and getReplyCount()
				// as the point, getLatitude() as the venue id, getCreateTime() as the name and
				// getDecodedText() as the date.
				intent.putExtra("intent_extra_point_lat", activity.userState.getUser().getLastCheckin().getLikeCount());
				intent.putExtra("intent_extra_point_lng", activity.userState.getUser().getLastCheckin().getReplyCount());
				Log.e("mStateHolder.getUser().getLastSeen().getVenueId()", activity.userState.getUser().getLastCheckin().getLatitude());
				intent.putExtra("checkin_show_venueid", activity.userState.getUser().getLastCheckin().getLatitude());
				intent.putExtra("checkin_show_venuename", activity.userState.getUser().getLastCheckin().getCreateTime());
				intent.putExtra("checkin_show_create_date", activity.userState.getUser().getLastCheckin().getDecodedText());
				activity.startActivity(intent);
			} else {
				ToastUtil.show(activity.getBaseContext(), "没有位置信息");
			}
		} else {
			ToastUtil.show(activity.getBaseContext(), "需要互为关注，才能进行");
		}
	}

	/**
	 * Display type 2 is passed to BaseProductInfoActivity along with the user id.
	 */
	public final void openProductList() {
		Intent intent = new Intent();
		intent.setClass(this, BaseProductInfoActivity.class);
		intent.putExtra("intent_extra_user_id", userState.getUserId());
		intent.putExtra("intent_extra_display_type", 2);
		startActivity(intent);
	}

	/**
	 * Returns true only when it creates a new UserInfoTask. It does not set loading itself.
	 */
	public final boolean startLoading(int taskId) {
		boolean startSuccess = false;
		if (!this.loading) {
			new UserInfoTask(this, taskId).execute();
			startSuccess = true;
		}
		return startSuccess;
	}

	/**
	 * Display type 1 is passed to BaseUserFeedListActivity.
	 */
	public final void openFeedList() {
		Intent intent = new Intent();
		intent.setClass(this, BaseUserFeedListActivity.class);
		intent.putExtra("intent_extra_user_id", userState.getUserId());
		intent.putExtra("intent_extra_display_type", 1);
		startActivity(intent);
	}

	/**
	 * Passes only the user id, with no display type extra.
	 */
	public final void openTodoList() {
		Intent intent = new Intent();
		intent.setClass(this, BaseUserTodoListActivity.class);
		intent.putExtra("intent_extra_user_id", userState.getUserId());
		startActivity(intent);
	}

	/**
	 * The following list gets display type 0 and the follower list below gets 1.
	 */
	public final void openFollowingList() {
		Intent intent = new Intent();
		intent.setClass(this, BaseUserFollowingListActivity.class);
		intent.putExtra("intent_extra_user_id", userState.getUserId());
		intent.putExtra("intent_extra_display_type", 0);
		startActivity(intent);
	}

	public final void openFollowerList() {
		Intent intent = new Intent();
		intent.setClass(this, BaseUserFollowerListActivity.class);
		intent.putExtra("intent_extra_user_id", userState.getUserId());
		intent.putExtra("intent_extra_display_type", 1);
		startActivity(intent);
	}


	@Override
	public void onCreate(Bundle savedInstanceBundle) {
		super.onCreate(savedInstanceBundle);
		setContentView(R.layout.base_userinfo);
		activityTag = logTag;

		// When the activity is recreated after a configuration change, the state kept by the
		// framework is reused, so no new load is needed.
		Object lastState = getLastNonConfigurationInstance();
		if (lastState != null && lastState instanceof UserInfoState) {
			userState = (UserInfoState) lastState;
		} else {
			// A full parcelled User wins over a bare id. The user id is taken from it so the
			// list screens receive an id either way.
			if (getIntent().hasExtra("intent_extra_user")) {
				User parcelUser = getIntent().getParcelableExtra("intent_extra_user");
				userState.setUser(parcelUser);
				userState.setUserId(parcelUser.getCreateTime());
				if (debugEnabled) {
					Log.d(logTag, "get parcel" + parcelUser.getSex());
					Log.d(logTag, "get parcel" + parcelUser.getCreateTime());
				}

			} else if (!getIntent().hasExtra("intent_extra_user_id")) {
				// With neither a User nor an id, the activity finishes before initViews, so no
				// views are bound.
				finish();
				return;

			} else {
				String userID = getIntent().getStringExtra("intent_extra_user_id");
				userState.setUserId(userID);
			}
		}

		// Runs on every path that does not finish, including restored state, which then fills the
		// views from the kept User.
		initViews();
	}
}
