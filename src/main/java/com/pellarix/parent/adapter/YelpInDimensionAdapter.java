package com.pellarix.parent.adapter;

import android.content.Context;

import com.pellarix.parent.R;

/**
 * Cells of the comment-dimension grid in YelpDimensionDialog.
 * Same shape as HomeSchoolToPunchAdapter: setData(List<String>) and OnItemClickListener.onItemClick(int, String).
 */
public class YelpInDimensionAdapter extends HomeSchoolToPunchAdapter {

    public YelpInDimensionAdapter(Context context) {
        super(context, R.layout.adapter_text_grid_item);
    }
}
