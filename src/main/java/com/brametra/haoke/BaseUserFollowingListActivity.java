/*
 * Shows the users someone follows, plus a separate venue list. onCreate decides whose list it is,
 * either from the user id extra or, when that extra is missing, from the logged-in session. It
 * then wires the buttons and starts LoadFollowingTask. populateFollowingList draws followedUsers
 * into the follow list, choosing between the guide and the get-more bar and offsetting avatar
 * lookups by loadedCount. populateVenueList replaces the venue list with one row per venue it is
 * given.
 */
package com.brametra.haoke;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brametra.haoke.base.LinearLayoutForListView;
import com.brametra.haoke.base.ItemAdapter;
import com.brametra.haoke.base.ViewItem;
import com.brametra.haoke.image.AsyncImageLoader;
import com.brametra.haoke.image.NumberUtils;
import com.brametra.haoke.types.TagList;
import com.brametra.haoke.types.User;
import com.brametra.haoke.types.Venue;

import java.util.ArrayList;
import java.util.List;

public class BaseUserFollowingListActivity extends BaseActivity {

	private LinearLayout guideLayout;
	private LinearLayout followLayout;
	private LinearLayout commonLayout;
	private LinearLayoutForListView followListView;
	private LinearLayoutForListView commonListView;
	private LinearLayout getMoreLayout;
	private Button guideButton;
	Button getMoreButton;
	private final String logTag="BaseUserFollowingListActivity";
	TagList followedVenues=null;
	TagList followedUsers=null;
	/**
	 * Defaults to "self", yet isSelf is set only when no user id extra exists, so an extra whose
	 * value is "self" still leaves isSelf false.
	 */
	String userId="self";
	boolean loaded=false;
	
