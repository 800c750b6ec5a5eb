/*
 * Describes one agency entry with text, integer status codes and a nested AgencyConfigBean, and
 * carries all eight fields across a Parcel. SchoolCampusListInfo collects these entries in its
 * list.
 */
package com.pellarix.parent.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AgencyInfoBean implements Parcelable {

    public String title;
    public String type;
    public int status;
    public int dayOfWeek;
    public String agencyName;
    public String uriStr;
    public int payStatus;
    public AgencyConfigBean configs;

    public AgencyInfoBean() {
    }

    /**
     * Strings and ints are read interleaved in the same order writeToParcel writes them. Reading
     * an int where a string was written would shift every later field.
     */
    protected AgencyInfoBean(Parcel in) {
        title = in.readString();
        type = in.readString();
        status = in.readInt();
        dayOfWeek = in.readInt();
        agencyName = in.readString();
        uriStr = in.readString();
        payStatus = in.readInt();
        // Passing AgencyConfigBean's class loader lets the Parcel resolve the nested class from
        // the name writeParcelable stored. If configs was null when written, it reads back as
        // null.
        configs = in.readParcelable(AgencyConfigBean.class.getClassLoader());
    }

    public static final Creator<AgencyInfoBean> CREATOR = new Creator<AgencyInfoBean>() {
        @Override
        public AgencyInfoBean createFromParcel(Parcel in) {
            return new AgencyInfoBean(in);
        }

        @Override
        public AgencyInfoBean[] newArray(int size) {
            return new AgencyInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(type);
        dest.writeInt(status);
        dest.writeInt(dayOfWeek);
        dest.writeString(agencyName);
        dest.writeString(uriStr);
        dest.writeInt(payStatus);
        dest.writeParcelable(configs, flags);
    }
}
