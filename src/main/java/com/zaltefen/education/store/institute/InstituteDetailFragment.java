/*
 * Shows the sections of one institute on top of the shared store fragment base. onCreate reads the
 * institute id from the arguments, and loadData fetches details for that id. A non-null parsed
 * response is kept, turned into a SectionAdapter on the base class's recyclerView, and marks the
 * base loaded flag. The response round-trips through saved state as JSON under one bundle key, so
 * restoreState redraws the list from it. A failure shows the server's status message only when the
 * error body parsed and carries one.
 */
package com.zaltefen.education.store.institute;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltefen.config.Config;
import com.zaltefen.education.store.BaseStoreFragment;
import com.zaltefen.education.store.section.SectionAdapter;
import com.zaltefen.global.Url;
import com.zaltefen.model.Institute;
import com.zaltefen.model.Section;
import com.zaltefen.response.InstituteDetailsResponse;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class InstituteDetailFragment extends BaseStoreFragment {

    /**
     * Read from the EXTRA_INSTITUTE argument; Bundle.getLong gives 0 if the key is missing.
     */
    long instituteId;

    private InstituteDetailsResponse response;

    /**
     * Builds a new adapter on every call, so each load or restore replaces the list instead of
     * updating it.
     */
    private void showSections(ArrayList<Section> sections, Institute institute) {
        SectionAdapter adapter = new SectionAdapter(activity, sections,institute, Config.Page.INSTITUTEDETAIL);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        String url = Url.instituteDetail(instituteId);

        getClient().get(getActivity(), url, new BaseJsonHttpResponseHandler<InstituteDetailsResponse>() {
            @Override
            protected InstituteDetailsResponse parseResponse(String rawJsonData, boolean isFailure) {
                return parseJson(rawJsonData, isFailure);
            }

            protected InstituteDetailsResponse parseJson(String rawJson, boolean isFailure) {
                Gson gson = new Gson();
                return gson.fromJson(rawJson, InstituteDetailsResponse.class);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, InstituteDetailsResponse response) {
                handleSuccess(statusCode, headers, rawJsonResponse, response);
            }

            // Only a non-null body is required here; no success flag is checked before the
            // response is stored and shown.
            public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse, InstituteDetailsResponse response) {
                if (response != null) {
                    InstituteDetailFragment.this.response = response;
                    showSections(response.getSectionList(), response.getInstitute());
                    loaded = true;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonResponse, InstituteDetailsResponse errorResponse) {
                handleFailure(statusCode, headers, throwable, rawJsonResponse, errorResponse);
            }

            public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonResponse, InstituteDetailsResponse errorResponse) {
                if (errorResponse != null && errorResponse.getStatusMessage() != null) {
                    toast(errorResponse.getStatusMessage());
                }
            }
        });
    }

    /**
     * Expects saveState to have stored a non-null response, because the next line dereferences the
     * parsed object.
     */
    @Override
    protected void restoreState(Bundle savedInstanceState, Gson gson) {
        response = gson.fromJson(savedInstanceState.getString("STATE_STORE_FEATURE_RESPONSE"), InstituteDetailsResponse.class);
        showSections(response.getSectionList(), response.getInstitute());
    }

    @Override
    protected void saveState(Bundle saveState, Gson gson) {
        saveState.putString("STATE_STORE_FEATURE_RESPONSE", gson.toJson(response));
    }

    /**
     * getArguments must have been set before the fragment is added, as
     * InstituteDetailsActivity.showFragment does, or args is null here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        instituteId = args.getLong("EXTRA_INSTITUTE");
    }

    /**
     * Sends the analytics name, then lets the base class build the view that provides
     * recyclerView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sendAnalytic("institute.detail");

        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
