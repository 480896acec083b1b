/*
 * Drives the video screen opened from the first Home row. Each test rebuilds DetailVideoActivity
 * from the intent that the tap started. It then checks the shown counts and the player log, the
 * favorite toggle against Realm and shared preferences, the Related and Social tabs, and the
 * interstitial once kRunAd is set.
 */
package com.oblatro.funnyanimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.oblatro.funnyanimal.commons.CommonUtils;
import com.oblatro.funnyanimal.model.VideoId;
import com.oblatro.funnyanimal.ui.activity.DetailVideoActivity;
import com.oblatro.funnyanimal.ui.activity.MainActivity;
import com.oblatro.funnyanimal.ui.fragment.HomeFragment;
import com.oblatro.funnyanimal.ui.fragment.RelatedFragment;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * J11 the video screen, J12 Related, J13 Social and J14 the interstitial.
 */
public class DetailVideoTest extends AppTestBase {

    /**
     * Taps the first Home row ("Raccoon steals a pizza", fa12) and returns the intent it started.
     */
    private static Intent openFirstVideo() throws Exception {
        // launch goes through the splash, so each call starts a whole new app run; next asserts
        // that the tap started DetailVideoActivity.
        MainActivity main = launch().get();
        tap(page(main, HomeFragment.class), 0);
        return next(main, DetailVideoActivity.class);
    }

    @Test
    public void videoScreenShowsPlaysAndTogglesTheFavorite() throws Exception {
        DetailVideoActivity detail = Robolectric.buildActivity(DetailVideoActivity.class, openFirstVideo()).setup().get();
        assertEquals("Raccoon steals a pizza", detail.<TextView>findViewById(R.id.tvDetailVideoTitle).getText().toString());
        assertEquals("88000", detail.<TextView>findViewById(R.id.tvDetailVideoLikeCount).getText().toString());
        assertEquals("4,500,123 views", detail.<TextView>findViewById(R.id.tvDetailVideoViewCount).getText().toString());
        // The first YouTubePlayer log entry shows that the opened video is the one loaded into the
        // player.
        assertEquals("loadVideo fa12", ShadowLog.getLogsForTag("YouTubePlayer").get(0).msg);

        RadioButton favorite = detail.findViewById(R.id.btnDetailVideoFavorite);
        // A Realm built on the activity with the default configuration sees the same VideoId rows
        // that the button writes.
        Realm realm = Realm.getInstance(new RealmConfiguration.Builder(detail).build());
        click(favorite);
        assertEquals(1, realm.where(VideoId.class).equalTo("videoId", "fa12").findAll().size());
        // kReload is set on favoriting; FavoriteTest shows it cleared again after the main screen
        // resumes and refills its favorites.
        assertTrue(CommonUtils.getSharedPreferences(detail).getBoolean("kReload", false));
        click(favorite);
        assertFalse(favorite.isChecked());
        // Unfavoriting deletes the VideoId row, so the table is empty again.
        assertTrue(realm.where(VideoId.class).findAll().isEmpty());

        // The tab views are children of the strip's first child, so child 1 is the second tab;
        // selecting it collapses linearLayoutDetailVideo to height 0.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.tabDetailVideoTabs)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, detail.findViewById(R.id.linearLayoutDetailVideo).getLayoutParams().height);

        click(detail.findViewById(R.id.fabDetailVideo));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void relatedTabListsVideosSharingAPlaylist() throws Exception {
        DetailVideoActivity detail = Robolectric.buildActivity(DetailVideoActivity.class, openFirstVideo()).setup().get();
        ListView related = page(detail, RelatedFragment.class);
        // Tapping row 4 also waits for at least five rows; the fifth row, Squirrel obstacle
        // course, opens fa13.
        tap(related, 4);
        assertEquals(Arrays.asList("Cat meets cucumber", "Parrot sings the blues", "Hamster speed run",
                "Penguin slides into work", "Squirrel obstacle course", "Otter juggles pebbles"), titles(related));
        assertEquals("fa13", follow(detail, DetailVideoActivity.class).video.id);
    }

    @Test
    public void socialTabSharesTheWatchLink() throws Exception {
        DetailVideoActivity detail = Robolectric.buildActivity(DetailVideoActivity.class, openFirstVideo()).setup().get();
        click(detail.findViewById(R.id.btnSocialShare));
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the watch URL built from the opened video's id, fa12.
        assertEquals("https://www.youtube.com/watch?v=fa12", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withRunAdOneOpeningShowsAnInterstitial() throws Exception {
        Intent video = openFirstVideo();
        // kRunAd is committed before any DetailVideoActivity is built from the intent, so every
        // opening in the loop sees it.
        CommonUtils.getSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("kRunAd", true).commit();
        // One opening in kAdsInterstitial asks for an ad; open the screen until one does.
        for (int i = 0; i < 30 && ShadowLog.getLogsForTag("InterstitialAd").isEmpty(); i++) {
            Robolectric.buildActivity(DetailVideoActivity.class, video).setup();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Both entries name the same ad unit: it is loaded first, then shown.
        assertEquals(Arrays.asList("loaded ca-app-pub-3940256099942544/1033173712", "shown ca-app-pub-3940256099942544/1033173712"),
                ShadowLog.getLogsForTag("InterstitialAd").stream().map(log -> log.msg).collect(Collectors.toList()));
    }
}
