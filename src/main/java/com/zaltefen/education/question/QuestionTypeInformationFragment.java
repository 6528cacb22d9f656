/*
 * Shows one informational section of questions: a title, two text blocks, and either an image or a
 * video thumbnail with a play button. newInstance wraps the SectionQuestion into the arguments
 * under "SECTION_ITEM". onCreateView then runs initViews, which unwraps it and finds the views,
 * and populateViews, which fills or hides each one. Tapping the play button opens
 * QuestionVideoActivity with the video URL. The item is saved under the same key and read back in
 * onActivityCreated, and the instance is retained when the activity is re-created.
 */
package com.zaltefen.education.question;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltefen.config.App;
import com.zaltefen.education.R;
import com.zaltefen.global.baseclass.BaseFragment;
import com.zaltefen.model.SectionQuestion;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.parceler.Parcels;

public class QuestionTypeInformationFragment extends BaseFragment {


    public TextView titleView;
    TextView content1View;
    TextView content2View;
    FrameLayout contentFrame;
    ImageView contentImage;
    ImageView playButton;

    SectionQuestion sectionQuestion;

    public QuestionTypeInformationFragment() {
    }

    /**
     * The way to create this fragment, since initViews reads the item only from the arguments.
     */
    public static QuestionTypeInformationFragment newInstance(SectionQuestion item){
        QuestionTypeInformationFragment questionTypeInformationFragment = new QuestionTypeInformationFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("SECTION_ITEM", Parcels.wrap(item));
        questionTypeInformationFragment.setArguments(bundle);
        return questionTypeInformationFragment;
    }
    private void populateViews() {
        // Empty or null text hides the matching view instead of showing a blank one; the same rule
        // holds for both content blocks.
        if (!TextUtils.isEmpty(sectionQuestion.getNameSectionQuestion())){
            titleView.setText(sectionQuestion.getNameSectionQuestion());
        }
        else{
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(sectionQuestion.getContent1SectionQuestion())){
            content1View.setText(sectionQuestion.getContent1SectionQuestion());
        }
        else{
            content1View.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(sectionQuestion.getContent2SectionQuestion())){
            content2View.setText(sectionQuestion.getContent2SectionQuestion());
        }
        else{
            content2View.setVisibility(View.GONE);
        }
        // An image URL wins over a video: with both set, only the image is shown, and the play
        // button keeps whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(sectionQuestion.getImageSectionQuestion())){
            ImageLoader.getInstance().displayImage(sectionQuestion.getImageSectionQuestion(), contentImage);
            contentImage.setVisibility(View.VISIBLE);
        }
        else{
            if (!TextUtils.isEmpty(sectionQuestion.getVideoSectionQuestion())){
                // Shows the video's thumbnail URL, not the video URL, in the image view.
                ImageLoader.getInstance().displayImage(sectionQuestion.getVideoThumbSectionQuestion(), contentImage);

                contentImage.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.VISIBLE);
                playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the fixed title "Video" together with the section's video URL.
                        QuestionVideoActivity.start(getBaseActivity(), sectionQuestion.getVideoSectionQuestion(), "Video");
                    }
                });
            }
            else{
                // With neither an image nor a video, the whole image view is hidden.
                contentImage.setVisibility(View.GONE);
            }
        }
    }

    private void initViews(View v) {
        Bundle bundle = getArguments();
        if (bundle != null){
            sectionQuestion = Parcels.unwrap(bundle.getParcelable("SECTION_ITEM"));
        }
        titleView = (TextView)v.findViewById(R.id.txt_title);
        content1View = (TextView)v.findViewById(R.id.txt_content_1);
        content2View = (TextView)v.findViewById(R.id.txt_content_2);
        contentFrame = (FrameLayout)v.findViewById(R.id.frame_content);
        contentImage = (ImageView)v.findViewById(R.id.img_content);
        playButton = (ImageView)v.findViewById(R.id.img_play_btn);

        // Applies the app-wide typeface held in App.typeface to all three text views.
        content1View.setTypeface(App.typeface);
        content2View.setTypeface(App.typeface);
        titleView.setTypeface(App.typeface);

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {

            sectionQuestion = Parcels.unwrap(savedInstanceState.getParcelable("SECTION_ITEM"));
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retained, so onCreate runs once and sectionQuestion stays set while the view is rebuilt.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(com.conicle.cimb.prod.R.layout.fragment_question_type_information, container, false);

        // Must run first, as populateViews needs both sectionQuestion and the view fields that
        // initViews sets.
        initViews(rootview);
        populateViews();

        return rootview;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Uses the same key as the arguments, so onActivityCreated unwraps it the same way.
        outState.putParcelable("SECTION_ITEM", Parcels.wrap(sectionQuestion));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


}
