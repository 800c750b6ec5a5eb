package com.pellarix.parent.adapter;

import android.content.Context;

import com.pellarix.parent.R;

/**
 * Rows of the roll-call details list.
 * Same shape as HomeSchoolToPunchAdapter: setData(List<String>) and OnItemClickListener.onItemClick(int, String).
 */
public class RollCallDetailsListAdapter extends HomeSchoolToPunchAdapter {

    public RollCallDetailsListAdapter(Context context) {
        super(context, R.layout.adapter_text_list_item);
    }
}
