/*
 * A vertical row showing courses, practices, subjects or tutors as a horizontally scrolling list,
 * decoded from a JSON string with Gson. bind is the entry point: it stores the content type and
 * JSON, sets the header image, header text and see-all mode, then calls setupRecycler.
 * setupRecycler parses the items, installs the matching adapter and a fixed height, and refreshes
 * the empty message. The parsed items and the see-all mode are shared state; onClick uses them to
 * open either a home tab or the subject of the first item.
 */
package com.zaltefen.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltefen.adapter.BaseRecyclerAdapter;
import com.zaltefen.adapter.MediaGridAdapter;
import com.zaltefen.config.App;
import com.zaltefen.education.home.HomeActivity;
import com.zaltefen.education.store.course.CourseAdapter;
import com.zaltefen.education.store.practice.PracticeAdapter;
import com.zaltefen.education.store.subject.SubjectAdapter;
import com.zaltefen.education.store.subject.SubjectDetailsActivity;
import com.zaltefen.education.store.tutor.TutorAdapter;
import com.zaltefen.global.DisplayUtil;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Course;
import com.zaltefen.model.Practice;
import com.zaltefen.model.Subject;
import com.zaltefen.model.Tutor;
import com.conicle.cimb.prod.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class StoreRowView extends LinearLayout implements View.OnClickListener
{
    /**
     * NONE hides the see-all link. NORMAL opens a home page tab. SUBJECT opens the subject details
     * of the first item in the list.
     */
    public static enum SeeAllMode
    {
        NONE,
        NORMAL,
        SUBJECT
    };

    public static enum ContentType
    {
        COURSE,
        PRACTICE,
        SUBJECT,
        TUTOR
    };

    private ImageView headerImage;
    private TextView headerText;
    private TextView emptyText;
    private TextView seeAllText;
    private RecyclerView recycler;
    private BaseRecyclerAdapter adapter;

    // Data binding properties
    private SeeAllMode seeAllMode;
    /**
     * Raw list filled by setupRecycler from the JSON. It is null when the JSON is null, since Gson
     * returns null for null input.
     */
    private ArrayList items;
    private String json;
    private ContentType contentType;

    public StoreRowView(Context context)
    {
        super(context);
        this.initViews();
    }

    public StoreRowView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.initViews();
    }

    public StoreRowView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StoreRowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initViews();
    }

    private void initViews()
    {
        this.setOrientation(LinearLayout.VERTICAL);
        inflate(this.getContext(), R.layout.view_store_row, this);

        this.recycler = (RecyclerView)this.findViewById(com.zaltefen.education.R.id.recycler);
        this.headerImage = (ImageView)this.findViewById(com.zaltefen.education.R.id.image_header);
        this.headerText = (TextView)this.findViewById(com.zaltefen.education.R.id.text_header);
        this.emptyText = (TextView)this.findViewById(com.zaltefen.education.R.id.text_empty);
        this.seeAllText = (TextView)this.findViewById(com.zaltefen.education.R.id.text_see_all);
        this.seeAllText.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false);
        this.recycler.setLayoutManager(layoutManager);

        this.headerText.setTypeface(App.typeface);
        this.seeAllText.setTypeface(App.typeface);
        this.emptyText.setTypeface(App.typeface);
    }

    /**
     * A null or empty list shows an English message by content type. Any type other than course,
     * subject or tutor falls through to "No practice".
     */
    private void updateEmptyState()
    {
        if (this.items == null || this.items.isEmpty()) {
            this.emptyText.setText(this.contentType == ContentType.COURSE ? "No course"
                    : this.contentType == ContentType.SUBJECT ? "No subject"
                    : this.contentType == ContentType.TUTOR ? "No tutor" : "No practice");
            this.emptyText.setVisibility(VISIBLE);
        }
        else {
            this.emptyText.setVisibility(GONE);
        }
    }

    /**
     * The content type selects both the Gson target type and the adapter, and the height is fixed
     * in dp: 240 for courses, 200 for practices, 100 for subjects and tutors. Subject and tutor
     * rows always hide see-all, overriding the mode passed to bind. The empty check runs after all
     * branches, so it always reflects the list just parsed.
     */
    private void setupRecycler(BaseActivity baseActivity)
    {
        if (this.contentType == ContentType.COURSE) {
            this.items = (ArrayList<Course>)(new Gson()).fromJson(this.json, new TypeToken<ArrayList<Course>>() {}.getType());
            this.adapter = new CourseAdapter(baseActivity, this.items);
            this.recycler.setAdapter(this.adapter);
            this.recycler.getLayoutParams().height = (new DisplayUtil(baseActivity)).dpToPx(240);
        }
        else if (this.contentType == ContentType.PRACTICE) {
            this.items = (ArrayList<Practice>)(new Gson()).fromJson(this.json, new TypeToken<ArrayList<Practice>>() {}.getType());
            this.adapter = new PracticeAdapter(baseActivity, this.items);
            this.recycler.setAdapter(this.adapter);
            this.recycler.getLayoutParams().height = (new DisplayUtil(baseActivity)).dpToPx(200);
        }
        else if (this.contentType == ContentType.SUBJECT) {
            this.setSeeAllMode(SeeAllMode.NONE);
            this.items = (ArrayList<Subject>)(new Gson()).fromJson(this.json, new TypeToken<ArrayList<Subject>>() {}.getType());
            this.adapter = new SubjectAdapter(baseActivity, this.items);
            this.recycler.setAdapter(this.adapter);
            this.recycler.getLayoutParams().height = (new DisplayUtil(baseActivity)).dpToPx(100);
        }
        else if (this.contentType == ContentType.TUTOR) {
            this.setSeeAllMode(SeeAllMode.NONE);
            this.items = (ArrayList<Tutor>)(new Gson()).fromJson(this.json, new TypeToken<ArrayList<Tutor>>() {}.getType());
            this.adapter = new TutorAdapter(baseActivity, this.items);
            this.recycler.setAdapter(this.adapter);
            this.recycler.getLayoutParams().height = (new DisplayUtil(baseActivity)).dpToPx(100);
        }

        this.updateEmptyState();
    }

    /**
     * The header text is set before the see-all mode because setSeeAllMode inspects the header
     * text. setupRecycler runs last because it may override the see-all mode.
     */
    public void bind(BaseActivity baseActivity, ContentType type, int headerImage, String headerText, String json, SeeAllMode seeAllMode)
    {
        this.contentType = type;
        this.json = json;
        this.setImageHeader(headerImage);
        this.setTextHeader(headerText);
        this.setSeeAllMode(seeAllMode);
        this.setupRecycler(baseActivity);
    }

    @Override
    public void onClick(View v) {
        // In NORMAL mode, course and subject rows both open the courses tab of the home screen.
        if (this.seeAllMode == SeeAllMode.NORMAL) {
            if (this.contentType == ContentType.COURSE)
                HomeActivity.start(this.getContext(), HomeActivity.Page.COURSES);
            else if (this.contentType == ContentType.SUBJECT)
                HomeActivity.start(this.getContext(), HomeActivity.Page.COURSES);
            else if (this.contentType == ContentType.PRACTICE)
                HomeActivity.start(this.getContext(), HomeActivity.Page.PRACTICES);
            else if (this.contentType == ContentType.TUTOR)
                HomeActivity.start(this.getContext(), HomeActivity.Page.TUTOR);
        }
        else if (this.seeAllMode == SeeAllMode.SUBJECT && this.items != null && !this.items.isEmpty() && this.items.get(0) != null){
            // Get the subject of the first item in array
            Object item = this.items.get(0);
            // Only courses and practices lead to a subject screen, through their category. A first
            // item of any other type does nothing. The category's id is passed as a string,
            // together with its cover image and the matching grid type.
            if (item instanceof Course) {
                Subject subject = ((Course)item).getCategory();
                SubjectDetailsActivity.startWithCover(this.getContext(), String.valueOf(subject.getId()), subject.getCoverImage(), MediaGridAdapter.GridContentType.COURSE);
            }
            else if (item instanceof Practice) {
                Subject subject = ((Practice)item).getCategory();
                SubjectDetailsActivity.startWithCover(this.getContext(), String.valueOf(subject.getId()), subject.getCoverImage(), MediaGridAdapter.GridContentType.PRACTICE);
            }
        }
    }

    public void setHeaderColor(int color) {
        this.headerText.setTextColor(color);
    }

    public void setImageHeader(int imgRes) {
        if (imgRes != 0) {
            this.headerImage.setVisibility(VISIBLE);
            this.headerImage.setImageResource(imgRes);
        } else
            this.headerImage.setVisibility(GONE);
    }

    /**
     * The mode is stored for onClick even when the link ends up hidden. Any header containing
     * "New" hides the link whatever the mode, e.g. a header "New courses" with NORMAL mode still
     * hides it. The check reads the current header, so the header must be set first.
     */
    public void setSeeAllMode(SeeAllMode mode) {
        this.seeAllMode = mode;
        if (mode == SeeAllMode.NONE){
            this.seeAllText.setVisibility(GONE);
        } else
            this.seeAllText.setVisibility(VISIBLE);
        if(headerText.getText().toString().contains("New")){
            this.seeAllText.setVisibility(GONE);
        }
    }

    /**
     * A null text leaves the previous header, which also keeps affecting the "New" check in
     * setSeeAllMode.
     */
    public void setTextHeader(String text) {
        if (text != null)
            this.headerText.setText(text);
    }
}
