package com.pellarix.parent.adapter;

import android.content.Context;

/**
 * Organisation information rows of the punch page (SchoolHomeAdapter): string rows with the same
 * shape as HomeSchoolToPunchAdapter.
 */
public class HomeOrganInforAdapter extends HomeSchoolToPunchAdapter {

    public HomeOrganInforAdapter(Context context) {
        super(context);
    }
}
