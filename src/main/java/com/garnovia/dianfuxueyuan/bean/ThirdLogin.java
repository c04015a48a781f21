/*
 * Parcelable carrier of an open id, an int type and an access token, so the three values can
 * travel inside an Intent. writeToParcel and the Parcel constructor must stay in step, field for
 * field.
 */
package com.garnovia.dianfuxueyuan.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** Third-party account the server asks to bind; handed to ThreeBindingActivity as an extra. */
public class ThirdLogin implements Parcelable {
    private String openId;
    private int type;
    private String accesstoken;

    public ThirdLogin() {
    }

    /**
     * Reads in the exact order that writeToParcel writes: openId, type, accesstoken. Reordering
     * either side shifts every later value.
     */
    protected ThirdLogin(Parcel in) {
        openId = in.readString();
        type = in.readInt();
        accesstoken = in.readString();
    }

    public String getOpenId() { return openId; }
    public void setOpenId(String openId) { this.openId = openId; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    /**
     * The token has no getter, so outside code can only set it; it still travels in the parcel.
     */
    public void setAccesstoken(String accesstoken) { this.accesstoken = accesstoken; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(openId);
        dest.writeInt(type);
        dest.writeString(accesstoken);
    }

    /**
     * Static field the platform needs to rebuild single instances and arrays on the receiving
     * side.
     */
    public static final Creator<ThirdLogin> CREATOR = new Creator<ThirdLogin>() {
        @Override
        public ThirdLogin createFromParcel(Parcel in) {
            return new ThirdLogin(in);
        }

        @Override
        public ThirdLogin[] newArray(int size) {
            return new ThirdLogin[size];
        }
    };
}
