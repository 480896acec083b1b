/*
 * Tests the Home page, whose single ListView switches between the newest and hottest lists by
 * radio button. Each list loads its next page when its last row is selected. The tests poll
 * MainActivity's newestLoading, hottestLoading and newestListVideo fields to know when a load has
 * finished.
 */
package com.oblatro.funnyanimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.oblatro.funnyanimal.model.Video;
import com.oblatro.funnyanimal.ui.activity.DetailVideoActivity;
import com.oblatro.funnyanimal.ui.activity.MainActivity;
import com.oblatro.funnyanimal.ui.fragment.HomeFragment;

import java.util.Arrays;

import org.junit.Test;

/**
 * J3 newest and J4 hottest videos on the Home page, and their paging.
 */
public class HomeTest extends AppTestBase {

    @Test
    public void newestRowsOpenTheVideoScreen() throws Exception {
        MainActivity main = launch().get();
        ListView home = page(main, HomeFragment.class);
        // tap waits for rows first, so titles and row views are filled by the time they are read;
        // child 1 is the second row only while the list is at the top.
        Video video = tap(home, 1);
        assertEquals(Arrays.asList("Raccoon steals a pizza", "Goat on a trampoline", "Cat meets cucumber"), titles(home).subList(0, 3));
        assertEquals("2,301,999 views", ((TextView) home.getChildAt(1).findViewById(R.id.tvItemVideoInfo)).getText().toString());

        DetailVideoActivity detail = follow(main, DetailVideoActivity.class);
        assertEquals(video.id, detail.video.id);
        assertEquals("Goat on a trampoline", detail.video.snippet.title);
    }

    @Test
    public void hottestShowsTheUploadsNewestFirstAndKeepsBothLists() throws Exception {
        MainActivity main = launch().get();
        ListView home = page(main, HomeFragment.class);
        waitFor("newest rows", () -> home.getCount() == 15);
        main.radbtnHomeHottest.performClick();
        // A count of 15 alone could still be the newest rows, so the hottest load must also have
        // finished.
        waitFor("hottest rows", () -> home.getCount() == 15 && !main.hottestLoading);
        assertEquals(Arrays.asList("Cat plays the piano", "Otter juggles pebbles", "Cow rings the doorbell"), titles(home).subList(0, 3));

        main.radbtnHomeNewest.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Raccoon steals a pizza", titles(home).get(0));
        // Switching back shows the newest rows after a single idle with no waitFor, so no new load
        // is involved.
        assertEquals(15, home.getCount());
        tap(home, 0);
        assertEquals("fa12", follow(main, DetailVideoActivity.class).video.id);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilTheLast() throws Exception {
        MainActivity main = launch().get();
        ListView home = page(main, HomeFragment.class);
        waitFor("the first page", () -> home.getCount() == 15);
        // Selecting row 14, the last of 15, loads the next page, which adds one row and carries no
        // further token.
        home.setSelection(14);
        waitFor("the second page", () -> home.getCount() == 16 && !main.newestLoading);
        assertEquals("Cat plays the piano", titles(home).get(15));
        assertNull(main.newestListVideo.nextPageToken);

        // Once nextPageToken is null, selecting the last row again starts no load.
        home.setSelection(15);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, main.newestLoading);
        assertEquals(16, home.getCount());
    }
}
