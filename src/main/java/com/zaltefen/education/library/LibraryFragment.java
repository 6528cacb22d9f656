/*
 * Shows the signed-in user's learning library as a grid with four tabs (courses, tests, programs,
 * live sessions), a profile header and a status filter spinner. loadLibrary fetches one
 * LibraryResponse from the server, caches it, posts it on the event bus and fills in the tab
 * counts and the profile. Each tab click then rebuilds that tab's pair of lists from the cached
 * reply through a filter method and swaps in a new LibraryMyCourseAdapter. The current tab is kept
 * in page, which the filter methods set and setupFilter reads to choose the spinner options, so
 * the show step must run before the filter options are rebuilt. Bus events for login, profile,
 * library change and navigation drive reloads and tab switches while the view exists.
 */
package com.zaltefen.education.library;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltefen.config.App;
import com.zaltefen.config.Config;
import com.zaltefen.education.home.HomeActivity;
import com.zaltefen.education.loginregister.AddressActivity;
import com.zaltefen.education.loginregister.LoginActivity;
import com.zaltefen.education.store.course.CourseDetailsActivity;
import com.zaltefen.event.LibraryChangeEvent;
import com.zaltefen.event.LibraryNavigateEvent;
import com.zaltefen.event.LoginEvent;
import com.zaltefen.event.ProfileEvent;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseFacebookFragment;
import com.zaltefen.model.Account;
import com.zaltefen.model.Activity;
import com.zaltefen.model.ContentProgram;
import com.zaltefen.model.Course;
import com.zaltefen.model.FilterItem;
import com.zaltefen.model.Library;
import com.zaltefen.model.LibraryLive;
import com.zaltefen.model.LibraryQuestionItem;
import com.zaltefen.model.Live;
import com.zaltefen.model.Profile;
import com.zaltefen.model.Program;
import com.zaltefen.response.LibraryResponse;
import com.zaltefen.view.HeaderGridView;
import com.conicle.cimb.prod.R;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.LoginButton;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.soundcloud.android.crop.Crop;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Acts as its own click, item-click and selection listener, so the tab layouts, the profile image
 * and the grid all route back into onClick and onItemClick here.
 */
public class LibraryFragment extends BaseFacebookFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, LibraryMyCourseAdapter.LibraryMyCourseAdapterListener {
    private View rootView;
    private HeaderGridView gridView;
    private View headerView;
    private TextView countText;
    private CircleImageView courseImage;
    private View frameLine;
    private TextView nameText;
    private TextView departmentTitleText;
    private TextView departmentText;
    private TextView positionTitleText;
    private TextView positionText;
    private TextView lastLoginTitleText;
    private TextView lastLoginText;
    private TextView courseTabText;
    private TextView buffetTabText;
    private TextView programTabText;
    private TextView liveTabText;
    private LinearLayout libraryInfoSection;
    private LoginButton loginButton;
    private ImageView notLoginImage;
    private TextView testCountText;
    private TextView courseCountText;
    private TextView liveCountText;
    private TextView programCountText;
    private TextView editProfileBtnText;
    private TextView noCourseText;
    private TextView noPracticeText;
    private TextView noProgramText;
    private TextView noLiveText;
    private LinearLayout courseTab;
    private LinearLayout testTab;
    private LinearLayout programTab;
    private LinearLayout liveTab;
    private LinearLayout myLibHeader;
    private LinearLayout editProfileLayout;

    /**
     * Selected filter status, kept as a string; "0" means no filtering, and any other value is
     * parsed with Integer.parseInt and compared with each item's progress status.
     */
    private String filterValue = "0";
    /**
     * Set by the spinner listener just before it re-runs the current tab, so onClick skips
     * rebuilding the filter options; onClick clears it again afterwards.
     */
    private boolean filterChanged = false;

    private AppCompatSpinner filterSpinner;
    /**
     * Created once in refreshFilterAdapter and bound to filterItems, which later calls change in
     * place rather than replace.
     */
    FilterSpinnerAdapter filterAdapter;

    /**
     * Handles the two views that open other screens: the not-logged-in image opens login, and the
     * edit-profile row opens AddressActivity.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.equals(notLoginImage)) {
                LoginActivity.startLoginWithOptions(getActivity(), false, null);
            }
            else if (v.equals(editProfileLayout)) {
                AddressActivity.start(getActivity());
            }

        }
    };

    /**
     * Set from ProfileEvent; the header itself is drawn from getProfile() in updateProfile.
     */
    private Profile profile;
    /**
     * Last successful server reply; it is null until the first load succeeds, and until then the
     * filter methods produce empty lists.
     */
    private LibraryResponse libraryResponse;

