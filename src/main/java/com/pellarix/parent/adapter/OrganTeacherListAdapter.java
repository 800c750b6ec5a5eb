package com.pellarix.parent.adapter;

import android.content.Context;

import com.pellarix.parent.R;

/**
 * Teacher rows of the organisation's teacher list.
 * Same shape as HomeSchoolToPunchAdapter: setData(List<String>) and OnItemClickListener.onItemClick(int, String).
 */
public class OrganTeacherListAdapter extends HomeSchoolToPunchAdapter {

    public OrganTeacherListAdapter(Context context) {
        super(context, R.layout.adapter_text_list_item);
    }
}
