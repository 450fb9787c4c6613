/*
 * Gson fills these fields from the JSON answer by field name, so success, data and image_path must
 * match the keys the API sends; the getters only read them.
 */
package com.mivodex.scarlettjohansson.Constant.Constant;

import java.util.List;

/**
 * Body of the wallpaper API's answer: success is the string "true" when data holds the images.
 */
public class Responce {
    private String success;
    private List<ImageList> data;

    public String getSuccess() {
        return success;
    }

    public List<ImageList> getData() {
        return data;
    }

    public static class ImageList {
        private String image_path;

        public String getImage_path() {
            return image_path;
        }
    }
}
