/*
 * Renders the signed-in user's profile tab. initViews looks up the widgets and fills counts,
 * points, wishes, visited venues and photos from the user held by stateHolder, then attaches click
 * listeners built with this activity. Each show helper switches between a filled layout and an
 * empty-hint layout depending on list size. The wish and photo strips resolve numbered image slots
 * by name at runtime. onCreate builds the views once; onResume starts LoadProfileTask when the app
 * reports a profile change or no user is held, and always scrolls back to the top.
 */
package com.brametra.haoke;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brametra.haoke.base.ItemAdapter;
import com.brametra.haoke.base.LinearLayoutForListView;
import com.brametra.haoke.base.ViewItem;
import com.brametra.haoke.image.AsyncImageLoader;
import com.brametra.haoke.image.NumberUtils;
import com.brametra.haoke.image.UiUtils;
import com.brametra.haoke.types.TagList;
import com.brametra.haoke.types.Venue;

import java.util.ArrayList;
import java.util.List;

public class TabPersonActivity extends BaseActivity {
	private final String tag = "TabPersonActivity";
	private ProgressDialog progressDialog = null;

	private TextView nickNameView;
	private ImageButton moreButton;
	private ImageButton commentButton;
	private TextView locationView;
	private TextView pointTitleView;
	private ImageView sexIcon = null;
	private ImageView phoneBindIcon = null;

	/**
	 * Holds the user record that initViews reads; when getUser returns null, initViews skips all
	 * profile filling and only wires listeners.
	 */
	TabPersonUserHolder stateHolder = new TabPersonUserHolder(this);
	
	private LinearLayout followingLayout = null;
	private LinearLayout followerLayout = null;
	private LinearLayout feedLayout = null;
	private LinearLayout messageLayout = null;
	private LinearLayout myPointLayout = null;		// 我的积分布局
	private LinearLayout friendPointLayout = null; // 好友的积分布局
	private LinearLayout friendPointTitleLayout = null;
	private LinearLayout myWishTitleLayout = null;		// 我的心愿标题布局
	private LinearLayout myWishLayout = null;		// 我的心愿布局
	private LinearLayout myWishEmptyLayout = null;			// 我的心愿空布局
	private LinearLayout myVenueTitleLayout = null;		// 我去过的餐馆标题布局
	private LinearLayoutForListView myVenueList = null;			// 我去过的餐馆列表控件
	private LinearLayout myVenueEmptyLayout = null;			// 我去过的餐馆为空的提示
	private LinearLayout myPhotoTitleLayout = null;		// 我的晒货标题布局
	private LinearLayout myPhotoLayout = null;			// 我的晒货布局
	private LinearLayout myPhotoEmptyLayout = null;	// 我的晒货布局为空的提示
	private LinearLayout addFriendLayout = null;
	private ImageView avatarView = null;
	private Dialog dialog = null;
	private int maxItems = 5;

