/*
 * Holds a named group of day strings and time strings, plus a selection index and a five-day flag.
 */
package com.pellarix.parent.entity;

import java.util.ArrayList;

public class HomeDateBannerBean {
    public String name;
    public ArrayList<String> mDays = new ArrayList<>();
    public ArrayList<String> times = new ArrayList<>();
    /**
     * Starts at -1, which is never a valid index into mDays or times.
     */
    public int selectid = -1;
    public boolean isFiveDay;
}
