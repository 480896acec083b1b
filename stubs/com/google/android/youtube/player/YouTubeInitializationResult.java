/*
 * Stand-in for the YouTube Android Player API's YouTubeInitializationResult; the stand-in player
 * always initializes, so no error here is one a user can recover from.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SUCCESS, INTERNAL_ERROR;

    public boolean isUserRecoverableError() {
        return false;
    }

    /**
     * Only shows the value's name, whereas the real dialog guides the user to fix the error.
     */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage(name()).create();
    }
}
