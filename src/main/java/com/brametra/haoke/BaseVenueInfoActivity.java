/*
 * Shows one venue's details. onCreate resolves the venue from a retained VenueHolder, a Venue
 * parcel or an id, then either fills the screen with populateVenue or starts VenueInfoLoadTask.
 * populateVenue binds the views, registers an orientation sensor for the compass, fills in name,
 * distance, counts, rating, products, checkers and activities, and starts a details load until
 * markDetailsLoaded sets detailsLoaded. A location observer is added in onResume and removed in
 * onPause, and onResume refills the screen when the "reloadVenue" preference is "1", a flag that
 * showActivities clears. The static open* and dialPhone helpers take the activity and build
 * intents from venueModel's Venue, so they need that Venue to be non-null.
 */
package com.brametra.haoke;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brametra.haoke.base.ItemAdapter;
import com.brametra.haoke.base.LinearLayoutForListView;
import com.brametra.haoke.base.ViewItem;
import com.brametra.haoke.image.AsyncImageLoader;
import com.brametra.haoke.image.NumberUtils;
import com.brametra.haoke.types.HuoDong;
import com.brametra.haoke.types.TagList;
import com.brametra.haoke.types.User;
import com.brametra.haoke.types.Venue;
import com.brametra.haoke.widget.MyCompassView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Shows one venue, opened with either a Venue parcel or only a venue id; with neither it finishes
 * at once. The venue id is the one that VenueInfoLoadTask loads by.
 */
public class BaseVenueInfoActivity extends BaseActivity {
	/**
	 * Static, so all instances share it. Each populateVenue call reassigns it, and onDestroy
	 * unregisters compassListener through it.
	 */
	private static SensorManager sensorManager;

	private final String TAG = "BaseVenuInfoActivity";
	private VenueInfoObserver locationListener = new VenueInfoObserver(this);
	/**
	 * onCreate replaces this with the object from getLastNonConfigurationInstance when that object
	 * is a VenueHolder.
	 */
	VenueHolder venueModel = new VenueHolder(this);

	Dialog dialog;
	
	private LinearLayout activityLayout;
	private LinearLayoutForListView activityListView;
	private ImageButton moreButton;
	private ItemAdapter activityAdapter;
	private ArrayList activityItems;
	
	TextView followerCountText;
	private TextView perConsumeText;
	Location currentLocation;
	TextView distanceText;
	Button followButton;
	Button unfollowButton;
	MyCompassView compassView;

	private LinearLayout productLayout, followerLayout, feedLayout;

	private LinearLayout exInfoLayout;
	private LinearLayout promotionTitleLayout, promotionLayout1,
			promotionLayout2, promotionLayout3;
	private LinearLayout productTitleLayout, productEmptyLayout,
			productListLayout;
	private LinearLayout checkerTitleLayout, checkerEmptyLayout, checkerLayout;

	boolean active = false;
	boolean compassAvailable;
	boolean reloadRequested = false;

	/**
	 * False until markDetailsLoaded sets it; while it is false, every populateVenue call starts
	 * another VenueInfoLoadTask.
	 */
	boolean detailsLoaded = false;
	/**
	 * Parsed from the venue's getDistrictName in populateVenue. An empty value keeps the previous
	 * count, which is 0 on the first fill.
	 */
	int followerCount = 0;

	/**
	 * sectionOne is passed to VenueInfoLoadTask, while sectionTwo and sectionThree are sent as
	 * "intent_extra_display_type" by the list helpers.
	 */
	private final int sectionOne = 1;
	private final int sectionTwo = 2;
	private final int sectionThree = 3;

	private SensorEventListener compassListener = new VenueInfoSensorListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		setContentView(R.layout.base_venueinfo);

		activityTag = TAG;

		// A retained VenueHolder is checked first, so after a configuration change the intent
		// extras are not read again.
		Object obj = getLastNonConfigurationInstance();
		if (obj != null && (obj instanceof VenueHolder)) {
			venueModel = (VenueHolder) obj;
		} else if (getIntent().hasExtra("intent_extra_venue") == true) {
			Venue venue = getIntent().getParcelableExtra(
					"intent_extra_venue");
			if (debugEnabled) {
				Log.d(TAG,"get venue: " + venue.getAddress());
			}

			this.venueModel.setVenue(venue);
			// The venue id is the venue's getTel value, the same value the open* helpers send as
			// "intent_extra_venue_id".
			this.venueModel.setVenueId(venue.getTel());
		} else if (getIntent().hasExtra("intent_extra_venue_id") == true) {
			String venueId = getIntent().getStringExtra(
					"intent_extra_venue_id");
			if (debugEnabled) {
				Log.d(TAG,"get venueid: " + venueId);
			}
			this.venueModel.setVenueId(venueId);
		} else {
			this.finish();
			return;
		}

