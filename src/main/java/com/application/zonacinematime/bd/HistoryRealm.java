/*
 * Realm entity for one history entry, mirroring Film's fields so a Film can be stored and later
 * turned back into a detached Film.
 */
package com.application.zonacinematime.bd;

import com.application.zonacinematime.model.Film;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class HistoryRealm extends RealmObject {

    /**
     * RealmController saves with copyToRealmOrUpdate, so saving a Film whose id is already stored
     * overwrites that entry.
     */
    @PrimaryKey
    public int id;

    public String nameId,nameRus,cover,mobiLinkId,year;
    public boolean serial;

    /**
     * Realm needs a no-arg constructor; these defaults avoid null strings and mark an entry as a
     * serial until it is set.
     */
    public HistoryRealm() {
        this.nameId = "";
        this.nameRus = "";
        this.cover = "";
        this.mobiLinkId = "";
        this.year = "";
        this.serial = true;
    }

    /**
     * Copies each field into a new Film, so the result does not depend on the managed Realm
     * object.
     */
    public Film getOriginal(){
        Film film = new Film();
        film.id = id;
        film.nameId = nameId;
        film.nameRus = nameRus;
        film.cover = cover;
        film.mobiLinkId = mobiLinkId;
        film.year = year;
        film.serial = serial;
        return film;
    }
}
