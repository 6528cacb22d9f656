/*
 * Shows the reviews of one course or program. start packs the item kind and id into the launching
 * Intent, and onCreate reads them back and requests page 1. The JSON reply is parsed with Gson
 * into a ReviewResponse, which is handed to ReviewAdapter. The list is built only once a
 * successful reply arrives, so the screen stays empty after a failed or rejected request.
 */
package com.zaltefen.education.store.course.review;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zaltefen.education.R;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.response.ReviewResponse;
import com.zaltefen.view.DividerItemDecoration;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class ReviewActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private ReviewAdapter adapter;
    private String classType;
    private String itemId;
    private int page;

    private ReviewResponse response;

    /**
     * Reads the values that start put into the Intent; with no extras, both stay null and the
     * action bar title is not set.
     */
    private void readArguments() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            classType = bundle.getString("EXTRA_CLASS");
            itemId = bundle.getString("EXTRA_ID");
            setupActionBar("Reviews");
        }
    }

    private void loadReviews(int page) {
        String url;

        // Any classType other than "course", compared ignoring case, is treated as a program.
        if(classType.equalsIgnoreCase("course")) {
            url = Url.getCourseReview(itemId, page);
        } else {
            url = Url.getProgramReview(itemId, page);
        }

        // The loading indicator is switched off again in both the success and the failure
        // callback.
        setLoading(true);
        getClient().get(this, url, new BaseJsonHttpResponseHandler<ReviewResponse>() {
            @Override
            protected ReviewResponse parseResponse(String s, boolean b) {
                return new Gson().fromJson(s, ReviewResponse.class);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s, ReviewResponse reviewResponse) {
                // A reply that parsed but reports failure shows the server's status message
                // instead of a list.
                if(reviewResponse.isSuccess()) {
                    response = reviewResponse;
                    setupList();
                } else {
                    toast(reviewResponse.getStatusMessage());
                }
                setLoading(false);
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s, ReviewResponse reviewResponse) {
                toast("Unable to load reviews");
                setLoading(false);
            }
        });
    }

    public static void start(Activity activity, String classType, String id) {
        Intent intent = new Intent(activity, ReviewActivity.class);
        intent.putExtra("EXTRA_CLASS", classType);
        intent.putExtra("EXTRA_ID", id);
        activity.startActivity(intent);
    }

    /**
     * Builds the list anew from the stored response each time it is called; the divider follows
     * the default vertical orientation of a fresh LinearLayoutManager.
     */
    private void setupList() {
        recyclerView = (RecyclerView) findViewById(R.id.rvReview);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, new LinearLayoutManager(this).getOrientation()));
        adapter = new ReviewAdapter(this, response);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.conicle.cimb.prod.R.layout.activity_review);
        readArguments();

        // Only page 1 is requested here.
        page = 1;
        loadReviews(page);
    }
}
