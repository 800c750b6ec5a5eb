/*
 * A titled, typed section holding a list of RecipesInfoBean, parceled as type, then title, then
 * the list.
 */
package com.pellarix.parent.entity.recipes;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RecipesRecyListInfo implements Parcelable {
    public String type;
    public String title;
    public List<RecipesInfoBean> typelist;

    public RecipesRecyListInfo() {
    }

    protected RecipesRecyListInfo(Parcel in) {
        type = in.readString();
        title = in.readString();
        // typelist stays null after the no-argument constructor, and a null list written by
        // writeTypedList also reads back as null, so readers must handle null.
        typelist = in.createTypedArrayList(RecipesInfoBean.CREATOR);
    }

    public static final Creator<RecipesRecyListInfo> CREATOR = new Creator<RecipesRecyListInfo>() {
        @Override
        public RecipesRecyListInfo createFromParcel(Parcel in) {
            return new RecipesRecyListInfo(in);
        }

        @Override
        public RecipesRecyListInfo[] newArray(int size) {
            return new RecipesRecyListInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor.
        dest.writeString(type);
        dest.writeString(title);
        dest.writeTypedList(typelist);
    }
}
