package com.pellarix.parent.adapter;

import android.content.Context;

import com.pellarix.parent.R;

/**
 * Word comments in a student's file.
 * Same shape as HomeSchoolToPunchAdapter: setData(List<String>) and OnItemClickListener.onItemClick(int, String).
 */
public class StudentWordYelpListAdapter extends HomeSchoolToPunchAdapter {

    public StudentWordYelpListAdapter(Context context) {
        super(context, R.layout.adapter_text_list_item);
    }
}
