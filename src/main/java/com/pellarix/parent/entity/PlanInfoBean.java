/*
 * Describes one weekly time slot with an id, an int day of the week and start and end time
 * strings. It adds a selection flag that stays in memory.
 */
package com.pellarix.parent.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PlanInfoBean implements Parcelable {

    public String id;
    public int dayOfWeek;
    public String startTime;
    public String endTime;
    /**
     * isSelect is not written to the Parcel, so an instance rebuilt through CREATOR always starts
     * with it false.
     */
    public boolean isSelect = false;

    public PlanInfoBean() {
    }

    /**
     * Reads in the order string, int, string, string, matching writeToParcel.
     */
    protected PlanInfoBean(Parcel in) {
        id = in.readString();
        dayOfWeek = in.readInt();
        startTime = in.readString();
        endTime = in.readString();
    }

    public static final Creator<PlanInfoBean> CREATOR = new Creator<PlanInfoBean>() {
        @Override
        public PlanInfoBean createFromParcel(Parcel in) {
            return new PlanInfoBean(in);
        }

        @Override
        public PlanInfoBean[] newArray(int size) {
            return new PlanInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(dayOfWeek);
        dest.writeString(startTime);
        dest.writeString(endTime);
    }
}
