/*
 * Stand-in for Realm's RealmQuery (io.realm): equality filters on String fields.
 */
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Map<String, String> filters = new LinkedHashMap<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        filters.put(fieldName, value);
        return this;
    }

    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>();
        for (RealmObject object : realm.objects) {
            if (clazz.isInstance(object) && matches(object))
                results.add(clazz.cast(object));
        }
        return results;
    }

    private boolean matches(RealmObject object) {
        try {
            for (Map.Entry<String, String> filter : filters.entrySet()) {
                // The name is looked up only here, so a wrong field name fails at findAll, not at
                // equalTo as in real Realm.
                Object value = clazz.getField(filter.getKey()).get(object);
                if (value == null ? filter.getValue() != null : !value.equals(filter.getValue()))
                    return false;
            }
            return true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