	private final int typeFirst=1;
	private final int typeSecond=2;
	private boolean isSelf=false;
	/**
	 * Rows already in followListView; it offsets avatar lookups, feeds the guide choice, and grows
	 * by each page's size.
	 */
	int loadedCount=0;
	private Button guideButtonAlias;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.base_user_followinglist);
		activityTag = logTag;
		if (getIntent().hasExtra("intent_extra_user_id")) {
			userId=getIntent().getStringExtra("intent_extra_user_id");
			if(debugEnabled)
				Log.d(logTag,"get userid: "+userId);
		} else {
			// With no user id and no logged-in session the activity ends, and the return skips all
			// view setup below.
			if(app.getSession().isLoggedIn())
				isSelf=true;
			else{
				this.finish();
				return;
			}
		}

		setBackButton(R.id.base_user_followinglist_Back);
		
		followLayout = (LinearLayout) findViewById(R.id.base_user_followinglist_FollowLayout);
		commonLayout = (LinearLayout) findViewById(R.id.base_user_followinglist_CommonLayout);
		followListView = (LinearLayoutForListView) findViewById(R.id.base_user_followinglist_FollowLv);
		commonListView = (LinearLayoutForListView) findViewById(R.id.base_user_followinglist_CommonLv);

		guideLayout = (LinearLayout) findViewById(R.id.base_user_followinglist_UserGuide);
		getMoreLayout = (LinearLayout) findViewById(R.id.base_user_followinglist_UserGetMore);
		guideButton = (Button) findViewById(R.id.base_user_followinglist_UserGuideBtn);
		getMoreButton = (Button) findViewById(R.id.base_user_followinglist_UserGetMoreBtn);
		// This is the same view id as guideButton, so both fields hold one button; a View keeps a
		// single click listener, so FollowingListGuideClickListener, set last, handles its clicks.
		guideButtonAlias = (Button) findViewById(R.id.base_user_followinglist_UserGuideBtn);
		
		findViewById(R.id.base_user_followinglist_Back).setOnClickListener(new FollowingListBackClickListener(this));
		guideButton.setOnClickListener(new OpenFindUserListener(this));
		getMoreButton.setOnClickListener(new RefreshFollowingClickListener(this));
		guideButtonAlias.setOnClickListener(new FollowingListGuideClickListener(this));
		
		// On a new instance both lists are still null here, so the follow layout is shown, the
		// common layout hidden and the load started.
		if(followedUsers==null && followedVenues==null){
			followLayout.setVisibility(View.VISIBLE);
			commonLayout.setVisibility(View.GONE);
			new LoadFollowingTask(this).execute();
		}
		
	}
	
	public final void populateFollowingList() {
		
		// The rows come from followedUsers and are drawn into followListView.
		TagList friends = this.followedUsers;
		// Example: 12 users show the get-more bar; on the own list with loadedCount 0 and 4 users
		// the guide shows; once loadedCount reaches 20 a short page only hides the guide; on
		// another user's list the guide shows only when nothing came before and the page is empty.
		if(friends!=null&&friends.size()>=10){
			guideLayout.setVisibility(View.GONE);
			getMoreLayout.setVisibility(View.VISIBLE);
		}else if (isSelf&&loadedCount<20){
			showEmptyGuide();
		}else if(loadedCount==0&&(friends==null||friends.size()==0)){
			showEmptyGuide();
		}else{
			guideLayout.setVisibility(View.GONE);
			
		}
		// With no list held the guide is all there is to show.
		if(friends==null)
			return;

		ItemAdapter itemAdapter = new ItemAdapter(this,R.layout.base_userinfolistitem);
		ArrayList<List<ViewItem>> data = new ArrayList<List<ViewItem>>();

		// Rows are filled from the User getters below; "1" from getIntro() picks the boy avatar,
		// and the last item puts list_more on every row.
		for (int i = 0; i < friends.size(); i++) {
			List<ViewItem> items= new ArrayList<ViewItem>();
			if("1".equals(((User) friends.get(i)).getIntro()))
				items.add(new ViewItem(
							R.id.base_userinfolistitem_Avarat_img,
							R.drawable.useravatar_boy_s));
			else
				items.add(new ViewItem(
							R.id.base_userinfolistitem_Avarat_img,
							R.drawable.useravatar_girl_s));
			
			items.add(new ViewItem(R.id.base_userinfolistitem_NickName,
						((User) friends.get(i)).getSex()));

			items.add(new ViewItem(R.id.base_userinfolistitem_hkID,"好客号:"
						+ ((User) friends.get(i)).getSignature()));
			
			items.add(new ViewItem(R.id.base_userinfolistitem_UserID,
						((User) friends.get(i)).getCreateTime()));
				
			
			items.add(new ViewItem(R.id.base_userinfolistitem_AddFriend_img,R.drawable.list_more));
				
			data.add(items);
		}

		itemAdapter.setItems(data);
		itemAdapter.showHidden=true;
		followListView.setItemClickListener(new UserItemClickListener(this));
		followListView.setAdapter(itemAdapter);
		
		// rows loaded earlier come before the new ones
		for (int i = 0; i < friends.size(); i++) {
			if(!TextUtils.isEmpty(((User) friends.get(i)).getLastLogin())){
				ImageView imgView=(ImageView) followListView.getChildAt(loadedCount+i).findViewById(R.id.base_userinfolistitem_Avarat_img);
				new AsyncImageLoader(this,imgView,"s",((User)friends.get(i)).getLastLogin(),(byte) 0);
			}
		}
		loadedCount+=friends.size();
	}

	/**
	 * Only on another user's list does the guide say they follow no one and hide its button.
	 */
	private void showEmptyGuide(){
		
		guideLayout.setVisibility(View.VISIBLE);
		getMoreLayout.setVisibility(View.GONE);
		if(!isSelf){
			((TextView)findViewById(R.id.base_user_followinglist_Guide_Usertips)).setText("Ta还没有关注任何人");
			guideButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * venues must not be null, since its size is read; removeAllViews runs before setAdapter, so
	 * each call shows only this batch.
	 */
	public final void populateVenueList(TagList venues) {

		Location myLocation = app.getLocation();
		ItemAdapter itemAdapter = new ItemAdapter(this,R.layout.base_venueinfolistitem);
		ArrayList<List<ViewItem>> data = new ArrayList<List<ViewItem>>();

		for (int i = 0; i < venues.size(); i++) {
			List<ViewItem> items= new ArrayList<ViewItem>();
			items.add(new ViewItem(
							R.id.base_venueinfolistitem_Avarat_img,
							R.drawable.venueavatar_def_s));
			
			items.add(new ViewItem(R.id.base_venueinfolistitem_VenueName,
						((Venue) venues.get(i)).getAddress()));

			items.add(new ViewItem(R.id.base_venueinfolistitem_VenueContent,
						((Venue) venues.get(i)).getDisplayName()));
			
			// The check-in count is parsed and doubled to build a drawable name, e.g. 3 gives
			// star_rating_6, which goes to getResourceId with type drawable.
			int rating=NumberUtils.toInt(((Venue) venues.get(i)).getCheckinCount());
			items.add(new ViewItem(R.id.base_venueinfolistitem_star_rating,
					getResourceId("star_rating_" + (rating * 2),"drawable",getResources())));
			
			// A non-empty description is shown after the currency string; otherwise both the tips
			// label and the value get empty text.
			if (!TextUtils.isEmpty(((Venue) venues.get(i)).getDescription())) {
				items.add(new ViewItem(R.id.base_venueinfolistitem_PerConsume,
						getResources().getString(R.string.yuan)
				+ ((Venue) venues.get(i)).getDescription()));
			} else {
				items.add(new ViewItem(R.id.base_venueinfolistitem_PerConsume_Tips, ""));
				items.add(new ViewItem(R.id.base_venueinfolistitem_PerConsume, ""));
			}
					
			// Every row's distance is worked out against the one location read at the top.
			items.add(new ViewItem(R.id.base_venueinfolistitem_VenueDistance,
					((Venue) venues.get(i)).getDistanceText(myLocation)));
			
			items.add(new ViewItem(R.id.base_venueinfolistitem_VenueID,
					((Venue) venues.get(i)).getTel()));
				
			data.add(items);
		}

		itemAdapter.setItems(data);
		itemAdapter.showHidden=true;
		commonListView.setItemClickListener(new VenueItemClickListener(this));
		commonListView.removeAllViews();
		commonListView.setAdapter(itemAdapter);
	}
}
