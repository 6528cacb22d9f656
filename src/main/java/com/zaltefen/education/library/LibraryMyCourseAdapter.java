/*
 * Serves four library lists from one adapter, chosen by mode: 1 pairs courses with libraries, 2
 * pairs activities with question items, 3 pairs content programs with programs, and 4 pairs lives
 * with library lives. The constructor puts the two raw lists into the pair for its mode. getCount
 * and getView branch on the same mode and read the second list at the position used for the first,
 * so each pair must be parallel. In course mode, filterBySubject rebuilds filteredCourses, which
 * then drives the row count and the rows shown.
 */
package com.zaltefen.education.library;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaltefen.education.live.LiveItemView;
import com.zaltefen.model.ContentProgram;
import com.zaltefen.model.Course;
import com.zaltefen.model.Library;
import com.zaltefen.model.LibraryLive;
import com.zaltefen.model.LibraryQuestionItem;
import com.zaltefen.model.Live;
import com.zaltefen.model.Program;
import com.zaltefen.view.LibraryCourseItem;
import com.zaltefen.view.LibraryProgramItem;
import com.zaltefen.view.LibraryTestItem;

import java.util.ArrayList;

public class LibraryMyCourseAdapter extends BaseAdapter {

    public interface LibraryMyCourseAdapterListener{

    }

    private LayoutInflater inflater = null;
    private Activity activity;
    private final int mode;
    LibraryMyCourseAdapterListener listener;


    ArrayList<Course> courses;
    ArrayList<Course> filteredCourses;
    ArrayList<Library> libraries;

    ArrayList<com.zaltefen.model.Activity> activities;
    ArrayList<LibraryQuestionItem> questionItems;

    ArrayList<ContentProgram> contentPrograms;
    ArrayList<Program> programs;
    ArrayList<Live> lives;
    ArrayList<LibraryLive> libraryLives;

    /**
     * The lists are raw, so element types are only checked when rows are read, and a mismatch
     * throws ClassCastException there. The mode should be 1 to 4; any other value leaves every
     * list null, and getCount then takes the lives branch.
     */
    public LibraryMyCourseAdapter (Activity activity, ArrayList data1, ArrayList data2, LibraryMyCourseAdapterListener listener, int mode){

        this.activity = activity;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        this.mode = mode;
        this.listener = listener;

        switch (this.mode){
            case 1://Course Mode
                this.courses = data1;
                // Filtering runs before libraries is set; it touches only courses and
                // filteredCourses, and rows are not drawn until construction ends.
                filterBySubject("All Subjects", "All Status");
                this.libraries = data2;
                break;

            case 2://Test Mode
                this.activities = data1;
                this.questionItems = data2;
                break;

            case 3://CP Mode
                this.contentPrograms = data1;
                this.programs = data2;
                break;

            case 4://Live Mode
                this.lives = data1;
                this.libraryLives = data2;
                break;

        }

    }

    /**
     * Only valid after course mode has set courses. "All Subjects" copies every course. Any other
     * subject keeps courses whose category name matches it exactly, including case, and no match
     * gives zero rows. A fresh list is always built, so courses itself is never changed.
     */
    public void filterBySubject(String subject, String status){
        if(subject.equals("All Subjects")){
            filteredCourses = new ArrayList<>(courses);
        }
        else {
            filteredCourses = new ArrayList<>();
            for(Course course: courses){
                if(course.getCategory().getName().equals(subject)){
                    filteredCourses.add(course);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count follows the first list of the mode, so the second list must be at least as
        // long, or getView fails at the tail.
        return mode == 1? filteredCourses.size() : mode == 2 ? activities.size() : mode == 3 ? contentPrograms.size() : lives.size();

    }

    @Override
    public Object getItem(int position) {
        // No row object or id is exposed here; course rows carry their Course as the view tag.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;

        if(mode == 1) {
            LibraryCourseItem item;

            // A recycled view is cast to the class this mode builds, which holds because the mode
            // is fixed for each instance.
            if (convertView != null) {
                item = (LibraryCourseItem)convertView;
                view = item;
            }
            else {
                view = item = new LibraryCourseItem(parent.getContext());
            }

            // Example: courses [A, B, C] filtered to [C]; position 0 gives C, indexOf returns 2,
            // so libraries[2] is used. If a course appears twice, indexOf finds its first copy.
            Course course = filteredCourses.get(position);
            // libraries is read at the course's position in the unfiltered courses list.
            Library library = libraries.get(courses.indexOf(course));

            // The tag lets the row's Course be read back from the view.
            item.setTag(course);
            item.bindCourse(course, library);
        }
        else if(mode == 2){
            LibraryTestItem item;

            if (convertView != null) {
                item = (LibraryTestItem)convertView;
                view = item;
            }
            else {
                view = item = new LibraryTestItem(parent.getContext());
            }
            item.bindData(activities.get(position), questionItems.get(position));
        }
        else if(mode == 3){
            LibraryProgramItem item;

            if (convertView != null) {
                item = (LibraryProgramItem)convertView;
                view = item;
            }
            else {
                view = item = new LibraryProgramItem(parent.getContext());
            }
            item.bindData(contentPrograms.get(position), programs.get(position));
        }else{
            // This branch serves mode 4 and also any mode outside 1 to 3.
            LiveItemView item;

            if (convertView != null) {
                item = (LiveItemView)convertView;
                view = item;
            }
            else {
                view = item = new LiveItemView(parent.getContext());
            }
            Live live = lives.get(position);
            LibraryLive liveLibrary = libraryLives.get(position);
            item.setDatatoView(live);
        }

        return view;
    }
}
