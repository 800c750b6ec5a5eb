package com.yang.picker.address;

/**
 * 区县，对应 address.txt 中的 counties 项
 */
public class County {
    private String areaName;

    public String getAreaName() {
        return areaName;
    }
}
