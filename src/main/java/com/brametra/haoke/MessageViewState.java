package com.brametra.haoke;

import com.brametra.haoke.types.TagList;

/**
 * Holds the message view's paging state: the id range, both cursors, the loaded items and a
 * filter. Everything starts as null.
 */
final class MessageViewState {
    private MessageViewActivity activity;
    private String startId;
    private String endId;
    private String prevCursor;
    private String nextCursor;
    private TagList items;
    private String filter;

    MessageViewState(MessageViewActivity activity) {
        this.activity = activity;
        this.startId = null;
        this.endId = null;
        this.prevCursor = null;
        this.nextCursor = null;
        this.items = null;
        this.filter = null;
    }

    public final String getFilter() {
        return this.filter;
    }

    /**
     * setItems must have been called first, since items starts as null. The new items go in front,
     * keeping their own order.
     */
    public final void prependItems(TagList paramList) {
        this.items.addAll(0, paramList);
    }

    public final void setFilter(String filter) {
        this.filter = filter;
    }

    public final TagList getItems() {
        return this.items;
    }

    public final void setItems(TagList paramList) {
        this.items = paramList;
    }

    public final void setStartId(String paramString) {
        this.startId = paramString;
    }

    public final String getStartId() {
        return this.startId;
    }

    public final void setEndId(String paramString) {
        this.endId = paramString;
    }

    public final String getEndId() {
        return this.endId;
    }

    public final void setPrevCursor(String paramString) {
        this.prevCursor = paramString;
    }

    public final String getPrevCursor() {
        return this.prevCursor;
    }

    public final void setNextCursor(String paramString) {
        this.nextCursor = paramString;
    }

    public final String getNextCursor() {
        return this.nextCursor;
    }
}