	/**
	 * 初始化界面控件并显示用户资料
	 */
	final void initViews() {
		// LinearLayout布局控件
		followingLayout = (LinearLayout) findViewById(R.id.tab_person_Following_Layout);
		followerLayout = (LinearLayout) findViewById(R.id.tab_person_Follower_Layout);
		feedLayout = (LinearLayout) findViewById(R.id.tab_person_UserFeed_Layout);

		messageLayout = (LinearLayout) findViewById(R.id.tab_person_Message);

		TextView followingView = (TextView) findViewById(R.id.tab_person_FollowingAmount);
		TextView followerView = (TextView) findViewById(R.id.tab_person_FollowerAmount);
		TextView feedView = (TextView) findViewById(R.id.tab_person_FeedAmount);
		pointTitleView = (TextView) findViewById(R.id.tab_person_jifen_text);

		// 昵称文字显示
		nickNameView = (TextView) findViewById(R.id.tab_person_NickName);
		// 我的积分布局
		myPointLayout = (LinearLayout) findViewById(R.id.MyPointLayout);
		// 好友的积分布局
		friendPointLayout = (LinearLayout) findViewById(R.id.FriendPointLayout);
		friendPointTitleLayout = null;
		friendPointTitleLayout = (LinearLayout) findViewById(R.id.FriendPointLayout_Title);
		// 我的心愿
		myWishTitleLayout = (LinearLayout) findViewById(R.id.MyWishLayout_Title);
		myWishLayout = (LinearLayout) findViewById(R.id.MyWishLayout);
		myWishEmptyLayout = (LinearLayout) findViewById(R.id.MyWishLayout_Empty);

		// 我去过的餐馆
		myVenueTitleLayout = (LinearLayout) findViewById(R.id.MyVenueLayout_Title);
		myVenueList = (LinearLayoutForListView) findViewById(R.id.tab_person_MyVenue_listview);
		myVenueEmptyLayout = (LinearLayout) findViewById(R.id.MyVenueLayout_Empty);

		// 我的晒货
		myPhotoTitleLayout = (LinearLayout) findViewById(R.id.MyPhotoLayout_Title);
		myPhotoLayout = (LinearLayout) findViewById(R.id.MyPhotoLayout);
		myPhotoEmptyLayout = (LinearLayout) findViewById(R.id.MyPhotoLayout_Empty);

		// 加好友
		addFriendLayout = (LinearLayout) findViewById(R.id.AddFriendLayout);

		// 头像设置
		avatarView = (ImageView) findViewById(R.id.tab_person_Avatar_imageView);

		// 更多按钮
		moreButton = (ImageButton) findViewById(R.id.tab_person_MoreOperation);

		// 评论按钮
		commentButton = (ImageButton) findViewById(R.id.tab_person_OpenComment);

		locationView = (TextView) findViewById(R.id.tab_person_Location);

		phoneBindIcon = (ImageView) findViewById(R.id.tab_person_IsBindPhone);
		sexIcon = (ImageView) findViewById(R.id.tab_person_SexIcon);

		// With no user yet, every data view keeps its layout default, and the listeners below are
		// attached in both cases.
		if (stateHolder.getUser() != null) {

			// The nickname view shows getSex followed by getSignature in parentheses, e.g. values
			// "X" and "1024" give "X(1024)".
			nickNameView.setText(stateHolder.getUser().getSex() + "("
					+ stateHolder.getUser().getSignature() + ")");
			// Intro equal to "1" picks the boy icon; any other value, including null, picks the
			// girl icon, and the icon is made visible either way.
			if ("1".equals(stateHolder.getUser().getIntro())) {
				sexIcon.setImageResource(R.drawable.useravatar_boy_min);
				sexIcon.setVisibility(View.VISIBLE);
			} else {
				sexIcon.setImageResource(R.drawable.useravatar_girl_min);
				sexIcon.setVisibility(View.VISIBLE);
			}
			// The phone value goes into locationView, which is hidden when that value is null or
			// empty.
			if (!TextUtils.isEmpty(stateHolder.getUser().getPhone())) {
				locationView.setVisibility(View.VISIBLE);
				locationView.setText(stateHolder.getUser().getPhone());
			} else {
				locationView.setVisibility(View.GONE);
			}
			// phoneBindIcon visibility follows whether getBirthday is non-empty.
			if (!TextUtils.isEmpty(stateHolder.getUser().getBirthday())) {
				phoneBindIcon.setVisibility(View.VISIBLE);
			} else {
				phoneBindIcon.setVisibility(View.GONE);
			}


			// Each of the three counters falls back to "0" when its source string is null or
			// empty.
			if (!TextUtils.isEmpty(stateHolder.getUser().getAddress())) {
				followingView.setText(stateHolder.getUser().getAddress());
			} else {
				followingView.setText("0");
			}
			if (!TextUtils.isEmpty(stateHolder.getUser().getBirthPlace())) {
				followerView.setText(stateHolder.getUser().getBirthPlace());
			} else {
				followerView.setText("0");
			}
			if (!TextUtils.isEmpty(stateHolder.getUser().getToken())) {
				feedView.setText(stateHolder.getUser().getToken());
			} else {
				feedView.setText("0");
			}
			// A non-empty getAvatarUrl value is shown as the message count; otherwise the whole
			// message row is hidden.
			String messages = stateHolder.getUser().getAvatarUrl();
			if (!TextUtils.isEmpty(messages)) {
				messageLayout.setVisibility(View.VISIBLE);
				TextView msgNum = (TextView) findViewById(R.id.tab_person_MessageAmount);
				msgNum.setText(messages);
			} else {
				messageLayout.setVisibility(View.GONE);
			}

			if (debugEnabled) Log.d(tag, "load avatar");
			// The gendered placeholder is set first so the view has an image while
			// AsyncImageLoader fetches the picture named by getLastLogin.
			if ("1".equals(stateHolder.getUser().getIntro())) {
				avatarView.setImageResource(R.drawable.useravatar_boy);
			} else {
				avatarView.setImageResource(R.drawable.useravatar_girl);
			}

			new AsyncImageLoader(TabPersonActivity.this, avatarView, "m", stateHolder.getUser().getLastLogin(), false, true);

			
			// 显示积分
			String currentPoint = stateHolder.getUser().getFansCount() + "";
			String topPoint = stateHolder.getUser().getFollowCount() + "";
			myPointLayout.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.MyCurrentPoint)).setText(currentPoint);
			((TextView) findViewById(R.id.MyTopPoint)).setText(topPoint);

