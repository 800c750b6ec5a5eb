/*
 * Groups recipes into three lists (staple, dishes and snacks) alongside a course id and an int
 * price, and parcels them in that fixed order.
 */
package com.pellarix.parent.entity.recipes;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 食谱列表
 */
public class RecipesListInfo implements Parcelable {

    public String courseId;
    public int price;
    /**
     * These empty-list defaults hold only for the no-argument constructor. The Parcel constructor
     * replaces them, so a list written as null comes back null instead of empty.
     */
    public List<RecipesInfoBean> staple = new ArrayList<>();
    public List<RecipesInfoBean> dishes = new ArrayList<>();
    public List<RecipesInfoBean> snacks = new ArrayList<>();

    public RecipesListInfo() {
    }

    protected RecipesListInfo(Parcel in) {
        courseId = in.readString();
        price = in.readInt();
        // All three lists are read with the same creator, so only their order tells them apart;
        // swapping two writes would silently swap the lists.
        staple = in.createTypedArrayList(RecipesInfoBean.CREATOR);
        dishes = in.createTypedArrayList(RecipesInfoBean.CREATOR);
        snacks = in.createTypedArrayList(RecipesInfoBean.CREATOR);
    }

    public static final Creator<RecipesListInfo> CREATOR = new Creator<RecipesListInfo>() {
        @Override
        public RecipesListInfo createFromParcel(Parcel in) {
            return new RecipesListInfo(in);
        }

        @Override
        public RecipesListInfo[] newArray(int size) {
            return new RecipesListInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(courseId);
        dest.writeInt(price);
        dest.writeTypedList(staple);
        dest.writeTypedList(dishes);
        dest.writeTypedList(snacks);
    }
}
