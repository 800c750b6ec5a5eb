/*
 * Holds a list of strings that the constructor fills with three equal entries.
 */
package com.pellarix.parent.entity;

import java.util.ArrayList;
import java.util.List;

public class StudentImageYelpBean {
    public List<String> list;

    /**
     * Each new instance gets its own list with three entries, so the list is never null or empty
     * after construction.
     */
    public StudentImageYelpBean() {
        list = new ArrayList<>();
        list.add("aa");
        list.add("aa");
        list.add("aa");
    }
}
