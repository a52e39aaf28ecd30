/*
 * First guide step: shows guide_step01 and gives the next button a GuideStep01NextClickListener.
 */
package com.brametra.haoke;

import android.os.Bundle;
import android.widget.Button;

public class GuideStpe01Activity extends BaseActivity {

	private static String TAG = "GuideStpe01Activity";

	private Button nextButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.guide_step01);

		nextButton = (Button) this.findViewById(R.id.guide_step01_next);
		nextButton.setOnClickListener(new GuideStep01NextClickListener(this));
	}

	@Override
	public void onPause() {
		super.onPause();

		app.stopLocationUpdates();
	}

	@Override
	protected void onResume() {
		super.onResume();

		app.startLocationUpdates();
	}

}
