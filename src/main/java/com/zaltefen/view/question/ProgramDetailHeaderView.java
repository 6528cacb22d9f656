/*
 * Fills the header of a program detail screen from a ProgramDetailResponse and owns its buy button
 * and its access-restriction dialog. The view inflates its layout in the constructor, binds the
 * child views, applies the shared app typeface, and then waits for setDataToView. That call stores
 * the response in programDetail and branches on the static ProgramDetailActivity.purchaseState.
 * With state 0 it shows the buy button and the offer period. With state 1 it shows the end date,
 * time left and learning progress. The click handlers and the dialog read the stored response, so
 * setDataToView must run before any of them.
 */
package com.zaltefen.view.question;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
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
import com.zaltefen.education.program.ProgramDetailActivity;
import com.zaltefen.education.store.course.review.ReviewActivity;
import com.zaltefen.model.Dependency;
import com.zaltefen.model.RequireLevel;
import com.zaltefen.response.ProgramDetailResponse;
import com.zaltefen.view.ContentDependencyView;
import com.zaltefen.view.RatingView;
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import java.util.ArrayList;

/**
 * Header view for one program; it both shows the data and sends buy button clicks back to the
 * hosting activity.
 */
public class ProgramDetailHeaderView extends RelativeLayout implements View.OnClickListener {

    @BindView(R.id.image_program)
    ImageView imgprogram;
    @BindView(R.id.txt_program_title)
    TextView txtprogramTitle;
    @BindView(R.id.txt_program_category)
    TextView txtprogramCategory;
    @BindView(R.id.number_progress_bar)
    RoundCornerProgressBar numberProgressBar;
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
    @BindView(R.id.progress_percent)
    TextView progressPercent;
    @BindView(R.id.program_buy)
    Button btnProgramBuy;
    @BindView(R.id.linear_item_type_number)
    LinearLayout linearItemTypeNumber;
    @BindView(R.id.linearExpireInformation)
    LinearLayout linearExpireInformation;
    @BindView(R.id.linear_learning_status)
    LinearLayout linearLearningStatus;
    @BindView(R.id.linearProgress)
    LinearLayout linearProgress;
    @BindView(R.id.icn_end_date)
    ImageView icn_end_date;
    @BindView(R.id.icn_clock)
    ImageView icn_clock;
    @BindView(R.id.ratingView)
    RatingView ratingView;
    @BindView(R.id.program_overview)
    TextView programOverview;
    @BindView(R.id.program_overview_header)
    TextView programOverviewHeader;
    @BindView(R.id.linearExpiredDate)
    LinearLayout linearExpiredDate;
    @BindView(R.id.linearTimeLeft)
    LinearLayout linearTimeLeft;
    @BindView(R.id.program_outline_header)
    TextView programOutlineHeader;

    /**
     * Set only by setDataToView with a non-null response; the buy button logic, the restriction
     * click handler and showDependencyDialog all read it.
     */
    private ProgramDetailResponse programDetail;
    /**
     * The host passed to the constructor; it is cast to ProgramDetailActivity when purchasing and
     * when binding the rating view.
     */
    Context context;
    Activity activity;

    /**
     * The context must be an Activity, because the cast below throws for any other context; the
     * purchase and rating paths further need a ProgramDetailActivity.
     */
    public ProgramDetailHeaderView(Context context) {
        super(context);
        this.context = context;
        activity = (Activity) context;
        initView();


    }

    /**
     * Order matters: the layout must be inflated into this view before ButterKnife can find the
     * children, and binding must finish before fonts or listeners touch the fields.
     */
    private void initView() {
        inflate(getContext(), com.conicle.cimb.prod.R.layout.view_header_program_detail, this);
        // ButterKnife looks up the matching binding class and searches this view itself for the
        // annotated ids; a missing id fails here.
        ButterKnife.bind(this);
        applyFonts();
        // This default listener sends clicks to onClick; updateBuyButton may later replace it for
        // restricted programs.
        btnProgramBuy.setOnClickListener(this);

    }

