/*
 * Shared Robolectric harness for the UI and API tests. Before each test it starts
 * YouTubeApiStandIn at the app's api_url string. Its helpers launch the app through the splash,
 * turn started intents into new activities, find list pages, and read or tap their rows.
 * Asynchronous work is awaited with waitFor, which steps the main looper's clock instead of
 * relying on real delays alone.
 */
package com.oblatro.funnyanimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.oblatro.funnyanimal.model.Video;
import com.oblatro.funnyanimal.ui.activity.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import youtube.api.YouTubeApiStandIn;

/**
 * Runs the app the way its host does, on the YouTube Data API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void startApiStandIn() throws Exception {
        YouTubeApiStandIn.start(RuntimeEnvironment.getApplication().getString(R.string.api_url));
    }

    /**
     * Runs the main looper in small steps, the clock with it, until the condition holds.
     */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The 10 s deadline is wall-clock time, apart from the looper clock, which advances 20 ms
        // per turn. Each turn also sleeps 10 ms so that threads other than the main one can make
        // progress.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /**
     * Starts the manifest's launcher activity with a MAIN/LAUNCHER intent.
     */
    protected static ActivityController<? extends Activity> launchSplash() throws ClassNotFoundException {
        // The launcher intent comes from the package manager, so the test follows whichever
        // activity the manifest marks as launcher instead of naming a class.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, launcher).setup();
    }

    /**
     * Launches the app and follows the splash into MainActivity once its 3 s are over.
     */
    protected static ActivityController<MainActivity> launch() throws Exception {
        Activity splash = launchSplash().get();
        // Three seconds of looper time lets the splash's delayed start run, and next then asserts
        // that it started MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return Robolectric.buildActivity(MainActivity.class, next(splash, MainActivity.class)).setup();
    }

    /**
     * Starts the activity that the given one started last, with that intent.
     */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, next(from, type)).setup().get();
    }

    /**
     * Each call takes one intent off the shadow's queue of started activities. A different target
     * class fails the assertion, and an empty queue throws NullPointerException at getComponent.
     */
    protected static Intent next(Activity from, Class<? extends Activity> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * The list page of that type, which is its own ListView.
     */
    protected static ListView page(AppCompatActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The cast assumes that the fragment's root view is the ListView itself; only the
            // first fragment of the type is used.
            if (type.isInstance(fragment)) return (ListView) fragment.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // A list with no adapter yet gives an empty result instead of failing, and every item must
        // be a Video with a snippet.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            titles.add(((Video) adapter.getItem(i)).snippet.title);
        }
        return titles;
    }

    /**
     * Clicks the view and runs the main looper, where ButterKnife's debounce lets the next click in.
     */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for rows in the list, then taps the row at that position.
     */
    protected static Video tap(ListView list, int position) throws InterruptedException {
        // Waits until the adapter has more rows than position, for example at least five for
        // tap(list, 4). The click passes position as both the position and the id, with a null
        // view.
        waitFor("rows", () -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        list.performItemClick(null, position, position);
        return (Video) list.getAdapter().getItem(position);
    }
}
