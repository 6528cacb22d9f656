/*
 * Shows a list of questions in a vertical RecyclerView, or an empty-state text when there is no
 * list. onCreateView inflates the layout and binds the text view through ButterKnife. setupViews
 * then reads the list, its type and the answer flag from the arguments and hands them to
 * refreshList, which builds the adapter. When state is saved the list is written under the "QLIST"
 * key, and onActivityCreated reads it back from that key. The instance is retained, so its fields
 * outlive a configuration change.
 */
package com.zaltefen.education.question;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltefen.education.R;
import com.zaltefen.global.baseclass.BaseFragment;
import com.zaltefen.model.Question;
import com.zaltefen.view.VerticalSpaceItemDecoration;

import java.util.ArrayList;

import org.parceler.Parcels;

public class QuestionFragment_copy extends BaseFragment {


    private RecyclerView recyclerView;

    /**
     * Set from the arguments or from saved state; null selects the empty-state view in
     * refreshList.
     */
    ArrayList<Question> questionList;
    QuestionRecyclerAdapter_copy adapter;
    /**
     * Passed to the adapter, which turns it into one view type for every row.
     */
    int listType;
    boolean seeAnswer;
    /**
     * Filled by QuestionFragment_copy_ViewBinding, which throws if the layout has no such view.
     */
    @BindView(R.id.txt_no_ws) TextView txtNoWorkshop;

    public QuestionFragment_copy() {
    }

    /**
     * Only a null list shows the "no items" text. An empty list still shows the RecyclerView, with
     * no rows. Each new view gets an adapter built with the current activity, as a kept
     * fragment outlives the activity that the previous adapter used.
     */
    private void refreshList() {
        if (questionList != null) {
            adapter = new QuestionRecyclerAdapter_copy(getActivity(), questionList, listType, seeAnswer);
            recyclerView.setAdapter(adapter);
        } else {
            txtNoWorkshop.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }


    private void setupViews(View v) {
        Bundle bundle = getArguments();
        if (bundle != null) {

            listType = bundle.getInt("list");
            // Uses the same "QLIST" key that onSaveInstanceState writes.
            questionList = Parcels.unwrap(bundle.getParcelable("QLIST"));
            seeAnswer = bundle.getBoolean("SEE_ANSWER");
        }

        recyclerView = (RecyclerView) v.findViewById(R.id.rv_workshoplist);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The row spacing of 30 is passed straight to VerticalSpaceItemDecoration.
        VerticalSpaceItemDecoration itemDecoration = new VerticalSpaceItemDecoration(30);
        recyclerView.addItemDecoration(itemDecoration);

        refreshList();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            questionList = Parcels.unwrap(savedInstanceState.getParcelable("QLIST"));
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps this instance when the activity is re-created, so onCreate runs once and these
        // fields stay in place while only the view is rebuilt.
        setRetainInstance(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(com.conicle.cimb.prod.R.layout.fragment_question, container, false);
        // Binding must come before setupViews because refreshList may touch txtNoWorkshop.
        ButterKnife.bind(this, rootview);
        setupViews(rootview);
        return rootview;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("QLIST", Parcels.wrap(questionList));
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
