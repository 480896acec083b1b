/*
 * Stand-in for Realm's RealmObject (io.realm): a model class's own public String fields are what
 * the store keeps.
 */
package io.realm;

/**
 * Lacks the real RealmObject's isValid, isManaged and change-listener methods.
 */
public abstract class RealmObject {
    /**
     * The Realm that manages this object; null until copyToRealm.
     */
    transient Realm realm;

    /**
     * Must run inside a transaction of the managing Realm.
     */
    public void deleteFromRealm() {
        realm.remove(this);
        realm = null;
    }
}
