/*
 * Describes one film or series as read from JSON, and copies its identity fields into two storage
 * objects, HistoryRealm and SerialsRealm. The serial flag marks which of the two kinds an entry
 * is. getHistoryRealm and getObjectRealm copy the same seven fields and leave comments_count
 * behind.
 */
package com.application.zonacinematime.model;

import com.application.zonacinematime.bd.HistoryRealm;
import com.application.zonacinematime.bd.SerialsRealm;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Film implements Serializable {

    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("name_rus")
    @Expose
    public String nameRus;
    @SerializedName("mobi_link_id")
    @Expose
    public String mobiLinkId;
    /**
     * Without SerializedName, Gson matches this field by its own name; without Expose, a Gson set
     * to require Expose skips it, and it stays null.
     */
    public String comments_count;
    @SerializedName("name_id")
    @Expose
    public String nameId;
    @SerializedName("year")
    @Expose
    public String year;

    public String getComments_count() {
        return comments_count;
    }

    @SerializedName("serial")
    @Expose
    public boolean serial;

    public String getCover() {
        return cover;
    }

    @SerializedName("cover")
    @Expose
    public String cover;



    public int getId() {
        return id;
    }

    public String getMobiLinkId() {
        return mobiLinkId;
    }

    public HistoryRealm getHistoryRealm() {
        // Builds a new object on each call, so changing it later leaves this Film untouched.
        HistoryRealm historyRealm = new HistoryRealm();
        historyRealm.nameId = this.nameId;
        historyRealm.id = this.id;
        historyRealm.nameRus = this.nameRus;
        historyRealm.cover = this.cover;
        historyRealm.mobiLinkId = this.mobiLinkId;
        historyRealm.year = this.year;
        historyRealm.serial = this.serial;

        return historyRealm;

    }

    public String getNameId() {
        return nameId;
    }
    public String getNameRus() {
        return nameRus;
    }

    /**
     * Does the same seven-field copy as getHistoryRealm, into a SerialsRealm; a field added to
     * Film has to be added in both places to reach either object.
     */
    public SerialsRealm getObjectRealm() {
        SerialsRealm serialsRealm = new SerialsRealm();
        serialsRealm.nameId = this.nameId;
        serialsRealm.id = this.id;
        serialsRealm.nameRus = this.nameRus;
        serialsRealm.cover = this.cover;
        serialsRealm.mobiLinkId = this.mobiLinkId;
        serialsRealm.year = this.year;
        serialsRealm.serial = this.serial;

        return serialsRealm;

    }

    public boolean getSerial() {
        return serial;
    }

    public String getYear() {
        return year;

    }
}
