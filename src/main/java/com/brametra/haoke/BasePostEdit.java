/*
 * Lets the user compose a post with text, an optional photo and an optional venue. Every photo
 * source first writes a scaled copy to one fixed cache file, tmp_upload_hk.jpg. The crop activity
 * then runs with request 995, and its result decodes that same file into the preview and sets
 * photoSelected. A venue comes either from the launching intent or from result 992; both fill
 * venueId, venueName and the coordinates, and set venueSelected. The listener objects created in
 * onCreate all receive this activity. The package-visible static helpers reset one piece of that
 * shared state at a time.
 */
package com.brametra.haoke;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.brametra.haoke.image.UiUtils;
import com.brametra.haoke.image.ToastUtil;

public class BasePostEdit extends BaseActivity {

	private final String TAG = "BasePostEdit";
	EditText contentEdit;
	ImageView photoView;
	TextView countText;
	TextView venueInfoText;
	private ImageButton addPhotoButton;
	private ImageButton addLocateButton;
	private ImageButton addSharpButton;
	Button submitButton;
	Button secondSubmitButton;
	boolean pendingUpload = false;
	boolean photoSelected  = false;
	boolean venueSelected = false;
	String imagePath;
	Dialog photoDialog = null;
	Dialog locateDialog = null;
	private String savedPath = null;
	private int statusCode = 0;
	
	
	// to store the append venue id
	String venueId;double venueLat=0;
	/**
	 * venueLat and venueLng are 0 while no venue is set, and clearVenueLat and clearVenueLng
	 * restore that value. Both are written together with venueId and venueName in onCreate and in
	 * result 992.
	 */
	String venueName;double venueLng=0;


