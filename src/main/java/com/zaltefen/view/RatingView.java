/*
 * Shows a rating with an inline star bar, the average and the review count, plus a prompt that
 * opens a dialog where the user picks stars, writes an opinion and submits. bindReview must be
 * called before a submit, because postRating reads the stored activity and content and casts the
 * activity to BaseActivity to get its HTTP client. Clicks on the prompt and on the dialog's submit
 * button both reach the single onClick. A successful post hides the prompt. Saved state carries
 * only this view's visibility.
 */
package com.zaltefen.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltefen.config.App;
import com.zaltefen.education.R;
import com.zaltefen.education.program.ProgramDetailActivity;
import com.zaltefen.education.store.course.CourseDetailsActivity;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Review;
import com.zaltefen.response.BaseResponse;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/**
 * The view acts as its own click listener, so one onClick tells its two sources apart by comparing
 * identity.
 */
public class RatingView extends RelativeLayout implements View.OnClickListener {
    @BindView(R.id.txt_rating_this_course)
    TextView txtReviewThisItem;
    @BindView(R.id.linear_show_rating_view)
    LinearLayout linear;
    @BindView(R.id.rating)
    RatingBar rating;
    @BindView(R.id.txt_rating)
    TextView txtReview;
    @BindView(R.id.txt_rate)
    TextView txtRate;
    @BindView(R.id.relativeView)
    RelativeLayout relativeView;
    private TextView headerText;
    private TextView opinionTitleText;
    private EditText opinionEditText;
    private Button submitButton;
    private RatingBar dialogRating;
    private Activity activity;
    /**
     * Held so that the submit branch can dismiss the dialog opened by showReviewDialog.
     */
    AlertDialog ratingDialog;
    /**
     * Sent as the content parameter of the post; it is set only in bindReview.
     */
    private String reviewContent;
    /**
     * Assigned only by the one-argument constructor.
     */
    Context context;

