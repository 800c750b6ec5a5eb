/*
 * Province node of the address tree: a name and its cities. The city list starts empty unless
 * something assigns it.
 */
package com.yang.picker.address;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份，address.txt 数组中的一项
 */
public class Province {
    private String areaName;
    private List<City> cities = new ArrayList<>();

    public String getAreaName() {
        return areaName;
    }

    public List<City> getCities() {
        return cities;
    }
}
