/*
 * Shows one food item's details above a gallery of related items. The item is identified by the
 * first extra present, in the order item id, checkin id, user id; with none of them the activity
 * finishes. An optional parcelable item list becomes the gallery detail, and the display type
 * picks the gallery title. Data comes from ProductActionTask (mode 2 for a user id, mode 1 when
 * productState has no item) or goes straight to refreshProduct. productState holds the item, ids
 * and list that refreshProduct, setupGallery and the open* helpers read.
 */
package com.brametra.haoke;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.brametra.haoke.image.UiUtils;
import com.brametra.haoke.types.Item;
import com.brametra.haoke.types.TagList;

import java.util.ArrayList;

public class BaseProductInfoActivity extends BaseActivity implements ViewSwitcher.ViewFactory {
	
	private final String TAG = "BaseProductInfoActivity";
	boolean loaded = false;
	ProductInfoHolder productState = new ProductInfoHolder(this);
	/**
	 * These match displayType in refreshProduct's title switch. Values 4 and 5 have no case of
	 * their own and fall to the default title.
	 */
	private final int VIEW_VENUE=1,
			VIEW_USER_SHARE=2,
			VIEW_VENUE_SHARE=3,
			VIEW_FOURTH=4,
			VIEW_FIFTH=5;
	Dialog infoDialog=null,correctionDialog=null;
	/**
	 * views
	 */
	private TextView 	contentTitleText, checkerNameText,checkInTimeText,galleryTitleText;
	TextView likeCountText;
	int likeCount = 0;
	int displayType;
	Gallery gallery;
	ProductGalleryAdapter galleryAdapter;
	private ImageView itemImage, checkerAvatar;
	Button todoButton,untodoButton;
	private ImageButton moreButton;

	private boolean titleApplied = false;
	/**
	 * Does nothing until productState holds an item. The title is getRating, followed by " @ " and
	 * getStatus when that is non-empty; with an empty rating it starts with " @ ".
	 */
	final void refreshProduct(){
		if(productState.getItem()!=null){
			Item item = productState.getItem();
			String title = "";
			if(!TextUtils.isEmpty(item.getRating())){
				title = item.getRating();
			}
			if(!TextUtils.isEmpty(item.getStatus())){
				title = title +" @ "+item.getStatus();
			}
			this.contentTitleText.setText(title);
			//preview
			new com.brametra.haoke.image.AsyncImageLoader(this,this.itemImage,"l",item.getImagePath(),false,true);
			this.checkerNameText.setText(item.getCreateTime());
			// The gallery title is set on the first refresh that has an item and then kept, even
			// if later refreshes bring a different item.
			if(!titleApplied){
				switch(displayType){
				case 0:
					this.galleryTitleText.setText("想吃美食列表：");
					break;
				case VIEW_VENUE:
					this.galleryTitleText.setText("餐厅美食列表：");
					break;
				case VIEW_USER_SHARE:
					this.galleryTitleText.setText("“"+item.getCreateTime()+"”分享的美食："); 
					break;
				case VIEW_VENUE_SHARE:
					this.galleryTitleText.setText("在“"+item.getStatus()+"”分享的美食："); 
					break;
				default:
					this.galleryTitleText.setText("其他美食："); 
				}
				titleApplied = true;
			}
			// likeCount is parsed from getGenre, while the text shows the raw string. An empty
			// genre gives 0 and the "no one yet" text.
			if(!TextUtils.isEmpty(item.getGenre())){
				this.likeCount = com.brametra.haoke.image.NumberUtils.toInt(item.getGenre());
				this.likeCountText.setText("共有"+item.getGenre()+"人想吃");
			}else{
				this.likeCount =0;
				this.likeCountText.setText("还没有人想吃");
			}
			new com.brametra.haoke.image.AsyncImageLoader(this,this.checkerAvatar,"s",item.getLocation());
			this.checkInTimeText.setText(
					item.getSummary()
			);
			if(TextUtils.isEmpty(item.getCity())){
				this.todoButton.setVisibility(View.VISIBLE);
				this.untodoButton.setVisibility(View.GONE);
			}else{
				this.todoButton.setVisibility(View.GONE);
				this.untodoButton.setVisibility(View.VISIBLE);
			}
		}
	}

