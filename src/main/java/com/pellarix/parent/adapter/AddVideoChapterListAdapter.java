package com.pellarix.parent.adapter;

import android.content.Context;

/**
 * Chapter rows of AddVideoCourseActivity: string rows with the same shape as
 * HomeSchoolToPunchAdapter, plus appending one chapter.
 */
public class AddVideoChapterListAdapter extends HomeSchoolToPunchAdapter {

    public AddVideoChapterListAdapter(Context context) {
        super(context);
    }

    public void addItem(String item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }
}
