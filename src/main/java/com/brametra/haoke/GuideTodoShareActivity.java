package com.brametra.haoke;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.Button;

public class GuideTodoShareActivity extends BaseActivity {
	private static String  TAG = "GuideTodoShareActivity";
	private Button shareButton;
	private Button laterButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_todo_sharephoto);
		
		shareButton = (Button) findViewById(R.id.guide_todo_sharephoto_toShare);
		laterButton = (Button) findViewById(R.id.guide_todo_sharephoto_toNextTime);
		
		shareButton.setOnClickListener(new GuideShareClickListener(this));
		laterButton.setOnClickListener(new GuideSkipClickListener(this));
	}
	
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// no options menu in this activity
		return false;
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// only the first back press is handled, other keys are ignored
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// finish() closes this screen first, then the main screen opens.
			finish();
			openHome();
		}
		// Returning false without calling super means no key gets default handling. Back acts only
		// through the branch above, and a held key repeating back does nothing.
		return false;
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
