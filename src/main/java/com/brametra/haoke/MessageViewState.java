/*
 * A plain state holder that the message view reads and writes through getters and setters; no
 * method here does more than store or return a field, except prependItems.
 */
package com.brametra.haoke;

import com.brametra.haoke.types.TagList;

/**
 * Holds the message view's state: the other user's id, name, photo id and Haoke id, the message
 * type and the loaded items. Everything starts as null.
 */
final class MessageViewState {
    private MessageViewActivity activity;
    private String userId;
    private String userName;
    private String photoId;
    private String messageType;
    private TagList items;
    private String haokeId;

    /**
     * Every field except the activity starts null, so callers must set a value before they rely on
     * it.
     */
    MessageViewState(MessageViewActivity activity) {
        this.activity = activity;
        this.userId = null;
        this.userName = null;
        this.photoId = null;
        this.messageType = null;
        this.items = null;
        this.haokeId = null;
    }

    public final String getHaokeId() {
        return this.haokeId;
    }

    /**
     * Inserts the given items in their order ahead of those already held, e.g. [c, d] before [e]
     * gives [c, d, e]; setItems must first store a non-null list, or this throws.
     */
    public final void prependItems(TagList paramList) {
        this.items.addAll(0, paramList);
    }

    public final void setHaokeId(String haokeId) {
        this.haokeId = haokeId;
    }

    public final TagList getItems() {
        return this.items;
    }

    /**
     * Stores the caller's list itself, so prependItems later changes that same list object.
     */
    public final void setItems(TagList paramList) {
        this.items = paramList;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public final String getPhotoId() {
        return this.photoId;
    }

    public final void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public final String getMessageType() {
        return this.messageType;
    }
}
