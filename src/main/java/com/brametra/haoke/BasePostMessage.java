/*
 * Reuses the forward-edit layout as a private-message form addressed to the user id in the
 * launching intent. It relabels the hint and tips and hands the send button to a
 * PostMessageSendListener that receives this activity.
 */
package com.brametra.haoke;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class BasePostMessage extends BaseActivity {

	private final String TAG = "BaseForwardEdit";
	EditText messageEdit;
	boolean pendingSend = false;
	private Button sendButton;
	private String draft = null;
	private int maxLength = 0;
	String userId = null; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.base_feed_forward_edit);
		activityTag =  "BaseForwardEdit";
		// The recipient id is required. Without the extra the activity finishes and returns before
		// the back button, views or listener are set up.
		if(getIntent().hasExtra("intent_extra_user_id")){
			userId = getIntent().getStringExtra("intent_extra_user_id");
		}else{
			finish();
			return;
		}
		setBackButton(R.id.base_feed_forward_edit_back);
		
		messageEdit = (EditText) findViewById(R.id.base_feed_forward_edit_text);
		messageEdit.setHint("有什么悄悄话告诉给你的朋友……");
		sendButton = (Button) findViewById(R.id.base_feed_forward_edit_submit);

		TextView tips = (TextView) findViewById(R.id.base_feed_forward_edit_tips);
		tips.setText("发送私信");
		
		// userId and messageEdit are package-visible, so classes in this package holding the
		// activity can read the recipient and the text.
		PostMessageSendListener l = new PostMessageSendListener(this);
		sendButton.setOnClickListener(l);
		
	}
	
}
