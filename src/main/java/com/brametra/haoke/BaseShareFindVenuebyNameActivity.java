/*
 * Lets the user search for venues by keyword and hands the chosen venue's id, name, latitude and
 * longitude back to the caller as the activity result. onCreate sets the screen up only when the
 * intent carries the start-for-result extra; otherwise it finishes at once. In that branch it
 * binds the views, attaches the listeners and starts a VenueSearchTask in search mode.
 * showSearching and hideSearching lock and unlock the keyword box and search button around the
 * progress row. showVenues turns a TagList of Venue objects into list rows, and returnVenue packs
 * the result and closes the screen, either directly or after a sub-activity answers request 994.
 */
package com.brametra.haoke;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brametra.haoke.base.ItemAdapter;
import com.brametra.haoke.base.LinearLayoutForListView;
import com.brametra.haoke.base.ViewItem;
import com.brametra.haoke.image.NumberUtils;
import com.brametra.haoke.types.TagList;
import com.brametra.haoke.types.Venue;

import java.util.ArrayList;

/**
 * @description 查找网点（根据关键词）
 */
public class BaseShareFindVenuebyNameActivity extends BaseActivity
{
	/**
	 * This value is also used as activityTag in onCreate.
	 */
	private final String logTag = "TabShareFindVenuebyNameActivity";

	/**
	 * These views are looked up only in the start-for-result branch of onCreate; when that extra
	 * is absent the activity finishes and they stay null.
	 */
	EditText keywordsEdit ;
	Button searchButton ;
	LinearLayout addNewVenueLayout ;
	LinearLayout progressLayout;
	TextView addNewTips;
	
	private LinearLayout guideLayout;
	TextView searchTips;
	private Button addButton;
	private ProgressDialog progressDialog = null;
	
	TagList venues = null;
	Location location = null;
	/// start for result - add new venue
	private boolean startForResult = false;
	/**
	 * Passed to the VenueSearchTask started at the end of onCreate; addMode is never passed in
	 * this class.
	 */
	private final int searchMode = 1;
	@SuppressWarnings("unused")
	private final int addMode = 2;

