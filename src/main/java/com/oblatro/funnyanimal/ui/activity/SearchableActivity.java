/*
 * Search results screen: on an ACTION_SEARCH intent it reads the query and the stored kType, then
 * pages through ApiRequest.search. It passes that type both as the request's type parameter and to
 * PageListener, so the ids found are fetched as full videos or playlists. Each page is added to
 * results, and loading together with listSearch gates the next-page request from the last-row
 * hook. Any other action leaves the list empty and asks for nothing.
 */
package com.oblatro.funnyanimal.ui.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblatro.funnyanimal.R;
import com.oblatro.funnyanimal.commons.CommonUtils;
import com.oblatro.funnyanimal.model.ListVideo;
import com.oblatro.funnyanimal.model.Video;
import com.oblatro.funnyanimal.service.ApiRequest;
import com.oblatro.funnyanimal.service.PageListener;
import com.oblatro.funnyanimal.ui.adapter.VideoAdapter;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * Lists what ApiRequest.search finds for the query of an ACTION_SEARCH intent: videos or
 * playlists, as the kType that MainActivity's pages write says; paged.
 */
public class SearchableActivity extends AppCompatActivity {

    @BindView(R.id.lvVideo)
    ListView lvVideo;

    public ListVideo listSearch;
    public ArrayList<Video> results = new ArrayList<>();
    /**
     * Starts true, so the last-row hook asks for no page before the first answer.
     */
    public boolean loading = true;

    private String query, type;
    private ApiRequest apiRequest;
    private VideoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_video);
        ButterKnife.bind(this);

        apiRequest = new ApiRequest(this);
        adapter = new VideoAdapter(this, results);
        adapter.onLastRow = new Runnable() {
            @Override
            public void run() {
                if (!loading && listSearch.nextPageToken != null)
                    load(listSearch.nextPageToken);
            }
        };
        lvVideo.setAdapter(adapter);
        lvVideo.setOnItemClickListener(adapter);

        if (Intent.ACTION_SEARCH.equals(getIntent().getAction())) {
            query = getIntent().getStringExtra(SearchManager.QUERY);
            // Defaults to video when no page has stored kType yet.
            type = CommonUtils.getSharedPreferences(this).getString("kType", "video");
            setTitle(query);
            load(null);
        }
    }

    private void load(String pageToken) {
        loading = true;
        // Every page sends q and type again; the first call passes a null token.
        RequestParams params = new RequestParams("pageToken", pageToken);
        params.put("q", query);
        params.put("type", type);
        apiRequest.search(params, new PageListener(apiRequest, type) {
            @Override
            protected void onPage(ListVideo page, ArrayList<Video> rows, String error) {
                loading = false;
                if (rows == null) {
                    Toast.makeText(SearchableActivity.this, error, Toast.LENGTH_SHORT).show();
                    return;
                }
                listSearch = page;
                // Each page's rows are added to results, which the adapter reads directly.
                results.addAll(rows);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
