// Stand-in for Realm's io.realm.RealmQuery: filters the stored objects of one class; only the members this app calls.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final List<E> items;

    RealmQuery(List<E> items) {
        this.items = items;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        List<E> kept = new ArrayList<>();
        for (E item : items) {
            Object fieldValue = Realm.readField(item, fieldName);
            if (value == null ? fieldValue == null : value.equals(fieldValue)) {
                kept.add(item);
            }
        }
        return new RealmQuery<>(kept);
    }

    public E findFirst() {
        return items.isEmpty() ? null : items.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(new ArrayList<>(items));
    }
}
