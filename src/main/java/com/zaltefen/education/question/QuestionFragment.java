/*
 * Shows a list of questions in a RecyclerView, or a "no items" text when the list is null.
 * newInstance puts the list (wrapped by Parceler), the list type and the see-answer flag into the
 * arguments. Each onCreateView reads them back in initRecyclerView and sets a new adapter. The
 * instance is retained, so its fields outlive activity recreation. onSaveInstanceState writes the
 * current list back under the "QLIST" key.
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

import java.util.ArrayList;

import org.parceler.Parcels;

public class QuestionFragment extends BaseFragment {
    int listType;
    ArrayList<Question> questions;
    QuestionRecyclerAdapter adapter;
    boolean seeAnswer;

    @BindView(R.id.txt_no_ws)
    TextView txtNoWorkshop;

    private RecyclerView recyclerView;

    /**
     * The list is wrapped with Parcels because it travels in a Bundle; a null list unwraps to null
     * and leads to the empty-state text.
     */
    public static QuestionFragment newInstance(int listType, ArrayList<Question> questions, boolean see) {
        QuestionFragment fragment = new QuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("QLIST", Parcels.wrap(questions));
        bundle.putInt("list", listType);
        bundle.putBoolean("SEE_ANSWER", see);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained fragment keeps its fields across configuration changes, but onCreateView
        // still runs again and rebuilds the view and the adapter.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.conicle.cimb.prod.R.layout.fragment_question, container, false);
        ButterKnife.bind(this, view);
        initRecyclerView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs after onCreateView, so the adapter already built keeps the list from the
        // arguments; only the field is replaced here.
        if (savedInstanceState != null) {
            questions = Parcels.unwrap(savedInstanceState.getParcelable("QLIST"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("QLIST", Parcels.wrap(questions));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void refreshAdapter() {
        // An empty but non-null list still shows the RecyclerView with no rows; only null shows
        // the empty-state text.
        if (questions != null) {
            // Each new view gets an adapter built with the current activity, list and flags, as
            // a kept fragment outlives the activity that the previous adapter saved answers to.
            adapter = new QuestionRecyclerAdapter(getActivity(), questions, listType, seeAnswer);
            recyclerView.setAdapter(adapter);
        } else {
            txtNoWorkshop.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView(View view) {
        Bundle args = getArguments();
        // The arguments overwrite the fields each time the view is created, so the list always
        // starts from what newInstance was given.
        if (args != null) {
            listType = args.getInt("list");
            questions = Parcels.unwrap(args.getParcelable("QLIST"));
            seeAnswer = args.getBoolean("SEE_ANSWER");
        }

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_workshoplist);
        // The layout manager must be set before the adapter, or the RecyclerView lays out nothing.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        refreshAdapter();
    }
}
