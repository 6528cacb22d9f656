/*
 * Tutor record filled by Gson from JSON and by Tutor$$Parcelable through its fields, with getters
 * that turn its lists into display text. Institute data may arrive in either institute_list or
 * institute. getInstituteList and getInstituteName use institute_list whenever it is non-null and
 * fall back to institute otherwise.
 */
package com.zaltefen.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;

public class Tutor {
	String cover;
	
	@SerializedName(value = "image_featured")
	String    featuredImage;
	
	@SerializedName(value = "image_cover")
	String imageCover;
	long		id;
	String	    image, desc, name;
	ArrayList<Institute> institute;
	ArrayList<Institute>    institute_list;
	@SerializedName(value = "subject_list")
	ArrayList<Subject> subjectList;
	
	public String getCover() {
		return this.imageCover;
	}
	
	public String getDesc() {
		return this.desc;
	}
	
	public String getFeaturedImage() {
		return this.featuredImage;
	}
	
	public long getId() {
		return this.id;
	}
	
	public String getImage() {
		return this.image;
	}
	
	public ArrayList<Institute> getInstituteList() {
		ArrayList<Institute> list = new ArrayList<>();
		
		if (this.institute_list != null) {
			return this.institute_list;
		} else {
			return this.institute;
		}
	}
	
	/**
	 * Takes the name of the first institute in the chosen list. Returns "-" when that list is null
	 * or empty, or when that name is empty.
	 */
	public String getInstituteName() {
		String instituteName = "";
		
		ArrayList<Institute> list = new ArrayList<>();
		if (this.institute_list != null) {
			list = this.institute_list;
		} else {
			list = this.institute;
		}
		
		if (list != null && list.size() > 0) {
			instituteName = list.get(0).getName();
		}
		return instituteName.isEmpty() ? "-" : instituteName;
	}
	
	public String getName() {
		return this.name;
	}
	
	/**
	 * Returns null, not an empty string, when subjectList is null or empty.
	 */
	public String getSubjectFirst() {
		String subjectName = null;
		if (this.subjectList != null && this.subjectList.size() > 0) {
			subjectName = this.subjectList.get(0).getName();
		}
		return subjectName;
	}
	
	/**
	 * Joins subject names with commas and no spaces, so names A and B give "A,B". A null list
	 * gives an empty string.
	 */
	public String getSubjectFull() {
		String listSubj = "", separate = "";
		if (this.subjectList != null) {
			for (Subject subject : this.subjectList) {
				listSubj += separate + subject.getName();
				separate = ",";
			}
		}
		return listSubj;
	}
	
	public ArrayList<Subject> getSubjectList() {
		return this.subjectList;
	}
}
