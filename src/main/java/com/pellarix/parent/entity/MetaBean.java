/*
 * Carries paging counters from a list response and passes them across a Parcel. Nothing here
 * computes or checks totalPages against totalCounts and pageSize.
 */
package com.pellarix.parent.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MetaBean implements Parcelable {
    //分页数据

    public int page;
    public int pageSize;
    public int totalCounts;
    public int totalPages;


    public MetaBean() {
    }

    /**
     * Reads the four ints in the order writeToParcel writes them: page, pageSize, totalCounts,
     * totalPages. Reordering either side silently swaps values, because all four share the int
     * type.
     */
    protected MetaBean(Parcel in) {
        page = in.readInt();
        pageSize = in.readInt();
        totalCounts = in.readInt();
        totalPages = in.readInt();
    }

    public static final Creator<MetaBean> CREATOR = new Creator<MetaBean>() {
        @Override
        public MetaBean createFromParcel(Parcel in) {
            return new MetaBean(in);
        }

        @Override
        public MetaBean[] newArray(int size) {
            return new MetaBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(page);
        dest.writeInt(pageSize);
        dest.writeInt(totalCounts);
        dest.writeInt(totalPages);
    }
}
