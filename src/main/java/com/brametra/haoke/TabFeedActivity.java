/*
 * Runs a two-tab check-in feed screen: one tab lists the entries held in userCheckins, the other
 * those in venueCheckins, and the disabled tab button marks which tab is current. Switching or
 * refreshing a tab starts a TabFeedLoadTask through loadFeed. The show methods rebuild a list from
 * scratch once per load, guarded by the loaded flags, while the append methods add the current
 * batch after the rows already shown. Both paths turn each Checkin into a row of ViewItems for one
 * shared row layout, then look up the filled rows to start image and forward-info loaders. Cursor
 * and shown-count fields carry per-tab paging state between calls, and a broadcast receiver is
 * registered in onCreate and removed in onDestroy.
 */
package com.brametra.haoke;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.brametra.haoke.base.LinearLayoutForListView;
import com.brametra.haoke.base.ItemAdapter;
import com.brametra.haoke.base.ViewItem;
import com.brametra.haoke.image.AsyncImageLoader;
import com.brametra.haoke.image.ForwardInfoLoader;
import com.brametra.haoke.image.NumberUtils;
import com.brametra.haoke.image.UiUtils;
import com.brametra.haoke.types.Checkin;
import com.brametra.haoke.types.TagList;

import java.util.ArrayList;

public class TabFeedActivity extends BaseActivity {
	/**
	 * Created and registered in onCreate and unregistered in onDestroy, so it is set for the whole
	 * span between those two callbacks.
	 */
	private FeedReloadReceiver feedReceiver;
	private ScrollView userScrollView, venueScrollView;
	private ImageButton moreButton, addFeedButton;
	private Button userTabButton, randomTabButton, findUserButton, inviteUserButton, userGetMoreButton, findVenueButton, venueGetMoreButton, findMoreUserButton;
	private LinearLayout findUserLayout, userGetMoreLayout, findVenueLayout, venueGetMoreLayout;
	
	private final String tag = "TabFeedActivity";
	
	private RelativeLayout userLayout = null, venueLayout = null;
	/**
	 * Set true once the matching show method has rendered a non-null batch. While true, switching
	 * back to that tab starts no new load, and only the refresh methods clear it.
	 */
	private boolean userLoaded = false, venueLoaded = false;
	/**
	 * The batch to render next for each tab. The show and append methods read whichever TagList is
	 * here when they are called, and a null value renders no rows.
	 */
	TagList userCheckins = null, venueCheckins = null;
	/**
	 * Load modes passed to TabFeedLoadTask. The user tab loads with MODE_ONE and the venue tab
	 * with MODE_TWO.
	 */
	private final int MODE_ONE = 1;
	private final int MODE_TWO = 2;
	private final int MODE_THREE = 3;
	private final int MODE_FOUR = 4;
	private final int MODE_FIVE = 5;
	
	/**
	 * Each holds the number parsed from the last rendered entry's getTime(), the same string
	 * stored in that row's FeedID view. Refreshes reset both to 0.
	 */
	int userCursor = 0, venueCursor = 0;
	/**
	 * Rows currently in each list, used as the index offset when an append locates its new child
	 * views. For example, a first batch of 12 sets it to 12, so an appended batch's first row is
	 * child 12.
	 */
	private int userShownCount = 0, venueShownCount = 0;
	/**
	 * While true, refreshCurrentTab ignores requests and refreshUserTab cancels loadTask before
	 * reloading.
	 */
	boolean userLoading = false;
	/**
	 * Hidden when request code 1 returns RESULT_OK; if it is still null then, nothing happens.
	 */
	View dismissView = null;
	boolean feedChanged = false;
	
	/**
	 * The most recent task started by loadFeed, kept so refreshUserTab can cancel it. Each new
	 * load overwrites it.
	 */
	AsyncTask loadTask = null;
	
	/**
	 * A mode outside one to three falls through the switch, starting nothing and leaving loadTask
	 * unchanged.
	 */
	private void loadFeed(int mode) {
		switch (mode) {
		case MODE_ONE:
			loadTask = new TabFeedLoadTask(this, MODE_ONE).execute();
			break;
		case MODE_TWO:
			loadTask = new TabFeedLoadTask(this, MODE_TWO).execute();
			break;
		case MODE_THREE:
			loadTask = new TabFeedLoadTask(this, MODE_THREE).execute();
			break;
		}
	}
	
	static void markFeedChanged(TabFeedActivity activity) {
		activity.feedChanged = true;
	}
	
	// Hides the loading indicators of both feed lists
	static void hideLoadingLayouts(TabFeedActivity activity) {
		activity.findViewById(R.id.tab_feed_user_LoadLayout).setVisibility(View.GONE);
		activity.findViewById(R.id.tab_feed_venue_LoadLayout).setVisibility(View.GONE);
	}
	
