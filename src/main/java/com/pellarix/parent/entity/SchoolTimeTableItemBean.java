/*
 * Describes one timetable entry with a title, content, type and start and end date strings, and
 * carries all five across a Parcel.
 */
package com.pellarix.parent.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SchoolTimeTableItemBean implements Parcelable {
    public SchoolTimeTableItemBean() {
    }

    /**
     * Reads the fields declared at the end of the class. Java allows methods to use fields
     * declared later, so this works. The order is title, content, type, startDate, endDate.
     */
    protected SchoolTimeTableItemBean(Parcel in) {
        title = in.readString();
        content = in.readString();
        type = in.readString();
        startDate = in.readString();
        endDate = in.readString();
    }

    public static final Creator<SchoolTimeTableItemBean> CREATOR = new Creator<SchoolTimeTableItemBean>() {
        @Override
        public SchoolTimeTableItemBean createFromParcel(Parcel in) {
            return new SchoolTimeTableItemBean(in);
        }

        @Override
        public SchoolTimeTableItemBean[] newArray(int size) {
            return new SchoolTimeTableItemBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(type);
        dest.writeString(startDate);
        dest.writeString(endDate);
    }


    public String title;
    public String content;
    public String type;
    public String startDate;
    public String endDate;
}
