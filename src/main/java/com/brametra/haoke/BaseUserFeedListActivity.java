/*
 * Shows, in batches, the feed of checkins posted by a user or belonging to a venue. onCreate takes
 * the keyword from the user id extra or else the venue id extra, sets the display type on
 * feedLoader and builds the title. It then either renders items feedLoader already holds or starts
 * a UserFeedLoadTask. showCheckins turns the current batch into rows, attaches them to
 * feedListView, and then starts the forward-info and image loaders on the newly added child views,
 * offset by loadedCount. It also records the last item's time in lastTime and adds the batch size
 * to loadedCount. A successful return for request 1 hides pendingView and marks the profile as
 * changed.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brametra.haoke.base.ItemAdapter;
import com.brametra.haoke.base.LinearLayoutForListView;
import com.brametra.haoke.base.ViewItem;
import com.brametra.haoke.image.AsyncImageLoader;
import com.brametra.haoke.image.ForwardInfoLoader;
import com.brametra.haoke.image.NumberUtils;
import com.brametra.haoke.types.Checkin;
import com.brametra.haoke.types.TagList;

import java.util.ArrayList;

/**
 * 某个用户发表的动态
 */
public class BaseUserFeedListActivity extends BaseActivity
{
	private LinearLayoutForListView feedListView;
	private final String logTag = "BaseUserFeedListActivity";
	private LinearLayout guideLayout;
	// get more
	private LinearLayout getMoreLayout;
	Button getMoreButton;

	/**
	 * Holds the keyword and type set in onCreate and the item batch that showCheckins renders.
	 */
	UserFeedListState feedLoader = new UserFeedListState(this); 
	boolean isLoading = false;
	/**
	 * Parsed time of the last item in the most recent batch, kept for loading the next page.
	 */
	int lastTime = 0;
	/**
	 * Number of rows already shown; the offset for finding the new batch's child views in
	 * feedListView.
	 */
	private int loadedCount = 0;
	private boolean isSelf = false;
	private Button guideButton;
	private String title = "";
	private String moreText = "";
	
	/**
	 * Hidden when request 1 comes back with RESULT_OK.
	 */
	View pendingView = null;
	