	/**
	 * Disabling the user button marks the user tab as current, which refreshCurrentTab later
	 * reads. A load starts only if this tab has not rendered since its last reset.
	 */
	public final void showUserTab() {
		userTabButton.setEnabled(false);
		randomTabButton.setEnabled(true);
		userLayout.setVisibility(View.VISIBLE);
		venueLayout.setVisibility(View.GONE);
		if (!userLoaded) {
			loadFeed(MODE_ONE);
		}
	}
	
	public final void refreshUserTab() {
		// Unlike refreshCurrentTab, this does not give up while a load is in progress. It requests
		// cancellation of loadTask with interruption and clears userLoading, then reloads.
		if (userLoading) {
			if (loadTask != null) {
				loadTask.cancel(true);
				userLoading = false;
			}
		}
		userTabButton.setEnabled(false);
		randomTabButton.setEnabled(true);
		userLayout.setVisibility(View.VISIBLE);
		venueLayout.setVisibility(View.GONE);
		// Clearing the flag, count and cursor makes the next showUserCheckins rebuild the list
		// from the top instead of skipping the reply.
		userLoaded = false;
		userShownCount = 0;
		userCursor = 0;
		loadFeed(MODE_ONE);
	}
	
	public final void showVenueTab() {
		userTabButton.setEnabled(true);
		randomTabButton.setEnabled(false);
		userLayout.setVisibility(View.GONE);
		venueLayout.setVisibility(View.VISIBLE);
		if (!venueLoaded) {
			loadFeed(MODE_TWO);
		}
	}
	
	public final void refreshCurrentTab() {
		// The current tab is read from which tab button is disabled; if neither is disabled,
		// nothing loads. Each branch clears that tab's loaded flag, count and cursor so the reply
		// renders as a fresh list.
		if (!userLoading) {
			if (userTabButton.isEnabled() == false) {
				userLoaded = false;
				userShownCount = 0;
				userCursor = 0;
				loadFeed(MODE_ONE);
			} else if (randomTabButton.isEnabled() == false) {
				venueLoaded = false;
				venueShownCount = 0;
				venueCursor = 0;
				loadFeed(MODE_TWO);
			}
		}
	}
	
