/*
 * Checks that favoriting on the video and playlist screens reaches the main screen's Favorite
 * page. Each test favorites from a detail screen, pauses and resumes MainActivity, and waits for
 * the list to refill. It also checks that the kReload and kPlaylistReload flags end up false after
 * the resume. A second test checks which fragment the favotiteFragment field holds after
 * recreation.
 */
package com.oblatro.funnyanimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.oblatro.funnyanimal.commons.CommonUtils;
import com.oblatro.funnyanimal.ui.activity.DetailPlaylistActivity;
import com.oblatro.funnyanimal.ui.activity.DetailVideoActivity;
import com.oblatro.funnyanimal.ui.activity.MainActivity;
import com.oblatro.funnyanimal.ui.fragment.FavotiteFragment;
import com.oblatro.funnyanimal.ui.fragment.HomeFragment;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * J7 favorite videos and J8 favorite playlists, made and unmade on the video and playlist screens.
 */
public class FavoriteTest extends AppTestBase {

    @Test
    public void favoriteVideoShowsAfterComingBackAndGoesWhenUnmade() throws Exception {
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        // The Playlist page keeps Home and Favorite built beside it.
        ((NavigationView) main.findViewById(R.id.navViewMain)).getMenu().performIdentifierAction(R.id.navPlaylist, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The favorites ListView is captured once and stays the same view through the later pause
        // and resume, so its count can be polled.
        ListView favorites = page(main, FavotiteFragment.class);
        assertEquals(Collections.emptyList(), titles(favorites));

        tap(page(main, HomeFragment.class), 0);
        click(follow(main, DetailVideoActivity.class).findViewById(R.id.btnDetailVideoFavorite));
        controller.pause().resume();
        waitFor("the favorite", () -> favorites.getCount() == 1);
        assertEquals(Arrays.asList("Raccoon steals a pizza"), titles(favorites));
        // The default of true makes this pass only if kReload was actually stored as false.
        assertFalse(CommonUtils.getSharedPreferences(main).getBoolean("kReload", true));

        tap(favorites, 0);
        DetailVideoActivity detail = follow(main, DetailVideoActivity.class);
        // Opening a video from the favorites list shows its button already checked, so one click
        // unfavorites it.
        assertTrue(detail.<RadioButton>findViewById(R.id.btnDetailVideoFavorite).isChecked());
        click(detail.findViewById(R.id.btnDetailVideoFavorite));
        controller.pause().resume();
        waitFor("no favorite", () -> favorites.getCount() == 0);
    }

    @Test
    public void favoriteFieldIsTheShownPageAfterRotation() throws Exception {
        ActivityController<MainActivity> controller = launch();
        ((NavigationView) controller.get().findViewById(R.id.navViewMain)).getMenu().performIdentifierAction(R.id.navFavorite, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // recreate rebuilds the activity while the fragment manager restores its pages, so the
        // field must point at the restored Favorite page and not at a separate new one. The search
        // item stays hidden on that page.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(page(controller.get(), FavotiteFragment.class), controller.get().favotiteFragment.getView());
        assertFalse(controller.get().toolbarMain.getMenu().findItem(R.id.search).isVisible());
    }

    @Test
    public void favoritePlaylistShowsAfterComingBack() throws Exception {
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        click(PlaylistTest.openFirstPlaylist(main).findViewById(R.id.btnDetailPlaylistFavorite));
        controller.pause().resume();
        // Checking the playlist radio makes the same FavotiteFragment list show favorite
        // playlists.
        main.radbtnFavoritePlaylist.setChecked(true);
        ListView favorites = page(main, FavotiteFragment.class);
        waitFor("the favorite playlist", () -> favorites.getCount() == 1);
        assertEquals(Arrays.asList("Best of cats"), titles(favorites));
        assertFalse(CommonUtils.getSharedPreferences(main).getBoolean("kPlaylistReload", true));

        tap(favorites, 0);
        // The playlist screen takes its title from the tapped favorite.
        assertEquals("Best of cats", follow(main, DetailPlaylistActivity.class).getTitle().toString());
    }
}
