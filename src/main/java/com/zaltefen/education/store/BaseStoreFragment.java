/*
 * Abstract base for list screens that inflates a layout holding a vertical RecyclerView and a
 * progress bar, then asks the subclass to load its data on each resume until the loaded flag is
 * true. The flag and any subclass state travel across recreation through the saved Bundle, and
 * each save or restore passes the subclass a fresh Gson. Android calls onViewStateRestored before
 * onResume, so a restored fragment whose flag was saved as true skips the reload.
 */
package com.zaltefen.education.store;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.zaltefen.global.baseclass.BaseFragment;
import com.conicle.cimb.prod.R;
import com.google.gson.Gson;

public abstract class BaseStoreFragment extends BaseFragment {
    protected RecyclerView recyclerView;
    protected ProgressBar progressBar;
    /**
     * The base class sets this only when restoring it from the Bundle. Unless a subclass sets it
     * to true, loadData runs again on every resume.
     */
    protected boolean loaded;

    abstract protected void loadData();

    abstract protected void restoreState(Bundle savedInstanceState, Gson gson);

    abstract protected void saveState(Bundle outState, Gson gson);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_course, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(com.zaltefen.education.R.id.recyclerContainer);
        progressBar = (ProgressBar) rootView.findViewById(com.zaltefen.education.R.id.progressbar);

        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.VERTICAL, false));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check runs after super.onResume so the view fields set in onCreateView are already
        // present when loadData runs.
        if (!loaded) loadData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("STATE_LOAD", loaded);
        saveState(outState, new Gson());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // getBoolean returns false when the key is absent, which leaves the fragment marked as
            // not loaded.
            loaded = savedInstanceState.getBoolean("STATE_LOAD");
            restoreState(savedInstanceState, new Gson());
        }
    }

}
