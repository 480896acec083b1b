/*
 * Shows one video passed in the intent under "kVideo". It plays the video in an embedded YouTube
 * player, fills the title, like, dislike and view labels, and hosts a two-tab pager of related and
 * social fragments. Favorites are kept in a Realm database as VideoId rows; the favorite button
 * inserts or deletes this video's row and may set the "kReload" shared preference. When the
 * "kRunAd" preference is true, a random draw can load an interstitial ad that shows as soon as it
 * loads. Views must be bound before initViews reads them, and the Realm opened there is closed in
 * onDestroy.
 */
package com.oblatro.funnyanimal.ui.activity;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblatro.funnyanimal.R;
import com.oblatro.funnyanimal.commons.CommonUtils;
import com.oblatro.funnyanimal.commons.Constants;
import com.oblatro.funnyanimal.model.ListVideo;
import com.oblatro.funnyanimal.model.Video;
import com.oblatro.funnyanimal.model.VideoId;
import com.oblatro.funnyanimal.ui.fragment.RelatedFragment;
import com.oblatro.funnyanimal.ui.fragment.SocialFragment;
import com.astuetz.PagerSlidingTabStrip;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Random;

public class DetailVideoActivity extends AppCompatActivity implements YouTubePlayer.OnInitializedListener {
    /**
     * Request code for the YouTube recovery dialog; onActivityResult matches it to retry player
     * initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    @BindView(R.id.tvDetailVideoTitle)
    TextView tvDetailVideoTitle;
    @BindView(R.id.tvDetailVideoLikeCount)
    TextView tvDetailVideoLikeCount;
    @BindView(R.id.tvDetailVideoDislikeCount)
    TextView tvDetailVideoDislikeCount;
    @BindView(R.id.btnDetailVideoFavorite)
    RadioButton btnDetailVideoFavorite;
    @BindView(R.id.tvDetailVideoViewCount)
    TextView tvDetailVideoViewCount;
    @BindView(R.id.fabDetailVideo)
    FloatingActionButton fabDetailVideo;
    @BindView(R.id.tabDetailVideoTabs)
    PagerSlidingTabStrip tabDetailVideoTabs;
    @BindView(R.id.viewpagerDetailVideo)
    ViewPager viewpagerDetailVideo;
    @BindView(R.id.linearLayoutDetailVideo)
    LinearLayout linearLayoutDetailVideo;

    public Video video;

    /**
     * Managed Realm row for this video while it is a favorite; deleteFavoriteFromDB depends on it
     * being set whenever isFavorite is true.
     */
    private VideoId videoId;
    private RealmConfiguration realmConfig;
    private Realm realm;
    private RealmResults<VideoId> results;
    private boolean isFavorite = false;
    /**
     * Flips on each favorite toggle, so it is true after an odd number of toggles in this screen.
     */
    private boolean databaseChange = false;

    private DetailVideoFragmentPagerAdapter detailVideoFragmentPagerAdapter;

    public YouTubePlayerFragment youtubeplayerDetailVideo;

    public ListVideo listRelated;
    public ArrayList<Video> relatedVideos;
    public boolean relatedLoading = true;

