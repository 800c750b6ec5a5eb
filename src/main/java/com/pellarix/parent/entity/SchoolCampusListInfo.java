/*
 * Groups AgencyInfoBean entries under a title and a type. The list starts empty, not null, so
 * callers can add to it at once.
 */
package com.pellarix.parent.entity;

import java.util.ArrayList;
import java.util.List;

public class SchoolCampusListInfo {
    public String title;
    public String type;

    public List<AgencyInfoBean> listInfos = new ArrayList<>();
}
