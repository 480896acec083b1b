/*
 * Playlist screen: it reads the playlist from the intent, looks its id up in a Realm table to show
 * the favorite state, and pages through its videos with PageListener, adding each page to videos.
 * load sets loading and onPage clears it, and the last-row hook asks for a page only when loading
 * is false and the last page has a token, so one page request runs at a time. Toggling the button
 * inserts or deletes the PlaylistId row in one transaction.
 */
package com.oblatro.funnyanimal.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblatro.funnyanimal.R;
import com.oblatro.funnyanimal.commons.CommonUtils;
import com.oblatro.funnyanimal.model.ListVideo;
import com.oblatro.funnyanimal.model.PlaylistId;
import com.oblatro.funnyanimal.model.Video;
import com.oblatro.funnyanimal.service.ApiRequest;
import com.oblatro.funnyanimal.service.PageListener;
import com.oblatro.funnyanimal.ui.adapter.VideoAdapter;
import com.loopj.android.http.RequestParams;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;

/**
 * Shows the videos of the playlist under kVideo, whose id the caller stored under kPlaylistId for
 * loadListDetailPlaylist, and keeps its favorite flag in Realm as DetailVideoActivity does.
 */
public class DetailPlaylistActivity extends AppCompatActivity {

    @BindView(R.id.btnDetailPlaylistFavorite)
    RadioButton btnDetailPlaylistFavorite;
    @BindView(R.id.lvVideo)
    ListView lvVideo;

    public Video playlist;
    public ListVideo listVideo;
    public ArrayList<Video> videos = new ArrayList<>();
    /**
     * Starts true, so the last-row hook cannot ask for a page, or read the still-null listVideo,
     * before the first answer.
     */
    public boolean loading = true;

    private PlaylistId playlistId;
    private Realm realm;
    private boolean isFavorite = false;
    /**
     * Flips on each toggle: true means the favorite now differs from its state when the screen
     * opened.
     */
    private boolean databaseChange = false;
    private ApiRequest apiRequest;
    private VideoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_playlist);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // kVideo is required, and its snippet must be set for the title.
        playlist = (Video) getIntent().getSerializableExtra("kVideo");
        setTitle(playlist.snippet.title);

        // deleteRealmIfMigrationNeeded: after a schema change the stored favorites are wiped
        // instead of the open failing.
        realm = Realm.getInstance(new RealmConfiguration.Builder(this).deleteRealmIfMigrationNeeded().build());
        RealmResults<PlaylistId> results = realm.where(PlaylistId.class).equalTo("playlistId", playlist.id).findAll();
        // Exactly one matching row marks the playlist a favorite, and that row is kept so a toggle
        // can delete it.
        if (results.size() == 1) {
            playlistId = results.first();
            isFavorite = true;
            btnDetailPlaylistFavorite.setChecked(true);
        }

        apiRequest = new ApiRequest(this);
        adapter = new VideoAdapter(this, videos);
        adapter.onLastRow = new Runnable() {
            @Override
            public void run() {
                if (!loading && listVideo.nextPageToken != null)
                    load(listVideo.nextPageToken);
            }
        };
        lvVideo.setAdapter(adapter);
        lvVideo.setOnItemClickListener(adapter);
        // A null token asks for the first page.
        load(null);
    }

    private void load(String pageToken) {
        loading = true;
        apiRequest.loadListDetailPlaylist(new RequestParams("pageToken", pageToken), new PageListener(apiRequest, "video") {
            @Override
            protected void onPage(ListVideo page, ArrayList<Video> rows, String error) {
                loading = false;
                if (rows == null) {
                    Toast.makeText(DetailPlaylistActivity.this, error, Toast.LENGTH_SHORT).show();
                    return;
                }
                listVideo = page;
                // Pages are appended and nothing clears videos, so the list grows as the user
                // scrolls.
                videos.addAll(rows);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm opened in initViews; each getInstance needs a matching close.
        realm.close();
    }

    /**
     * Like the video screen, only an odd number of toggles sets kPlaylistReload.
     */
    @OnClick(R.id.btnDetailPlaylistFavorite)
    public void onClick(View view) {
        // Delete or insert inside one transaction; the managed row returned by copyToRealm is what
        // the next toggle deletes.
        realm.beginTransaction();
        if (isFavorite) {
            playlistId.deleteFromRealm();
        } else {
            playlistId = realm.copyToRealm(new PlaylistId(playlist.id));
        }
        realm.commitTransaction();
        isFavorite = !isFavorite;
        btnDetailPlaylistFavorite.setChecked(isFavorite);

        // Example: on then off leaves databaseChange false, so nothing is written the second time,
        // and the flag set by the first toggle stays true until the favorites page clears it.
        databaseChange = !databaseChange;
        if (databaseChange) {
            CommonUtils.getSharedPreferences(this).edit().putBoolean("kPlaylistReload", true).commit();
        }
    }
}
