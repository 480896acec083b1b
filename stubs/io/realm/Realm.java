/*
 * Stand-in for Realm (io.realm): the real library needs Android-only native code. Realms opened
 * with the same configuration share one list of objects until each opener has closed it, and each
 * commit writes that list to the configuration's file as JSON, so stored objects outlive the
 * screen and the process.
 */
package io.realm;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Realm {
    private static final Map<File, Realm> OPEN = new HashMap<>();

    private final File file;
    final List<RealmObject> objects = new ArrayList<>();
    private boolean inTransaction;
    private int openers;

    private Realm(File file) {
        this.file = file;
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        // One instance per file is shared by every thread, while real Realm gives each thread its
        // own instance.
        Realm realm = OPEN.get(configuration.file);
        if (realm == null) {
            realm = new Realm(configuration.file);
            realm.read();
            OPEN.put(configuration.file, realm);
        }
        realm.openers++;
        return realm;
    }

    public void close() {
        synchronized (Realm.class) {
            if (--openers == 0) OPEN.remove(file);
        }
    }

    public void beginTransaction() {
        if (inTransaction) throw new IllegalStateException("The Realm is already in a write transaction");
        inTransaction = true;
    }

    public void commitTransaction() {
        checkTransaction();
        inTransaction = false;
        write();
    }

    /**
     * Stores the object and returns it as the managed copy.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        // Stores and returns the very object passed in, so later field writes reach the store even
        // outside a transaction; real Realm returns a new managed copy and throws on such writes.
        checkTransaction();
        object.realm = this;
        objects.add(object);
        return object;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    void remove(RealmObject object) {
        checkTransaction();
        objects.remove(object);
    }

    private void checkTransaction() {
        if (!inTransaction) throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
    }

    private void read() {
        if (!file.exists()) return;
        try {
            JSONArray array = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject row = array.getJSONObject(i);
                RealmObject object = (RealmObject) Class.forName(row.getString("class")).getConstructor().newInstance();
                for (Field field : fields(object)) {
                    if (row.has(field.getName())) field.set(object, row.getString(field.getName()));
                }
                object.realm = this;
                objects.add(object);
            }
        } catch (IOException | JSONException | ReflectiveOperationException e) {
            throw new IllegalStateException("Unreadable Realm file " + file, e);
        }
    }

    private void write() {
        try {
            JSONArray array = new JSONArray();
            for (RealmObject object : objects) {
                JSONObject row = new JSONObject().put("class", object.getClass().getName());
                for (Field field : fields(object)) {
                    row.put(field.getName(), field.get(object));
                }
                array.put(row);
            }
            Files.write(file.toPath(), array.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException | IllegalAccessException e) {
            throw new IllegalStateException("Cannot write Realm file " + file, e);
        }
    }

    /**
     * Only public non-static String fields persist, while real Realm stores every supported field
     * type.
     */
    private static List<Field> fields(RealmObject object) {
        List<Field> fields = new ArrayList<>();
        for (Field field : object.getClass().getFields()) {
            if (field.getType() == String.class && !Modifier.isStatic(field.getModifiers())) fields.add(field);
        }
        return fields;
    }
}
