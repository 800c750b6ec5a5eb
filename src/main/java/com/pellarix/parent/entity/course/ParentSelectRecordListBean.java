package com.pellarix.parent.entity.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellarix.parent.entity.MetaBean;

import java.util.List;

/**
 * The list field is the only thing this class reads from or writes to a Parcel.
 */
public class ParentSelectRecordListBean extends MetaBean implements Parcelable {
    public List<ParentSelectRecordBean> contents;

    /**
     * Leaves contents null until it is assigned.
     */
    public ParentSelectRecordListBean() {
    }

    protected ParentSelectRecordListBean(Parcel in) {
        // Each element is rebuilt through ParentSelectRecordBean.CREATOR. Both sides handle only
        // this list, so they must change together.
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
        dest.writeTypedList(contents);
    }
}
