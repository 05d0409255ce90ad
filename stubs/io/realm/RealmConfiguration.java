/* Stand-in for Realm (io.realm), which runs only on its native engine: where a Realm keeps its
 * objects (a file of that name in the app's files folder), its schema version and its modules. */
package io.realm;

import io.realm.annotations.RealmModule;

public class RealmConfiguration {
    final String name;
    final long schemaVersion;
    final boolean deleteRealmIfMigrationNeeded;
    final Object[] modules;

    private RealmConfiguration(Builder builder) {
        name = builder.name;
        schemaVersion = builder.schemaVersion;
        deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
        modules = builder.modules;
    }

    /** Whether a module given to the builder names the class (or takes all classes). */
    boolean hasClass(Class<?> clazz) {
        for (Object module : modules) {
            RealmModule info = module.getClass().getAnnotation(RealmModule.class);
            if (info == null) {
                continue;
            }
            if (info.allClasses()) {
                return true;
            }
            for (Class<?> c : info.classes()) {
                if (c == clazz) {
                    return true;
                }
            }
        }
        return false;
    }

    public static class Builder {
        private String name = "default.realm";
        private long schemaVersion;
        private boolean deleteRealmIfMigrationNeeded;
        private Object[] modules = {Realm.getDefaultModule()};

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public Builder modules(Object baseModule, Object... additionalModules) {
            modules = new Object[additionalModules.length + 1];
            modules[0] = baseModule;
            System.arraycopy(additionalModules, 0, modules, 1, additionalModules.length);
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
