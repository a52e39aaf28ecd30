/*
 * Form for checking in at a venue, or sharing an item there, with an optional photo. onCreate
 * builds a VenueInfoHolder from the retained instance or from intent extras, sets the title and
 * shows any existing photo. Photos come back through onActivityResult: request 990 takes the
 * camera image already saved at the temp path, and 991 resolves a gallery URI to a file path. Both
 * are scaled into the cache temp file and sent to CropImage for a 600×600 square. Request 5 then
 * stores that temp path and refreshes the preview. The static dialog helpers are handed the
 * activity and keep their dialogs on its fields.
 */
package com.brametra.haoke;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brametra.haoke.image.BitmapUtils;
import com.brametra.haoke.image.ToastUtil;
import com.brametra.haoke.util.cropimage.CropImage;

public class BaseCheckinbyVenueActivity extends BaseActivity {
	private final String logTag = "BaseCheckinbyVenueActivity";
	private double latitude;
	private double longitude;
	private TextView titleText;
	EditText remarkText;
	private Button submitButton;
	private ImageButton photoButton;
	private Button nextButton;
	ProgressDialog progressDialog;
	Dialog photoDialog;
	String sharedItemId;
	/**
	 * True when an item name is present. It picks the food-share wording and adds the "continue
	 * sharing" button in the success dialog.
	 */
	boolean hasItemName;
	VenueInfoHolder venueState;
	AsyncTask uploadTask;

	public BaseCheckinbyVenueActivity() {
		this.progressDialog = null;
		this.photoDialog = null;
		this.venueState = null;
		this.sharedItemId = null;
		this.hasItemName = false;
		this.latitude = 0.0;
		this.longitude = 0.0;
	}

	/**
	 * The dialog is built once and reused on later calls. CheckinVenueOptionListener handles the
	 * two choices, camera and local upload, by their position in the list.
	 */
	static Dialog showPhotoDialog(BaseCheckinbyVenueActivity activity, Context context) {
		if (activity.photoDialog == null) {
			CharSequence[] choices = { "拍一张照片", "从本机上传" };
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("添加照片");
			builder.setItems(choices, new CheckinVenueOptionListener(activity));
			activity.photoDialog = builder.create();
		}
		activity.photoDialog.show();
		return activity.photoDialog;
	}

	/**
	 * Like the photo dialog, it is created lazily and reused. It is indeterminate and can be
	 * cancelled by the user.
	 */
	static ProgressDialog showProgressDialog(BaseCheckinbyVenueActivity activity) {
		if (activity.progressDialog == null) {
			ProgressDialog dialog = new ProgressDialog(activity);
			dialog.setTitle(R.string.checkin_dialog_title);
			dialog.setMessage(activity.getString(R.string.checkin_dialog_message));
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			activity.progressDialog = dialog;
		}
		activity.progressDialog.show();
		return activity.progressDialog;
	}

	/* Photo View Preview */
	private void showPhotoPreview() {
		this.photoButton.setOnClickListener(new CheckinVenueRetryListener(this));
		try {
			if (this.venueState.getPhotoPath() != null) {
				Bitmap bitmap = BitmapFactory.decodeFile(this.venueState.getPhotoPath());
				photoButton.setImageBitmap(bitmap);
			}
		} catch (Exception e) {
			Log.e(this.logTag, "Couldn't load supplied image.", e);
		}
	}

