/*
 * A footer for a program detail screen that shows the description, the conditions and, after
 * purchase, when and how the program was added. initView inflates the layout, lets ButterKnife
 * fill the @BindView fields, then sets the app typeface on the text views. setDataToView reads the
 * static purchase state from ProgramDetailActivity to decide whether the purchase block shows, and
 * it hides each heading together with its value when the value is absent or empty.
 */
package com.zaltefen.view.question;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltefen.config.App;
import com.zaltefen.education.R;
import com.zaltefen.education.program.ProgramDetailActivity;
import com.zaltefen.response.ProgramDetailResponse;
import com.zaltefen.view.ExpandableTextView;

public class ProgramDetailFooterView extends LinearLayout {
    @BindView(R.id.txt_program_title)
    TextView txtProgramTitle;
    @BindView(R.id.txt_instruction)
    ExpandableTextView txtInstruction;
    @BindView(R.id.txt_program_condition)
    TextView txtProgramCondition;
    @BindView(R.id.txt_condition)
    ExpandableTextView txtCondition;
    @BindView(R.id.linearInfoAfterPurchased)
    LinearLayout linearInfoAfterPurchased;
    @BindView(R.id.title_adding_date)
    TextView titleAddingDate;
    @BindView(R.id.adding_date)
    TextView addingDate;
    @BindView(R.id.title_adding_method)
    TextView titleAddingMethod;
    @BindView(R.id.adding_method)
    TextView addingMethod;
    @BindView(R.id.line_gray)
    View line;

    Context context;

    public ProgramDetailFooterView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Order matters: the views must exist before binding, and the fields must be bound before
     * applyTypeface uses them.
     */
    private void initView() {
        inflate(getContext(), com.conicle.cimb.prod.R.layout.view_footer_programdetail, this);
        ButterKnife.bind(this);
        applyTypeface();
    }

    private void applyTypeface() {
        Typeface typeface = App.typeface;
        txtInstruction.setTypeface(typeface);
        txtProgramTitle.setTypeface(typeface);
        txtCondition.setTypeface(typeface);
        txtProgramCondition.setTypeface(typeface);
        titleAddingDate.setTypeface(typeface);
        titleAddingMethod.setTypeface(typeface);
        addingDate.setTypeface(typeface);
        addingMethod.setTypeface(typeface);

    }

    /**
     * item, its desc and its condition must be non-null. Views here are only ever hidden and never
     * made visible again, apart from linearInfoAfterPurchased, so a second call with fuller data
     * leaves rows hidden by an earlier call still hidden.
     */
    public void setDataToView(ProgramDetailResponse item) {
        // 0 hides the purchase block and 1 shows it. Any other value leaves its visibility
        // unchanged.
        switch (ProgramDetailActivity.purchaseState) {
            case 0:
                linearInfoAfterPurchased.setVisibility(View.GONE);
                break;
            case 1:
                linearInfoAfterPurchased.setVisibility(View.VISIBLE);
                // With no item, every row in the block is hidden, including the divider line.
                if (item.getItem() == null) {
                    titleAddingDate.setVisibility(View.GONE);
                    titleAddingMethod.setVisibility(View.GONE);
                    addingDate.setVisibility(View.GONE);
                    addingMethod.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                } else {
                    // getStart() must not return null. An empty start hides both the date heading
                    // and its value.
                    if(!item.getItem().getStart().isEmpty()){
                        addingDate.setText(item.getItem().getStart());
                    }else{
                        titleAddingDate.setVisibility(View.GONE);
                        addingDate.setVisibility(View.GONE);
                    }
                    if(!item.getItem().getAddMethod().isEmpty()){
                        addingMethod.setText(item.getItem().getAddMethod());
                    }else{
                        addingMethod.setVisibility(View.GONE);
                        titleAddingMethod.setVisibility(View.GONE);
                    }
                }
                break;
        }

        // An empty description hides both its title and its body.
        if(item.getDesc().isEmpty()){
            txtProgramTitle.setVisibility(View.GONE);
            txtInstruction.setVisibility(View.GONE);
        }else {
            txtInstruction.setText(item.getDesc());
        }
        if(item.getCondition().isEmpty()){
            txtProgramCondition.setVisibility(View.GONE);
            txtCondition.setVisibility(View.GONE);
        }else{
            txtCondition.setText(item.getCondition());
        }
    }

}
