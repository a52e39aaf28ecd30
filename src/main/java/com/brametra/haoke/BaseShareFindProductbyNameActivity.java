/*
 * Lets the user search for a product by name and returns the chosen name, or an item id, to the
 * activity that launched it. onCreate continues only when the intent carries
 * "intent_extra_start_for_result". It then binds the views and listeners, and runs
 * ShareProductSearchTask right away if a venue id was given. showItems renders a result list, and
 * the showSearchProgress and hideSearchProgress helpers lock and unlock the search box around a
 * search. returnItemName replies under "intent_extra_itemname", the key that BaseShareActivity
 * reads for request code 993.
 */
package com.brametra.haoke;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brametra.haoke.base.ItemAdapter;
import com.brametra.haoke.base.LinearLayoutForListView;
import com.brametra.haoke.base.ViewItem;
import com.brametra.haoke.types.Item;
import com.brametra.haoke.types.TagList;

import java.util.ArrayList;
import java.util.List;

public class BaseShareFindProductbyNameActivity extends BaseActivity {

	private final String logTag = "TabShareFindProductbyNameActivity";

	/**
	 * The request code onActivityResult handles; results under any other code are ignored.
	 */
	private final int requestCodeItem = 1;	
	private final int resultCodeRetry = 2;

	private LinearLayoutForListView listView;
	LinearLayout addNewProductLayout;
	
	LinearLayout progressLayout;
	TextView addNewTipsText;
	
	EditText keywordsEdit;
	ImageButton searchButton;

	private Location location = null;

	TagList items;

	private boolean startForResult = false;
	
	/**
	 * Stays null unless the intent supplies a venue id, and only a non-null value triggers the
	 * initial search.
	 */
	String venueId = null;

	/**
	 * Hides the keyboard and disables the keyword box and search button while the progress row
	 * shows. hideSearchProgress undoes everything except the keyboard.
	 */
	static void showSearchProgress(BaseShareFindProductbyNameActivity activity) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(activity.keywordsEdit.getWindowToken(), 0);
		activity.keywordsEdit.setEnabled(false);
		activity.searchButton.setEnabled(false);
		activity.progressLayout.setVisibility(View.VISIBLE);
	}

	static void hideSearchProgress(BaseShareFindProductbyNameActivity activity) {
		activity.keywordsEdit.setEnabled(true);
		activity.searchButton.setEnabled(true);
		activity.progressLayout.setVisibility(View.GONE);
	}

	/**
	 * A null or empty result returns early, so the previous rows stay on screen.
	 */
	public final void showItems(TagList newItems) {

		if (newItems == null || newItems.isEmpty()) {
			return;
		}

		ItemAdapter adapter = new ItemAdapter(this,
				R.layout.base_productinfolistitem_forcheckin);
		List<List<ViewItem>> showItems = new ArrayList<List<ViewItem>>();

		for (int i = 0; i < newItems.size(); i++) {
			List<ViewItem> item = new ArrayList<ViewItem>();
			// Both the visible name view and the id view are filled from the item's getRating
			// value.
			item.add(new ViewItem(
					R.id.base_productinfolistitem_productName,
					((Item) newItems.get(i)).getRating()));
			item.add(new ViewItem(
					R.id.base_productinfolistitem_productID,
					((Item) newItems.get(i)).getRating()));

			showItems.add(item);
		}

		adapter.setItems(showItems);
		adapter.showHidden = true;

		listView.setItemClickListener(new ProductNameClickListener(this));

		// Clears earlier results before the new adapter adds its rows.
		listView.removeAllViews();
		listView.setAdapter(adapter);
	}

	/**
	 * Closes the keyboard before finishing, then replies RESULT_OK with the chosen name.
	 */
	public final void returnItemName(String itemName){
		
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(keywordsEdit.getWindowToken(), 0);
		
		Intent intent = new Intent();
		intent.putExtra("intent_extra_itemname", itemName);
		setResult(RESULT_OK, intent);
		finish();		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent returnIntent) {

		switch (requestCode) {
		case requestCodeItem:
			// With an item id, the reply is RESULT_OK carrying that id. Without one, finish runs
			// with no result set, so the caller receives the default RESULT_CANCELED. finish is
			// called again after the first call in either case.
			if (resultCode == RESULT_OK) {
				if (returnIntent.hasExtra("intent_extra_item_id")) {
					String itemId = returnIntent
							.getStringExtra("intent_extra_item_id");
					Intent intent = new Intent();
					intent.putExtra("intent_extra_item_id", itemId);
					setResult(RESULT_OK, intent);
					finish();
				}
				finish();
			} else if (resultCode == 1) {
				setResult(1, new Intent());
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.base_share_findproductbyname);

		this.activityTag = this.logTag;
		Window window = getWindow();
		// Pans the window instead of resizing it so the keyword box stays visible above the
		// keyboard.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		// Without the start-for-result extra the activity closes, and no views are bound.
		if (getIntent().hasExtra("intent_extra_start_for_result")) {
			if(getIntent().hasExtra("intent_extra_venue_id")){
				venueId = getIntent().getStringExtra("intent_extra_venue_id");
			}
			startForResult = true;

			setBackButton(R.id.base_share_findproductbyname_back);

			listView = (LinearLayoutForListView) findViewById(R.id.base_share_findproductbyname_listview);
			addNewProductLayout = (LinearLayout) findViewById(R.id.base_share_findproductbyname_AddnewProduct);
			progressLayout = (LinearLayout) findViewById(R.id.base_share_findproductbyname_ProgressLayout);
			addNewTipsText = (TextView)findViewById(R.id.base_share_findproductbyname_AddnewTips);
			keywordsEdit = (EditText) findViewById(R.id.base_share_findproductbyname_keywords);
			searchButton = (ImageButton) findViewById(R.id.base_share_findproductbyname_btn_search);

			// The add-new row starts hidden.
			addNewProductLayout.setVisibility(View.GONE);
			searchButton.setOnClickListener(new FindProductByNameClickListener(this));
			addNewProductLayout.setOnClickListener(new AddNewProductClickListener(this));
			keywordsEdit.addTextChangedListener(new SearchTextWatcher2(this));

			location = app.getLocation();

			if(venueId != null){
				// Searches immediately with argument 1, but only when a venue id was supplied.
				new ShareProductSearchTask(this, 1).execute();
			}
		} else {
			finish();
		}
	}
}
