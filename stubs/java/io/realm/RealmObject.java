// Stand-in for Realm's io.realm.RealmObject: base of the app's stored classes; only the members this app calls.
package io.realm;

public abstract class RealmObject {

    /** The Realm holding this object, or null while it is unmanaged. */
    transient Realm realm;

    public final void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("Object is not managed by a Realm");
        }
        realm.remove(this);
        realm = null;
    }
}
