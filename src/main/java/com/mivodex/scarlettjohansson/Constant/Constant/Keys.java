/*
 * Shared string constants: three whose values equal their own names, and one base web address.
 */
package com.mivodex.scarlettjohansson.Constant.Constant;

public class Keys {



    public static final String doc_name = "doc_name";
    public static final String image_url = "image_url";
    public static final String actress = "actress";


    /**
     * Ends with a slash, so a relative path can be appended directly.
     */
    public static final String WEB_HOST_URL = "http://images.example/wallpaper_app/";











}
