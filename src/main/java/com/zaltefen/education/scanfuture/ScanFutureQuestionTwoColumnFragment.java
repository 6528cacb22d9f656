/*
 * Shows the same question data as ScanFutureQuestionFragment but lays the choices out in a grid,
 * with the text and image in the layout instead of a list header. The host must implement
 * ScanFutureQuestionFragmentListener and supplies the question in onAttach, where choices marked
 * random are shuffled. Taps go back through onChoiceSelected. The balloon frame is looked up but
 * not recolored, so it keeps the layout's background.
 */
package com.zaltefen.education.scanfuture;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltefen.adapter.ScanFutureChoiceAdapter;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.global.baseclass.BaseFragment;
import com.zaltefen.model.ScanFutureQuestion;
import com.conicle.cimb.prod.R;

import java.util.Collections;

public class ScanFutureQuestionTwoColumnFragment extends BaseFragment{

    private ImageView courseImage;
    private FrameLayout balloonFrame;
    private ScanFutureQuestionFragment.ScanFutureQuestionFragmentListener listener;
    private GridView gridView;
    private ScanFutureQuestion question;
    private TextView profileText;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails for a host that doesn't implement the shared listener; the exception
            // is rethrown with a plainer message.
            this.listener = (ScanFutureQuestionFragment.ScanFutureQuestionFragmentListener)activity;
            this.question = listener.getQuestion();
            if(question.isRandom())
                Collections.shuffle(question.getChoiceList());
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_scan_question_future_two_column,container,false);

        profileText = (TextView) v.findViewById(com.zaltefen.education.R.id.text_profile);
        balloonFrame = (FrameLayout) v.findViewById(com.zaltefen.education.R.id.frame1);
        courseImage = (ImageView) v.findViewById(com.zaltefen.education.R.id.image_course);
        gridView = (GridView) v.findViewById(com.zaltefen.education.R.id.grid1);
        profileText.setTypeface(fontHelvethaicamonx());
        getImageLoader().displayImage(question.getImage(), courseImage);
        profileText.setText(question.getText());

        // The adapter also needs the host to be a BaseActivity.
        ScanFutureChoiceAdapter adapter = new ScanFutureChoiceAdapter((BaseActivity)getActivity(),question.getChoiceList(),question.getColor());
        gridView.setAdapter(adapter);
        // There is no header in the grid, so every tapped cell is a choice and no view check is
        // needed. id is the adapter's item id for that choice.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    listener.onChoiceSelected(question.getId(),id);
            }
        });

        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is dropped on detach; a tap arriving after this would hit a null listener.
        listener = null;
    }
}
