package com.pellarix.parent.adapter;

import android.content.Context;

import com.pellarix.parent.R;

/**
 * Rows of the roll-call list.
 * Same shape as HomeSchoolToPunchAdapter: setData(List<String>) and OnItemClickListener.onItemClick(int, String).
 */
public class RollCallListAdapter extends HomeSchoolToPunchAdapter {

    public RollCallListAdapter(Context context) {
        super(context, R.layout.adapter_text_list_item);
    }
}