    public RatingView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();


    }

    public RatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RatingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();

    }

    private void initView() {
        // The layout is inflated before ButterKnife.bind so the required ids exist; the inline bar
        // is then tinted by setRatingBar.
        inflate(getContext(), com.conicle.cimb.prod.R.layout.view_rating, this);
        ButterKnife.bind(this);
        txtReview.setTypeface(App.typeface);
        txtReviewThisItem.setTypeface(App.typeface);
        txtRate.setTypeface(App.typeface);
        txtReviewThisItem.setOnClickListener(this);
        setRatingBar(rating);
    }

    private void tintDrawable(Drawable drawable, int color) {
        // From Lollipop on, the compat tint is used; older versions get a color filter with
        // SRC_IN, which keeps the drawable's shape and replaces its colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            DrawableCompat.setTint(drawable, color);

        } else {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    private void postRating() {
        String url = Url.postRating();
        RequestParams params = new RequestParams();
        params.put("content", reviewContent);
        // content_type follows the class of the activity passed to bindReview; any other activity
        // sends no content_type at all.
        if (this.activity instanceof CourseDetailsActivity) {
            params.put("content_type", "course");
        } else if (this.activity instanceof ProgramDetailActivity) {
            params.put("content_type", "program");
        }
        // The float rating is truncated, so 3.5 stars posts 3.
        params.put("rating", (int) dialogRating.getRating());
        if (opinionEditText.getText() != null) {
            params.put("message", opinionEditText.getText());
        }
        ((BaseActivity) activity).getClient().post(getContext(), url, params, new BaseJsonHttpResponseHandler<BaseResponse>() {
            @Override
            protected BaseResponse parseResponse(String rawJsonData, boolean isFailure) {
                return parseBody(rawJsonData, isFailure);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResponse response) {
                handleSuccess(statusCode, headers, rawJsonResponse, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, BaseResponse errorResponse) {
                handleFailure(statusCode, headers, throwable, rawJsonData, errorResponse);

            }

            protected BaseResponse parseBody(String rawJsonData, boolean isFailure) {
                // Parses the body the same way whether or not the request failed.
                return new Gson().fromJson(rawJsonData, BaseResponse.class);
            }

            public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, BaseResponse response) {
                Toast.makeText(getContext(), "Could not post your review. Please try again.", Toast.LENGTH_SHORT).show();
            }

            // The prompt is hidden only when the reply reports isSuccess().
            public void handleSuccess(int statusCode, Header[] headers, String rawJsonData, BaseResponse response) {
                if (response.isSuccess()) {
                    ((BaseActivity) activity).toast("Thank you for reviewing.");
                    setThisItemReviewVisible(true);
                }
            }
        });
    }

    private void showReviewDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        // The dialog layout is inflated without a parent, so it gets its size from the dialog once
        // it is set as the dialog's view.
        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(com.conicle.cimb.prod.R.layout.dialog_review_rating, null);
        alert.setView(view);
        // show() builds and displays the dialog at once, so the lookups below run while it is
        // already visible.
        ratingDialog = alert.show();

        headerText = (TextView) view.findViewById(R.id.text_header);
        opinionTitleText = (TextView) view.findViewById(R.id.text_give_opinion_title);
        opinionEditText = (EditText) view.findViewById(R.id.edt_text_opinion);
        submitButton = (Button) view.findViewById(R.id.btn_submit);
        // The dialog's bar is kept in its own field; the rating field stays on the inline bar.
        // onClick and postRating use the dialog's bar.
        dialogRating = (RatingBar) view.findViewById(R.id.rating);


        opinionEditText.setTypeface(App.typeface);
        submitButton.setTypeface(App.typeface);
        headerText.setTypeface(App.typeface, Typeface.BOLD);
        opinionTitleText.setTypeface(App.typeface, Typeface.BOLD);

        // Submit shares this view's onClick with the prompt text.
        submitButton.setOnClickListener(this);

        setRatingBar(dialogRating);
    }

    private void setRatingBar(RatingBar rating) {
        // Layer 0 of the star drawable is the empty background and layer 2 the filled stars; the
        // cast needs a LayerDrawable with at least three layers.
        LayerDrawable stars = (LayerDrawable) rating.getProgressDrawable();
        int startColor = ContextCompat.getColor(getContext(), com.conicle.cimb.prod.R.color.ais_yellow);
        int nilStartColor = ContextCompat.getColor(getContext(), com.conicle.cimb.prod.R.color.lightgray);
        tintDrawable(stars.getDrawable(2), startColor);
        tintDrawable(stars.getDrawable(0), nilStartColor);
    }

    public void bindReview(String reviewContent, Review review, Activity activity) {
        this.activity = activity;
        this.reviewContent = reviewContent;
        rating.setRating(review.getRating());
        // One decimal place, so an average of 3.66 shows as 3.7.
        txtRate.setText(String.format("%.1f", review.getRating()));
        // With a count of 5 the text becomes " (5 Review(s))"; %s accepts the count whatever its
        // type.
        txtReview.setText(String.format(" (%s Review(s))", review.getReviewCount()));

    }

    // Passing true hides the "review this item" prompt
    public void setThisItemReviewVisible(boolean visible) {
        if (visible) {
            txtReviewThisItem.setVisibility(GONE);
        } else {
            txtReviewThisItem.setVisibility(VISIBLE);

        }

    }

    @Override
    public void onClick(View v) {
        if (v == txtReviewThisItem) {
            showReviewDialog();
        } else if (v == submitButton) {
            // A zero rating keeps the dialog open and asks for stars; any non-zero rating closes
            // the dialog before the request is sent.
            if (dialogRating.getRating() != 0) {
                ratingDialog.dismiss();
                postRating();
            } else {
                Toast.makeText(getContext(), "Please rate before submit.", Toast.LENGTH_SHORT).show();
            }
            Log.d("onClick: ", String.valueOf(dialogRating.getRating()));

        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {

        // States not made by onSaveInstanceState below go straight to the superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        // Restores visibility, so a view hidden by its host stays hidden after recreation.
        setVisibility(ss.visibility);

    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);

        ss.visibility = getVisibility();

        return ss;
    }

    /**
     * The parcel holds the superclass state followed by one int, and writeToParcel and the Parcel
     * constructor must keep that same order.
     */
    private static class SavedState extends BaseSavedState {
        /**
         * The framework uses this to rebuild the state from a parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        int visibility;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            visibility = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(visibility);
        }
    }

    public void setDatatoView(Review review) {
        rating.setRating(review.getRating());
        // Unlike bindReview, this writes the review count rather than the average into txtRate,
        // for example " (5)", and leaves the activity and content unset.
        txtRate.setText(String.format(" (%s)", review.getReviewCount()));

    }

    public void setSingleLineofView(boolean b) {
        // The new LayoutParams replace any rules txtReview had from XML, keeping only vertical
        // centring and, when b is true, placement to the right of relativeView.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);

        if (b) {
            params.addRule(RelativeLayout.RIGHT_OF, relativeView.getId());

        }
        txtReview.setLayoutParams(params);

    }

    public void setVisibleTxtReview(boolean visible) {
        if (visible) {
            txtReview.setVisibility(VISIBLE);
        } else {
            txtReview.setVisibility(GONE);
        }
    }
}