	boolean dataLoaded = false;
	/**
	 * galleryPosition is -1 until setupGallery runs, and stays -1 there when the detail list is
	 * empty.
	 */
	int galleryPosition = -1,pendingPosition=-1;
	ImageView framedThumbnail = null;

	// unframes the thumbnail framed before, as a gallery tap does
	final void unframeThumbnail() {
		if (framedThumbnail != null) {
			framedThumbnail.setPadding(0, 0, 0, 0);
		}
	}

	static void markDataLoaded(BaseProductInfoActivity activity) {
		activity.dataLoaded = true;
	}

	// fills the gallery and selects the shown item in it
	static void setupGallery(BaseProductInfoActivity activity) {
		// Counting starts at -1 and is incremented before each comparison, so it stops on the
		// first item whose title equals the item id. For example, with items A, B, C and id "B" it
		// goes -1, 0 (A), 1 (B, break) and ends at 1. With no match it ends on the last index, 2.
		// A non-empty user id overrides the result with 0.
		if(activity.productState.getDetail()!=null){
			activity.galleryAdapter = new ProductGalleryAdapter(activity, activity);
			activity.gallery.setAdapter(activity.galleryAdapter);
			activity.galleryPosition = -1;
			for (Object item : activity.productState.getDetail()) {
				activity.galleryPosition++;
				if(((Item) item).getTitle().equals(activity.productState.getItemId())){
					break;
				}
			}
			if(!TextUtils.isEmpty(activity.productState.getUserId())){
				activity.galleryPosition = 0;
			}
			if(activity.debugEnabled)Log.d("BaseProductInfoActivity","setSelection mPosition:"+activity.galleryPosition);
			activity.gallery.setSelection(activity.galleryPosition);
		}
	}

	static void openShare(BaseProductInfoActivity activity) {
		Intent intent = new Intent(activity, BaseShareActivity.class);
		// getThumbUrl is passed as the venue id and getStatus as the venue name, the same fields
		// openVenueInfo and refreshProduct use for the venue.
		intent.putExtra("intent_extra_venue_id", activity.productState.getItem().getThumbUrl());
		intent.putExtra("intent_extra_venuename", activity.productState.getItem().getStatus());
		intent.putExtra("intent_extra_point_lat", activity.productState.getItem().getLatitude());
		intent.putExtra("intent_extra_point_lng", activity.productState.getItem().getLongitude());
		intent.putExtra("intent_extra_itemname", activity.productState.getItem().getRating());
		activity.startActivity(intent);
	}

	static void openVenueMap(BaseProductInfoActivity activity) {
		Intent intent = new Intent(activity, VenueMapActivity.class);
		intent.putExtra("intent_extra_point_lat", activity.productState.getItem().getLatitude());
		intent.putExtra("intent_extra_point_lng", activity.productState.getItem().getLongitude());
		intent.putExtra("product_show", activity.productState.getItem());
		activity.startActivity(intent);
	}

	static void openVenueInfo(BaseProductInfoActivity activity) {
		Intent intent = new Intent(activity, BaseVenueInfoActivity.class);
		intent.putExtra("intent_extra_venue_id", activity.productState.getItem().getThumbUrl());
		activity.startActivity(intent);
	}

	static void openForward(BaseProductInfoActivity activity) {
		Intent intent = new Intent(activity, BaseForwardEdit.class);
		intent.putExtra("intent_extra_forward_id", activity.productState.getItem().getTitle());
		// The forward id is the item's getTitle, the same value setupGallery compares against the
		// item id.
		intent.putExtra("intent_extra_forward_type", 3);
		activity.startActivity(intent);
	}