	public final void showUserCheckins() {
		// A null batch or one with fewer than 10 entries shows the find-user prompt instead of the
		// more button. For example, 9 entries give the prompt, and 10 give an enabled more button.
		if (userCheckins == null || userCheckins.size() < 10) {
			findUserLayout.setVisibility(View.VISIBLE);
			userGetMoreLayout.setVisibility(View.GONE);
		} else {
			findUserLayout.setVisibility(View.GONE);
			userGetMoreLayout.setVisibility(View.VISIBLE);
			// Restores the label and re-enables the button, undoing an end-of-feed state left by
			// appendUserCheckins.
			userGetMoreButton.setText("查看更多新鲜事");
			userGetMoreButton.setEnabled(true);
		}
		
		// Rendering happens once per load: userLoaded stays true until a refresh clears it. A null
		// batch leaves the list as it was and userLoaded false.
		if (!userLoaded) {
			if (userCheckins != null) {
				// Counted before the rows are built. After a refresh the count starts from 0, so
				// it equals the batch size here.
				userShownCount += userCheckins.size();
				LinearLayoutForListView listView = (LinearLayoutForListView) findViewById(R.id.tab_feed_user_listview);
				// Every row uses the same layout, and each row's ViewItem list follows a fixed
				// order of view ids.
				ItemAdapter adapter = new ItemAdapter(TabFeedActivity.this, R.layout.base_feed_itemforusercheckin);
				ArrayList<ArrayList<ViewItem>> items = new ArrayList<ArrayList<ViewItem>>();
				for (int i = 0; i < userCheckins.size(); i++) {
					ArrayList<ViewItem> item = new ArrayList<ViewItem>();
					// "1".equals also copes with a null category. Every other value, null
					// included, gets the second avatar.
					if ("1".equals(((Checkin) userCheckins.get(i)).getCategory())) {
						item.add(new ViewItem(R.id.base_feed_itemforusecheckin_UserAvarat, R.drawable.useravatar_boy_s));
					} else {
						item.add(new ViewItem(R.id.base_feed_itemforusecheckin_UserAvarat, R.drawable.useravatar_girl_s));
					}
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_UserNickName, ((Checkin) userCheckins.get(i)).getDistrict()));
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_CheckInCreatedAt, ((Checkin) userCheckins.get(i)).getDecodedText()));
					// The content is the food name, then " @ " and the venue name. For example, "Hi" at
					// "Cafe" gives "Hi @ Cafe". With no food name it gives " @ Cafe", with a leading
					// space, and with neither it stays empty.
					String content = "";
					if (!TextUtils.isEmpty(((Checkin) userCheckins.get(i)).getPlace())) {
						content = ((Checkin) userCheckins.get(i)).getPlace();
					}
					if (!TextUtils.isEmpty(((Checkin) userCheckins.get(i)).getCreateTime())) {
						content += " @ " + ((Checkin) userCheckins.get(i)).getCreateTime();
					}
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_Content, content));
					// A placeholder drawable goes in when getContent() has a value, and the real
					// image is requested for the same view once the rows exist. Otherwise the view
					// gets an empty string.
					if (!TextUtils.isEmpty(((Checkin) userCheckins.get(i)).getContent())) {
						item.add(new ViewItem(R.id.base_feed_itemforusecheckin_CheckPhoto, R.drawable.productavatar_def_m));
					} else {
						item.add(new ViewItem(R.id.base_feed_itemforusecheckin_CheckPhoto, ""));
					}
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_CheckInText, ((Checkin) userCheckins.get(i)).getIcon()));
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_FromText, ((Checkin) userCheckins.get(i)).getSourceLabel()));
					// The forward, comment and like counters follow one pattern. An empty value
					// puts empty strings in both icon and count; a non-empty value shows the
					// on-icon and uses the value itself as the count.
					if (TextUtils.isEmpty(((Checkin) userCheckins.get(i)).getStatus())) {
						item.add(new ViewItem(R.id.base_feed_itemforusecheckin_ForwardIcon, ""));
						item.add(new ViewItem(R.id.base_feed_itemforusecheckin_ForwardSum, ""));
					} else {
						item.add(new ViewItem(R.id.base_feed_itemforusecheckin_ForwardIcon, R.drawable.checkinforwardicon_on));
						item.add(new ViewItem(R.id.base_feed_itemforusecheckin_ForwardSum, ((Checkin) userCheckins.get(i)).getStatus()));
					}
					if (TextUtils.isEmpty(((Checkin) userCheckins.get(i)).getTag())) {
						item.add(new ViewItem(R.id.base_feed_itemforusecheckin_CommentIcon, ""));
						item.add(new ViewItem(R.id.base_feed_itemforusecheckin_CommentSum, ""));
					} else {
						item.add(new ViewItem(R.id.base_feed_itemforusecheckin_CommentIcon, R.drawable.checkincommenticon_on));
						item.add(new ViewItem(R.id.base_feed_itemforusecheckin_CommentSum, ((Checkin) userCheckins.get(i)).getTag()));
					}
					if (TextUtils.isEmpty(((Checkin) userCheckins.get(i)).getExtra())) {
						item.add(new ViewItem(R.id.base_feed_itemforusecheckin_LikeIcon, ""));
						item.add(new ViewItem(R.id.base_feed_itemforusecheckin_LikeSum, ""));
					} else {
						item.add(new ViewItem(R.id.base_feed_itemforusecheckin_LikeIcon, R.drawable.checkinlikeicon_on));
						item.add(new ViewItem(R.id.base_feed_itemforusecheckin_LikeSum, ((Checkin) userCheckins.get(i)).getExtra()));
					}
					// The FeedID view holds the raw getTime() string, the same value the cursor is
					// parsed from.
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_FeedID, ((Checkin) userCheckins.get(i)).getTime()));
					items.add(item);
					// Only the last entry sets the cursor, so userCursor ends as the parsed
					// getTime() of the final row.
					if (i + 1 == userCheckins.size()) {
						userCursor = NumberUtils.parseInt(((Checkin) userCheckins.get(i)).getTime());
					}
				}
				adapter.setItems(items);
				adapter.showHidden = true;
				// On each fresh render the click listener is replaced, removeAllViews drops
				// earlier rows, and the scroll view jumps to the top before the adapter fills the
				// list.
				listView.setItemClickListener(new FeedCheckinDetailListener(this));
				listView.removeAllViews();
				userScrollView.fullScroll(ScrollView.FOCUS_UP);
				listView.setAdapter(adapter);
				
				// Runs after setAdapter because the child views it looks up exist only once the
				// adapter has filled the list. Child i matches entry i because the list was just
				// emptied.
				for (int i = 0; i < userCheckins.size(); i++) {
					// Entries with a getComment() value reveal the row's forward panel and start a
					// ForwardInfoLoader with the entry's photo URL and comment.
					if (!TextUtils.isEmpty(((Checkin) userCheckins.get(i)).getComment())) {
						LinearLayout forwardInfo = (LinearLayout) listView.getChildAt(i).findViewById(R.id.base_feed_itemforusecheckin_ForwardLayout);
						forwardInfo.setVisibility(View.VISIBLE);
						new ForwardInfoLoader(this, forwardInfo, ((Checkin) userCheckins.get(i)).getPhotoUrl(), ((Checkin) userCheckins.get(i)).getComment()).execute();
					}
					if (!TextUtils.isEmpty(((Checkin) userCheckins.get(i)).getType())) {
						ImageView avaratImage = (ImageView)listView.getChildAt(i).findViewById(R.id.base_feed_itemforusecheckin_UserAvarat);
						new AsyncImageLoader(this, avaratImage, "s", ((Checkin) userCheckins.get(i)).getType());
					}
					if (!TextUtils.isEmpty(((Checkin) userCheckins.get(i)).getContent())) {
						ImageView checkinImage = (ImageView)listView.getChildAt(i).findViewById(R.id.base_feed_itemforusecheckin_CheckPhoto);
						new AsyncImageLoader(this, checkinImage, "m", ((Checkin) userCheckins.get(i)).getContent());
					}
				}
				// Set only after a non-null batch has rendered, so a null batch lets a later call
				// try again.
				userLoaded = true;
			}
		}
	}
	
	/**
	 * Unlike showUserCheckins, this ignores userLoaded and neither clears the list nor scrolls. It
	 * reads userShownCount as the offset of the first new row and adds the batch size only at the
	 * end.
	 */
	public final void appendUserCheckins() {
		// A null or short batch marks the end of the feed: the more row stays visible, but its
		// button is disabled with a different label. A batch of 10 or more leaves the button as it
		// was.
		if (userCheckins == null || userCheckins.size() < 10) {
			findUserLayout.setVisibility(View.GONE);
			userGetMoreLayout.setVisibility(View.VISIBLE);
			userGetMoreButton.setText(":( 只有怎么多了！别点我了");
			userGetMoreButton.setEnabled(false);
		}
		
		if (userCheckins != null) {
			LinearLayoutForListView listView = (LinearLayoutForListView) findViewById(R.id.tab_feed_user_listview);
			ItemAdapter adapter = new ItemAdapter(TabFeedActivity.this, R.layout.base_feed_itemforusercheckin);
			ArrayList<ArrayList<ViewItem>> items = new ArrayList<ArrayList<ViewItem>>();
			for (int i = 0; i < userCheckins.size(); i++) {
				ArrayList<ViewItem> item = new ArrayList<ViewItem>();
				if ("1".equals(((Checkin) userCheckins.get(i)).getCategory())) {
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_UserAvarat, R.drawable.useravatar_boy_s));
				} else {
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_UserAvarat, R.drawable.useravatar_girl_s));
				}
				item.add(new ViewItem(R.id.base_feed_itemforusecheckin_UserNickName, ((Checkin) userCheckins.get(i)).getDistrict()));
				item.add(new ViewItem(R.id.base_feed_itemforusecheckin_CheckInCreatedAt, ((Checkin) userCheckins.get(i)).getDecodedText()));
				String content = "";
				if (!TextUtils.isEmpty(((Checkin) userCheckins.get(i)).getPlace())) {
					content = ((Checkin) userCheckins.get(i)).getPlace();
				}
				if (!TextUtils.isEmpty(((Checkin) userCheckins.get(i)).getCreateTime())) {
					content += " @ " + ((Checkin) userCheckins.get(i)).getCreateTime();
				}
				item.add(new ViewItem(R.id.base_feed_itemforusecheckin_Content, content));
				if (!TextUtils.isEmpty(((Checkin) userCheckins.get(i)).getContent())) {
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_CheckPhoto, R.drawable.productavatar_def_m));
				} else {
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_CheckPhoto, ""));
				}
				item.add(new ViewItem(R.id.base_feed_itemforusecheckin_CheckInText, ((Checkin) userCheckins.get(i)).getIcon()));
				item.add(new ViewItem(R.id.base_feed_itemforusecheckin_FromText, ((Checkin) userCheckins.get(i)).getSourceLabel()));
				if (TextUtils.isEmpty(((Checkin) userCheckins.get(i)).getStatus())) {
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_ForwardIcon, ""));
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_ForwardSum, ""));
				} else {
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_ForwardIcon, R.drawable.checkinforwardicon_on));
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_ForwardSum, ((Checkin) userCheckins.get(i)).getStatus()));
				}
				if (TextUtils.isEmpty(((Checkin) userCheckins.get(i)).getTag())) {
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_CommentIcon, ""));
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_CommentSum, ""));
				} else {
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_CommentIcon, R.drawable.checkincommenticon_on));
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_CommentSum, ((Checkin) userCheckins.get(i)).getTag()));
				}
				if (TextUtils.isEmpty(((Checkin) userCheckins.get(i)).getExtra())) {
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_LikeIcon, ""));
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_LikeSum, ""));
				} else {
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_LikeIcon, R.drawable.checkinlikeicon_on));
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_LikeSum, ((Checkin) userCheckins.get(i)).getExtra()));
				}
				item.add(new ViewItem(R.id.base_feed_itemforusecheckin_FeedID, ((Checkin) userCheckins.get(i)).getTime()));
				items.add(item);
				if (i + 1 == userCheckins.size()) {
					userCursor = NumberUtils.parseInt(((Checkin) userCheckins.get(i)).getTime());
				}
			}
			adapter.setItems(items);
			adapter.showHidden = true;
			// Installs a different listener class from the one used after a fresh render, and sets
			// the adapter without calling removeAllViews.
			listView.setItemClickListener(new FeedCheckinOpenListener(this));
			listView.setAdapter(adapter);
			
			for (int i = 0; i < userCheckins.size(); i++) {
				if (!TextUtils.isEmpty(((Checkin) userCheckins.get(i)).getComment())) {
					// Offsets by the rows already shown, so with 12 rows shown and a batch of 5,
					// the new entries are children 12 to 16. The lookup assumes setAdapter added
					// the new rows after the old ones.
					LinearLayout forwardInfo = (LinearLayout) listView.getChildAt(userShownCount + i).findViewById(R.id.base_feed_itemforusecheckin_ForwardLayout);
					forwardInfo.setVisibility(View.VISIBLE);
					new ForwardInfoLoader(this, forwardInfo, ((Checkin) userCheckins.get(i)).getPhotoUrl(), ((Checkin) userCheckins.get(i)).getComment()).execute();
				}
				if (!TextUtils.isEmpty(((Checkin) userCheckins.get(i)).getType())) {
					ImageView avaratImage = (ImageView)listView.getChildAt(userShownCount + i).findViewById(R.id.base_feed_itemforusecheckin_UserAvarat);
					new AsyncImageLoader(this, avaratImage, "s", ((Checkin) userCheckins.get(i)).getType());
				}
				if (!TextUtils.isEmpty(((Checkin) userCheckins.get(i)).getContent())) {
					ImageView checkinImage = (ImageView)listView.getChildAt(userShownCount + i).findViewById(R.id.base_feed_itemforusecheckin_CheckPhoto);
					new AsyncImageLoader(this, checkinImage, "m", ((Checkin) userCheckins.get(i)).getContent());
				}
			}
			// Updated only after the lookups, because the loop above needs the offset of the first
			// new row. With the example above, it becomes 17.
			userShownCount += userCheckins.size();
		}
	}
	
	/**
	 * On the venue tab the find prompt stays hidden; the "more" row follows the user list's rule.
	 */
	public final void showVenueCheckins() {
		findVenueLayout.setVisibility(View.GONE);
		// Unlike the user tab, a null or short batch hides the more row entirely rather than
		// showing a prompt.
		if (venueCheckins == null || venueCheckins.size() < 10) {
			venueGetMoreLayout.setVisibility(View.GONE);
		} else {
			venueGetMoreLayout.setVisibility(View.VISIBLE);
			venueGetMoreButton.setText("查看更多新鲜事");
			venueGetMoreButton.setEnabled(true);
		}
		// The same once-per-load guard as the user list, using venueLoaded, venueShownCount and
		// venueCursor.
		if (!venueLoaded) {
			if (venueCheckins != null) {
				venueShownCount += venueCheckins.size();
				LinearLayoutForListView listView = (LinearLayoutForListView) findViewById(R.id.tab_feed_venue_listview);
				ItemAdapter adapter = new ItemAdapter(TabFeedActivity.this, R.layout.base_feed_itemforusercheckin);
				ArrayList<ArrayList<ViewItem>> items = new ArrayList<ArrayList<ViewItem>>();
				for (int i = 0; i < venueCheckins.size(); i++) {
					ArrayList<ViewItem> item = new ArrayList<ViewItem>();
					if ("1".equals(((Checkin) venueCheckins.get(i)).getCategory())) {
						item.add(new ViewItem(R.id.base_feed_itemforusecheckin_UserAvarat, R.drawable.useravatar_boy_s));
					} else {
						item.add(new ViewItem(R.id.base_feed_itemforusecheckin_UserAvarat, R.drawable.useravatar_girl_s));
					}
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_UserNickName, ((Checkin) venueCheckins.get(i)).getDistrict()));
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_CheckInCreatedAt, ((Checkin) venueCheckins.get(i)).getDecodedText()));
					String content = "";
					if (!TextUtils.isEmpty(((Checkin) venueCheckins.get(i)).getPlace())) {
						content = ((Checkin) venueCheckins.get(i)).getPlace();
					}
					if (!TextUtils.isEmpty(((Checkin) venueCheckins.get(i)).getCreateTime())) {
						content += " @ " + ((Checkin) venueCheckins.get(i)).getCreateTime();
					}
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_Content, content));
					if (!TextUtils.isEmpty(((Checkin) venueCheckins.get(i)).getContent())) {
						item.add(new ViewItem(R.id.base_feed_itemforusecheckin_CheckPhoto, R.drawable.productavatar_def_m));
					} else {
						item.add(new ViewItem(R.id.base_feed_itemforusecheckin_CheckPhoto, ""));
					}
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_CheckInText, ((Checkin) venueCheckins.get(i)).getIcon()));
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_FromText, ((Checkin) venueCheckins.get(i)).getSourceLabel()));
					if (TextUtils.isEmpty(((Checkin) venueCheckins.get(i)).getStatus())) {
						item.add(new ViewItem(R.id.base_feed_itemforusecheckin_ForwardIcon, ""));
						item.add(new ViewItem(R.id.base_feed_itemforusecheckin_ForwardSum, ""));
					} else {
						item.add(new ViewItem(R.id.base_feed_itemforusecheckin_ForwardIcon, R.drawable.checkinforwardicon_on));
						item.add(new ViewItem(R.id.base_feed_itemforusecheckin_ForwardSum, ((Checkin) venueCheckins.get(i)).getStatus()));
					}
					if (TextUtils.isEmpty(((Checkin) venueCheckins.get(i)).getTag())) {
						item.add(new ViewItem(R.id.base_feed_itemforusecheckin_CommentIcon, ""));
						item.add(new ViewItem(R.id.base_feed_itemforusecheckin_CommentSum, ""));
					} else {
						item.add(new ViewItem(R.id.base_feed_itemforusecheckin_CommentIcon, R.drawable.checkincommenticon_on));
						item.add(new ViewItem(R.id.base_feed_itemforusecheckin_CommentSum, ((Checkin) venueCheckins.get(i)).getTag()));
					}
					if (TextUtils.isEmpty(((Checkin) venueCheckins.get(i)).getExtra())) {
						item.add(new ViewItem(R.id.base_feed_itemforusecheckin_LikeIcon, ""));
						item.add(new ViewItem(R.id.base_feed_itemforusecheckin_LikeSum, ""));
					} else {
						item.add(new ViewItem(R.id.base_feed_itemforusecheckin_LikeIcon, R.drawable.checkinlikeicon_on));
						item.add(new ViewItem(R.id.base_feed_itemforusecheckin_LikeSum, ((Checkin) venueCheckins.get(i)).getExtra()));
					}
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_FeedID, ((Checkin) venueCheckins.get(i)).getTime()));
					items.add(item);
					if (i + 1 == venueCheckins.size()) {
						venueCursor = NumberUtils.parseInt(((Checkin) venueCheckins.get(i)).getTime());
					}
				}
				adapter.setItems(items);
				adapter.showHidden = true;
				// As on the user tab, the fresh render clears old rows and scrolls to the top
				// before setting the adapter, so child i matches entry i below.
				listView.setItemClickListener(new FeedCheckinViewListener(this));
				listView.removeAllViews();
				venueScrollView.fullScroll(ScrollView.FOCUS_UP);
				listView.setAdapter(adapter);
				
				// Only photo and avatar loaders start for venue rows. No forward panel is opened,
				// even for entries with a getComment() value.
				for (int i = 0; i < venueCheckins.size(); i++) {
					if (!TextUtils.isEmpty(((Checkin) venueCheckins.get(i)).getContent())) {
						ImageView checkinImage = (ImageView)listView.getChildAt(i).findViewById(R.id.base_feed_itemforusecheckin_CheckPhoto);
						new AsyncImageLoader(this, checkinImage, "m", ((Checkin) venueCheckins.get(i)).getContent());
					}
					if (!TextUtils.isEmpty(((Checkin) venueCheckins.get(i)).getType())) {
						ImageView avaratImage = (ImageView)listView.getChildAt(i).findViewById(R.id.base_feed_itemforusecheckin_UserAvarat);
						new AsyncImageLoader(this, avaratImage, "s", ((Checkin) venueCheckins.get(i)).getType());
					}
				}
				// Set only when a non-null batch rendered, so a null batch leaves the tab eligible
				// for loading again.
				venueLoaded = true;
			}
		}
	}
	
	/**
	 * Mirrors appendUserCheckins for the venue list: a batch under 10 hides findVenueLayout and
	 * disables the more button, and venueShownCount gives the child offset.
	 */
	public final void appendVenueCheckins() {
		if (venueCheckins == null || venueCheckins.size() < 10) {
			findVenueLayout.setVisibility(View.GONE);
			venueGetMoreLayout.setVisibility(View.VISIBLE);
			venueGetMoreButton.setText(":( 只有怎么多了！别点我了");
			venueGetMoreButton.setEnabled(false);
		}
		
		if (venueCheckins != null) {
			LinearLayoutForListView listView = (LinearLayoutForListView) findViewById(R.id.tab_feed_venue_listview);
			ItemAdapter adapter = new ItemAdapter(TabFeedActivity.this, R.layout.base_feed_itemforusercheckin);
			ArrayList<ArrayList<ViewItem>> items = new ArrayList<ArrayList<ViewItem>>();
			for (int i = 0; i < venueCheckins.size(); i++) {
				ArrayList<ViewItem> item = new ArrayList<ViewItem>();
				if ("1".equals(((Checkin) venueCheckins.get(i)).getCategory())) {
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_UserAvarat, R.drawable.useravatar_boy_s));
				} else {
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_UserAvarat, R.drawable.useravatar_girl_s));
				}
				item.add(new ViewItem(R.id.base_feed_itemforusecheckin_UserNickName, ((Checkin) venueCheckins.get(i)).getDistrict()));
				item.add(new ViewItem(R.id.base_feed_itemforusecheckin_CheckInCreatedAt, ((Checkin) venueCheckins.get(i)).getDecodedText()));
				String content = "";
				if (!TextUtils.isEmpty(((Checkin) venueCheckins.get(i)).getPlace())) {
					content = ((Checkin) venueCheckins.get(i)).getPlace();
				}
				if (!TextUtils.isEmpty(((Checkin) venueCheckins.get(i)).getCreateTime())) {
					content += " @ " + ((Checkin) venueCheckins.get(i)).getCreateTime();
				}
				item.add(new ViewItem(R.id.base_feed_itemforusecheckin_Content, content));
				if (!TextUtils.isEmpty(((Checkin) venueCheckins.get(i)).getContent())) {
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_CheckPhoto, R.drawable.productavatar_def_m));
				} else {
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_CheckPhoto, ""));
				}
				item.add(new ViewItem(R.id.base_feed_itemforusecheckin_CheckInText, ((Checkin) venueCheckins.get(i)).getIcon()));
				item.add(new ViewItem(R.id.base_feed_itemforusecheckin_FromText, ((Checkin) venueCheckins.get(i)).getSourceLabel()));
				if (TextUtils.isEmpty(((Checkin) venueCheckins.get(i)).getStatus())) {
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_ForwardIcon, ""));
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_ForwardSum, ""));
				} else {
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_ForwardIcon, R.drawable.checkinforwardicon_on));
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_ForwardSum, ((Checkin) venueCheckins.get(i)).getStatus()));
				}
				if (TextUtils.isEmpty(((Checkin) venueCheckins.get(i)).getTag())) {
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_CommentIcon, ""));
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_CommentSum, ""));
				} else {
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_CommentIcon, R.drawable.checkincommenticon_on));
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_CommentSum, ((Checkin) venueCheckins.get(i)).getTag()));
				}
				if (TextUtils.isEmpty(((Checkin) venueCheckins.get(i)).getExtra())) {
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_LikeIcon, ""));
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_LikeSum, ""));
				} else {
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_LikeIcon, R.drawable.checkinlikeicon_on));
					item.add(new ViewItem(R.id.base_feed_itemforusecheckin_LikeSum, ((Checkin) venueCheckins.get(i)).getExtra()));
				}
				item.add(new ViewItem(R.id.base_feed_itemforusecheckin_FeedID, ((Checkin) venueCheckins.get(i)).getTime()));
				items.add(item);
				if (i + 1 == venueCheckins.size()) {
					venueCursor = NumberUtils.parseInt(((Checkin) venueCheckins.get(i)).getTime());
				}
			}
			adapter.setItems(items);
			adapter.showHidden = true;
			// Uses yet another listener class, and the adapter is set without clearing, so the new
			// rows are expected after the existing ones.
			listView.setItemClickListener(new FeedCheckinClickListener(this));
			listView.setAdapter(adapter);
			
			for (int i = 0; i < venueCheckins.size(); i++) {
				if (!TextUtils.isEmpty(((Checkin) venueCheckins.get(i)).getContent())) {
					// The same offset rule as the user append: with venueShownCount at 10 and a
					// batch of 3, the new rows are children 10 to 12.
					ImageView checkinImage = (ImageView)listView.getChildAt(venueShownCount + i).findViewById(R.id.base_feed_itemforusecheckin_CheckPhoto);
					new AsyncImageLoader(this, checkinImage, "m", ((Checkin) venueCheckins.get(i)).getContent());
				}
				if (!TextUtils.isEmpty(((Checkin) venueCheckins.get(i)).getType())) {
					ImageView avaratImage = (ImageView)listView.getChildAt(venueShownCount + i).findViewById(R.id.base_feed_itemforusecheckin_UserAvarat);
					new AsyncImageLoader(this, avaratImage, "s", ((Checkin) venueCheckins.get(i)).getType());
				}
			}
			// Added after the loop, so the lookups above used the offset from before the append.
			venueShownCount += venueCheckins.size();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only request code 1 is handled, and only a RESULT_OK reply hides dismissView. Other
		// codes and results leave the screen unchanged.
		switch (requestCode) {
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				if (dismissView != null) {
					dismissView.setVisibility(View.GONE);
				}
			}
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
        // Only the first back event of a press opens the exit confirmation, so a held key does not
        // reopen it. Every key returns false, reporting the event as unhandled, and the superclass
        // handler is never called.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) { 
        	UiUtils.showExitConfirm(this);
        } 
        return false; 
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_feed);
        // Hands this screen's tag to the base activity's activityTag field.
        activityTag = tag;
        
        // Every view that showUserTab touches is looked up before it runs below, since it uses
        // both tab buttons and both layouts.
        userScrollView = (ScrollView) findViewById(R.id.tab_feed_user_scrollView);
        venueScrollView = (ScrollView) findViewById(R.id.tab_feed_venue_scrollView);
        userLayout = (RelativeLayout) findViewById(R.id.tab_feed_user_linearLayout);
        venueLayout = (RelativeLayout) findViewById(R.id.tab_feed_venue_linearLayout);
        
        userTabButton = (Button) findViewById(R.id.tab_feed_Bar_user_button);
        randomTabButton = (Button) findViewById(R.id.tab_feed_Bar_random_button);
        
        moreButton = (ImageButton) findViewById(R.id.tab_feed_Bar_more_imageButton);
        addFeedButton = (ImageButton) findViewById(R.id.tab_feed_Bar_addfeed_imageButton);
        findUserButton = (Button) findViewById(R.id.tab_feed_FindUser);
        inviteUserButton = (Button) findViewById(R.id.tab_feed_InviteUser);
        findUserLayout = (LinearLayout) findViewById(R.id.tab_feed_FindUser_Layout);
        userGetMoreLayout = (LinearLayout) findViewById(R.id.tab_feed_UserGetMore_Layout);
        findVenueLayout = (LinearLayout) findViewById(R.id.tab_feed_FindVenue_Layout);
        venueGetMoreLayout = (LinearLayout) findViewById(R.id.tab_feed_VenueGetMore_Layout);
        userGetMoreButton = (Button) findViewById(R.id.tab_feed_UserGetMore);
        findMoreUserButton = (Button) findViewById(R.id.tab_feed_FindMoreUser);
        findVenueButton = (Button) findViewById(R.id.tab_feed_FindVenue);
        venueGetMoreButton = (Button) findViewById(R.id.tab_feed_VenueGetMore);
        
        // Each listener is built with this activity, so its clicks act on this instance's fields
        // and methods.
        userTabButton.setOnClickListener(new TabFeedUserTabClickListener(this));
        randomTabButton.setOnClickListener(new TabFeedVenueTabClickListener(this));
        moreButton.setOnClickListener(new TabFeedRefreshListener(this));
        addFeedButton.setOnClickListener(new FeedPostClickListener(this));
        userGetMoreButton.setOnClickListener(new FeedLoadFourClickListener(this));
        venueGetMoreButton.setOnClickListener(new FeedLoadFiveClickListener(this));
        findUserButton.setOnClickListener(new FeedFindUserClickListener(this));
        findMoreUserButton.setOnClickListener(new FeedFindMoreUserClickListener(this));
        inviteUserButton.setOnClickListener(new NoOpClickListener2(this));
        findVenueButton.setOnClickListener(new FindVenueByNameClickListener(this));
        
        // Starts on the user tab, which begins the first user-feed load because userLoaded is
        // still false.
        showUserTab();
        // Hidden after its listener is set, so the invite button stays off screen even though it
        // has a handler.
        inviteUserButton.setVisibility(View.GONE);
        
    	feedReceiver = new FeedReloadReceiver(this);
    	FeedReloadReceiver receiver = feedReceiver;
    	// The receiver hears only broadcasts carrying this one action.
    	IntentFilter filter = new IntentFilter();
    	filter.addAction("com.haoke.intent.action.reloadfeed");
    	// This registers through the receiver's activity. onDestroy unregisters through that
    	// same context, and the two calls must stay paired.
    	receiver.activity.registerReceiver(receiver, filter);
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is shown.
		return false;
	}
	
	@Override
    protected void onDestroy() {
		FeedReloadReceiver receiver = feedReceiver;
		// Unregisters through receiver.activity, the context it was registered with in onCreate,
		// before handing off to super.onDestroy.
		receiver.activity.unregisterReceiver(receiver);
		super.onDestroy();
	}
}
