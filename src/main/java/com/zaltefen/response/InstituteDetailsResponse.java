/*
 * Gson model of an institute detail reply. result carries the institute itself plus lists of
 * courses, featured courses, tutors, sections, subjects and highlights. Each list is read from its
 * own snake_case key through @SerializedName, and each getter returns the field as Gson set it.
 */
package com.zaltefen.response;

import com.zaltefen.model.Course;
import com.zaltefen.model.Highlight;
import com.zaltefen.model.Institute;
import com.zaltefen.model.Section;
import com.zaltefen.model.Subject;
import com.zaltefen.model.Tutor;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InstituteDetailsResponse extends BaseResponse {
	private Result result;

	public Institute getInstitute() {
		return result.institute;
	}

	public ArrayList<Subject> getSubjects() {
		return result.subjects;
	}

	public ArrayList<Course> getCourses() {
		return result.courses;
	}
	
	public ArrayList<Course> getFeatureCourses() {
		return result.featureCourses;
	}
	
	/**
	 * A second Institute read from the provider key, separate from the institute key.
	 */
	public Institute getProvider() {
		return result.provider;
	}

	public ArrayList<Tutor> getTutors() {
		return result.tutors;
	}

	public ArrayList<Section> getSectionList() {
		return result.sectionList;
	}
	
	public ArrayList<Highlight> getHighlights() {
		return result.highlights;
	}

	private class Result {
		@SerializedName("course_list")
		ArrayList<Course> courses;
		/**
		 * Featured courses use the same Course type as course_list but come from the
		 * course_feature_list key.
		 */
		@SerializedName("course_feature_list")
		ArrayList<Course> featureCourses;
		Institute institute;
		@SerializedName("tutor_list")
		ArrayList<Tutor> tutors;
		@SerializedName("section_list")
		ArrayList<Section> sectionList;
		@SerializedName("subject_list")
		ArrayList<Subject> subjects;
		Institute provider;
		@SerializedName("highlight_list")
		ArrayList<Highlight> highlights;
	}
}
