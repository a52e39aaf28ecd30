/*
 * Shows the checkins for one item as rows of a vertical list, with avatars and photos fetched in
 * the background. onCreate copies the two intent extras into dataStore and then calls refreshView.
 * If dataStore already holds feeds, refreshView builds one ViewItem row per Checkin, hands the
 * rows to an ItemAdapter, and records the last row's time in nextCursor. Otherwise, when a
 * category is set, it starts LoadProductPhotosTask, and retryCount caps how many times that can
 * happen. dataStore, nextCursor and retryCount are the state shared across these calls.
 */
package com.brametra.haoke;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brametra.haoke.base.ItemAdapter;
import com.brametra.haoke.base.LinearLayoutForListView;
import com.brametra.haoke.base.ViewItem;
import com.brametra.haoke.image.AsyncImageLoader;
import com.brametra.haoke.image.NumberUtils;
import com.brametra.haoke.types.Checkin;
import com.brametra.haoke.types.TagList;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the checkins for one item at one venue. The item id and checkin id extras must both be
 * present and non-empty, or the screen closes right away; LoadProductPhotosTask sends the second
 * as the venue id.
 */
public class BaseProductPhotoListActivity extends BaseActivity {

	/**
	 * Handed to BaseActivity as activityTag in onCreate.
	 */
	private final String logTag = "BaseProductPhotoListActivity";

	private LinearLayoutForListView listView;
	private LinearLayout getMoreLayout;
	private Button getMoreButton;

	/**
	 * Holds the item id (as category), the checkin id (as keyword) and, once loaded, the feeds
	 * that refreshView renders.
	 */
	SearchParamsHolder dataStore = new SearchParamsHolder(this);
	boolean isLoading = false;
	/**
	 * Set by refreshView to the parsed time of the last rendered checkin.
	 */
	int nextCursor = 0;
	/**
	 * Each refreshView call that finds no feeds but a category spends one unit to start a load
	 * task, so at most five tasks are started this way.
	 */
	private int retryCount = 5;

