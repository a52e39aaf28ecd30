/*
 * Holds one venue's details and moves its core strings between components as a Parcelable. Twelve
 * strings are parcelled in the order that writeToParcel and the private constructor share.
 * tagline, phone, hours, the photo list and the manager and owner TagLists are not parcelled. The
 * location helpers share one rule: a null or empty latitude or longitude is overwritten with "0"
 * in the field before use. Reading a coordinate, or asking for a bearing or a distance, can
 * therefore change the object.
 */
package com.brametra.haoke.types;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brametra.haoke.image.LocationUtil;
import com.brametra.haoke.image.ParcelUtil;

import java.util.List;

public class Venue implements Parcelable, Entity {
    /**
     * Android's unparcelling hook; instances are rebuilt through this VenueCreator.
     */
    public static final Parcelable.Creator CREATOR = new VenueCreator();
    private String address;
    private String category;
    private String checkinCount;
    private String cityName;
    private String description;
    private String districtName;
    private String hours;
    private String latitude;
    private TagList manager;
    private String name;
    private TagList owner;
    private String phone;
    private List photos;
    private String postalCode;
    private String tel;
    private String tagline;
    private String photoUrl;
    private String longitude;

    public Venue() {
    }

    Venue(Parcel paramParcel) {
        this(paramParcel, (byte) 0);
    }

    /**
     * Reads by position in writeToParcel's order. checkinCount stays a string here, so unlike
     * Rank's counts it is read without parsing.
     */
    private Venue(Parcel paramParcel, byte b) {
        this.cityName = ParcelUtil.readString(paramParcel);
        this.districtName = ParcelUtil.readString(paramParcel);
        this.tel = ParcelUtil.readString(paramParcel);
        this.address = ParcelUtil.readString(paramParcel);
        this.latitude = ParcelUtil.readString(paramParcel);
        this.longitude = ParcelUtil.readString(paramParcel);
        this.category = ParcelUtil.readString(paramParcel);
        this.name = ParcelUtil.readString(paramParcel);
        this.postalCode = ParcelUtil.readString(paramParcel);
        this.photoUrl = ParcelUtil.readString(paramParcel);
        this.checkinCount = ParcelUtil.readString(paramParcel);
        this.description = ParcelUtil.readString(paramParcel);
    }

    /**
     * Returns 0 when the given location is null. Otherwise it builds a temporary Location at this
     * venue and returns paramLocation.bearingTo for that Location, in degrees east of true north.
     * A non-numeric coordinate makes Float.parseFloat throw NumberFormatException.
     */
    public final float getBearingTo(Location paramLocation) {
        // Defaulting runs before the null check on paramLocation, so even a call with null writes
        // "0" into empty coordinate fields.
        if (TextUtils.isEmpty(this.latitude))
            this.latitude = "0";
        if (TextUtils.isEmpty(this.longitude))
            this.longitude = "0";
        float f = 0;
        if (paramLocation != null) {
            // The provider string only labels this temporary Location.
            Location venueLocation = new Location("location");
            venueLocation.setLatitude(Float.parseFloat(this.latitude));
            venueLocation.setLongitude(Float.parseFloat(this.longitude));
            f = paramLocation.bearingTo(venueLocation);
        }
        return f;
    }

    /**
     * Stores "0" into a null or empty latitude, so writeToParcel later sends the defaulted value.
     */
    public final String getLatitude() {
        if (TextUtils.isEmpty(this.latitude))
            this.latitude = "0";
        return this.latitude;
    }

    public final void setManager(TagList paramTagList) {
        this.manager = paramTagList;
    }

    public final void setLatitude(String paramString) {
        this.latitude = paramString;
    }

    /**
     * Stores the List by reference; getPhotos returns the same object, and the list is not
     * parcelled.
     */
    public final void setPhotos(List paramList) {
        this.photos = paramList;
    }

    /**
     * Applies the same stored defaulting to longitude.
     */
    public final String getLongitude() {
        if (TextUtils.isEmpty(this.longitude))
            this.longitude = "0";
        return this.longitude;
    }

