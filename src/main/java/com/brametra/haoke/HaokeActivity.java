/*
 * Hosts the app's main tab bar. The TabHost holds four tabs (nearby, feed, activity, person), each
 * an activity, while a custom bottom bar of five layouts is highlighted by hand. The select
 * methods share currentLayout, currentImage, currentText and currentIndex: each switches the
 * previous item off and the new one on. The share item has its own listener and no tab. onCreate
 * starts the application's polling and registers a logout receiver, onDestroy undoes both, and
 * onNewIntent can switch to the feed or nearby tab.
 */
package com.brametra.haoke;

import android.app.TabActivity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.brametra.haoke.base.TabHelper;

public class HaokeActivity extends TabActivity {
	

	/**
	 * Set once in onCreate; if it is already set there, onCreate throws instead of building the
	 * tabs again.
	 */
	TabHost tabHost;
	
	private RelativeLayout nearbyLayout;
	private RelativeLayout feedLayout;
	private RelativeLayout shareLayout;
	RelativeLayout personLayout;
	RelativeLayout activityLayout;
	
	private ImageView nearbyImage;
	private ImageView feedImage;
	private ImageView shareImage;
	ImageView personImage;
	ImageView activityImage;
	
	private TextView nearbyText;
	private TextView feedText;
	private TextView shareText;
	
	TextView personText;
	TextView activityText;
	
	
	/**
	 * The bar item now highlighted. These stay null until the first selectNearby call in onCreate.
	 */
	RelativeLayout currentLayout = null;
	ImageView currentImage = null;
	TextView currentText = null;
	
	MainApplication app;
	
	/**
	 * Index into onIcons and offIcons: 0 nearby, 1 feed, 3 activity, 4 person. Slot 2 is the share
	 * item, which no select method sets.
	 */
	int currentIndex = 0;
	/**
	 * onIcons and offIcons must keep the same order and length, since every select method reads
	 * both arrays with currentIndex.
	 */
	int[] onIcons = new int[] {R.drawable.tab_icon_nearby_on,R.drawable.tab_icon_feed_on, R.drawable.tab_icon_share_on, R.drawable.tab_icon_activity_on,R.drawable.tab_icon_person_on};
	int[] offIcons = new int[] {R.drawable.tab_icon_nearby_off,R.drawable.tab_icon_feed_off, R.drawable.tab_icon_share_off, R.drawable.tab_icon_activity_off,R.drawable.tab_icon_person_off};
	/**
	 * Order matters: the old item is switched off using the old currentIndex before currentIndex
	 * changes. For example, going from person (4) to nearby gives personImage offIcons[4], then
	 * nearbyImage onIcons[0].
	 */
	final void selectNearby() {
		if (currentLayout != null) {
			currentLayout.setBackgroundResource(R.drawable.none);
		}
		if (currentImage != null) {
			currentImage.setImageResource(offIcons[currentIndex]);
		}
		
		if (currentText != null) {
			currentText.setTextColor(getResources().getColor(R.color.gray999));
		}
		
		currentLayout = nearbyLayout;
		currentImage = nearbyImage;
		currentText = nearbyText;
		
		currentIndex = 0;
		// The tag must match the one passed to TabHelper.addTab in onCreate.
		tabHost.setCurrentTabByTag("nearby");
		currentLayout.setBackgroundResource(R.drawable.tab_icon_bg_on);
		
		currentImage.setImageResource(onIcons[currentIndex]);
		currentText.setTextColor(getResources().getColor(R.color.orange_highlight));
	}

	/**
	 * Same steps as selectNearby, but for the feed item with index 1 and tag "feed".
	 */
	final void selectFeed() {
		if (currentLayout != null) {
			currentLayout.setBackgroundResource(R.drawable.none);
		}
		if (currentImage != null) {
			currentImage.setImageResource(offIcons[currentIndex]);
		}
		
		if (currentText != null) {
			currentText.setTextColor(getResources().getColor(R.color.gray999));
		}
		
		currentLayout = feedLayout;
		currentImage = feedImage;
		currentText = feedText;
		
		currentIndex = 1;
		tabHost.setCurrentTabByTag("feed");
		currentLayout.setBackgroundResource(R.drawable.tab_icon_bg_on);
		currentImage.setImageResource(onIcons[currentIndex]);
		currentText.setTextColor(getResources().getColor(R.color.orange_highlight));
	}
	
	/**
	 * Static variant that takes the activity, with index 3 and tag "activity"; otherwise its steps
	 * match selectNearby.
	 */
	static void selectActivity(HaokeActivity activity) {
		if (activity.currentLayout != null) {
			activity.currentLayout.setBackgroundResource(R.drawable.none);
		}
		if (activity.currentImage != null) {
			activity.currentImage.setImageResource(activity.offIcons[activity.currentIndex]);
		}
		
		if (activity.currentText != null) {
			activity.currentText.setTextColor(activity.getResources().getColor(R.color.gray999));
		}
		
		activity.currentLayout = activity.activityLayout;
		activity.currentImage = activity.activityImage;
		activity.currentText = activity.activityText;
		
		activity.currentIndex = 3;
		activity.tabHost.setCurrentTabByTag("activity");
		activity.currentLayout.setBackgroundResource(R.drawable.tab_icon_bg_on);
		activity.currentImage.setImageResource(activity.onIcons[activity.currentIndex]);
		activity.currentText.setTextColor(activity.getResources().getColor(R.color.orange_highlight));
	}
	
