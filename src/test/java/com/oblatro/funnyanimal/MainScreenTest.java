/*
 * Covers the splash and the main screen. The first launch records kRunFirstApp and kDayRunFirstApp
 * and opens MainActivity only after three seconds, back on the splash cancels that start, and a
 * launch after an older stored time sets kRunAd. The navigation test opens the drawer and switches
 * pages by drawer item and tab. For each page, assertPage checks the toolbar title, the checked
 * drawer item, which radio pairs show, the stored kType and the search item.
 */
package com.oblatro.funnyanimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;

import com.oblatro.funnyanimal.commons.CommonUtils;
import com.oblatro.funnyanimal.ui.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * J1 launch, J2 main screen and J9 Setting page.
 */
public class MainScreenTest extends AppTestBase {

    @Test
    public void firstLaunchStoresItsTimeAndOpensMainAfterThreeSeconds() throws Exception {
        Activity splash = launchSplash().get();
        SharedPreferences preferences = CommonUtils.getSharedPreferences(splash);
        // kDayRunFirstApp is awaited as the sign that the first-run values are stored, and at that
        // point no activity has been started yet.
        waitFor("kDayRunFirstApp", () -> preferences.contains("kDayRunFirstApp"));
        assertTrue(preferences.getBoolean("kRunFirstApp", false));
        assertFalse(preferences.getBoolean("kRunAd", false));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        assertEquals("Home", follow(splash, MainActivity.class).toolbarMain.getTitle());
    }

    @Test
    public void backDuringTheSplashOpensNothing() throws Exception {
        ActivityController<? extends Activity> splash = launchSplash();
        splash.get().onBackPressed();
        // Destroying the splash after back must drop its pending start, so three seconds later no
        // intent is queued.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void launchInAnotherMinuteSetsRunAd() throws Exception {
        SharedPreferences preferences = CommonUtils.getSharedPreferences(RuntimeEnvironment.getApplication());
        // Marking the first run as done, with a stored time long past, makes this launch count as
        // a later one.
        preferences.edit().putBoolean("kRunFirstApp", true).putString("kDayRunFirstApp", "00:00 01/01/2000").commit();
        launchSplash();
        waitFor("kRunAd", () -> preferences.getBoolean("kRunAd", false));
    }

    @Test
    public void menuIconDrawerItemsAndTabsSwitchThePages() throws Exception {
        MainActivity main = launch().get();
        shadowOf(Looper.getMainLooper()).idle();
        DrawerLayout drawer = main.findViewById(R.id.drawerMain);
        // android.R.id.home is the toolbar's navigation icon, which opens the drawer.
        shadowOf(main).clickMenuItem(android.R.id.home);
        // Nothing draws here, so the test runs the drawer's scroll as drawing would.
        waitFor("the drawer", () -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        });

        NavigationView navigation = main.findViewById(R.id.navViewMain);
        navigation.getMenu().performIdentifierAction(R.id.navPlaylist, 0);
        assertPage(main, "Playlist", R.id.navPlaylist, View.GONE, View.GONE, "playlist", true);

        // Tabs are children of the strip's first child; the titles asserted next show that index 2
        // is Favorite and index 0 is Home.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabMainTabs)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        assertPage(main, "Favorite", R.id.navFavorite, View.GONE, View.VISIBLE, "playlist", false);

        // Setting leaves kType at playlist, as the Favorite page set it.
        navigation.getMenu().performIdentifierAction(R.id.navSetting, 0);
        assertPage(main, "Setting", R.id.navSetting, View.GONE, View.GONE, "playlist", false);

        tabs.getChildAt(0).performClick();
        assertPage(main, "Home", R.id.navHome, View.VISIBLE, View.GONE, "video", true);
    }

    /**
     * homeRadios covers Newest and Hottest together, and favoriteRadios covers Video and Playlist
     * together. Idling first lets the page switch finish before anything is read.
     */
    private static void assertPage(MainActivity main, String title, int navItem, int homeRadios, int favoriteRadios,
                                   String type, boolean search) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(title, main.toolbarMain.getTitle());
        assertEquals(navItem, ((NavigationView) main.findViewById(R.id.navViewMain)).getCheckedItem().getItemId());
        assertEquals(homeRadios, main.radbtnHomeNewest.getVisibility());
        assertEquals(homeRadios, main.radbtnHomeHottest.getVisibility());
        assertEquals(favoriteRadios, main.radbtnFavoriteVideo.getVisibility());
        assertEquals(favoriteRadios, main.radbtnFavoritePlaylist.getVisibility());
        assertEquals(type, CommonUtils.getSharedPreferences(main).getString("kType", null));
        assertEquals(search, main.toolbarMain.getMenu().findItem(R.id.search).isVisible());
    }
}