	/**
	 * 将已加载的动态追加到列表中
	 */
	public final void showCheckins()
	{
		// It must contain items
		final TagList items = feedLoader.getItems() ;
		// 是否有更多 
		if(items != null && items.size() >= 10)
		{
			// A batch of 10 or more items shows the get-more row (10 items yes, 9 no); for another
			// user's feed a smaller non-empty batch only hides the guide, and for the user's own
			// feed the guide is left as it was.
			guideLayout.setVisibility(View.GONE);
			getMoreLayout.setVisibility(View.VISIBLE);
		}
		else if(!isSelf && items != null && items.size() != 0)
		{
			guideLayout.setVisibility(View.GONE);
		}

		// A new adapter is built per call and holds only this batch's rows.
		ItemAdapter listAdapter = new ItemAdapter(this,R.layout.base_feed_itemforusercheckin);
		ArrayList<ArrayList<ViewItem>> listItems = new ArrayList<ArrayList<ViewItem>>();
		for(int i=0;i<items.size();++i)
		{
    		
            ArrayList<ViewItem> item = new ArrayList<ViewItem>();
            // Category "1" picks the boy avatar; any other value gets the girl avatar as the
            // placeholder until the image loader below replaces it.
            if("1".equals(((Checkin) items.get(i)).getCategory()))
            {
                item.add(new ViewItem(R.id.base_feed_itemforusecheckin_UserAvarat, R.drawable.useravatar_boy_s));
            }
            else
            {
                item.add(new ViewItem(R.id.base_feed_itemforusecheckin_UserAvarat, R.drawable.useravatar_girl_s));
            }
            item.add(new ViewItem(R.id.base_feed_itemforusecheckin_UserNickName, ((Checkin) items.get(i)).getDistrict())); 
            item.add(new ViewItem(R.id.base_feed_itemforusecheckin_CheckInCreatedAt, ((Checkin) items.get(i)).getDecodedText())); 
            // A place "A" and time "T" give "A @ T"; an empty place gives " @ T", and an empty
            // time leaves just "A".
            String venueInfo = "";
            if(!TextUtils.isEmpty(((Checkin) items.get(i)).getPlace()))
            {
            	venueInfo = ((Checkin) items.get(i)).getPlace() ;
            }
            if(!TextUtils.isEmpty(((Checkin) items.get(i)).getCreateTime()))
            {
            	venueInfo += " @ " + ((Checkin) items.get(i)).getCreateTime() ;
            }
            item.add(new ViewItem(R.id.base_feed_itemforusecheckin_Content, venueInfo)); 
    		// A placeholder photo is set only when the checkin has content, which is the same
    		// condition under which the image loader below fetches the real photo.
    		if(!TextUtils.isEmpty(((Checkin) items.get(i)).getContent()))
    		{  
    			item.add(new ViewItem(R.id.base_feed_itemforusecheckin_CheckPhoto, R.drawable.productavatar_def_m)); 
    		}
    		else 
    		{
    			item.add(new ViewItem(R.id.base_feed_itemforusecheckin_CheckPhoto,"")); 
			}
            
            item.add(new ViewItem(R.id.base_feed_itemforusecheckin_CheckInText, ((Checkin) items.get(i)).getIcon())); 
            item.add(new ViewItem(R.id.base_feed_itemforusecheckin_FromText, ((Checkin) items.get(i)).getSourceLabel())); 
    		// Forward number
    		if(TextUtils.isEmpty(((Checkin) items.get(i)).getStatus()))
    		{ 
    			// Each count pair (forward from getStatus, comment from getTag, like from
    			// getExtra) shows its icon and number only when the value is non-empty; otherwise
    			// both views get empty text.
    			item.add(new ViewItem(R.id.base_feed_itemforusecheckin_ForwardIcon, ""));  
    			item.add(new ViewItem(R.id.base_feed_itemforusecheckin_ForwardSum, ""));  
    		}
    		else 
    		{
    			item.add(new ViewItem(R.id.base_feed_itemforusecheckin_ForwardIcon, R.drawable.checkinforwardicon_on)); 
    			item.add(new ViewItem(R.id.base_feed_itemforusecheckin_ForwardSum, ((Checkin) items.get(i)).getStatus()));
			}
    		// Comment number
    		if(TextUtils.isEmpty(((Checkin) items.get(i)).getTag()))
    		{ 
    			item.add(new ViewItem(R.id.base_feed_itemforusecheckin_CommentIcon, ""));  
    			item.add(new ViewItem(R.id.base_feed_itemforusecheckin_CommentSum, ""));  
    		}
    		else 
    		{
    			item.add(new ViewItem(R.id.base_feed_itemforusecheckin_CommentIcon, R.drawable.checkincommenticon_on)); 
    			item.add(new ViewItem(R.id.base_feed_itemforusecheckin_CommentSum, ((Checkin) items.get(i)).getTag()));
			}
			if(TextUtils.isEmpty(((Checkin) items.get(i)).getExtra()))
    		{ 
    			item.add(new ViewItem(R.id.base_feed_itemforusecheckin_LikeIcon, ""));  
    			item.add(new ViewItem(R.id.base_feed_itemforusecheckin_LikeSum, ""));  
    		}
    		else 
    		{
    			item.add(new ViewItem(R.id.base_feed_itemforusecheckin_LikeIcon, R.drawable.checkinlikeicon_on)); 
    			item.add(new ViewItem(R.id.base_feed_itemforusecheckin_LikeSum, ((Checkin) items.get(i)).getExtra()));
			} 
    		// Save the checkinID
    		item.add(new ViewItem(R.id.base_feed_itemforusecheckin_FeedID, ((Checkin) items.get(i)).getTime()));
    		if(debugEnabled) Log.d(logTag, "items.get(i).getId():" + ((Checkin) items.get(i)).getTime() );
    		listItems.add(item);
    		// Only the last item of the batch sets lastTime, so it ends up holding that item's
    		// parsed time.
    		if(i + 1 == items.size())
    		{
    			// 记录最后一项，作为上拉更多
    			lastTime = NumberUtils.parseInt(((Checkin) items.get(i)).getTime());
    		}
		}
		
    	listAdapter.setItems(listItems);
    	listAdapter.showHidden = true;
    	feedListView.setItemClickListener(new  UserFeedCheckinClickListener(this));
    	// The indexing below assumes this batch's rows follow the rows already shown; for example,
    	// after a first batch of 10, item 0 of the second batch is child 10.
    	feedListView.setAdapter(listAdapter);   
        // set the forward infomation
    	for(int i = 0; i < items.size(); ++i)
    	{
    		if(!TextUtils.isEmpty(((Checkin) items.get(i)).getComment()))
    		{
    			// The forward block is made visible now and filled asynchronously from the
    			// checkin's photo URL and comment.
    			LinearLayout forwardLayout = (LinearLayout) feedListView.getChildAt(loadedCount + i).findViewById(R.id.base_feed_itemforusecheckin_ForwardLayout);
    			forwardLayout.setVisibility(View.VISIBLE);
    			new ForwardInfoLoader(this,forwardLayout,((Checkin) items.get(i)).getPhotoUrl(),((Checkin) items.get(i)).getComment()).execute();
    		}
    		// load user icon 用户头像
    		if(!TextUtils.isEmpty(((Checkin) items.get(i)).getType()))
    		{  
    			ImageView avarat = (ImageView) feedListView.getChildAt(loadedCount + i).findViewById(R.id.base_feed_itemforusecheckin_UserAvarat);
    			// The avatar is fetched at size "s" and the shared photo at size "m", replacing
    			// the placeholders set when the rows were built.
    			new AsyncImageLoader(this, avarat, "s", ((Checkin) items.get(i)).getType(), (byte) 0);
    		} 
    		// load sharing icon 分享图片
    		if(!TextUtils.isEmpty(((Checkin) items.get(i)).getContent()))
    		{  
    			ImageView sharingPhoto = (ImageView) feedListView.getChildAt(loadedCount + i).findViewById(R.id.base_feed_itemforusecheckin_CheckPhoto);
    			new AsyncImageLoader(this, sharingPhoto, "m", ((Checkin) items.get(i)).getContent(), (byte) 0);
    		} 
    	}
        // 记录已加载的数量
    	loadedCount += items.size();
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	switch (requestCode) 
    	{
		// Only request 1 is handled, and only when a view was stored in pendingView beforehand.
		case 1:
			if (resultCode == RESULT_OK && pendingView != null) 
			{
				pendingView.setVisibility(View.GONE);
				app.markProfileChanged();
			}
			break;
		}
    }
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
        this.setContentView(R.layout.base_user_feedlist);		// 具体内容的填充
		this.activityTag = logTag;
		// A user id takes precedence over a venue id; the value "self" marks the feed as the
		// user's own and titles it "我".
		if (this.getIntent().hasExtra("intent_extra_user_id"))
		{
			// 取得需要显示的id是不是本人
			String userID = this.getIntent().getStringExtra("intent_extra_user_id");
			feedLoader.setKeyword(userID);
        	if(userID.equals("self"))
        	{
        		this.isSelf = true;
        		title = "我";
        	}
        	else
        	{
        		title = "TA";
        	}
		}
		else if(getIntent().hasExtra("intent_extra_venue_id"))
		{
			// 显示餐厅的动态
			String venueID = this.getIntent().getStringExtra("intent_extra_venue_id");
			feedLoader.setKeyword(venueID);
			title = "餐厅";
		}
		else 
		{
        	if(debugEnabled) Log.d(logTag, "need userid");
        	// finish() does not end onCreate, so the setup below still runs.
        	finish();
		}

