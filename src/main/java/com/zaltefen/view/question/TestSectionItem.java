/*
 * Shows one section of a test as a list row: its title, type label, a type icon and an optional
 * score line. The constructor inflates the row layout into this view group and looks up its
 * children once. setDataToView then stores a SectionQuestion and fills the row, and
 * setSectionScoreView reads that stored section, so it must be called after. Saved state carries
 * only the superclass state wrapped in a BundleSavedState.
 */
package com.zaltefen.view.question;

import android.content.Context;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltefen.config.App;
import com.zaltefen.education.question.ScoreSectionQuestion;
import com.zaltefen.model.SectionQuestion;
import com.zaltefen.view.BaseCustomViewGroup;
import com.zaltefen.view.BundleSavedState;
import com.conicle.cimb.prod.R;

public class TestSectionItem extends BaseCustomViewGroup {

    private TextView sectionTitleText;
    private TextView sectionTypeText;
    private TextView maxScoreText;
    private ImageView iconView;

    private SectionQuestion section;
    Context context;
    /**
     * initView must run before bindViews, since the child ids exist only once the row layout has
     * been inflated into this group.
     */
    public TestSectionItem(Context context) {
        super(context);
        this.context = context;
        initView();
        bindViews();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast holds for state saved by onSaveInstanceState below, which always returns a
        // BundleSavedState.
        BundleSavedState ss = (BundleSavedState)state;

        // The superclass gets back exactly the state it saved, unwrapped from the bundle wrapper.
        super.onRestoreInstanceState(ss.getSuperState());

        ss.getBundle();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        // Nothing of the row's own data is added, so the row's texts and icon are not part of the
        // saved state.
        return new BundleSavedState(superState);
    }

    private void initView() {
        inflate(getContext(), R.layout.list_item_test_section, this);

    }

    private void bindViews() {
        // The child ids come from the education R class while the layout comes from the imported
        // R, so both must describe the same inflated layout.
        maxScoreText = findViewById(com.zaltefen.education.R.id.txt_test_max_score);
        sectionTitleText = findViewById(com.zaltefen.education.R.id.txt_section_title);
        sectionTypeText = findViewById(com.zaltefen.education.R.id.txt_section_type);
        iconView = findViewById(com.zaltefen.education.R.id.icon);

        maxScoreText.setTypeface(App.typeface);
        sectionTitleText.setTypeface(App.typeface);
        sectionTypeText.setTypeface(App.typeface);

    }

    public void setDataToView(SectionQuestion section) {
        this.section = section;

        sectionTitleText.setText(this.section.getNameSectionQuestion());
        sectionTypeText.setText(this.section.getTypeDisplaySectionQuestion());

        // Type codes 0 to 5 each pick their green icon; any other code leaves whatever icon the
        // view already shows.
        switch (this.section.getTypeSectionQuestion()) {
            case 0:
                iconView.setImageResource(R.drawable.icn_question_type_info_green);
                // Info
                break;
            case 1:
                // Scoring
                iconView.setImageResource(R.drawable.icn_question_type_scoring_green);
                break;
            case 2:
                // Multi Choice
                iconView.setImageResource(R.drawable.icn_question_type_multiple_choice_green);
                break;
            case 3:
                // Multi Select
                iconView.setImageResource(R.drawable.icn_question_type_multiple_select_green);
                break;
            case 4:
                // Fill in The Blanks
                iconView.setImageResource(R.drawable.icn_question_type_fill_in_the_blank_green);
                break;
            case 5:
                // Description
                iconView.setImageResource(R.drawable.icn_question_type_fill_description_green);
                break;
            default:
                break;
        }

    }

    /**
     * Reads the stored section, so setDataToView must be called first. When no score is available
     * the text is hidden; otherwise it is shown. A null score shows only the section
     * maximum, e.g. "5 Point". Otherwise it shows "3 / 5 Point".
     */
    public void setSectionScoreView(ScoreSectionQuestion scoreSectionQuestion) {
        // Visibility is set in both branches, so a row moved from a scored section to an unscored
        // one hides the text again.
        if (this.section.isScoreAvailable()) {
            maxScoreText.setVisibility(VISIBLE);
            if (scoreSectionQuestion == null) {
                maxScoreText.setText(String.format("%s Point", this.section.getScoreSectionQuestion()));
            } else {
                maxScoreText.setText(String.format("%s / %s Point", scoreSectionQuestion.getScore(), scoreSectionQuestion.getMaxScore()));
            }
        } else {
            maxScoreText.setVisibility(GONE);
        }
    }
}
