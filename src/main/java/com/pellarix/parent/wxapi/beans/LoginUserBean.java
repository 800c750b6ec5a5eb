/*
 * Wraps a login response (code, msg, a success flag and a nested UserInfo) as a Parcelable; the
 * writes in writeToParcel and the reads in the Parcel constructor follow the same order.
 */
package com.pellarix.parent.wxapi.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginUserBean implements Parcelable {
    public String code;
    public String msg;
    public boolean success;
    public UserInfo data;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.msg);
        // success is sent as a single byte, 1 for true and 0 for false; the constructor maps any
        // nonzero byte back to true.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.data, flags);
    }

    public LoginUserBean() {
    }

    protected LoginUserBean(Parcel in) {
        this.code = in.readString();
        this.msg = in.readString();
        this.success = in.readByte() != 0;
        // UserInfo's class loader is passed so Parcel can find its CREATOR; a null data field is
        // written as null and read back as null.
        this.data = in.readParcelable(UserInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<LoginUserBean> CREATOR = new Parcelable.Creator<LoginUserBean>() {
        @Override
        public LoginUserBean createFromParcel(Parcel source) {
            return new LoginUserBean(source);
        }

        @Override
        public LoginUserBean[] newArray(int size) {
            return new LoginUserBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
