/*
 * Pairs a document's image name with its id, both set once by the constructor; the fields are
 * package-visible and have no getters.
 */
package com.mivodex.scarlettjohansson;

/**
 * One document of the "Images" collection: its image_url field and its id.
 */
public class ItemList {
    String image_name;
    String id;

    public ItemList(String image_name, String id) {
        this.image_name = image_name;
        this.id = id;
    }
}
