/*
 * Carries a child id, a parent id and a relation type across a Parcel.
 */
package com.pellarix.parent.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class StudentApplyInBean implements Parcelable {
    public String childId;
    public String parentId;
    public String relationType;

    public StudentApplyInBean() {
    }

    /**
     * writeToParcel appears before the Parcel constructor. What matters is that both use the same
     * sequence: childId, parentId, relationType.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.childId);
        dest.writeString(this.parentId);
        dest.writeString(this.relationType);
    }

    /**
     * Reads back the three strings in the order writeToParcel writes them. Changing the order in
     * only one method swaps the values between fields.
     */
    protected StudentApplyInBean(Parcel in) {
        this.childId = in.readString();
        this.parentId = in.readString();
        this.relationType = in.readString();
    }

    public static final Parcelable.Creator<StudentApplyInBean> CREATOR = new Parcelable.Creator<StudentApplyInBean>() {
        @Override
        public StudentApplyInBean createFromParcel(Parcel source) {
            return new StudentApplyInBean(source);
        }

        @Override
        public StudentApplyInBean[] newArray(int size) {
            return new StudentApplyInBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
