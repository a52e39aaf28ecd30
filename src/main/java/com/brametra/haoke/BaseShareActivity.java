/*
 * Guides the user through a photo share form whose sections unlock in order. First a photo is
 * chosen, scaled into a fixed cache file and sent to CropImage. Then venue and product are chosen,
 * and finally the form is submitted. onActivityResult receives each step by request code and
 * enables the next part of the form, while onCreate starts everything disabled and pre-fills venue
 * and product from the intent. The static helpers let other classes in the package reset chosen
 * values, reset the form, and show or dismiss a shared progress dialog around a submit.
 */
package com.brametra.haoke;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brametra.haoke.image.BitmapUtils;
import com.brametra.haoke.image.NumberUtils;
import com.brametra.haoke.image.ToastUtil;
import com.brametra.haoke.util.cropimage.CropImage;

public class BaseShareActivity extends BaseActivity {

	private final String logTag = "BaseShareActivity";

	/**
	 * Created on first use by showProgressDialog and reused afterwards.
	 */
	ProgressDialog progressDialog = null;

	RelativeLayout checkinPhotoLayout;
	RelativeLayout changePhotoLayout;
	RelativeLayout venueInfoLayout;
	RelativeLayout productInfoLayout;
	private RelativeLayout productPriceLayout;
	RelativeLayout remarkLayout;
	RelativeLayout submitLayout;

	private TextView tipsText;

	private ImageView checkinPhotoView;

	private Button takePhotoCameraButton;
	private Button takePhotoLocalButton;
	private Button changePhotoButton;

	Button nextButton;
	Button takePhotoNextButton;

	EditText venueNameEdit;
	Button venueNameButton;
	EditText productNameEdit;
	Button productNameButton;

	EditText productPriceEdit;
	Button priceButton;

	EditText remarkEdit;

	/**
	 * Set to the fixed cache path when results 990 or 995 arrive.
	 */
	String savedPhotoPath;

	/**
	 * Set true only once a crop result has been shown. resetForm clears it.
	 */
	boolean photoReady = false;
	/**
	 * When true, a later crop result also unlocks the product fields.
	 */
	boolean venueSelected = false;
	boolean productSelected = false;

	/**
	 * 0 means no venue position, and clearLatitude and clearLongitude restore that value.
	 */
	double latitude = 0;
	double longitude = 0;

	String sharedCheckinId;

	String venueId;
	String venueName;
	String productName;

	/**
	 * Builds the cancelable, indeterminate dialog only once per activity, then shows it and
	 * returns that same instance on every call.
	 */
	static ProgressDialog showProgressDialog(BaseShareActivity activity) {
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

	/**
	 * Asks CropImage for a square 600 by 600 result, scaling up if needed, and the result comes
	 * back under request code 995. Case 990 passes a null save path, while case 991 passes the
	 * source path so the crop is written over the temp file.
	 */
	private void cropPhoto(String uri, String saveUri) {
		try {
			Intent intent = new Intent();
			intent.setClass(this, CropImage.class);
			intent.putExtra("image-path", uri);
			intent.putExtra("save-path", saveUri);
			intent.putExtra("scale", true);
			intent.putExtra("face", false);
			intent.putExtra("scaleUpIfNeeded", true);
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 600);
			intent.putExtra("outputY", 600);

			startActivityForResult(intent, 995);
		} catch (Exception e) {
			// Cropping is optional; ignore failures to start it.
		}
	}

	/**
	 * Each clear helper resets one chosen-venue or product value to its unset state: null, or 0.0
	 * for the coordinates.
	 */
	static void clearVenueId(BaseShareActivity activity) {
		activity.venueId = null;
	}

	static void clearVenueName(BaseShareActivity activity) {
		activity.venueName = null;
	}

	static void clearLatitude(BaseShareActivity activity) {
		activity.latitude = 0.0;
	}

	static void clearLongitude(BaseShareActivity activity) {
		activity.longitude = 0.0;
	}

	static void clearProductName(BaseShareActivity activity) {
		activity.productName = null;
	}

