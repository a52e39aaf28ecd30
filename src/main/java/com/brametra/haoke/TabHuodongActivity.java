/*
 * Tab screen with two panels, a list of venues and a user ranking, filled from TagLists by
 * showVenues and showRanking. Both methods turn each entry into a row of ViewItem values keyed by
 * view id and hand the rows to an ItemAdapter on a LinearLayoutForListView. They then walk the
 * created child views by index to set the images that rows do not carry. rankType starts at the
 * weekly value 1 and picks the score label on ranking rows. onCreate wires the tab and period
 * buttons to listeners and starts HuodongLoadTask with 0.
 */
package com.brametra.haoke;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brametra.haoke.base.ItemAdapter;
import com.brametra.haoke.base.LinearLayoutForListView;
import com.brametra.haoke.base.ViewItem;
import com.brametra.haoke.image.AsyncImageLoader;
import com.brametra.haoke.image.NumberUtils;
import com.brametra.haoke.types.Rank;
import com.brametra.haoke.types.TagList;
import com.brametra.haoke.types.Venue;

import java.util.ArrayList;

public class TabHuodongActivity extends BaseActivity {

	private Button weekButton;
	private Button monthButton;
	private Button totalButton;

	/**
	 * The tag string to identify debug print statements.
	 */
	private final String tag = "TabFeedActivity";

	/**
	 * Rebuilt on each showVenues or showRanking call, together with its row list.
	 */
	ItemAdapter venueAdapter;
	ItemAdapter rankingAdapter;

	/**
	 * Each element is one row: an ArrayList of ViewItem.
	 */
	ArrayList venueRows;
	ArrayList rankingRows;

	/** The rank type none. */
	private int rankTypeNone = 0;

	/** The rank type week. */
	private int rankTypeWeek = 1;

	/** The rank type month. */
	private int rankTypeMonth = 2;

	/** The rank type total. */
	private int rankTypeTotal = 3;

	/** The rank type. */
	int rankType = rankTypeWeek;

	Button rankButton;
	Button introButton;

	LinearLayout venueLayout;

	LinearLayout userLayout;

	LinearLayoutForListView venuesList;
	LinearLayoutForListView rankingList;
	TextView nameText;
	TextView contentText;

	/**
	 * Fills the venue list with the given venues.
	 * 
	 * @param venues
	 *            the venues
	 */
	void showVenues(TagList venues) {
		// A null list leaves the current rows and views as they are; an empty list clears them.
		if (venues != null) {
			venueAdapter = new ItemAdapter(this, R.layout.tab_activity_venue_cell);
			venueRows = new ArrayList();
			for (int i = 0; i < venues.size(); i++) {
				ArrayList row = new ArrayList();
				row.add(new ViewItem(R.id.tab_venue_cell_name,
						((Venue) venues.get(i)).getAddress(), true));
				row.add(new ViewItem(R.id.tab_venue_cell_price,
						((Venue) venues.get(i)).getDescription(), true));
				row.add(new ViewItem(R.id.tab_venue_cell_type,
						((Venue) venues.get(i)).getDisplayName(), true));
				// The last cell carries the tel value with the flag false, unlike the three cells
				// above it.
				row.add(new ViewItem(R.id.tab_activity_venue_id,
						((Venue) venues.get(i)).getTel(), false));
				venueRows.add(row);
			}
			venueAdapter.setData(venueRows);
			venuesList.setItemClickListener(new HuodongVenueClickListener(this));
			// The loop below reads child i as the row for venue i, which needs the old children
			// removed first.
			venuesList.removeAllViews();
			venuesList.setAdapter(venueAdapter);
			for (int i = 0; i < venues.size(); i++) {
				((ImageView) venuesList.getChildAt(i).findViewById(
						R.id.tab_activity_venue_cell_rank))
						.setImageResource(getResourceId("star_rating_"
								+ NumberUtils.toInt(((Venue) venues.get(i))
										.getCheckinCount()) * 2, "drawable",
								getResources()));
				ImageView view = (ImageView) venuesList.getChildAt(i)
						.findViewById(R.id.tab_activity_venue_cell_avatar);
				// The row's avatar view is loaded asynchronously from the venue's photo URL, with
				// "m" passed to the loader.
				new AsyncImageLoader(this, view, "m",
						((Venue) venues.get(i)).getPhotoUrl(), false, true);
			}
		}
	}

