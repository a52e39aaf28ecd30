/*
 * Shows two tabs of nearby content: a product tab with a cover flow of search results and a detail
 * area, and a venue tab with a list of nearby venues. Data is held by the NearbyVenuesLoader in
 * dataManager and requested through loadVenues with integer request codes. Separate listener
 * classes receive this activity and call its static helpers and fill methods to show loading
 * overlays, switch tabs and rebuild views. The productLoaded and venueLoaded flags decide whether
 * switching to a tab starts a new request. Fling gestures page the flipper view and ask the loader
 * for more items when the loaded results run out. Location updates run only between onResume and
 * onPause.
 */
package com.brametra.haoke;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brametra.haoke.base.ItemAdapter;
import com.brametra.haoke.base.LinearLayoutForListView;
import com.brametra.haoke.base.ViewItem;
import com.brametra.haoke.image.NumberUtils;
import com.brametra.haoke.image.RemoteResourceManager;
import com.brametra.haoke.image.UiUtils;
import com.brametra.haoke.types.Item;
import com.brametra.haoke.types.Venue;
import com.brametra.haoke.widget.CoverFlow;
import com.brametra.haoke.widget.HaokeFlipperView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnGestureListener so that onFling can page the flipper view by horizontal swipes. The
 * other gesture callbacks do nothing or return false.
 */
public class TabNearbyActivity extends BaseActivity implements GestureDetector.OnGestureListener{
	//data storage
	private RemoteResourceManager cacheManager;
	
	//menu button
	private ImageButton globeButton;
	private ImageButton refreshButton;

	//Main Tab button 
	Button productTabButton;
	Button venueTabButton;
	
	//Main Tabs.
	private LayoutInflater layoutInflater = null;
	RelativeLayout productLayout = null;
	RelativeLayout venueLayout = null;
	
	//built-in top flive view & sub tabs.
	private TextView subTitle;
	private ImageView todosImage;
	private TextView todos;
	private TextView itemName;
	private TextView userName;
	private TextView createAt;
	private TextView from;
	
	private GestureDetector  gestureDetector;
	private CoverFlow coverFlow;
	HaokeFlipperView flipperView;
	
	//built-in venue layout
	TextView keywords;
	private Button searchButton;
	private LinearLayout getMoreLayout = null;
	private LinearLayout guideLayout = null;
	private Button getMoreButton;
	private Button addVenueButton;
	
	//empty layout
	RelativeLayout emptyLayout;
	private Button emptyButton;
	
	//data loader
	NearbyVenuesLoader dataManager = new NearbyVenuesLoader(this);
	
	//status
	Location location = null;
	boolean productLoaded = false;
	boolean venueLoaded = false;
	boolean locationReady = false;
	boolean noMoreVenues = false;
	
	private final String logTag = "TabNearbyActivity";
	/**
	 * Request codes passed to loadVenues. requestTab handles only the nearby and venue codes, and
	 * onFling sends the more-items code itself.
	 */
	private final int requestTypeNearby = 1;
	private final int requestTypeVenue = 2;
	private final int requestTypeBoth = 3;
	private final int requestTypeMoreItems =4;
	private final int requestTypeMoreVenues = 5;
	/**
	 * moreLoaded and filtered are boxed Booleans, so comparing them with == false unboxes them. A
	 * null value there would throw.
	 */
	int pendingCount = 0;
	int loadedCount = 0;
	/**
	 * Once true, onFling stops asking for more items, and the value is passed on to
	 * flipperView.setItems.
	 */
	Boolean moreLoaded = false;
	Boolean filtered = false;
	
	/**
	 * pageSize is the number of results per flipper page. pageLimit is the page at which forward
	 * flings stop ordinary paging.
	 */
	private final int pageSize = 10;
	int currentPage = 0;
	int pageLimit = 10;
	boolean busy = false;
	
	/**
	 * Remembered so that refreshCoverFlow can restore the same cover and details after it builds a
	 * new adapter.
	 */
	private int selectedIndex = 0;
	
