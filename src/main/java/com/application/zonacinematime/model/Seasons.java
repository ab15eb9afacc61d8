/*
 * Holds one season of a series from JSON: its number, its episodes wrapped in an items list, and a
 * map of images keyed by integers. Episodes and EpisodesList are inner classes that mirror that
 * nested JSON shape. Each episode carries its own season number, episode number, title, link id
 * and key.
 */
package com.application.zonacinematime.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class Seasons implements Serializable {

    @SerializedName("season_number")
    @Expose
    public int seasonNumber;
    @SerializedName("episodes")
    @Expose
    public Episodes episodes;
    @SerializedName("images")
    @Expose
    public HashMap<Integer, String> imagesHashMap;

    public Episodes getEpisodes() {
        return episodes;
    }

    public HashMap<Integer, String> getImagesHashMap() {
        return imagesHashMap;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public class Episodes implements Serializable {

        @SerializedName("items")
        @Expose
        List<EpisodesList> episodesLists;

        public List<EpisodesList> getEpisodesLists() {
            return episodesLists;
        }
    }

    public class EpisodesList implements Serializable {

        @SerializedName("season")
        @Expose
        public int seasonNumber;
        @SerializedName("episode")
        @Expose
        public int episodeNumber ;

        /**
         * The lower-case getter name is as it stands; it returns the episode number within the
         * season.
         */
        public int getepisodeNumber() {
            return episodeNumber;
        }
        @SerializedName("title")
        @Expose
        public String titleEpisode;
        @SerializedName("mobi_link_id")
        @Expose
        public String mobilinkEpisode;
        @SerializedName("episode_key")
        @Expose
        public String episodeKey;


        public String getEpisodeKey() {
            return episodeKey;
        }


        public String getTitleEpisode() {
            return titleEpisode;
        }

        public String getMobilinkEpisode() {
            return mobilinkEpisode;
        }

        public int getSeasonNumber() {
            return seasonNumber;
        }

    }
}
