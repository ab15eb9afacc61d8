/*
 * Gson target for a category list answer. The status text starts empty and the category list
 * starts empty, so they hold those values when the object is built but not filled.
 */
package com.application.zonacinematime.callback;

import com.application.zonacinematime.model.Category;

import java.util.ArrayList;
import java.util.List;

public class CatList {

    public String status = "";
    public List<Category> categories = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public List<Category> getCategories() {
        return categories;
    }
}
