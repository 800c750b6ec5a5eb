/*
 * Holds a student's profile, with school, grade, score and invite fields and a CommRoleBean link.
 * Part of it crosses a Parcel: nineteen fields are written and read back in matching order. The
 * rest stays in memory only.
 */
package com.pellarix.parent.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class StudentInformationBean implements Parcelable {

    public String id;
    public String name;
    public String avatar;
    public String gender;
    public String alias;
    public String birthday;
    public String parentId;
    public String relationType;
    public String nick;
    public String School;
    public String score;
    public String childId;
    public String isEdit = "no";
    public String schId;
    public String studentId;
    public String schName;
    public String gradeName;
    /**
     * check is not written to the Parcel, so an instance rebuilt through CREATOR always has it
     * false.
     */
    public boolean check = false;
    public String inviteCode;
    public int totalScores;
    public String fromActivity;
    /**
     * Not written to the Parcel, like inviteCode. Both are null on an instance rebuilt through
     * CREATOR, even though CommRoleBean is itself Parcelable.
     */
    public CommRoleBean mCommRoleBean;

    public StudentInformationBean() {
    }

    /**
     * Field order differs from the declaration order: isEdit is read before childId. The write
     * order in writeToParcel is the one this method must follow.
     */
    protected StudentInformationBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        avatar = in.readString();
        gender = in.readString();
        alias = in.readString();
        birthday = in.readString();
        parentId = in.readString();
        relationType = in.readString();
        nick = in.readString();
        School = in.readString();
        score = in.readString();
        isEdit = in.readString();
        childId = in.readString();
        schId = in.readString();
        studentId = in.readString();
        schName = in.readString();
        gradeName = in.readString();
        // totalScores is the only int in the sequence, read between gradeName and fromActivity.
        // Reading it as a string, or moving it, would misalign fromActivity.
        totalScores = in.readInt();
        fromActivity = in.readString();
    }

    public static final Creator<StudentInformationBean> CREATOR = new Creator<StudentInformationBean>() {
        @Override
        public StudentInformationBean createFromParcel(Parcel in) {
            return new StudentInformationBean(in);
        }

        @Override
        public StudentInformationBean[] newArray(int size) {
            return new StudentInformationBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeString(gender);
        dest.writeString(alias);
        dest.writeString(birthday);
        dest.writeString(parentId);
        dest.writeString(relationType);
        dest.writeString(nick);
        dest.writeString(School);
        dest.writeString(score);
        dest.writeString(isEdit);
        dest.writeString(childId);
        dest.writeString(schId);
        dest.writeString(studentId);
        dest.writeString(schName);
        dest.writeString(gradeName);
        dest.writeInt(totalScores);
        dest.writeString(fromActivity);
    }
}
