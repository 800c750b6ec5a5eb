/*
 * Describes an item to be paid for, with school, grade and pricing fields. It round-trips through
 * a Parcel, with CREATOR and writeToParcel using matching order. No no-argument constructor is
 * declared, so Java code here builds instances only from a Parcel.
 */
package com.pellarix.parent.entity.pay;

import android.os.Parcel;
import android.os.Parcelable;

public class PayInfoBean implements Parcelable {

    public String schId;
    public String eduId;
    public int gradeLevel;
    public String gradeId;
    public String name;
    public String type;
    public String carrierId;
    public String content;
    public double price;

    protected PayInfoBean(Parcel in) {
        schId = in.readString();
        eduId = in.readString();
        // gradeLevel is the one int among the strings, and price is the trailing double. Their
        // read positions must stay paired with writeInt and writeDouble in writeToParcel, or every
        // later value shifts.
        gradeLevel = in.readInt();
        gradeId = in.readString();
        name = in.readString();
        type = in.readString();
        carrierId = in.readString();
        content = in.readString();
        price = in.readDouble();
    }

    public static final Creator<PayInfoBean> CREATOR = new Creator<PayInfoBean>() {
        @Override
        public PayInfoBean createFromParcel(Parcel in) {
            return new PayInfoBean(in);
        }

        @Override
        public PayInfoBean[] newArray(int size) {
            return new PayInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(schId);
        dest.writeString(eduId);
        dest.writeInt(gradeLevel);
        dest.writeString(gradeId);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(carrierId);
        dest.writeString(content);
        dest.writeDouble(price);
    }
}
