/*
 * Drives the store screens from home through Robolectric against TestBackend, signed in as a
 * seeded student account. Tests switch the StoreFragment's pager to a tab by index. They collect
 * every visible TextView's text under a view into a '|'-joined string and check that each expected
 * text appears as a whole entry. After a tap, a test either follows the new screen with open,
 * which waits until its texts show, or only checks the started intent with started. The tall
 * screen qualifier lets long lists lay out more of their items as child views, which row, tapCard
 * and tapItem search.
 */
package com.zaltefen.education.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltefen.AppDriver;
import com.zaltefen.TestBackend;
import com.zaltefen.adapter.MediaGridAdapter;
import com.zaltefen.education.R;
import com.zaltefen.education.home.HomeActivity;
import com.zaltefen.education.program.SeeAllProgramListActivity;
import com.zaltefen.education.question.SeeAllQuestionListActivity;
import com.zaltefen.education.scanfuture.WebViewActivity;
import com.zaltefen.education.store.course.CourseDetailsActivity;
import com.zaltefen.education.store.course.SeeAllCourseListActivity;
import com.zaltefen.education.store.filter.FilterLayer2Activity;
import com.zaltefen.education.store.filter.FilterLayer3Activity;
import com.zaltefen.education.store.institute.InstituteDetailsActivity;
import com.zaltefen.education.store.provider.ContentProviderDetailsActivity;
import com.zaltefen.education.store.subject.SubjectDetailsActivity;
import com.zaltefen.education.store.subject.SubjectDetailsPlayboxActivity;
import com.zaltefen.education.store.subject.SubjectProviderActivity;
import com.zaltefen.education.store.subjectpattern.SubjectPatternDetailActivity;
import com.zaltefen.education.store.tutor.TutorDetailsActivity;
import com.zaltefen.education.store.tutor.TutorProviderActivity;
import com.zaltefen.model.Highlight;
import com.zaltefen.view.ProgramFilterDialogItem;
import com.zaltefen.view.SectionRowView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The store's jobs from the app's start (signed in, through home) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class StoreTest {
    private final AppDriver d = new AppDriver();
    /**
     * The fragment in frame_fragment once home has opened; the cast fails if home shows another
     * fragment there.
     */
    private StoreFragment store;

    @Before
    public void home() {
        TestBackend.start();
        TestBackend.signIn("student@example.com", "student123");
        HomeActivity home = d.home();
        // Closes the latest dialog if one was shown while home opened; getLatestDialog returns
        // null when there was none.
        Dialog highlight = ShadowDialog.getLatestDialog();
        if (highlight != null) highlight.dismiss();
        store = (StoreFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame_fragment);
    }

    /**
     * Walks the tree depth-first and skips any view that is not VISIBLE, together with its
     * children. Buttons are TextViews, so their labels are collected too.
     */
    private static void texts(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), b);
    }

    /**
     * The collected text starts with '|' and each text ends with '|', so searching "|e|" matches
     * whole texts only. "|Anna Lee|Ben Carter|" contains Anna Lee, but Anna alone is missing. The
     * first missing text comes back with the whole dump, or null when all are present.
     */
    private static String missing(View v, String... expected) {
        StringBuilder b = new StringBuilder("|");
        texts(v, b);
        for (String e : expected) if (b.indexOf("|" + e + "|") < 0) return e + " not in " + b;
        return null;
    }

    /**
     * The message is the missing text and the dump, so a failure shows what the screen held.
     */
    private static void shows(View v, String... expected) {
        String missing = missing(v, expected);
        assertTrue(missing, missing == null);
    }

    private View page(int i) {
        // After selecting the tab and letting replies settle, the root view of the fragment that
        // pagerAdapter.getItem gives for that index is returned.
        store.selectPage(i);
        d.run(300);
        d.settle();
        return store.pagerAdapter.getItem(i).getView();
    }

    /** Waits for the screen and, as its replies may come slowly, for the texts it must show. */
    private <T extends Activity> T open(Class<T> type, String... expected) {
        T a = d.await(type);
        // Waits with missing and then asserts with shows, so a timeout reports which text never
        // appeared.
        d.until(() -> missing(a.findViewById(android.R.id.content), expected) == null);
        shows(a.findViewById(android.R.id.content), expected);
        return a;
    }

    private void back() {
        // Finishes the current activity instead of pressing back; the 300 ms run lets the previous
        // screen become current again.
        d.current().finish();
        d.run(300);
    }

    /** The screen the app asked for, not followed (screens of other issues). */
    private Intent started(Class<?> type) {
        // Takes the next recorded start from the current activity, so each call uses up one
        // intent. With nothing started it fails with NullPointerException.
        Intent i = shadowOf(d.current()).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Searches recyclerContainer, or recycler when that id is absent, for a laid-out storeRow1
     * whose header equals name, and fails with AssertionError when none matches.
     */
    private static SectionRowView row(View root, String name) {
        RecyclerView list = (RecyclerView) root.findViewById(R.id.recyclerContainer);
        if (list == null) list = (RecyclerView) root.findViewById(R.id.recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i).findViewById(R.id.storeRow1);
            if (r != null && name.equals(((TextView) r.findViewById(R.id.text_header)).getText().toString())) return (SectionRowView) r;
        }
        throw new AssertionError("no row " + name);
    }

    private static void seeAll(View root, String name) {
        row(root, name).findViewById(R.id.text_see_all).performClick();
    }

    /**
     * Taps the first laid-out card of the row's own recycler.
     */
    private static void tapCard(View row) {
        ((RecyclerView) row.findViewById(R.id.recycler)).getChildAt(0).performClick();
    }

    /**
     * Counts only children with a tag and takes the n-th, from 0. Children [untagged, A, B] with n
     * 1 give B. The one-element array lets the waiting lambda hand the match out, and the click
     * uses the grid position of that child.
     */
    private void tapItem(View root, int id, int n) {
        GridView g = (GridView) root.findViewById(id);
        View[] item = new View[1];
        d.until(() -> {
            for (int i = 0, k = 0; i < g.getChildCount(); i++) {
                if (g.getChildAt(i).getTag() != null && k++ == n) item[0] = g.getChildAt(i);
            }
            return item[0] != null;
        });
        assertTrue("no item " + n, item[0] != null);
        g.performItemClick(item[0], g.getPositionForView(item[0]), 0);
    }

    /**
     * Sets the spinner of the filter row titled name to index. The run before the positive button
     * gives the selection time to be handled, and settle waits for the reloaded list.
     */
    private void filter(Activity list, String name, int index) {
        list.findViewById(R.id.filter).performClick();
        d.run(300);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView rows = (ListView) dialog.findViewById(R.id.listview);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ProgramFilterDialogItem row = (ProgramFilterDialogItem) rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.title)).getText().toString().equals(name)) row.filterSpinner.setSelection(index);
        }
        d.run(300);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        d.settle();
    }

    @Test
    public void everyTabOpensWithTheSeedsItemsAndItsTitle() {
        // Checks the title of tab 12 before the texts on each tab.
        assertEquals("Providers", store.pagerAdapter.getPageTitle(12));
        shows(page(0), "Latest courses", "Popular courses", "Tests", "Programs", "English Conversation");
        shows(page(1), "How to take notes");
        shows(page(2), "2 Instructors", "Anna Lee", "Ben Carter");
        shows(page(3), "3 Categories");
        shows(page(4), "Bright Future Academy", "Open Science Institute");
        View top = page(6);
        shows(top, "Algebra Basics", "English Conversation");
        // The paid toggle narrows the top list to its single paid course.
        top.findViewById(R.id.button_top_paid).performClick();
        d.settle();
        shows(top, "Physics in Motion");
        assertEquals(1, ((RecyclerView) top.findViewById(R.id.recyclerContainer)).getAdapter().getItemCount());
        assertTrue(page(7).findViewById(R.id.imageCover).isShown());
        shows(page(8), "English Conversation", "Physics in Motion", "Algebra Basics");
        shows(page(9), "2 Categories");
        shows(page(10), "1 Categories");
        shows(page(12), "Open Science Institute");
        shows(page(0), "Latest courses");
        Bundle state = new Bundle();
        // The saved state keeps the feature reply as text, so a section title appears inside it.
        store.pagerAdapter.getItem(0).onSaveInstanceState(state);
        assertTrue(state.getString("STATE_STORE_FEATURE_RESPONSE").contains("Latest courses"));
    }

    @Test
    public void featuredHighlightCardsAndSeeAllOpenTheirScreens() {
        View featured = page(0);
        ViewPager pager = (ViewPager) featured.findViewById(R.id.pager1);
        // Only highlight pages laid out as pager children are searched, each matched by the
        // Highlight stored in its tag.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View h = pager.getChildAt(i);
            if (((Highlight) h.getTag()).getTitle().equals("Algebra Basics")) h.performClick();
        }
        // Each tap that is not followed onto its screen is checked with started before the next
        // tap, since started takes intents one at a time.
        assertEquals("101", started(CourseDetailsActivity.class).getStringExtra("EXTRA_ID"));
        tapCard(row(featured, "Latest courses"));
        started(CourseDetailsActivity.class);
        tapCard(row(featured, "Tutors"));
        open(TutorDetailsActivity.class, "Anna Lee", "2 courses");
        back();
        tapCard(row(featured, "Providers"));
        open(ContentProviderDetailsActivity.class, "BRIGHT FUTURE ACADEMY", "English Conversation");
        back();
        seeAll(featured, "Popular courses");
        assertEquals("sort=Popular", open(SeeAllCourseListActivity.class, "Popular").getIntent().getStringExtra("EXTRA_FILTER"));
        back();
        seeAll(featured, "Beginner");
        open(FilterLayer2Activity.class, "Mathematics", "Science", "Languages");
        back();
        seeAll(featured, "Tests");
        started(SeeAllQuestionListActivity.class);
        seeAll(featured, "Programs");
        assertEquals("sort=Latest", started(SeeAllProgramListActivity.class).getStringExtra("EXTRA_FILTER"));
        // The Subjects row shows no see-all link.
        assertFalse(row(featured, "Subjects").findViewById(R.id.text_see_all).isShown());
    }

    @Test
    public void tabsOpenTheirDetailScreens() {
        tapItem(page(2), R.id.gridview, 1);
        TutorDetailsActivity tutor = open(TutorDetailsActivity.class, "Ben Carter", "2 courses", "Physics in Motion");
        GridView grid = (GridView) tutor.findViewById(R.id.gridview);
        // The last item's top lies at or below the first item's bottom, so the tutor's courses
        // span more than one grid row.
        assertTrue(grid.getChildAt(grid.getChildCount() - 1).getTop() >= grid.getChildAt(0).getBottom());
        back();
        tapItem(page(3), R.id.gridview, 0);
        SubjectDetailsActivity subject = open(SubjectDetailsActivity.class, "Mathematics", "Latest courses", "Algebra Basics", "Anna Lee");
        seeAll(subject.findViewById(android.R.id.content), "Latest courses");
        // Opening See all from a subject adds its category to the filter after the sort, joined by
        // '&'.
        assertEquals("sort=Latest&category=10", open(SeeAllCourseListActivity.class, "Algebra Basics").getIntent().getStringExtra("EXTRA_FILTER"));
        back();
        back();
        tapItem(page(4), R.id.gridview, 0);
        InstituteDetailsActivity institute = open(InstituteDetailsActivity.class, "BRIGHT FUTURE ACADEMY", "Programs", "Latest courses");
        institute.findViewById(R.id.linearCategory).performClick();
        open(SubjectProviderActivity.class, "2 Categories");
        back();
        institute.findViewById(R.id.linearInstructor).performClick();
        open(TutorProviderActivity.class, "1 Instructors", "Anna Lee");
        back();
        institute.findViewById(R.id.linearCourse).performClick();
        SeeAllCourseListActivity list = open(SeeAllCourseListActivity.class, "English Conversation", "Algebra Basics");
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.gridview)).getAdapter().getItemCount());
        back();
        back();
        tapItem(page(9), R.id.gridview, 1);
        open(SubjectPatternDetailActivity.class, "Science", "Physics in Motion");
        back();
        tapItem(page(12), R.id.gridview, 1);
        open(ContentProviderDetailsActivity.class, "OPEN SCIENCE INSTITUTE", "Physics in Motion");
    }

    @Test
    public void filterLayersAndThePlayboxSubjectOpen() {
        seeAll(page(0), "Beginner");
        FilterLayer2Activity layer2 = open(FilterLayer2Activity.class, "Science", "Physics in Motion");
        seeAll(layer2.findViewById(android.R.id.content), "Science");
        FilterLayer3Activity layer3 = open(FilterLayer3Activity.class, "Physics in Motion");
        // Layer 3 gets the subject and section ids as string extras.
        assertEquals("11", layer3.getIntent().getStringExtra("EXTRA_SUBJECTID"));
        assertEquals("1", layer3.getIntent().getStringExtra("EXTRA_SECTIONID"));
        // The playbox subject is started directly with subject "12", its title, and no extra.
        SubjectDetailsPlayboxActivity.start(layer3, "12", "Languages", null, MediaGridAdapter.GridContentType.COURSE);
        open(SubjectDetailsPlayboxActivity.class, "English Conversation");
    }

    @Test
    public void seeAllFiltersReloadTheListFromTheServer() {
        seeAll(page(0), "Latest courses");
        SeeAllCourseListActivity list = open(SeeAllCourseListActivity.class, "English Conversation", "Physics in Motion", "Algebra Basics");
        RecyclerView grid = (RecyclerView) list.findViewById(R.id.gridview);
        // Price option 2 leaves one course. The reloaded grid still has exactly one item
        // decoration.
        filter(list, "Price", 2);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(1, grid.getItemDecorationCount());
        shows(list.findViewById(android.R.id.content), "Physics in Motion", "Latest • Paid");
        // Level option 3 leaves no course, and the noCourse view shows.
        filter(list, "Level", 3);
        assertTrue(list.findViewById(R.id.noCourse).isShown());
    }

    @Test
    public void searchFromHomeListsCoursesAndPracticesOrTheEmptyText() {
        MenuItem item = ((Toolbar) d.current().findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery("algebra", true);
        SearchResultActivity result = open(SearchResultActivity.class, "ALGEBRA", "Algebra Basics");
        result.findViewById(R.id.image_tab_practice).performClick();
        d.run(300);
        shows(result.findViewById(android.R.id.content), "Algebra Quick Check");
        // Calls the activity's query listener directly, as a new search submitted on the result
        // screen would.
        result.queryListener.onQueryTextSubmit("zzz");
        d.settle();
        shows(result.findViewById(android.R.id.content), "No result");

        // A tab tapped before the first reply comes is ignored, and the reply shows the courses.
        SearchResultActivity.start(result, "algebra");
        // The practice tab is tapped as soon as d.open returns this new result screen.
        d.open(shadowOf(result).getNextStartedActivityForResult().intent, -1).findViewById(R.id.image_tab_practice).performClick();
        open(SearchResultActivity.class, "Algebra Basics");
    }

    @Test
    public void lessonInspirationAndCampaignTaps() {
        // The lesson tab's first item starts WebViewActivity with the lesson's page link and
        // title.
        tapItem(page(1), R.id.headerGridView, 0);
        Intent web = started(WebViewActivity.class);
        assertTrue(web.getStringExtra("link").endsWith("media/page.html"));
        assertEquals("How to take notes", web.getStringExtra("title"));
        tapItem(page(10), R.id.gridview, 0);
        // The default passed is true, so false means the started intent set share to false.
        assertFalse(started(WebViewActivity.class).getBooleanExtra("share", true));
        page(7).findViewById(R.id.imageCover).performClick();
        // A tap on the campaign cover starts no screen.
        assertEquals(null, shadowOf(d.current()).getNextStartedActivityForResult());
    }
}
