/*
 * Shows a filter button whose tap opens an alert dialog listing the stored filters through
 * ProgramDialogFilterAdapter, and choosing apply calls applyFilters on the hosting list activity.
 * The host must call setContextAndFilters before the button is tapped, because the dialog reads
 * the filters list and the apply listener reads the context stored there. setShowFilter updates
 * the secondary label. Only the view's visibility survives state save and restore, through the
 * nested SavedState.
 */
package com.zaltefen.view;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltefen.config.App;
import com.zaltefen.education.R;
import com.zaltefen.education.program.ProgramDialogFilterAdapter;
import com.zaltefen.education.program.SeeAllProgramListActivity;
import com.zaltefen.education.store.course.SeeAllCourseListActivity;
import com.zaltefen.model.Filter;

import java.util.ArrayList;

public class FilterButtonView extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.filter)
    TextView filter;

    @BindView(R.id.filter_txt)
    TextView showFilter;

    /**
     * Held by reference and handed to the dialog adapter each time the dialog opens; null until
     * setContextAndFilters runs.
     */
    ArrayList<Filter> filters;

    Context context;

    DialogInterface.OnClickListener applyListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Any context that is not a program list activity is cast to the course list activity,
            // so other host types fail here.
            if (context instanceof SeeAllProgramListActivity) {
                ((SeeAllProgramListActivity) context).applyFilters();
            } else {
                ((SeeAllCourseListActivity) context).applyFilters();
            }
        }
    };

    /**
     * Does nothing itself; the alert dialog dismisses on the negative button by default.
     */
    DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    };

    public FilterButtonView(Context context) {
        super(context);
        this.context = context;
        initView();

    }

    /**
     * This and the two constructors below leave context unset, so a view created from XML relies
     * on setContextAndFilters.
     */
    public FilterButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FilterButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FilterButtonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Inflation attaches the layout to this view first, so ButterKnife.bind can then find
        // filter and showFilter in it.
        inflate(getContext(), com.conicle.cimb.prod.R.layout.view_filter_btn, this);
        ButterKnife.bind(this);
        filter.setTypeface(App.typeface);
        showFilter.setTypeface(App.typeface);

        filter.setOnClickListener(this);
    }

    private void showFilterDialog() {
        final AlertDialog.Builder dialog =
                new AlertDialog
                        .Builder(getContext(), android.R.style.Theme_Material_Light_Dialog_Alert);
        LayoutInflater inflater =
                (LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the dialog becomes its container through setView.
        View view = inflater.inflate(com.conicle.cimb.prod.R.layout.dialog_filter, null);

        ListView listView = (ListView) view.findViewById(R.id.listview);
        TextView header = (TextView) view.findViewById(R.id.text_header);
        // A new adapter is built on each tap, so changes made to the shared list between taps show
        // up the next time the dialog opens.
        ProgramDialogFilterAdapter adapter = new ProgramDialogFilterAdapter(getContext(), filters);
        listView.setAdapter(adapter);

        header.setTypeface(App.typeface);
        dialog.setPositiveButton(com.conicle.cimb.prod.R.string.btn_apply_filter, applyListener);
        dialog.setNegativeButton(com.conicle.cimb.prod.R.string.cancel, cancelListener);

        dialog.setView(view);
        dialog.create().show();

    }

    public void setContextAndFilters(Context context, ArrayList<Filter> filters) {
        this.context = context;
        this.filters = filters;
    }

    @Override
    public void onClick(View v) {
        // Only taps on the filter text open the dialog.
        if (v == filter) {
            showFilterDialog();
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // States not saved by this class, such as a plain superclass state, are passed straight to
        // the superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        setVisibility(savedState.visibility);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Wraps the superclass state so the restore path can unwrap it before reapplying
        // visibility.
        SavedState savedState = new SavedState(superState);
        savedState.visibility = getVisibility();
        return savedState;
    }

    private static class SavedState extends BaseSavedState {
        int visibility;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads fields in the order writeToParcel wrote them: superclass data first, then the
         * visibility int.
         */
        private SavedState(Parcel in) {
            super(in);
            this.visibility = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(visibility);
        }

        /**
         * Used by the platform to rebuild SavedState from the parcel written above.
         */
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }

    public void setShowFilter(String header){
        showFilter.setText(header);
    }
}