    /**
     * Defaults empty coordinates to "0" first, then returns the text "0" for a null location
     * without calling LocationUtil.formatDistance. Unlike Item.getDistanceText, this method never
     * passes an empty coordinate to the helper.
     */
    public final String getDistanceText(Location paramLocation) {
        if (TextUtils.isEmpty(this.latitude))
            this.latitude = "0";
        if (TextUtils.isEmpty(this.longitude))
            this.longitude = "0";
        return paramLocation == null ? "0" : LocationUtil.formatDistance(paramLocation, this.latitude, this.longitude);
    }

    public final void setOwner(TagList paramTagList) {
        this.owner = paramTagList;
    }

    public final void setLongitude(String paramString) {
        this.longitude = paramString;
    }

    /**
     * Empty, null and the literal "(null)" in any letter case all map to "..."; any other name is
     * returned unchanged.
     */
    public final String getDisplayName() {
        // the server may send a literal "(null)" for missing names
        return TextUtils.isEmpty(this.name) ? "..." : this.name.equalsIgnoreCase("(null)") ? "..." : this.name;
    }

    public final void setName(String paramString) {
        this.name = paramString;
    }

    public final String getAddress() {
        return this.address;
    }

    public final void setAddress(String paramString) {
        this.address = paramString;
    }

    /**
     * Returns 0 because no file descriptors are carried.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public final String getCityName() {
        return this.cityName;
    }

    public final void setCityName(String paramString) {
        this.cityName = paramString;
    }

    public final String getDistrictName() {
        return this.districtName;
    }

    public final void setDistrictName(String paramString) {
        this.districtName = paramString;
    }

    public final String getTel() {
        return this.tel;
    }

    public final void setTel(String paramString) {
        this.tel = paramString;
    }

    public final String getPostalCode() {
        return this.postalCode;
    }

    public final void setPostalCode(String paramString) {
        this.postalCode = paramString;
    }

    public final String getPhotoUrl() {
        return this.photoUrl;
    }

    public final void setPhotoUrl(String paramString) {
        this.photoUrl = paramString;
    }

    public final String getCategory() {
        return this.category;
    }

    public final void setCategory(String paramString) {
        this.category = paramString;
    }

    public final String getTagline() {
        return this.tagline;
    }

    public final void setTagline(String paramString) {
        this.tagline = paramString;
    }

    public final TagList getManager() {
        return this.manager;
    }

    public final void setPhone(String paramString) {
        this.phone = paramString;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final void setHours(String paramString) {
        this.hours = paramString;
    }

    public final List getPhotos() {
        return this.photos;
    }

    /**
     * Kept as a string and parcelled unchanged.
     */
    public final void setCheckinCount(String paramString) {
        this.checkinCount = paramString;
    }

    public final String getHours() {
        return this.hours;
    }

    public final void setDescription(String paramString) {
        this.description = paramString;
    }

    public final String getCheckinCount() {
        return this.checkinCount;
    }

    public final String getDescription() {
        return this.description;
    }

    public final TagList getOwner() {
        return this.owner;
    }

    /**
     * Sends the twelve strings in constructor order, including any coordinates that an earlier
     * getter call has already defaulted to "0".
     */
    @Override
    public void writeToParcel(Parcel paramParcel, int paramInt) {
        ParcelUtil.writeString(paramParcel, this.cityName);
        ParcelUtil.writeString(paramParcel, this.districtName);
        ParcelUtil.writeString(paramParcel, this.tel);
        ParcelUtil.writeString(paramParcel, this.address);
        ParcelUtil.writeString(paramParcel, this.latitude);
        ParcelUtil.writeString(paramParcel, this.longitude);
        ParcelUtil.writeString(paramParcel, this.category);
        ParcelUtil.writeString(paramParcel, this.name);
        ParcelUtil.writeString(paramParcel, this.postalCode);
        ParcelUtil.writeString(paramParcel, this.photoUrl);
        ParcelUtil.writeString(paramParcel, this.checkinCount);
        ParcelUtil.writeString(paramParcel, this.description);
    }
}