			// 显示进度
			ProgressBar pb = (ProgressBar) findViewById(R.id.MyPointProgressBar);
			int top = NumberUtils.toInt(topPoint);
			int current = NumberUtils.toInt(currentPoint);
			// The bar's max is the follow count and its progress the fans count, e.g. 30 fans
			// against 120 fills a quarter of the bar.
			pb.setMax(top);
			pb.setProgress(current);
			
			// 显示心愿
			showMyWishes(stateHolder.getUser().getCompany(), stateHolder.getUser().getBadges());

			// getGrade supplies the visited-venue list; a null list is treated as size zero.
			TagList visitedVenues = stateHolder.getUser().getGrade();	// 餐馆列表

			// 显示我的餐馆
			int m = 0;
			if (null != visitedVenues) {
				m = visitedVenues.size();
			}
			// The title stays visible in both branches; only the list and the empty hint swap.
			myVenueTitleLayout.setVisibility(View.VISIBLE);
			if(m > 0){
				myVenueList.setVisibility(View.VISIBLE);
				showMyVenues(visitedVenues);
				myVenueEmptyLayout.setVisibility(View.GONE);
			}else{
				myVenueList.setVisibility(View.GONE);
				myVenueEmptyLayout.setVisibility(View.VISIBLE);
			}		
			
			
			// 显示晒货
			String photoNumber = stateHolder.getUser().getGender();
			List myPhotos = stateHolder.getUser().getFriends();

			showMyPhotos(photoNumber, myPhotos);
			