	/**
	 * Fills the ranking list with the given ranks.
	 * 
	 * @param ranks
	 *            the ranks
	 */
	void showRanking(TagList ranks) {
		// As in showVenues, a null list leaves the ranking panel untouched.
		if (ranks != null) {
			rankingAdapter = new ItemAdapter(this,
					R.layout.tab_activity_user_ranking);
			rankingRows = new ArrayList();
			for (int i = 0; i < ranks.size(); i++) {
				ArrayList row = new ArrayList();
				row.add(new ViewItem(R.id.tab_activity_user_ranking_name,
						((Rank) ranks.get(i)).getAvatarUrl(), true));
				row.add(new ViewItem(R.id.tab_activity_user_ranking_called,
						((Rank) ranks.get(i)).getLevel(), true));
				row.add(new ViewItem(R.id.tab_activity_user_ranking_shared,
						((Rank) ranks.get(i)).getScore(), true));
				// rankType 1, 2 and 3 add a weekly, monthly or total score label; 0 adds none,
				// which leaves that view as laid out.
				if (rankType == 1) {
					row.add(new ViewItem(
							R.id.tab_activity_user_ranking_score_text,
							"本周积分：", true));
				} else if (rankType == 2) {
					row.add(new ViewItem(
							R.id.tab_activity_user_ranking_score_text,
							"本月积分：", true));
				} else if (rankType == 3) {
					row.add(new ViewItem(
							R.id.tab_activity_user_ranking_score_text,
							"总积分：", true));
				}
				row.add(new ViewItem(R.id.tab_activity_user_ranking_score,
						((Rank) ranks.get(i)).getRankDesc(), true));
				row.add(new ViewItem(R.id.tab_activity_user_id,
						((Rank) ranks.get(i)).getNickname(), false));
				rankingRows.add(row);
			}
			rankingAdapter.setData(rankingRows);
			rankingList.setItemClickListener(new HuodongUserClickListener(
					this));
			rankingList.removeAllViews();
			rankingList.setAdapter(rankingAdapter);
			for (int i = 0; i < ranks.size(); i++) {
				// Avatars are loaded per row after setAdapter, using each rank's getCityName value
				// as the image source.
				ImageView view = (ImageView) rankingList.getChildAt(i)
						.findViewById(R.id.tab_activity_user_rank_avatar);
				new AsyncImageLoader(this, view, "m",
						((Rank) ranks.get(i)).getCityName(), false, true);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.brametra.haoke.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_activity);
		// Sets BaseActivity's activityTag to this class's tag string.
		activityTag = tag;

		venuesList = (LinearLayoutForListView) findViewById(R.id.tab_activity_venues);
		rankingList = (LinearLayoutForListView) findViewById(R.id.tab_activity_user_ranking);
		introButton = (Button) findViewById(R.id.tab_activity_introduct);
		weekButton = (Button) findViewById(R.id.tab_activity_week);
		monthButton = (Button) findViewById(R.id.tab_activity_month);
		totalButton = (Button) findViewById(R.id.tab_activity_total);
		rankButton = (Button) findViewById(R.id.tab_activity_rank);
		venueLayout = (LinearLayout) findViewById(R.id.tab_activity_venue_layout);
		userLayout = (LinearLayout) findViewById(R.id.tab_activity_user_layout);
		nameText = (TextView) findViewById(R.id.tab_activity_name);
		contentText = (TextView) findViewById(R.id.tab_activity_content);

		// The intro button starts disabled and the rank button enabled.
		introButton.setEnabled(false);
		rankButton.setEnabled(true);
		introButton.setOnClickListener(new HuodongIntroTabClickListener(this));
		rankButton.setOnClickListener(new HuodongRankTabClickListener(this));

		weekButton.setOnClickListener(new HuodongLoadTodayClickListener(this));
		monthButton.setOnClickListener(new HuodongLoadWeekClickListener(this));
		totalButton.setOnClickListener(new HuodongLoadAllClickListener(this));

		// Loading starts at once with argument 0.
		new HuodongLoadTask(this, 0).execute();
	}

}
