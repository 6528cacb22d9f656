/*
 * Shows one institute's courses as a four-column grid beneath a cover-image header. onCreate reads
 * the institute id. onCreateView inflates the grid and the header, adds the header to the grid and
 * registers this fragment as the click listener. loadData fetches the play-box details; a non-null
 * response is stored, fills the grid, shows the cover and sets the loaded flag. The response is
 * saved as JSON, and restoreState redraws both grid and cover from it, while a tapped course cell
 * opens that course's detail screen in market mode.
 */
package com.zaltefen.education.store.institute;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.zaltefen.adapter.MediaGridAdapter;
import com.zaltefen.config.Config;
import com.zaltefen.education.store.BaseStoreFragment;
import com.zaltefen.education.store.course.CourseDetailsActivity;
import com.zaltefen.global.Url;
import com.zaltefen.model.Course;
import com.zaltefen.response.InstituteDetailsPlayBoxResponse;
import com.zaltefen.view.HeaderGridView;
import com.conicle.cimb.prod.R;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class InstituteDetailPlayBoxFragment extends BaseStoreFragment implements AdapterView.OnItemClickListener {

    /**
     * Read from the EXTRA_INSTITUTE argument; Bundle.getLong gives 0 if the key is missing.
     */
    long instituteId;

    private InstituteDetailsPlayBoxResponse response;
    private HeaderGridView gridView;
    private ImageView coverImage;
    private View header;

    /**
     * A null cover hides the image view; otherwise the image loader fetches it into that view. The
     * height is set in both cases to Config.scale times coverRatio, truncated to int; for example,
     * a scale of 1080 and a ratio of 0.5 give 540 px. coverImage comes from onCreateView, so this
     * must run after the view exists.
     */
    private void showCover(String cover) {
        if (cover == null) {
            coverImage.setVisibility(View.GONE);
        } else {
            getImageLoader().displayImage(cover, coverImage);
        }
        //set the image ratio
        coverImage.getLayoutParams().height = (int) ((float) Config.scale * (float) Config.MEDIA_RATIO.coverRatio);
    }

    /**
     * Builds a new MediaGridAdapter on every call, so a reload replaces the grid contents.
     */
    private void showCourses(ArrayList<Course> courses) {
        MediaGridAdapter adapter = new MediaGridAdapter(activity, courses, MediaGridAdapter.GridContentType.COURSE, null);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        String url = Url.instituteDetailPlayBox(instituteId);

        getClient().get(getActivity(), url, new BaseJsonHttpResponseHandler<InstituteDetailsPlayBoxResponse>() {
            @Override
            protected InstituteDetailsPlayBoxResponse parseResponse(String rawJsonData, boolean isFailure) {
                return parseJson(rawJsonData, isFailure);
            }

            protected InstituteDetailsPlayBoxResponse parseJson(String rawJson, boolean isFailure) {
                Gson gson = new Gson();
                return gson.fromJson(rawJson,InstituteDetailsPlayBoxResponse.class);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, InstituteDetailsPlayBoxResponse response) {
                handleSuccess(statusCode, headers, rawJsonResponse, response);
            }

            // The grid is filled before the cover is shown. showCover dereferences the response's
            // institute, so a body without an institute throws there, after the grid is already
            // filled but before loaded is set.
            public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse, InstituteDetailsPlayBoxResponse response) {
                if(response != null) {
                    InstituteDetailPlayBoxFragment.this.response = response;
                    showCourses(response.getCourses());
                    showCover(response.getInstitute().getCover());
                    loaded = true;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonResponse, InstituteDetailsPlayBoxResponse errorResponse) {
                handleFailure(statusCode, headers, throwable, rawJsonResponse, errorResponse);
            }

            // Stays silent unless the error body parsed and carries a status message.
            public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonResponse, InstituteDetailsPlayBoxResponse errorResponse) {
                if (errorResponse != null && errorResponse.getStatusMessage() != null){
                    toast(errorResponse.getStatusMessage());
                }
            }
        });
    }

    /**
     * Expects saveState to have stored a non-null response and onCreateView to have run already,
     * because showCover uses coverImage from the header.
     */
    @Override
    protected void restoreState(Bundle savedInstanceState, Gson gson) {
        response = gson.fromJson(savedInstanceState.getString("STATE_STORE_FEATURE_RESPONSE"),InstituteDetailsPlayBoxResponse.class);
        // The grid and the cover are both rebuilt from saved state.
        showCourses(response.getCourses());
        showCover(response.getInstitute().getCover());
    }

    @Override
    protected void saveState(Bundle saveState, Gson gson) {
        saveState.putString("STATE_STORE_FEATURE_RESPONSE", gson.toJson(response));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        instituteId = args.getLong("EXTRA_INSTITUTE");
    }

    /**
     * The header is inflated without a parent and handed to the grid as a header view. coverImage
     * is found inside it, which is why showCover works only after this method has run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        sendAnalytic("institute.detail");

        View view = inflater.inflate(R.layout.fragment_tutor, container, false);
        header = inflater.inflate(R.layout.view_lesson_header, null);
        gridView = (HeaderGridView) view.findViewById(com.zaltefen.education.R.id.gridview);
        coverImage = (ImageView) header.findViewById(com.zaltefen.education.R.id.imageCover);

        gridView.addHeaderView(header);
        gridView.setOnItemClickListener(this);
        gridView.setClipToPadding(false);
        gridView.setNumColumns(4);

        return view;
    }

    /**
     * Course cells carry a MediaGridAdapter.ViewHolder in their tag, and clicks on views without a
     * tag are ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (view.getTag() != null){
            Course c = ((MediaGridAdapter.ViewHolder) view.getTag()).course;
            CourseDetailsActivity.launchWithMode(activity, c, CourseDetailsActivity.Mode.MARKET);
        }
    }
}
