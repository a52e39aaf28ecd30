package com.brametra.haoke;

import android.location.Location;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brametra.haoke.widget.HaokeFlipperView;

public class BaseUserTodoListActivity extends BaseActivity implements GestureDetector.OnGestureListener {
	private final String tag = "BaseUserTodoListActivity";
	HaokeFlipperView flipperView;
	TextView tipsView;
	GestureDetector gestureDetector;

	// widgets
	private LinearLayout guideLayout;
	private Button guideButton;

	// data loaders
	TodoListController dataLoader = new TodoListController(this);
	boolean busy = false;
	private Location lastLocation = null;
	private int unusedIndex = 0;

	private final int defaultPageSize = 10;
	int pageIndex = 0;
	/**
	 * pageSize is the page index from which onFling leaves the normal next-page path.
	 */
	int pageSize = defaultPageSize;
	private boolean hasFavorites = false;
	private boolean requested = false;

	private final int firstMode = 1;
	private final int secondMode = 2;

	/**
	 * Number of items counted as one page when deciding whether the held items already cover the
	 * next page.
	 */
	private final int itemsPerPage = 20;

	int pendingCount = 0;
	public boolean loadingMore = false;
	boolean endReached = false;

	void resetPageIndex() {
		pageIndex = 0;
	}

	void markEndReached() {
		endReached = true;
	}

	/**
	 * Acts only while hasFavorites is false, hiding the guide button and setting the guide tips
	 * text.
	 */
	public final void showEmptyState() {
		if (!hasFavorites) {
			guideButton.setVisibility(View.GONE);
			TextView tips = (TextView) findViewById(R.id.base_user_todolist_Guide_tips);
			tips.setText("暂时还没有喜欢的美食");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_user_todolist);
		this.activityTag = tag;

		// The user id wins when both extras are present. With neither, finish() only schedules
		// closing, so the rest of onCreate still runs with no keyword set.
		if (this.getIntent().hasExtra("intent_extra_user_id")) {
			String userId = getIntent().getStringExtra("intent_extra_user_id");
			dataLoader.setKeyword(userId);
			dataLoader.setMode(0);
		} else if (this.getIntent().hasExtra("intent_extra_venue_id")) {
			String venueId = this.getIntent().getStringExtra("intent_extra_venue_id");
			dataLoader.setKeyword(venueId);
			dataLoader.setMode(1);
		} else
			finish();

		guideLayout = (LinearLayout) findViewById(R.id.base_user_todolist_Guide);
		guideButton = (Button) findViewById(R.id.base_user_todolist_GuideBtn);
		tipsView = (TextView) findViewById(R.id.base_user_todolist_tips);
		flipperView = (HaokeFlipperView) findViewById(R.id.base_user_todolist_ViewFlipper);

		flipperView.setExtraKey("intent_extra_item_id");
		dataLoader.refreshTitle();

		// Held items are shown at once. Otherwise the firstMode task starts, and requested stops a
		// later pass in this same instance from starting a second one.
		if (dataLoader.getItems() != null)
			flipperView.setItems(dataLoader.getItems(), loadingMore);
		else if (!requested) {
			TodoListLoadTask task = new TodoListLoadTask(this, this.firstMode);
			task.execute();
			requested = true;
		}

		setBackButton(R.id.base_user_todolist_back);

		guideButton.setOnClickListener(new OpenProductSearchListener(this));
		gestureDetector = new GestureDetector(this);

		flipperView.setItemClickListener(new ProductItemClickListener(this));
		flipperView.setTouchListener(new GestureTouchListener(this));

		flipperView.initPages(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent me) {
		// Every touch on the activity goes through the detector, which calls back the
		// OnGestureListener methods below, onFling among them.
		return gestureDetector.onTouchEvent(me);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// if busy, or swiping back from the first page, don't do anything
		if (busy || (pageIndex == 0 && e1.getX() - e2.getX() < -100)) {
			return false;
		}

		// At or past pageSize, a leftward swipe advances one more page and sets loadingMore, but
		// only while no load is pending. This branch returns false even when it moved.
		if (pageIndex >= pageSize && e1.getX() - e2.getX() > 100) {
			if (pageIndex >= 10 && !loadingMore) {
				pageIndex++;
				flipperView.showNextPage();
				flipperView.showTitleTips();
				loadingMore = true;
			}
		} else if (e1.getX() - e2.getX() > 100) {
			// On page 1 with 40 items, the swipe makes pageIndex 2, and 40 > 2 * 20 is false, so a
			// secondMode task starts unless loadingMore is set. With 41 items the held list is
			// redisplayed instead.
			flipperView.showNextPage();
			pageIndex++;
			if (dataLoader.getItems().size() > pageIndex * this.itemsPerPage) {
				flipperView.setItems(dataLoader.getItems(), loadingMore);
			} else if (!loadingMore) {
				TodoListLoadTask task = new TodoListLoadTask(this, this.secondMode);
				task.execute();
			}
			return true;
		} else if (e1.getX() - e2.getX() < -100) {
			// pageIndex cannot go below zero here, because a rightward swipe on page 0 is already
			// rejected by the first check.
			flipperView.showPreviousPage();
			pageIndex--;
			flipperView.setItems(dataLoader.getItems(), loadingMore);
			return true;
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