    /**
     * The display flag affects only the calendar icon; the label and date text are set whatever
     * its value.
     */
    private void setEndDateInfo(boolean display, int textResourceId, String date) {
        if (display)
            icn_end_date.setVisibility(VISIBLE);
        else
            icn_end_date.setVisibility(GONE);


        txtEndTitle.setText(getResources().getString(textResourceId));

        txtEnd.setText(date);

    }

    /**
     * Every header text view shares the one typeface held in App.typeface, so a new text view
     * needs its own line here.
     */
    private void applyFonts() {
        Typeface customFont = App.typeface;
        btnProgramBuy.setTypeface(customFont);
        txtCourseCount.setTypeface(customFont);
        txtCourseCountTitle.setTypeface(customFont);
        txtEndTitle.setTypeface(customFont);
        txtEnd.setTypeface(customFont);
        txtLearningProgress.setTypeface(customFont);
        txtDayLeft.setTypeface(customFont);
        txtDayLeft2.setTypeface(customFont);
        txtTestCount.setTypeface(customFont);
        txtTestCountTitle.setTypeface(customFont);
        txtToDoCount.setTypeface(customFont);
        txtToDoCountTitle.setTypeface(customFont);
        learningProgress.setTypeface(customFont);
        txtprogramCategory.setTypeface(customFont);
        txtprogramTitle.setTypeface(customFont);
        programOverviewHeader.setTypeface(customFont);
        programOverview.setTypeface(customFont);
        progressPercent.setTypeface(customFont);
        programOutlineHeader.setTypeface(customFont);
        ratingView.setSingleLineofView(true);
        // A boolean resource decides whether the row of item type counts is shown; when it is
        // false the row keeps the visibility set by the layout.
        if (getResources().getBoolean(com.conicle.cimb.prod.R.bool.is_display_info_3tab)) {
            linearItemTypeNumber.setVisibility(VISIBLE);
        }

    }

    /**
     * txtDayLeft2 gets the label from the string resource and txtDayLeft gets the value; display
     * toggles only the clock icon.
     */
    private void setDayLeftInfo(boolean display, int textResourceId, String days) {
        if (display)
            icn_clock.setVisibility(VISIBLE);
        else
            icn_clock.setVisibility(GONE);
        txtDayLeft2.setText(getResources().getString(textResourceId));
        // String.format turns a null value into the text "null" rather than throwing.
        txtDayLeft.setText(String.format("%s", days));

    }

