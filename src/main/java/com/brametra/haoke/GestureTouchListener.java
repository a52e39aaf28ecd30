/*
 * Forwards every touch on the view to the activity's gestureDetector.
 */
package com.brametra.haoke;

import android.view.MotionEvent;
import android.view.View;

/**
 * 手势识别
 */
final class GestureTouchListener implements View.OnTouchListener
{
	/**
	 * 窗口 
	 */
	private BaseUserTodoListActivity activity;

	/**
	 * 构造函数
	 * @param activity 窗口
	 */
	GestureTouchListener(final BaseUserTodoListActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * Touch接口实现
	 */
	@Override
	public final boolean onTouch(final View view, final MotionEvent motion)
	{
		// The detector's return value tells the view whether the event was consumed, so true stops
		// any further handling of it.
		return activity.gestureDetector.onTouchEvent(motion);
	}
}
