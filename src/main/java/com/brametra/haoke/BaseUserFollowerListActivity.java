/*
 * Lists the users tied to either a user or a venue, picked by intent extras, with a follow or
 * followed action on each row. onCreate stores the id and display type in followerData, sets the
 * heading and button text, and starts a UserListLoadTask when followerData holds no users yet.
 * populateList reads the users back from followerData, chooses between the empty guide and the
 * get-more bar, builds one row per user and starts avatar downloads. loadedCount ties successive
 * calls together so that each page's avatars are matched to its own rows.
 */
package com.brametra.haoke;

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
import com.brametra.haoke.types.TagList;
import com.brametra.haoke.types.User;

import java.util.ArrayList;
import java.util.List;

public class BaseUserFollowerListActivity extends BaseActivity {

	private LinearLayoutForListView followerListView;
	private TextView tipsView;
	private LinearLayout guideLayout;
	private LinearLayout getMoreLayout;
	private Button guideButton;
	Button getMoreButton;
	private final String logTag="BaseUserFollowerListActivity";
	/**
	 * Holds the keyword and display type that onCreate sets and the user list that populateList
	 * reads.
	 */
	UserFollowerListState followerData = new UserFollowerListState(this);
	boolean loading = false;
	
	private final int typeFirst=1;
	private final int typeSecond=2;
	private final int typeThird=3;
	private final int typeFourth=4;
	private final int typeFifth=5;
	
	/**
	 * Count of rows already drawn; populateList offsets new avatar lookups by it and adds each
	 * page's size afterwards.
	 */
	int loadedCount=0;

	private boolean isSelf=false;
	private String title="";
	private String getMoreText="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.base_user_followerlist);
		activityTag = logTag;

		// A user id wins over a venue id, and the value "self" marks the own list, which changes
		// how the empty guide behaves.
		if (getIntent().hasExtra("intent_extra_user_id")) {
			String host=getIntent().getStringExtra("intent_extra_user_id");
			followerData.setKeyword(host);
			if(host.equals("self")){
				isSelf=true;
				title="我的";
			}
			else{
				title="TA的";
			}
		}else if(getIntent().hasExtra("intent_extra_venue_id")){
			String venueId=getIntent().getStringExtra("intent_extra_venue_id");
			followerData.setKeyword(venueId);
			title="餐厅";
		} else {
			if(debugEnabled)Log.d(logTag,"need userid");
			this.finish();
		}

		// Types 0 to 3 pick the heading suffix and button text; type 3 replaces the whole heading,
		// and any other value leaves the button text empty and the heading as just the prefix.
		if (getIntent().hasExtra("intent_extra_display_type")) {
			int type=getIntent().getIntExtra("intent_extra_display_type", 0);
			// The display type is also passed to the load task.
			followerData.setType(type);
	        //显示相关的文本框
	        switch (type) {
	        case 0:
	        	title+="关注的人";
	        	getMoreText="查看更多关注";
				break;
	        case 1:
	        case 2:
	        	title+="粉丝";
	        	getMoreText="查看更多粉丝";
				break;
	        case 3:
	        	title="来过的用户";
	        	getMoreText="查看更多用户";
				break;
			}
		} else {
			if(debugEnabled)Log.d(logTag,"need display type");
			this.finish();
		}
		followerListView = (LinearLayoutForListView) findViewById(R.id.base_user_followerlist_listview);
		tipsView = (TextView) findViewById(R.id.base_user_followerlist_tips);

		tipsView.setText(title);
		
		guideLayout = (LinearLayout) findViewById(R.id.base_user_followerlist_Guide);
		getMoreLayout = (LinearLayout) findViewById(R.id.base_user_followerlist_GetMore);
		guideButton = (Button) findViewById(R.id.base_user_followerlist_GuideBtn);
		getMoreButton = (Button) findViewById(R.id.base_user_followerlist_GetMoreBtn);
		getMoreButton.setText(getMoreText);
		guideButton.setOnClickListener(new FollowerListGuideClickListener(this));
		getMoreButton.setOnClickListener(new FollowerListGetMoreClickListener(this));

		setBackButton(R.id.base_user_followerlist_back);

