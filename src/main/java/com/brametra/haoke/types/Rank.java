/*
 * Holds one ranking entry and moves it between components as a Parcelable. All ten fields go into
 * the parcel, and writeToParcel and the private constructor use the same order. The two int counts
 * travel as decimal strings: String.valueOf turns them into text on the way out, and
 * Integer.parseInt turns them back into ints on the way in, so every slot in the parcel holds a
 * string.
 */
package com.brametra.haoke.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.brametra.haoke.image.ParcelUtil;

public class Rank implements Parcelable, Entity {
    /**
     * Android's unparcelling hook; instances are rebuilt through this RankCreator.
     */
    public static final Parcelable.Creator CREATOR = new RankCreator();
    private String avatarUrl;
    private int checkinCount;
    private String cityName;
    private String extraInfo;
    private String level;
    private String nickname;
    private String phone;
    private String rankDesc;
    private String score;
    private int visitCount;

    public Rank() {
    }

    Rank(Parcel paramParcel) {
        this(paramParcel, (byte) 0);
    }

    /**
     * The counts sit in the seventh and eighth slots. If the read order drifts out of step with
     * writeToParcel, Integer.parseInt gets non-numeric text and throws NumberFormatException, so
     * order changes must be made on both sides.
     */
    private Rank(Parcel paramParcel, byte b) {
        this.nickname = ParcelUtil.readString(paramParcel);
        this.avatarUrl = ParcelUtil.readString(paramParcel);
        this.cityName = ParcelUtil.readString(paramParcel);
        this.phone = ParcelUtil.readString(paramParcel);
        this.score = ParcelUtil.readString(paramParcel);
        this.rankDesc = ParcelUtil.readString(paramParcel);
        // Reverses String.valueOf from writeToParcel: for example, 42 is written as "42" and read
        // back as 42.
        this.checkinCount = Integer.parseInt(ParcelUtil.readString(paramParcel));
        this.visitCount = Integer.parseInt(ParcelUtil.readString(paramParcel));
        this.extraInfo = ParcelUtil.readString(paramParcel);
        this.level = ParcelUtil.readString(paramParcel);
    }

    public final String getAvatarUrl() {
        return this.avatarUrl;
    }

    public final void setCheckinCount(int paramInt) {
        this.checkinCount = paramInt;
    }

    public final void setAvatarUrl(String paramString) {
        this.avatarUrl = paramString;
    }

    public final String getScore() {
        return this.score;
    }

    public final void setVisitCount(int paramInt) {
        this.visitCount = paramInt;
    }

    public final void setScore(String paramString) {
        this.score = paramString;
    }

    public final String getCityName() {
        return this.cityName;
    }

    public final void setPhone(String paramString) {
        this.phone = paramString;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final void setCityName(String paramString) {
        this.cityName = paramString;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getRankDesc() {
        return this.rankDesc;
    }

    public final void setNickname(String paramString) {
        this.nickname = paramString;
    }

    public final String getLevel() {
        return this.level;
    }

    public final void setRankDesc(String paramString) {
        this.rankDesc = paramString;
    }

    public final void setLevel(String paramString) {
        this.level = paramString;
    }

    /**
     * Writes every value as a string in constructor order. Each int count goes out as its decimal
     * text, so a visitCount of 0 is written as "0" and parses back to 0.
     */
    @Override
    public void writeToParcel(Parcel paramParcel, int paramInt) {
        ParcelUtil.writeString(paramParcel, this.nickname);
        ParcelUtil.writeString(paramParcel, this.avatarUrl);
        ParcelUtil.writeString(paramParcel, this.cityName);
        ParcelUtil.writeString(paramParcel, this.phone);
        ParcelUtil.writeString(paramParcel, this.score);
        ParcelUtil.writeString(paramParcel, this.rankDesc);
        ParcelUtil.writeString(paramParcel, String.valueOf(this.checkinCount));
        ParcelUtil.writeString(paramParcel, String.valueOf(this.visitCount));
        ParcelUtil.writeString(paramParcel, this.extraInfo);
        ParcelUtil.writeString(paramParcel, this.level);
    }
}
