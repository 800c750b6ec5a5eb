/*
 * Bundles a date string, an int week and an init flag with a list of HomeDateBannerBean groups.
 */
package com.pellarix.parent.entity;

import java.util.List;

public class HomeDateMenuBanner {
    public String date;
    public int week;
    public boolean isInit;
    public List<HomeDateBannerBean> banner;
}
