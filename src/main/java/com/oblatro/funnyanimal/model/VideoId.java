package com.oblatro.funnyanimal.model;

import io.realm.RealmObject;

/**
 * Realm-persisted wrapper around one video id string, with the no-argument constructor Realm
 * needs.
 */
public class VideoId extends RealmObject {
    public String videoId;

    public VideoId() {
    }

    public VideoId(String videoId) {
        this.videoId = videoId;
    }
}