    /**
     * Spinner options for the current tab, cleared and refilled in place by setupFilter.
     */
    ArrayList<FilterItem> filterItems;

    /**
     * Each content list is paired with an item list below: the filter methods add to both in the
     * same order, so index i in one matches index i in the other when they are handed to the
     * adapter together.
     */
    private ArrayList<Course> courses = new ArrayList<>();
    private ArrayList<Activity> activities = new ArrayList<>();
    private ArrayList<ContentProgram> programContents = new ArrayList<>();
    private ArrayList<Live> liveContents = new ArrayList<>();
    private ArrayList<LibraryQuestionItem> testItems = new ArrayList<>();
    private ArrayList<Library> libraryItems = new ArrayList<>();
    private ArrayList<Program> programItems = new ArrayList<>();
    private ArrayList<LibraryLive> liveItems = new ArrayList<>();
    /**
     * Replaced by each show method; onClick notifies whichever adapter is current.
     */
    private LibraryMyCourseAdapter myCourseAdapter;

    /**
     * Tab currently shown, or null when none was given; the filter methods overwrite it, and
     * setupFilter and updateCounts read it.
     */
    private HomeActivity.Page page;

    public LibraryFragment() {

    }

    /**
     * Stores page only in the field, so it is lost when the framework recreates the fragment
     * through the no-argument constructor; newInstance keeps it in the arguments instead.
     */
    public LibraryFragment(HomeActivity.Page page) {
        this.page = page;
    }

