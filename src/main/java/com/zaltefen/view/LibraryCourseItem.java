/*
 * Builds one card in the library list for an enrolled course. The constructor inflates
 * library_item_course, looks up the child views, applies the app typeface and schedules the course
 * image resize. bindCourse then fills the card from a Course and its Library record. The library
 * status chooses between a plain status label and a progress bar, and the progress status chooses
 * both the expiry text and its background colour. Tapping the card opens course details in MARKET
 * mode for the course last bound.
 */
package com.zaltefen.view;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltefen.config.App;
import com.zaltefen.config.Config;
import com.zaltefen.education.store.course.CourseDetailsActivity;
import com.zaltefen.education.store.tutor.TutorDetailsActivity;
import com.zaltefen.model.Course;
import com.zaltefen.model.Library;
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.conicle.cimb.prod.R;

public class LibraryCourseItem extends BaseCustomViewGroup implements View.OnClickListener {
    /**
     * Both fields are set on each bindCourse call. onClick passes course on, so the card should be
     * bound before it can be tapped.
     */
    public Library library;
    public Course course;
    public ImageView imageCourse;
    public ImageView imageTutor;
    public CardView cardView;
    public RelativeLayout profileLayout;
    public TextView textProfile;
    public TextView textCategory;
    public TextView textStatus;
    public TextView textTutorName;
    public TextView textInstituteName;
    private TextView textExpired;
    public LinearLayout statusProgressLayout;
    public TextView textPercent;
    public RoundCornerProgressBar progressBar;

    Context context;
    /**
     * Course image width in pixels, cached by the posted resize task; 0 means it has not been
     * measured yet.
     */
    private int imageWidth;

    public LibraryCourseItem(Context context) {
        super(context);
        this.context = context;
        // Inflation must run before bindViews, because every findViewById there searches the
        // children that inflation adds to this group.
        inflateView();
        bindViews();
    }

    private void inflateView() {
        inflate(getContext(), R.layout.library_item_course, this);
    }

    private void bindViews() {
        cardView = (CardView) findViewById(com.zaltefen.education.R.id.card_view);
        imageCourse = (ImageView) findViewById(com.zaltefen.education.R.id.image_course);
        imageTutor = (ImageView) findViewById(com.zaltefen.education.R.id.image_tutor);
        textProfile = (TextView) findViewById(com.zaltefen.education.R.id.text_profile);
        textCategory = (TextView) findViewById(com.zaltefen.education.R.id.text2);
        textStatus = (TextView) findViewById(com.zaltefen.education.R.id.status_text);
        textTutorName = (TextView) findViewById(com.zaltefen.education.R.id.text4);
        textInstituteName = (TextView) findViewById(com.zaltefen.education.R.id.text5);
        textExpired = (TextView) findViewById(com.zaltefen.education.R.id.text_expired);
        statusProgressLayout = (LinearLayout) findViewById(com.zaltefen.education.R.id.linear_status_progress);
        textPercent = (TextView) findViewById(com.zaltefen.education.R.id.course_percent);
        progressBar = (RoundCornerProgressBar) findViewById(com.zaltefen.education.R.id.number_progress_bar);
        profileLayout = (RelativeLayout) findViewById(com.zaltefen.education.R.id.profile_relativelayout);

        textExpired.setTypeface(App.typeface);
        textProfile.setTypeface(App.typeface);
        textCategory.setTypeface(App.typeface);
        textStatus.setTypeface(App.typeface);
        textTutorName.setTypeface(App.typeface);
        textInstituteName.setTypeface(App.typeface);
        textPercent.setTypeface(App.typeface);

        // Size the course image height from its measured width and the media ratio
        final ImageView courseImage = imageCourse;
        // Deferred with post so it runs after layout has measured the image; read any earlier,
        // getMeasuredWidth gives 0. For example, a width of 600 px with a lessonRatio of 0.5 gives
        // a height of 300 px.
        imageCourse.post(new Runnable() {
            @Override
            public void run() {
                if (imageWidth == 0) {
                    imageWidth = courseImage.getMeasuredWidth();
                }
                // The int cast truncates the result, so 0.5625 × 601 = 338.06 becomes 338 px.
                courseImage.getLayoutParams().height = (int) (Config.MEDIA_RATIO.lessonRatio * imageWidth);
                // Changing the layout params alone does not lay the view out again, so a new
                // layout pass is requested.
                courseImage.requestLayout();
            }
        });

        // The whole card is the click target; see onClick.
        setOnClickListener(this);
    }

