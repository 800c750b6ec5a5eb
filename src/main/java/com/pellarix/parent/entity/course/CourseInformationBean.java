/*
 * Describes a course as it is listed for enrollment: its ids, sign-up window, enrollment counts
 * and a cover image. The class moves this data through an Android Parcel. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them. ParentSelectRecordBean builds
 * on both by calling super first, so any change here also shifts where that subclass's fields sit
 * in the stream.
 */
package com.pellarix.parent.entity.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellarix.parent.entity.CoverItmeBean;

public class CourseInformationBean implements Parcelable {
    public String courseId;//课程id
    public String courseShipId;//课程关系id
    public String schId;//门店id
    public String eduId;//教育局id
    public boolean hasSigned;//是否报名
    public boolean schCourseFlag;//是否门店课程
    public String courseName;//课程名称
    public String startDate;//课程开始时间
    public String endDate;//课程结束时间
    public String startSignDate;//报名开始日期
    public String endSignDate;//报名结束日期
    public int signedStuCounts;//报名人数
    public int totalStuLimits;//课程最大人数
    public CoverItmeBean courseCover;//课程图片

    public CourseInformationBean() {
    }

    protected CourseInformationBean(Parcel in) {
        courseId = in.readString();
        courseShipId = in.readString();
        schId = in.readString();
        eduId = in.readString();
        // Booleans travel as a single byte. writeToParcel stores true as 1 and false as 0, and any
        // nonzero byte reads back as true.
        hasSigned = in.readByte() != 0;
        schCourseFlag = in.readByte() != 0;
        courseName = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        startSignDate = in.readString();
        endSignDate = in.readString();
        signedStuCounts = in.readInt();
        totalStuLimits = in.readInt();
        // The cover is read with CoverItmeBean's class loader so the nested Parcelable can be
        // created. A cover that was null when written reads back as null.
        courseCover = in.readParcelable(CoverItmeBean.class.getClassLoader());
    }

    public static final Creator<CourseInformationBean> CREATOR = new Creator<CourseInformationBean>() {
        @Override
        public CourseInformationBean createFromParcel(Parcel in) {
            return new CourseInformationBean(in);
        }

        @Override
        public CourseInformationBean[] newArray(int size) {
            return new CourseInformationBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(courseId);
        dest.writeString(courseShipId);
        dest.writeString(schId);
        dest.writeString(eduId);
        dest.writeByte((byte) (hasSigned ? 1 : 0));
        dest.writeByte((byte) (schCourseFlag ? 1 : 0));
        dest.writeString(courseName);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(startSignDate);
        dest.writeString(endSignDate);
        dest.writeInt(signedStuCounts);
        dest.writeInt(totalStuLimits);
        // The outer flags are passed through unchanged to the nested cover.
        dest.writeParcelable(courseCover, flags);
    }
}
