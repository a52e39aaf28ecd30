/*
 * Searches venues and lists them, either near the user or by name. onCreate starts a
 * VenueSearchTask2 at once: in nearby mode when no venue-name extra was passed, or in by-name mode
 * with the name prefilled and the cursor placed after it. showSearchProgress and
 * hideSearchProgress lock and unlock input around a search and toggle the progress layout.
 * showVenues renders result rows and reveals the get-more layout. The location is read once in
 * onCreate and used for every distance shown.
 */
package com.brametra.haoke;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.brametra.haoke.base.ItemAdapter;
import com.brametra.haoke.base.LinearLayoutForListView;
import com.brametra.haoke.base.ViewItem;
import com.brametra.haoke.types.TagList;
import com.brametra.haoke.types.Venue;

import java.util.ArrayList;
import java.util.List;

public class BaseFindVenuebyNameActivity extends BaseActivity {
	final private String tag="BaseFindVenuebyNameActivity";
	private ProgressDialog dialog=null;
	EditText keywordInput;
	ImageButton searchButton;
	/**
	 * Set once in onCreate; distances in showVenues use this fix, not a fresh one.
	 */
	Location location=null;
	LinearLayout progressLayout;
	TagList venues;
	private LinearLayout getMoreLayout=null;
	private LinearLayout guideLayout=null;
	private Button getMoreButton;
	private Button addButton;
	/**
	 * Mode values passed to VenueSearchTask2 to choose a nearby search or a search by name.
	 */
	private final int searchModeNearby=1;
	private final int searchModeByName=2;
	String venueName=null;
	
	/**
	 * Hides the keyboard, disables the keyword box and search button, and shows the progress
	 * layout.
	 */
	static void showSearchProgress(BaseFindVenuebyNameActivity activity){
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(activity.keywordInput.getWindowToken(), 0);
		activity.keywordInput.setEnabled(false);
		activity.searchButton.setEnabled(false);
		activity.progressLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Reverses showSearchProgress and hides the keyboard again in case it reopened.
	 */
	static void hideSearchProgress(BaseFindVenuebyNameActivity activity){
		activity.keywordInput.setEnabled(true);
		activity.searchButton.setEnabled(true);
		activity.progressLayout.setVisibility(View.GONE);
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(activity.keywordInput.getWindowToken(), 0);
	}

	public final void showVenues(TagList foundVenues){
		
		// The guide layout is made visible before the empty check, so it shows even when nothing
		// was found.
		guideLayout.setVisibility(View.VISIBLE);
		if(foundVenues==null || foundVenues.isEmpty()){
			return;
		}
				
		LinearLayoutForListView venueList;

		// Looked up on every call rather than kept in a field.
		venueList = (LinearLayoutForListView) this
				.findViewById(R.id.base_findvenuebyname_listview);
			
		ItemAdapter adapter = new ItemAdapter(this,R.layout.base_venueinfolistitem);
		List<List<ViewItem>> adapterItems=new ArrayList<List<ViewItem>>();
		
		for(int i=0;i<foundVenues.size();i++){
			// Logs each venue only when debugEnabled is set.
			if(debugEnabled)Log.d(tag, ((Venue) foundVenues.get(i)).getAddress());
			
			List<ViewItem> row=new ArrayList<ViewItem>();
			row.add(new ViewItem(R.id.base_venueinfolistitem_Avarat_img,R.drawable.venueavatar_def_s));
			row.add(new ViewItem(R.id.base_venueinfolistitem_VenueName,((Venue) foundVenues.get(i)).getAddress()));
			
			
			// The rating as an int is doubled to pick a drawable by name. For example, a rating of
			// 3 gives index 6 and looks up "star_rating_6".
			int index=com.brametra.haoke.image.NumberUtils.toInt(((Venue) foundVenues.get(i)).getCheckinCount())*2;
			row.add(new ViewItem(R.id.base_venueinfolistitem_star_rating, getResourceId("star_rating_"+index,"drawable",getResources())));
			// With a description, s is the yuan string followed by it, and no tips item is added;
			// with an empty description, s stays "" and the tips view is also set to "", so both
			// views show blank.
			String s="";
			if(!TextUtils.isEmpty(((Venue) foundVenues.get(i)).getDescription())){
				 s=this.getResources().getString(R.string.yuan)+((Venue) foundVenues.get(i)).getDescription();
			}else{
				row.add(new ViewItem(R.id.base_venueinfolistitem_PerConsume_Tips,""));
			}
			row.add(new ViewItem(R.id.base_venueinfolistitem_PerConsume,s));
			row.add(new ViewItem(R.id.base_venueinfolistitem_VenueContent, ((Venue) foundVenues.get(i)).getDisplayName()));
			row.add(new ViewItem(R.id.base_venueinfolistitem_VenueDistance, ((Venue) foundVenues.get(i)).getDistanceText(location)));
			row.add(new ViewItem(R.id.base_venueinfolistitem_VenueID, ((Venue) foundVenues.get(i)).getTel()));
			adapterItems.add(row);
		}
		adapter.setItems(adapterItems);

		adapter.showHidden=true;
		venueList.setItemClickListener(new VenueSearchItemClickListener(this));		
		// Removes the previous rows before the new adapter adds its own.
		venueList.removeAllViews();
		venueList.setAdapter(adapter);
		
		// Only reached when there are results, so get-more stays hidden after an empty search.
		this.getMoreLayout.setVisibility(View.VISIBLE);
		
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_findvenuebyname);
		activityTag=tag;
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
		if(getIntent().hasExtra("intent_extra_venuename")){
			venueName=getIntent().getStringExtra("intent_extra_venuename");
		}
		
		setBackButton(R.id.base_findvenuebyname_back);
		
		keywordInput=(EditText) this.findViewById(R.id.base_findvenuebyname_keywords);
		searchButton=(ImageButton) this.findViewById(R.id.base_findvenuebyname_btn_search);
		progressLayout=(LinearLayout) this.findViewById(R.id.base_findvenuebyname_ProgressLayout);
		getMoreLayout=(LinearLayout) this.findViewById(R.id.base_findvenuebyname_GetMoreLayout);
		guideLayout=(LinearLayout) this.findViewById(R.id.base_findvenuebyname_GuideLayout);
		getMoreButton=(Button) this.findViewById(R.id.base_findvenuebyname_GetMore);
		addButton=(Button) this.findViewById(R.id.base_findvenuebyname_Add);
		
		// Get-more and add each get their own listener object, built around this activity.
		getMoreButton.setOnClickListener(new NoOpVenueSearchListener(this));
		addButton.setOnClickListener(new SearchVenueClickListener(this));
		
		// Taken from the application object before either search mode starts.
		location=app.getLocation();
		
		// An empty or missing name runs the nearby search; a name runs the by-name search with
		// that name.
		if(TextUtils.isEmpty(venueName)){
			VenueSearchTask2 task=new VenueSearchTask2(this,searchModeNearby);
			task.execute();
		}else{
			keywordInput.setText(venueName);
			Editable text = keywordInput.getText();
			
			// Puts the cursor after the prefilled name so typing appends to it.
			Selection.setSelection(text,text.length());
			VenueSearchTask2 task=new VenueSearchTask2(this,searchModeByName);
			task.execute();
		}
		
		// The initial search is already started before the search button gets its listener.
		searchButton.setOnClickListener(new SearchSubmitListener(this));			

	}
	
}
