/*
 * A vertical row that shows one Section as a header, a horizontally scrolling list, an empty-state
 * message and a "see all" link. A caller binds it with bindWithInstitute or bindWithFilter. Each
 * bind stores the section and the page context, then runs setupRecycler, which picks an adapter, a
 * row height and an empty message from the section's numeric type. onClick later reads the same
 * stored section, page, category strings and institute, and routes a see-all tap through
 * openSeeAll or openFilterLayer3. A bind call must come before the first tap, because onClick
 * reads the section directly.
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
import com.zaltefen.config.App;
import com.zaltefen.config.Config;
import com.zaltefen.education.program.ContentProgramAdapter;
import com.zaltefen.education.program.SeeAllProgramListActivity;
import com.zaltefen.education.question.ActivityAdapter;
import com.zaltefen.education.question.SeeAllQuestionListActivity;
import com.zaltefen.education.store.course.CourseAdapter;
import com.zaltefen.education.store.course.SeeAllCourseListActivity;
import com.zaltefen.education.store.filter.FilterLayer2Activity;
import com.zaltefen.education.store.filter.FilterLayer3Activity;
import com.zaltefen.education.store.section.InstituteSectionAdapter;
import com.zaltefen.education.store.section.SubjectSectionAdapter;
import com.zaltefen.education.store.tutor.TutorAdapter;
import com.zaltefen.global.DisplayUtil;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Institute;
import com.zaltefen.model.Section;
import com.conicle.cimb.prod.R;

import java.util.ArrayList;

public class SectionRowView extends LinearLayout implements View.OnClickListener
{
    /**
     * Integer codes matched against Section.getSectionGroupType(); they decide where a see-all tap
     * navigates, for example 1 (BYLEVEL) opens the level filter screen.
     */
    public static enum SeeAllMode
    {
        NOGROUP(-1),
        FEATURED(0),
        BYLEVEL(1),
        BYSUBJECT(2),
        VIEWALL(3),
        LATEST(4),
        POPULAR(5);

        private final int value;
        private SeeAllMode(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return this.value;
        }
    };

    /**
     * Integer codes matched against Section.getSectionType(). The codes are not contiguous: 5 and
     * 6 have no constant, so a section carrying either code matches no branch in setupRecycler.
     */
    public static enum SectionType
    {
        HILIGHT(0),
        SUBJECT(1),
        INSTITUTE(2),
        TUTOR(3),
        COURSE(4),
        ACTIVITY(7),
        PROGRAM(8),
        PROVIDER(9);

        private final int value;
        private SectionType(int value) { this.value = value; }

        public int getValue() { return this.value; }

        /**
         * The switch runs on the numeric value, not the constant, and every constant has a case,
         * so each type gets a label from app-wide resources; the empty initial value is only
         * returned if a case is missing.
         */
        public String getLabel() {
            String label = "";
            switch (this.getValue()) {
                case 0:
                    label = App.appContext.getResources().getString(R.string.string_hilight);
                    break;
                case 1:
                    label = App.appContext.getResources().getString(R.string.string_subject);
                    break;
                case 2:
                    label = App.appContext.getResources().getString(R.string.string_institute);
                    break;
                case 3:
                    label = App.appContext.getResources().getString(R.string.string_instructor);
                    break;
                case 4:
                    label = App.appContext.getResources().getString(R.string.string_course);
                    break;
                case 7:
                    label = App.appContext.getResources().getString(R.string.string_activity);
                    break;
                case 8:
                    label = App.appContext.getResources().getString(R.string.string_program);
                    break;
                case 9:
                    label = App.appContext.getResources().getString(R.string.string_provider);
                    break;
            }

            return label;
        }
    }

    private ImageView headerImage;
    private TextView headerText;
    private TextView emptyText;
    private TextView seeAllText;
    private RecyclerView recycler;
    /**
     * Replaced on each setupRecycler call that matches a section type; a type with no branch
     * leaves the previous adapter in place.
     */
    private BaseRecyclerAdapter adapter;

    // Data binding properties
    private Section section;
    /**
     * Used by onClick to choose how a see-all tap navigates, and passed on to the filter screens.
     */
    private Config.Page page;
    /**
     * Filter value given to bindWithFilter; forwarded unchanged as the last argument to
     * FilterLayer3Activity.
     */
    private String categories;
    /**
     * Category id given to bindWithFilter; used by openFilterLayer3 and in the "category=" query
     * that onClick builds on a subject detail page.
     */
    private String category;
    private Institute institute; //If section in Institute Detail

    public SectionRowView(Context context)
    {
        super(context);
        this.initViews(context);
    }

    public SectionRowView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.initViews(context);
    }

    public SectionRowView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SectionRowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initViews(context);
    }

    /**
     * Only the level and subject group types open the third filter layer; any other group type
     * does nothing. The two calls swap argument slots: with level grouping the section id goes
     * third and this.category fifth, and with subject grouping this.category goes third and the
     * section id fifth.
     */
    private void openFilterLayer3()
    {
        int sectionGroupType = section.getSectionGroupType();
        if (sectionGroupType == SeeAllMode.BYLEVEL.getValue()) {
            FilterLayer3Activity.start(getContext(), this.page, section.getSectionId(), section.getSectionName(), this.category, this.categories);
        }
        else if (sectionGroupType == SeeAllMode.BYSUBJECT.getValue()) {
            FilterLayer3Activity.start(getContext(), this.page, this.category, section.getSectionName(), section.getSectionId(), this.categories);
        }
    }

    //Init views when constructing
    private void initViews(Context context)
    {
        // Runs from every constructor, so the child views are found and the horizontal layout
        // manager is attached before any bind call touches the recycler.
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
     * A null list counts as empty. The message is the no_obj string, a space, then the type label,
     * e.g. "<no_obj> <course label>" for courses.
     */
    private void showEmptyState(ArrayList<?> list, SectionType sectionType)
    {
        if (list == null || list.isEmpty()) {
            this.emptyText.setText(String.format("%s %s", this.getResources().getString(R.string.no_obj), sectionType.getLabel()));
            this.emptyText.setVisibility(VISIBLE);
        }
        else {
            this.emptyText.setVisibility(GONE);
        }
    }

    /**
     * Navigation depends first on the group type, then on the section type. Level and subject
     * groups open the second filter layer with a "level" or "subject" key. Featured does nothing.
     * View-all, latest and popular choose a list screen by section type, and any other pairing,
     * such as NOGROUP, opens nothing.
     */
    private void openSeeAll()
    {
        int sectionGroupType = this.section.getSectionGroupType();
        int sectionType = this.section.getSectionType();
        if (sectionGroupType == SeeAllMode.BYLEVEL.getValue()) {
            FilterLayer2Activity.start(this.getContext(), this.page, "level", section.getSectionId(), section.getSectionName());
        }
        else if (sectionGroupType == SeeAllMode.BYSUBJECT.getValue()) {
            FilterLayer2Activity.start(this.getContext(), this.page, "subject", section.getSectionId(), section.getSectionName());
        }
        else if (sectionGroupType != SeeAllMode.FEATURED.getValue())
        {
            if (sectionGroupType == SeeAllMode.VIEWALL.getValue()) {

                // Only activity (7) and program (8) sections have a view-all screen. The program
                // list is always opened sorted by Latest.
                if (this.section.getSectionType() == 7) {
                    SeeAllQuestionListActivity.start(this.getContext(), this.section.getSectionName());
                }
                else if (this.section.getSectionType() == 8) {
                    SeeAllProgramListActivity.start(this.getContext(), "Latest","sort=Latest");
                }
            }
            else if (sectionGroupType == SeeAllMode.LATEST.getValue()) {
                // Only course (4) and program (8) sections navigate here. A bound institute scopes
                // the course list to that provider: for an institute with id 12 the query becomes
                // "sort=Latest&provider=12", with a provider-display flag off.
                if (sectionType == 4) {
                    if (this.institute != null) {
                        SeeAllCourseListActivity.startWithTitle(this.getContext(), "Latest", this.institute.getName(),
                                "sort=Latest&provider=" + this.institute.getId(), "is_display_provider=f");
                    }
                    else
                        SeeAllCourseListActivity.start(this.getContext(), "Latest", "sort=Latest");
                }
                else if (sectionType == 8) {
                    SeeAllProgramListActivity.start(this.getContext(), "Latest", "sort=Latest");
                }
            }
            else if (sectionGroupType == SeeAllMode.POPULAR.getValue()) {
                // Same routing as the latest branch, with Popular as title and sort key.
                if (sectionType == 4) {
                    if (this.institute != null) {
                        SeeAllCourseListActivity.startWithTitle(this.getContext(), "Popular", this.institute.getName(),
                                "sort=Popular&provider=" + this.institute.getId(), "is_display_provider=f");
                    }
                    else
                        SeeAllCourseListActivity.start(this.getContext(), "Popular", "sort=Popular");
                }
                else if (sectionType == 8) {
                    SeeAllProgramListActivity.start(this.getContext(), "Popular", "sort=Popular");
                }
            }
        }
    }

    /**
     * Header text, see-all visibility (from getIsMore) and a black header colour are set for every
     * section before the type branch. Each branch installs its adapter, converts a per-type
     * integer resource from dp to pixels as the list height, and updates the empty message from
     * the same list. HILIGHT (0) has no branch, so its list, height and empty message stay as they
     * were.
     */
    private void setupRecycler(BaseActivity baseActivity)
    {
        int sectionType = this.section.getSectionType();

        setTextHeader(this.section.getSectionName());
        setSeeAllMode(this.section.getIsMore());
        setHeaderColor(this.getResources().getColor(R.color.black));

        if (sectionType == SectionType.COURSE.getValue()) {
            this.adapter = new CourseAdapter(baseActivity, this.section.getCourseList());
            this.recycler.setAdapter(this.adapter);
            this.recycler.getLayoutParams().height = (new DisplayUtil(baseActivity)).dpToPx(this.getResources().getInteger(R.integer.section_row_course_height));
            showEmptyState(this.section.getCourseList(), SectionType.COURSE);
        }
        else if (sectionType == SectionType.TUTOR.getValue()) {
            this.adapter = new TutorAdapter(baseActivity, this.section.getTutorList());
            this.recycler.setAdapter(this.adapter);
            this.recycler.getLayoutParams().height = (new DisplayUtil(baseActivity)).dpToPx(this.getResources().getInteger(R.integer.section_row_tutor_height));
            showEmptyState(this.section.getTutorList(), SectionType.TUTOR);
        }
        else if (sectionType == SectionType.INSTITUTE.getValue()) {
            this.adapter = new InstituteSectionAdapter(baseActivity, this.section.getInstituteList());
            this.recycler.setAdapter(this.adapter);
            this.recycler.getLayoutParams().height = (new DisplayUtil(baseActivity)).dpToPx(this.getResources().getInteger(R.integer.section_row_institute_height));
            showEmptyState(this.section.getInstituteList(), SectionType.INSTITUTE);
        }
        else if (sectionType == SectionType.SUBJECT.getValue()) {
            this.adapter = new SubjectSectionAdapter(baseActivity, this.section.getSubjectList());
            this.recycler.setAdapter(this.adapter);
            this.recycler.getLayoutParams().height = (new DisplayUtil(baseActivity)).dpToPx(this.getResources().getInteger(R.integer.section_row_subject_height));
            showEmptyState(this.section.getSubjectList(), SectionType.SUBJECT);
        }
        else if (sectionType == SectionType.ACTIVITY.getValue()) {
            this.adapter = new ActivityAdapter(baseActivity, this.section.getActivityList());
            this.recycler.setAdapter(this.adapter);
            this.recycler.getLayoutParams().height = (new DisplayUtil(baseActivity)).dpToPx(this.getResources().getInteger(R.integer.section_row_activity_height));
            showEmptyState(this.section.getActivityList(), SectionType.ACTIVITY);
        }
        else if (sectionType == SectionType.PROGRAM.getValue()) {
            this.adapter = new ContentProgramAdapter(baseActivity, this.section.getProgramList());
            this.recycler.setAdapter(this.adapter);
            this.recycler.getLayoutParams().height = (new DisplayUtil(baseActivity)).dpToPx(this.getResources().getInteger(R.integer.section_row_program_program));
            showEmptyState(this.section.getProgramList(), SectionType.PROGRAM);
        }
        else if (sectionType == SectionType.PROVIDER.getValue()) {
            // Providers reuse the institute adapter and the institute row height, but the empty
            // message uses the provider label.
            this.adapter = new InstituteSectionAdapter(baseActivity, this.section.getProviderList());
            this.recycler.setAdapter(this.adapter);
            this.recycler.getLayoutParams().height = (new DisplayUtil(baseActivity)).dpToPx(this.getResources().getInteger(R.integer.section_row_institute_height));
            showEmptyState(this.section.getProviderList(), SectionType.PROVIDER);
        }
    }

    /**
     * Sets only section, page and institute. category and categories keep any values from an
     * earlier bindWithFilter on this view.
     */
    public void bindWithInstitute(BaseActivity baseActivity, Section section, Config.Page page, Institute institute)
    {
        this.section = section;
        this.page = page;
        this.institute = institute;
        this.setupRecycler(baseActivity);
    }

    /**
     * Sets only section, page and the two category strings. institute keeps any value from an
     * earlier bindWithInstitute, which changes how openSeeAll and onClick route.
     */
    public void bindWithFilter(BaseActivity baseActivity, Section section, Config.Page page, String category, String filterValue)
    {
        this.section = section;
        this.page = page;
        this.category = category;
        this.categories = filterValue;
        this.setupRecycler(baseActivity);
    }

    /**
     * The see-all link is visible only when getIsMore is true (set in setupRecycler), and the tap
     * is checked again here against the same flag.
     */
    @Override
    public void onClick(View v) {
        if (this.section.getIsMore()) { //Only enable See All button if this section is see-more-able
            switch (this.page)
            {
                case FEATURED:
                    this.openSeeAll();
                    break;
                case SUBJECTDETAIL:
                    // On a subject detail page, program and course sections with no bound
                    // institute open a list sorted by Latest and filtered by the bound category,
                    // e.g. category "5" gives "sort=Latest&category=5". With an institute bound,
                    // these two types do nothing; every other type goes to the third filter layer.
                    if (this.section.getSectionType() == SectionType.PROGRAM.getValue())
                    {
                        if (institute == null)
                            SeeAllProgramListActivity.start(getContext(), "Latest", String.format("sort=Latest&category=%s", this.category));
                    }
                    else if (this.section.getSectionType() == SectionType.COURSE.getValue()) {
                        if (institute == null)
                            SeeAllCourseListActivity.start(getContext(), "Latest", String.format("sort=Latest&category=%s", this.category));
                    }
                    else
                        this.openFilterLayer3();
                    break;
                case FILTERLAYER2:
                    this.openFilterLayer3();
                    break;
                // With no break, this case continues into default, which only breaks. Any page
                // value not listed does nothing.
                case INSTITUTEDETAIL:
                    this.openSeeAll();
                default:
                    break;
            }
        }
    }

    public void setHeaderColor(int color) {
        this.headerText.setTextColor(color);
    }

    /**
     * Zero means no image: the header icon is hidden rather than set.
     */
    public void setImageHeader(int imgRes) {
        if (imgRes != 0) {
            this.headerImage.setVisibility(VISIBLE);
            this.headerImage.setImageResource(imgRes);
        } else
            this.headerImage.setVisibility(GONE);
    }

    public void setSeeAllMode(boolean enabled) {
        if (enabled) {
            this.seeAllText.setVisibility(VISIBLE);
        } else
            this.seeAllText.setVisibility(GONE);
    }

    /**
     * A null text leaves the previous header text unchanged.
     */
    public void setTextHeader(String text) {
        if (text != null)
            this.headerText.setText(text);
    }
}
