/*
 * Reply-to-comment screen. It requires the forward id extra and reads an optional review id, then
 * titles the page and hands the send button to a CommentSendListener that receives this activity.
 * Without a forward id it finishes at once, before any view is looked up.
 */
package com.brametra.haoke;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class BaseCommentEdit extends BaseActivity {
	private Button submitButton;
	EditText commentText;
	/**
	 * Required on entry, and the only extra that decides whether the screen stays open.
	 */
	String forwardId;
	/**
	 * Stays null when the review id extra is absent.
	 */
	String reviewId;
	boolean sending;
	private int pendingCount;
	private final String logTag = "BaseCommentEdit";

	public BaseCommentEdit() {
		this.sending = false;
		this.forwardId = null;
		this.pendingCount = 0;
		this.reviewId = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_feed_forward_edit);
		this.activityTag = this.logTag;
		if (getIntent().hasExtra("intent_extra_forward_id")) {
			this.forwardId = getIntent().getStringExtra(
					"intent_extra_forward_id");
			if (this.debugEnabled) {
				Log.d(this.logTag, "get FORWARD_ID:" + this.forwardId);
			}

			if (getIntent().hasExtra("intent_extra_review_id")) {
				this.reviewId = getIntent().getStringExtra(
						"intent_extra_review_id");
				if (this.debugEnabled) {
					Log.d(this.logTag, "get reviewId:" + this.reviewId);
				}
			}

			setBackButton(R.id.base_feed_forward_edit_back);
			TextView textTitle = (TextView) findViewById(R.id.base_feed_forward_edit_tips);
			textTitle.setText("回复评论");
			this.commentText = (EditText) findViewById(R.id.base_feed_forward_edit_text);
			this.submitButton = (Button) findViewById(R.id.base_feed_forward_edit_submit);
			this.submitButton.setText("发送");
			this.submitButton.setOnClickListener(new CommentSendListener(this));
		} else {
			finish();
		}
	}
}
