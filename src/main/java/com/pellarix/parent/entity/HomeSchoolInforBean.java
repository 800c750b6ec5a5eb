package com.pellarix.parent.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * School information row of the punch page; the list is filled on creation, as SchoolHomeFragment
 * never sets it.
 */
public class HomeSchoolInforBean {
    public List<String> list;

    public HomeSchoolInforBean() {
        list = new ArrayList<>();
        list.add("学校通知");
        list.add("班级动态");
    }
}