			// 设置称号
			String title = stateHolder.getUser().getSchool();
			// A null or empty getSchool shows the "暂无" placeholder title.
			if(!TextUtils.isEmpty(title))
				pointTitleView.setText("称号：" + stateHolder.getUser().getSchool());
			else
				pointTitleView.setText("称号：暂无");
		}

		// Listeners are attached whether or not a user was loaded, each constructed with this
		// activity.
		commentButton.setOnClickListener(new MessageClickListener(this));
		followingLayout.setOnClickListener(new FollowingClickListener(this));
		followerLayout.setOnClickListener(new FollowersClickListener(this));
		feedLayout.setOnClickListener(new PersonFeedClickListener(this));

		avatarView.setOnClickListener(new PersonAvatarClickListener(this));

		friendPointLayout.setOnClickListener(new PersonNoOpClickListener(this));

		myWishLayout.setOnClickListener(new TodoClickListener(this));
		myWishEmptyLayout.setOnClickListener(new PersonShareOpenListener(this));

		myVenueEmptyLayout.setOnClickListener(new PersonShareClickListener(this));

		myPhotoLayout.setOnClickListener(new PersonPhotoClickListener(this));

		myPhotoEmptyLayout.setOnClickListener(new PersonShareClickListener2(this));

		addFriendLayout.setOnClickListener(new PersonAddFriendClickListener(this));

		// 更多操作
		moreButton.setOnClickListener(new PersonMoreClickListener(this));

	}

	/**
	 * 显示我的心愿
	 * @param wishNumber
	 * @param wishes
	 */
	@SuppressWarnings("unchecked")
	private void showMyWishes(String wishNumber, List wishes) {
		// A null wish list counts as zero items and a null wishNumber shows as "0" in the title.
		int m = 0;
		if (null != wishes) {
			m = wishes.size();
		}

		if (null == wishNumber) {
			wishNumber = "0";
		}

		// 显示心愿数量
		TextView titleTxt = (TextView) findViewById(R.id.MyWishLayout_Title_Text);
		String title = getResources().getString(R.string.person_MyWish_title) ;
		titleTxt.setText(title + "(" + wishNumber + ")");
		myWishTitleLayout.setVisibility(View.VISIBLE);

		// Slots WishProduct_Image1 to WishProduct_Image4 take the first four URLs; slots past the
		// list size are hidden and entries past the fourth are never shown, e.g. three wishes fill
		// slots 1 to 3 and hide slot 4.
		if (m > 0) {
			for (int i = 0; i < 4; i++) {
				// An exception in one slot, such as an element failing the String cast, is caught
				// and ignored, and the loop moves on to the next slot.
				try {
					ImageView wishIcon = (ImageView) findViewById(getIdByName("WishProduct_Image"+ (i + 1))); // 带数字给定特定的ID
					if (i >= m) {
						wishIcon.setVisibility(View.GONE);
						continue;
					}
					
					String url = (String) wishes.get(i);
	
					new AsyncImageLoader(this, wishIcon, "m", url, true, true);
					wishIcon.setVisibility(View.VISIBLE);
				} catch (Exception e) {
				}
			}
			myWishLayout.setVisibility(View.VISIBLE);
			myWishEmptyLayout.setVisibility(View.GONE);
		}else{
			myWishEmptyLayout.setVisibility(View.VISIBLE);
			myWishLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Resolves a view id from its name through the hard-coded package "com.brametra.haoke".
	 * getIdentifier returns 0 when no such name exists there.
	 */
	private int getIdByName(String name) {
		Resources thisR = getResources(); // 获得res资源对象
		// 获得资源id，参数：（资源名，资源类型，程序包）
		int id = thisR.getIdentifier(name, "id", "com.brametra.haoke");
		return id;
	}

	/**
	 * 显示我去过的餐馆
	 * @param visitedVenues
	 */
	private void showMyVenues(TagList visitedVenues) {

		// 这里定义的是我以访问的餐馆单个条目的情况(Item)
		ItemAdapter myvenue = new ItemAdapter(this, R.layout.base_venueinfolistitem_forperson);
		// Each inner list is one row, pairing a view id with the image resource or text the
		// adapter puts into it.
		List<List<ViewItem>> myvenueList = new ArrayList<List<ViewItem>>(); // 以访问的餐馆信息

		// The i <= 2 bound caps the list at three venues, e.g. five visited venues yield rows for
		// indexes 0, 1 and 2 only.
		for (int i = 0; i < visitedVenues.size() && i <= 2; i++) {
			List<ViewItem> venueinfo = new ArrayList<ViewItem>();

			// 设置我以访问的餐馆条目信息
			venueinfo.add(new ViewItem(
					R.id.base_venueinfolistitem_forperson_Avarat_img,
					R.drawable.venueavatar_def_s));
			venueinfo.add(new ViewItem(R.id.base_venueinfolistitem_forperson_VenueName,
					((Venue) visitedVenues.get(i)).getAddress()));
			// Check-in text wraps getCityName, e.g. a value of "7" gives "签到7次".
			venueinfo.add(new ViewItem(R.id.base_venueinfolistitem_forperson_ChickinAmount
							, "签到" + ((Venue) visitedVenues.get(i)).getCityName() + "次"));
			
			// An empty display name is replaced by a single space rather than left blank.
			if(TextUtils.isEmpty( ((Venue) visitedVenues.get(i)).getDisplayName()))
				venueinfo.add(new ViewItem(R.id.base_venueinfolistitem_forperson_VenueAddress
					, " "));
			else
				venueinfo.add(new ViewItem(R.id.base_venueinfolistitem_forperson_VenueAddress
					, ((Venue) visitedVenues.get(i)).getDisplayName() ));

			// 餐馆ID
			venueinfo.add(new ViewItem(
					R.id.base_venueinfolistitem_forperson_VenueID,
					((Venue) visitedVenues.get(i)).getTel()));
			myvenueList.add(venueinfo);
		}
		myvenue.setItems(myvenueList);
		myvenue.showHidden = true;
		// The click listener is set and old child views are removed before the new adapter is
		// attached, so rows from an earlier call do not remain.
		myVenueList.setItemClickListener(new VenueItemClickListener3(this));
		myVenueList.removeAllViews();
		myVenueList.setAdapter(myvenue);
	}

	/**
	 * 显示我的晒货
	 * @param photoNumber
	 * @param photos
	 */
	@SuppressWarnings("unchecked")
	private void showMyPhotos(String photoNumber, List photos) {
		// Same defaults as the wish strip: a null list counts as empty and a null count shows as
		// "0".
		int m = 0;
		if (null != photos) {
			m = photos.size();
		}

		if (null == photoNumber) {
			photoNumber = "0";
		}

		// 显示照片数量
		TextView titleTxt = (TextView) findViewById(R.id.MyPhotoLayout_Title_Text);
		String title = getResources().getString(R.string.person_MyPhoto_title) ;
		titleTxt.setText(title + "(" + photoNumber + ")");
		myPhotoTitleLayout.setVisibility(View.VISIBLE);

		if (m > 0) {
			// Slots MyPhoto_Image1 to MyPhoto_Image4 follow the same rule as the wishes: first
			// four URLs shown, remaining slots hidden, failing slots skipped.
			for (int i = 0; i < 4; i++) {
				try {
					ImageView photoIcon = (ImageView) findViewById(getIdByName("MyPhoto_Image"
															+ (i + 1))); // 带数字给定特定的ID
					if (i >= m) {
						photoIcon.setVisibility(View.GONE);
						continue;
					}

					String url = (String) photos.get(i);

					new AsyncImageLoader(this, photoIcon, "m", url, true, true);
					photoIcon.setVisibility(View.VISIBLE);
				} catch (Exception e) {
				}
			}
			myPhotoLayout.setVisibility(View.VISIBLE);
			myPhotoEmptyLayout.setVisibility(View.GONE);
		}else{
			myPhotoLayout.setVisibility(View.GONE);
			myPhotoEmptyLayout.setVisibility(View.VISIBLE);
		}
		// The add-friend row is shown whatever the photo count.
		addFriendLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows a three-item list dialog through UiUtils using the dialog field; the choice is handled
	 * by PersonMenuClickListener.
	 */
	public final void showMoreDialog() {
		String title = "选择操作";
		// 菜单项
		CharSequence[] items = { "我喜欢的餐厅", "个人设置", "系统设置" };
		// 点击事件
		UiUtils.showListDialog(this, dialog, title, items, new PersonMenuClickListener(this));
	}

	/**
	 * Starts TabPersonInfoActivity with no extras.
	 */
	public final void openPersonInfo() {
		Intent intent = new Intent();
		intent.setClass(this, TabPersonInfoActivity.class);
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_person);
		activityTag = tag;

		// A logged-out session starts the login screen, but this method still continues to
		// initViews, so the tab is built underneath.
		if (!this.app.getSession().isLoggedIn()) {
			Intent intent = new Intent();
			intent.setClass(this.getBaseContext(), BaseUserLoginActivity.class);
			startActivity(intent);
		}

		initViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// consumeProfileChanged is evaluated first on every resume, before the null-user test.
		if (app.consumeProfileChanged() || stateHolder.getUser() == null) {
			if (debugEnabled) Log.d("TabPersonActivity", "mStateHolder == null");
			LoadProfileTask t = new LoadProfileTask(this);
			t.execute();
		}
		ScrollView sv = (ScrollView) findViewById(R.id.tab_person_scrollView);
		// Scrolls to the top each time the tab resumes, whether or not a reload was started.
		sv.fullScroll(ScrollView.FOCUS_UP);
	}

	/**
	 * Every result is ignored and super is not called.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held back key opens the exit confirmation; the method returns
		// false for every key without calling the superclass handler.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			UiUtils.showExitConfirm(this);
		}
		return false;
	}

}
