/*
 * Shows a speaker's image through the universal image loader and opens the tutor's details on a
 * tap. The Tutor travels as the image's tag: setLiveTag stores it and onClick reads it back, so
 * setLiveTag must run before the image is tapped.
 */
package com.zaltefen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltefen.education.R;
import com.zaltefen.education.store.tutor.TutorDetailsActivity;
import com.zaltefen.model.Tutor;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Round image of one speaker in a speaker list. A tap opens the details of the tutor set by
 * setLiveTag.
 */
public class LiveSpeakerView extends BaseCustomViewGroup implements View.OnClickListener {

    @BindView(R.id.image_speaker)
    CircleImageView imageSpeaker;

    public LiveSpeakerView(Context context) {
        super(context);
        init();
    }

    public LiveSpeakerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), com.conicle.cimb.prod.R.layout.view_live_speaker, this);
        // Binding after inflation fills imageSpeaker, which the click listener is attached to.
        ButterKnife.bind(this);
        imageSpeaker.setOnClickListener(this);
    }

    public void setLiveTag(Tutor tutor) {
        imageSpeaker.setTag(tutor);
    }

    public void setLiveImage(String url) {
        ImageLoader.getInstance().displayImage(url, imageSpeaker);
    }

    @Override
    public void onClick(View v) {
        // Only the tutor's id is passed to the details screen.
        TutorDetailsActivity.start(getContext(), ((Tutor) v.getTag()).getId());
    }
}
