/*
 * Static helpers shared by the screens: opening the app's private preference file, checking
 * connectivity and formatting a timestamp. None of them keeps state, so they can be called in any
 * order from any screen.
 */
package com.oblatro.funnyanimal.commons;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {

    /**
     * The app's one preference file; every key of Constants lives there.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(Constants.APP_PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * True when the active network is connected.
     */
    public static boolean checkNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, so the null check must come
        // first.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static String formattedDateTime(long millis, String pattern) {
        // A fresh SimpleDateFormat on each call means no formatter instance is ever shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