    /**
     * Chooses among three button states from the stored response: priced, free or hidden for
     * unrestricted programs, and a restriction button otherwise.
     */
    private void updateBuyButton() {
        if (!programDetail.isRequirePermission() && !programDetail.isDependency()) {
            if (programDetail.getPriceSet() != null) {
                btnProgramBuy.setVisibility(VISIBLE);
                // The check uses the list price but the label shows the net price; any list price
                // of zero or less gives the free label.
                if (programDetail.getPriceSet().getPrice() > 0) {
                    btnProgramBuy.setText(String.format("%s %s",
                            App.formatNumber(programDetail.getPriceSet().getNetPrice()), getResources().getString(com.conicle.cimb.prod.R.string.currency_unit)));
                } else
                    btnProgramBuy.setText(getResources().getString(com.conicle.cimb.prod.R.string.course_free_button));
            } else
                btnProgramBuy.setVisibility(GONE);
        } else {
            // In the restricted branch the visibility is not changed here, so the button keeps
            // whatever visibility it already had.
            btnProgramBuy.setBackground(
                    getResources().getDrawable(com.conicle.cimb.prod.R.drawable.button_login_restrict));
            btnProgramBuy.setText(getResources().getString(com.conicle.cimb.prod.R.string.course_restriction));
            // Replaces the purchase listener from initView, so a restricted button opens the
            // explanation dialog and never reaches onClick.
            btnProgramBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a permission requirement the dialog lists the access levels; with only
                    // dependencies the permission message is empty.
                    if (programDetail.isRequirePermission()) {
                        showDependencyDialog(String.format("%s",
                                buildAccessLevelText()), programDetail.getDependencyList());
                    } else {
                        showDependencyDialog(String.format("%s",
                                "")
                                , programDetail.getDependencyList());
                    }
                }
            });
        }
    }

    /**
     * Builds the permission message from the access level names, one per line with a dash; a null
     * content permission yields an empty builder.
     */
    private StringBuilder buildAccessLevelText() {
        StringBuilder stringBuilder = new StringBuilder();
        if (programDetail.getContentPermission() != null) {
            for (int i = 0; i < programDetail.getContentPermission().getAccessLevelList().size(); i++) {
                // For levels named A and B the builder holds "\n- A\n- B", which the step below
                // turns into "- A\n- B".
                stringBuilder.append("\n- " + ((RequireLevel) programDetail.getContentPermission().getAccessLevelList().get(i)).getName());
            }
        }
        // drop the leading newline
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(0);
        }
        return stringBuilder;
    }

    /**
     * Maps the learning status code to a text colour for codes 1 to 4; any other code leaves the
     * current colour as it is.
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
        }
    }

    /**
     * Shows a dialog with the permission message and one row per dependency. The list must not be
     * null; an empty list adds no rows. Each section is hidden according to the stored response's
     * flags.
     */
    public void showDependencyDialog(String permissionMessage, ArrayList<Dependency> dependencyList) {

        AlertDialog.Builder builder;
        // On API 21 and above the dialog uses the platform Material light alert theme; on older
        // versions it uses the default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialog_view = inflater.inflate(com.conicle.cimb.prod.R.layout.dialog_dependency, null);
        builder.setView(dialog_view);


        LinearLayout layout_permission = (LinearLayout) dialog_view.findViewById(R.id.layout_permission);
        LinearLayout layout_dependency = (LinearLayout) dialog_view.findViewById(R.id.layout_dependency);
        TextView text_header = (TextView) dialog_view.findViewById(R.id.text_header);
        TextView text_paragraph2 = (TextView) dialog_view.findViewById(R.id.text_paragraph2);
        TextView text_paragraph = (TextView) dialog_view.findViewById(R.id.text_paragraph);
        TextView text_content_dependency_header = (TextView) dialog_view.findViewById(R.id.text_content_dependency_header);
        LinearLayout listContainer = (LinearLayout) dialog_view.findViewById(R.id.content_dependcy_list);

        text_content_dependency_header.setTypeface(App.typeface, Typeface.BOLD);
        text_header.setTypeface(App.typeface, Typeface.BOLD);
        text_paragraph.setTypeface(App.typeface);
        text_paragraph2.setTypeface(App.typeface);
        text_paragraph2.setText(permissionMessage);

        // Rows are added in list order, and each one keeps its Dependency object as a tag.
        for (int i = 0; i < dependencyList.size(); i++) {
            ContentDependencyView contentDependency[] =
                    new ContentDependencyView[dependencyList.size()];

            contentDependency[i] = new ContentDependencyView(getContext());
            contentDependency[i].setDependencyTag(dependencyList.get(i));
            contentDependency[i].setContentName(dependencyList.get(i).getName());
            if (contentDependency[i] != null && listContainer != null) {
                listContainer.addView(contentDependency[i]);
            }
        }
        // Visibility follows the stored response, not the arguments, so a section can be hidden
        // even when text or rows were passed for it.
        if (!programDetail.isRequirePermission()) {
            layout_permission.setVisibility(GONE);
        }
        if (!programDetail.isDependency()) {
            layout_dependency.setVisibility(GONE);
        }
        // The dialog is created and shown at once and no reference is kept, so closing it is left
        // to the dialog.
        final AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Handles only the buy button, and only while the purchase state is 0; any other state ignores
     * the click.
     */
    @Override
    public void onClick(View view) {
        if (view == btnProgramBuy) {
            // The state is a static field on ProgramDetailActivity, shared with setDataToView,
            // which reads it when choosing a layout.
            switch (ProgramDetailActivity.purchaseState) {
                case 0:
                    ((ProgramDetailActivity) context).purchase();
                    break;
            }

        }
    }

    /**
     * A null response is ignored and leaves the view unchanged. Otherwise getOverview must be
     * non-null, and in purchase state 1 getItem and getProgress must be non-null too.
     */
    public void setDataToView(ProgramDetailResponse data) {
        if (data != null) {
            programDetail = data;
            App.loadImage(context, data.getImage(), imgprogram);
            txtprogramTitle.setText(data.getName());
            if (data.getSubject()!= null){
                txtprogramCategory.setVisibility(VISIBLE);
                txtprogramCategory.setText(data.getSubject().getName());
            }
            if (data.getProvider()!= null){
                txtprogramCategory.setVisibility(VISIBLE);
                txtprogramCategory.setText(data.getProvider().getName());
            }
            // This check runs last, so it decides the final visibility. Both names are shown when
            // both exist, one name when only one exists, and the label is hidden when neither does.
            if (data.getSubject() != null && data.getProvider() != null) {
                txtprogramCategory.setVisibility(VISIBLE);
                txtprogramCategory.setText(String.format("%s | %s", data.getSubject().getName(), data.getProvider().getName()));
            }
            else if (data.getSubject() == null && data.getProvider() == null) {
                txtprogramCategory.setVisibility(GONE);
            }
            // The host must be a ProgramDetailActivity for this cast to succeed.
            ratingView.bindReview(data.getId(), data.getRating(), (ProgramDetailActivity) context);
            ratingView.setThisItemReviewVisible(data.isRated());
            // Tapping the rating opens the review screen for this program, using the type string
            // "Program" and the program id.
            ratingView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReviewActivity.start(activity, "Program", data.getId());
                }
            });
            txtCourseCount.setText(data.getCountCourse());
            txtTestCount.setText(data.getCount_test());
            txtToDoCount.setText(data.getCountTask());

            // An empty overview hides both its header and its text; otherwise the text is filled
            // and the header shown.
            if (data.getOverview().isEmpty()) {
                programOverviewHeader.setVisibility(GONE);
                programOverview.setVisibility(GONE);
            } else {
                programOverview.setText(data.getOverview());
                programOverviewHeader.setVisibility(VISIBLE);
            }
            // States other than 0 and 1 skip both branches, so the buy button, progress and expiry
            // views keep their earlier state.
            switch (ProgramDetailActivity.purchaseState) {
                case 0:
                    updateBuyButton();
                    linearProgress.setVisibility(GONE);
                    // A weight sum of 1 leaves room for only the time-left column, because the
                    // expired date column is hidden in this state.
                    linearExpireInformation.setWeightSum(1f);
                    linearExpiredDate.setVisibility(GONE);
                    setDayLeftInfo(true, com.conicle.cimb.prod.R.string.program_expired_period, String.format("%s", data.getExpiredDisplay()));
                    break;
                case 1:
                    // A weight sum of 2 shares the expiry row between the end date column and the
                    // time-left column, both visible in this state.
                    linearExpireInformation.setWeightSum(2f);
                    linearExpiredDate.setVisibility(VISIBLE);
                    btnProgramBuy.setVisibility(GONE);
                    linearProgress.setVisibility(VISIBLE);
                    setEndDateInfo(true, com.conicle.cimb.prod.R.string.end_time, data.getItem().getEnd());
                    setDayLeftInfo(true, com.conicle.cimb.prod.R.string.txt_time_left, data.getItem().getExpiredRemainDate());
                    // The percent is shown against a maximum of 100, so a value of 40 fills 40 per
                    // cent of the bar.
                    numberProgressBar.setProgress(data.getProgress().getPercent());
                    numberProgressBar.setMax(100f);
                    learningProgress.setText(data.getProgress().getStatusDisplay());
                    // Shows completed content over total content, for example "3/10".
                    progressPercent.setText(String.format("%s/%s", data.getProgress().getContentComplete(), data.getProgress().getContentCount()));
                    setLearningProgressTextColor(data.getProgress().getStatus());
                    break;
            }
        }
    }
}
