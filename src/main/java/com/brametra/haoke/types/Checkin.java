/*
 * Holds one check-in record as mutable strings and passes it between Android components as a
 * Parcelable. writeToParcel and the private Parcel constructor must handle the same sixteen fields
 * in the same order, because the parcel stores values by position and carries no field names. The
 * other eight fields (category, checkinId, extra, flag, platform, status, tag, type) are never
 * written, so an instance built by the Parcel constructor leaves them null. Three getters compute
 * their result instead of returning a field: the like and reply counts default to "0", the text is
 * decoded through NumberUtils, and the platform code becomes a display label.
 */
package com.brametra.haoke.types;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brametra.haoke.image.NumberUtils;
import com.brametra.haoke.image.ParcelUtil;

public class Checkin implements Parcelable, Entity {
    /**
     * Android requires a public static CREATOR on a Parcelable, and unparcelling a Checkin goes
     * through this CheckinCreator instance.
     */
    public static final Parcelable.Creator CREATOR = new CheckinCreator();
    private String address;
    private String avatarUrl;
    private String category;
    private String checkinId;
    private String cityName;
    private String comment;
    private String content;
    private String createTime;
    private String district;
    /**
     * Still-encoded text: getEncodedText returns it as stored, and getDecodedText returns the
     * decoded form.
     */
    private String encodedText;
    private String extra;
    private String flag;
    private String icon;
    private String latitude;
    /**
     * Stored as a string, which may be null or "" until getLikeCount replaces it.
     */
    private String likeCount;
    private String nickname;
    private String photoUrl;
    private String place;
    private String platform;
    private String replyCount;
    private String status;
    private String tag;
    private String time;
    private String type;

    public Checkin() {
    }

    /**
     * Package-private entry point for rebuilding from a Parcel; the byte 0 only selects the
     * private overload's signature.
     */
    Checkin(Parcel paramParcel) {
        this(paramParcel, (byte) 0);
    }

    /**
     * Reads in exactly the order writeToParcel writes. Because values are positional, reordering,
     * adding or dropping a read without the matching write shifts every later field into the wrong
     * member.
     */
    private Checkin(Parcel paramParcel, byte b) {
        this.time = ParcelUtil.readString(paramParcel);
        this.address = ParcelUtil.readString(paramParcel);
        this.nickname = ParcelUtil.readString(paramParcel);
        this.createTime = ParcelUtil.readString(paramParcel);
        this.district = ParcelUtil.readString(paramParcel);
        this.cityName = ParcelUtil.readString(paramParcel);
        this.avatarUrl = ParcelUtil.readString(paramParcel);
        this.latitude = ParcelUtil.readString(paramParcel);
        this.icon = ParcelUtil.readString(paramParcel);
        this.place = ParcelUtil.readString(paramParcel);
        this.content = ParcelUtil.readString(paramParcel);
        this.encodedText = ParcelUtil.readString(paramParcel);
        this.likeCount = ParcelUtil.readString(paramParcel);
        this.replyCount = ParcelUtil.readString(paramParcel);
        this.comment = ParcelUtil.readString(paramParcel);
        this.photoUrl = ParcelUtil.readString(paramParcel);
    }

    public final String getComment() {
        return this.comment;
    }

    public final void setComment(String paramString) {
        this.comment = paramString;
    }

    public final String getPhotoUrl() {
        return this.photoUrl;
    }

    public final void setPhotoUrl(String paramString) {
        this.photoUrl = paramString;
    }

    /**
     * Replaces a null or empty count with "0" in the field itself, not just in the return value. A
     * later writeToParcel therefore sends "0" rather than the empty value.
     */
    public final String getLikeCount() {
        if (TextUtils.isEmpty(this.likeCount))
            this.likeCount = "0";
        return this.likeCount;
    }

    public final void setLikeCount(String paramString) {
        this.likeCount = paramString;
    }

    /**
     * Uses the same defaulting as getLikeCount: null or "" becomes a stored "0".
     */
    public final String getReplyCount() {
        if (TextUtils.isEmpty(this.replyCount))
            this.replyCount = "0";
        return this.replyCount;
    }

