package com.pellarix.parent.entity.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellarix.parent.entity.MetaBean;

import java.util.List;

/**
 * Parcels the MetaBean fields first, then the list.
 */
public class ParentSelectRecordListBean extends MetaBean implements Parcelable {
    public List<ParentSelectRecordBean> contents;

    /**
     * Leaves contents null until it is assigned.
     */
    public ParentSelectRecordListBean() {
    }

    protected ParentSelectRecordListBean(Parcel in) {
        super(in);
        // Each element is rebuilt through ParentSelectRecordBean.CREATOR. Both sides write the
        // list after the MetaBean fields, so they must change together.
        contents = in.createTypedArrayList(ParentSelectRecordBean.CREATOR);
    }

    public static final Creator<ParentSelectRecordListBean> CREATOR = new Creator<ParentSelectRecordListBean>() {
        @Override
        public ParentSelectRecordListBean createFromParcel(Parcel in) {
            return new ParentSelectRecordListBean(in);
        }

        @Override
        public ParentSelectRecordListBean[] newArray(int size) {
            return new ParentSelectRecordListBean[size];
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
