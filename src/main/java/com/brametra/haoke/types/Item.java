/*
 * Holds one listed item with location, image and text fields, and moves it between components as a
 * Parcelable. writeToParcel writes nineteen string fields in a fixed order, and the private Parcel
 * constructor reads them back in that same order. keyword, location, extraInfo, score, subtitle
 * and tags are not parcelled. Several getters compute their result: coordinates default to "0",
 * getImageUrl builds a sized picture URL, getSummary decodes through NumberUtils, getPlatformLabel
 * maps the platform code to a label, and equals compares titles only.
 */
package com.brametra.haoke.types;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brametra.haoke.api.Session;
import com.brametra.haoke.image.LocationUtil;
import com.brametra.haoke.image.NumberUtils;
import com.brametra.haoke.image.ParcelUtil;

import java.util.List;

public class Item implements Parcelable, Entity {
    /**
     * Android's unparcelling hook; instances are rebuilt through this ItemCreator.
     */
    public static final Parcelable.Creator CREATOR = new ItemCreator();
    private String city;
    private String createTime;
    private String description;
    private String extraInfo;
    private String genre;
    private String imagePath;
    private String keyword;
    private String latitude;
    private String location;
    private String longitude;
    private String ownerName;
    private String photoUrl;
    private String platform;
    private String rating;
    private String score;
    private String shareUrl;
    private String status;
    private String subtitle;
    private String summary;
    private List tags;
    private String tag;
    private String thumbUrl;
    private String title;
    private String updateTime;
    private String url;

    public Item() {
    }

    Item(Parcel paramParcel) {
        this(paramParcel, (byte) 0);
    }

    /**
     * Each read must line up with the write at the same position in writeToParcel. latitude and
     * longitude may come back null or empty, and they are defaulted only when their getters run.
     */
    private Item(Parcel paramParcel, byte b) {
        this.title = ParcelUtil.readString(paramParcel);
        this.photoUrl = ParcelUtil.readString(paramParcel);
        this.status = ParcelUtil.readString(paramParcel);
        this.thumbUrl = ParcelUtil.readString(paramParcel);
        this.createTime = ParcelUtil.readString(paramParcel);
        this.description = ParcelUtil.readString(paramParcel);
        this.updateTime = ParcelUtil.readString(paramParcel);
        this.rating = ParcelUtil.readString(paramParcel);
        this.imagePath = ParcelUtil.readString(paramParcel);
        this.summary = ParcelUtil.readString(paramParcel);
        this.latitude = ParcelUtil.readString(paramParcel);
        this.longitude = ParcelUtil.readString(paramParcel);
        this.genre = ParcelUtil.readString(paramParcel);
        this.tag = ParcelUtil.readString(paramParcel);
        this.url = ParcelUtil.readString(paramParcel);
        this.city = ParcelUtil.readString(paramParcel);
        this.shareUrl = ParcelUtil.readString(paramParcel);
        this.ownerName = ParcelUtil.readString(paramParcel);
        this.platform = ParcelUtil.readString(paramParcel);
    }

    /**
     * Replaces a null or empty latitude with "0" in the field and returns it, so a later
     * writeToParcel also sends "0".
     */
    public final String getLatitude() {
        if (TextUtils.isEmpty(this.latitude))
            this.latitude = "0";
        return this.latitude;
    }

    /**
     * Passes the raw latitude and longitude fields, not the defaulting getters, to
     * LocationUtil.formatDistance. An empty coordinate therefore reaches that helper unchanged
     * unless getLatitude or getLongitude ran first. paramLocation is passed on even when it is
     * null.
     */
    public final String getDistanceText(Location paramLocation) {
        return LocationUtil.formatDistance(paramLocation, this.latitude, this.longitude);
    }

    /**
     * Returns null when imagePath is empty. Otherwise the result is picture URL + "/" + size + "/" +
     * imagePath. Example: getImageUrl("M") with imagePath "a/b.jpg" gives base + "/m/a/b.jpg",
     * while "xl" or null gives base + "/s/a/b.jpg".
     */
    public final String getImageUrl(String size) {
        String url;
        // TextUtils.isEmpty treats null and "" alike, so both give a null URL, and callers must
        // handle null.
        if (TextUtils.isEmpty(this.imagePath)) {
            url = null;
        } else {
            String requested = (size == null ? "s" : size).toLowerCase();
            // unknown sizes fall back to "s"
            String segment = requested.equals("m") ? "m" : requested.equals("l") ? "l" : "s";
            url = Session.getPicUrl() + "/" + segment + "/" + this.imagePath;
        }
        return url;
    }

    /**
     * Stored as given and not part of the parcel.
     */
    public final void setTags(List paramList) {
        this.tags = paramList;
    }

    /**
     * Applies the same defaulting as getLatitude: null or "" becomes a stored "0".
     */
    public final String getLongitude() {
        if (TextUtils.isEmpty(this.longitude))
            this.longitude = "0";
        return this.longitude;
    }

    public final void setLatitude(String paramString) {
        this.latitude = paramString;
    }

    public final String getTitle() {
        // title is the only field equals compares, so changing it changes which items count as
        // equal.
        return this.title;
    }

    public final void setLongitude(String paramString) {
        this.longitude = paramString;
    }

