/*
 * Guide screen that offers several ways to find friends (phone contacts, Sina, Renren, Tencent)
 * plus a later button, each wired to a listener class that receives this activity. The open
 * methods follow one pattern: if the chosen account is not bound, they start that platform's
 * login; otherwise they open the matching friends list screen. The fromGuideFeeds flag, read once
 * in onCreate, is passed on as a guideFeeds extra to the screen that is opened. Location updates
 * run only while this screen is in the foreground.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brametra.haoke.auth.AccountBinding;

public class GuideTodoFindFriendActivity extends BaseActivity {
	
	private LinearLayout phoneLayout;
	private LinearLayout sinaLayout;
	private LinearLayout renrenLayout;
	private LinearLayout tqqLayout;
	private Button laterButton;
	
	private static String TAG = "GuideTodoFindFriendActivity";
	/**
	 * True when the starting intent carries a guideFeeds extra at all; the extra's value is never
	 * read.
	 */
	boolean fromGuideFeeds = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_todo_findfriend);
		if(getIntent().hasExtra("guideFeeds")){
			fromGuideFeeds = true;
		}
		
		phoneLayout = (LinearLayout) findViewById(R.id.guide_todo_findfriend_byPhoneNumber);
		sinaLayout = (LinearLayout) findViewById(R.id.guide_todo_findfriend_bySinaWeibo);
		renrenLayout = (LinearLayout) findViewById(R.id.guide_todo_findfriend_byRenren);
		tqqLayout = (LinearLayout) findViewById(R.id.tab_person_info_FeedSyncTqq);
		laterButton = (Button) findViewById(R.id.guide_todo_findfriend_toNextTime);
		
		phoneLayout.setOnClickListener(new GuideTodoContactClickListener(this));
		sinaLayout.setOnClickListener(new GuideTodoSinaClickListener(this));
		renrenLayout.setOnClickListener(new GuideTodoRenrenClickListener(this));
		tqqLayout.setOnClickListener(new GuideTodoTencentClickListener(this));
		laterButton.setOnClickListener(new GuideTodoNextClickListener(this));
	}
	
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// swallow this event, we don't want a menu in this activity
		return false;
	}
	
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// keys are not passed to super, so back does not close this screen
		return false;
	}

	/**
	 * Static, so the activity is passed in. When Tencent is unbound, login starts only if
	 * fromGuideFeeds is set, and otherwise no screen opens; on every path the activity then
	 * finishes.
	 */
	static void openTencentFriends(GuideTodoFindFriendActivity activity){
		if(activity.app.isTencentBound() == false){
			if(activity.fromGuideFeeds){
				activity.startTencentLogin("guideFeeds");
			}
		}else{
			Intent intent = new Intent(activity,TabPersonTencentFriendsListActivity.class);
			if(activity.fromGuideFeeds){
				// The value here is "true", while openContactFriends passes "guide"; only the key
				// is the same.
				intent.putExtra("guideFeeds", "true");
			}
			activity.startActivity(intent);
		}
		
		activity.finish();
	}

	public final void openContactFriends(){
		Intent intent = new Intent(this,TabPersonContactFriendsListActivity.class);
		if(fromGuideFeeds){
			intent.putExtra("guideFeeds", "guide");
		}
		startActivity(intent);
		finish();
	}

	public final void openSinaFriends(){
		// For an unbound Sina account, login gets "true" when the flow comes from the guide feeds
		// and null otherwise; finish() runs on both paths.
		if(app.isSinaBound() == false){
			if(fromGuideFeeds){
				startSinaLogin("true");
			}else{
				startSinaLogin(null);
			}
			
		}else{
			Intent intent = new Intent(this,TabPersonSinaFriendsListActivity.class);
			if(fromGuideFeeds){
				intent.putExtra("guideFeeds", "true");
			}
			startActivity(intent);
		}
		
		finish();
	}
	
	public final void openRenrenFriends(){
		// The OAuth client is fetched before the bound check, but only the login branch uses it.
		AccountBinding accountBinding = getOauthClient();
		if(app.isRenrenBound() == false){
			// Unlike Sina and Tencent, Renren login always gets "guideFeeds" whatever
			// fromGuideFeeds is, and finish() runs only on the bound branch, so this screen stays
			// open during login.
			startRenrenLogin(accountBinding, "guideFeeds");
		}else{
			Intent intent = new Intent(this,TabPersonRenrenFriendsListActivity.class);
			if(fromGuideFeeds){
				intent.putExtra("guideFeeds", "true");
			}
			startActivity(intent);
			finish();
		}
	}
	
	
	
	@Override
	public void onPause() {
		super.onPause();
		// Stopped here and restarted in onResume, so locating runs only while this screen is in
		// front.
		app.stopLocationUpdates();
	}

	@Override
	protected void onResume() {
		super.onResume();
		app.startLocationUpdates();
	}

}
