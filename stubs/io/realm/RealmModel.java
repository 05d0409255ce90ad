/* Stand-in for Realm (io.realm), which runs only on its native engine: marks a class whose objects
 * a Realm keeps. */
package io.realm;

public interface RealmModel {
}
