/*
 * Reuses the forward-edit layout as a feedback form, replacing its hint and tips text. The submit
 * button is wired to a PostFeedbackClickListener that receives this activity.
 */
package com.brametra.haoke;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class BasePostFeedback extends BaseActivity {

	private final String TAG = "BasePostFeedback";
	EditText contentEdit;
	boolean pending = false;
	private Button submitButton;
	private String draft = null;
	private Button postSubmitButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.base_feed_forward_edit);
		activityTag =  "BasePostFeedback";
		
		setBackButton(R.id.base_feed_forward_edit_back);
		
		contentEdit = (EditText) findViewById(R.id.base_feed_forward_edit_text);
		contentEdit.setHint("有什么意见与建议给我们...");
		submitButton = (Button) findViewById(R.id.base_feed_forward_edit_submit);

		TextView tips = (TextView) findViewById(R.id.base_feed_forward_edit_tips);
		tips.setText("反馈意见");
		// The lookup uses an id from the post-edit layout, not the forward-edit layout set above,
		// and the field is not used again in this class.
		postSubmitButton = (Button) findViewById(R.id.base_feed_post_edit_submit);
		
		// The listener gets the activity itself. contentEdit and pending have package visibility,
		// so classes in this package can reach them.
		PostFeedbackClickListener l = new PostFeedbackClickListener(this);
		submitButton.setOnClickListener(l);
		
	}
	
}
