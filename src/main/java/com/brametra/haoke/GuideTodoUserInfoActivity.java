/*
 * Guide screen for entering the user's gender and city. onCreate reads the guide flags from the
 * intent, binds the submit button, the gender group and the city field to listener classes that
 * each receive this activity, and then starts a GuideTodoLoadTask. The static showLocationDialog
 * builds, only once, a dialog whose province spinner lists the titles from locationList. It keeps
 * that dialog in locationDialog and reuses it on later calls. Its spinners and buttons also report
 * to listener classes that hold this activity. Location updates run only while the screen is in
 * the foreground.
 */
package com.brametra.haoke;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.brametra.haoke.types.StatsRecord;
import com.brametra.haoke.types.TagList;

import java.util.ArrayList;

public class GuideTodoUserInfoActivity extends BaseActivity {
	
	private Button selectorButton;
	
	private RadioGroup genderGroup;
	RadioButton maleRadio;
	RadioButton femaleRadio;
	EditText cityEdit;
	Spinner provinceSpinner;
	Spinner citySpinner;
	ArrayAdapter adapter;
	LinearLayout locationLayout;
	
	/**
	 * Must be filled before the first showLocationDialog call: the dialog loops over its size and
	 * casts each item to StatsRecord to read its title.
	 */
	TagList locationList;
	TagList secondaryList;
	ArrayAdapter locationAdapter;
	/**
	 * Stays null until showLocationDialog first runs; once non-null, the spinners, the adapter and
	 * provinceTitles are already set up.
	 */
	Dialog locationDialog = null;
	
	
	String defaultGender = "2";
	boolean loading = false;
	
	/**
	 * Constants 0 to 4; onCreate passes choiceFour to the load task.
	 */
	private final int choiceZero = 0;
	private final int choiceOne = 1;
	private final int choiceTwo = 2;
	private final int choiceThree = 3;
	private final int choiceFour = 4;
	
	/**
	 * Appended to only during the first showLocationDialog call, so the same titles are never
	 * added twice.
	 */
	ArrayList  provinceTitles = new ArrayList();
	
	ArrayList cityTitles = new ArrayList();
	
	String provinceName = null;
	String cityName = null;
	String districtName = null;
	
	private static String TAG = "GuideTodoUserInfoActivity";
	
	/**
	 * Both flags show only whether the intent carries the named extra; the extras' values are
	 * ignored.
	 */
	boolean fromGuideFriends = false;
	boolean fromGuideFeeds = false;
	
	// builds the location dialog on first use and shows it
	static Dialog showLocationDialog(GuideTodoUserInfoActivity activity, Context context) {
		// The dialog, its spinners and provinceTitles are built only on the first call. Later calls
		// reuse them, so changes to locationList after that are not shown.
		if (activity.locationDialog == null) {
			// Inflated with no parent because it becomes the dialog's content through setView, not
			// part of this activity's layout.
			View view = LayoutInflater.from(activity).inflate(R.layout.tab_person_info_locationedit, null);
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("修改所在地");
			builder.setView(view);
			
			activity.provinceSpinner = (Spinner) view.findViewById(R.id.spinner1);
			// Both spinners and the location layout live in the inflated dialog view, so they are
			// looked up on view and not on the activity.
			activity.citySpinner = (Spinner) view.findViewById(R.id.spinner2);
			activity.locationLayout = (LinearLayout) view.findViewById(R.id.tab_person_info_LocationLayout_c);
			
			for (int index = 0; index < activity.locationList.size(); index++) {
				activity.provinceTitles.add(((StatsRecord) activity.locationList.get(index)).getTitle());
			}
			
			// provinceTitles holds the locationList names and backs the province spinner. The city
			// spinner gets no adapter here.
			activity.locationAdapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, activity.provinceTitles);
			activity.locationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			activity.provinceSpinner.setAdapter(activity.locationAdapter);
			activity.provinceSpinner.setOnItemSelectedListener(new GuideUserInfoCitySelectedListener(activity));
			activity.citySpinner.setOnItemSelectedListener(new GuideUserInfoDistrictSelectedListener(activity));
			
			// The positive and negative buttons each get a listener holding the activity; the
			// dialog is stored in locationDialog only after create().
			builder.setPositiveButton(R.string.dialog_submit, new GuideUserInfoConfirmClickListener(activity));
			builder.setNegativeButton(R.string.dialog_cancel, new GuideUserInfoDialogCancelListener(activity));
			activity.locationDialog = builder.create();
		}
		// show() runs on every call, whether the dialog was just built or reused.
		activity.locationDialog.show();
		return activity.locationDialog;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_todo_upuserinfo);
		
		Intent intent = getIntent();
		if(intent.hasExtra("guideFriends")){
			fromGuideFriends = true;
		}
		
		if(intent.hasExtra("guideFeeds")){
			fromGuideFeeds = true;
		}
		
		selectorButton = (Button) findViewById(R.id.guide_todo_upuserinfo_selector);
		genderGroup = (RadioGroup) findViewById(R.id.guide_todo_upuser_gender_group);
		maleRadio = (RadioButton) findViewById(R.id.guide_todo_upuser_radio0);
		femaleRadio = (RadioButton) findViewById(R.id.guide_todo_upuser_radio1);
		cityEdit = (EditText) findViewById(R.id.guide_todo_user_city);
		
		selectorButton.setOnClickListener(new GuideUserInfoSubmitClickListener(this));
		genderGroup.setOnCheckedChangeListener(new GuideUserInfoGenderChangeListener(this));
		cityEdit.setOnClickListener(new GuideUserInfoLoadClickListener(this));
		// Started last, after all views and listeners are bound, with choiceFour as its argument.
		new GuideTodoLoadTask(this,choiceFour).execute();
	}
	
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// no options menu in this activity
		return false;
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// keys are not passed to super, so back does not close this screen
		return false;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Stopped here and restarted in onResume, so locating is active only while this screen is
		// visible.
		app.stopLocationUpdates();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		app.startLocationUpdates();
	}

}
