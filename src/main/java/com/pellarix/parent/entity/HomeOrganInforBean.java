package com.pellarix.parent.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Organisation information row of the punch page; the list is filled on creation.
 */
public class HomeOrganInforBean {
    public List<String> list;

    public HomeOrganInforBean() {
        list = new ArrayList<>();
        list.add("机构课程");
    }
}
