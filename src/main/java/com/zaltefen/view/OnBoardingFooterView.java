/*
 * Footer of the onboarding program screen that shows the description, instructions, adding date,
 * adding method and content provider of a ProgramDetailResponse. The constructor inflates the
 * layout, binds its views and applies the shared App typeface. setDataToView then fills the texts
 * and hides each title-and-value pair whose data is missing or empty. Views are only ever hidden,
 * never shown again, so a later call with fuller data does not bring back rows hidden by an
 * earlier call.
 */
package com.zaltefen.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltefen.config.App;
import com.zaltefen.education.R;
import com.zaltefen.response.ProgramDetailResponse;

public class OnBoardingFooterView extends RelativeLayout implements View.OnClickListener {
    @BindView(R.id.txt_about_title)
    TextView txtAboutTitle;
    @BindView(R.id.txt_about)
    ExpandableTextView txtAbout;
    @BindView(R.id.txt_program_title)
    TextView txtProgramTitle;
    @BindView(R.id.txt_instruction)
    ExpandableTextView txtInstruction;
    @BindView(R.id.title_adding_date)
    TextView titleAddingDate;
    @BindView(R.id.adding_date)
    TextView addingDate;
    @BindView(R.id.title_adding_method)
    TextView titleAddingMethod;
    @BindView(R.id.adding_method)
    TextView addingMethod;
    @BindView(R.id.title_content_provider)
    TextView titleContentProvider;
    @BindView(R.id.content_provider)
    TextView contentProvider;
    @BindView(R.id.line_gray)
    View line;

    Context context;


    public OnBoardingFooterView(Context context) {
        super(context);
        this.context = context;

        initView();
    }

    /**
     * Order matters: the layout must be inflated into this view before ButterKnife.bind can find
     * the children, and bind must run before applyTypeface touches the fields, which are null
     * until then.
     */
    private void initView() {
        inflate(getContext(), com.conicle.cimb.prod.R.layout.view_footer_onboarding, this);
        ButterKnife.bind(this);

        applyTypeface();
    }

    private void applyTypeface() {
        Typeface typeface = App.typeface;
        this.txtAbout.setTypeface(typeface);
        this.txtAboutTitle.setTypeface(typeface);
        this.txtInstruction.setTypeface(typeface);
        this.txtProgramTitle.setTypeface(typeface);
        this.titleAddingDate.setTypeface(typeface);
        this.titleAddingMethod.setTypeface(typeface);
        this.titleContentProvider.setTypeface(typeface);
        this.addingDate.setTypeface(typeface);
        this.addingMethod.setTypeface(typeface);
        this.contentProvider.setTypeface(typeface);
    }


    @Override
    public void onClick(View view) {

    }


    /**
     * Expects data to be non-null. When an item or provider is present, its start, add method and
     * name strings must also be non-null, and so must the condition, since isEmpty is called on
     * them directly.
     */
    public void setDataToView(ProgramDetailResponse data) {
        // Without an item, the date and method rows and the gray separator line are hidden
        // together.
        if (data.getItem() == null) {
            titleAddingDate.setVisibility(View.GONE);
            titleAddingMethod.setVisibility(View.GONE);
            addingDate.setVisibility(View.GONE);
            addingMethod.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            // An empty start string hides both the date title and its value; the line stays
            // visible in this branch.
            if (!data.getItem().getStart().isEmpty()) {
                addingDate.setText(data.getItem().getStart());
            } else {
                titleAddingDate.setVisibility(View.GONE);
                addingDate.setVisibility(View.GONE);
            }

            if (!data.getItem().getAddMethod().isEmpty()) {
                addingMethod.setText(data.getItem().getAddMethod());
            } else {
                addingMethod.setVisibility(View.GONE);
                titleAddingMethod.setVisibility(View.GONE);
            }
        }


        // The provider row is hidden in two cases: no provider at all, or a provider whose name is
        // empty.
        if (data.getProvider() != null) {
            if (!data.getProvider().getName().isEmpty()) {
                contentProvider.setText(data.getProvider().getName());
            } else {
                contentProvider.setVisibility(View.GONE);
                titleContentProvider.setVisibility(View.GONE);
            }
        } else {
            contentProvider.setVisibility(View.GONE);
            titleContentProvider.setVisibility(View.GONE);
        }

        // The description is set unconditionally; an empty condition hides the instruction text
        // together with its heading txtProgramTitle.
        txtAbout.setText(data.getDesc());
        if (data.getCondition().isEmpty()) {
            txtInstruction.setVisibility(View.GONE);
            txtProgramTitle.setVisibility(View.GONE);
        } else {
            txtInstruction.setText(data.getCondition());
        }
    }
}
