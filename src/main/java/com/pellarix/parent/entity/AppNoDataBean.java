/*
 * Carries a single title string as a plain in-memory object, with no Parcel support.
 */
package com.pellarix.parent.entity;

public class AppNoDataBean {
    public String title;

    public AppNoDataBean() {
    }

    public AppNoDataBean(String title) {
        this.title = title;
    }
}
