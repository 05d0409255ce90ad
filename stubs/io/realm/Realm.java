/* Stand-in for Realm (io.realm), which runs only on its native engine. Objects are kept as JSON
 * (Gson) in a file named after the configuration in the app's files folder, so they outlive the
 * process; writes happen in transactions, which are saved when they end without an error. */
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmModule;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Realm implements Closeable {
    private static final Object LOCK = new Object();
    private static final Gson GSON = new Gson();
    private static Context sContext;
    private static RealmConfiguration sDefaultConfiguration;

    private final RealmConfiguration configuration;
    private JsonObject writing;  // the tables being changed by the running transaction
    private boolean closed;

    public interface Transaction {
        void execute(Realm realm);
    }

    @RealmModule(allClasses = true)
    private static class DefaultRealmModule {
    }

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public static synchronized void init(Context context) {
        sContext = context.getApplicationContext();
        sDefaultConfiguration = new RealmConfiguration.Builder().build();
    }

    /** The module that holds every kept class of the app. */
    public static Object getDefaultModule() {
        return new DefaultRealmModule();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        sDefaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (sDefaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        // Realm keeps a cached instance for each thread and lets only that thread use it; this
        // stub makes a new instance on every call and checks no thread.
        return new Realm(sDefaultConfiguration);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkClass(clazz);
        return new RealmQuery<>(this, clazz);
    }

    /** Runs the transaction under the write lock; it is saved only when it returns normally. */
    public void executeTransaction(Transaction transaction) {
        checkOpen();
        if (writing != null) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        synchronized (LOCK) {
            writing = load();
            try {
                transaction.execute(this);
                save(writing);
            } finally {
                writing = null;
            }
        }
    }

    /** Keeps a copy of the object, replacing the kept one with the same primary key. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        // Realm throws IllegalArgumentException for a class that has no @PrimaryKey field. This
        // stub instead just adds one more row. It also returns a plain copy rather than a managed
        // object, so later changes to the returned object are not kept.
        Class<E> clazz = (Class<E>) object.getClass();
        JsonArray rows = table(writableTables(clazz), clazz);
        JsonObject row = GSON.toJsonTree(object).getAsJsonObject();
        Field key = primaryKey(clazz);
        if (key != null) {
            for (int i = rows.size() - 1; i >= 0; i--) {
                if (Objects.equals(rows.get(i).getAsJsonObject().get(key.getName()), row.get(key.getName()))) {
                    rows.remove(i);
                }
            }
        }
        rows.add(row);
        return GSON.fromJson(row, clazz);
    }

    public void delete(Class<? extends RealmModel> clazz) {
        writableTables(clazz).remove(clazz.getName());
    }

    @Override
    public void close() {
        closed = true;
    }

    <E extends RealmModel> List<E> findAll(Class<E> clazz) {
        checkOpen();
        JsonObject tables;
        if (writing != null) {
            tables = writing;
        } else {
            synchronized (LOCK) {
                tables = load();
            }
        }
        List<E> result = new ArrayList<>();
        for (JsonElement row : table(tables, clazz)) {
            result.add(GSON.fromJson(row, clazz));
        }
        return result;
    }

    private JsonObject writableTables(Class<?> clazz) {
        checkClass(clazz);
        if (writing == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        return writing;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkClass(Class<?> clazz) {
        checkOpen();
        if (!configuration.hasClass(clazz)) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm.");
        }
    }

    private static JsonArray table(JsonObject tables, Class<?> clazz) {
        JsonArray rows = tables.getAsJsonArray(clazz.getName());
        if (rows == null) {
            rows = new JsonArray();
            tables.add(clazz.getName(), rows);
        }
        return rows;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private File file() {
        return new File(sContext.getFilesDir(), configuration.name);
    }

    /** The kept tables; a file of another schema version is dropped when the configuration allows. */
    private JsonObject load() {
        File file = file();
        if (file.exists()) {
            try {
                JsonObject stored = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                if (stored.get("schemaVersion").getAsLong() == configuration.schemaVersion) {
                    return stored.getAsJsonObject("tables");
                }
                if (!configuration.deleteRealmIfMigrationNeeded) {
                    // Realm throws RealmMigrationNeededException here; this stub throws
                    // IllegalStateException instead.
                    throw new IllegalStateException("Migration is required for " + configuration.name);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return new JsonObject();
    }

    private void save(JsonObject tables) {
        JsonObject stored = new JsonObject();
        stored.addProperty("schemaVersion", configuration.schemaVersion);
        stored.add("tables", tables);
        try {
            File file = file();
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), GSON.toJson(stored).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
