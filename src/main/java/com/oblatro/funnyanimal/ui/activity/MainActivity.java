/*
 * Hosts the main screen: a drawer, a toolbar with a search action, and a four-page pager (Home,
 * Playlist, Favorite, Setting) with an icon tab strip and radio buttons shown per page. onCreate
 * binds the views with ButterKnife, and initViews then wires the drawer and page listeners, sets
 * the pager adapter, creates the video lists and opens a Realm that onDestroy closes. A pick in
 * the drawer moves the pager. Each page change then syncs the drawer check, the toolbar title, the
 * radio-button and search visibility and the kType preference.
 */
package com.oblatro.funnyanimal.ui.activity;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblatro.funnyanimal.R;
import com.oblatro.funnyanimal.commons.CommonUtils;
import com.oblatro.funnyanimal.model.ListVideo;
import com.oblatro.funnyanimal.model.Video;
import com.oblatro.funnyanimal.ui.fragment.FavotiteFragment;
import com.oblatro.funnyanimal.ui.fragment.HomeFragment;
import com.oblatro.funnyanimal.ui.fragment.PlaylistFragment;
import com.oblatro.funnyanimal.ui.fragment.SettingFragment;
import com.astuetz.PagerSlidingTabStrip;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    @BindView(R.id.drawerMain)
    DrawerLayout drawerMain;
    @BindView(R.id.contentMain)
    CoordinatorLayout contentMain;
    @BindView(R.id.appbarMain)
    AppBarLayout appbarMain;
    @BindView(R.id.toolbarMain)
    public Toolbar toolbarMain;
    @BindView(R.id.tabMainTabs)
    PagerSlidingTabStrip tabMainTabs;
    @BindView(R.id.viewpagerMain)
    ViewPager viewPagerMain;
    @BindView(R.id.navViewMain)
    NavigationView navViewMain;
    @BindView(R.id.radioGroupHome)
    public RadioGroup radioGroupHome;
    @BindView(R.id.radbtnHomeNewest)
    public RadioButton radbtnHomeNewest;
    @BindView(R.id.radbtnHomeHottest)
    public RadioButton radbtnHomeHottest;
    @BindView(R.id.radioGroupFavorite)
    public RadioGroup radioGroupFavorite;
    @BindView(R.id.radbtnFavoriteVideo)
    public RadioButton radbtnFavoriteVideo;
    @BindView(R.id.radbtnFavoritePlaylist)
    public RadioButton radbtnFavoritePlaylist;


    private MainFragmentPagerAdapter mainFragmentPagerAdapter;

    public ListVideo newestListVideo, hottestListVideo, listChannel, listPlaylist;
    public ArrayList<Video> newestVideos, hottestVideos, channels, playlists, favoriteVideos, favoritePlaylist;

    /**
     * Each page's pair starts as not yet loaded but loading.
     */
    public boolean newestLoaded = false, newestLoading = true;
    public boolean hottestLoaded = false, hottestLoading = true;
    public boolean channelLoaded = false, channelLoading = true;
    public boolean playlistLoaded = false, playlistLoading = true;
    public boolean favoriteVideoLoaded = false, favoriteVideoLoading = true;
    public boolean favoritePlaylistLoaded = false, favoritePlaylistLoading = true;

    /**
     * The adapter returns this same instance for page 2, and onAttachFragment takes the one that
     * the fragment manager restores, so this field refers to the Favorite page the pager shows.
     */
    public FavotiteFragment favotiteFragment;

    public Realm realm;
    public RealmConfiguration realmConfig;

    /**
     * Assigned only in onCreateOptionsMenu. A pager restored after rotation runs onPageSelected
     * before that, so it skips a null item; onPause relies on the menu having been created first.
     */
    MenuItem searchItem;
    SearchView searchView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come after setContentView so the views exist, and before initViews, which
        // uses them.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {

        // Colouring the status bar needs API 21; older versions keep the theme's colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.holo_red_dark));
        }

        setSupportActionBar(toolbarMain);
        ActionBar actionBar = getSupportActionBar();
        // The up indicator shows a menu icon, and onOptionsItemSelected opens the drawer when it
        // is tapped.
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Home at position 0 is shown first, so kType starts as video, matching what
        // onPageSelected writes for position 0; commit writes synchronously.
        CommonUtils.getSharedPreferences(this).edit().putString("kType", "video").commit();

        // Only installs the drawer listener; no item is selected here.
        onNavigationItemSelected();

        navViewMain.setCheckedItem(R.id.navHome);
        getSupportActionBar().setTitle("Home");

        // FragmentPagerAdapter keeps the fragments it creates in the fragment manager, so getItem
        // runs once per page and not on every swipe.
        mainFragmentPagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager());

        viewPagerMain.setAdapter(mainFragmentPagerAdapter);
        // setViewPager comes before onPageChangeListener, which registers through the strip, and
        // the strip forwards the pager's events to that listener.
        tabMainTabs.setViewPager(viewPagerMain);

        onPageChangeListener();

        newestVideos = new ArrayList<>();
        hottestVideos = new ArrayList<>();
        channels = new ArrayList<>();
        playlists = new ArrayList<>();

        // On a fresh start the field is null and a new fragment is made for getItem; after
        // recreation, onAttachFragment has already taken the restored one during super.onCreate,
        // and it is kept.
        if (favotiteFragment == null) favotiteFragment = new FavotiteFragment();
        favoriteVideos = new ArrayList<>();
        favoritePlaylist = new ArrayList<>();

        // deleteRealmIfMigrationNeeded discards the stored data instead of failing when the schema
        // changes.
        realmConfig = new RealmConfiguration.Builder(this).deleteRealmIfMigrationNeeded().build();
        // Opened once on the main thread; the single close in onDestroy balances it.
        realm = Realm.getInstance(realmConfig);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof FavotiteFragment) favotiteFragment = (FavotiteFragment) fragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    private void onNavigationItemSelected() {
        navViewMain.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                menuItem.setChecked(true);
                // Items map to pager positions 0 to 3 in the adapter's order; an id not listed
                // leaves the page unchanged but still closes the drawer.
                switch (menuItem.getItemId()) {
                    case R.id.navHome:
                        viewPagerMain.setCurrentItem(0);
                        break;
                    case R.id.navPlaylist:
                        viewPagerMain.setCurrentItem(1);
                        break;
                    case R.id.navFavorite:
                        viewPagerMain.setCurrentItem(2);
                        break;
                    case R.id.navSetting:
                        viewPagerMain.setCurrentItem(3);
                        break;
                }
                drawerMain.closeDrawers();
                // Returning true marks the item as handled so it is shown selected.
                return true;
            }
        });
    }

    private void onPageChangeListener() {

        tabMainTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any open search is collapsed on every page change, before the search item is
                // shown or hidden for the new page.
                if (searchItem != null) searchItem.collapseActionView();
                // Position 0 shows the Home newest/hottest buttons and hides the Favorite pair;
                // positions 1 and 3 hide all four; position 2 shows only the Favorite pair.
                if (position == 0) {
                    navViewMain.setCheckedItem(R.id.navHome);
                    toolbarMain.setTitle("Home");
                    radbtnHomeNewest.setVisibility(View.VISIBLE);
                    radbtnHomeHottest.setVisibility(View.VISIBLE);
                    radbtnFavoriteVideo.setVisibility(View.GONE);
                    radbtnFavoritePlaylist.setVisibility(View.GONE);
                    // kType is set to video for Home and playlist for Playlist; Favorite and
                    // Setting leave it unchanged, so after going from Home to Favorite it still
                    // reads video.
                    CommonUtils.getSharedPreferences(MainActivity.this).edit().putString("kType", "video").commit();
                    if (searchItem != null) searchItem.setVisible(true);
                } else {
                    radbtnHomeNewest.setVisibility(View.GONE);
                    radbtnHomeHottest.setVisibility(View.GONE);
                    if (position == 1) {
                        radbtnFavoriteVideo.setVisibility(View.GONE);
                        radbtnFavoritePlaylist.setVisibility(View.GONE);
                        navViewMain.setCheckedItem(R.id.navPlaylist);
                        toolbarMain.setTitle("Playlist");
                        CommonUtils.getSharedPreferences(MainActivity.this).edit().putString("kType", "playlist").commit();
                        if (searchItem != null) searchItem.setVisible(true);
                    } else if (position == 2) {
                        radbtnFavoriteVideo.setVisibility(View.VISIBLE);
                        radbtnFavoritePlaylist.setVisibility(View.VISIBLE);
                        navViewMain.setCheckedItem(R.id.navFavorite);
                        toolbarMain.setTitle("Favorite");
                        if (searchItem != null) searchItem.setVisible(false);
                    } else if (position == 3) {
                        radbtnFavoriteVideo.setVisibility(View.GONE);
                        radbtnFavoritePlaylist.setVisibility(View.GONE);
                        navViewMain.setCheckedItem(R.id.navSetting);
                        toolbarMain.setTitle("Setting");
                        if (searchItem != null) searchItem.setVisible(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        searchItem = menu.findItem(R.id.search);
        // Search shows on Home and Playlist alone, as onPageSelected sets it.
        searchItem.setVisible(viewPagerMain.getCurrentItem() < 2);
        // The cast expects the menu item's action view to be the support SearchView.
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(this);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Searchable info from SearchableActivity's component sets where the view sends submitted
        // queries.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(new ComponentName(this, SearchableActivity.class)));
        // The query field stays expanded in the action view instead of showing as just an icon.
        searchView.setIconifiedByDefault(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home button carries the menu icon set in initViews, so a tap opens the drawer
            // from its start edge; the call still passes on to super.
            drawerMain.openDrawer(Gravity.START);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView, which with its searchable info sends
        // the query to SearchableActivity.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Collapses any open search so it is closed when the user returns.
        searchItem.collapseActionView();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves typing to the SearchView's default handling.
        return false;
    }


    private class MainFragmentPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.IconTabProvider {

        /**
         * Four pages, matching the four tab icons and the four drawer items.
         */
        private int PAGE_COUNT = 4;
        private int tab_icon[] = {R.drawable.btn_home, R.drawable.btn_playlist, R.drawable.btn_favorite, R.drawable.btn_setting};

        public MainFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Home, Playlist and Setting are created new on each call, while position 2 returns
            // the shared favotiteFragment; any position other than 0, 1 or 2 yields a
            // SettingFragment.
            return position == 0 ? new HomeFragment() :
                    position == 1 ? new PlaylistFragment() :
                            position == 2 ? favotiteFragment :
                                    new SettingFragment();
        }

        @Override
        public int getPageIconResId(int position) {
            // Indexed by page position, so valid only for 0 to 3, as getCount allows.
            return tab_icon[position];
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

    }
}
