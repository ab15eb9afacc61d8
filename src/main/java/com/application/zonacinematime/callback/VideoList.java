package com.application.zonacinematime.callback;

import com.application.zonacinematime.model.Film;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of films or serials from the movie API, with the number of pages the list has.
 */
public class VideoList {

    @SerializedName("items")
    public List<Film> itemsVideo = new ArrayList<>();
    @SerializedName("pagination")
    public CountPages countPages;

    public List<Film> getItemsVideo() {
        return itemsVideo;
    }

    public class CountPages {
        @SerializedName("total_pages")
        public int countPages;

        public int getCountPages() {
            return countPages;
        }
    }
}
