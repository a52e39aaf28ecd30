/*
 * Holds one event's descriptive strings, a linked Checkin and an organizer TagList, and passes the
 * strings between Android components as a Parcelable. All ten string fields go into the parcel,
 * and the private constructor reads them in the order writeToParcel writes them. The checkin and
 * organizer fields are not written, so an instance rebuilt from a parcel has them null until their
 * setters run.
 */
package com.brametra.haoke.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.brametra.haoke.image.ParcelUtil;

public class HuoDong implements Parcelable, Entity {
    /**
     * Android's unparcelling hook; instances come back through this HuoDongCreator.
     */
    public static final Parcelable.Creator CREATOR = new HuoDongCreator();
    private String address;
    private Checkin checkin;
    private String cityName;
    private String coverUrl;
    private String description;
    private String detailUrl;
    private String endTime;
    private String name;
    private TagList organizer;
    private String startTime;
    private String status;
    private String tag;

    public HuoDong() {
    }

    HuoDong(Parcel paramParcel) {
        this(paramParcel, (byte) 0);
    }

    /**
     * Values are read by position, so this order must match writeToParcel one for one. A mismatch
     * silently assigns strings to the wrong fields.
     */
    private HuoDong(Parcel paramParcel, byte b) {
        this.name = ParcelUtil.readString(paramParcel);
        this.description = ParcelUtil.readString(paramParcel);
        this.startTime = ParcelUtil.readString(paramParcel);
        this.endTime = ParcelUtil.readString(paramParcel);
        this.address = ParcelUtil.readString(paramParcel);
        this.coverUrl = ParcelUtil.readString(paramParcel);
        this.detailUrl = ParcelUtil.readString(paramParcel);
        this.cityName = ParcelUtil.readString(paramParcel);
        this.tag = ParcelUtil.readString(paramParcel);
        this.status = ParcelUtil.readString(paramParcel);
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Keeps a reference to the given Checkin, which is not parcelled with the event.
     */
    public final void setCheckin(Checkin paramCheckin) {
        this.checkin = paramCheckin;
    }

    /**
     * Stored as given; like checkin, it is left out of the parcel.
     */
    public final void setOrganizer(TagList paramTagList) {
        this.organizer = paramTagList;
    }

    public final void setName(String paramString) {
        this.name = paramString;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String paramString) {
        this.description = paramString;
    }

    public final String getStartTime() {
        return this.startTime;
    }

    public final void setStartTime(String paramString) {
        this.startTime = paramString;
    }

    public final TagList getOrganizer() {
        return this.organizer;
    }

    public final void setEndTime(String paramString) {
        this.endTime = paramString;
    }

    public final String getCoverUrl() {
        return this.coverUrl;
    }

    public final void setAddress(String paramString) {
        this.address = paramString;
    }

    public final String getDetailUrl() {
        return this.detailUrl;
    }

    public final void setCoverUrl(String paramString) {
        this.coverUrl = paramString;
    }

    public final String getCityName() {
        return this.cityName;
    }

    public final void setDetailUrl(String paramString) {
        this.detailUrl = paramString;
    }

    public final Checkin getCheckin() {
        return this.checkin;
    }

    public final void setCityName(String paramString) {
        this.cityName = paramString;
    }

    public final String getStatus() {
        return this.status;
    }

    public final void setTag(String paramString) {
        this.tag = paramString;
    }

    /**
     * Returns 0 because no file descriptors are carried.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public final void setStatus(String paramString) {
        this.status = paramString;
    }

    /**
     * Writes the ten strings in the constructor's read order and ignores the flags. The nested
     * Checkin and TagList are not written.
     */
    @Override
    public void writeToParcel(Parcel paramParcel, int paramInt) {
        ParcelUtil.writeString(paramParcel, this.name);
        ParcelUtil.writeString(paramParcel, this.description);
        ParcelUtil.writeString(paramParcel, this.startTime);
        ParcelUtil.writeString(paramParcel, this.endTime);
        ParcelUtil.writeString(paramParcel, this.address);
        ParcelUtil.writeString(paramParcel, this.coverUrl);
        ParcelUtil.writeString(paramParcel, this.detailUrl);
        ParcelUtil.writeString(paramParcel, this.cityName);
        ParcelUtil.writeString(paramParcel, this.tag);
        ParcelUtil.writeString(paramParcel, this.status);
    }
}
