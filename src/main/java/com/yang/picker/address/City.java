/*
 * City node of the address tree: a name and its counties, read only through getters. The county
 * list starts empty.
 */
package com.yang.picker.address;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市，对应 address.txt 中的 cities 项
 */
public class City {
    private String areaName;
    private List<County> counties = new ArrayList<>();

    public String getAreaName() {
        return areaName;
    }

    public List<County> getCounties() {
        return counties;
    }
}