		// With a full Venue the screen is filled now; with only an id, VenueInfoLoadTask fetches
		// the venue first.
		if (venueModel.getVenue() != null) {
			populateVenue();
		} else if (venueModel.getVenueId() != null) {
			new VenueInfoLoadTask(this, sectionOne).execute();
		}
		this.setBackButton(R.id.base_venueinfo_BackBtn);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only unregisters when populateVenue found an orientation sensor; compassAvailable stays
		// false if populateVenue never ran.
		if (compassAvailable) {
			sensorManager.unregisterListener(compassListener);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with addLocationObserver in onResume, so the observer gets updates only while the
		// activity is in front.
		app.removeLocationObserver(locationListener);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (debugEnabled) {
			Log.d(TAG,"requestLocationUpdates observer");
		}
		app.addLocationObserver(locationListener);

		// The preference works as a one-shot flag: "1" triggers a refill or reload here, and
		// showActivities sets it back to null when populateVenue runs.
		if ("1".equals(app.getPreference("reloadVenue"))) {
			reloadRequested = true;
			if (venueModel.getVenue() != null) {
				populateVenue();
			} else if (venueModel.getVenueId() != null) {
				new VenueInfoLoadTask(this, sectionOne).execute();
			}
		}
	}

	/**
	 * Runs from onCreate and again from onResume on a reload request, so each call looks up the
	 * views again, rebinds the listeners and registers the sensor listener again.
	 */
	final void populateVenue() {
		compassView = (MyCompassView) this.findViewById(R.id.mycompassview);
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// 返回指定类型的传感器列表，甚至在一个设备如果此类型的传感器是为零处理空列表 当三维方向列表不是零，处理常常第一上市传感器的元素。
		List<Sensor> list = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);

		if (list.size() > 0) {
			Sensor sensor = list.get(0);
			// 将传感器事件添加到监听器列表
			sensorManager.registerListener(compassListener, sensor,
					SensorManager.SENSOR_DELAY_NORMAL);
			// Recorded so that onDestroy only unregisters a listener that was registered.
			compassAvailable = true;
		} else {
			compassAvailable = false;
		}

		distanceText = (TextView) this.findViewById(R.id.base_venueinfo_Distance);

		followButton = (Button) this.findViewById(R.id.base_venueinfo_follow);
		unfollowButton = (Button) this.findViewById(R.id.base_venueinfo_unfollow);
		productLayout = (LinearLayout) this.findViewById(R.id.base_venueinfo_Product_Layout);
		followerLayout = (LinearLayout) this.findViewById(R.id.base_venueinfo_Follower_Layout);
		feedLayout = (LinearLayout) this.findViewById(R.id.base_venueinfo_Feed_Layout);

		exInfoLayout = (LinearLayout) this.findViewById(R.id.VenueExInfoLayout);
		promotionTitleLayout = (LinearLayout) this.findViewById(R.id.VenuePromotionLayout_Title);
		promotionLayout1 = (LinearLayout) this.findViewById(R.id.VenuePromotionLayout1);
		promotionLayout2 = (LinearLayout) this.findViewById(R.id.VenuePromotionLayout2);
		promotionLayout3 = (LinearLayout) this.findViewById(R.id.VenuePromotionLayout3);

		productTitleLayout = (LinearLayout) this.findViewById(R.id.VenueProductLayout_Title);
		productEmptyLayout = (LinearLayout) this.findViewById(R.id.VenueProductLayout_Empty);
		productListLayout = (LinearLayout) this.findViewById(R.id.VenueProductLayout);

		checkerTitleLayout = (LinearLayout) this.findViewById(R.id.VenueCheckerLayout_Title);
		checkerEmptyLayout = (LinearLayout) this.findViewById(R.id.VenueCheckerLayout_Empty);
		checkerLayout = (LinearLayout) this.findViewById(R.id.VenueCheckerLayout);
		perConsumeText = (TextView) this.findViewById(R.id.VenuePromotion_PerConsume);
		moreButton = (ImageButton) this.findViewById(R.id.base_venueinfo_MoreOperation);
		activityLayout = (LinearLayout) this.findViewById(R.id.base_venueinfo_activity_layout);
		activityListView = (LinearLayoutForListView) findViewById(R.id.tab_venueinfo_activity_items);

