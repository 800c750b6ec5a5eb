/*
 * Adds to the course listing the child, the student and the weekly time slot a parent selected,
 * and parcels everything as one stream, inherited fields first. ParentSelectRecordListBean
 * rebuilds lists of these through CREATOR. Reads depend on position, so adding or reordering a
 * field in CourseInformationBean changes where this class's fields start.
 */
package com.pellarix.parent.entity.course;

import android.os.Parcel;
import android.os.Parcelable;

public class ParentSelectRecordBean extends CourseInformationBean implements Parcelable {
    public String studentId;//学生id
    public String studentName;//学生姓名
    public String childId;//孩子的id
    public int dayOfWeek;
    public String startTime;
    public String endTime;
    public String classPlace;

    public ParentSelectRecordBean() {
    }

    /**
     * Reads the CourseInformationBean fields, then the fields declared in this class, in the order
     * writeToParcel writes them. childId comes first, even though it is declared third.
     */
    protected ParentSelectRecordBean(Parcel in) {
        super(in);
        childId = in.readString();
        studentId = in.readString();
        studentName = in.readString();
        dayOfWeek = in.readInt();
        startTime = in.readString();
        endTime = in.readString();
        classPlace = in.readString();
    }

    /**
     * CREATOR is declared here so that objects come back as ParentSelectRecordBean. The superclass
     * CREATOR would read only the inherited fields and leave this class's fields unread.
     */
    public static final Creator<ParentSelectRecordBean> CREATOR = new Creator<ParentSelectRecordBean>() {
        @Override
        public ParentSelectRecordBean createFromParcel(Parcel in) {
            return new ParentSelectRecordBean(in);
        }

        @Override
        public ParentSelectRecordBean[] newArray(int size) {
            return new ParentSelectRecordBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Calling super first places the inherited fields ahead of childId, which the
        // constructor's super(in) call relies on.
        super.writeToParcel(dest, flags);
        dest.writeString(childId);
        dest.writeString(studentId);
        dest.writeString(studentName);
        dest.writeInt(dayOfWeek);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(classPlace);
    }
}
