/*
 * Holds a user profile and moves part of it between components as a Parcelable. Only ten strings
 * are parcelled: createTime, sex, intro, lastLogin, province, birthPlace, address, lastVersion,
 * company and weiboId. writeToParcel and the private constructor share one fixed order for them.
 * On an instance rebuilt from a parcel, the counts stay 0 and the lists, grade, last check-in,
 * token and remaining strings stay null. Everything else is plain get and set state.
 */
package com.brametra.haoke.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.brametra.haoke.image.ParcelUtil;

import java.util.List;

public class User implements Parcelable, Entity {
    /**
     * Android's unparcelling hook; instances are rebuilt through this UserCreator.
     */
    public static final Parcelable.Creator CREATOR = new UserCreator();
    private String address;
    private String avatarUrl;
    private String birthPlace;
    private String birthday;
    private String city;
    private String company;
    private String createTime;
    /**
     * Held as an int, starting at 0 until setFansCount runs.
     */
    private int fansCount;
    private List friends;
    private int followCount;
    private String gender;
    private TagList grade;
    private String hometown;
    private String intro;
    private String lastLogin;
    private Checkin lastCheckin;
    private String lastVersion;
    private List badges;
    private String occupation;
    private String phone;
    private String province;
    private String school;
    private String sex;
    private String signature;
    private String token;
    private String weiboId;

    public User() {
    }

    User(Parcel paramParcel) {
        this(paramParcel, (byte) 0);
    }

    /**
     * Reads the ten parcelled strings by position. Any change in their order or count must be made
     * the same way in writeToParcel, or each later field receives its neighbour's value. fansCount
     * and followCount are not read, so they start at 0 here.
     */
    private User(Parcel paramParcel, byte b) {
        this.createTime = ParcelUtil.readString(paramParcel);
        this.sex = ParcelUtil.readString(paramParcel);
        this.intro = ParcelUtil.readString(paramParcel);
        this.lastLogin = ParcelUtil.readString(paramParcel);
        this.province = ParcelUtil.readString(paramParcel);
        this.birthPlace = ParcelUtil.readString(paramParcel);
        this.address = ParcelUtil.readString(paramParcel);
        this.lastVersion = ParcelUtil.readString(paramParcel);
        this.company = ParcelUtil.readString(paramParcel);
        this.weiboId = ParcelUtil.readString(paramParcel);
    }

    public final String getAddress() {
        return this.address;
    }

    /**
     * Plain int that defaults to 0, is not parcelled, and is returned unchanged by getFollowCount.
     */
    public final void setFollowCount(int paramInt) {
        this.followCount = paramInt;
    }

    /**
     * Keeps a reference to the given Checkin. It is not written to the parcel, so it is lost
     * across a parcel round trip.
     */
    public final void setLastCheckin(Checkin paramCheckin) {
        this.lastCheckin = paramCheckin;
    }

    /**
     * TagList held by reference and not parcelled.
     */
    public final void setGrade(TagList paramTagList) {
        this.grade = paramTagList;
    }

    public final void setAddress(String paramString) {
        this.address = paramString;
    }

    /**
     * Stores the caller's List itself, and getFriends returns that same reference, so changes made
     * through either side are visible to both.
     */
    public final void setFriends(List paramList) {
        this.friends = paramList;
    }

    public final String getSex() {
        return this.sex;
    }

    public final void setFansCount(int paramInt) {
        this.fansCount = paramInt;
    }

    public final void setSex(String paramString) {
        this.sex = paramString;
    }

    /**
     * Shared the same way as friends: getBadges returns this exact List reference.
     */
    public final void setBadges(List paramList) {
        this.badges = paramList;
    }

    /**
     * Returns null on a parcel-built instance until setToken runs.
     */
    public final String getToken() {
        return this.token;
    }

    /**
     * token is kept only in memory; it is not one of the parcelled fields.
     */
    public final void setToken(String paramString) {
        this.token = paramString;
    }

    public final String getBirthPlace() {
        return this.birthPlace;
    }

    public final void setProvince(String paramString) {
        this.province = paramString;
    }

    /**
     * Returns 0 because no file descriptors are carried.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public final String getIntro() {
        return this.intro;
    }

    public final void setBirthPlace(String paramString) {
        this.birthPlace = paramString;
    }

    public final String getCreateTime() {
        return this.createTime;
    }

    public final void setIntro(String paramString) {
        this.intro = paramString;
    }

    public final String getLastLogin() {
        return this.lastLogin;
    }

    public final void setCreateTime(String paramString) {
        this.createTime = paramString;
    }

    public final String getCompany() {
        return this.company;
    }

    public final void setLastLogin(String paramString) {
        this.lastLogin = paramString;
    }

    public final String getWeiboId() {
        return this.weiboId;
    }

    public final void setCompany(String paramString) {
        this.company = paramString;
    }

    public final List getFriends() {
        return this.friends;
    }

    public final void setWeiboId(String paramString) {
        this.weiboId = paramString;
    }

    public final List getBadges() {
        return this.badges;
    }

    public final void setAvatarUrl(String paramString) {
        this.avatarUrl = paramString;
    }

    public final TagList getGrade() {
        return this.grade;
    }

    public final void setHometown(String paramString) {
        this.hometown = paramString;
    }

    public final String getAvatarUrl() {
        return this.avatarUrl;
    }

    public final void setOccupation(String paramString) {
        this.occupation = paramString;
    }

    public final String getGender() {
        return this.gender;
    }

    public final void setGender(String paramString) {
        this.gender = paramString;
    }

    public final String getCity() {
        return this.city;
    }

    public final void setCity(String paramString) {
        this.city = paramString;
    }

    /**
     * Returns null on a parcel-built instance unless setLastCheckin has been called since.
     */
    public final Checkin getLastCheckin() {
        return this.lastCheckin;
    }

    public final void setSignature(String paramString) {
        this.signature = paramString;
    }

    public final String getSignature() {
        return this.signature;
    }

    public final void setBirthday(String paramString) {
        this.birthday = paramString;
    }

    public final String getBirthday() {
        return this.birthday;
    }

    public final void setPhone(String paramString) {
        this.phone = paramString;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final void setSchool(String paramString) {
        this.school = paramString;
    }

    public final String getSchool() {
        return this.school;
    }

    public final int getFollowCount() {
        return this.followCount;
    }

    public final int getFansCount() {
        return this.fansCount;
    }

    /**
     * Writes the ten strings in the constructor's read order and ignores the flags argument.
     */
    @Override
    public void writeToParcel(Parcel paramParcel, int paramInt) {
        ParcelUtil.writeString(paramParcel, this.createTime);
        ParcelUtil.writeString(paramParcel, this.sex);
        ParcelUtil.writeString(paramParcel, this.intro);
        ParcelUtil.writeString(paramParcel, this.lastLogin);
        ParcelUtil.writeString(paramParcel, this.province);
        ParcelUtil.writeString(paramParcel, this.birthPlace);
        ParcelUtil.writeString(paramParcel, this.address);
        ParcelUtil.writeString(paramParcel, this.lastVersion);
        ParcelUtil.writeString(paramParcel, this.company);
        ParcelUtil.writeString(paramParcel, this.weiboId);
    }
}