		//  the display type
		if (this.getIntent().hasExtra("intent_extra_display_type"))
		{
			// Type 0 appends "分享的美食" and types 1 and 2 append "的新鲜事"; for example, "self" with
			// type 1 gives "我的新鲜事". Any other type leaves the base title and an empty get-more
			// label.
			int type = this.getIntent().getIntExtra("intent_extra_display_type", 0);
			feedLoader.setType(type);
        	switch (type) 
        	{
			case 0:
				this.title += "分享的美食";
				moreText = "查看更多图片";
				break;
			case 1:
			case 2:
				this.title += "的新鲜事";
				moreText = "查看更多新鲜事";
				break;
			}
		}
		else 
		{
        	if(debugEnabled) Log.d(logTag, "need display type");
        	finish();
		}
    	feedListView = (LinearLayoutForListView) this.findViewById(R.id.base_user_feedlist_listview); 
    	TextView tips = (TextView)findViewById(R.id.base_user_feedlist_tips);
    	// The title must be complete before this point, which is why both intent checks come
    	// first.
    	tips.setText(title);
    	// 引导按钮的处理
    	guideLayout = (LinearLayout)findViewById(R.id.base_user_feedlist_Guide);
       	// get more layout init
    	getMoreLayout = (LinearLayout)findViewById(R.id.base_user_feedlist_GetMore);
        // 引导按钮的处理
    	guideButton = (Button)this.findViewById(R.id.base_user_feedlist_GuideBtn);
    	getMoreButton = (Button)findViewById(R.id.base_user_feedlist_GetMoreBtn);
    	getMoreButton.setText(moreText);
    	setBackButton(R.id.base_user_feedlist_back);
    	guideButton.setOnClickListener(new FeedShareClickListener(this));
    	getMoreButton.setOnClickListener(new FeedRefreshClickListener(this));
    	// showing checkins
		if(feedLoader.getItems() != null)
		{
			showCheckins();
		}
		// Querying the checkin list
		else if(feedLoader.getKeyword() != null)
		{ 	
			new UserFeedLoadTask(this).execute();
		}
  	}
}
