/*
 * Shows one question. newInstance stores the question as JSON in the fragment arguments.
 * onCreateView builds a choice list with a header holding text, image and audio views, and
 * onViewStateRestored, which runs after the views exist, rebuilds the question from the arguments
 * and fills the header and list. onPause pauses and releases the audio.
 */
package com.zaltefen.education.store.practice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltefen.adapter.ChoiceDisplayAdapter;
import com.zaltefen.global.baseclass.BaseFragment;
import com.zaltefen.model.PracticeQuestion;
import com.zaltefen.view.AudioView;
import com.conicle.cimb.prod.R;
import com.google.gson.Gson;

public class QuestionFragment extends BaseFragment {

    private ImageView questionImage;
    private AudioView audioView;
    private PracticeQuestion question;
    private ListView listView;
    private TextView questionText;
    private QuestionFragmentMode mode;

    public static QuestionFragment newInstance(QuestionFragmentMode mode, PracticeQuestion question) {
        // The question is kept as a JSON string in the arguments, which the framework keeps when
        // it recreates the fragment.
        String questionString = new Gson().toJson(question);
        Bundle args = new Bundle();
        args.putString("EXTRA_QUESTION", questionString);
        args.putSerializable("EXTRA_MODE", mode);
        QuestionFragment fragment = new QuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_practice_question, container, false);
        listView = (ListView) view.findViewById(com.zaltefen.education.R.id.list1);
        // Inflated with the list as parent only for layout params and not attached, then added as
        // a header so it scrolls with the choices.
        View headerView = inflater.inflate(R.layout.fragment_question_header, listView, false);
        questionText = (TextView) headerView.findViewById(com.zaltefen.education.R.id.text1);
        questionImage = (ImageView) headerView.findViewById(com.zaltefen.education.R.id.image1);
        audioView = (AudioView) headerView.findViewById(com.zaltefen.education.R.id.audio1);
        listView.addHeaderView(headerView);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses and then releases the player each time the fragment leaves the foreground.
        audioView.pause();
        audioView.release();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        String questionString = getArguments().getString("EXTRA_QUESTION");
        mode = (QuestionFragmentMode) getArguments().getSerializable("EXTRA_MODE");
        question = new Gson().fromJson(questionString, PracticeQuestion.class);

        // Each resource view is made visible only when the question has that resource; otherwise
        // it keeps the visibility set in the layout.
        if (question.hasTextResource()) {
            questionText.setText(question.getTextResource().getResourceText());
            questionText.setVisibility(View.VISIBLE);
        }
        if (question.hasImageResource()) {
            getImageLoader().displayImage(question.getImageResource().getResourceImage(), questionImage);
            questionImage.setVisibility(View.VISIBLE);
        }
        if (question.hasAudioResource()) {
            audioView.setup(question.getAudioResource().getResourceAudio());
            audioView.setVisibility(View.VISIBLE);
        }
        listView.setAdapter(new ChoiceDisplayAdapter(activity, question.getChoices()));
    }

    public enum QuestionFragmentMode {
        PRACTICE, SOLUTION
    }
}
