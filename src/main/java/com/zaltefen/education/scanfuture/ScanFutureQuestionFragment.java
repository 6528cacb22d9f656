/*
 * Shows one quiz question as a list. A header row carries the question text, an image and a
 * colored speech balloon, and each row below it is a choice. The question comes from the host
 * activity, which must implement ScanFutureQuestionFragmentListener. onAttach reads it before
 * onCreateView uses it. A tap on a choice reports the question id and the choice's item id back to
 * the host.
 */
package com.zaltefen.education.scanfuture;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltefen.adapter.ScanFutureChoiceAdapter;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.global.baseclass.BaseFragment;
import com.zaltefen.model.ScanFutureQuestion;
import com.conicle.cimb.prod.R;

import java.util.Collections;

public class ScanFutureQuestionFragment extends BaseFragment{

    private ScanFutureQuestionFragmentListener listener;
    private ListView choiceListView;
    private ScanFutureQuestion question;
    private FrameLayout balloonFrame;
    private TextView profileText;
    private ImageView courseImage;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the host doesn't implement the listener, the cast fails and the
            // ClassCastException is rethrown with a plainer message.
            this.listener = (ScanFutureQuestionFragmentListener)activity;
            this.question = listener.getQuestion();
            // Questions marked random have their choice list shuffled before onCreateView builds
            // the adapter, and this repeats on every attach.
            if(question.isRandom())
                Collections.shuffle(question.getChoiceList());
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The header is inflated without a parent and added to the list later, so it becomes list
        // position 0 and each choice position moves down by one.
        final View header = View.inflate(getActivity(), R.layout.header_question, null);
        balloonFrame = (FrameLayout) header.findViewById(com.zaltefen.education.R.id.frame1);
        profileText = (TextView) header.findViewById(com.zaltefen.education.R.id.text_profile);
        courseImage = (ImageView) header.findViewById(com.zaltefen.education.R.id.image_course);
        header.setEnabled(false);

        View v = inflater.inflate(R.layout.fragment_scan_future_question,container,false);

        choiceListView = (ListView) v.findViewById(com.zaltefen.education.R.id.list1);
        profileText.setTypeface(fontHelvethaicamonx());
        choiceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header is a list item too, so taps on it are ignored. The id comes from the
                // choice adapter, so the header offset doesn't affect it.
                if(view!=header)
                    listener.onChoiceSelected(question.getId(),id);
            }
        });
        choiceListView.addHeaderView(header);
        getImageLoader().displayImage(question.getImage(), courseImage);

        // Session 1 picks the balloon by theme: 1 green, 2 magenta, 3 orange, anything else green.
        // Sessions 2 to 4 each have a fixed color, and any other session keeps the layout's own
        // background.
        if(question.getSession()==1){
            switch (question.getTheme()){
                case 1:
                    balloonFrame.setBackgroundResource(R.drawable.balloon_green);
                    break;
                case 2:
                    balloonFrame.setBackgroundResource(R.drawable.balloon_magenta);
                    break;
                case 3:
                    balloonFrame.setBackgroundResource(R.drawable.balloon_orange);
                    break;
                default:
                    balloonFrame.setBackgroundResource(R.drawable.balloon_green);
                    break;
            }
        }else if(question.getSession()==2){
            balloonFrame.setBackgroundResource(R.drawable.balloon_blue);
        }else if(question.getSession()==3){
            balloonFrame.setBackgroundResource(R.drawable.balloon_magenta);
        }else if(question.getSession()==4){
            balloonFrame.setBackgroundResource(R.drawable.balloon_orange);
        }

        profileText.setText(question.getText());
        // The adapter takes the host cast to BaseActivity, so the host must extend it as well as
        // implement the listener.
        ScanFutureChoiceAdapter adapter = new ScanFutureChoiceAdapter((BaseActivity)getActivity(),question.getChoiceList(),question.getColor());
        choiceListView.setAdapter(adapter);

        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is cleared on detach; onAttach sets it again when the fragment is
        // reattached.
        listener = null;
    }

    public interface ScanFutureQuestionFragmentListener {
        public ScanFutureQuestion getQuestion();
        public void onChoiceSelected(long questionId, long choiceId);
    }
}