    public final void setReplyCount(String paramString) {
        this.replyCount = paramString;
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public final String getTime() {
        return this.time;
    }

    public final void setNickname(String paramString) {
        this.nickname = paramString;
    }

    public final String getAddress() {
        return this.address;
    }

    public final void setTime(String paramString) {
        this.time = paramString;
    }

    public final String getLatitude() {
        return this.latitude;
    }

    public final void setAddress(String paramString) {
        this.address = paramString;
    }

    public final String getContent() {
        return this.content;
    }

    public final void setLatitude(String paramString) {
        this.latitude = paramString;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final void setContent(String paramString) {
        this.content = paramString;
    }

    public final String getEncodedText() {
        return this.encodedText;
    }

    public final void setAvatarUrl(String paramString) {
        this.avatarUrl = paramString;
    }

    /**
     * Decodes on every call, with no caching. An Exception from NumberUtils.decodeText leaves str
     * at its initial "", and that is what the caller receives. A null result from the decoder is
     * returned as is.
     */
    public final String getDecodedText() {
        String str = "";
        try {
            str = NumberUtils.decodeText(this.encodedText);
        } catch (Exception localException) {
            // undecodable text is shown as empty
        }
        return str;
    }

    public final void setIcon(String paramString) {
        this.icon = paramString;
    }

    public final String getTag() {
        return this.tag;
    }

    public final void setEncodedText(String paramString) {
        this.encodedText = paramString;
    }

    public final String getCreateTime() {
        return this.createTime;
    }

    public final void setCheckinId(String paramString) {
        this.checkinId = paramString;
    }

    public final String getDistrict() {
        return this.district;
    }

    public final void setTag(String paramString) {
        this.tag = paramString;
    }

    public final String getCityName() {
        return this.cityName;
    }

    public final void setCreateTime(String paramString) {
        this.createTime = paramString;
    }

    public final String getPlace() {
        return this.place;
    }

    public final void setDistrict(String paramString) {
        this.district = paramString;
    }

    public final String getStatus() {
        return this.status;
    }

    public final void setCityName(String paramString) {
        this.cityName = paramString;
    }

    public final String getCategory() {
        return this.category;
    }

    public final void setPlace(String paramString) {
        this.place = paramString;
    }

    public final String getType() {
        return this.type;
    }

    public final void setStatus(String paramString) {
        this.status = paramString;
    }

    public final String getExtra() {
        return this.extra;
    }

    public final void setCategory(String paramString) {
        this.category = paramString;
    }

    public final String getFlag() {
        return this.flag;
    }

    public final void setType(String paramString) {
        this.type = paramString;
    }

    /**
     * Maps the code that NumberUtils.parsePlatform derives from platform to a client label, then
     * puts the literal prefix and a space in front of it. Codes 1 to 13 select a case. Any other
     * value, including whatever parsePlatform returns for a missing platform, keeps the fallback
     * label assigned before the switch. Example: a code of 9 gives the prefix, a space, then "WP".
     */
    public final String getSourceLabel() {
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

    public final void setExtra(String paramString) {
        this.extra = paramString;
    }

    public final void setFlag(String paramString) {
        this.flag = paramString;
    }

    /**
     * Writes the sixteen parcelled fields in the order the private constructor reads them, and
     * ignores the flags argument. A field added to the class is carried only once it is written
     * here and read at the same position there.
     */
    @Override
    public void writeToParcel(Parcel paramParcel, int paramInt) {
        ParcelUtil.writeString(paramParcel, this.time);
        ParcelUtil.writeString(paramParcel, this.address);
        ParcelUtil.writeString(paramParcel, this.nickname);
        ParcelUtil.writeString(paramParcel, this.createTime);
        ParcelUtil.writeString(paramParcel, this.district);
        ParcelUtil.writeString(paramParcel, this.cityName);
        ParcelUtil.writeString(paramParcel, this.avatarUrl);
        ParcelUtil.writeString(paramParcel, this.latitude);
        ParcelUtil.writeString(paramParcel, this.icon);
        ParcelUtil.writeString(paramParcel, this.place);
        ParcelUtil.writeString(paramParcel, this.content);
        ParcelUtil.writeString(paramParcel, this.encodedText);
        ParcelUtil.writeString(paramParcel, this.likeCount);
        ParcelUtil.writeString(paramParcel, this.replyCount);
        ParcelUtil.writeString(paramParcel, this.comment);
        ParcelUtil.writeString(paramParcel, this.photoUrl);
    }

    /**
     * Of the shown methods, only getSourceLabel reads platform, and platform is not part of the
     * parcel.
     */
    public final void setPlatform(String paramString) {
        this.platform = paramString;
    }
}