	/**
	 * Binds the views on every call, then either renders the held feeds or starts a load. The
	 * get-more click listener is set on both paths.
	 */
	final void refreshView() {
		setBackButton(R.id.base_product_photolist_back);

		listView = (LinearLayoutForListView) findViewById(R.id.base_product_photolist_listview);
		getMoreLayout = (LinearLayout) findViewById(R.id.base_product_photolist_GetMore);
		getMoreButton = (Button) findViewById(R.id.base_product_photolist_GetMoreBtn);
		if (dataStore.getFeeds() != null) {

			// Data is loaded, show it.
			TagList feeds = dataStore.getFeeds();

			// The get-more row is only ever made visible here, never hidden. For example, 10
			// checkins show it, while 9 leave it as the layout defines it.
			if (feeds != null && feeds.size() >= 10) {
				getMoreLayout.setVisibility(View.VISIBLE);
			}

			ItemAdapter adapter = new ItemAdapter(this,
					R.layout.base_feed_itemforusercheckin);
			List<List<ViewItem>> items = new ArrayList<List<ViewItem>>();

			for (int i = 0; i < feeds.size(); i++) {
				List<ViewItem> item = new ArrayList<ViewItem>();

				// "1".equals tolerates a null category. A category of "1" picks the boy avatar
				// drawable; any other value, null included, picks the girl one. That drawable
				// stays only until a non-empty type loads a real avatar below.
				if ("1".equals(((Checkin) feeds.get(i)).getCategory())) {
					item.add(new ViewItem(
							R.id.base_feed_itemforusecheckin_UserAvarat,
							R.drawable.useravatar_boy_s));
				} else {
					item.add(new ViewItem(
							R.id.base_feed_itemforusecheckin_UserAvarat,
							R.drawable.useravatar_girl_s));
				}

				// The district value is what fills the nickname view.
				item.add(new ViewItem(
						R.id.base_feed_itemforusecheckin_UserNickName,
						((Checkin) feeds.get(i)).getDistrict()));
				item.add(new ViewItem(
						R.id.base_feed_itemforusecheckin_CheckInCreatedAt,
						((Checkin) feeds.get(i)).getDecodedText()));

				// Combines place and create time. For example, place "A" and time "B" give "A @
				// B". Only a time gives " @ B", and only a place gives "A".
				String checkinText = "";
				if (!TextUtils.isEmpty(((Checkin) feeds.get(i)).getPlace())) {
					checkinText = ((Checkin) feeds.get(i)).getPlace();
				}
				if (!TextUtils.isEmpty(((Checkin) feeds.get(i)).getCreateTime())) {
					checkinText = checkinText + " @ "
							+ ((Checkin) feeds.get(i)).getCreateTime();
				}

				item.add(new ViewItem(
						R.id.base_feed_itemforusecheckin_Content, checkinText));
				// A non-empty content shows a default product drawable as a placeholder, which the
				// image loader below replaces. An empty content binds "" to the photo view.
				if (!TextUtils.isEmpty(((Checkin) feeds.get(i)).getContent())) {
					item.add(new ViewItem(
							R.id.base_feed_itemforusecheckin_CheckPhoto,
							R.drawable.productavatar_def_m));
				} else {
					item.add(new ViewItem(
							R.id.base_feed_itemforusecheckin_CheckPhoto, ""));
				}
				item.add(new ViewItem(
						R.id.base_feed_itemforusecheckin_CheckInText,
						((Checkin) feeds.get(i)).getIcon()));
				item.add(new ViewItem(
						R.id.base_feed_itemforusecheckin_FromText,
						((Checkin) feeds.get(i)).getSourceLabel()));

				// An empty status shows the off icon with a count of 0. Otherwise the status
				// string itself is shown as the forward count with the on icon.
				if (TextUtils.isEmpty(((Checkin) feeds.get(i)).getStatus())) {
					item.add(new ViewItem(
							R.id.base_feed_itemforusecheckin_ForwardIcon,
							R.drawable.checkinforwardicon_off));
					item.add(new ViewItem(
							R.id.base_feed_itemforusecheckin_ForwardSum, 0));
				} else {
					item.add(new ViewItem(
							R.id.base_feed_itemforusecheckin_ForwardIcon,
							R.drawable.checkinforwardicon_on));
					item.add(new ViewItem(
							R.id.base_feed_itemforusecheckin_ForwardSum,
							((Checkin) feeds.get(i)).getStatus()));
				}
				// Same rule as for status, applied to the comment icon and count using the tag
				// value.
				if (TextUtils.isEmpty(((Checkin) feeds.get(i)).getTag())) {
					item.add(new ViewItem(
							R.id.base_feed_itemforusecheckin_CommentIcon,
							R.drawable.checkincommenticon_off));
					item.add(new ViewItem(
							R.id.base_feed_itemforusecheckin_CommentSum, 0));
				} else {
					item.add(new ViewItem(
							R.id.base_feed_itemforusecheckin_CommentIcon,
							R.drawable.checkincommenticon_on));
					item.add(new ViewItem(
							R.id.base_feed_itemforusecheckin_CommentSum,
							((Checkin) feeds.get(i)).getTag()));
				}
				// The raw time goes into the FeedID view, which the adapter renders because
				// showHidden is set below.
				item.add(new ViewItem(
						R.id.base_feed_itemforusecheckin_FeedID,
						((Checkin) feeds.get(i)).getTime()));

				items.add(item);
				// Only the last row updates nextCursor, so after the loop it reflects the final
				// checkin in list order.
				if ((i + 1) == feeds.size()) {
					nextCursor = NumberUtils.parseInt(((Checkin) feeds.get(i)).getTime());
				}
			}
			adapter.setItems(items);
			adapter.showHidden = true;

			listView.setItemClickListener(new ProductPhotoCheckinClickListener(
					this));
			// Clears rows from any earlier refresh before the adapter adds the new ones.
			listView.removeAllViews();
			listView.setAdapter(adapter);

			// Reads back row i with getChildAt(i), so this loop relies on setAdapter having
			// produced exactly one child per feed, in feed order.
			for (int i = 0; i < feeds.size(); i++) {

				if (!TextUtils.isEmpty(((Checkin) feeds.get(i)).getType())) {
					ImageView userAvarat = (ImageView) listView.getChildAt(i)
							.findViewById(
									R.id.base_feed_itemforusecheckin_UserAvarat);
					// Loads the avatar from the checkin's type value at size "s", but only when
					// that value is non-empty.
					new AsyncImageLoader(this, userAvarat, "s",
							((Checkin) feeds.get(i)).getType());
				}

				if (!TextUtils.isEmpty(((Checkin) feeds.get(i)).getContent())) {
					ImageView checkinImage = (ImageView) listView.getChildAt(i)
							.findViewById(
									R.id.base_feed_itemforusecheckin_CheckPhoto);
					// Loads the checkin photo from its content value at size "m", replacing the
					// placeholder set above.
					new AsyncImageLoader(this, checkinImage, "m",
							((Checkin) feeds.get(i)).getContent());
				}
			}

		} else if (dataStore.getCategory() != null && retryCount > 0) {
			retryCount--;
			new LoadProductPhotosTask(this).execute();
		}

		getMoreButton.setOnClickListener(new PhotoListNoopListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.base_product_photolist);

		this.activityTag = this.logTag;

		if (getIntent().hasExtra("intent_extra_item_id")) {
			String itemID = getIntent().getStringExtra(
					"intent_extra_item_id");
			// Stored as category, which is the value refreshView checks before starting a load.
			dataStore.setCategory(itemID);
		}
		if (getIntent().hasExtra("intent_extra_checkin_id")) {
			String checkinId = getIntent().getStringExtra(
					"intent_extra_checkin_id");
			// Stored as keyword. Together with the category, it must be non-empty for the screen
			// to stay open.
			dataStore.setKeyword(checkinId);
		}

		if (!TextUtils.isEmpty(dataStore.getCategory())
				&& !TextUtils.isEmpty(dataStore.getKeyword())) {
			refreshView();
		} else {
			finish();
		}
	}
}
