/*
 * Shows the content providers from one list request in a grid, with an optional cover header, and
 * opens a provider's detail screen when one is tapped. onCreateView inflates the layout and wires
 * up the header, the count label and the grid. onActivityCreated then starts the request, so the
 * views exist before any result arrives. A successful response is posted to the UI thread, which
 * fills the grid with an InstituteAdapter and sets the count label. A failed request changes
 * nothing on screen.
 */
package com.zaltefen.education.store.provider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltefen.config.App;
import com.zaltefen.config.Config;
import com.zaltefen.education.store.institute.InstituteAdapter;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseFragment;
import com.zaltefen.model.Institute;
import com.zaltefen.response.InstituteResponse;
import com.zaltefen.view.HeaderGridView;
import com.conicle.cimb.prod.R;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class ContentProviderFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {

	/**
	 * The header and cover image are created in onCreateView; the header is attached to the grid
	 * only when the display_subject_cover flag is true.
	 */
	View headerView;
	ImageView coverImage;
	TextView countText;
	HeaderGridView gridView;

	private void showProviders(final ArrayList<Institute> providers) {
		// The callback can arrive after the fragment is detached; this check keeps getActivity()
		// and getString from being used without an attached fragment.
		if (getActivity() != null && isAdded()) {

			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (providers != null) {

						// The first text is the formatted resource string with the count filled
						// in. The literal text set after the adapter replaces it, so for 12
						// providers "12 Content providers" is what stays on screen.
						countText.setText(String.format(
								getString(R.string.total_tutor),
								providers.size()));
						gridView.setAdapter(new InstituteAdapter(
								getActivity(), providers));
						countText.setText("" + providers.size() + " Content providers");
					}
				}
			});
		}
	}

	protected void loadProviders() {

		String url = Url.PROVIDER;
		getClient().get(getBaseActivity(), url,
				new BaseJsonHttpResponseHandler<InstituteResponse>() {

					@Override
					protected InstituteResponse parseResponse(
							String rawJsonData, boolean isFailure) {
						return new Gson().fromJson(rawJsonData,
								InstituteResponse.class);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, InstituteResponse response) {

						// Needs both a parsed body and its success flag; in any other case the
						// grid is left as it was.
						if (response != null && response.isSuccess()) {
							showProviders(response.getProviderList());

						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonData,
							InstituteResponse response) {

					}
				});

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		loadProviders();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Removes any menu items already added, so this screen shows no options menu.
		menu.clear();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Without this call onCreateOptionsMenu is never called, and that is where the menu gets
		// cleared.
		setHasOptionsMenu(true);

		View root = inflater
				.inflate(R.layout.fragment_tutor, container, false);
		headerView = inflater.inflate(R.layout.item_tutor_page_header,
				container, false);

		coverImage = (ImageView) headerView.findViewById(com.zaltefen.education.R.id.imageCover);
		countText = (TextView) root.findViewById(com.zaltefen.education.R.id.txt_count);

		coverImage.setImageResource(R.drawable.cover_institute_list);
		gridView = (HeaderGridView) root.findViewById(com.zaltefen.education.R.id.gridview);
		countText.setTypeface(App.typeface);

		// setOnClickListener makes the view clickable even with a null listener, so taps on the
		// header are taken in and do nothing.
		headerView.setOnClickListener(null);
		// The cover height is a fixed fraction of Config.scale and is set before the header is
		// added to the grid.
		coverImage.getLayoutParams().height = (int) (Config.scale * 0.21875F);

		if (App.appContext.getResources().getBoolean(
				R.bool.display_subject_cover)) {
			gridView.addHeaderView(headerView);
		}

		gridView.setOnItemClickListener(this);

		return root;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Only tagged views are handled. The tag is cast to InstituteAdapter's ViewHolder, whose
		// institute supplies the name and id for the detail screen.
		if (v.getTag() != null) {
			InstituteAdapter.ViewHolder holder = (InstituteAdapter.ViewHolder) v
					.getTag();
			ContentProviderDetailsActivity.start(getActivity(),
					holder.institute.getName(), holder.institute.getId());

		}
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		// Sent on every start, so coming back to this screen records the event again.
		sendAnalytic("provider");
	}
}