	/**
	 * Requires that showProgressDialog ran first, since it dereferences progressDialog. It
	 * re-enables both submit buttons, because the dialog is shown around a submit.
	 */
	static void dismissProgressDialog(BaseShareActivity activity) {
		try {
			activity.progressDialog.dismiss();
			activity.nextButton.setEnabled(true);
			activity.takePhotoNextButton.setEnabled(true);
		} catch (IllegalArgumentException e) {
			// The dialog is no longer attached to a window.
		}
	}

	/**
	 * Returns the form to its no-photo state, like onCreate, but it leaves venueSelected and the
	 * venue and product button labels as they are. With a venue still selected, the next crop
	 * result therefore reopens the product section.
	 */
	static void resetForm(BaseShareActivity activity) {
		activity.checkinPhotoLayout.setVisibility(View.VISIBLE);
		activity.changePhotoLayout.setVisibility(View.GONE);
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(activity.remarkEdit.getWindowToken(), 0);
		activity.remarkEdit.setEnabled(false);
		activity.remarkLayout.setVisibility(View.GONE);
		activity.remarkEdit.setText("");
		activity.priceButton.setEnabled(false);
		// Restores the same price label that onCreate sets.
		activity.priceButton.setText("选填");
		activity.productPriceEdit.setEnabled(false);
		activity.productPriceEdit.setText("");
		activity.productNameButton.setEnabled(false);
		activity.productNameEdit.setText("");
		activity.productNameEdit.setEnabled(false);
		activity.productInfoLayout.setVisibility(View.GONE);
		activity.productSelected = false;
		activity.venueNameButton.setEnabled(false);
		activity.venueNameEdit.setEnabled(false);
		activity.venueInfoLayout.setVisibility(View.GONE);
		activity.takePhotoNextButton.setEnabled(false);
		activity.submitLayout.setVisibility(View.GONE);
		activity.nextButton.setEnabled(false);
		activity.photoReady = false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent returnIntent) {

		switch (requestCode) {
		case 990:
			if (resultCode == RESULT_OK) {
				try {
					// Expects a photo already saved at the fixed cache path. The photo is scaled
					// in place there and then sent to the cropper.
					savedPhotoPath = this.app.getResourceCacheDir() + "/tmp_upload_hk.jpg";

					BitmapUtils.scaleAndSaveImage(savedPhotoPath,
							savedPhotoPath);
					cropPhoto(savedPhotoPath, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		case 991:
			if (resultCode == RESULT_OK) {
				try {
					Uri uri = returnIntent.getData();
					// A file URI gives its path directly, and a content URI is resolved through
					// the MediaStore DATA column. Any other scheme leaves imagePath null and leads
					// to the toast below.
					String scheme = uri.getScheme();
					String imagePath = null;

					if (scheme.equals("file")) {
						imagePath = uri.getPath();
					} else if (scheme.equals("content")) {
						String[] filePathColumn = { MediaStore.Images.Media.DATA };
						Cursor cursor = getContentResolver().query(uri, filePathColumn, null,
								null, null);
						int columnIndex = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						imagePath = cursor.getString(columnIndex);
						cursor.close();
					}

					// An empty path ends this step with a toast, and no crop is started.
					if (TextUtils.isEmpty(imagePath)) {
						ToastUtil.showToast(getBaseContext(), "无法读入图片");
					} else {
						if (debugEnabled)
							Log.d(logTag, imagePath);

						// The picked image is scaled into the shared cache file, so the cropper
						// and result 995 always work on that one file.
						String tempPhotoPath = this.app.getResourceCacheDir()
								+ "/tmp_upload_hk.jpg";

						BitmapUtils
								.scaleAndSaveImage(imagePath, tempPhotoPath);
						cropPhoto(tempPhotoPath, tempPhotoPath);
					}
				} catch (Exception e) {
					// The picked image could not be read.
				}
			}
			break;

		case 992:

			if (resultCode == RESULT_OK) {
				// Both the venue id and the name must be present. Latitude and longitude come from
				// optional extras through NumberUtils.parseDouble.
				if (returnIntent.hasExtra("intent_extra_venue_id")
						&& returnIntent
								.hasExtra("intent_extra_venuename")) {
					// Update form.
					venueId = returnIntent
							.getStringExtra("intent_extra_venue_id");
					venueName = returnIntent
							.getStringExtra("intent_extra_venuename");
					latitude = NumberUtils
							.parseDouble(returnIntent
									.getStringExtra("intent_extra_point_lat"));
					longitude = NumberUtils
							.parseDouble(returnIntent
									.getStringExtra("intent_extra_point_lng"));
					venueNameEdit.setText(venueName);
					venueNameButton.setText("修改");
					venueSelected = true;

					// Choosing a venue is what unlocks the product section.
					productNameButton.setEnabled(true);
					productNameEdit.setEnabled(true);
					productInfoLayout.setVisibility(View.VISIBLE);
				}
			}
			break;

		case 993:

			if (resultCode == RESULT_OK) {
				// Only a returned item name counts as a product choice; without it,
				// productSelected keeps its value.
				if (returnIntent.hasExtra("intent_extra_itemname")) {

					productName = returnIntent
							.getStringExtra("intent_extra_itemname");
					productNameEdit.setText(productName);
					productNameButton.setText("修改");
					productSelected = true;
				}
			}

			break;

		case 995:
			if (resultCode == RESULT_OK) {
				try {
					// Always decodes the fixed cache file, whichever step produced it.
					savedPhotoPath = this.app.getResourceCacheDir()
							+ "/tmp_upload_hk.jpg";

					try {
						// A successful crop swaps the pick-photo section for the preview and
						// unlocks remark, price, venue and both submit buttons.
						checkinPhotoLayout.setVisibility(View.GONE);
						Bitmap bitmap = BitmapFactory.decodeFile(savedPhotoPath);
						checkinPhotoView.setImageBitmap(bitmap);
						changePhotoLayout.setVisibility(View.VISIBLE);

						photoReady = true;

						remarkEdit.setEnabled(true);
						remarkLayout.setVisibility(View.VISIBLE);
						priceButton.setEnabled(true);
						productPriceEdit.setEnabled(true);
						venueNameButton.setEnabled(true);
						venueNameEdit.setEnabled(true);
						venueInfoLayout.setVisibility(View.VISIBLE);

						// The product fields open only if a venue was chosen earlier, either here
						// or through the pre-fill in onCreate.
						if(venueSelected){
							productNameButton.setEnabled(true);
							productNameEdit.setEnabled(true);
							productInfoLayout.setVisibility(View.VISIBLE);
						}

						takePhotoNextButton.setEnabled(true);

						submitLayout.setVisibility(View.VISIBLE);
						nextButton.setEnabled(true);
					} catch (Exception e) {
						e.printStackTrace();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Binds every view and listener, disables the whole form, and then pre-fills from the intent.
	 * The later steps depend on this starting state.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_share);
		this.activityTag = this.logTag;

		final Window window = getWindow();
		// Keeps the keyboard closed when the screen first opens, before any text field is enabled.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		checkinPhotoLayout = (RelativeLayout) findViewById(R.id.base_share_CheckinPhotoLayout);
		changePhotoLayout = (RelativeLayout) findViewById(R.id.base_share_ChangePhotoLayout);
		venueInfoLayout = (RelativeLayout) findViewById(R.id.base_share_VenuInfoLayout);
		productInfoLayout = (RelativeLayout) findViewById(R.id.base_share_ProductInfoLayout);
		productPriceLayout = (RelativeLayout) findViewById(R.id.base_share_ProductPriceLayout);
		remarkLayout = (RelativeLayout) findViewById(R.id.base_share_RemarkTextLayout);
		submitLayout = (RelativeLayout) findViewById(R.id.base_share_SubmitLayout);

		tipsText = (TextView) findViewById(R.id.base_share_TakePhoto_tips);

		checkinPhotoView = (ImageView) findViewById(R.id.base_share_CheckinPhoto);

		takePhotoCameraButton = (Button) findViewById(R.id.base_share_TakePhoto_FromCamera);
		takePhotoCameraButton
				.setOnClickListener(new ShareCameraClickListener(this));
		takePhotoLocalButton = (Button) findViewById(R.id.base_share_TakePhoto_FromLocal);
		takePhotoLocalButton
				.setOnClickListener(new ShareLocalPhotoClickListener(this));

		// One listener instance serves both the next button and the take-photo next button.
		SharePublishClickListener publishClickListener = new SharePublishClickListener(this);

		nextButton = (Button) findViewById(R.id.base_share_next);
		nextButton.setOnClickListener(publishClickListener);
		takePhotoNextButton = (Button) findViewById(R.id.base_share_TakePhoto_nextbutton);
		takePhotoNextButton.setOnClickListener(publishClickListener);

		changePhotoButton = (Button) findViewById(R.id.base_share_ChangePhoto);
		changePhotoButton
				.setOnClickListener(new ShareChangePhotoClickListener(this));

		venueNameEdit = (EditText) findViewById(R.id.base_share_VenuNameEdit);
		venueNameEdit.setOnClickListener(new ShareVenueEditClickListener(
				this));
		venueNameButton = (Button) findViewById(R.id.base_share_VenuNameBtn);
		venueNameButton
				.setOnClickListener(new ShareVenueButtonClickListener(this));
		productNameEdit = (EditText) findViewById(R.id.base_share_ProductNameEdit);
		productNameEdit
				.setOnClickListener(new ShareProductEditClickListener(this));
		productNameButton = (Button) findViewById(R.id.base_share_ProductNameBtn);
		productNameButton
				.setOnClickListener(new ShareProductButtonClickListener(this));

		productPriceEdit = (EditText) findViewById(R.id.base_share_ProductPriceEdit);
		priceButton = (Button) findViewById(R.id.base_share_ProductPriceBtn);

		remarkEdit = (EditText) findViewById(R.id.base_share_RemarkText);

		setBackButton(R.id.base_share_back);

		checkinPhotoLayout.setVisibility(View.VISIBLE);
		changePhotoLayout.setVisibility(View.GONE);

		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(remarkEdit.getWindowToken(), 0);

		remarkEdit.setEnabled(false);
		remarkLayout.setVisibility(View.GONE);
		remarkEdit.setText("");

		priceButton.setEnabled(false);
		priceButton.setText("选填");
		productPriceEdit.setEnabled(false);
		productPriceEdit.setText("");

		productNameButton.setEnabled(false);
		productNameButton.setText("选填");
		productNameEdit.setEnabled(false);
		productNameEdit.setText("");
		productInfoLayout.setVisibility(View.GONE);
		productSelected = false;

		venueNameButton.setEnabled(false);
		venueNameButton.setText("必填");
		venueNameEdit.setEnabled(false);
		venueNameEdit.setText("");
		venueInfoLayout.setVisibility(View.GONE);
		venueSelected = false;

		takePhotoNextButton.setEnabled(false);

		submitLayout.setVisibility(View.GONE);
		nextButton.setEnabled(false);

		photoReady = false;

		Intent intent = getIntent();

		// The venue is pre-filled only when both its id and its name are given. A product name
		// from "intent_extra_itemname" is read only inside this branch.
		if (intent.hasExtra("intent_extra_venue_id")
				&& intent.hasExtra("intent_extra_venuename")) {
			// Pre-fill venue id and name
			venueId = intent.getStringExtra("intent_extra_venue_id");
			venueName = intent.getStringExtra("intent_extra_venuename");
			latitude = NumberUtils
					.parseDouble(intent
							.getStringExtra("intent_extra_point_lat"));
			longitude = NumberUtils
					.parseDouble(intent
							.getStringExtra("intent_extra_point_lng"));
			venueNameEdit.setText(venueName);
			venueNameButton.setText("修改");
			venueSelected = true;

			if (intent.hasExtra("intent_extra_itemname")) {
				//Pre-fill product name.
				productName = intent.getStringExtra("intent_extra_itemname");
				productNameEdit.setText(productName);
				productNameButton.setText("修改");
				productSelected = true;
			}
		}

		// This extra sets the product name even when no venue was given, overriding any name set
		// above, and also changes the tips text.
		if (intent.hasExtra("intent_extra_activity_item_name")) {
			// Special case, from activity, and item name is given
			String itemName = intent.getStringExtra("intent_extra_activity_item_name");
			tipsText.setText("分享：" + itemName);

			//Pre-fill product name
			productName = intent.getStringExtra("intent_extra_activity_item_name");
			productNameEdit.setText(productName);
			productNameButton.setText("修改");
			productSelected = true;
		}

	}

}