	/**
	 * Fills the detail views from the result at index and records that index. The index must be
	 * inside getSearchResults, or the list lookup throws. The genre text and its icon are both
	 * hidden when the genre is empty.
	 */
	private void showItem(int index) {
		Item current = (Item) dataManager.getSearchResults().get(index);
		if (!TextUtils.isEmpty(current.getGenre())) {
			todos.setVisibility(View.VISIBLE);
			todosImage.setVisibility(View.VISIBLE);
			todos.setText(current.getGenre());
		}
		else {
			todos.setVisibility(View.GONE);	
			todosImage.setVisibility(View.GONE);	
		}
		if (!TextUtils.isEmpty(current.getStatus())) {
			// With a non-empty status the text is rating@status. A rating of "4" and a status of
			// "Cafe" give "4@Cafe", and an empty rating gives "@Cafe".
			itemName.setText(((TextUtils.isEmpty(current.getRating())) ? "" : current.getRating())
					+ "@" + ((TextUtils.isEmpty(current.getStatus())) ? "" : current.getStatus()));
		}
		else {
			itemName.setText((TextUtils.isEmpty(current.getRating())) ? "" : current.getRating());			
		}
		// Null or empty fields are shown as "" through TextUtils.isEmpty rather than as "null".
		userName.setText((TextUtils.isEmpty(current.getCreateTime())) ? "" : current.getCreateTime());		
		createAt.setText((TextUtils.isEmpty(current.getSummary())) ? "" : current.getSummary());
		from.setText(current.getPlatformLabel());
		selectedIndex = index;
		return;
	}

	/**
	 * Starts a load at page 0 for the nearby or venue code. Any other code is ignored silently.
	 */
	private void requestTab(int id) {
		switch (id) {
		case requestTypeNearby:
			dataManager.loadVenues(requestTypeNearby, 0);
			break;
		case requestTypeVenue:
			dataManager.loadVenues(requestTypeVenue, 0);
			break;
		}
	} 

