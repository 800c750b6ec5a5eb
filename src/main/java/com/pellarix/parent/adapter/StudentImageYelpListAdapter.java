package com.pellarix.parent.adapter;

import android.content.Context;

import com.pellarix.parent.R;

/**
 * Picture comments in a student's file.
 * Same shape as HomeSchoolToPunchAdapter: setData(List<String>) and OnItemClickListener.onItemClick(int, String).
 */
public class StudentImageYelpListAdapter extends HomeSchoolToPunchAdapter {

    public StudentImageYelpListAdapter(Context context) {
        super(context, R.layout.adapter_text_list_item);
    }
}
