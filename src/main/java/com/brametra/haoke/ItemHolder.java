/*
 * Mutable holder that pairs a NearbyTagsMapActivity with one TagList; only the list can be read or
 * replaced, and the activity is never read.
 */
package com.brametra.haoke;

import com.brametra.haoke.types.TagList;

final class ItemHolder {

    private NearbyTagsMapActivity activity;

    private TagList item;

    public ItemHolder(NearbyTagsMapActivity activity, TagList item) {
        this.activity = activity;
        this.item = item;
    }

    public TagList getItem() {
        return item;
    }

    public void setItem(TagList item) {
        this.item = item;
    }
}
