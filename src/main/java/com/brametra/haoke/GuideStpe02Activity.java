package com.brametra.haoke;

import android.os.Bundle;
import android.widget.Button;

public class GuideStpe02Activity extends BaseActivity {

	private Button nextButton;
	private Button prevButton;
	
	private static String TAG = "GuideStpe02Activity";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.guide_step02);
		
		nextButton = (Button) findViewById(R.id.guide_step02_next);
		prevButton = (Button) findViewById(R.id.guide_step02_prev);
		
		nextButton.setOnClickListener(new GuideStep02NextListener(this));
		prevButton.setOnClickListener(new GuideStep02BackListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with app.stopLocationUpdates() in onPause, so locating resumes each time this
		// guide step comes back to the foreground.
		app.startLocationUpdates();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		app.stopLocationUpdates();
	}
}
