/*
 * Builds a grid screen topped by a fixed cover image. onCreateView inflates the fragment layout
 * and a separate header view, sizes the cover from shared Config values and adds it as the grid's
 * header. onResume records the subject page as the shared default page, and onStart sends a
 * "campaign" analytics event.
 */
package com.zaltefen.education.store.featured;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zaltefen.config.Config;
import com.zaltefen.education.home.HomeActivity;
import com.zaltefen.global.baseclass.BaseFragment;
import com.zaltefen.view.HeaderGridView;
import com.conicle.cimb.prod.R;

public class CampaignFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    ImageView coverImage;
    HeaderGridView gridView;
    View headerView;

    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_campaign, container, false);
        headerView = inflater.inflate(R.layout.item_subject_page_header, container, false);
        // Passing null clears any click listener on the header view.
        headerView.setOnClickListener(null);
        coverImage = (ImageView) headerView.findViewById(com.zaltefen.education.R.id.imageCover);
        coverImage.setImageResource(R.drawable.cover_subject_list);

        progressBar = (ProgressBar) view.findViewById(com.zaltefen.education.R.id.progressbar);

        // The height is written straight into the cover's existing layout params: Config.scale
        // times the banner ratio, truncated to an int.
        ViewGroup.LayoutParams params = coverImage.getLayoutParams();
        params.height = (int)(Config.scale * Config.MEDIA_RATIO.bannerRatio);
        gridView = (HeaderGridView) view.findViewById(com.zaltefen.education.R.id.gridview);
        gridView.addHeaderView(headerView);
        gridView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onResume() {
        super.onResume();
        Config.defaultPage = HomeActivity.Page.SUBJECT;
    }

    @Override
    public void onStart() {
        super.onStart();
        sendAnalytic("campaign");
    }
}