	/**
	 * Same steps for the person item, with index 4 and tag "person".
	 */
	static void selectPerson(HaokeActivity activity) {
		if (activity.currentLayout != null) {
			activity.currentLayout.setBackgroundResource(R.drawable.none);
		}
		if (activity.currentImage != null) {
			activity.currentImage.setImageResource(activity.offIcons[activity.currentIndex]);
		}
		
		if (activity.currentText != null) {
			activity.currentText.setTextColor(activity.getResources().getColor(R.color.gray999));
		}
		
		activity.currentLayout = activity.personLayout;
		activity.currentImage = activity.personImage;
		activity.currentText = activity.personText;
		
		activity.currentIndex = 4;
		activity.tabHost.setCurrentTabByTag("person");
		activity.currentLayout.setBackgroundResource(R.drawable.tab_icon_bg_on);
		activity.currentImage.setImageResource(activity.onIcons[activity.currentIndex]);
		activity.currentText.setTextColor(activity.getResources().getColor(R.color.orange_highlight));
	}
	
	/**
	 * Opens BaseUserPassport on top of this screen; the selected tab is left unchanged.
	 */
	public final void openPassport() {
		Intent intent = new Intent();
		intent.setClass(this, BaseUserPassport.class);
		startActivity(intent);
	}
	
	private LogoutReceiver receiver;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.setTitle("");
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main);  
		
		// Pan mode shifts the window to keep the focused field visible, instead of resizing the
		// tab content.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);  

		if (tabHost != null) {
			// tabhost has already been intialized, throw error
			throw new IllegalStateException("Trying to intialize already initializd TabHost");
		}
		tabHost = getTabHost();

		// Four tabs, tagged nearby, feed, activity and person; the select methods switch between
		// them by these tags.
		TabHelper.addTab(tabHost, getString(R.string.tab_nearby), R.drawable.tab_selector_nearby, "nearby", new Intent(this, TabNearbyActivity.class));
		TabHelper.addTab(tabHost, getString(R.string.tab_feed), R.drawable.tab_selector_feed, "feed", new Intent(this, TabFeedActivity.class));
		TabHelper.addTab(tabHost, getString(R.string.tab_activity), R.drawable.tab_selector_activity, "activity", new Intent(this, TabHuodongActivity.class));
		TabHelper.addTab(tabHost, getString(R.string.tab_personal), R.drawable.tab_selector_person, "person", new Intent(this, TabPersonActivity.class));  

		// remove the tab padding on versions less than 1.6
		int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
		// Build.VERSION.SDK is a string, so it is parsed before the comparison.
		if (sdkVersion < 4) {
			FrameLayout tabContent = (FrameLayout) this.findViewById(android.R.id.tabcontent);
			tabContent.setPadding(0, 0, 0, 0);
		} 

		// track tab changes
		tabHost.setOnTabChangedListener(new HaokeTabChangeListener(this));

		nearbyLayout = (RelativeLayout) findViewById(R.id.NearbyLayout);
		feedLayout = (RelativeLayout) findViewById(R.id.FeedLayout);
		shareLayout = (RelativeLayout) findViewById(R.id.ShareLayout);
		personLayout = (RelativeLayout) findViewById(R.id.PersonLayout);
		activityLayout = (RelativeLayout) findViewById(R.id.ActivityLayout);
		
		nearbyImage = (ImageView) findViewById(R.id.NearbyImage);
		feedImage = (ImageView) findViewById(R.id.FeedImage);
		shareImage = (ImageView) findViewById(R.id.ShareImage);
		personImage = (ImageView) findViewById(R.id.PersonImage);
		activityImage = (ImageView) findViewById(R.id.ActivityImage);
		
		nearbyText = (TextView) findViewById(R.id.NearbyText);
		feedText = (TextView) findViewById(R.id.FeedText);
		shareText = (TextView) findViewById(R.id.ShareText);
		personText = (TextView) findViewById(R.id.PersonText);
		activityText = (TextView) findViewById(R.id.ActivityText);
		
		// Polling starts here and again in onNewIntent, and stops only in onDestroy.
		app = (MainApplication) getApplication();
		app.startPoll();
		
		nearbyLayout.setOnClickListener(new HaokeNearbyTabClickListener(this));
		feedLayout.setOnClickListener(new HaokeFeedTabClickListener(this));
		shareLayout.setOnClickListener(new ShareOpenClickListener(this));
		activityLayout.setOnClickListener(new HaokeActivityTabClickListener(this));
		personLayout.setOnClickListener(new HaokePersonTabClickListener(this));
		
		// Must run after the views are looked up. All current fields are still null here, so
		// nothing is switched off first.
		selectNearby();
		
		// Listens for the logout action. It is registered through receiver.activity and
		// unregistered the same way in onDestroy.
		receiver = new LogoutReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.haoke.intent.action.logout");
		receiver.activity.registerReceiver(receiver, filter);

	}

	@Override
	protected void onDestroy() {
		
		receiver.activity.unregisterReceiver(receiver);
		
		// Stops the polling that onCreate and onNewIntent started.
		app.stopPoll();

		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Returns false without calling super, so this activity does no default key handling.
		return false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		
		// Handled only when the extra is present: 0 shows the feed tab and broadcasts the reload
		// action, 1 shows nearby, and any other value leaves the tab as it is.
		if (intent.hasExtra("intent_extra_display_feed")){
			switch(intent.getIntExtra("intent_extra_display_feed", 0)){
			case 0:/*展现feed tab*/
				selectFeed();
				sendBroadcast(new Intent("com.haoke.intent.action.reloadfeed"));
				break;
			case 1:/*展现附近的tab*/
				selectNearby();
				break;
			}
		}
		
		// Polling is started again on each new intent, whether or not the tab changed.
		app.startPoll();
		
		super.onNewIntent(intent);
	}
	
}
