package com.base.library.manager;

import io.realm.Realm;

/**
 * Holds the Realm instance a screen opened, and closes it.
 */
public class RealmManager {
    private final Realm realm;

    public RealmManager(Realm realm) {
        this.realm = realm;
    }

    public void close() {
        realm.close();
    }
}