	/**
	 * Binds every view, hands each button a listener object that holds this activity, and then
	 * opens the product tab. Opening that tab starts the first load.
	 */
	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_nearby);
		activityTag = logTag;
		this.cacheManager = app.getCacheManager();

		layoutInflater = LayoutInflater.from(this);
		
		//initialize built-in top flipper view & tab buttons & textview
		productLayout = (RelativeLayout)this.findViewById(R.id.tab_nearby_product_linearLayout);
		venueLayout = (RelativeLayout)this.findViewById(R.id.tab_nearby_venue_linearLayout);

		keywords = (TextView)this.findViewById(R.id.tab_nearby_venue_keywords);
		searchButton = (Button)this.findViewById(R.id.tab_nearby_venue_btn_search);
		getMoreLayout = (LinearLayout)this.findViewById(R.id.tab_nearby_venue_GetMoreLayout);
		guideLayout = (LinearLayout)this.findViewById(R.id.tab_nearby_venue_GuideLayout);
		getMoreButton = (Button)this.findViewById(R.id.tab_nearby_venue_GetMore);
		addVenueButton = (Button)this.findViewById(R.id.tab_nearby_venue_Add);
		
		emptyLayout = (RelativeLayout)this.findViewById(R.id.tab_nearby_product_EmptyLayout);
		emptyButton = (Button)this.findViewById(R.id.tab_nearby_product_EmptyBtn);
		
		//initialize menu button 
		globeButton = (ImageButton)this.findViewById(R.id.tab_nearby_Bar_globe_imageButton);
		refreshButton = (ImageButton)this.findViewById(R.id.tab_nearby_Bar_Refresh_imageButton);

		//initialize sub tabs controls reference
		productTabButton = (Button)this.findViewById(R.id.tab_nearby_Bar_product_button);
		venueTabButton = (Button)this.findViewById(R.id.tab_nearby_Bar_venue_button);

		subTitle = (TextView)this.findViewById(R.id.tab_nearby_sub_title);
		todosImage = (ImageView)this.findViewById(R.id.tab_nearby_todos_image);
		todos = (TextView)this.findViewById(R.id.tab_nearby_todos);
		itemName = (TextView)this.findViewById(R.id.tab_nearby_itemname);
		userName = (TextView)this.findViewById(R.id.tab_nearby_uname);
		createAt = (TextView)this.findViewById(R.id.tab_nearby_create_at);
		from = (TextView)this.findViewById(R.id.tab_nearby_from);
		
		// Captured once here. resetLocation is the only shown code that changes it, and it sets it
		// to null.
		location = app.getLocation();
		coverFlow = (CoverFlow)this.findViewById(R.id.tab_nearby_product_FlipperView);
		
		addVenueButton.setOnClickListener(new TabNearbyAddVenueClickListener(this));
		emptyButton.setOnClickListener(new NearbyShareClickListener(this));
		
		//menu button actions
		globeButton.setOnClickListener(new NearbyMapClickListener(this));
		refreshButton.setOnClickListener(new NearbyReloadClickListener(this));
		
		//get more venues handler
		getMoreButton.setOnClickListener(new NearbyMoreClickListener(this));
		
		//main tab button actions
		productTabButton.setOnClickListener(new NearbyProductTabClickListener(this));
		venueTabButton.setOnClickListener(new NearbyVenueTabClickListener(this));
		
		//search venues handler 
		searchButton.setOnClickListener(new NearbySearchClickListener(this));
		
		showProductTab();
	}

	/**
	 * Disables the button of the tab being shown so it cannot be pressed again, and enables the
	 * other one. It hides the keyboard opened for the venue keywords box. It requests nearby data
	 * only while productLoaded is false.
	 */
	final void showProductTab() {
		productTabButton.setEnabled(false);
		venueTabButton.setEnabled(true);

		productLayout.setVisibility(View.VISIBLE);
		venueLayout.setVisibility(View.GONE);
		
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(keywords.getWindowToken(), 0);

		if (productLoaded) {
			//no operation.
		}else {
			requestTab(requestTypeNearby);
		}
	}

	/**
	 * The static helpers take the activity as an argument so that the outside listener classes can
	 * change its views and fields. This one shows both loading overlays and hides the empty
	 * layout.
	 */
	static void showLoading(TabNearbyActivity activity) {
		activity.findViewById(R.id.tab_nearby_product_LoadLayout).setVisibility(View.VISIBLE);
		activity.findViewById(R.id.tab_nearby_venue_LoadLayout).setVisibility(View.VISIBLE);
		activity.emptyLayout.setVisibility(View.GONE);
	}

	static void selectItem(TabNearbyActivity activity, int index) {
		activity.showItem(index);
	}

	static void resetPage(TabNearbyActivity activity) {
		activity.currentPage = 0;
	}

	/**
	 * Hides both overlays but leaves emptyLayout unchanged. Whatever showLoading hid stays hidden
	 * until other code shows it again.
	 */
	static void hideLoading(TabNearbyActivity activity) {
		activity.findViewById(R.id.tab_nearby_product_LoadLayout).setVisibility(View.GONE);
		activity.findViewById(R.id.tab_nearby_venue_LoadLayout).setVisibility(View.GONE);
	}

	//drops the current location and restarts location updates
	static void resetLocation(TabNearbyActivity activity) {
		activity.location = null;
		activity.app.refreshLocation();
		activity.app.stopLocationUpdates();
		activity.app.startLocationUpdates();
	}

	/**
	 * Clearing the flag lets the next showVenueTab request venues again, and lets fillVenueList
	 * rebuild the list instead of returning early.
	 */
	static void resetVenueLoaded(TabNearbyActivity activity) {
		activity.venueLoaded = false;
	}

	/**
	 * Mirrors showProductTab for the venue tab. It reloads only when venueLoaded is false.
	 */
	static void showVenueTab(TabNearbyActivity activity) {
		activity.productTabButton.setEnabled(true);
		activity.venueTabButton.setEnabled(false);

		activity.productLayout.setVisibility(View.GONE);
		activity.venueLayout.setVisibility(View.VISIBLE);

		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.keywords.getWindowToken(), 0);

		if (!activity.venueLoaded) {
			activity.requestTab(activity.requestTypeVenue);
		}
	}
	
	/**
	 * Builds a fresh adapter over the current results and reselects selectedIndex. That index must
	 * still exist in the new results, because showItem reads it directly.
	 */
	public final void refreshCoverFlow() {
		CoverFlowAdapter adapter = new CoverFlowAdapter(this, this);
		coverFlow.setAdapter(adapter);
		coverFlow.setSelection(selectedIndex, true);
		showItem(selectedIndex);
	}

	/**
	 * Sets up the cover flow and selects the first result, so the results must not be empty at
	 * this point. A spacing of minus 80 dip makes the covers overlap, with 20 dip fading edges and
	 * a 500 ms animation.
	 */
	public final void initCoverFlow() {
		gestureDetector = new GestureDetector(this);
		CoverFlowAdapter adapter = new CoverFlowAdapter(this, this);
		coverFlow.setAdapter(adapter);
		
		int fadingEdgeLength = UiUtils.dipToPx(getBaseContext(), 20);
		coverFlow.setFadingEdgeLength(fadingEdgeLength);

		int spacing = UiUtils.dipToPx(getBaseContext(), 80);
		coverFlow.setSpacing(-spacing);

		coverFlow.setSelection(0, true);
		showItem(0);
		
		coverFlow.setAnimationDuration(500);
		
		coverFlow.setOnItemClickListener(new NearbyItemClickListener(this));
		coverFlow.setOnItemSelectedListener(new TabNearbyItemSelectedListener(this));
	}

	// BaseActivity.openVenueSearch is the venue picker; this opens the search by the typed name.
	public final void openVenueNameSearch() {
		// Hides the keyboard first, then passes the typed keywords under the extra
		// "intent_extra_venuename".
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(keywords.getWindowToken(), 0);
		Intent i = new Intent();
		i.setClass(this, BaseFindVenuebyNameActivity.class);
        i.putExtra("intent_extra_venuename", keywords.getText().toString());
        startActivity(i);
	}

	/**
	 * Builds the venue rows only once. It returns early when venueLoaded is set or when there are
	 * no nearby venues. Each row is a list of ViewItem entries, each pairing a view id with the
	 * value to show in it.
	 */
	public final void fillVenueList() {
		if (venueLoaded) {
			//do nothing 
		}
		else {
			if ((dataManager.getNearbyVenues() != null)&&(dataManager.getNearbyVenues().size() > 0)) {
				LinearLayoutForListView lv = (LinearLayoutForListView) findViewById(R.id.tab_nearby_venue_listview); 
				ItemAdapter adapter = new ItemAdapter(this, R.layout.base_venueinfolistitem);
				List<Object> objects = new ArrayList<Object>();

				List<ViewItem> item;
				
				for (int i=0;i<dataManager.getNearbyVenues().size();i++) {
					item = new ArrayList<ViewItem>();
					item.add(new ViewItem(R.id.base_venueinfolistitem_Avarat_img, R.drawable.venueavatar_def_s));
					item.add(new ViewItem(R.id.base_venueinfolistitem_VenueName, ((Venue) dataManager.getNearbyVenues().get(i)).getAddress()));
					// The star rating drawable is looked up by name from twice the check-in count; a
					// count of "3" gives "star_rating_6".
					int v = NumberUtils.toInt(((Venue) dataManager.getNearbyVenues().get(i)).getCheckinCount()) * 2;
					item.add(new ViewItem(R.id.base_venueinfolistitem_star_rating, getResourceId(""+"star_rating_" + v, "drawable", getResources())));
					
					// With a description, the text is the yuan string followed by the description.
					// Without one, the tips view gets "" and the per-consume text stays "".
					String perConsume = "";
					if ((!TextUtils.isEmpty(((Venue) dataManager.getNearbyVenues().get(i)).getDescription()))) {
						perConsume = getResources().getString(R.string.yuan);
						perConsume += ((Venue) dataManager.getNearbyVenues().get(i)).getDescription();
					}
					else {
						item.add(new ViewItem(R.id.base_venueinfolistitem_PerConsume_Tips, ""));
					}
					item.add(new ViewItem(R.id.base_venueinfolistitem_PerConsume, perConsume));
					
					item.add(new ViewItem(R.id.base_venueinfolistitem_VenueContent, ((Venue) dataManager.getNearbyVenues().get(i)).getDisplayName()));
					item.add(new ViewItem(R.id.base_venueinfolistitem_VenueDistance, ((Venue) dataManager.getNearbyVenues().get(i)).getDistanceText(location)));
					item.add(new ViewItem(R.id.base_venueinfolistitem_VenueID, ((Venue) dataManager.getNearbyVenues().get(i)).getTel()));
					objects.add(item);
				}
				
				adapter.setItems(objects);
				adapter.showHidden = true;
				lv.setItemClickListener(new NearbyVenueClickListener(this));
				// Removes the old rows before the new adapter fills the layout, so a rebuild does
				// not add rows below the previous ones.
				lv.removeAllViews();
				lv.setAdapter(adapter);				
				// The flag is set only after the rows are in place. After that, the get-more
				// button and the guide are shown.
				venueLoaded = true;
				getMoreLayout.setVisibility(View.VISIBLE);
				guideLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Builds the same rows from the cached venues, with no venueLoaded check and no
	 * removeAllViews. Row clicks go to NearbyVenueOpenListener instead of
	 * NearbyVenueClickListener.
	 */
	public final void fillMoreVenueList() {
		if ((dataManager.getCachedVenues() == null)||(dataManager.getCachedVenues().isEmpty())) {
			//nothing to show
		}
		else {
			LinearLayoutForListView lv = (LinearLayoutForListView) findViewById(R.id.tab_nearby_venue_listview); 
			ItemAdapter adapter = new ItemAdapter(this, R.layout.base_venueinfolistitem);
			List<Object> objects = new ArrayList<Object>();

			List<ViewItem> item;
			
			for (int i=0;i<dataManager.getCachedVenues().size();i++) {
				item = new ArrayList<ViewItem>();
				item.add(new ViewItem(R.id.base_venueinfolistitem_Avarat_img, R.drawable.venueavatar_def_s));
				item.add(new ViewItem(R.id.base_venueinfolistitem_VenueName, ((Venue) dataManager.getCachedVenues().get(i)).getAddress()));
				int v = NumberUtils.toInt(((Venue) dataManager.getCachedVenues().get(i)).getCheckinCount()) * 2;
				item.add(new ViewItem(R.id.base_venueinfolistitem_star_rating, getResourceId(""+"star_rating_" + v, "drawable", getResources())));
				
				String perConsume = "";
				if ((!TextUtils.isEmpty(((Venue) dataManager.getCachedVenues().get(i)).getDescription()))) {
					perConsume = getResources().getString(R.string.yuan);
					perConsume += ((Venue) dataManager.getCachedVenues().get(i)).getDescription();
				}
				else {
					item.add(new ViewItem(R.id.base_venueinfolistitem_PerConsume_Tips, ""));
				}
				item.add(new ViewItem(R.id.base_venueinfolistitem_PerConsume, perConsume));
				
				item.add(new ViewItem(R.id.base_venueinfolistitem_VenueContent, ((Venue) dataManager.getCachedVenues().get(i)).getDisplayName()));
				item.add(new ViewItem(R.id.base_venueinfolistitem_VenueDistance, ((Venue) dataManager.getCachedVenues().get(i)).getDistanceText(location)));
				item.add(new ViewItem(R.id.base_venueinfolistitem_VenueID, ((Venue) dataManager.getCachedVenues().get(i)).getTel()));
				objects.add(item);
			}
			
			adapter.setItems(objects);
			adapter.showHidden = true;
			lv.setItemClickListener(new NearbyVenueOpenListener(this));
			lv.setAdapter(adapter);
		}
	}
	
	/**
	 * Returning false means no options menu is shown.
	 */
	@Override public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	/**
	 * Location updates run only while the activity is in the foreground. onPause stops them again.
	 */
	@Override protected void onResume() {
		super.onResume();
		app.startLocationUpdates();
	}

	@Override public void onPause() {
		super.onPause();
		app.stopLocationUpdates();
	}
	
	@Override public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

	/**
	 * An initial Back press, with repeat count 0, asks for exit confirmation. Both branches return
	 * false, so no key is reported as handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			UiUtils.showExitConfirm(this);
			return false;
		}
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * A swipe distance is e1.getX minus e2.getX. For example, from 400 to 250 gives 150, which is
	 * over 100, so the next page is shown. Below -100 the previous page is shown. Flings are
	 * ignored while busy is set or while there are no results.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (!busy) {
			if (dataManager.getSearchResults() != null) {
				// A backward fling on page 0 is ignored, so the backward branch below never takes
				// currentPage under 0.
				if ((currentPage == 0)&&((e1.getX() - e2.getX()) < -100)) {
					return false;
				}
				// At or past pageLimit, a forward fling advances one last page with the title tips
				// only when currentPage is at least 10 and moreLoaded is false. Setting moreLoaded
				// then blocks any later advance here.
				if (currentPage >= pageLimit && e1.getX() - e2.getX() > 100) {
					if ((currentPage >= 10) && (moreLoaded == false)) {
						currentPage ++;
						flipperView.showNextPage();
						flipperView.showTitleTips();
						moreLoaded = true;
					}
					return false;
				}
				if (e1.getX() - e2.getX() > 100) {
					flipperView.showNextPage();
					currentPage ++;
					// Loaded results cover the new page only if their count exceeds currentPage *
					// pageSize; with 25 results, page 2 is shown (25 > 20) but page 3 (25 > 30
					// fails) triggers a load of more items unless moreLoaded is set.
					if (dataManager.getSearchResults().size()>currentPage * pageSize) {
						flipperView.setItems(dataManager.getSearchResults(), moreLoaded);
					}
					else if (moreLoaded == false)
					{
						dataManager.loadVenues(requestTypeMoreItems, 0);
					}
					return true;
				} else if (e1.getX() - e2.getX() < -100) {
					flipperView.showPreviousPage();
					// The page is moved back and the same results are given to the flipper again,
					// with no new load.
					currentPage --;
					flipperView.setItems(dataManager.getSearchResults(), moreLoaded);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The long-press and show-press callbacks do nothing. onDown, onScroll and onSingleTapUp
	 * return false and leave those events unconsumed.
	 */
	@Override
	public void onLongPress(MotionEvent e) {
		return;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		return;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
