/*
 * Holds one course's details, including lists of covers, teachers and plans, and moves them
 * through an Android Parcel. writeToParcel and the Parcel constructor form a pair. Each value is
 * read back by position in the order it was written, so the two sequences of calls must stay
 * aligned field for field. CREATOR is the entry point the platform uses to rebuild instances.
 */
package com.pellarix.parent.entity.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellarix.parent.entity.CoverItmeBean;
import com.pellarix.parent.entity.PlanInfoBean;
import com.pellarix.parent.entity.teacher.TeacherRoleBean;

import java.util.List;

/**
 * 课程详情
 */
public class CourseDetailsInfo implements Parcelable {
    public String courseId;//课程Id
    public String courseShipId;//课程关系Id
    public String inOrgId;//包班Id
    public String outOrgId;//学校Id
    public String outOrgName;//学校机构名称
    public String courseName;//课程名称
    public String startDate;//课程开始日期
    public String endDate;//课程结束日期
    public List<CoverItmeBean> covers;//封面
    public int price;//课程价格
    public String content;//课程内容
    public List<TeacherRoleBean> teachers;//老师信息
    public List<PlanInfoBean> plans;//课程安排

    public CourseDetailsInfo() {
    }

    /**
     * The parcel order differs from the declaration order: content and price follow endDate, ahead
     * of the three lists. Reordering only one side shifts every later read, so price and the lists
     * would decode the wrong values.
     */
    protected CourseDetailsInfo(Parcel in) {
        courseId = in.readString();
        courseShipId = in.readString();
        inOrgId = in.readString();
        outOrgId = in.readString();
        outOrgName = in.readString();
        courseName = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        content = in.readString();
        price = in.readInt();
        // Each list is rebuilt element by element with that type's CREATOR. A list that was null
        // when written with writeTypedList comes back as null, not as an empty list.
        covers = in.createTypedArrayList(CoverItmeBean.CREATOR);
        teachers = in.createTypedArrayList(TeacherRoleBean.CREATOR);
        plans = in.createTypedArrayList(PlanInfoBean.CREATOR);
    }

    public static final Creator<CourseDetailsInfo> CREATOR = new Creator<CourseDetailsInfo>() {
        @Override
        public CourseDetailsInfo createFromParcel(Parcel in) {
            return new CourseDetailsInfo(in);
        }

        @Override
        public CourseDetailsInfo[] newArray(int size) {
            return new CourseDetailsInfo[size];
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
        dest.writeString(inOrgId);
        dest.writeString(outOrgId);
        dest.writeString(outOrgName);
        dest.writeString(courseName);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(content);
        dest.writeInt(price);
        dest.writeTypedList(covers);
        dest.writeTypedList(teachers);
        dest.writeTypedList(plans);
    }
}
