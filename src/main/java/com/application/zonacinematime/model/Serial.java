/*
 * Carries the detail data for one title read from JSON: description, ratings, original name, two
 * video links, countries, genres, runtime, backdrop, actors, trailer and season count. Most nested
 * JSON objects map to an inner class of the same shape, each holding one or a few fields with
 * getters and setters. Gson leaves any field whose key is missing at its default, so object and
 * list fields may be null and seasonsCount may be 0.
 */
package com.application.zonacinematime.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Serial {

    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("ratings")
    @Expose
    public Ratings ratings;
    @SerializedName("name_original")
    @Expose
    public String nameOriginal;
    /**
     * The JSON key url fills linkMp4Hd, and lqUrl fills linkMp4Lq; the two are read separately
     * through their own getters.
     */
    @SerializedName("url")
    @Expose
    public String linkMp4Hd;
    @SerializedName("lqUrl")
    @Expose
    public String linkMp4Lq;
    @SerializedName("countries")
    @Expose
    public List<Country> country;
    /**
     * Set to null explicitly, the same value it would have by default, so an absent genres key
     * leaves it null.
     */
    @SerializedName("genres")
    @Expose
    public List<Genre> genres = null;
    /**
     * Inside Serial, the name Runtime means the nested class below, not java.lang.Runtime; code
     * here that needs the platform class has to spell out its full name.
     */
    @SerializedName("runtime")
    @Expose
    public Runtime runtime;
    @SerializedName("backdrops")
    @Expose
    public Backdrops backdrops;
    @SerializedName("persons")
    @Expose
    public Persons persons;
    @SerializedName("trailer")
    @Expose
    public Trailer trailer;
    @SerializedName("seasons_count")
    @Expose
    public int seasonsCount;

    public int getSeasonsCount() {
        return seasonsCount;
    }

    public String getDescription() {
        return description;
    }

    public String getLinkMp4Hd() {
        return linkMp4Hd;
    }

    public String getLinkMp4Lq() {
        return linkMp4Lq;
    }

    public Backdrops getBackdrops() {
        return backdrops;
    }

    public List<Country> getCountry() {
        return country;
    }

    public List<Genre> getGenres() {
        return genres;
    }

    public Persons getPersons() {
        return persons;
    }

    public Trailer getTrailer() {
        return trailer;
    }

    public Ratings getRatings() {
        return ratings;
    }

    public Runtime getRuntime() {
        return runtime;
    }

    public String getNameOriginal() {
        return nameOriginal;
    }

    /**
     * Keeps only the image_1280 entry of the backdrops object, stored as screen.
     */
    public class Backdrops implements Serializable {

        @SerializedName("image_1280")
        @Expose
        public String screen;

        public String getscreen() {
            return screen;
        }

        public void setscreen(String screen) {
            this.screen = screen;
        }

    }

    /**
     * Country and Genre both read the JSON key name but store it under different field names,
     * countryName and nameGenre.
     */
    public class Country implements Serializable {

        @SerializedName("name")
        @Expose
        public String countryName;

        public String getCountry() {
            return countryName;
        }

        public void setCountry(String country) {
            this.countryName = country;
        }

    }

    public class Genre implements Serializable {

        @SerializedName("name")
        @Expose
        public String nameGenre;

        public String getName() {
            return nameGenre;
        }

        public void setName(String name) {
            this.nameGenre = name;
        }

    }

    public class Actors implements Serializable {

        @SerializedName("name")
        @Expose
        public String name;

        @SerializedName("cover")
        @Expose
        public String cover;

        public String getCover() {
            return cover;
        }

        public String getName() {
            return name;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Wraps the actors array, since the JSON nests it inside a persons object.
     */
    public class Persons implements Serializable {

        @SerializedName("actors")
        @Expose
        public List<Actors> actors;


        public List<Actors> getActors() {
            return actors;
        }

    }

    public class Trailer implements Serializable {

        @SerializedName("url")
        @Expose
        public String urlTrailer;

        public String getUrlTrailer() {
            return urlTrailer;
        }

    }

    /**
     * The ratings are boxed Double, so a missing rating reads as null rather than 0.0, and
     * unboxing it throws NullPointerException.
     */
    public class Ratings implements Serializable {

        @SerializedName("rating_imdb")
        @Expose
        public Double ratingImdb;

        public Double getRatingImdb() {
            return ratingImdb;
        }

        @SerializedName("rating_kinopoisk")
        @Expose
        public Double ratingKinopoisk;

        @SerializedName("rating")
        @Expose
        public Double rating;

        public Double getRating() {
            return rating;
        }

        public Double getRatingKinopoisk() {
            return ratingKinopoisk;
        }

    }

    /**
     * Holds the runtime only as the ready-made convert string; no numeric duration is kept.
     */
    public class Runtime implements Serializable {

        @SerializedName("convert")
        @Expose
        public String convert;

        public String getConvert() {
            return convert;
        }

        public void setConvert(String convert) {
            this.convert = convert;
        }

    }

}
