/*
 * Shows the store's featured sections. loadData requests Url.FEATURE, parses the JSON with Gson
 * into a StoreFeaturedResponse and hands its sections and highlights to a SectionAdapter on the
 * inherited recycler view. The response is kept so that saveState can write it out as JSON and
 * restoreState can rebuild the list without a new request. The options menu adds a search box
 * whose submitted query opens SearchResultActivity.
 */
package com.zaltefen.education.store.featured;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.zaltefen.config.App;
import com.zaltefen.config.Config;
import com.zaltefen.education.home.HomeActivity;
import com.zaltefen.education.store.BaseStoreFragment;
import com.zaltefen.education.store.SearchResultActivity;
import com.zaltefen.education.store.section.SectionAdapter;
import com.zaltefen.global.Url;
import com.zaltefen.model.Highlight;
import com.zaltefen.model.Section;
import com.zaltefen.response.StoreFeaturedResponse;
import com.conicle.cimb.prod.R;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class FeaturedFragment extends BaseStoreFragment {
    private StoreFeaturedResponse storeResponse;

    /**
     * A new SectionAdapter, tagged as the featured page, replaces any previous one.
     */
    private void showSections(ArrayList<Section> sections, ArrayList<Highlight> highlights) {
        recyclerView.setAdapter(new SectionAdapter(activity, sections, highlights, Config.Page.FEATURED));
    }

    @Override
    protected void loadData() {
        String url = Url.FEATURE;
        getClient().get(getActivity(), url, new BaseJsonHttpResponseHandler<StoreFeaturedResponse>() {
            @Override
            protected StoreFeaturedResponse parseResponse(String s, boolean b) {
                return new Gson().fromJson(s, StoreFeaturedResponse.class);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s, StoreFeaturedResponse response) {
                // loaded, inherited from BaseStoreFragment, is set only after a successful reply
                // has been shown.
                if(response.isSuccess()) {
                    storeResponse = response;
                    showSections(response.getSectionList(), response.getHighlights());
                    loaded = true;
                } else {
                    toast(response.getStatusMessage());
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s, StoreFeaturedResponse response) {
                // A failed request stays silent unless the parsed body carries a status message.
                if(response != null && response.getStatusMessage() != null) {
                    toast(response.getStatusMessage());
                }
            }
        });
    }

    @Override
    protected void restoreState(Bundle savedInstanceState, Gson gson) {
        storeResponse = gson.fromJson(savedInstanceState.getString("STATE_STORE_FEATURE_RESPONSE"), StoreFeaturedResponse.class);
        // storeResponse is null when nothing usable was saved, so the list is rebuilt only from a
        // stored response.
        if(storeResponse != null) {
            showSections(storeResponse.getSectionList(), storeResponse.getHighlights());
        }
    }

    @Override
    protected void saveState(Bundle outState, Gson gson) {
        outState.putString("STATE_STORE_FEATURE_RESPONSE", gson.toJson(storeResponse));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_home, menu);
        Context context = getContext();
        // The search view is tied to the searchable configuration of the hosting activity's
        // component.
        SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);

        MenuItem searchItem = menu.findItem(com.zaltefen.education.R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setQueryHint(getString(R.string.search_hint));
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getBaseActivity().getComponentName()));

        // The query text field is looked up by id inside the search view so that its font and size
        // can be changed below.
        SearchView.SearchAutoComplete autoCompleteTextView = (SearchView.SearchAutoComplete)searchView.findViewById(com.zaltefen.education.R.id.search_src_text);
        // When the menu item exists, searchView is fetched again from the item itself and then
        // given the searchable info and the query listener.
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getBaseActivity().getComponentName()));
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String s) {
                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(String s) {
                    SearchResultActivity.start(getContext(), s);
                    return true;
                }
            });
        }
        // The query field uses the shared App.typeface at 24 scaled pixels.
        autoCompleteTextView.setTypeface(App.typeface);
        autoCompleteTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sendAnalytic("feature");
        // Without this call, the fragment's onCreateOptionsMenu would not be invoked; the
        // analytics event above is sent each time the view is created.
        setHasOptionsMenu(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("Page", "FEATURED");
        // Records the featured page in the shared Config.defaultPage each time the fragment
        // resumes, after a debug log line.
        Config.defaultPage = HomeActivity.Page.FEATURED;
    }
}
