/*
 * Builds two identical page views and reuses them: a turn moves page by one, slides to the other
 * view and refills it from the shared item list. Each page view holds a tip TextView at child 0,
 * with five rows of thumbnails below it; showPage and showTips switch a view between those two
 * states. The click and touch listeners are copied into the views when the pages are built, so
 * later setter calls don't reach pages that already exist.
 */
package com.brametra.haoke.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.brametra.haoke.image.AsyncImageLoader;
import com.brametra.haoke.image.UiUtils;
import com.brametra.haoke.types.Item;
import com.brametra.haoke.types.TagList;

/**
 * Pages of product thumbnails, 20 to a page in 5 rows of 4. The activity turns the pages (from
 * its flings) and hands over the items; page n shows items n * 20 to n * 20 + 19. A page past the
 * items shows a tip instead: loading, no more, or empty. Two page views take turns, so a turn
 * slides the next one in.
 */
public class HaokeFlipperView extends ViewFlipper {
	private static final int ITEMS_PER_PAGE = 20;
	private static final int COLUMNS = 4;
	private static final long SLIDE_MILLIS = 300;

	private Activity activity;
	private TagList items;
	/** set when every item is loaded, so a page past them has no more to come */
	private boolean allLoaded;
	/**
	 * Index of the shown page, counted from 0. Only the two turn methods change it; neither
	 * setItems nor initPages resets it.
	 */
	private int page = 0;
	private View.OnClickListener itemClickListener;
	private View.OnTouchListener touchListener;

	public HaokeFlipperView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The intent extra under which the product id of a thumbnail travels. Nothing is kept: the
	 * item click listener names the extra itself.
	 */
	public void setExtraKey(String key) {
	}

	/** Set before initPages. It gets the clicked ImageView, whose tag is the product id. */
	public void setItemClickListener(View.OnClickListener listener) {
		this.itemClickListener = listener;
	}

	/** Set before initPages. It gets the touches on the pages, for the activity's flings. */
	public void setTouchListener(View.OnTouchListener listener) {
		this.touchListener = listener;
	}

	/** Builds the pages; the activity loads the thumbnails. */
	public void initPages(Activity activity) {
		this.activity = activity;
		// Drops earlier pages, so a second call rebuilds them with the current listeners.
		removeAllViews();
		addView(newPage());
		addView(newPage());
		// With no items yet, this shows the loading tip, or the no-more tip when allLoaded is set.
		showPage();
	}

	/**
	 * Shows the current page of items; allLoaded tells whether a page past them waits for more
	 * or has no more. Items given before initPages show once the pages exist.
	 */
	public void setItems(TagList items, boolean allLoaded) {
		this.items = items;
		this.allLoaded = allLoaded;
		showPage();
	}

	/** The same as setItems. */
	public void showItems(TagList items, boolean allLoaded) {
		setItems(items, allLoaded);
	}

	public void showNextPage() {
		page++;
		// The values are fractions of the parent's width: the new page enters from the right edge
		// while the old one leaves to the left.
		setInAnimation(slide(1f, 0f));
		setOutAnimation(slide(0f, -1f));
		showNext();
		// Runs after showNext, so it fills the view that just became current.
		showPage();
	}

	public void showPreviousPage() {
		page--;
		setInAnimation(slide(-1f, 0f));
		setOutAnimation(slide(0f, 1f));
		showPrevious();
		showPage();
	}

	/** The page past the last one that is shown. */
	public void showTitleTips() {
		showTips("已经是最后一页了");
	}

	public void showNoMore() {
		showTips("没有更多了");
	}

	public void showEmptyState() {
		showTips("暂时还没有美食");
	}

	private Animation slide(float fromX, float toX) {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX,
				Animation.RELATIVE_TO_PARENT, toX, Animation.RELATIVE_TO_PARENT, 0f,
				Animation.RELATIVE_TO_PARENT, 0f);
		animation.setDuration(SLIDE_MILLIS);
		return animation;
	}

	/** A tip line over 5 rows of 4 thumbnails. */
	private LinearLayout newPage() {
		Context context = getContext();
		int padding = UiUtils.dipToPx(context, 2f);
		LinearLayout pageView = new LinearLayout(context);
		pageView.setOrientation(LinearLayout.VERTICAL);
		pageView.setOnTouchListener(touchListener);
		TextView tips = new TextView(context);
		tips.setGravity(Gravity.CENTER);
		tips.setVisibility(View.GONE);
		pageView.addView(tips, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// ITEMS_PER_PAGE / COLUMNS gives 20 / 4 = 5 rows.
		for (int row = 0; row < ITEMS_PER_PAGE / COLUMNS; row++) {
			LinearLayout rowView = new LinearLayout(context);
			for (int column = 0; column < COLUMNS; column++) {
				ImageView thumbnail = new ImageView(context);
				thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
				thumbnail.setPadding(padding, padding, padding, padding);
				thumbnail.setOnClickListener(itemClickListener);
				thumbnail.setOnTouchListener(touchListener);
				// Width 0 with weight 1 splits the row evenly among its four thumbnails.
				rowView.addView(thumbnail, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
			}
			// Height 0 with weight 1 gives each row an equal share of the page height left over
			// after the tip.
			pageView.addView(rowView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		}
		return pageView;
	}

	/** Fills the shown page with its items, or its tip when it has none. */
	private void showPage() {
		LinearLayout pageView = (LinearLayout) getCurrentView();
		if (pageView == null) {
			return;
		}
		// Example: page 2 gives first = 40; with 45 items, thumbnails 0 to 4 show items 40 to 44
		// and the other 15 are hidden.
		int first = page * ITEMS_PER_PAGE;
		if (items == null || items.size() <= first) {
			showTips(allLoaded ? "没有更多了" : "正在载入,请稍候...");
			return;
		}
		// Hides a tip left from an earlier state of this reused view.
		pageView.getChildAt(0).setVisibility(View.GONE);
		for (int i = 0; i < ITEMS_PER_PAGE; i++) {
			ImageView thumbnail = thumbnail(pageView, i);
			if (first + i < items.size()) {
				Item item = (Item) items.get(first + i);
				thumbnail.setTag(item.getTitle());
				// Clears the image from the view's last use, so it doesn't linger until the new
				// one loads.
				thumbnail.setImageDrawable(null);
				thumbnail.setVisibility(View.VISIBLE);
				new AsyncImageLoader(activity, thumbnail, "m", item.getImagePath(), false, true);
			} else {
				thumbnail.setTag(null);
				// INVISIBLE keeps the cell's space, so the weighted rows keep the grid's shape on
				// a short last page.
				thumbnail.setVisibility(View.INVISIBLE);
			}
		}
	}

	/** Shows text on the current page in place of its thumbnails. */
	private void showTips(String text) {
		LinearLayout pageView = (LinearLayout) getCurrentView();
		if (pageView == null) {
			return;
		}
		TextView tips = (TextView) pageView.getChildAt(0);
		tips.setText(text);
		tips.setVisibility(View.VISIBLE);
		for (int i = 0; i < ITEMS_PER_PAGE; i++) {
			ImageView thumbnail = thumbnail(pageView, i);
			thumbnail.setTag(null);
			thumbnail.setVisibility(View.INVISIBLE);
		}
	}

	private static ImageView thumbnail(LinearLayout pageView, int index) {
		// Rows start at child 1 because child 0 is the tip. For example, index 7 is child 1 + 7 /
		// 4 = 2, column 7 % 4 = 3.
		LinearLayout rowView = (LinearLayout) pageView.getChildAt(1 + index / COLUMNS);
		return (ImageView) rowView.getChildAt(index % COLUMNS);
	}
}