		if (venueModel.getVenue() != null) {

			this.setBackButton(R.id.base_venueinfo_BackBtn);

			followButton.setOnClickListener(new VenueInfoFollowClickListener(this));
			unfollowButton
					.setOnClickListener(new VenueInfoUnfollowClickListener(this));
			productLayout.setOnClickListener(new VenueInfoTertiaryActionClickListener(this));
			followerLayout.setOnClickListener(new VenueInfoSecondaryActionClickListener(this));
			feedLayout.setOnClickListener(new VenueInfoPrimaryActionClickListener(this));

			promotionLayout1.setOnClickListener(new VenueInfoNoopClickListener(this));
			promotionLayout2.setOnClickListener(new VenueInfoIgnoreClickListener(this));
			promotionLayout3.setOnClickListener(new VenueNoOpClickListener(this));

			productListLayout.setOnClickListener(new VenueTodoListClickListener(this));
			productEmptyLayout.setOnClickListener(new VenueShareOpenListener(this));

			checkerLayout.setOnClickListener(new VenueInfoClickListener(this));
			checkerEmptyLayout.setOnClickListener(new VenueShareClickListener(this));
			moreButton.setOnClickListener(new VenueOptionsClickListener(this));

			TextView nameText = (TextView) this.findViewById(R.id.base_venueinfo_Name);
			TextView addressText = (TextView) this.findViewById(R.id.base_venueinfo_Address);
			TextView phoneText = (TextView) this.findViewById(R.id.base_venueinfo_Phone);
			ImageView imageView = (ImageView) this.findViewById(R.id.base_venueinfo_imageView);
			new AsyncImageLoader(this, imageView, "m",
					venueModel.getVenue().getPhotoUrl());

			// The name row shows getAddress and the address row shows getDisplayName, hidden when
			// empty. The phone row shows getPostalCode, the same field dialPhone dials.
			nameText.setText(venueModel.getVenue().getAddress());
			if (TextUtils.isEmpty(venueModel.getVenue().getDisplayName()) == false) {
				addressText.setText(venueModel.getVenue().getDisplayName());
			} else {
				addressText.setVisibility(View.GONE);
			}

			// The distance is set only when a location is known; otherwise the view keeps whatever
			// text it already had.
			currentLocation = app.getLocation();
			if (currentLocation != null) {
				distanceText.setText(venueModel.getVenue().getDistanceText(currentLocation));
			}

			if (TextUtils.isEmpty(venueModel.getVenue().getPostalCode()) == false) {
				phoneText.setText(venueModel.getVenue().getPostalCode());
			} else {
				phoneText.setVisibility(View.GONE);
			}

			TextView productAmount = (TextView) this.findViewById(R.id.base_venueinfo_ProductAmount);
			followerCountText = (TextView) this.findViewById(R.id.base_venueinfo_FollowerAmount);
			TextView feedAmount = (TextView) this.findViewById(R.id.base_venueinfo_FeedAmount);

			// The follower count comes from getDistrictName: for example "1200" becomes 1200
			// before NumberUtils.formatCount formats it.
			if (TextUtils.isEmpty(venueModel.getVenue().getDistrictName()) == false) {
				this.followerCount = NumberUtils.toInt(venueModel.getVenue().getDistrictName());
			}
			followerCountText.setText(NumberUtils.formatCount(followerCount));

			// The product and feed counts are shown as given (getPhone and getCityName), with "0"
			// for empty values.
			if (TextUtils.isEmpty(venueModel.getVenue().getPhone())) {
				productAmount.setText("0");
			} else {
				productAmount.setText(venueModel.getVenue().getPhone());
			}

			if (TextUtils.isEmpty(venueModel.getVenue().getCityName())) {
				feedAmount.setText("0");
			} else {
				feedAmount.setText(venueModel.getVenue().getCityName());
			}

			String ratingText = venueModel.getVenue().getCheckinCount();
			String perConsume = venueModel.getVenue().getDescription();

			exInfoLayout.setVisibility(View.VISIBLE);

			// Uses the same rating-to-drawable mapping as the venue list: rating text "3" gives 6
			// and the drawable star_rating_6.
			int checkCount = NumberUtils.toInt(ratingText) * 2;
			ImageView rating = (ImageView) this.findViewById(R.id.VenuePromotion_Start);
			int icon_id = getResourceId("star_rating_" + checkCount, "drawable",
					this.getResources());
			rating.setImageResource(icon_id);

			// Per-person spend shows "无" when empty, otherwise the yuan string followed by the
			// description.
			if (TextUtils.isEmpty(perConsume)) {
				perConsumeText.setText("无");
			} else {
				perConsumeText.setText(getResources().getString(R.string.yuan) + perConsume);
			}

			// getPhone is both the product count above and the number in the product title;
			// getPhotos supplies the image URLs.
			showProducts(venueModel.getVenue().getPhone(),
					venueModel.getVenue().getPhotos());
			showCheckers(venueModel.getVenue().getTagline(), venueModel
					.getVenue().getManager());
			
			// A non-empty getCategory shows the unfollow button and hides follow; an empty one
			// does the reverse.
			if(TextUtils.isEmpty(venueModel.getVenue().getCategory()) == false) {
				followButton.setVisibility(View.GONE);
				unfollowButton.setVisibility(View.VISIBLE);
			} else {
				followButton.setVisibility(View.VISIBLE);
				unfollowButton.setVisibility(View.GONE);
			}
			
			if (detailsLoaded == false)
				new VenueInfoLoadTask(this, sectionOne).execute();

			// getOwner holds the HuoDong entries, and the whole section is hidden when it is null
			// or empty.
			showActivities(venueModel.getVenue().getOwner());

			if (venueModel.getVenue().getOwner() == null
					|| venueModel.getVenue().getOwner().size() == 0) {
				activityLayout.setVisibility(View.GONE);
			} else {
				activityLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Clears the list on every call; with null activities it stays empty.
	 */
	private void showActivities(TagList activities) {
		activityListView.removeAllViews();
		if (activities != null) {
			// Each row maps HuoDong fields to view ids: getDescription goes to the name with true
			// as the third argument, and getCoverUrl, getDetailUrl, getCityName and getName follow
			// with false.
			activityAdapter = new ItemAdapter(this,
					R.layout.base_venueinfo_activity_item);
			activityItems = new ArrayList();
			for (int i = 0; i < activities.size(); i++) {
				List innerItem = new ArrayList();
				innerItem.add(new ViewItem(R.id.base_venue_info_activity_name,(((HuoDong) activities.get(i)).getDescription()), true));
				innerItem.add(new ViewItem(R.id.tab_venueinfo_activity_item_name,(((HuoDong) activities.get(i)).getCoverUrl()), false));
				innerItem.add(new ViewItem(R.id.tab_venueinfo_activity_item_type,(((HuoDong) activities.get(i)).getDetailUrl()), false));
				innerItem.add(new ViewItem(R.id.tab_venueinfo_activity_item_event_in,(((HuoDong) activities.get(i)).getCityName()), false));
				innerItem.add(new ViewItem(R.id.tab_venueinfo_activity_event_id,(((HuoDong) activities.get(i)).getName()), false));
				activityItems.add(innerItem);
			}
			this.activityAdapter.setItems(activityItems);
			this.activityListView.setItemClickListener(new VenueInfoItemClickListener(this));
			this.activityListView.setAdapter(activityAdapter);
			// 更改颜色，
			for (int i = 0; i < activities.size(); i++) {
				// Reads child views right after setAdapter, so this loop needs the adapter to have
				// added one child per activity by then.
				ImageView iv = (ImageView) this.activityListView.getChildAt(i).findViewById(R.id.base_activity_item_color);
				Random r = new Random();
				// nextInt(254) gives 0 to 253 and adding one gives 1 to 254, which % 255 leaves
				// unchanged. Each channel therefore lands in 1..254 at full alpha, with new colors
				// on every call.
				int red = (r.nextInt(254) + 1) % 255;
				int green = (r.nextInt(254) + 1) % 255;
				int blue = (r.nextInt(254) + 1) %255;
				iv.setBackgroundColor(Color.argb(255, red, green, blue));
				TextView tv = (TextView) this.activityListView.getChildAt(i).findViewById(R.id.base_venue_info_activity_name);
				// A row turns blue when its getCityName parses to 1, or when "reloadVenue" is "1".
				// The flag is cleared at the first row that turns blue, so later rows need their
				// own value of 1 to turn blue.
				if(NumberUtils.toInt(((HuoDong)activities.get(i)).getCityName()) == 1 || "1".equals(app.getPreference("reloadVenue"))) {
					tv.setTextColor(Color.BLUE);
					app.setPreference("reloadVenue", null);
				}
			}
		}
		// Without activities no row clears the flag, so it is cleared here.
		app.setPreference("reloadVenue", null);
	}

	/**
	 * The title shows photoCount, or "0" when it is null, while the number of images comes from
	 * the photos list, so the two numbers can differ.
	 */
	private void showProducts(String photoCount, List photos) {

		int count = 0;
		if (photos != null) {
			count = photos.size();
		}
		String numberOfProducts = photoCount;
		if (photoCount == null) {
			numberOfProducts = "0";
		}

		TextView title = (TextView) this.findViewById(R.id.VenueProductLayout_Title_Text);
		String titleRes = getResources().getString(R.string.venue_product_title);
		title.setText(titleRes + "(" + numberOfProducts + ")");
		productTitleLayout.setVisibility(View.VISIBLE);

		if (count > 0) {

			// i <= 3 caps the images at four, filling VenueProduct_Image1 to VenueProduct_Image4;
			// six photos still show four.
			for (int i = 0; i < count && i <= 3; i++) {

				// A failure on one slot is swallowed and the loop moves on. For example, a name
				// getIdentifier cannot find yields id 0, findViewById then returns null, and the
				// exception is caught.
				try {
					ImageView imageView = (ImageView) this.findViewById(this.getIdByName("VenueProduct_Image" + (i + 1)));
					String photoUrl = (String) photos.get(i);
					new AsyncImageLoader(this, imageView,"m", photoUrl, (byte) 0);

					imageView.setVisibility(View.VISIBLE);
				} catch (Exception e) {
				}
			}

			productListLayout.setVisibility(View.VISIBLE);
			productEmptyLayout.setVisibility(View.GONE);
		} else {
			productListLayout.setVisibility(View.GONE);
			productEmptyLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same pattern as showProducts: checkerCount sets the title and the User entries of checkers set
	 * the avatars.
	 */
	private void showCheckers(String checkerCount, TagList checkers) {
		int count = 0;
		if (checkers != null) {
			count = checkers.size();
		}
		String numberOfCheckers = checkerCount;
		if (checkerCount == null) {
			numberOfCheckers = "0";
		}

		TextView title = (TextView) this.findViewById(R.id.VenueCheckerLayout_Title_Text);
		String titleRes = getResources().getString(R.string.venue_checker_title);
		title.setText(titleRes + "(" + numberOfCheckers + ")");
		checkerTitleLayout.setVisibility(View.VISIBLE);

		if (count > 0) {
			ImageView avatarView = null;

			// i <= 5 caps the avatars at six, CheckerAvarat1 to CheckerAvarat6.
			for (int i = 0; i < count && i <= 5; i++) {

				try {
					avatarView = (ImageView) this.findViewById(this.getIdByName("CheckerAvarat" + (i + 1)));
					User user = (User) checkers.get(i);
					// A default avatar is set first from getIntro: "1" picks the boy drawable and
					// anything else the girl one. The loader then fetches getLastLogin as an "s"
					// image.
					if ("1".equals(user.getIntro())) {
						avatarView.setImageResource(R.drawable.useravatar_boy_s);
					} else {
						avatarView.setImageResource(R.drawable.useravatar_girl_s);
					}
					new AsyncImageLoader(this,
							avatarView, "s", user.getLastLogin(), (byte) 0);
					avatarView.setVisibility(View.VISIBLE);
				} catch (Exception e) {
				}
			}

			checkerLayout.setVisibility(View.VISIBLE);
			checkerEmptyLayout.setVisibility(View.GONE);
		} else {
			checkerLayout.setVisibility(View.GONE);
			checkerEmptyLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Looks up a view id by its resource name in this package; a name with no matching id yields
	 * 0.
	 */
	private int getIdByName(String name) {
		return getResources().getIdentifier(name, "id", "com.brametra.haoke");
	}

	/**
	 * Static setter that stops populateVenue from starting further VenueInfoLoadTask runs.
	 */
	static void markDetailsLoaded(BaseVenueInfoActivity activity) {
		activity.detailsLoaded = true;
	}

	/**
	 * openShare and openPostEdit send the same four extras: venue id (getTel), name (getAddress)
	 * and the coordinates. This helper and the ones below throw a NullPointerException if
	 * venueModel holds no Venue.
	 */
	static void openShare(BaseVenueInfoActivity activity) {
		Intent intent = new Intent(activity, BaseShareActivity.class);
		intent.putExtra("intent_extra_venue_id", activity.venueModel.getVenue().getTel());
		intent.putExtra("intent_extra_venuename", activity.venueModel.getVenue().getAddress());
		intent.putExtra("intent_extra_point_lat", activity.venueModel.getVenue().getLatitude());
		intent.putExtra("intent_extra_point_lng", activity.venueModel.getVenue().getLongitude());
		activity.startActivity(intent);
	}

	static void openPostEdit(BaseVenueInfoActivity activity) {
		Intent intent = new Intent(activity, BasePostEdit.class);
		intent.putExtra("intent_extra_venue_id", activity.venueModel.getVenue().getTel());
		intent.putExtra("intent_extra_venuename", activity.venueModel.getVenue().getAddress());
		intent.putExtra("intent_extra_point_lat", activity.venueModel.getVenue().getLatitude());
		intent.putExtra("intent_extra_point_lng", activity.venueModel.getVenue().getLongitude());
		activity.startActivity(intent);
	}

	/**
	 * Sends forward type 2, with the venue id as the forward id.
	 */
	static void openForward(BaseVenueInfoActivity activity) {
		Intent intent = new Intent();
		intent.putExtra("intent_extra_forward_type", 2);
		intent.putExtra("intent_extra_forward_id", activity.venueModel.getVenue().getTel());
		intent.putExtra("intent_extra_venuename", activity.venueModel.getVenue().getAddress());
		intent.setClass(activity.getBaseContext(), BaseForwardEdit.class);
		activity.startActivity(intent);
	}

	/**
	 * The map gets the whole Venue as the "venue_show" parcel as well as its coordinates.
	 */
	static void openMap(BaseVenueInfoActivity activity) {
		Intent intent = new Intent(activity, VenueMapActivity.class);
		intent.putExtra("intent_extra_point_lat", activity.venueModel.getVenue().getLatitude());
		intent.putExtra("intent_extra_point_lng", activity.venueModel.getVenue().getLongitude());
		intent.putExtra("venue_show", activity.venueModel.getVenue());
		activity.startActivity(intent);
	}

	/**
	 * Uses getPostalCode as the number, and does nothing when it is empty. ACTION_DIAL only opens
	 * the dialer with the number filled in; it does not place the call.
	 */
	static void dialPhone(BaseVenueInfoActivity activity) {
		if (!TextUtils.isEmpty(activity.venueModel.getVenue().getPostalCode())) {
			String number = NumberUtils.formatPhoneNumber(activity.venueModel.getVenue().getPostalCode());
			activity.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel://" + number)));
		}
	}

	/**
	 * openFollowerList and openFollowerDetails open the same screen and differ only in display
	 * type, 3 against 2; openFeedList also sends 2.
	 */
	public final void openFollowerList() {
		Intent follower = new Intent();
		follower.setClass(BaseVenueInfoActivity.this,
				BaseUserFollowerListActivity.class);
		follower.putExtra("intent_extra_venue_id", venueModel.getVenue().getTel());
		follower.putExtra("intent_extra_display_type", sectionThree);
		startActivity(follower);
	}

	public final void openFeedList() {
		Intent intent = new Intent();
		intent.setClass(BaseVenueInfoActivity.this,
				BaseUserFeedListActivity.class);
		intent.putExtra("intent_extra_venue_id", venueModel.getVenue().getTel());
		intent.putExtra("intent_extra_display_type", sectionTwo);
		startActivity(intent);
	}

	public final void openTodoList() {
		Intent intent = new Intent();
		intent.setClass(BaseVenueInfoActivity.this,
				BaseUserTodoListActivity.class);
		intent.putExtra("intent_extra_venue_id", venueModel.getVenue().getTel());
		startActivity(intent);
	}

	public final void openFollowerDetails() {
		Intent follower = new Intent();
		follower.setClass(BaseVenueInfoActivity.this,
				BaseUserFollowerListActivity.class);
		follower.putExtra("intent_extra_venue_id", venueModel.getVenue().getTel());
		follower.putExtra("intent_extra_display_type", sectionTwo);
		startActivity(follower);
	}
}
