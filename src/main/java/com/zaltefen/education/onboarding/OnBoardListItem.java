/*
 * Draws one row of an onboarding program list as a custom view group. The constructor inflates the
 * row layout and caches its child views. setData fills in the name, type label, image and type
 * icon, then updateProgressView styles the progress marker and the connector lines. That styling
 * depends on the static ProgramDetailActivity.purchaseState and on the outline's progress and
 * dependency. lineTop and lineBottom are package-visible so OnBoardingAdapter can hide the
 * connectors at the list ends after setData.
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
import com.zaltefen.education.program.ProgramDetailActivity;
import com.zaltefen.model.ProgramOutline;
import com.zaltefen.view.BaseCustomViewGroup;
import com.zaltefen.view.BundleSavedState;
import com.conicle.cimb.prod.R;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OnBoardListItem extends BaseCustomViewGroup {

    private ProgramOutline data;
    private int position;

    //region item
    View lineTop;
    /**
     * Package-visible, like lineTop, so the adapter can set connector visibility directly.
     */
    View lineBottom;
    private FrameLayout frameProgressImage;
    private ImageView imageCheck;
    private TextView txtPercent;
    private RelativeLayout layoutDetailProgram;
    private RoundedImageView imageProgram;
    private TextView textProfile;
    private ImageView iconType;
    private TextView txtType;
    Context context;

    /**
     * Inflation has to come before bindViews, because findViewById only finds children once the
     * layout is attached.
     */
    public OnBoardListItem(Context context) {
        super(context);
        this.context = context;
        initView();
        bindViews();
    }

    private void initView() {
        // Passing this as the root attaches the inflated layout as this view's children.
        inflate(getContext(), R.layout.item_list_onboard, this);
    }

    private void bindViews() {

        lineTop = findViewById(com.zaltefen.education.R.id.line_progress_top);
        lineBottom = findViewById(com.zaltefen.education.R.id.line_progress_bottom);
        frameProgressImage = (FrameLayout) findViewById(com.zaltefen.education.R.id.frame_progress_image);
        imageCheck = (ImageView) findViewById(com.zaltefen.education.R.id.progress_image);
        txtPercent = (TextView) findViewById(com.zaltefen.education.R.id.txt_percent);
        layoutDetailProgram = (RelativeLayout) findViewById(com.zaltefen.education.R.id.linear_detail_item);
        imageProgram = (RoundedImageView) findViewById(com.zaltefen.education.R.id.image_course);
        textProfile = (TextView) findViewById(com.zaltefen.education.R.id.text_profile);
        iconType = (ImageView) findViewById(com.zaltefen.education.R.id.icn_type_item);
        txtType = (TextView) findViewById(com.zaltefen.education.R.id.txt_type_item);

        txtPercent.setTypeface(App.typeface);
        textProfile.setTypeface(App.typeface);
        txtType.setTypeface(App.typeface);
    }

    private void updateProgressView() {
        // Reads a static field shared with ProgramDetailActivity, so every row follows the same
        // state. With 0, each row shows a gray numbered circle: position 0 shows "1", position 4
        // shows "5". With 1, the outline's own progress decides. Any other value leaves the row's
        // progress styling unchanged.
        switch (ProgramDetailActivity.purchaseState) {
            case 0:
                lineBottom.setBackgroundColor(getResources().getColor(R.color.lightgray));
                lineTop.setBackgroundColor(getResources().getColor(R.color.lightgray));
                imageCheck.setVisibility(View.INVISIBLE);
                txtPercent.setVisibility(View.VISIBLE);
                frameProgressImage.setBackgroundResource(R.drawable.onboard_icn_circle_progress);
                txtPercent.setText(String.valueOf(position +1));
                break;
            case 1:
                // A completed outline gets the tick drawable and completed-colored connectors, and
                // no text.
                if (data.getProgress().isComplete()) {
                    txtPercent.setVisibility(View.GONE);
                    frameProgressImage.setBackgroundResource(R.drawable.tick);
                    lineBottom.setBackgroundColor(getResources().getColor(R.color.completed_color));
                    lineTop.setBackgroundColor(getResources().getColor(R.color.completed_color));
                } else {
                    lineBottom.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    lineTop.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    imageCheck.setVisibility(View.INVISIBLE);
                    txtPercent.setVisibility(View.GONE);
                    // Status 5 shows the pending drawable and 3 shows the failed drawable, both
                    // without text. Any other status shows the percent, so 40 is displayed as
                    // "40%".
                    switch (data.getProgress().getStatus()) {
                        case 5://pending
                            frameProgressImage.setBackgroundResource(R.drawable.program_pending);
                            break;
                        case 3:
                            frameProgressImage.setBackgroundResource(R.drawable.program_failed);
                            break;
                        default:
                            txtPercent.setVisibility(View.VISIBLE);
                            frameProgressImage.setBackgroundResource(R.drawable.onboard_icn_circle_progress);
                            txtPercent.setText(String.valueOf(data.getProgress().getPercent())+"%");
                            break;
                    }
                }
                // Runs after the progress styling and overrides it, so a dependent outline shows
                // the locked drawable with gray connectors even when complete.
                if (data.getDependency()!= null && data.getDependency().isDependency()) {
                    txtPercent.setVisibility(View.GONE);
                    imageCheck.setVisibility(View.INVISIBLE);
                    frameProgressImage.setBackgroundResource(R.drawable.locked);
                    lineBottom.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    lineTop.setBackgroundColor(getResources().getColor(R.color.lightgray));
                }
                break;
        }
    }

    /**
     * Stores the outline and position first, since updateProgressView reads both fields.
     */
    public void setData(ProgramOutline data, int position) {
        this.data = data;
        this.position = position;
        textProfile.setText(data.getName());
        txtType.setText(data.getContentTypeDisplay());
        ImageLoader.getInstance().displayImage(data.getImage(), imageProgram, App.defaultImageOptions);
        // Content types 0, 1 and 2 each get their own icon; any other id leaves the icon as it
        // was.
        switch (data.getContentTypeId()) {
            case 0:
                iconType.setImageResource(R.drawable.program_type_course);
                break;
            case 1:
                iconType.setImageResource(R.drawable.program_type_test);
                break;
            case 2:
                iconType.setImageResource(R.drawable.todo);
                break;
        }
        updateProgressView();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast relies on the state having come from onSaveInstanceState below, which always
        // wraps the parent state in BundleSavedState.
        BundleSavedState savedState = (BundleSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        savedState.getBundle();

    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        // Wraps the parent's state so onRestoreInstanceState can unwrap it with getSuperState.
        return new BundleSavedState(superState);
    }
}