	/**
	 * Asks CropImage for a 1:1 crop scaled to 600×600, and the result comes back as request code
	 * 5.
	 */
	private void cropImage(String imagePath, String saveUri) {
		try {
			Intent intent = new Intent(this, CropImage.class);
			intent.putExtra("image-path", imagePath);
			intent.putExtra("save-path", saveUri);
			intent.putExtra("scale", true);
			intent.putExtra("face", false);
			intent.putExtra("scaleUpIfNeeded", true);
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 600);
			intent.putExtra("outputY", 600);

			startActivityForResult(intent, 5);
		} catch (Exception e) {
		}
	}

	static void dismissProgressDialog(BaseCheckinbyVenueActivity activity) {
		try {
			// Android throws IllegalArgumentException when dismissing a dialog whose window is no
			// longer attached, and that case is ignored here.
			activity.progressDialog.dismiss();
		} catch (IllegalArgumentException e) {
		}
	}

	static void showSuccessDialog(BaseCheckinbyVenueActivity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// Without an item name, the message embeds the venue name from venueState.
		if (activity.hasItemName) {
			builder.setTitle("美食分享成功");
			builder.setMessage("感谢您分享的美食，您的朋友很快就会看到了");
		} else {
			builder.setTitle("签到成功");
			builder.setMessage("你成功在" + activity.venueState.getVenueName() + "进行签到");
		}
		builder.setPositiveButton("确定", new CheckinVenueConfirmListener(activity));
		if (activity.hasItemName) {
			builder.setNeutralButton("继续分享", new CheckinVenueCancelListener(activity));
		}
		builder.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// The camera branch scales the temp file in place before cropping it.
		case 990:
			if (resultCode == RESULT_OK) {
				try {
					String p = this.app.getResourceCacheDir() + "/tmp_upload_hk.jpg";
					BitmapUtils.scaleAndSaveImage(p, p);
					cropImage(p, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case 991:
			// File selected from Gallery
			if (resultCode == RESULT_OK) {
				try {
					String path = "";
					Uri uri = data.getData();
					// A "file" URI gives its path directly, and a "content" URI is resolved
					// through the MediaStore DATA column. Any other scheme leaves the path empty
					// and shows the "cannot read image" toast.
					String uriStr = uri.getScheme();
					if (uriStr.equals("file")) {
						path = uri.getPath();
					} else if (uriStr.equals("content")) {
						String[] filePathColumn = { MediaStore.Images.Media.DATA };
						Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
						int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						path = cursor.getString(columnIndex);
						cursor.close();
					}
					if (!TextUtils.isEmpty(path)) {
						if (debugEnabled) {
							Log.d(this.logTag, path);
						}
						String p = this.app.getResourceCacheDir() + "/tmp_upload_hk.jpg";
						// The scaled copy is always written to the temp path, and cropping then
						// works on that copy rather than on the gallery original.
						BitmapUtils.scaleAndSaveImage(path, p);
						cropImage(p, p);
					} else {
						ToastUtil.show(getBaseContext(), "无法读入图片");
					}
				} catch (Exception e) {
				}
			}
			break;
		case 5:
			// A successful crop records the temp path as the photo to upload and redraws the
			// preview.
			if (resultCode == RESULT_OK) {
				try {
					String p = this.app.getResourceCacheDir() + "/tmp_upload_hk.jpg";
					this.venueState.setPhotoPath(p);
					showPhotoPreview();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_checkinbyvenue);
		activityTag = this.logTag;
		Object retainObj = getLastNonConfigurationInstance();
		// On a configuration change, hasItemName is derived again from the retained item name
		// rather than from the intent.
		if (retainObj != null && retainObj instanceof VenueInfoHolder) {
			venueState = (VenueInfoHolder) retainObj;
			this.hasItemName = venueState.getItemName() != null;
		} else if (getIntent().hasExtra("intent_extra_venue_id")) {
			venueState = new VenueInfoHolder(this);
			String venueId = getIntent().getStringExtra("intent_extra_venue_id");
			venueState.setVenueId(venueId);
			Log.d(this.logTag, "VenueID:" + venueId);
			if (getIntent().hasExtra("intent_extra_venuename")) {
				String name = getIntent().getStringExtra("intent_extra_venuename");
				venueState.setVenueName(name);
				Log.d(this.logTag, "VenueName:" + name);
			}
			if (getIntent().hasExtra("intent_extra_itemname")) {
				String itemName = getIntent().getStringExtra("intent_extra_itemname");
				venueState.setItemName(itemName);
				Log.d(this.logTag, "ItemName:" + itemName);
				this.hasItemName = true;
			}
		} else {
			// Without a retained holder or a venue id, the screen has nothing to check in to, so
			// it finishes.
			finish();
			return;
		}

		setBackButton(R.id.base_checkinbyvenue_back);
		this.titleText = (TextView) findViewById(R.id.base_checkinbyvenue_ContentTitle);
		this.remarkText = (EditText) findViewById(R.id.base_checkinbyvenue_remark_text);
		this.submitButton = (Button) findViewById(R.id.base_checkinbyvenue_submit);
		this.photoButton = (ImageButton) findViewById(R.id.base_checkinbyvenue_photo_btn);
		this.nextButton = (Button) findViewById(R.id.base_checkinbyvenue_next);
		String venueName = "";
		// A non-empty item name presets the upload path to the temp file, so the preview below shows
		// any image already there.
		if (!TextUtils.isEmpty(this.venueState.getItemName())) {
			venueName = this.venueState.getItemName();
			String p = this.app.getResourceCacheDir() + "/tmp_upload_hk.jpg";
			this.venueState.setPhotoPath(p);// 设置上传图片的地址
		}
		if (!TextUtils.isEmpty(this.venueState.getVenueName())) {
			// For example, item "A" and venue "B" give "A @ B"; a venue alone gives " @ B".
			venueName = venueName + " @ " + this.venueState.getVenueName();
		}
		// Pan mode keeps the remark field visible above the soft keyboard.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		this.titleText.setText(venueName);
		showPhotoPreview();
		// Submit and next share one listener instance.
		CheckinVenueStartListener lis = new CheckinVenueStartListener(this);
		this.submitButton.setOnClickListener(lis);
		this.nextButton.setOnClickListener(lis);
	}
}
