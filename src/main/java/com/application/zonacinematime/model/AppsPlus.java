/*
 * Holds one promoted app entry read from JSON by Gson: its name, description, icon and link
 * strings plus a show flag, each filled from the key given in its SerializedName. The constructor
 * sets all five fields at once, and the getters only read them back.
 */
package com.application.zonacinematime.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppsPlus implements Serializable {

    @SerializedName("nameapp")
    @Expose
    public String nameapp;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("iconapp")
    @Expose
    public String iconapp;
    @SerializedName("linkapp")
    @Expose
    public String linkapp;
    @SerializedName("show")
    @Expose
    public boolean show;

    /**
     * Arguments are stored as given, with no null or format checks, so an entry built here looks
     * the same as one parsed from JSON.
     */
    public AppsPlus(String nameapp, String description, String iconapp, String linkapp, boolean show) {
        this.nameapp = nameapp;
        this.description = description;
        this.iconapp = iconapp;
        this.linkapp = linkapp;
        this.show = show;

    }

    public String getDescription() {
        return description;
    }

    public String getIconapp() {
        return iconapp;
    }

    public String getLinkapp() {
        return linkapp;
    }

    public String getNameapp() {
        return nameapp;
    }

    public boolean getShow() {
        return show;
    }
}
