/*
 * Shows an edit screen for forwarding an item, which needs a forward id intent extra; without one
 * the screen finishes at once. When the id is present, forwardType becomes 1 unless a forward-type
 * extra overrides it. The screen then wires the back button, text box, submit button and a Sina
 * checkbox. The checkbox is shown only when the app reports Sina as bound, and it starts checked.
 */
package com.brametra.haoke;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

public class BaseForwardEdit extends BaseActivity {

	private final String tag = "BaseForwardEdit";
	private Button submitButton;
	EditText textInput;

	boolean sending = false;
	String forwardId = null;

	/**
	 * Stays 0 only when no forward id was given; it becomes 1 once an id arrives, unless the type
	 * extra replaces it.
	 */
	int forwardType = 0;
	int defaultType = 1;
	private CheckBox sinaCheckBox;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.base_feed_forward_edit);
		activityTag = tag;

		if (getIntent().hasExtra("intent_extra_forward_id")) {
			forwardId = getIntent().getStringExtra(
					"intent_extra_forward_id");
			if (debugEnabled)
				Log.d(tag, "get FORWARD_ID:" + forwardId);
			forwardType = 1;
			if (getIntent().hasExtra("intent_extra_forward_type")) {
				forwardType = getIntent().getIntExtra(
						"intent_extra_forward_type", forwardType);
				if (debugEnabled)
					Log.d(tag, "get mtype:" + forwardType);
			}

			// Views and listeners are wired only in this branch; without a forward id these fields
			// stay null and the screen finishes.
			this.setBackButton(R.id.base_feed_forward_edit_back);

			textInput = (EditText) this.findViewById(R.id.base_feed_forward_edit_text);
			submitButton = (Button) this.findViewById(R.id.base_feed_forward_edit_submit);

			sinaCheckBox =  (CheckBox) this.findViewById(R.id.base_feed_Forward_edit_sina);
			
			if(app.isSinaBound()){
				sinaCheckBox.setVisibility(View.VISIBLE);
			}else{
				sinaCheckBox.setVisibility(View.GONE);
			}
			
			ForwardEditSubmitListener listener = new ForwardEditSubmitListener(this);
			// Checked before the listener is attached, so ForwardCheckListener is not called for
			// this initial change.
			sinaCheckBox.setChecked(true);
			sinaCheckBox.setOnCheckedChangeListener(new ForwardCheckListener(this));
			submitButton.setOnClickListener(listener);
		} else {
			finish();
		}

	}
}
