/*
 * Lists other venues that offer the same product, using the product id and venue id passed as
 * intent extras and held in the shared ProductVenueHolder. onCreate finishes at once if either id
 * is empty; otherwise it calls showProducts. When the holder already has a product list,
 * showProducts builds one adapter row per item, binds the rows to the list, then starts an avatar
 * load for each row. When it has no list yet, showProducts starts a VenueFindTask instead, at most
 * five times over the activity's life.
 */
package com.brametra.haoke;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brametra.haoke.base.ItemAdapter;
import com.brametra.haoke.base.LinearLayoutForListView;
import com.brametra.haoke.base.ViewItem;
import com.brametra.haoke.image.AsyncImageLoader;
import com.brametra.haoke.types.Item;
import com.brametra.haoke.types.TagList;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看其他餐厅是否有相同的菜
 */
public class BaseFindProductInOtherVenuesActivity extends BaseActivity {

	private final String tag = "BaseFindProductInOtherVenuesActivity";
	private LinearLayoutForListView productList;
	private Button moreButton;
	private LinearLayout moreLayout;
	ProductVenueHolder dataProvider = new ProductVenueHolder(this);
	/**
	 * Caps how many VenueFindTask runs showProducts may start: it is decremented before each run,
	 * so once five have started, later calls with no list start nothing.
	 */
	private int retryCount = 5;

	final void showProducts() {

		TextView tip = (TextView) this
				.findViewById(R.id.base_venue_productlist_tips);
		tip.setText("其他餐厅的这个美食");

		if (dataProvider.getProduct() != null) {
			final TagList items = dataProvider.getProduct();
			// The more layout is only ever made visible here, when there are 10 or more items;
			// with 9 it keeps whatever visibility the layout gives it.
			if (items != null && items.size() >= 10) {
				moreLayout.setVisibility(View.VISIBLE);
			}

			// Read once so every row's distance text is measured from the same location.
			final Location center = app.getLocation();
			ItemAdapter newAdapter = new ItemAdapter(this,
					R.layout.base_productinfolistitem);
			List<List<ViewItem>> adapterItems = new ArrayList<List<ViewItem>>();

			// Each row holds eight ViewItems keyed by view id; the avatar starts on the default
			// drawable, which the loader below replaces once the image arrives.
			for (int i = 0; i < items.size(); i++) {
				List<ViewItem> row = new ArrayList<ViewItem>();
				row.add(new ViewItem(R.id.base_productinfolistitem_Avarat_img,
						R.drawable.productavatar_def_m));
				row.add(new ViewItem(R.id.base_productinfolistitem_ProductName,
						((Item) items.get(i)).getRating()));
				row.add(new ViewItem(R.id.base_productinfolistitem_VenueName,
						((Item) items.get(i)).getStatus()));
				row.add(new ViewItem(R.id.base_productinfolistitem_LikeAmount,
						((Item) items.get(i)).getTag()));
				row.add(new ViewItem(R.id.base_productinfolistitem_TodoAmount,
						((Item) items.get(i)).getGenre()));
				row.add(new ViewItem(R.id.base_productinfolistitem_MessageAmount,
						""));
				row.add(new ViewItem(R.id.base_productinfolistitem_Distance,
						((Item) items.get(i)).getDistanceText(center)));
				row.add(new ViewItem(R.id.base_productinfolistitem_productID,
						((Item) items.get(i)).getTitle()));
				adapterItems.add(row);
			}
			newAdapter.setItems(adapterItems);
			newAdapter.showHidden = true;
			productList
					.setItemClickListener(new FindProductClickListener(this));
			// Clears rows from an earlier call so setAdapter does not add to them.
			productList.removeAllViews();
			newAdapter.showHidden = true;
			productList.setAdapter(newAdapter);

			// Assumes that once setAdapter returns, the list has one child per item in item order,
			// so child i is the row for item i.
			for (int i = 0; i < items.size(); i++) {
				ImageView imageView = ((ImageView) productList
						.getChildAt(i).findViewById(
								R.id.base_productinfolistitem_Avarat_img));
				new AsyncImageLoader(this, imageView,
						"m", ((Item) items.get(i)).getImagePath(), (byte) 0);
			}

		} else {
			// A run is only started when a product id is set and retries remain.
			if (dataProvider.getProductId() != null && retryCount > 0) {
				retryCount--;
				new VenueFindTask(this).execute();
			}
		}
		// Set on every call, on both branches, so the button gets a listener even when no list is
		// shown.
		moreButton.setOnClickListener(new FindProductNoOpListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_venue_productlist);
		activityTag = tag;
		productList = (LinearLayoutForListView) findViewById(R.id.base_venue_productlist_listview);
		moreLayout = (LinearLayout) findViewById(R.id.base_venue_productlist_GetMore);
		moreButton = (Button) findViewById(R.id.base_venue_productlist_GetMoreBtn);

		if (getIntent().hasExtra("intent_extra_tag_id")) {
			String id = getIntent().getStringExtra("intent_extra_tag_id");
			dataProvider.setProductId(id);

		}
		if (getIntent().hasExtra("intent_extra_venue_id")) {
			String id = getIntent().getStringExtra("intent_extra_venue_id");
			dataProvider.setVenueId(id);
		}

		// Both extras are required; an empty or missing id ends the screen before anything is
		// shown.
		if (TextUtils.isEmpty(dataProvider.getProductId())
				|| TextUtils.isEmpty(dataProvider.getVenueId())) {
			finish();
		} else {
			showProducts();

		}

	}
}
