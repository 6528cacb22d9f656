/*
 * Holds one section of a listing as Gson maps it from JSON. A section has a type and a group type,
 * each with display text, plus lists of courses, programs, activities, subjects, tutors,
 * institutes and providers, and a flag saying whether there is more. Exposes only getters.
 */
package com.zaltefen.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Section {

	private int section_type;
	private String section_type_display;
	private String section_name;
	private String section_id;
	private int section_group_type;
	private String section_group_type_display;
	@SerializedName(value = "course_list")
	private ArrayList<Course> courseList;
	@SerializedName(value = "program_list")
	private ArrayList<ContentProgram> programList;
	@SerializedName(value = "activity_list")
	private ArrayList<Activity> activityList;
	/**
	 * The subject list is filled from the JSON key category_list.
	 */
	@SerializedName(value = "category_list")
	private ArrayList<Subject> subjectList;
	@SerializedName(value = "tutor_list")
	private ArrayList<Tutor> tutorList;
	@SerializedName(value = "institute_list")
	private ArrayList<Institute> instituteList;
	/**
	 * Providers use the same Institute type as instituteList but come from their own JSON key,
	 * provider_list.
	 */
	@SerializedName(value = "provider_list")
	private ArrayList<Institute> providerList;
	/**
	 * getIsMore reports this flag, which is false when the JSON omits it.
	 */
	private boolean is_more;

	public ArrayList<Activity> getActivityList() {
		return activityList;
	}

	public ArrayList<Course> getCourseList() {
		return courseList;
	}

	public ArrayList<Institute> getInstituteList() {
		return instituteList;
	}

	public boolean getIsMore() {
		return is_more;
	}

	public ArrayList<ContentProgram> getProgramList() {
		return programList;
	}

	public ArrayList<Institute> getProviderList() {
		return providerList;
	}

	public int getSectionGroupType() {
		return section_group_type;
	}

	public String getSectionGroupTypeDisplay() {
		return section_group_type_display;
	}

	public String getSectionId() {
		return section_id;
	}

	public String getSectionName() {
		return section_name;
	}
	
	public int getSectionType() {
		return section_type;
	}
	
	public String getSectionTypeDisplay() {
		return section_type_display;
	}
	
	public ArrayList<Subject> getSubjectList() {
		return subjectList;
	}
	
	public ArrayList<Tutor> getTutorList() {
		return tutorList;
	}
}
