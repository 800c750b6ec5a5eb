/*
 * Wraps a list of ParOrdersRecord on top of the MetaBean fields and parcels both, with the
 * superclass data first.
 */
package com.pellarix.parent.entity.pay;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellarix.parent.entity.MetaBean;

import java.util.List;

public class ParOrdersRecordApi extends MetaBean implements Parcelable {
    public List<ParOrdersRecord> contents;

    protected ParOrdersRecordApi(Parcel in) {
        // MetaBean's fields must be read before contents, because writeToParcel writes them first
        // through super.
        super(in);
        // A null contents list is written as a -1 length and reads back as null.
        contents = in.createTypedArrayList(ParOrdersRecord.CREATOR);
    }

    public static final Creator<ParOrdersRecordApi> CREATOR = new Creator<ParOrdersRecordApi>() {
        @Override
        public ParOrdersRecordApi createFromParcel(Parcel in) {
            return new ParOrdersRecordApi(in);
        }

        @Override
        public ParOrdersRecordApi[] newArray(int size) {
            return new ParOrdersRecordApi[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(contents);
    }
}
