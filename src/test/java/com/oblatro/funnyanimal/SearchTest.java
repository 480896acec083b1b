/*
 * Tests search under Robolectric: each test launches MainActivity, starts SearchableActivity
 * through search() with the query the system would deliver, and reads the results from its lvVideo
 * list. The first test searches from Home and checks the video titles and the detail screen the
 * first row opens. It then switches the same MainActivity to the Playlist page through its
 * navigation menu and repeats this for playlists. The second test checks that a query with no
 * match ends with an empty list.
 */
package com.oblatro.funnyanimal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.ListView;

import com.oblatro.funnyanimal.ui.activity.DetailPlaylistActivity;
import com.oblatro.funnyanimal.ui.activity.DetailVideoActivity;
import com.oblatro.funnyanimal.ui.activity.MainActivity;
import com.oblatro.funnyanimal.ui.activity.SearchableActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * J10 search from the Home and Playlist pages.
 */
public class SearchTest extends AppTestBase {

    /**
     * Robolectric has no searchable info for the SearchView to submit to, so the test hands
     * SearchableActivity the ACTION_SEARCH intent that the system would.
     */
    private static SearchableActivity search(MainActivity main, String query) {
        // Drains queued main-thread work first, so a page switch the caller has just made takes
        // effect before SearchableActivity starts.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = new Intent(Intent.ACTION_SEARCH).setClass(main, SearchableActivity.class).putExtra(SearchManager.QUERY, query);
        SearchableActivity search = Robolectric.buildActivity(SearchableActivity.class, intent).setup().get();
        // A title equal to the query shows that SearchableActivity read SearchManager.QUERY from
        // the intent.
        assertEquals(query, search.getTitle().toString());
        return search;
    }

    @Test
    public void searchListsVideosOnHomeAndPlaylistsOnThePlaylistPage() throws Exception {
        MainActivity main = launch().get();
        SearchableActivity videos = search(main, "CAT");
        ListView list = videos.findViewById(R.id.lvVideo);
        tap(list, 0);
        // The titles are compared in order, and "Sleepy kitten compilation" has no "cat" in its
        // title, so the match is neither case-sensitive nor limited to the title.
        assertEquals(Arrays.asList("Cat meets cucumber", "Cat vs laser pointer", "Cat opens the fridge", "Cat plays the piano",
                "Sleepy kitten compilation", "Cat yoga morning"), titles(list));
        assertEquals("fa01", follow(videos, DetailVideoActivity.class).video.id);

        ((NavigationView) main.findViewById(R.id.navViewMain)).getMenu().performIdentifierAction(R.id.navPlaylist, 0);
        SearchableActivity playlists = search(main, "dog");
        ListView found = playlists.findViewById(R.id.lvVideo);
        tap(found, 0);
        assertEquals(Collections.singletonList("Dog adventures"), titles(found));
        assertEquals("Dog adventures", follow(playlists, DetailPlaylistActivity.class).getTitle().toString());
    }

    @Test
    public void queryThatMatchesNothingGivesAnEmptyList() throws Exception {
        SearchableActivity search = search(launch().get(), "zebra");
        // Waits for the answer first, because the list is also empty before results arrive and the
        // check would pass either way.
        waitFor("the answer", () -> !search.loading);
        assertEquals(0, search.<ListView>findViewById(R.id.lvVideo).getCount());
    }
}