    /**
     * Puts the page into the arguments under "key" so onCreate can restore it after the fragment
     * is recreated.
     */
    public static LibraryFragment newInstance(HomeActivity.Page page) {
        LibraryFragment libraryFragment = new LibraryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key", page);
        libraryFragment.setArguments(bundle);
        return libraryFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Reads back the page stored by newInstance; without arguments the field keeps
            // whatever the constructor set.
            page = (HomeActivity.Page) getArguments().getSerializable("key");
        }
    }

    /**
     * Clears every item in the menu so nothing appears in the options menu while this screen is
     * up; setHasOptionsMenu(true) in onCreateView is what makes this run.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Unregisters from the bus before the views go away, matching the register in onCreateView, so
     * the subscriber methods below are not called against a destroyed view.
     */
    @Override
    public void onDestroyView() {
        getBus().unregister(this);
        super.onDestroyView();
    }

    /**
     * Views are bound before the fragment registers on the bus, so handlers that run at
     * registration find them ready.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        rootView = inflater.inflate(R.layout.fragment_library, container, false);
        initViews();
        sendAnalytic("mylibrary");

        getBus().register(this);

        return rootView;
    }

    /**
     * Not reached: initViews later gives the spinner its own listener, which replaces this one.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Binds every view of the grid layout and of the header, adds the header to the grid, sets
     * fonts, and sets tab visibility from boolean resources, then builds the first filter list.
     * The progress bar shown here is hidden by loadLibrary's callbacks.
     */
    private void initViews() {
        //grid view set up
        gridView = (HeaderGridView) rootView.findViewById(com.zaltefen.education.R.id.headerGridView);
        noCourseText = (TextView) rootView.findViewById(com.zaltefen.education.R.id.text_no_course);
        noPracticeText = (TextView) rootView.findViewById(com.zaltefen.education.R.id.text_no_practice);
        noProgramText = (TextView) rootView.findViewById(com.zaltefen.education.R.id.text_no_program);
        noLiveText = (TextView) rootView.findViewById(com.zaltefen.education.R.id.text_no_live);
        noScanFutureText = (TextView) rootView.findViewById(com.zaltefen.education.R.id.text_no_scan_future);

        //header view
        headerView = View.inflate(getActivity(), R.layout.fragment_library_header, null);
        courseImage = (CircleImageView) headerView.findViewById(com.zaltefen.education.R.id.image_course);
        frameLine = headerView.findViewById(com.zaltefen.education.R.id.frame_line);
        nameText = (TextView) headerView.findViewById(com.zaltefen.education.R.id.text_name);
        departmentTitleText = (TextView) headerView.findViewById(com.zaltefen.education.R.id.text_department_title);
        departmentText = (TextView) headerView.findViewById(com.zaltefen.education.R.id.text_department);
        positionTitleText = (TextView) headerView.findViewById(com.zaltefen.education.R.id.text_position_title);
        positionText = (TextView) headerView.findViewById(com.zaltefen.education.R.id.text_position);
        lastLoginTitleText = (TextView) headerView.findViewById(com.zaltefen.education.R.id.text_last_login_title);
        lastLoginText = (TextView) headerView.findViewById(com.zaltefen.education.R.id.text_last_login);
        countText = (TextView) headerView.findViewById(com.zaltefen.education.R.id.text_count);
        filterSpinner = (AppCompatSpinner) headerView.findViewById(com.zaltefen.education.R.id.filter_spinner);

        courseTab = (LinearLayout) headerView.findViewById(com.zaltefen.education.R.id.image_tab_course);
        testTab = (LinearLayout) headerView.findViewById(com.zaltefen.education.R.id.image_tab_buffet);
        programTab = (LinearLayout) headerView.findViewById(com.zaltefen.education.R.id.image_tab_program);
        liveTab = (LinearLayout) headerView.findViewById(com.zaltefen.education.R.id.image_tab_live);
        myLibHeader = (LinearLayout) headerView.findViewById(com.zaltefen.education.R.id.my_lib_header);
        progressBar = (ProgressBar) rootView.findViewById(com.zaltefen.education.R.id.progress);
        courseCountText = (TextView) headerView.findViewById(com.zaltefen.education.R.id.txt_course_count);
        liveCountText = (TextView) headerView.findViewById(com.zaltefen.education.R.id.txt_live_count);
        programCountText = (TextView) headerView.findViewById(com.zaltefen.education.R.id.txt_program_count);
        testCountText = (TextView) headerView.findViewById(com.zaltefen.education.R.id.txt_test_count);
        editProfileBtnText = (TextView) headerView.findViewById(com.zaltefen.education.R.id.edit_profile_btn);
        courseTabText = (TextView) headerView.findViewById(com.zaltefen.education.R.id.txt_image_tab_course);
        buffetTabText = (TextView) headerView.findViewById(com.zaltefen.education.R.id.txt_image_tab_buffet);
        programTabText = (TextView) headerView.findViewById(com.zaltefen.education.R.id.txt_image_tab_program);
        liveTabText = (TextView) headerView.findViewById(com.zaltefen.education.R.id.txt_image_tab_live);
        editProfileLayout = (LinearLayout) headerView.findViewById(com.zaltefen.education.R.id.linear_edit_profile_btn);
        editProfileLayout.setOnClickListener(clickListener);

        libraryInfoSection = (LinearLayout) headerView.findViewById(com.zaltefen.education.R.id.library_info_section);
        loginButton = (LoginButton) headerView.findViewById(com.zaltefen.education.R.id.loginButton);
        notLoginImage = (ImageView) rootView.findViewById(com.zaltefen.education.R.id.not_login);

        gridView.addHeaderView(headerView);

        liveTab.setOnClickListener(this);
        courseTab.setOnClickListener(this);
        testTab.setOnClickListener(this);
        programTab.setOnClickListener(this);
        courseImage.setOnClickListener(this);
        // Replaced below by the anonymous listener that is set once the filter is built.
        filterSpinner.setOnItemSelectedListener(this);

        //typeface
        noCourseText.setTypeface(App.typeface);
        noPracticeText.setTypeface(App.typeface);
        noProgramText.setTypeface(App.typeface);
        noLiveText.setTypeface(App.typeface);
        editProfileBtnText.setTypeface(App.typeface);
        courseTabText.setTypeface(App.typeface);
        buffetTabText.setTypeface(App.typeface);
        programTabText.setTypeface(App.typeface);
        nameText.setTypeface(App.typeface);
        departmentTitleText.setTypeface(App.typeface);
        departmentText.setTypeface(App.typeface);
        positionTitleText.setTypeface(App.typeface);
        positionText.setTypeface(App.typeface);
        lastLoginTitleText.setTypeface(App.typeface);
        lastLoginText.setTypeface(App.typeface);
        countText.setTypeface(App.typeface);
        liveTabText.setTypeface(App.typeface);
        testCountText.setTypeface(App.typeface, Typeface.BOLD);
        courseCountText.setTypeface(App.typeface, Typeface.BOLD);
        liveCountText.setTypeface(App.typeface, Typeface.BOLD);
        programCountText.setTypeface(App.typeface, Typeface.BOLD);
        myLibHeader.setOnClickListener(null);

        progressBar.setVisibility(View.VISIBLE);

        // Each tab is shown or hidden by a boolean resource, so tabs can be turned off through
        // resources alone.
        if (getResources().getBoolean(R.bool.is_display_my_lib_test_tab)) {
            testTab.setVisibility(View.VISIBLE);
        } else {
            testTab.setVisibility(View.GONE);
        }
        if (getResources().getBoolean(R.bool.is_display_my_lib_program_tab)) {
            programTab.setVisibility(View.VISIBLE);
        } else {
            programTab.setVisibility(View.GONE);
        }
        if (getResources().getBoolean(R.bool.is_display_my_lib_course_tab)) {
            courseTab.setVisibility(View.VISIBLE);
        } else {
            courseTab.setVisibility(View.GONE);
        }

        if (getResources().getBoolean(R.bool.is_display_my_lib_live_tab)) {
            liveTab.setVisibility(View.VISIBLE);
        } else {
            liveTab.setVisibility(View.GONE);
        }
        gridView.setOnItemClickListener(this);

        // Builds the options for the current page before the adapter exists, so the first
        // refreshFilterAdapter call creates the adapter over a filled list.
        setupFilter();
        refreshFilterAdapter();

        filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the chosen value (the Failed option gives "3") and marks the change, so
                // the tab click below keeps this selection instead of resetting it to the first
                // option.
                FilterItem filterItem = (FilterItem) parent.getItemAtPosition(position);
                filterValue = filterItem.getValue();
                filterChanged = true;

                // Re-runs the current tab (courses when none is set) so the grid is filtered again.
                switch (page != null ? page : HomeActivity.Page.LIBRARY_COURSES) {
                    case LIBRARY_COURSES:
                        onClick(courseTab);
                        break;
                    case LIBRARY_PROGRAM:
                        onClick(programTab);
                        break;
                    case LIBRARY_TEST:
                        onClick(testTab);
                        break;
                    case LIBRARY_LIVE:
                        onClick(liveTab);
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Highlights exactly the given tab and clears the other three; any other view, such as the
     * profile image, leaves the highlight unchanged.
     */
    private void updateTabs(View view) {
        if (view == courseTab) {
            setCourseTabSelected(true);
            setTestTabSelected(false);
            setProgramTabSelected(false);
            setLiveTabSelected(false);
        } else if (view == testTab) {
            setCourseTabSelected(false);
            setTestTabSelected(true);
            setProgramTabSelected(false);
            setLiveTabSelected(false);
        } else if (view == programTab) {
            setCourseTabSelected(false);
            setProgramTabSelected(true);
            setTestTabSelected(false);
            setLiveTabSelected(false);
        } else if (view == liveTab) {
            setCourseTabSelected(false);
            setProgramTabSelected(false);
            setTestTabSelected(false);
            setLiveTabSelected(true);
        }
    }

    /**
     * Rebuilds the option list in place, keeping the same ArrayList so the existing adapter sees
     * the change. Every page gets All "0" and In progress "1". The test page adds Verify "5",
     * Passed "2", Failed "3" and Expired "4", while other pages add Completed "2", Failed "3" and
     * Expired "4". The values are progress status codes matched in the filter methods.
     */
    private void setupFilter() {
        if (filterItems == null) {
            filterItems = new ArrayList<>();
        } else {
            filterItems.clear();
        }
        filterItems.add(new FilterItem(getString(R.string.all), "0"));
        filterItems.add(new FilterItem(getString(R.string.in_progress), "1"));
        if (page == HomeActivity.Page.LIBRARY_TEST) {
            filterItems.add(new FilterItem(getString(R.string.verify), "5"));
            filterItems.add(new FilterItem(getString(R.string.passed), "2"));
            filterItems.add(new FilterItem(getString(R.string.failed), "3"));
            filterItems.add(new FilterItem(getString(R.string.expired), "4"));
        } else {
            filterItems.add(new FilterItem(getString(R.string.completed), "2"));
            filterItems.add(new FilterItem(getString(R.string.failed), "3"));
            filterItems.add(new FilterItem(getString(R.string.expired), "4"));
        }
    }

    /**
     * The first call creates and attaches the adapter; later calls only notify it of the in-place
     * change and move the selection back to the first option, All.
     */
    private void refreshFilterAdapter() {
        if (filterAdapter == null) {
            filterAdapter = new FilterSpinnerAdapter(filterItems);
            filterSpinner.setAdapter(filterAdapter);
        } else {
            filterAdapter.notifyDataSetChanged();
            filterSpinner.setSelection(0);
        }
    }

    /**
     * Fetches the library with one GET and parses the body with Gson for both success and failure
     * replies. A successful reply is cached, posted on the bus and used for the counts and the
     * header, and only then reported to the listener, so a listener's navigation runs after
     * updateCounts has picked its default tab. A reply whose success flag is false only shows its
     * status message.
     */
    private void loadLibrary(final LibraryLoadListener listener) {
        String url = Url.myLibraryV5();

        getClient().get(activity, url, new BaseJsonHttpResponseHandler<LibraryResponse>() {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, LibraryResponse errorResponse) {
                // Transport and parse failures end here: the message is toasted and the progress
                // bar hidden, and any earlier cached reply stays in place.
                toast(throwable.getMessage());
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, LibraryResponse response) {
                // As in the show methods, a reply that comes after the fragment is removed changes nothing.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (response.isSuccess()) {
                    libraryResponse = response;
                    // Posted so other bus subscribers get the fresh data; produceLibraResponse
                    // hands the same object to later subscribers.
                    getBus().post(libraryResponse);

                    // updateCounts also selects and shows a tab, so it must run after
                    // libraryResponse is set.
                    updateCounts();
                    updateProfile();
                    if(listener != null) {
                        listener.onLoaded();
                    }

                } else {
                    toast(response.getStatusMessage());
                }

                // Hidden for both successful and unsuccessful replies, but not on the early return
                // above.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            protected LibraryResponse parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return new Gson().fromJson(rawJsonData, LibraryResponse.class);
            }
        });
    }

    /**
     * Writes the four tab counts from the full, unfiltered lists, then shows a tab: the one in
     * page through onClick, or courses when page is null. For example, page LIBRARY_PROGRAM clicks
     * programTab, which highlights it, sets Config.defaultPage and rebuilds the filter options.
     * With page null, only the course grid and its highlight are set, and Config.defaultPage and
     * the filter are left as they were.
     */
    private void updateCounts() {
        testCountText.setText(String.valueOf(libraryResponse.getLibraryQuestionItemResult().size()));
        courseCountText.setText(String.valueOf(libraryResponse.getLibraryItems().size()));
        programCountText.setText(String.valueOf(libraryResponse.getItemProgramList().size()));
        liveCountText.setText(String.valueOf(libraryResponse.getItemLiveList().size()));

        if (page != null) {
            switch(page) {
                case LIBRARY_COURSES:
                    onClick(courseTab);
                    break;
                case LIBRARY_PROGRAM:
                    onClick(programTab);
                    break;
                case LIBRARY_TEST:
                    onClick(testTab);
                    break;
                case LIBRARY_LIVE:
                    onClick(liveTab);
                    break;
            }
        }
        else {
            showCourses();
            updateTabs(courseTab);
        }
    }

    /**
     * The four tab-selection methods share one look: selected means the green fill with a white
     * label and count, unselected means the library menu background with black text.
     */
    private void setLiveTabSelected(boolean selected) {
        if (selected) {
            liveTab.setBackgroundResource(R.drawable.shape_fill_green);
            liveTabText.setTextColor(getResources().getColor(R.color.white));
            liveCountText.setTextColor(getResources().getColor(R.color.white));
        } else {
            liveTab.setBackgroundResource(R.drawable.button_menu_library_page);
            liveTabText.setTextColor(getResources().getColor(R.color.black));
            liveCountText.setTextColor(getResources().getColor(R.color.black));
        }
    }

    private void setCourseTabSelected(boolean selected) {
        if (selected) {
            courseTab.setBackgroundResource(R.drawable.shape_fill_green);
            courseTabText.setTextColor(getResources().getColor(R.color.white));
            courseCountText.setTextColor(getResources().getColor(R.color.white));
        } else {
            courseTab.setBackgroundResource(R.drawable.button_menu_library_page);
            courseTabText.setTextColor(getResources().getColor(R.color.black));
            courseCountText.setTextColor(getResources().getColor(R.color.black));
        }
    }

    private void setTestTabSelected(boolean selected) {
        if (selected) {
            testTab.setBackgroundResource(R.drawable.shape_fill_green);
            buffetTabText.setTextColor(getResources().getColor(R.color.white));
            testCountText.setTextColor(getResources().getColor(R.color.white));
        } else {
            testTab.setBackgroundResource(R.drawable.button_menu_library_page);
            buffetTabText.setTextColor(getResources().getColor(R.color.black));
            testCountText.setTextColor(getResources().getColor(R.color.black));
        }
    }

    private void setProgramTabSelected(boolean selected) {
        if (selected) {
            programTab.setBackgroundResource(R.drawable.shape_fill_green);
            programTabText.setTextColor(getResources().getColor(R.color.white));
            programCountText.setTextColor(getResources().getColor(R.color.white));
        } else {
            programTab.setBackgroundResource(R.drawable.button_menu_library_page);
            programTabText.setTextColor(getResources().getColor(R.color.black));
            programCountText.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * Sets page to courses, then refills courses and libraryItems from the cached reply according
     * to filterValue; with no cached reply both lists stay empty.
     */
    private void filterCourses() {
        page = HomeActivity.Page.LIBRARY_COURSES;
        courses.clear();
        libraryItems.clear();

        if (libraryResponse != null) {
            for (int i = 0; i < libraryResponse.getLibraryItems().size(); i++) {
                // Example: filterValue "0" copies every item; filterValue "2" keeps only items
                // whose progress status is 2. An item with no progress object is skipped for
                // any value other than "0".
                if (Integer.parseInt(filterValue) == 0) {
                    libraryItems.add(libraryResponse.getLibraryItems().get(i));
                    courses.add(libraryResponse.getLibraryItems().get(i).getContent());
                } else if (libraryResponse.getLibraryItems().get(i).getProgress() != null
                        && libraryResponse.getLibraryItems().get(i).getProgress().getStatus() == Integer.parseInt(filterValue)) {
                    libraryItems.add(libraryResponse.getLibraryItems().get(i));
                    courses.add(libraryResponse.getLibraryItems().get(i).getContent());
                }
            }
        }
    }

    /**
     * Same pattern for test items: with filterValue "5", only items whose progress status is 5 are
     * kept, and each kept item's content goes into activities at the same index.
     */
    private void filterTests() {
        page = HomeActivity.Page.LIBRARY_TEST;
        activities.clear();
        testItems.clear();

        if (libraryResponse != null) {
            for (int i = 0; i < libraryResponse.getLibraryQuestionItemResult().size(); i++) {
                if (Integer.parseInt(filterValue) == 0) {
                    testItems.add(libraryResponse.getLibraryQuestionItemResult().get(i));
                    activities.add(libraryResponse.getLibraryQuestionItemResult().get(i).getContent());
                } else if (libraryResponse.getLibraryQuestionItemResult().get(i).getProgress().getStatus() == Integer.parseInt(filterValue)) {
                    testItems.add(libraryResponse.getLibraryQuestionItemResult().get(i));
                    activities.add(libraryResponse.getLibraryQuestionItemResult().get(i).getContent());
                }
            }
        }
    }

    /**
     * Same pattern for programs; programContents and programItems are filled in step, and page
     * becomes LIBRARY_PROGRAM.
     */
    private void filterPrograms() {
        page = HomeActivity.Page.LIBRARY_PROGRAM;
        programContents.clear();
        programItems.clear();

        if (libraryResponse != null) {
            for (int i = 0; i < libraryResponse.getItemProgramList().size(); i++) {
                if (Integer.parseInt(filterValue) == 0) {
                    programContents.add(libraryResponse.getItemProgramList().get(i).getContent());
                    programItems.add(libraryResponse.getItemProgramList().get(i));
                } else if (libraryResponse.getItemProgramList().get(i).getProgress().getStatus() == Integer.parseInt(filterValue)) {
                    programContents.add(libraryResponse.getItemProgramList().get(i).getContent());
                    programItems.add(libraryResponse.getItemProgramList().get(i));
                }
            }
        }
    }

    /**
     * Copies every live item regardless of filterValue, so the spinner choice does not change the
     * live tab's contents.
     */
    private void filterLives() {
        page = HomeActivity.Page.LIBRARY_LIVE;
        liveContents.clear();
        liveItems.clear();

        if (libraryResponse != null) {
            for (int i = 0; i < libraryResponse.getItemLiveList().size(); i++) {
                liveContents.add(libraryResponse.getItemLiveList().get(i).getContent());
                liveItems.add(libraryResponse.getItemLiveList().get(i));
            }
        }
    }

    /**
     * Runs only while the fragment is attached, on the UI thread. It filters, then replaces the
     * grid adapter with a new one of type 1 using the course column count, and shows the no-course
     * text only when that adapter is empty. Any exception thrown inside is swallowed.
     */
    private void showCourses() {
        if (getActivity() != null && isAdded()) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        filterCourses();
                        LibraryFragment fragment = LibraryFragment.this;
                        myCourseAdapter = new LibraryMyCourseAdapter(activity, courses, libraryItems, fragment, 1);
                        gridView.setNumColumns(getResources().getInteger(R.integer.library_grid_column));
                        gridView.setAdapter(myCourseAdapter);
                        if (myCourseAdapter.getCount() == 0) {
                            noCourseText.setVisibility(View.VISIBLE);
                            noPracticeText.setVisibility(View.GONE);
                            noProgramText.setVisibility(View.GONE);
                            noLiveText.setVisibility(View.GONE);
                        } else {
                            noCourseText.setVisibility(View.GONE);
                            noPracticeText.setVisibility(View.GONE);
                            noProgramText.setVisibility(View.GONE);
                            noLiveText.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Same flow as showCourses for tests: adapter type 2, the test column count, and the
     * no-practice text when empty.
     */
    private void showTests() {

        if (getActivity() != null && isAdded()) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        filterTests();
                        LibraryFragment fragment = LibraryFragment.this;
                        myCourseAdapter = new LibraryMyCourseAdapter(activity, activities, testItems, fragment, 2);
                        gridView.setNumColumns(getResources().getInteger(R.integer.library_test_column));
                        gridView.setAdapter(myCourseAdapter);
                        if (myCourseAdapter.getCount() == 0) {
                            noCourseText.setVisibility(View.GONE);
                            noPracticeText.setVisibility(View.VISIBLE);
                            noProgramText.setVisibility(View.GONE);
                            noLiveText.setVisibility(View.GONE);
                        } else {
                            noCourseText.setVisibility(View.GONE);
                            noPracticeText.setVisibility(View.GONE);
                            noLiveText.setVisibility(View.GONE);
                            noProgramText.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Same flow for programs: adapter type 3, the program column count, and the no-program text
     * when empty.
     */
    private void showPrograms() {
        if (getActivity() != null && isAdded()) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        filterPrograms();
                        LibraryFragment fragment = LibraryFragment.this;
                        myCourseAdapter = new LibraryMyCourseAdapter(activity, programContents, programItems, fragment, 3);
                        gridView.setNumColumns(getResources().getInteger(R.integer.library_program_column));
                        gridView.setAdapter(myCourseAdapter);
                        if (myCourseAdapter.getCount() == 0) {
                            noCourseText.setVisibility(View.GONE);
                            noPracticeText.setVisibility(View.GONE);
                            noLiveText.setVisibility(View.GONE);
                            noProgramText.setVisibility(View.VISIBLE);
                        } else {
                            noCourseText.setVisibility(View.GONE);
                            noPracticeText.setVisibility(View.GONE);
                            noLiveText.setVisibility(View.GONE);
                            noProgramText.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Same flow for live sessions: adapter type 4, the live column count, and the no-live text
     * when empty.
     */
    private void showLives() {
        if (getActivity() != null && isAdded()) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        filterLives();
                        LibraryFragment fragment = LibraryFragment.this;
                        myCourseAdapter = new LibraryMyCourseAdapter(activity, liveContents, liveItems, fragment, 4);
                        gridView.setNumColumns(getResources().getInteger(R.integer.library_live_column));
                        gridView.setAdapter(myCourseAdapter);
                        if (myCourseAdapter.getCount() == 0) {
                            noCourseText.setVisibility(View.GONE);
                            noPracticeText.setVisibility(View.GONE);
                            noLiveText.setVisibility(View.VISIBLE);
                            noProgramText.setVisibility(View.GONE);
                        } else {
                            noCourseText.setVisibility(View.GONE);
                            noPracticeText.setVisibility(View.GONE);
                            noLiveText.setVisibility(View.GONE);
                            noProgramText.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Opens course details only for cells whose view carries a tag, which is cast to Course; cells
     * without a tag do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(view.getTag() != null) {
            Course course = (Course) view.getTag();
            CourseDetailsActivity.launchWithCourse(getActivity(), course);
        }
    }

    /**
     * Loads only when logged in and nothing is cached yet, so returning to the screen keeps the
     * current data and tab; later reloads come from LibraryChangeEvent or LoginEvent. When logged
     * out, the grid is hidden behind the login image.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (libraryResponse == null && Account.isLogin()) {
            loadLibrary(null);
            notLoginImage.setVisibility(View.GONE);
        } else if (!Account.isLogin()) {
            gridView.setVisibility(View.GONE);
            notLoginImage.setVisibility(View.VISIBLE);
            notLoginImage.setOnClickListener(clickListener);
        }
    }

    /**
     * Reloads from the server and, once the new reply has been applied, moves to the page named in
     * the event; exceptions from that navigation are swallowed.
     */
    @Subscribe
    public void onLibraryChange(final LibraryChangeEvent event) {
        loadLibrary(new LibraryLoadListener() {
            @Override
            public void onLoaded() {
                if(event != null) {
                    try {
                        LibraryFragment.this.onLibraryNavigateEvent(new LibraryNavigateEvent(event.getPage()));
                    }catch (Exception e){

                    }
                    Log.d("onLibraryNavigateEvent", "onLibraryChange");
                }
            }
        });
    }

    /**
     * Maps the page to its tab; any other page, including null, falls through to the live tab.
     */
    @Subscribe
    public void onLibraryNavigateEvent(LibraryNavigateEvent event) {
        HomeActivity.Page page = event.getPage();
        if(page == HomeActivity.Page.LIBRARY_COURSES) {
            onClick(courseTab);
        } else if(page == HomeActivity.Page.LIBRARY_TEST){
            onClick(testTab);
        } else if(page == HomeActivity.Page.LIBRARY_PROGRAM) {
            onClick(programTab);
        } else {
            onClick(liveTab);
        }
    }

    ProgressBar progressBar;

    /**
     * Central tab switch. Each tab records itself in Config.defaultPage, shows its content, then
     * notifies the adapter. When called on the UI thread, runOnUiThread runs the show Runnable at
     * once, so myCourseAdapter is already the new one. The profile image opens the image picker
     * instead.
     */
    @Override
    public void onClick(View v) {
        if (v != null) {
            updateTabs(v);
            if(v == courseTab) {
                Config.defaultPage = HomeActivity.Page.LIBRARY_COURSES;
                showCourses();
                myCourseAdapter.notifyDataSetChanged();
            } else if(v == testTab) {
                Config.defaultPage = HomeActivity.Page.LIBRARY_TEST;
                showTests();
                myCourseAdapter.notifyDataSetChanged();
            } else if(v == courseImage) {
                startCrop();
            } else if(v == programTab) {
                Config.defaultPage = HomeActivity.Page.LIBRARY_PROGRAM;
                showPrograms();
                myCourseAdapter.notifyDataSetChanged();
            } else if(v == liveTab) {
                Config.defaultPage = HomeActivity.Page.LIBRARY_LIVE;
                showLives();
                myCourseAdapter.notifyDataSetChanged();
            }

            // Must follow the show call, because the filter methods set page and setupFilter reads
            // it to choose between test and non-test options. A profile image click also passes
            // through here and resets the filter to All.
            if(!filterChanged) {
                setupFilter();
                refreshFilterAdapter();
            }
            filterChanged = false;
        }
    }

    /**
     * Crop.pickImage starts the picker from the host activity, so its result arrives in that
     * activity rather than in this fragment.
     */
    private void startCrop() {
        Crop.pickImage(getActivity());
    }

    @Override
    public void onFacebookCallback(Session session, SessionState state, Exception exception) {

    }

    /**
     * Login reloads the library and shows the grid. Logout hides the grid and all four empty-state
     * texts and shows the login image, whose listener opens the login screen; the cached reply is
     * kept.
     */
    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        if (loginEvent.isLoggedIn()) {
            loadLibrary(null);
            gridView.setVisibility(View.VISIBLE);
            notLoginImage.setVisibility(View.GONE);
        } else {
            gridView.setVisibility(View.GONE);
            noPracticeText.setVisibility(View.GONE);
            noCourseText.setVisibility(View.GONE);
            noProgramText.setVisibility(View.GONE);
            noLiveText.setVisibility(View.GONE);
            notLoginImage.setVisibility(View.VISIBLE);
            notLoginImage.setOnClickListener(clickListener);
        }
    }

    /**
     * Fills the header from getProfile(), not from the profile field, and loads the picture with
     * the app's profile image options; it runs after each successful load and each ProfileEvent
     * that carries a profile.
     */
    private void updateProfile() {
        Profile profile = getProfile();

        getImageLoader().displayImage(profile.getImage(), courseImage, App.profileImageOptions);
        nameText.setText(profile.getFullName());
        departmentText.setText(profile.getDepartment());
        positionText.setText(profile.getPosition());
        lastLoginText.setText(getLastLogin());

        courseImage.setVisibility(View.VISIBLE);
    }

    /**
     * Events without a profile are ignored.
     */
    @Subscribe
    public void onProfileEvent(ProfileEvent event) {
        if (event.getProfile() != null) {
            profile = event.getProfile();
            updateProfile();
        }
    }

    /**
     * Otto calls this when a subscriber for LibraryResponse registers, handing it the last cached
     * reply, which is null before the first successful load.
     */
    @Produce
    public LibraryResponse produceLibraResponse() {
        return libraryResponse;
    }

    /**
     * Callback for loadLibrary, run only after a successful reply has been cached and applied to
     * the counts and header.
     */
    private interface LibraryLoadListener {
        public abstract void onLoaded();
    }

    private TextView noScanFutureText;
}
