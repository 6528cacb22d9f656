/*
 * Lists all tutors in a grid inside a host activity. onCreateView builds the grid, adds a cover
 * header only when a resource flag allows it, and starts an HTTP request for the tutor list. A
 * successful reply is handed to showTutors, which installs a new TutorGridAdapter on the UI
 * thread. Tapping a tutor opens its details screen, and resuming the fragment records the tutor
 * page as the default page in Config.
 */
package com.zaltefen.education.store.tutor;

import android.os.Bundle;
import android.util.Log;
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
import com.zaltefen.education.home.HomeActivity;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseFragment;
import com.zaltefen.model.Tutor;
import com.zaltefen.response.TutorResponse;
import com.zaltefen.view.HeaderGridView;
import com.conicle.cimb.prod.R;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class TutorFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	View headerView;
	ImageView coverImage;
	TextView countText;
	HeaderGridView gridView;


	// refresh gridview
	private void showTutors(final ArrayList<Tutor> tutors) {
		// The HTTP callback can arrive after the fragment is detached, when there is no activity
		// to post to and getString would fail, so such results are dropped.
		if(getActivity() == null || !isAdded()) return;
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (tutors != null) {
                    // Checked again inside the runnable because the fragment may be detached
                    // between posting and running.
                    if (isAdded()) {
                        countText.setText(String.format(getString(R.string.total_tutor), tutors.size()));
                    }

					TutorGridAdapter adapter = new TutorGridAdapter(getActivity(), tutors);
					gridView.setAdapter(adapter);
					// This overwrites the localized text set just above, so the literal English
					// label is what ends up on screen.
					countText.setText(String.format("%s Instructors", tutors.size()));
				}
			}
		});
	}

	protected void loadTutors() {
		String url = Url.TUTOR;
		getClient().get(getBaseActivity(), url, new BaseJsonHttpResponseHandler<TutorResponse>(){

			@Override
			protected TutorResponse parseResponse(String s, boolean b) throws Throwable {
				Gson gson = new Gson();
				return gson.fromJson(s, TutorResponse.class);
			}

			@Override
			public void onSuccess(int i, Header[] headers, String s, TutorResponse tutorResponse) {
				if (tutorResponse.isSuccess()) {
					showTutors(tutorResponse.getTutorList());
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, Throwable throwable, String s, TutorResponse tutorResponse) {
				// Failures are ignored: the grid keeps whatever it showed before, which is nothing
				// on a first load.
				return;
			}
		});
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Clearing removes any items the host activity added, so this screen shows no options menu
		// items.
		menu.clear();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		View view = inflater.inflate(R.layout.fragment_tutor, container, false);

		headerView = inflater.inflate(R.layout.item_tutor_page_header, container, false);
		coverImage = (ImageView)headerView.findViewById(com.zaltefen.education.R.id.imageCover);
		countText = (TextView)view.findViewById(com.zaltefen.education.R.id.txt_count);
		countText.setTypeface(App.typeface);
		gridView = (HeaderGridView) view.findViewById(com.zaltefen.education.R.id.gridview);
		headerView.setOnClickListener(null);
		// The height is Config.scale times a fixed factor, truncated; a scale of 1080 gives 236
		// pixels.
		coverImage.getLayoutParams().height = (int)(Config.scale * 0.21875F);
		// When the flag is false the inflated header stays unused, though its cover height has
		// already been set.
		if (App.appContext.getResources().getBoolean(R.bool.display_tutor_cover)) {
			gridView.addHeaderView(headerView);
		}

		sendAnalytic("tutor");
		// Called on each view creation, so recreating the view fetches the list again.
		loadTutors();

		coverImage.setOnClickListener(null);
		coverImage.setOnFocusChangeListener(null);
		gridView.setOnItemClickListener(this);

		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		Log.e("TutorGridAdapter", "onClick");
		// The header carries no tag, so taps on the cover header are ignored here.
		if (view.getTag() != null) {
			Tutor tutor = ((TutorGridAdapter.ViewHolder) view.getTag()).tutor;
			TutorDetailsActivity.start(getActivity(), tutor.getId());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("Page", "TUTOR");
		Config.defaultPage = HomeActivity.Page.TUTOR;
	}

}
