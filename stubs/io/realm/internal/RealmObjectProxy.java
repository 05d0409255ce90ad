/* Stand-in for Realm (io.realm), which runs only on its native engine: the interface of the managed
 * proxies Realm's processor generates. This stand-in hands out plain objects, so none implements it. */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
