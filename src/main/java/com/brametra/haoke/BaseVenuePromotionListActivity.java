/*
 * Sets up the promotion list screen: binds the back button, finds the list, guide and get-more
 * views, and gives the get-more button a VenuePromotionClickListener built with this activity.
 * onCreate starts no load and changes no panel's visibility, so the layout's own defaults stay in
 * place.
 */
package com.brametra.haoke;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brametra.haoke.base.LinearLayoutForListView;
import com.brametra.haoke.types.TagList;

public class BaseVenuePromotionListActivity extends BaseActivity {
	private final String TAG = "BaseVenuePromotionListActivity";
	private TagList promotions = null;
	private boolean loaded = false;
	private LinearLayoutForListView promotionListView;
	private LinearLayout promotionGuideLayout;
	private LinearLayout getMoreLayout;
	private Button getMoreButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.base_venue_promotionlist);

		activityTag = TAG;

		this.setBackButton(R.id.base_venue_productlist_back);

		promotionListView = (LinearLayoutForListView) this
				.findViewById(R.id.base_venue_promotionlist_listview);
		promotionGuideLayout = (LinearLayout) this
				.findViewById(R.id.base_venue_promotionlist_Guide);
		getMoreLayout = (LinearLayout) this
				.findViewById(R.id.base_venue_promotionlist_GetMore);
		getMoreButton = (Button) this
				.findViewById(R.id.base_venue_promotionlist_GetMoreBtn);
		getMoreButton.setOnClickListener(new VenuePromotionClickListener(this));

	}
}
