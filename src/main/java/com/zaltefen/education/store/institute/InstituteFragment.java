/*
 * Lists content providers in a grid. When the activity is created, the fragment requests the
 * institute endpoint and parses the JSON with Gson into an InstituteResponse. On a successful
 * response it hands the list to showInstitutes, which builds a new InstituteAdapter on the UI
 * thread and updates the count label. Tapping a grid cell reads the InstituteAdapter.ViewHolder
 * stored as the cell's tag and opens InstituteDetailsActivity for that institute. The framework
 * runs onCreateView before onActivityCreated, so the views already exist when the response
 * arrives.
 */
package com.zaltefen.education.store.institute;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltefen.config.App;
import com.zaltefen.config.Config;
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

public class InstituteFragment extends BaseFragment implements AdapterView.OnItemClickListener {

  HeaderGridView gridView;
  View headerView;
  ImageView coverImage;
  TextView countText;

  private void showInstitutes(final ArrayList<Institute> institutes) {
    // The response can arrive after the fragment has been detached, so both checks are needed
    // before getActivity() or getString() is used on the host.
    if (getActivity() != null && isAdded()) {
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (institutes != null) {
            countText.setText(String.format(getString(R.string.total_tutor), institutes.size()));
            // A new adapter is created on every call rather than updated, so each load replaces
            // the whole grid contents.
            gridView.setAdapter(new InstituteAdapter(getActivity(), institutes));
            countText.setText(String.format("%s Content providers", institutes.size()));
          }
        }
      });
    }
  }

  protected void loadInstitutes() {
    String url = Url.INSTITUTE;
    getClient().get(getBaseActivity(), url, new BaseJsonHttpResponseHandler<InstituteResponse>() {
      @Override
      protected InstituteResponse parseResponse(String s, boolean b) {
        return new Gson().fromJson(s, InstituteResponse.class);
      }

      @Override
      public void onSuccess(int i, Header[] headers, String rawJsonResponse, InstituteResponse response) {
        // Only a body whose success flag is set reaches the grid; an unsuccessful one leaves the
        // grid as it was.
        if (response.isSuccess()) {
          showInstitutes(response.getInstituteList());
        }
      }

      @Override
      public void onFailure(int i, Header[] headers, Throwable throwable, String s, InstituteResponse response) {

      }
    });
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // This runs on every onActivityCreated, so the list is fetched again each time the fragment's
    // view is rebuilt.
    loadInstitutes();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_tutor, container, false);
    headerView = inflater.inflate(R.layout.item_tutor_page_header, container, false);
    coverImage = (ImageView) headerView.findViewById(com.zaltefen.education.R.id.imageCover);
    countText = (TextView) rootView.findViewById(com.zaltefen.education.R.id.txt_count);
    coverImage.setImageResource(R.drawable.cover_institute_list);
    gridView = (HeaderGridView) rootView.findViewById(com.zaltefen.education.R.id.gridview);
    countText.setTypeface(App.typeface);
    headerView.setOnClickListener(null);

    // The cover height scales with Config.scale; for example, a scale of 1080 gives 1080 × 0.21875
    // = 236.25, truncated to 236 pixels.
    coverImage.getLayoutParams().height = (int) (Config.scale * 0.21875F);

    // The header is attached only when the display_subject_cover resource flag is true; otherwise
    // the cover is inflated but never shown.
    if(App.appContext.getResources().getBoolean(R.bool.display_subject_cover)) {
      gridView.addHeaderView(headerView);
    }

    gridView.setOnItemClickListener(this);

    return rootView;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Log.e("InstituteAdapter", "onClick");
    // Only cells built by InstituteAdapter carry a ViewHolder tag, so taps on untagged views such
    // as the header are ignored.
    if (view.getTag() != null) {
      InstituteAdapter.ViewHolder holder = (InstituteAdapter.ViewHolder) view.getTag();
      InstituteDetailsActivity.start(getActivity(), holder.institute.getName(), holder.institute.getId());
    }

  }

  @Override
  public void onStart() {
    super.onStart();
    // This is reported on every onStart, so returning to the screen is counted again.
    sendAnalytic("institute");
  }
}
