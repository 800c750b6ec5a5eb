/*
 * Pairs a name with an int image id as a plain in-memory object, with no Parcel support.
 */
package com.pellarix.parent.entity;

public class GalleryTextBean {
    public String name;
    public int imageId;

    public GalleryTextBean() {
    }

    public GalleryTextBean(String name, int imageId) {
    }

}
