/*
 * Maps a category's name and image strings from the JSON keys category_name and category_image; a
 * field stays null when its key is absent.
 */
package com.application.zonacinematime.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Category implements Serializable {

    @SerializedName("category_name")
    @Expose
    public String category_name;
    @SerializedName("category_image")
    @Expose
    public String category_image;

    public String getCategory_image() {
        return category_image;
    }

    public String getCategory_name() {
        return category_name;
    }
}
