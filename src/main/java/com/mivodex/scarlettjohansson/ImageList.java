/*
 * Holds one relative image path, set once by the constructor and read back by getImage_url.
 */
package com.mivodex.scarlettjohansson;

/**
 * One wallpaper of the grid; image_url is relative to the wallpaper host.
 */
public class ImageList {
    String image_url;

    public ImageList(String image_url) {
        this.image_url = image_url;
    }

    public String getImage_url() {
        return image_url;
    }
}
