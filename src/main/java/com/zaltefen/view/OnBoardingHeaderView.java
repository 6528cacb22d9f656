/*
 * Header of the onboarding program screen: cover image, name, optional item counts, and either the
 * purchase offer or the learner's progress. Which of the last two appears depends on the static
 * ProgramDetailActivity.purchaseState, where 0 is not purchased and 1 is purchased, as its case
 * labels say. The constructor inflates the layout, binds views, applies App.typeface and registers
 * this view as the buy button's listener. setDataToView stores the response in programDetail
 * before calling the private helpers; setPriceText and setBuyButton read that field, so they only
 * work after it is set. A buy click reaches the fragment's onCheckoutClicked only while
 * purchaseState is 0 at click time.
 */
package com.zaltefen.view;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltefen.config.App;
import com.zaltefen.education.R;
import com.zaltefen.education.onboarding.OnBoardingFragment;
import com.zaltefen.education.program.ProgramDetailActivity;
import com.zaltefen.response.ProgramDetailResponse;
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OnBoardingHeaderView extends RelativeLayout implements View.OnClickListener {

    @BindView(R.id.image_cover)
    ImageView imgCover;
    @BindView(R.id.txt_onboard_name)
    TextView txtOnBoardName;
    @BindView(R.id.number_progress_bar)
    RoundCornerProgressBar numberProgressBar;
    @BindView(R.id.txt_out_of_progress)
    TextView txtOutOfProgress;
    @BindView(R.id.txt_end_title)
    TextView txtEndTitle;
    @BindView(R.id.txt_end)
    TextView txtEnd;
    @BindView(R.id.txt_dayleft)
    TextView txtDayLeft;
    @BindView(R.id.txt_dayleft_2)
    TextView txtDayLeft2;
    @BindView(R.id.txt_course_count_title)
    TextView txtCourseCountTitle;
    @BindView(R.id.txt_course_count)
    TextView txtCourseCount;
    @BindView(R.id.txt_count_test_title)
    TextView txtTestCountTitle;
    @BindView(R.id.txt_test_count)
    TextView txtTestCount;
    @BindView(R.id.txt_todo_count_title)
    TextView txtToDoCountTitle;
    @BindView(R.id.txt_todo_count)
    TextView txtToDoCount;
    @BindView(R.id.learning_progress)
    TextView learningProgress;
    @BindView(R.id.txt_learning_progress)
    TextView txtLearningProgress;
    @BindView(R.id.program_buy)
    Button btnProgramBuy;
    @BindView(R.id.linear_item_type_number)
    LinearLayout linearItemTypeNumber;
    @BindView(R.id.linear_learning_status)
    LinearLayout linearLearningStatus;
    @BindView(R.id.linear_progress)
    LinearLayout linearProgress;
    @BindView(R.id.icn_end_date)
    ImageView icn_end_date;
    @BindView(R.id.icn_clock)
    ImageView icn_clock;
    @BindView(R.id.img_logo_status)
    ImageView imgLogoStatus;

    Context context;
    OnBoardingFragment fragment;
    /**
     * Set by setDataToView; null until then, and read by setPriceText and setBuyButton.
     */
    private ProgramDetailResponse programDetail;

    /**
     * fragment receives onCheckoutClicked when the buy button is pressed in state 0.
     */
    public OnBoardingHeaderView(
            Context context,
            OnBoardingFragment fragment) {
        super(context);
        this.context = context;
        this.fragment = fragment;
        initView();
    }

    /**
     * Inflate first so bind can find the children, then bind before applyTypeface, which also
     * attaches the click listener.
     */
    private void initView() {
        inflate(getContext(), com.conicle.cimb.prod.R.layout.view_header_onboarding, this);
        ButterKnife.bind(this);
        applyTypeface();
    }

    /**
     * Shows or hides the end-date icon and fills the end row: the title comes from the string
     * resource resId and the value is shown as given.
     */
    private void setEndInfo(boolean showIcon, int resId, String value) {
        if (showIcon) {
            icn_end_date.setVisibility(View.VISIBLE);
        } else {
            icn_end_date.setVisibility(View.GONE);
        }
        txtEndTitle.setText(getResources().getString(resId));
        txtEnd.setText(value);
    }

    private void applyTypeface() {
        Typeface typeface = App.typeface;
        btnProgramBuy.setTypeface(typeface);
        txtCourseCount.setTypeface(typeface);
        txtCourseCountTitle.setTypeface(typeface);
        txtEndTitle.setTypeface(typeface);
        txtEnd.setTypeface(typeface);
        txtLearningProgress.setTypeface(typeface);
        txtOnBoardName.setTypeface(typeface);
        txtOutOfProgress.setTypeface(typeface);
        txtDayLeft.setTypeface(typeface);
        txtDayLeft2.setTypeface(typeface);
        txtTestCount.setTypeface(typeface);
        txtTestCountTitle.setTypeface(typeface);
        txtToDoCount.setTypeface(typeface);
        txtToDoCountTitle.setTypeface(typeface);
        learningProgress.setTypeface(typeface);

        // Registering here means every buy click reaches onClick below; the listener is set once,
        // at construction.
        btnProgramBuy.setOnClickListener(this);
    }

    /**
     * Fills the days-left row like setEndInfo but with the clock icon; value must be non-null,
     * since value.equals is called on it.
     */
    private void setDayLeftInfo(boolean showIcon, int resId, String value) {
        if (showIcon) {
            icn_clock.setVisibility(View.VISIBLE);
        } else {
            icn_clock.setVisibility(View.GONE);
        }

        txtDayLeft2.setText(getResources().getString(resId));

        // Both "0" and "Unlimited" are replaced by the localized unlimited text; anything else is
        // shown as is, so "15" shows 15 while "0" shows the unlimited string.
        if (!"0".equals(value) && !(value.equals("Unlimited")))
            txtDayLeft.setText(String.format("%s", value));
        else
            txtDayLeft.setText(getResources().getString(com.conicle.cimb.prod.R.string.txt_unlimited));
    }

    /**
     * Chooses among three price layouts. With a discount, txtLearningProgress shows the discount
     * text built from getDiscountPercent, and learningProgress shows the display price struck
     * through. Without a discount, a price above zero goes into txtLearningProgress and
     * learningProgress is hidden, while a price of zero or less hides both. With no price set,
     * both become INVISIBLE, which keeps their space in the layout, unlike GONE.
     */
    private void setPriceText() {
        if (programDetail.getPriceSet() != null) {
            txtLearningProgress.setVisibility(VISIBLE);
            if (programDetail.getPriceSet().isDiscount()) {
                txtLearningProgress.setText(
                        String.format(
                                getResources().getString(com.conicle.cimb.prod.R.string.course_discount_text),
                                programDetail.getPriceSet().getDiscountPercent()));
                learningProgress.setText(
                        programDetail.getPriceSet().getDisplayPrice());
                learningProgress.setPaintFlags(learningProgress.getPaintFlags() |
                        Paint.STRIKE_THRU_TEXT_FLAG);
                learningProgress.setVisibility(VISIBLE);
            } else {
                if (programDetail.getPriceSet().getPrice() > 0) {
                    txtLearningProgress.setText(
                            programDetail.getPriceSet().getDisplayPrice());
                } else {
                    txtLearningProgress.setVisibility(GONE);
                }
                learningProgress.setVisibility(GONE);
            }
        } else {
            txtLearningProgress.setVisibility(INVISIBLE);
            learningProgress.setVisibility(INVISIBLE);
        }
    }


    /**
     * The button appears whenever a price set exists. A price above zero labels it with the net
     * price formatted by App.formatNumber followed by the currency unit; otherwise it gets the
     * free label. The choice of label depends on getPrice, while the number shown is getNetPrice.
     */
    private void setBuyButton() {
        if (programDetail.getPriceSet() != null) {
            btnProgramBuy.setVisibility(VISIBLE);
            if (programDetail.getPriceSet().getPrice() > 0) {
                btnProgramBuy.setText(
                        String.format("%s %s", App.formatNumber(programDetail.getPriceSet().getNetPrice()),
                                getResources().getString(com.conicle.cimb.prod.R.string.currency_unit)));
            } else {
                btnProgramBuy.setText(getResources().getString(com.conicle.cimb.prod.R.string.course_free_button));
            }
        } else {
            btnProgramBuy.setVisibility(GONE);
        }
    }

    /**
     * Visibility comes from the is_show_onboard_logo boolean resource, applied before the status
     * switch. A ColorMatrix with saturation 0 turns the logo grey; statuses 1, 3 and 4 apply it,
     * status 2 sets the onboard_logo drawable instead, and any other status leaves the image as it
     * is.
     */
    private void setImageLogoStatus(int status) {
        if (getResources().getBoolean(com.conicle.cimb.prod.R.bool.is_show_onboard_logo)) {
            imgLogoStatus.setVisibility(VISIBLE);
        } else {
            imgLogoStatus.setVisibility(INVISIBLE);
        }

        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        
        switch (status) {
            case 1:
                imgLogoStatus.setColorFilter(filter);
                break;
            case 2:
                imgLogoStatus.setImageResource(com.conicle.cimb.prod.R.drawable.onboard_logo);
                break;
            case 3:
                imgLogoStatus.setColorFilter(filter);
                break;
            case 4:
                imgLogoStatus.setColorFilter(filter);
                break;
            default:
                break;
        }
    }

    /**
     * Maps progress status 1 to 4 onto four color resources for learningProgress; any other value
     * keeps its current color.
     */
    private void setLearningProgressTextColor(int status) {
        switch (status) {
            case 1:
                learningProgress.setTextColor(getResources().getColor(com.conicle.cimb.prod.R.color.ais_yellow));
                break;
            case 2:
                learningProgress.setTextColor(getResources().getColor(com.conicle.cimb.prod.R.color.completed_color));
                break;
            case 3:
                learningProgress.setTextColor(getResources().getColor(com.conicle.cimb.prod.R.color.ais_red));
                break;
            case 4:
                learningProgress.setTextColor(getResources().getColor(com.conicle.cimb.prod.R.color._main_gray_color));
                break;
            default:
                break;
        }
    }

    /**
     * Only the buy button is handled, and only purchase state 0 acts; state 1 and any other value
     * do nothing.
     */
    @Override
    public void onClick(View view) {
        if (view == btnProgramBuy) {
            switch (ProgramDetailActivity.purchaseState) {
                case 0:
                    fragment.onCheckoutClicked();
                    break;
                case 1:
                    break;
            }
        }
    }

    public void setDataToView(ProgramDetailResponse programDetail) {
        this.programDetail = programDetail;

        // Universal Image Loader loads the cover into imgCover asynchronously, using the app's
        // default display options.
        ImageLoader.getInstance().displayImage(programDetail.getImage(), imgCover, App.defaultImageOptions);
        txtOnBoardName.setText(programDetail.getName());

        // The course, test and task counts show only when the
        // display_menu_onboard_item_type_number resource is true; otherwise the whole row is
        // removed.
        if (getResources().getBoolean(com.conicle.cimb.prod.R.bool.display_menu_onboard_item_type_number)) {
            linearItemTypeNumber.setVisibility(View.VISIBLE);
            txtCourseCount.setText(programDetail.getCountCourse());
            txtTestCount.setText(programDetail.getCount_test());
            txtToDoCount.setText(programDetail.getCountTask());
        } else {
            linearItemTypeNumber.setVisibility(View.GONE);
        }

        // A purchaseState other than 0 or 1 skips both branches, leaving the price, progress and
        // end rows as inflated.
        switch (ProgramDetailActivity.purchaseState) {
            case 0: // onboard not purchased
                // The not-purchased path shows the offer: an end row labelled with the course
                // count, a days-left row with the expiry text, the price, and no progress bar.
                setBuyButton();
                setEndInfo(
                        false,
                        com.conicle.cimb.prod.R.string.txt_including,
                        String.format("%s", programDetail.getCountCourse()));

                setDayLeftInfo(
                        false,
                        com.conicle.cimb.prod.R.string.my_library_status_course_type_3,
                        programDetail.getExpiredDisplay());

                setPriceText();
                linearProgress.setVisibility(View.GONE);
                // New weight-1, right-gravity params replace whatever linearLearningStatus had,
                // pushing the status block to the right in its row.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight = 1.0f;
                params.gravity = Gravity.RIGHT;
                linearLearningStatus.setLayoutParams(params);
                break;
            case 1: // onboard purchased
                // The purchased path needs getItem and getProgress to be non-null, as their
                // getters are called without checks.
                linearLearningStatus.setGravity(Gravity.LEFT);
                setEndInfo(
                        true,
                        com.conicle.cimb.prod.R.string.end_time,
                        programDetail.getItem().getEnd());
                setDayLeftInfo(
                        true,
                        com.conicle.cimb.prod.R.string.txt_time_left,
                        programDetail.getItem().getExpiredRemainDate());
                txtLearningProgress.setText(getResources()
                        .getString(com.conicle.cimb.prod.R.string.program_detail_learning_progress));
                btnProgramBuy.setVisibility(View.GONE);
                linearProgress.setVisibility(View.VISIBLE);
                // The bar's max is 100, so percent is used directly: 40 fills 40 percent of it.
                numberProgressBar.setProgress(programDetail.getProgress().getPercent());
                numberProgressBar.setMax(100);

                // For 3 of 10 items done, this reads "You completed 3 out of 10 items".
                txtOutOfProgress.setText(
                        String.format(
                                "You completed %s out of %s items",
                                programDetail.getProgress().getContentComplete(),
                                programDetail.getProgress().getContentCount()));

                learningProgress.setText(programDetail.getProgress().getStatusDisplay());

                // The same status picks both the progress text color and the logo treatment; for
                // example, status 2 gives completed_color text and the onboard_logo drawable.
                setLearningProgressTextColor(programDetail.getProgress().getStatus());
                setImageLogoStatus(programDetail.getProgress().getStatus());
                break;
        }
    }

}
