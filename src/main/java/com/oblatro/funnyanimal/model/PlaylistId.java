/*
 * Realm-persisted wrapper around one playlist id string; Realm needs the empty constructor
 * alongside the convenience one.
 */
package com.oblatro.funnyanimal.model;

import io.realm.RealmObject;

public class PlaylistId extends RealmObject {
    public String playlistId;

    public PlaylistId() {
    }

    public PlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }
}
