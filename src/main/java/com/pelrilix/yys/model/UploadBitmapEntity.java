/*
 * Holds a single image URL.
 */
package com.pelrilix.yys.model;

public class UploadBitmapEntity {

    public String imageUrl;
}
