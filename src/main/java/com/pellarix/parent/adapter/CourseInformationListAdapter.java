package com.pellarix.parent.adapter;

import android.content.Context;

/**
 * Course information rows of OfflineCourseDetailsActivity: string rows with the same
 * shape as HomeSchoolToPunchAdapter.
 */
public class CourseInformationListAdapter extends HomeSchoolToPunchAdapter {

    public CourseInformationListAdapter(Context context) {
        super(context);
    }
}
