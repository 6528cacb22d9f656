/*
 * Maps the featured store reply, whose result object carries six lists: featured courses,
 * practices, subjects and tutors, plus highlights and sections. The featured lists come from keys
 * ending in _feature_list, while highlights and sections use the plain highlight_list and
 * section_list keys, so renaming a JSON key means editing only its annotation. Each getter returns
 * its list directly, so every caller shares the parsed instance.
 */
package com.zaltefen.response;

import com.zaltefen.model.Course;
import com.zaltefen.model.Highlight;
import com.zaltefen.model.Practice;
import com.zaltefen.model.Section;
import com.zaltefen.model.Subject;
import com.zaltefen.model.Tutor;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StoreFeaturedResponse extends BaseResponse {

    /**
     * Null when the body has no result key; every getter then throws.
     */
    private Result result;

    private class Result {

        @SerializedName(value = "course_feature_list")
        ArrayList<Course> courses;

        @SerializedName(value = "highlight_list")
        ArrayList<Highlight> highlights;

        @SerializedName(value = "practice_feature_list")
        ArrayList<Practice> practices;

        @SerializedName(value = "section_list")
        ArrayList<Section> sectionList;

        @SerializedName(value = "subject_feature_list")
        ArrayList<Subject> subjects;

        @SerializedName(value = "tutor_feature_list")
        ArrayList<Tutor> tutors;
    }

    public ArrayList<Course> getCourses() {
        return result.courses;
    }

    public ArrayList<Highlight> getHighlights() {
        return result.highlights;
    }

    public ArrayList<Practice> getPractices() {
        return result.practices;
    }

    public ArrayList<Section> getSectionList() {
        return result.sectionList;
    }

    public ArrayList<Subject> getSubjects() {
        return result.subjects;
    }

    public ArrayList<Tutor> getTutors() {
        return result.tutors;
    }

}
