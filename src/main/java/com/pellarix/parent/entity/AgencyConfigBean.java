/*
 * Holds three string identifiers and lets Android carry them across a Parcel, for example inside
 * an Intent or Bundle. AgencyInfoBean nests it and writes it with writeParcelable.
 */
package com.pellarix.parent.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AgencyConfigBean implements Parcelable {

    public String id;
    public String courseShipId;
    public String courseId;

    public AgencyConfigBean() {
    }

    /**
     * Reads the three strings in the order writeToParcel writes them. Swapping the order on one
     * side but not the other would put the values into the wrong fields. A null string that was
     * written comes back as null.
     */
    protected AgencyConfigBean(Parcel in) {
        id = in.readString();
        courseShipId = in.readString();
        courseId = in.readString();
    }

    public static final Creator<AgencyConfigBean> CREATOR = new Creator<AgencyConfigBean>() {
        @Override
        public AgencyConfigBean createFromParcel(Parcel in) {
            return new AgencyConfigBean(in);
        }

        @Override
        public AgencyConfigBean[] newArray(int size) {
            return new AgencyConfigBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(courseShipId);
        dest.writeString(courseId);
    }
}
