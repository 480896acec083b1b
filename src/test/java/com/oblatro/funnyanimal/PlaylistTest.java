/*
 * Tests the Playlist page and the playlist screen. openFirstPlaylist, which FavoriteTest also
 * uses, opens the page from the drawer and taps the first playlist. It then checks the rows, the
 * video count text and the stored kPlaylistId before following the started DetailPlaylistActivity.
 * The second test lists the playlist's videos and toggles its favorite in Realm and shared
 * preferences.
 */
package com.oblatro.funnyanimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.oblatro.funnyanimal.commons.CommonUtils;
import com.oblatro.funnyanimal.model.PlaylistId;
import com.oblatro.funnyanimal.ui.activity.DetailPlaylistActivity;
import com.oblatro.funnyanimal.ui.activity.DetailVideoActivity;
import com.oblatro.funnyanimal.ui.activity.MainActivity;
import com.oblatro.funnyanimal.ui.fragment.PlaylistFragment;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.Arrays;

import org.junit.Test;

/**
 * J5 the Playlist page and J6 the playlist screen.
 */
public class PlaylistTest extends AppTestBase {

    /**
     * Opens the Playlist page and taps its first playlist.
     */
    static DetailPlaylistActivity openFirstPlaylist(MainActivity main) throws Exception {
        ((NavigationView) main.findViewById(R.id.navViewMain)).getMenu().performIdentifierAction(R.id.navPlaylist, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ListView playlists = page(main, PlaylistFragment.class);
        // The tap comes before the titles are read because tap waits for the rows to load.
        tap(playlists, 0);
        assertEquals(Arrays.asList("Best of cats", "Dog adventures", "Farm friends", "Wild and funny"), titles(playlists));
        assertEquals("3 videos", ((TextView) playlists.getChildAt(0).findViewById(R.id.tvItemVideoInfo)).getText().toString());
        // The tap stores PLcats as kPlaylistId before the screen starts; ApiRequestTest shows
        // loadListDetailPlaylist reading that key.
        assertEquals("PLcats", CommonUtils.getSharedPreferences(main).getString("kPlaylistId", null));
        return follow(main, DetailPlaylistActivity.class);
    }

    @Test
    public void playlistPageOpensThePlaylistScreen() throws Exception {
        DetailPlaylistActivity detail = openFirstPlaylist(launch().get());
        assertEquals("Best of cats", detail.getTitle().toString());
    }

    @Test
    public void playlistScreenListsItsVideosAndTogglesTheFavorite() throws Exception {
        DetailPlaylistActivity detail = openFirstPlaylist(launch().get());
        // The playlist screen's list uses the same lvVideo id as the list pages.
        ListView videos = detail.findViewById(R.id.lvVideo);
        tap(videos, 2);
        assertEquals(Arrays.asList("Cat meets cucumber", "Cat vs laser pointer", "Cat opens the fridge"), titles(videos));
        // The third row, Cat opens the fridge, is fa09.
        assertEquals("fa09", follow(detail, DetailVideoActivity.class).video.id);

        RadioButton favorite = detail.findViewById(R.id.btnDetailPlaylistFavorite);
        Realm realm = Realm.getInstance(new RealmConfiguration.Builder(detail).build());
        SharedPreferences preferences = CommonUtils.getSharedPreferences(detail);
        click(favorite);
        assertTrue(favorite.isChecked());
        assertEquals("PLcats", realm.where(PlaylistId.class).findAll().first().playlistId);
        // kPlaylistReload is the flag that FavoriteTest sees cleared after the main screen reloads
        // its favorite playlists.
        assertTrue(preferences.getBoolean("kPlaylistReload", false));

        // The second click unchecks the button and removes the PLcats row from Realm.
        click(favorite);
        assertFalse(favorite.isChecked());
        assertTrue(realm.where(PlaylistId.class).equalTo("playlistId", "PLcats").findAll().isEmpty());
    }
}