    /**
     * 搜索开始：收起输入法，禁用输入并显示进度
     */
    void showSearching()
    {
    	// The keyboard is closed through the edit box's window token, so keywordsEdit must already
    	// be bound by onCreate.
    	InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    	imm.hideSoftInputFromWindow(keywordsEdit.getWindowToken(), 0);
    	keywordsEdit.setEnabled(false);
    	searchButton.setEnabled(false);
    	progressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 搜索结束：恢复输入并隐藏进度
     */
    void hideSearching()
    {
    	keywordsEdit.setEnabled(true);
    	searchButton.setEnabled(true);
    	progressLayout.setVisibility(View.GONE);
    }
	
    /**
     * 显示搜索到的网点列表
     */
    public final void showVenues(final TagList items)
	{
    	// The guide is shown even for an empty result; a null or empty list returns here, so rows
    	// from an earlier search stay in the list.
    	guideLayout.setVisibility(View.VISIBLE);
    	if(items == null || items.isEmpty())
    	{
    		return;
    	}
    	// 初始化ListView的显示
    	LinearLayoutForListView venueListView = (LinearLayoutForListView) this.findViewById(R.id.base_share_findvenuebyname_SearchList);
    	// Each row is a list of ViewItem entries, each pairing a view id in the venue row layout
    	// with the value or drawable to put in it.
    	ItemAdapter listAdapter = new ItemAdapter(this,R.layout.base_venueinfolistitem);
    	ArrayList<ArrayList<ViewItem>> listItems = new ArrayList<ArrayList<ViewItem>>();
    	for(int i=0;i<items.size();++i)
		{
    		if(debugEnabled) Log.d(logTag,((Venue) items.get(i)).getAddress());
    		ArrayList<ViewItem> item = new ArrayList<ViewItem>();
    		item.add(new ViewItem(R.id.base_venueinfolistitem_Avarat_img, R.drawable.venueavatar_def_s));  
    		item.add(new ViewItem(R.id.base_venueinfolistitem_VenueName, ((Venue) items.get(i)).getAddress()));  
    		
    		// The rating drawable is picked by twice the check-in count, e.g. count "3" gives
    		// "star_rating_6".
    		String starId =	"star_rating_" + 2*NumberUtils.parseInt(((Venue) items.get(i)).getCheckinCount());
    		item.add(new ViewItem(R.id.base_venueinfolistitem_star_rating, getResourceId(starId, "drawable", getResources())));  
    		// With a description such as "30" the price reads as the yuan string followed by "30";
    		// with no description both the price tips label and the price value are set to empty
    		// text.
    		String priceText = "" ;
    		if(!TextUtils.isEmpty(((Venue) items.get(i)).getDescription()))
    		{
    			priceText = getResources().getString(R.string.yuan)+ ((Venue) items.get(i)).getDescription() ;
    		}
    		else 
    		{
    			item.add(new ViewItem(R.id.base_venueinfolistitem_PerConsume_Tips, "")); 
			}
    		item.add(new ViewItem(R.id.base_venueinfolistitem_PerConsume, priceText));  
    		item.add(new ViewItem(R.id.base_venueinfolistitem_VenueContent, ((Venue) items.get(i)).getDisplayName()));  
    		item.add(new ViewItem(R.id.base_venueinfolistitem_VenueDistance, ((Venue) items.get(i)).getDistanceText(this.location))); 
    		// The hidden id slot is filled from getTel, the same value onActivityResult passes to
    		// returnVenue as the venue id.
    		item.add(new ViewItem(R.id.base_venueinfolistitem_VenueID, ((Venue) items.get(i)).getTel()));
    		item.add(new ViewItem(R.id.base_venueinfolistitem_VenueLat, ((Venue) items.get(i)).getLatitude()));  
    		item.add(new ViewItem(R.id.base_venueinfolistitem_VenueLng, ((Venue) items.get(i)).getLongitude()));  
    		listItems.add(item);
		}
    	
    	listAdapter.setItems(listItems);
    	listAdapter.showHidden = true;
    	venueListView.setItemClickListener(new  VenueItemClickListener2(this));
    	// Rows from an earlier search are removed before the new adapter is attached.
    	venueListView.removeAllViews();
    	venueListView.setAdapter(listAdapter);
	}
 
    public final void returnVenue(String id,String name,String lat,String lng)
    {
    	// The keyboard is dismissed first so that it is closed when the activity finishes.
    	InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    	imm.hideSoftInputFromWindow(keywordsEdit.getWindowToken(), 0);
    	Intent intent = new Intent();
    	// The caller reads the result under these four extra keys; the id is whatever string the
    	// caller of returnVenue passed, which is the venue's tel value in this class.
    	intent.putExtra("intent_extra_venue_id", id);
    	intent.putExtra("intent_extra_venuename", name);
    	intent.putExtra("intent_extra_point_lat", lat);
    	intent.putExtra("intent_extra_point_lng", lng);
    	// 设置结果，并进行传送
    	this.setResult(RESULT_OK,intent);
    	finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	// Only request 994 is handled, and only when the result is OK and carries a venue extra; a
    	// null venue leaves this screen open.
    	switch (requestCode) {
		case 994:
			if (resultCode == RESULT_OK && data.hasExtra("intent_extra_venue")) 
			{
				Venue venue = data.getParcelableExtra("intent_extra_venue");
				if(venue != null)
				{
					returnVenue(venue.getTel(),venue.getAddress(),venue.getLatitude(),venue.getLongitude());
				}
			}
			break;
		}
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
        this.setContentView(R.layout.base_share_findvenuebyname);
		this.activityTag = logTag;
		/// 输入法窗口出现时固定整个窗口的大小
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN); 	
		// The screen is usable only as a picker for a result, so a start without this extra closes
		// it immediately.
		if (this.getIntent().hasExtra("intent_extra_start_for_result"))
		{
			startForResult = true;
			// 返回按钮的处理
			setBackButton(R.id.base_share_findvenuebyname_back);
			// 添加新增网点的功能
			addNewVenueLayout = (LinearLayout) this.findViewById(R.id.base_share_findvenuebyname_AddnewVenue);
			progressLayout = (LinearLayout) this.findViewById(R.id.base_share_findvenuebyname_ProgressLayout);
			addNewTips = (TextView) this.findViewById(R.id.base_share_findvenuebyname_AddnewTips);
        	// 查询关键词信息编辑控件的取得
        	keywordsEdit = (EditText) this.findViewById(R.id.base_share_findvenuebyname_keywords);
        	searchButton = (Button) this.findViewById(R.id.base_share_findvenuebyname_btn_search);

			// The add-new-venue row starts hidden.
			addNewVenueLayout.setVisibility(View.GONE);
        	guideLayout = (LinearLayout)findViewById(R.id.base_share_findvenuebyname_GuideLayout);
        	addButton = (Button)findViewById(R.id.base_share_findvenuebyname_Add);
        	searchTips = (TextView)findViewById(R.id.base_share_findvenuebyname_SearchTips);

        	addButton.setOnClickListener(new VenueSearchClickListener2(this));
        	searchButton.setOnClickListener(new VenueSearchSubmitClickListener(this));
			addNewVenueLayout.setOnClickListener(new VenueQueryChangedClickListener(this));
			keywordsEdit.addTextChangedListener(new SearchTextWatcher(this));
        	// The first search is started right away in searchMode, after every listener is
        	// attached.
        	new VenueSearchTask(this, searchMode).execute();
		}
		else
		{
			this.finish();
		}
	}
}
