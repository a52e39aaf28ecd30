/*
 * Shows the third guide screen from the guide_step03 layout and gives its back and next buttons to
 * listener classes, each of which receives this activity. Location updates run only between
 * onResume and onPause, so they stop whenever this screen leaves the foreground.
 */
package com.brametra.haoke;

import android.os.Bundle;
import android.widget.Button;

public class GuideStpe03Activity extends BaseActivity {

	private Button nextButton;
	private Button prevButton;
	private static String TAG = "GuideStpe03Activity";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_step03);
		
		nextButton = (Button) findViewById(R.id.guide_step03_next);
		prevButton = (Button) findViewById(R.id.guide_step03_prev);
		
		prevButton.setOnClickListener(new GuideStep03BackClickListener(this));
		nextButton.setOnClickListener(new GuideStep03PassportClickListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with app.stopLocationUpdates() in onPause, so locating resumes whenever this guide
		// step returns to the foreground.
		app.startLocationUpdates();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		app.stopLocationUpdates();
	}

}
