/* Stand-in for Realm (io.realm), which runs only on its native engine: a query over the objects of
 * one class that a Realm keeps. */
package io.realm;

import java.util.List;

public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /** The first kept object of the class, or null when there is none. */
    public E findFirst() {
        List<E> all = realm.findAll(clazz);
        return all.isEmpty() ? null : all.get(0);
    }
}
