/*
 * Keeps one shared controller around the default Realm, with save, delete, count and list
 * operations over the HistoryRealm and SerialsRealm tables. A Film is converted to the Realm
 * entity and written inside a transaction. Reads come back converted to plain Film copies.
 * Whichever with() overload runs first creates the instance, and getInstance returns null until
 * that happens.
 */
package com.application.zonacinematime.bd;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;

import com.application.zonacinematime.model.Film;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class RealmController {

    /**
     * Shared by all with() overloads; the argument passed only matters on the call that creates
     * it.
     */
    private static RealmController instance;
    private Realm realm;

    /**
     * The application parameter is not used; the Realm comes from Realm's default configuration,
     * which must be set up before this runs or getDefaultInstance throws.
     */
    public RealmController(Application application) {
        realm = Realm.getDefaultInstance();
    }

    public static RealmController with(Fragment fragment) {

        if (instance == null) {
            // getActivity() is null for a detached fragment, so the first call through this
            // overload must come from an attached one.
            instance = new RealmController(fragment.getActivity().getApplication());
        }
        return instance;
    }

    public static RealmController with(Activity activity) {

        if (instance == null) {
            instance = new RealmController(activity.getApplication());
        }
        return instance;
    }

    public static RealmController with(Application application) {

        if (instance == null) {
            instance = new RealmController(application);
        }
        return instance;
    }

    public static RealmController getInstance() {

        return instance;
    }

    public Realm getRealm() {

        return realm;
    }

    public Object saveHistoryFilms(final Film film) {
        // copyToRealmOrUpdate inserts a row, or replaces the row with the same id, so saving one
        // id twice keeps a single entry holding the latest fields.
        realm.beginTransaction();
        HistoryRealm realmFilm = realm.copyToRealmOrUpdate(film.getHistoryRealm());
        realm.commitTransaction();
        if (realmFilm != null) {
            // Returns a detached Film copy, not the managed Realm object.
            return realmFilm.getOriginal();
        }
        return null;
    }

    public Film saveFilms(final Film film) {
        realm.beginTransaction();
        SerialsRealm realmFilm = realm.copyToRealmOrUpdate(film.getObjectRealm());
        realm.commitTransaction();
        if (realmFilm != null) {
            return realmFilm.getOriginal();
        }
        return null;
    }

    /**
     * Deleting an id that is not stored does nothing, but the transaction is still committed so it
     * does not stay open.
     */
    public void deleteFilms(int id) {
        realm.beginTransaction();
        SerialsRealm result = realm.where(SerialsRealm.class).equalTo("id", id).findFirst();
        if (result != null) {
            result.deleteFromRealm();
        }
        realm.commitTransaction();
    }

    public void cleanHistory(){
        realm.beginTransaction();
        // Removes every history row; saved films in SerialsRealm are untouched.
        realm.delete(HistoryRealm.class);
        realm.commitTransaction();
    }

    public int getHistoryFilmsSize(){
        return realm.where(HistoryRealm.class).findAll().size();
    }

    public int getFilmsSize(){
        return realm.where(SerialsRealm.class).findAll().size();
    }

    public List<Film> getHistoryFilmsList(){
        // Sorted by id descending, e.g. ids 5, 12, 7 come back as 12, 7, 5; this is id order, not
        // the order entries were saved.
        RealmResults<HistoryRealm> result = realm.where(HistoryRealm.class).findAll().sort("id", Sort.DESCENDING);
        List<Film> films = new ArrayList<>();
        for (HistoryRealm item : result) {
            films.add(item.getOriginal());
        }
        return films;
    }

    public List<Film> getFilmsList(){
        RealmResults<SerialsRealm> result = realm.where(SerialsRealm.class).findAll().sort("id", Sort.DESCENDING);
        List<Film> films = new ArrayList<>();
        for (SerialsRealm item : result) {
            films.add(item.getOriginal());
        }
        return films;
    }

    /**
     * Returns null when no saved film has this id, so a caller can also use it to check whether a
     * title is saved.
     */
    public Film getFilms(int id) {
        SerialsRealm serialsRealm = realm.where(SerialsRealm.class).equalTo("id", id).findFirst();
        if (serialsRealm != null) {
            return serialsRealm.getOriginal();
        }
        return null;
    }

}
