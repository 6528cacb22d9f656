/*
 * Builds one card in the library list for a test. The constructor inflates item_library_test,
 * looks up the child views and sets the app typeface. bindData fills the card from an Activity
 * model (image, name, category) and a LibraryQuestionItem (expiry and progress). The expiry text
 * appears in its own view and, for progress status 1, again inside the status label, whose
 * background follows the status code. Tapping the card opens QuestionDetailActivity for the bound
 * activity.
 */
package com.zaltefen.view;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltefen.config.App;
import com.zaltefen.education.question.QuestionDetailActivity;
import com.zaltefen.model.Activity;
import com.zaltefen.model.LibraryQuestionItem;
import com.conicle.cimb.prod.R;

public class LibraryTestItem extends BaseCustomViewGroup implements View.OnClickListener {
    /**
     * This is the model class com.zaltefen.model.Activity, not an Android activity. It is set by
     * bindData and read by onClick.
     */
    public Activity activity;
    public LibraryQuestionItem libraryItem;
    public CardView cardView;
    public ImageView imageTest;
    public TextView textTitle;
    public TextView textCategory;
    Context context;
    private TextView textLabel;
    private TextView textExpired;

    public LibraryTestItem(Context context) {
        super(context);
        this.context = context;
        // Inflation must run before bindViews, because every lookup there searches the children
        // that inflation adds.
        inflateView();
        bindViews();
    }

    private void inflateView() {
        inflate(getContext(), R.layout.item_library_test, this);
    }

    private void bindViews() {
        cardView = (CardView) findViewById(com.zaltefen.education.R.id.card_view);
        textLabel = (TextView) findViewById(com.zaltefen.education.R.id.txt_label);
        imageTest = (ImageView) findViewById(com.zaltefen.education.R.id.image_test);
        textTitle = (TextView) findViewById(com.zaltefen.education.R.id.test_txt_title);
        textCategory = (TextView) findViewById(com.zaltefen.education.R.id.test_txt_category);
        textExpired = (TextView) findViewById(com.zaltefen.education.R.id.text_expired);

        textTitle.setTypeface(App.typeface);
        textLabel.setTypeface(App.typeface);
        textCategory.setTypeface(App.typeface);
        textExpired.setTypeface(App.typeface);

        setOnClickListener(this);
    }


    private void setBackgroundExpireLabel(int type) {
        switch (type) {
            case 0:
                textLabel.setBackgroundColor(getResources().getColor(R.color._ccd6dd));
                textLabel.setTextColor(getResources().getColor(R.color.black));
                break;
            case 1:
                textLabel.setBackgroundColor(getResources().getColor(R.color._ccd6dd));
                textLabel.setTextColor(getResources().getColor(R.color._valid));
                break;
            case -1:
                textLabel.setBackgroundColor(getResources().getColor(R.color._invalid));
                textLabel.setTextColor(getResources().getColor(R.color.white));
                break;

        }
    }

    /**
     * Colours textLabel, the status label, not textExpired: 1 and 5 give ais_yellow, 2 gives
     * completed_color, 3 gives ais_red and 4 gives gray. Other codes keep the previous background.
     */
    private void setTextExpireLabelByScore(int type) {
        switch (type) {
            case 1:
                textLabel.setBackgroundColor(getResources().getColor(R.color.ais_yellow));
                break;
            case 2:
                textLabel.setBackgroundColor(getResources().getColor(R.color.completed_color));
                break;
            case 3:
                textLabel.setBackgroundColor(getResources().getColor(R.color.ais_red));
                break;
            case 4:
                textLabel.setBackgroundColor(getResources().getColor(R.color.gray));
                break;
            case 5:
                textLabel.setBackgroundColor(getResources().getColor(R.color.ais_yellow));
                break;
        }
    }

    public void bindData(Activity activity, LibraryQuestionItem libraryItem) {

        this.activity = activity;
        this.libraryItem = libraryItem;

        App.loadImage(context, this.activity.getImage(), imageTest);
        textTitle.setText(this.activity.getName());
        textCategory.setText(this.activity.getCategory().getName());
        // Filled for every status. With status 1, the label below repeats this text after the
        // status text.
        textExpired.setText(this.libraryItem.getLibraryQuestionItemExpiredDisplay());
        // A status display A and an expiry text B give "A / B"; other codes show A alone.
        if (this.libraryItem.getProgress().getStatus() == 1) {
            textLabel.setText(String.format("%s / %s", this.libraryItem.getProgress().getStatusDisplay(), this.libraryItem.getLibraryQuestionItemExpiredDisplay()));
        } else {
            textLabel.setText(this.libraryItem.getProgress().getStatusDisplay());
        }
        setTextExpireLabelByScore(this.libraryItem.getProgress().getStatus());
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new BundleSavedState(superState);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Expects the BundleSavedState from onSaveInstanceState; any other Parcelable makes the
        // cast throw ClassCastException.
        BundleSavedState ss = (BundleSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        ss.getBundle();
    }

    @Override
    public void onClick(View v) {
        // Uses the id and name of the Activity stored by the latest bindData.
        QuestionDetailActivity.launch(context, activity.getId(), activity.getName());
    }
}
