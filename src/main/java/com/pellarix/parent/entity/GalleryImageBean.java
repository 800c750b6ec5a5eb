/*
 * Pairs an int image id with a file path as a plain in-memory object.
 */
package com.pellarix.parent.entity;

public class GalleryImageBean {
    public int imageId;
    public String filePath;

    public GalleryImageBean() {
    }
}
