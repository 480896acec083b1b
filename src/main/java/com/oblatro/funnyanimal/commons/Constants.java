/*
 * Holds shared constants as public static final fields with no behaviour: string keys whose text
 * matches their own field names, and four boxed Integer values.
 */
package com.oblatro.funnyanimal.commons;

public class Constants {

    public static final String APP_PREFERENCES = "APP_PREFERENCES";

    public static final String kRunFirstApp = "kRunFirstApp";
    public static final String kDayRunFirstApp = "kDayRunFirstApp";
    public static final String kReload = "kReload";
    public static final String kType = "kType";
    public static final String kRunAd = "kRunAd";

    public static final String kChannelId = "kChannelId";
    public static final String kPlaylistId = "kPlaylistId";
    public static final String kPlaylistReload = "kPlaylistReload";

    public static final String kVideo = "kVideo";

    /**
     * These are Integer objects rather than int, so comparing them to other Integers with ==
     * compares references; unbox them or use equals.
     */
    public static final Integer kAdsNative = 15;
    public static final Integer kHideAdsNative = 4;
    public static final Integer kAdsInterstitial = 2;
    public static final Integer kHideAdsInterstitial = 0;
}
