/*
 * Groups the identifiers and display names that link a child to a grade, an organisation, a course
 * and a date range. It carries all thirteen string fields across a Parcel, and
 * StudentInformationBean holds one in mCommRoleBean.
 */
package com.pellarix.parent.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CommRoleBean implements Parcelable {

    public String childId;
    public String childName;
    public String studentId;
    public String gradeId;
    public String gradeName;
    public String orgId;
    public String orgName;
    public String schId;
    public String courseShipId;
    public String courseTimeId;
    /**
     * The start and end dates are kept as raw strings. Nothing here parses them or checks their
     * order.
     */
    public String startDate;
    public String endDate;
    public String target;

    public CommRoleBean() {
    }

    /**
     * Reads the thirteen strings in exactly the order writeToParcel writes them. A field added to
     * one method must be added at the same position in the other, or every later field shifts by
     * one.
     */
    protected CommRoleBean(Parcel in) {
        childId = in.readString();
        childName = in.readString();
        studentId = in.readString();
        gradeId = in.readString();
        gradeName = in.readString();
        orgId = in.readString();
        orgName = in.readString();
        schId = in.readString();
        courseShipId = in.readString();
        courseTimeId = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        target = in.readString();
    }

    public static final Creator<CommRoleBean> CREATOR = new Creator<CommRoleBean>() {
        @Override
        public CommRoleBean createFromParcel(Parcel in) {
            return new CommRoleBean(in);
        }

        @Override
        public CommRoleBean[] newArray(int size) {
            return new CommRoleBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(childId);
        dest.writeString(childName);
        dest.writeString(studentId);
        dest.writeString(gradeId);
        dest.writeString(gradeName);
        dest.writeString(orgId);
        dest.writeString(orgName);
        dest.writeString(schId);
        dest.writeString(courseShipId);
        dest.writeString(courseTimeId);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(target);
    }
}
