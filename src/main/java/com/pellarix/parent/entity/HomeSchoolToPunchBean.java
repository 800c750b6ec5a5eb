package com.pellarix.parent.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Punch rows of the punch page; the list is filled on creation, as SchoolHomeFragment never sets
 * it.
 */
public class HomeSchoolToPunchBean {
    public List<String> list;

    public HomeSchoolToPunchBean() {
        list = new ArrayList<>();
        list.add("到校打卡");
        list.add("离校打卡");
    }
}