    /**
     * Maps a progress status code to the expiry label background: 1 and 5 give ais_yellow, 2 gives
     * completed_color, 3 gives ais_red and 4 gives gray. Any other code leaves the background that
     * an earlier bind set.
     */
    private void setTextExpireLabelByScore(int type) {
        switch (type) {
            case 1:
                textExpired.setBackgroundColor(getResources().getColor(R.color.ais_yellow));
                break;
            case 2:
                textExpired.setBackgroundColor(getResources().getColor(R.color.completed_color));
                break;
            case 3:
                textExpired.setBackgroundColor(getResources().getColor(R.color.ais_red));
                break;
            case 4:
                textExpired.setBackgroundColor(getResources().getColor(R.color.gray));
                break;
            case 5:
                textExpired.setBackgroundColor(getResources().getColor(R.color.ais_yellow));
                break;
        }
    }

    public void bindCourse(Course course, Library library) {

        this.course = course;
        this.library = library;

        // The course image loads first. If that call or the tutor lookup throws, for example when
        // getTutor returns null, the tutor image falls back to profile_default and any remaining
        // loading is skipped.
        try {
            App.loadImage(context, this.course.getImage(), imageCourse);
            App.imageLoader.displayImage(this.course.getTutor().getImage(),
                    imageTutor);
        } catch (Exception ex) {
            imageTutor.setImageResource(R.drawable.profile_default);
        }

        // A switch on a String throws NullPointerException when the status is null. Values other
        // than "1", "2" and "3" leave visibility and text as an earlier bind left them.
        switch (library.getStatus()) {
            case "1":
                statusProgressLayout.setVisibility(GONE);
                textStatus.setVisibility(VISIBLE);
                textStatus.setText(context.getResources().getText(R.string.my_library_status_course_type_1));
                textStatus.setTextColor(context.getResources().getColor(R.color.b2b2b2));
                break;
            case "2":
                statusProgressLayout.setVisibility(VISIBLE);
                textStatus.setVisibility(GONE);
                // The bar and the label read different fields. The bar parses
                // library.getPercent(), which must be an integer string such as "40" or parseInt
                // throws. The label formats progress.getPercent(), so "40" shows as "40%".
                progressBar.setProgress(Integer.parseInt(library.getPercent()));
                textPercent.setText(String.format("%s%%", library.getProgress().getPercent()));
                break;
            case "3":
                statusProgressLayout.setVisibility(GONE);
                textStatus.setVisibility(VISIBLE);
                textStatus.setText(context.getResources().getText(R.string.my_library_status_course_type_3));
                textStatus.setTextColor(context.getResources().getColor(R.color.get_course_price));
                break;
        }

        // Status 1 joins the status text A and the expiry text B as "A / B"; every other code
        // shows A alone.
        if (library.getProgress().getStatus() == 1) {
            textExpired.setText(String.format("%s / %s", library.getProgress().getStatusDisplay(), library.getExpiredDisplay()));
        } else {
            textExpired.setText(library.getProgress().getStatusDisplay());
        }
        setTextExpireLabelByScore(library.getProgress().getStatus());
        textProfile.setText(this.course.getName());
        textCategory.setText(this.course.getCategory().getName());

        // When tutor data cannot be read, both tutor lines are blanked so that no text remains
        // from a previous course.
        try {
            textTutorName.setText(this.course.getTutor().getName());
            textInstituteName.setText(this.course.getTutor().getInstituteName());
        } catch (Exception ex) {
            textTutorName.setText("");
            textInstituteName.setText("");
        }

        profileLayout.setVisibility(GONE);
        // The course travels in the view tag, so the listener reads the course that is current at
        // click time instead of capturing it.
        profileLayout.setTag(this.course);
        profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Course course = (Course) view.getTag();
                TutorDetailsActivity.start(context, course.getTutor().getId());

            }
        });
    }


    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new BundleSavedState(superState);
    }

    /**
     * Expects the BundleSavedState built by onSaveInstanceState; any other Parcelable makes the
     * cast throw ClassCastException.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        BundleSavedState ss = (BundleSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        ss.getBundle();
    }

    @Override
    public void onClick(View view) {
        // Passes the course stored by the latest bindCourse.
        CourseDetailsActivity.launchWithMode(context, course, CourseDetailsActivity.Mode.MARKET);
    }
}
