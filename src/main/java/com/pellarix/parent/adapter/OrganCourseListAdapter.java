package com.pellarix.parent.adapter;

import android.content.Context;

/**
 * Organisation course rows (CourseListFragment): string rows with the same
 * shape as HomeSchoolToPunchAdapter.
 */
public class OrganCourseListAdapter extends HomeSchoolToPunchAdapter {

    public OrganCourseListAdapter(Context context) {
        super(context);
    }
}
