/*
 * Carries a phone-code response: two int codes, a message, a token, an isNew flag and a nested
 * ResultBean with id, sign and agent strings. Both classes are Parcelable. Each writes its fields
 * in one fixed order and reads them back in that order in its Parcel constructor. ResultBean is
 * written through writeParcelable inside the outer parcel.
 */
package com.pellarix.parent.wxapi.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class PhoneCodeInfo implements Parcelable {

    public int code;
    public int status;
    /**
     * 返回消息
     */
    public String message;

    public String token;

    public boolean isNew;
    public ResultBean result;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order code, status, message, token, isNew, result must match the Parcel
        // constructor's read order.
        dest.writeInt(this.code);
        dest.writeInt(this.status);
        dest.writeString(this.message);
        dest.writeString(this.token);
        // isNew is sent as one byte, 1 or 0; reading it back maps any nonzero byte to true.
        dest.writeByte(this.isNew ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.result, flags);
    }

    public PhoneCodeInfo() {
    }

    protected PhoneCodeInfo(Parcel in) {
        this.code = in.readInt();
        this.status = in.readInt();
        this.message = in.readString();
        this.token = in.readString();
        this.isNew = in.readByte() != 0;
        // ResultBean's class loader lets Parcel find its CREATOR; a null result is written as null
        // and read back as null.
        this.result = in.readParcelable(ResultBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<PhoneCodeInfo> CREATOR = new Parcelable.Creator<PhoneCodeInfo>() {
        @Override
        public PhoneCodeInfo createFromParcel(Parcel source) {
            return new PhoneCodeInfo(source);
        }

        @Override
        public PhoneCodeInfo[] newArray(int size) {
            return new PhoneCodeInfo[size];
        }
    };


    /**
     * Nested value stored inside PhoneCodeInfo's parcel. Its three strings are written and read in
     * the order id, sign, agent, and any of them may be null.
     */
    public static class ResultBean implements Parcelable {

        public String id;
        public String sign;
        public String agent;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.sign);
            dest.writeString(this.agent);
        }

        public ResultBean() {
        }

        protected ResultBean(Parcel in) {
            this.id = in.readString();
            this.sign = in.readString();
            this.agent = in.readString();
        }

        public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
            @Override
            public ResultBean createFromParcel(Parcel source) {
                return new ResultBean(source);
            }

            @Override
            public ResultBean[] newArray(int size) {
                return new ResultBean[size];
            }
        };

    }
}