    /**
     * Applies the same mapping as Checkin.getSourceLabel. A parsed code from 1 to 13 selects a
     * client name, anything else keeps the fallback label, and the result always starts with the
     * literal prefix and a space. Example: code 1 gives the prefix, a space, then "Android".
     */
    public final String getPlatformLabel() {
        int i = NumberUtils.parsePlatform(this.platform);
        String str = "第三方应用";
        switch (i) {
            case 1:
                str = "Android";
                break;
            case 2:
                str = "iPhone";
                break;
            case 3:
                str = "网页版";
                break;
            case 4:
                str = "手机版";
                break;
            case 5:
                str = "塞班";
                break;
            case 6:
                str = "MeeGo";
                break;
            case 7:
                str = "黑莓";
                break;
            case 8:
                str = "Kjava";
                break;
            case 9:
                str = "WP";
                break;
            case 10:
                str = "短信/彩信";
                break;
            case 11:
                str = "OPhone";
                break;
            case 12:
                str = "乐Phone";
                break;
            case 13:
                str = "沃Phone";
                break;
            default:
                break;
        }
        return "来自 " + str;
    }

    public final void setTitle(String paramString) {
        this.title = paramString;
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public final String getPhotoUrl() {
        return this.photoUrl;
    }

    /**
     * platform is parcelled, and getPlatformLabel reads it.
     */
    public final void setPlatform(String paramString) {
        this.platform = paramString;
    }

    /**
     * Two items are equal when TextUtils.equals finds their titles equal, which also treats two
     * null titles as equal. A null argument returns false. No other field, such as url or
     * imagePath, takes part.
     */
    @Override
    public boolean equals(Object paramObject) {
        return paramObject != null && TextUtils.equals(((Item) paramObject).title, this.title);
    }

    public final String getThumbUrl() {
        return this.thumbUrl;
    }

    public final void setPhotoUrl(String paramString) {
        this.photoUrl = paramString;
    }

    public final String getImagePath() {
        return this.imagePath;
    }

    public final void setThumbUrl(String paramString) {
        this.thumbUrl = paramString;
    }

    /**
     * Returns the decoded summary rather than the stored field, and decodes on every call.
     * setSummary stores raw text, so get and set are not symmetric. An Exception from
     * NumberUtils.decodeText makes the result "", so the caller cannot tell a failed decode from
     * an empty decoded result.
     */
    public final String getSummary() {
        String str = "";
        try {
            str = NumberUtils.decodeText(this.summary);
        } catch (Exception localException) {
            // undecodable text is shown as empty
        }
        return str;
    }

    /**
     * getImageUrl appends this path after the size segment, and an empty value makes that method
     * return null.
     */
    public final void setImagePath(String paramString) {
        this.imagePath = paramString;
    }

    public final String getStatus() {
        return this.status;
    }

    public final void setDescription(String paramString) {
        this.description = paramString;
    }

    public final String getCreateTime() {
        return this.createTime;
    }

    public final void setUpdateTime(String paramString) {
        this.updateTime = paramString;
    }

    public final String getRating() {
        return this.rating;
    }

    public final void setSummary(String paramString) {
        this.summary = paramString;
    }

    public final String getGenre() {
        return this.genre;
    }

    public final void setScore(String paramString) {
        this.score = paramString;
    }

    public final String getTag() {
        return this.tag;
    }

    public final void setStatus(String paramString) {
        this.status = paramString;
    }

    public final String getCity() {
        return this.city;
    }

    public final void setCreateTime(String paramString) {
        this.createTime = paramString;
    }

    public final String getShareUrl() {
        return this.shareUrl;
    }

    public final void setRating(String paramString) {
        this.rating = paramString;
    }

    public final String getLocation() {
        return this.location;
    }

    public final void setGenre(String paramString) {
        this.genre = paramString;
    }

    public final String getOwnerName() {
        return this.ownerName;
    }

    public final void setTag(String paramString) {
        this.tag = paramString;
    }

    public final String getExtraInfo() {
        return this.extraInfo;
    }

    public final void setUrl(String paramString) {
        this.url = paramString;
    }

    public final void setCity(String paramString) {
        this.city = paramString;
    }

    public final void setShareUrl(String paramString) {
        this.shareUrl = paramString;
    }

    public final void setLocation(String paramString) {
        this.location = paramString;
    }

    public final void setKeyword(String paramString) {
        this.keyword = paramString;
    }

    public final void setSubtitle(String paramString) {
        this.subtitle = paramString;
    }

    /**
     * This order defines the parcel format: nineteen strings, matched one for one by the private
     * constructor. The flags argument is ignored.
     */
    @Override
    public void writeToParcel(Parcel paramParcel, int paramInt) {
        ParcelUtil.writeString(paramParcel, this.title);
        ParcelUtil.writeString(paramParcel, this.photoUrl);
        ParcelUtil.writeString(paramParcel, this.status);
        ParcelUtil.writeString(paramParcel, this.thumbUrl);
        ParcelUtil.writeString(paramParcel, this.createTime);
        ParcelUtil.writeString(paramParcel, this.description);
        ParcelUtil.writeString(paramParcel, this.updateTime);
        ParcelUtil.writeString(paramParcel, this.rating);
        ParcelUtil.writeString(paramParcel, this.imagePath);
        ParcelUtil.writeString(paramParcel, this.summary);
        ParcelUtil.writeString(paramParcel, this.latitude);
        ParcelUtil.writeString(paramParcel, this.longitude);
        ParcelUtil.writeString(paramParcel, this.genre);
        ParcelUtil.writeString(paramParcel, this.tag);
        ParcelUtil.writeString(paramParcel, this.url);
        ParcelUtil.writeString(paramParcel, this.city);
        ParcelUtil.writeString(paramParcel, this.shareUrl);
        ParcelUtil.writeString(paramParcel, this.ownerName);
        ParcelUtil.writeString(paramParcel, this.platform);
    }

    public final void setOwnerName(String paramString) {
        this.ownerName = paramString;
    }

    public final void setExtraInfo(String paramString) {
        this.extraInfo = paramString;
    }
}
