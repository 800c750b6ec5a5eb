package com.pellarix.parent.adapter;

import android.content.Context;

/**
 * School information rows of the punch page (SchoolHomeAdapter): string rows with the same
 * shape as HomeSchoolToPunchAdapter.
 */
public class HomeSchoolInforAdapter extends HomeSchoolToPunchAdapter {

    public HomeSchoolInforAdapter(Context context) {
        super(context);
    }
}