	static void showCorrectionOptions(BaseProductInfoActivity activity) {
		UiUtils.showListDialog(activity, activity.correctionDialog, "信息纠错",
				new CharSequence[]{"这个图片不是美食","美食名称有误"}, new ProductImageDialogListener(activity));
	}

	@Override
	public View makeView() {
		ImageView i = new ImageView(this);
		i.setBackgroundColor(0xff000000);
		i.setScaleType(ImageView.ScaleType.FIT_CENTER);
		i.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		return i;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_productinfo);
		activityTag = "BaseProductInfoActivity";
		this.galleryTitleText =  (TextView)this.findViewById(R.id.base_productinfo_gallery_title);
		// The branch order sets the priority when several id extras are present; only the first
		// one found is stored in productState.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		if(getIntent().hasExtra("intent_extra_item_id")){
			String itemid = getIntent().getStringExtra("intent_extra_item_id");
			this.productState.setItemId(itemid);
			if(debugEnabled)Log.d(TAG,"get itemid:"+itemid);
		}else if(getIntent().hasExtra("intent_extra_checkin_id")){
			String checkinId = getIntent().getStringExtra("intent_extra_checkin_id");
			this.productState.setCheckinId(checkinId);
			if(debugEnabled)Log.d(TAG,"get checkinId:"+checkinId);
		}else if(getIntent().hasExtra("intent_extra_user_id")){
			String userId = getIntent().getStringExtra("intent_extra_user_id");
			this.productState.setUserId(userId);
			if(debugEnabled)Log.d(TAG,"get userId:"+userId);
		}else{
			finish();
			return;
		} 

		// Each parcelable in the list is cast to Item, so every entry must be an Item. Without the
		// extra the detail stays unset and setupGallery does nothing.
		if(getIntent().hasExtra("intent_extra_items")){
			ArrayList<Parcelable> items = getIntent().getParcelableArrayListExtra("intent_extra_items");
			TagList titems = new TagList();
			for (Parcelable item : items) {
				titems.add((Item)item);
			}
			this.productState.setDetail(titems);
		}
		// Without this extra displayType keeps the int default 0, which selects the first gallery
		// title.
		if(getIntent().hasExtra("intent_extra_display_type")){
			displayType = getIntent().getIntExtra("intent_extra_display_type",-1);
		} 

		this.contentTitleText = (TextView)this.findViewById(R.id.base_productinfo_Content_title);
		this.itemImage=(ImageView)this.findViewById(R.id.base_productinfo_image);
		this.checkerNameText=(TextView)this.findViewById(R.id.base_productinfo_CheckerNickName);
		this.checkInTimeText=(TextView)this.findViewById(R.id.base_productinfo_CheckInCreatedAt);
		this.likeCountText=(TextView)this.findViewById(R.id.base_productinfo_like_count);
		this.todoButton=(Button)this.findViewById(R.id.base_productinfo_todo);
		this.untodoButton=(Button)this.findViewById(R.id.base_productinfo_untodo);
		this.moreButton=(ImageButton)this.findViewById(R.id.base_productinfo_MoreOperation);
		
		gallery = (Gallery)  findViewById(R.id.base_productinfo_gallery);
		gallery.setOnItemClickListener(new ProductGalleryItemClickListener(this));

		// A user id always triggers a load with mode 2. Otherwise mode 1 runs only when no item is
		// present yet; an existing item is drawn at once.
		if(!TextUtils.isEmpty(this.productState.getUserId())){
			new ProductActionTask(this,2).execute();
		}else{
			if(this.productState.getItem()==null){
				new ProductActionTask(this,1).execute();
			}else{
				this.refreshProduct();
			}
		}
		
		// Listeners are attached after the load task starts; all three receive this activity.
		setBackButton(R.id.base_productinfo_back);
		todoButton.setOnClickListener(new ProductFollowClickListener(this));
		untodoButton.setOnClickListener(new UnfollowProductClickListener(this));
		moreButton.setOnClickListener(new ProductOptionsClickListener(this));
	}

}
