/*
 * Fetches one institute's details over HTTP and shows them as a sectioned list in the base store
 * fragment's recycler view. onCreate reads the institute id from the arguments. loadData requests
 * the detail URL for that id, and the success callback keeps the parsed response in details, hands
 * it to SectionAdapter with the institute-detail page type, and sets loaded. saveState writes
 * details as JSON under one bundle key, and restoreState reads the same key back and redraws, so a
 * recreated fragment shows the same data without a new request.
 */
package com.zaltefen.education.store.provider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltefen.config.Config;
import com.zaltefen.education.store.BaseStoreFragment;
import com.zaltefen.education.store.section.SectionAdapter;
import com.zaltefen.global.Url;
import com.zaltefen.response.InstituteDetailsResponse;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class ContentProviderDetailFragment extends BaseStoreFragment {

	/**
	 * Read from the fragment arguments in onCreate; if the key is absent, getLong gives 0.
	 */
	long instituteId;	
	/**
	 * The response currently shown. It is written by the success callback and by restoreState, and
	 * saveState serializes it.
	 */
	private InstituteDetailsResponse details;

	private void showDetails(InstituteDetailsResponse response) {
		recyclerView.setAdapter(new SectionAdapter(activity, response.getSectionList(),
				response.getHighlights(),response.getProvider(),
				Config.Page.INSTITUTEDETAIL));

	}

	@Override
	protected void loadData() {
		String url = Url.contentProviderDetail(instituteId);
		getClient().get(getActivity(), url,
				new BaseJsonHttpResponseHandler<InstituteDetailsResponse>() {

					@Override
					protected InstituteDetailsResponse parseResponse(
							String rawJsonData, boolean isFailure) {
						return new Gson().fromJson(
								rawJsonData, InstituteDetailsResponse.class);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse,
							InstituteDetailsResponse response) {
						// Only a non-null parsed body replaces details, redraws the list and marks
						// the data as loaded; a null body leaves the earlier state as it was.
						if (response != null) {
							details = response;

							showDetails(details);
							loaded = true;
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonData,
							InstituteDetailsResponse response) {
						// Shows the server's status message as a toast when the failed response
						// still parsed and carries one; otherwise the failure passes without any
						// message.
						if (response != null) {
							if (response.getStatusMessage() != null)
								toast(response.getStatusMessage());
						}
					}
				});
	}

	@Override
	protected void restoreState(Bundle savedInstanceState, Gson gson) {
		details = gson.fromJson(
				savedInstanceState.getString("STATE_STORE_FEATURE_RESPONSE"),
				InstituteDetailsResponse.class);
		showDetails(details);
	}

	@Override
	protected void saveState(Bundle outState, Gson gson) {
		outState.putString("STATE_STORE_FEATURE_RESPONSE",
				gson.toJson(details));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instituteId = getArguments().getLong("EXTRA_INSTITUTE");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		sendAnalytic("content.provider.detail");
		return super.onCreateView(inflater, container, savedInstanceState);
	}
}
