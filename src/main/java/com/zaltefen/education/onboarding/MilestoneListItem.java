/*
 * Custom row view for one program outline step in a milestone list: it shows the step's name and
 * content type and a flag marking whether it is complete. The constructor inflates the layout and
 * binds the child views once. setDataToView then stores the outline, fills the texts and calls
 * updateProgressState to switch between the completed and pending look. Saved state wraps only the
 * parent's state in a BundleSavedState.
 */
package com.zaltefen.education.onboarding;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltefen.config.App;
import com.zaltefen.model.ProgramOutline;
import com.zaltefen.view.BaseCustomViewGroup;
import com.zaltefen.view.BundleSavedState;
import com.conicle.cimb.prod.R;

public class MilestoneListItem extends BaseCustomViewGroup {
    private TextView profileText, typeText;
    private ImageView progressImage;
    private RelativeLayout detailLayout;
    private FrameLayout progressFrame;
    private ProgramOutline outline;
    View lineTop, lineBottom;
    Context context;

    public MilestoneListItem(Context context) {
        super(context);
        this.context = context;
        // Inflation has to come first, because bindViews looks up children that exist only after
        // the layout is added.
        inflateLayout();
        bindViews();
    }

    private void inflateLayout() {
        inflate(getContext(), R.layout.item_list_milestone, this);
    }

    private void bindViews() {
        lineTop = this.findViewById(com.zaltefen.education.R.id.line_progress_top);
        lineBottom = this.findViewById(com.zaltefen.education.R.id.line_progress_bottom);
        progressFrame = (FrameLayout) this.findViewById(com.zaltefen.education.R.id.frame_progress_image);
        progressImage = (ImageView) this.findViewById(com.zaltefen.education.R.id.progress_image);
        detailLayout = (RelativeLayout) this.findViewById(com.zaltefen.education.R.id.linear_detail_item);
        profileText = (TextView) this.findViewById(com.zaltefen.education.R.id.text_profile);
        typeText = (TextView) this.findViewById(com.zaltefen.education.R.id.txt_type_item);
        profileText.setTypeface(App.typeface);
        typeText.setTypeface(App.typeface);
    }

    /**
     * Relies on outline having been set, which happens only in setDataToView. A complete step
     * shows the image, the completed flag and the theme colour. A pending one hides the image with
     * INVISIBLE, which keeps its space so rows stay aligned, and uses the plain flag and blue
     * text.
     */
    private void updateProgressState() {
        if (outline.is_complete()) {
            progressImage.setVisibility(VISIBLE);
            progressFrame.setBackgroundResource(R.drawable.milestone_flag_completed);
            profileText.setTextColor(getResources().getColor(R.color.app_theme));
        } else {
            progressImage.setVisibility(INVISIBLE);
            progressFrame.setBackgroundResource(R.drawable.milestone_flag);
            profileText.setTextColor(getResources().getColor(R.color.ais_blue));
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable savedState) {
        // The cast relies on the state coming from onSaveInstanceState below, which always wraps
        // it in BundleSavedState.
        BundleSavedState ss = (BundleSavedState) savedState;
        super.onRestoreInstanceState(ss.getSuperState());

        ss.getBundle();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        BundleSavedState ss = new BundleSavedState(superState);

        return ss;
    }

    /**
     * Each call replaces the stored outline and redraws, so a recycled row can be refilled with a
     * different item.
     */
    public void setDataToView(ProgramOutline outline) {
        this.outline = outline;
        profileText.setText(outline.getName());
        typeText.setText(outline.getContentTypeDisplay());
        updateProgressState();
    }
}