    InterstitialAd interstitialAd;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_detail_video);

        // Binding must come before initViews, which reads every bound view field.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // Assumes the info layout and its parent both have a LayoutTransition; otherwise
        // getLayoutTransition returns null and setupAnimation throws.
        setupAnimation();
        video = (Video) getIntent().getSerializableExtra("kVideo");
        // If the stored schema no longer matches, the database is deleted instead of migrated,
        // which drops all saved favorites.
        realmConfig = new RealmConfiguration.Builder(this).deleteRealmIfMigrationNeeded().build();
        realm = Realm.getInstance(realmConfig);

        // The video counts as a favorite only when exactly one row matches its id; zero rows, or
        // duplicates, leave the button unchecked.
        results = realm.where(VideoId.class).equalTo("videoId", video.id).findAll();
        if (results != null) {
            if (results.size() == 1) {
                videoId = results.first();
                isFavorite = true;
                btnDetailVideoFavorite.setChecked(true);
            }
        }

        youtubeplayerDetailVideo = (YouTubePlayerFragment) getFragmentManager()
                .findFragmentById(R.id.youtubeplayerDetailVideo);
        // Initialization is asynchronous and reports back to this activity through
        // onInitializationSuccess or onInitializationFailure.
        youtubeplayerDetailVideo.initialize(getResources().getString(R.string.api_key), this);

        tvDetailVideoTitle.setText(video.snippet.title);
        tvDetailVideoLikeCount.setText(video.statistics.likeCount);
        tvDetailVideoDislikeCount.setText(video.statistics.dislikeCount);
        // viewCount is a string, so it is parsed first; for example "12345" gives "  12,345 views"
        // (padded to width 8), and a non-numeric value throws NumberFormatException.
        tvDetailVideoViewCount.setText(String.format("%,8d views", Long.parseLong(video.statistics.viewCount)));

        detailVideoFragmentPagerAdapter = new DetailVideoFragmentPagerAdapter(getSupportFragmentManager());
        viewpagerDetailVideo.setAdapter(detailVideoFragmentPagerAdapter);

        // The tab strip is attached after the adapter is set because it builds its tabs from the
        // pager's adapter.
        tabDetailVideoTabs.setViewPager(viewpagerDetailVideo);
        onPageChangeListener();

        relatedVideos = new ArrayList<>();
        Boolean runAd = CommonUtils.getSharedPreferences(this).getBoolean("kRunAd", false);

        Random random = new Random();
        if (runAd) {
            // nextInt returns 0 up to kAdsInterstitial minus one, so an ad loads on roughly one
            // launch in kAdsInterstitial when kHideAdsInterstitial lies in that range.
            int i = random.nextInt(Constants.kAdsInterstitial);
            if (i == Constants.kHideAdsInterstitial) {
                loadAdmod();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setupAnimation() {
        LayoutTransition layoutTransition;
        layoutTransition = linearLayoutDetailVideo.getLayoutTransition();
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        ViewGroup linearLayoutDetailVideoParent = (ViewGroup) linearLayoutDetailVideo.getParent();
        LayoutTransition trans = linearLayoutDetailVideoParent.getLayoutTransition();
        trans.enableTransitionType(LayoutTransition.CHANGING);
    }

    private void onPageChangeListener() {
        tabDetailVideoTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On the first tab (Related) the info layout wraps its content; any other tab
                // collapses it to zero height, and the CHANGING transitions set up earlier animate
                // the change.
                if (position == 0) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    linearLayoutDetailVideo.setLayoutParams(layoutParams);
                }
                else {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
                    linearLayoutDetailVideo.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void loadAdmod() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        requestNewInterstitial();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The ad is shown as soon as it loads, interrupting the video screen.
                interstitialAd.show();
            }
        });
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @OnClick({R.id.btnDetailVideoFavorite, R.id.fabDetailVideo})
    public void onClick(View view) {
        // Toggles the favorite: the database row, the button's checked state and isFavorite are
        // changed together so they stay in step.
        if (view.getId() == R.id.btnDetailVideoFavorite) {
            if (isFavorite) {
                deleteFavoriteFromDB();
                btnDetailVideoFavorite.setChecked(false);
                isFavorite = false;
            }
            else {
                saveFavoriteToDB();
                btnDetailVideoFavorite.setChecked(true);
                isFavorite = true;
            }

            // "kReload" is written true only when the toggle count is odd, meaning the favorite
            // state differs from when the screen opened; it is never reset to false here.
            databaseChange = databaseChange ? false : true;
            if (databaseChange) {
                CommonUtils.getSharedPreferences(DetailVideoActivity.this).edit()
                        .putBoolean("kReload", true).commit();
            }
        }
        else if (view.getId() == R.id.fabDetailVideo) {
            // The floating action button simply closes the screen.
            finish();
        }
    }

    private void saveFavoriteToDB() {
        realm.beginTransaction();
        VideoId videoId = new VideoId(video.id);
        // Keep the managed copy so it can be deleted later without reloading
        this.videoId = realm.copyToRealm(videoId);
        realm.commitTransaction();
    }

    private void deleteFavoriteFromDB() {
        realm.beginTransaction();
        // Runs only when isFavorite is true, and every path that sets isFavorite true also sets
        // videoId, so the row is present here.
        videoId.deleteFromRealm();
        realm.commitTransaction();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer,
                                        boolean wasRestored) {
        youTubePlayer.setPlayerStateChangeListener(playerStateChangeListener);
        youTubePlayer.setPlaybackEventListener(playbackEventListener);

        // When the player restored earlier state, loading the video again would restart it, so it
        // only loads on a fresh start.
        if (!wasRestored) {
            youTubePlayer.loadVideo(video.id);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult
            youTubeInitializationResult) {
        // A recoverable error shows the YouTube dialog, and its result comes back through
        // onActivityResult with RECOVERY_DIALOG_REQUEST.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
        else {
            String errorMessage = String.format(getResources().getString(R.string.error_player),
                    youTubeInitializationResult.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retries initialization with the same key whatever the result code, which again ends
            // in one of the two initialization callbacks.
            getYouTubePlayerProvider().initialize(getResources().getString(R.string.api_key), this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm instance opened in initViews; the managed videoId row cannot be used
        // after this.
        realm.close();
    }

    public YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youtubeplayerDetailVideo;
    }

    /**
     * Empty callbacks registered in onInitializationSuccess; playback events are received but
     * ignored.
     */
    private YouTubePlayer.PlaybackEventListener playbackEventListener = new YouTubePlayer.PlaybackEventListener() {
        @Override
        public void onPlaying() {

        }

        @Override
        public void onPaused() {

        }

        @Override
        public void onStopped() {

        }

        @Override
        public void onBuffering(boolean b) {

        }

        @Override
        public void onSeekTo(int i) {

        }
    };

    /**
     * Empty callbacks for player state, including errors; they are registered with the player but
     * take no action.
     */
    private YouTubePlayer.PlayerStateChangeListener playerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {
        @Override
        public void onLoading() {

        }

        @Override
        public void onLoaded(String s) {

        }

        @Override
        public void onAdStarted() {

        }

        @Override
        public void onVideoStarted() {

        }

        @Override
        public void onVideoEnded() {

        }

        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {

        }
    };

    /**
     * Two pages: position 0 is Related and any other position is Social. tabTitles must have at
     * least PAGE_COUNT entries, or getPageTitle throws.
     */
    private class DetailVideoFragmentPagerAdapter extends FragmentPagerAdapter {
        private int PAGE_COUNT = 2;
        private String[] tabTitles = { "Related", "Social" };

        public DetailVideoFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new RelatedFragment();
            }
            else {
                return new SocialFragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
    }
}
