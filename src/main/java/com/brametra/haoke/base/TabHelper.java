/*
 * Builds TabHost tabs whose indicator pairs the label with a drawable from the host's resources
 * and whose content is an activity.
 */
package com.brametra.haoke.base;

import android.content.Intent;
import android.widget.TabHost;

public final class TabHelper {
	/**
	 * Adds a tab with a label and an icon that shows the activity of content. The tag names the
	 * tab for setCurrentTabByTag.
	 */
	public static void addTab(TabHost host, String label, int iconResId, String tag, Intent content) {
		host.addTab(host.newTabSpec(tag)
				.setIndicator(label, host.getContext().getResources().getDrawable(iconResId))
				.setContent(content));
	}
}
