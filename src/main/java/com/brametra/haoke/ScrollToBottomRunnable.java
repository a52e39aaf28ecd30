/*
 * Runnable that scrolls the message screen's scroll view fully down, so that the content at the
 * bottom is visible.
 */
package com.brametra.haoke;

import android.view.View;

final class ScrollToBottomRunnable implements Runnable {

    private MessageViewActivity activity;

    ScrollToBottomRunnable(MessageViewActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
