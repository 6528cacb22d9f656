/*
 * Builds one card in the library list for a program. The constructor inflates
 * library_item_program, looks up the child views and sets the app typeface. bindData fills the
 * card from a ContentProgram (image, name, category) and a Program (progress counts, percent and
 * expiry). The progress status chooses the expiry text and its background colour. Tapping the card
 * opens ProgramDetailActivity for the content program last bound.
 */
package com.zaltefen.view;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltefen.config.App;
import com.zaltefen.education.program.ProgramDetailActivity;
import com.zaltefen.model.ContentProgram;
import com.zaltefen.model.Program;
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.conicle.cimb.prod.R;

public class LibraryProgramItem extends BaseCustomViewGroup implements View.OnClickListener {
    /**
     * Both fields are set by bindData. bindData must run before the card can be tapped, since
     * onClick reads contentProgram.
     */
    public Program program;
    public ContentProgram contentProgram;
    public CardView cardView;
    public ImageView imageProgram;
    public TextView textTitle;
    public TextView textCategory;
    private RoundCornerProgressBar progressBar;
    private TextView textExpireDate;
    private TextView textPercent;

    Context context;


    public LibraryProgramItem(Context context) {
        super(context);
        this.context = context;
        // Inflation must come first, because bindViews looks up the children that inflation adds.
        inflateView();
        bindViews();
    }

    private void inflateView() {
        inflate(getContext(), R.layout.library_item_program, this);
    }

    private void bindViews() {
        cardView = (CardView) findViewById(com.zaltefen.education.R.id.card_view);
        imageProgram = (ImageView) findViewById(com.zaltefen.education.R.id.image_program);
        textTitle = (TextView) findViewById(com.zaltefen.education.R.id.test_txt_title);
        textCategory = (TextView) findViewById(com.zaltefen.education.R.id.test_txt_category);
        textPercent = (TextView) findViewById(com.zaltefen.education.R.id.course_percent);
        progressBar = (RoundCornerProgressBar) findViewById(com.zaltefen.education.R.id.number_progress_bar);
        textExpireDate = (TextView) findViewById(com.zaltefen.education.R.id.text_expire_date);

        textExpireDate.setTypeface(App.typeface);
        textPercent.setTypeface(App.typeface);
        textTitle.setTypeface(App.typeface);
        textCategory.setTypeface(App.typeface);

        setOnClickListener(this);
    }

    /**
     * Background of the expiry label by status code: 1 and 5 give ais_yellow, 2 gives
     * completed_color, 3 gives ais_red and 4 gives gray. Other codes keep the background from an
     * earlier bind.
     */
    private void setTextExpireLabelByScore(int type) {
        switch (type) {
            case 1:
                textExpireDate.setBackgroundColor(getResources().getColor(R.color.ais_yellow));
                break;
            case 2:
                textExpireDate.setBackgroundColor(getResources().getColor(R.color.completed_color));
                break;
            case 3:
                textExpireDate.setBackgroundColor(getResources().getColor(R.color.ais_red));
                break;
            case 4:
                textExpireDate.setBackgroundColor(getResources().getColor(R.color.gray));
                break;
            case 5:
                textExpireDate.setBackgroundColor(getResources().getColor(R.color.ais_yellow));
                break;
        }
    }

    public void bindData(ContentProgram contentProgram, Program program) {

        this.contentProgram = contentProgram;
        this.program = program;

        App.loadImage(context, this.contentProgram.getImage(), imageProgram);
        textTitle.setText(this.contentProgram.getName());
        // Shows completed over total content, so 3 of 10 items gives "3 / 10". The bar takes
        // program.getPercent() separately.
        textPercent.setText(String.format("%s / %s", program.getProgress().getContentComplete(), program.getProgress().getContentCount()));
        progressBar.setProgress(program.getPercent());
        textCategory.setText(this.contentProgram.getCategory().getName());
        // Status 1 joins the status text A and the expiry text B as "A / B"; other codes show A
        // alone.
        if (this.program.getProgress().getStatus() == 1) {
            textExpireDate.setText(String.format("%s / %s", program.getProgress().getStatusDisplay(), program.getExpiredDisplay()));
        } else {
            textExpireDate.setText(program.getProgress().getStatusDisplay());
        }
        setTextExpireLabelByScore(program.getProgress().getStatus());
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new BundleSavedState(superState);
    }

    /**
     * Expects the BundleSavedState that onSaveInstanceState returns; any other Parcelable makes
     * the cast throw ClassCastException.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        BundleSavedState ss = (BundleSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        ss.getBundle();
    }

    @Override
    public void onClick(View v) {
        // Opens program details using the id and name of the content program from the latest
        // bindData.
        ProgramDetailActivity.start(context, contentProgram.getId(), contentProgram.getName());
    }
}
