/*
 * Shows the venues a user likes. onCreate decides whose list it is from the "intent_extra_user_id"
 * extra or, without that extra, from the logged-in session, then finds the views and starts
 * VenueListLoadTask with this activity. showVenues turns a TagList of Venue entries into rows of
 * venueListView, and showEmptyState switches to the guide panel instead. ownList is set only on
 * the no-extra, logged-in path, and it decides both the title text and whether the search button
 * stays on the empty panel.
 */
package com.brametra.haoke;

import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brametra.haoke.base.ItemAdapter;
import com.brametra.haoke.base.LinearLayoutForListView;
import com.brametra.haoke.base.ViewItem;
import com.brametra.haoke.image.NumberUtils;
import com.brametra.haoke.types.TagList;
import com.brametra.haoke.types.Venue;

import java.util.ArrayList;

public class BaseUserVenueListActivity extends BaseActivity {
	private LinearLayoutForListView venueListView;
	private LinearLayout getMoreLayout;
	private LinearLayout guideLayout;
	private Button getMoreButton;
	private Button guideButton;
	private AsyncTask loadTask;
	private TextView tipsText;
	
	private final String TAG = "BaseUserVenueListActivity";
	private Location userLocation = null;
	/**
	 * Starts null and is only compared in onCreate, so creating a new instance always starts
	 * VenueListLoadTask.
	 */
	TagList venues = null;
	String userId = "self";
	boolean loaded = false;
	private final int defaultPage = 1;
	private boolean ownList = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		setContentView(R.layout.base_user_venuelist);

		activityTag = TAG;

		if (this.getIntent().hasExtra("intent_extra_user_id") == true) {
			userId = this.getIntent().getStringExtra(
					"intent_extra_user_id");
			if (debugEnabled) {
				Log.d(TAG,"get userid: " + userId);
			}
		} else {
			//是否已登录，如果没有登录，则关闭页面
			if (app.getSession().isLoggedIn() == false) {
				this.finish();
				return;
			} else {
				// Only this path sets ownList, so a passed id leaves it false even when that id is
				// the current user's own.
				ownList = true;
			}
		}
		
		venueListView = (LinearLayoutForListView) this.findViewById(R.id.base_user_venuelist_listview);
		tipsText = (TextView)this.findViewById(R.id.base_user_venuelist_tips);
		if (ownList == false) {
			tipsText.setText("Ta喜欢的餐厅");
		} else {
			tipsText.setText("我喜欢的餐厅");
		}
		
		guideLayout = (LinearLayout) this.findViewById(R.id.base_user_venuelist_VenueGuide);
		getMoreLayout = (LinearLayout) this.findViewById(R.id.base_user_venuelist_VenueGetMore);
		guideButton = (Button) this.findViewById(R.id.base_user_followinglist_VenueGuideBtn);
		getMoreButton = (Button) this.findViewById(R.id.base_user_followinglist_VenueGetMoreBtn);
		
		// The location is read once here, and showVenues builds every distance text from this
		// snapshot.
		userLocation = app.getLocation();
		
		if(venues == null) {
			loadTask = new VenueListLoadTask(BaseUserVenueListActivity.this).execute();
		}
		
		guideButton.setOnClickListener(new VenueSearchClickListener(this));
		getMoreButton.setOnClickListener(new VenueListEmptyClickListener(this));
		
		this.setBackButton(R.id.base_user_venuelist_back);
	}
	
	/**
	 * Builds, for each venue, a list of ViewItems that pairs a view id in base_venueinfolistitem
	 * with its value, then gives all rows to a new ItemAdapter.
	 */
	public final void showVenues(TagList venueTagList) {
		ItemAdapter adapter = new ItemAdapter(this, R.layout.base_venueinfolistitem);
		ArrayList items = new ArrayList();

		for (int i = 0; i < venueTagList.size(); i++) {
			ArrayList<ViewItem> innerItem = new ArrayList<ViewItem>();
			
			innerItem.add(new ViewItem(R.id.base_venueinfolistitem_Avarat_img, Integer.valueOf(R.drawable.venueavatar_def_s)));
			innerItem.add(new ViewItem(R.id.base_venueinfolistitem_VenueName, ((Venue) venueTagList.get(i)).getAddress()));
			
			//评级信息
			int checkCount = NumberUtils.toInt(((Venue) venueTagList.get(i)).getCheckinCount())*2;
			// The rating is doubled to pick a drawable by name: a check-in count text of "4" gives
			// 8 and the drawable star_rating_8.
			int icon_id = getResourceId("star_rating_" + checkCount, "drawable", getResources());
			innerItem.add(new ViewItem(R.id.base_venueinfolistitem_star_rating, Integer.valueOf(icon_id)));
			
			//人均消费
			String consumeInfo = "";
			// With a description, the amount is the yuan string followed by the description.
			// Without one, the tips label is blanked as well and the amount stays empty.
			if (TextUtils.isEmpty(((Venue) venueTagList.get(i)).getDescription()) == false) {
				consumeInfo = getResources().getString(R.string.yuan) + ((Venue) venueTagList.get(i)).getDescription();
			} else {
				innerItem.add(new ViewItem(R.id.base_venueinfolistitem_PerConsume_Tips, ""));
			}
			innerItem.add(new ViewItem(R.id.base_venueinfolistitem_PerConsume, consumeInfo));
			
			innerItem.add(new ViewItem(R.id.base_venueinfolistitem_VenueContent, ((Venue) venueTagList.get(i)).getDisplayName()));
			innerItem.add(new ViewItem(R.id.base_venueinfolistitem_VenueDistance, ((Venue) venueTagList.get(i)).getDistanceText(userLocation)));
			// The VenueID slot receives getTel.
			innerItem.add( new ViewItem(R.id.base_venueinfolistitem_VenueID, ((Venue) venueTagList.get(i)).getTel()));

			items.add(innerItem);
		}

		adapter.setItems(items);
		adapter.showHidden = true;
		venueListView.setItemClickListener(new VenueListItemClickListener(this));
		// Old rows are removed first, so a repeated call replaces the list instead of adding to
		// it.
		venueListView.removeAllViews();
		venueListView.setAdapter(adapter);
	}
	
	/**
	 * Shows the guide panel and hides the get-more panel. For another user's list, it also hides
	 * the search button and rewords the guide text; the user's own list keeps the button wired in
	 * onCreate.
	 */
	public final void showEmptyState() {
		guideLayout.setVisibility(View.VISIBLE);
		getMoreLayout.setVisibility(View.GONE);
		//如果是非我关注的餐厅，隐藏搜索动作按钮
		if (ownList == false) {
			guideButton.setVisibility(View.GONE);
			TextView venueTips = (TextView)this.findViewById(R.id.base_user_followinglist_Guide_Venuetips);
			venueTips.setText("暂时还没有喜欢的餐厅");
		}
	}

}
