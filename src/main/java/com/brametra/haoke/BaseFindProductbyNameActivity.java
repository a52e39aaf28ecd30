/*
 * Searches products by name and lists the results. Clicks on the search button go to
 * ProductSearchClickListener. The static helpers showProgressDialog and dismissProgressDialog
 * block and unblock the keyword box and the search button while a search runs. showProducts
 * renders results and clears the list for an empty result. The progress dialog is created once, on
 * first use, and then reused for later searches.
 */
package com.brametra.haoke;

import android.app.ProgressDialog;
import android.location.Location;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.brametra.haoke.base.ItemAdapter;
import com.brametra.haoke.base.LinearLayoutForListView;
import com.brametra.haoke.base.ViewItem;
import com.brametra.haoke.image.AsyncImageLoader;
import com.brametra.haoke.types.Item;
import com.brametra.haoke.types.TagList;

import java.util.ArrayList;
import java.util.List;

public class BaseFindProductbyNameActivity extends BaseActivity {
	
	final private String tag="BaseFindProductbyNameActivity";
	private LinearLayoutForListView productList=null;	
	ProgressDialog dialog=null;
	ProductResultHolder productSearchHelper=new ProductResultHolder(this);
	ImageButton searchButton;
	EditText keywordInput;
	private TagList products=null;
	
	/**
	 * Builds the dialog on first call and stores it on the activity, so later calls reuse it; it
	 * also disables input so a second search cannot start while one is running.
	 */
	static ProgressDialog showProgressDialog(BaseFindProductbyNameActivity activity){
		if(activity.dialog==null){
			ProgressDialog progress=new ProgressDialog(activity);
			progress.setMessage(activity.getString(R.string.loading));
			progress.setIndeterminate(true);
			progress.setCancelable(true);
			activity.dialog=progress;
		}
		activity.dialog.show();
		activity.keywordInput.setEnabled(false);
		activity.searchButton.setEnabled(false);
		return activity.dialog;
	}
	
	/**
	 * Needs showProgressDialog to have run first, since it calls dismiss on the stored dialog.
	 */
	static void dismissProgressDialog(BaseFindProductbyNameActivity activity){
		try{
			// Controls are re-enabled before dismiss, so they come back even when dismiss throws
			// IllegalArgumentException.
			activity.keywordInput.setEnabled(true);
			activity.searchButton.setEnabled(true);
			activity.dialog.dismiss();
		}catch(IllegalArgumentException e){
			// the dialog may no longer be attached to a window
		}
	}
	
	/**
	 * A null or empty result only clears the list and returns, so earlier results do not stay on
	 * screen.
	 */
	public final void showProducts(TagList products){
		ItemAdapter newAdapter = new ItemAdapter(this,R.layout.base_productinfolistitem);
		if(products==null || products.isEmpty()){
			productList.removeAllViews();			
			return;
		}
		// Read once so all rows measure distance from the same location.
		Location center = app.getLocation();
		List<List<ViewItem>> adapterItems=new ArrayList<List<ViewItem>>();
		// One row of eight ViewItems per product, keyed by view id; the avatar starts on the
		// default drawable until its image loads.
		for(int i=0;i<products.size();i++){
			
			List<ViewItem> row=new ArrayList<ViewItem>();
			row.add(new ViewItem(R.id.base_productinfolistitem_Avarat_img,R.drawable.productavatar_def_m));
			row.add(new ViewItem(R.id.base_productinfolistitem_ProductName, ((Item) products.get(i)).getRating()));
			row.add(new ViewItem(R.id.base_productinfolistitem_VenueName,((Item) products.get(i)).getStatus()));
			row.add(new ViewItem(R.id.base_productinfolistitem_LikeAmount,((Item) products.get(i)).getTag()));
			row.add(new ViewItem(R.id.base_productinfolistitem_TodoAmount,((Item) products.get(i)).getGenre()));
			row.add(new ViewItem(R.id.base_productinfolistitem_MessageAmount,""));
			row.add(new ViewItem(R.id.base_productinfolistitem_Distance,((Item) products.get(i)).getDistanceText(center)));
			row.add(new ViewItem(R.id.base_productinfolistitem_productID,((Item) products.get(i)).getTitle()));
			adapterItems.add(row);
		}
		newAdapter.setItems(adapterItems);
		newAdapter.showHidden=true;
		productList.setItemClickListener(new ProductItemOpenListener(this));		
		// Drops the rows from the previous search before the new adapter adds its own.
		productList.removeAllViews();
		newAdapter.showHidden=true;
		productList.setAdapter(newAdapter);
		
		// Child i of the list is taken as the row for product i, and its avatar view gets the
		// product's image path.
		for (int i = 0; i < products.size(); i++) {
			ImageView imageView = ((ImageView) productList
					.getChildAt(i).findViewById(
							R.id.base_productinfolistitem_Avarat_img));
			new AsyncImageLoader(this,imageView,
					"m", ((Item) products.get(i)).getImagePath(), (byte) 0);
		
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_findproductbyname);
		activityTag=tag;		
		
		// Pans the window when the keyboard opens, so the focused keyword box stays in view rather
		// than the layout being resized.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
		setBackButton(R.id.back_findproductbyname_back);
		
		productList= (LinearLayoutForListView) this.findViewById(R.id.base_findproductbyname_listview);
		keywordInput=(EditText) this.findViewById(R.id.base_findproductbyname_keywords);

		searchButton=(ImageButton) this.findViewById(R.id.base_findproductbyname_btn_search);
		searchButton.setOnClickListener(new ProductSearchClickListener(this));			

		
	}
	
	

}
