/*
 * Stand-in for Realm's RealmResults (io.realm): a snapshot of the objects a query matched.
 */
package io.realm;

import java.util.ArrayList;

/**
 * A plain ArrayList, so add works; real RealmResults throws UnsupportedOperationException on add.
 */
public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    public E first() {
        return get(0);
    }
}
