/*
 * Holds a WeChat user's identity together with the phone, SMS code and token used to bind it to an
 * account, and carries all seven strings between screens through a Parcel. writeToParcel writes
 * them in a fixed order, the Parcel constructor reads them back in that same order, and CREATOR
 * uses that constructor to rebuild the object. The setters fill the binding fields one at a time.
 */
package com.selveno.bdbase.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A WeChat user (openid, unionid, nickname, head image), and the phone, SMS code and token that
 * bind it to an account. Passed between screens as a Parcelable.
 */
public class WXUser implements Parcelable {
    private String openid;
    private String unionid;
    private String nickname;
    private String headimgurl;
    private String phone;
    private String code;
    private String smsToken;

    public WXUser() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field here without the same change there shifts every later string into the
     * wrong field.
     */
    protected WXUser(Parcel in) {
        openid = in.readString();
        unionid = in.readString();
        nickname = in.readString();
        headimgurl = in.readString();
        phone = in.readString();
        code = in.readString();
        smsToken = in.readString();
    }

    /**
     * The framework calls this to rebuild a WXUser taken from an Intent extra or a Bundle.
     */
    public static final Creator<WXUser> CREATOR = new Creator<WXUser>() {
        @Override
        public WXUser createFromParcel(Parcel in) {
            return new WXUser(in);
        }

        @Override
        public WXUser[] newArray(int size) {
            return new WXUser[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the format the Parcel constructor reads. Parcel writes a null string as
        // null and reads it back as null.
        dest.writeString(openid);
        dest.writeString(unionid);
        dest.writeString(nickname);
        dest.writeString(headimgurl);
        dest.writeString(phone);
        dest.writeString(code);
        dest.writeString(smsToken);
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSmsToken() {
        return smsToken;
    }

    public void setSmsToken(String smsToken) {
        this.smsToken = smsToken;
    }
}