		// Users are fetched only when none are held, and the task gets the display type as well as
		// this activity.
		if(followerData.getUsers()==null){
			UserListLoadTask task=new UserListLoadTask(this,followerData.getType());
			task.execute();
		}
	}

	public final void populateList() {
		TagList followers = followerData.getUsers();

		// Example: 10 or more users show the get-more bar; on the own list anything under 10 shows
		// the guide even when some users came back; on another list 0 users show the guide, while
		// 1 to 9 only hide it.
		if(followers!=null&&followers.size()>=10){
			guideLayout.setVisibility(View.GONE);
			getMoreLayout.setVisibility(View.VISIBLE);
		}else if (isSelf){
			showEmptyGuide();
		} else if(followers==null||followers.size()==0){
				showEmptyGuide();
		}else
			guideLayout.setVisibility(View.GONE);
		// With no list held the guide is all there is to show.
		if(followers==null)
			return;

		ItemAdapter followerAdapter = new ItemAdapter(this,
				R.layout.base_userinfolistitem_forfollow);

		ArrayList<List<ViewItem>> data = new ArrayList<List<ViewItem>>();

		for (int i = 0; i < followers.size(); i++) {
			List<ViewItem> items= new ArrayList<ViewItem>();
			//Avatar
			if("1".equals(((User) followers.get(i)).getIntro()))
				items.add(new ViewItem(
							R.id.base_userinfolistitem_forfollow_Avarat_img,
							R.drawable.useravatar_boy_s));
			else
				items.add(new ViewItem(
							R.id.base_userinfolistitem_forfollow_Avarat_img,
							R.drawable.useravatar_girl_s));
			//nickname
			items.add(new ViewItem(R.id.base_userinfolistitem_forfollow_NickName,
						((User) followers.get(i)).getSex()));
			//hkid
			items.add(new ViewItem(R.id.base_userinfolistitem_forfollow_hkID,"好客号:"
						+ ((User) followers.get(i)).getSignature()));
			//userID
			items.add(new ViewItem(R.id.base_userinfolistitem_forfollow_UserID,
						((User) followers.get(i)).getCreateTime()));
				
			// The two action items get opposite flags from whether getWeiboId() is empty, so each
			// row sets exactly one of them; both listeners are given the list and index i.
			ViewItem clickItemFollow = new ViewItem(R.id.base_userinfolistitem_forfollow_Follow,"关注",
						TextUtils.isEmpty(((User)followers.get(i)).getWeiboId()));
			clickItemFollow.setClickListener(new FollowerFollowClickListener(this,followers,i));
			items.add(clickItemFollow);
				
			ViewItem clickItemUnfollow=new ViewItem(R.id.base_userinfolistitem_forfollow_UnFollow,"已关注",
					!TextUtils.isEmpty(((User)followers.get(i)).getWeiboId()));
			clickItemUnfollow.setClickListener(new FollowerUnfollowClickListener(this,followers,i));
			items.add(clickItemUnfollow);
				
			data.add(items);
		}

		followerAdapter.setItems(data);
		followerAdapter.showHidden=true;
		followerListView.setItemClickListener(new FollowerItemClickListener(this));
		followerListView.setAdapter(followerAdapter);
		
		//avatar; rows loaded earlier come before the new ones
		for (int i = 0; i < followers.size(); i++) {
			// Example: a first page of 10 fills children 0 to 9 while loadedCount is 0, so the
			// next page's first avatar is looked up at child 10.
			if(!TextUtils.isEmpty(((User) followers.get(i)).getLastLogin())){
				ImageView imgView=(ImageView) followerListView.getChildAt(loadedCount+i).findViewById(R.id.base_userinfolistitem_forfollow_Avarat_img);
				new AsyncImageLoader(this,imgView,"s",((User)followers.get(i)).getLastLogin(),(byte) 0);
			}
		}
		loadedCount+=followers.size();

	}

	/**
	 * Only on another user's list does the guide get its no-followers text and lose its button.
	 */
	private void showEmptyGuide(){
		
		guideLayout.setVisibility(View.VISIBLE);
		getMoreLayout.setVisibility(View.GONE);
		if(!isSelf){
			((TextView)findViewById(R.id.base_user_followerlist_Guide_tips)).setText("暂时还没有粉丝");
			guideButton.setVisibility(View.GONE);
		}
	}

}
