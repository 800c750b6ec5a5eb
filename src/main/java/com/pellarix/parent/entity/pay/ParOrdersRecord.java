/*
 * Holds one payment order record and moves it through a Parcel. The write order in writeToParcel
 * is mirrored by the reading constructor that CREATOR calls. The paid price is carried as a double
 * and every other field as a string.
 */
package com.pellarix.parent.entity.pay;

import android.os.Parcel;
import android.os.Parcelable;

public class ParOrdersRecord implements Parcelable {

    public String orderId;
    public String payOrderId;
    public double realPayPrice;
    public String productId;
    public String productName;
    public String productContent;
    public String tradeStatus;
    public String modifyTime;

    public ParOrdersRecord() {
    }

    protected ParOrdersRecord(Parcel in) {
        orderId = in.readString();
        payOrderId = in.readString();
        // realPayPrice is read with readDouble between two strings. Changing its type on only one
        // side would misalign every field after it.
        realPayPrice = in.readDouble();
        productId = in.readString();
        productName = in.readString();
        productContent = in.readString();
        tradeStatus = in.readString();
        modifyTime = in.readString();
    }

    /**
     * Entry point the Parcel framework uses to rebuild records; newArray only sizes the array and
     * leaves each slot null.
     */
    public static final Creator<ParOrdersRecord> CREATOR = new Creator<ParOrdersRecord>() {
        @Override
        public ParOrdersRecord createFromParcel(Parcel in) {
            return new ParOrdersRecord(in);
        }

        @Override
        public ParOrdersRecord[] newArray(int size) {
            return new ParOrdersRecord[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(payOrderId);
        dest.writeDouble(realPayPrice);
        dest.writeString(productId);
        dest.writeString(productName);
        dest.writeString(productContent);
        dest.writeString(tradeStatus);
        dest.writeString(modifyTime);
    }
}