	/**
	 * Asks the crop activity for a 1:1 crop scaled to 600x600, with request code 995. Any
	 * exception from starting it is swallowed, so no crop runs and no 995 result arrives. The 995
	 * branch never reads save-path; it always decodes the fixed cache file.
	 */
	private void startCrop(String filename,String savePath) {
		try {
			Intent intent = new Intent(this,  com.brametra.haoke.util.cropimage.CropImage.class);
			intent.putExtra("image-path", filename);
			intent.putExtra("save-path", savePath);
			intent.putExtra("scale", true);
			intent.putExtra("face", false);
			intent.putExtra("scaleUpIfNeeded", true);
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 600);
			intent.putExtra("outputY", 600);
			startActivityForResult(intent, 995);
		} catch (Exception e) {
		}
	}

	/**
	 * Photo state is split over imagePath and photoSelected, and each has its own clear helper;
	 * this one touches only the path.
	 */
	static void clearImagePath(BasePostEdit edit) {
		edit.imagePath = null;
	}

	/**
	 * Venue state is spread over five fields (id, name, lat, lng, venueSelected), each reset by a
	 * separate helper like this one.
	 */
	static void clearVenueId(BasePostEdit edit) {
		edit.venueId = null;
	}

	static void clearVenueName(BasePostEdit edit) {
		edit.venueName = null;
	}

	static void clearVenueLat(BasePostEdit edit) {
		edit.venueLat = 0;
	}

	static void clearVenueLng(BasePostEdit edit) {
		edit.venueLng = 0;
	}

	static void enableSubmitButtons(BasePostEdit edit) {
		edit.submitButton.setEnabled(true);
		edit.secondSubmitButton.setEnabled(true);
	}

	// offers to pick another venue or clear the current one, or picks one directly
	static void showLocateOptions(BasePostEdit edit) {
		if(edit.venueSelected){
			CharSequence[] items = {"重新选择餐厅","清除位置"};
			UiUtils.showListDialog(edit, edit.locateDialog, "选择位置", items, new PostEditLocateMenuListener(edit));
		}else{
			edit.openVenueSearch();
		}
	}

	static void showPhotoOptions(BasePostEdit edit) {
		// The third item, which clears the photo, is offered only when a photo is selected. The
		// first two items keep the same positions in both arrays, so their indices mean the same
		// thing either way.
		CharSequence[] items = edit.photoSelected
				? new CharSequence[]{"拍一张照片","从本机上传","清除图片"}
				: new CharSequence[]{"拍一张照片","从本机上传"};
		UiUtils.showListDialog(edit, edit.photoDialog, "添加图片", items, new PostEditMediaMenuListener(edit));
	}

	static void clearPhotoSelected(BasePostEdit edit) {
		edit.photoSelected = false;
	}

	static void clearVenueSelected(BasePostEdit edit) {
		edit.venueSelected = false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Starting from an empty string means a URI whose scheme is neither file nor content
		// leaves filePath empty, and the 991 branch then shows the toast.
		String filePath = "";
		switch (requestCode) {
		
		// Reads the cache file back regardless of which branch started the crop. The preview is
		// shown and photoSelected is set only on RESULT_OK.
		case 995:// cropped photo
			if (resultCode == Activity.RESULT_OK){
				try{
					imagePath =  this.app.getResourceCacheDir() + "/tmp_upload_hk.jpg";
					Bitmap output = BitmapFactory.decodeFile(imagePath);
					this.photoView.setImageBitmap(output);
					this.photoView.setVisibility(View.VISIBLE);
					this.photoSelected  = true;
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		// Resolves the returned URI to a file path. A file URI uses its path directly; a content
		// URI is queried for the MediaStore DATA column, and the first row is read.
		case 991:
			if (resultCode == Activity.RESULT_OK) {
				try {
					Uri uri = intent.getData();
					String scheme = uri.getScheme();
					if (scheme.equals("file")) {
						filePath = uri.getPath();
					} else if (scheme.equals("content")) {
						String[] projection = { MediaStore.Images.Media.DATA };
						Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
						int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						filePath = cursor.getString(columnIndex);
						cursor.close();
					}
					// The picked image is scaled into the cache file, and the crop then reads from
					// and saves to that same path. Any exception in this branch is swallowed with
					// no message.
					if(!TextUtils.isEmpty(filePath)){
						imagePath =  this.app.getResourceCacheDir() + "/tmp_upload_hk.jpg";
						com.brametra.haoke.image.BitmapUtils.scaleAndSaveImage(filePath, imagePath);
						startCrop(imagePath,imagePath);
					}else{
						ToastUtil.show(getBaseContext(), "无法读入图片");
					}
				} catch (Exception e) {
				}
			}
			break;
		case 990:
			if (resultCode == Activity.RESULT_OK) {
				try {
					// Unlike 991, no source file comes from the intent: the image is expected to
					// already be at the cache path, is scaled in place, and the crop gets a null
					// save path.
					imagePath =  this.app.getResourceCacheDir() + "/tmp_upload_hk.jpg";
					com.brametra.haoke.image.BitmapUtils.scaleAndSaveImage(imagePath, imagePath);
					startCrop(imagePath,null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case 992:
			if (resultCode == Activity.RESULT_OK) {
				// The venue is taken only when both id and name are present. Both coordinate
				// extras must then be numeric strings, because Double.parseDouble is used and this
				// branch has no catch.
				if(intent.hasExtra("intent_extra_venue_id") && intent.hasExtra("intent_extra_venuename")){
					this.venueId = intent.getStringExtra("intent_extra_venue_id");
					this.venueName = intent.getStringExtra("intent_extra_venuename");
					this.venueLat = Double.parseDouble(intent.getStringExtra("intent_extra_point_lat"));
					this.venueLng = Double.parseDouble(intent.getStringExtra("intent_extra_point_lng"));
					this.venueInfoText.setText("@"+this.venueName);
					this.venueSelected = true;
				}
			}
			break;
		
		}
	}
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		// The layout is set before the login check. When no session is logged in, the toast shows,
		// the activity finishes, and the return skips all view lookups and listener setup.
		setContentView(R.layout.base_feed_post_edit);
		if(!this.app.getSession().isLoggedIn()){
			ToastUtil.show(getBaseContext(), "需要登录好客美食");
			finish();
			return;
		}
		activityTag =  "BasePostEdit";
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		// Each setSoftInputMode call replaces the previous mode, so the combined flags of this
		// second call are what stay in effect.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		setBackButton(R.id.base_feed_post_edit_back);
		
		contentEdit = (EditText) findViewById(R.id.base_feed_post_edit_TextContent);
		photoView = (ImageView) findViewById(R.id.base_feed_post_edit_CheckPhoto);
		venueInfoText = (TextView) findViewById(R.id.base_feed_post_edit_OtherInfoText);
		// Appends the bound services in a fixed order (Sina, Tencent, Renren) inside parentheses,
		// and only when at least one is bound. For example, with Sina and Renren bound, the hint
		// gets "(同步到", the Sina label, the Renren label and ")" appended. Each label has a space
		// on both sides, so adjacent labels are separated by two spaces.
		String newHint = contentEdit.getHint().toString();
		if(	this.app.isRenrenBound() ||
				this.app.isSinaBound() ||
				this.app.isTencentBound())
		{
			
			newHint = newHint + "(同步到";
			if(this.app.isSinaBound()){
				newHint=newHint+" 新浪微博 ";
			}
			if(this.app.isTencentBound()){
				newHint=newHint+" 腾讯微博 ";
			}
			if(this.app.isRenrenBound()){
				newHint=newHint+" 人人网 ";
			}
			newHint=newHint+")";
			contentEdit.setHint(newHint);
			
		}
		countText = (TextView) findViewById(R.id.base_feed_post_edit_TextNumber);
		addPhotoButton = (ImageButton) findViewById(R.id.base_feed_post_edit_AddPhoto);
		addLocateButton = (ImageButton) findViewById(R.id.base_feed_post_edit_AddLocate);
		addSharpButton = (ImageButton) findViewById(R.id.base_feed_post_edit_AddSharp); 
		submitButton = (Button) findViewById(R.id.base_feed_post_edit_submit);
		this.secondSubmitButton =  (Button) findViewById(R.id.base_feed_post_edit_submit);

		contentEdit.addTextChangedListener(new PostEditCharCountWatcher(this));
		addSharpButton.setOnClickListener(new InsertTopicTagClickListener(this));
		addLocateButton.setOnClickListener(new PostEditLocateClickListener(this));
		addPhotoButton.setOnClickListener(new PostEditPhotoClickListener(this));
		// One listener instance serves both submit button fields.
		PostEditSubmitClickListener l = new PostEditSubmitClickListener(this);
		submitButton.setOnClickListener(l);
		this.secondSubmitButton.setOnClickListener(l);
		Intent it = this.getIntent();
		if(it.hasExtra("intent_extra_venue_id") && it.hasExtra("intent_extra_venuename")){
			this.venueId = it.getStringExtra("intent_extra_venue_id");
			this.venueName = it.getStringExtra("intent_extra_venuename");
			this.venueLat = com.brametra.haoke.image.NumberUtils.toDouble(it.getStringExtra("intent_extra_point_lat"));
			this.venueLng = com.brametra.haoke.image.NumberUtils.toDouble(it.getStringExtra("intent_extra_point_lng"));
			this.venueInfoText.setText("@"+this.venueName);
			this.venueSelected = true;
			
		}else if(getIntent().hasExtra(Intent.EXTRA_STREAM)){
			try {
				Uri imageUri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
				String filePath = null;
				String scheme = imageUri.getScheme();
				if (scheme.equals("file")) {
					filePath = imageUri.getPath();
				} else if (scheme.equals("content")) {
					String[] projection = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(imageUri, projection, null, null, null);
					int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					filePath = cursor.getString(columnIndex);
					cursor.close();
				}
				if(!TextUtils.isEmpty(filePath)){
					imagePath =  this.app.getResourceCacheDir() + "/tmp_upload_hk.jpg";
					com.brametra.haoke.image.BitmapUtils.scaleAndSaveImage(filePath, imagePath);
					startCrop(imagePath,imagePath);
				}else{
					ToastUtil.show(getBaseContext(), "无法读入图片");
				}
			} catch (Exception e) {
				   e.printStackTrace();
			}
		}
		
	}
	
	
}
