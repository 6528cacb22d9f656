/*
 * Holds a scan-future outcome: a code, a list of faculties, a personality and a result id. It can
 * be filled by Gson from JSON or set up through its setters.
 */
package com.zaltefen.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ScanFutureResult {
	
	private int code;
	
	@SerializedName(value="faculty_list")
	private ArrayList<Faculty> facultyList;
	
	/**
	 * The personality is read from the JSON key choice_type_max, not from a key called
	 * personality.
	 */
	@SerializedName(value="choice_type_max")
	private Personality personality;
	
	/**
	 * The JSON key is result_id, and the value is kept as a long.
	 */
	@SerializedName(value="result_id")
	private long resultId;
	
	public int getCode() {
		return code;
	}

	public ArrayList<Faculty> getFacultyList() {
		return facultyList;
	}

	public Personality getPersonality() {
		return personality;
	}

	public long getResultId() {
		return resultId;
	}
	
	public void setCode(int code) {
		this.code = code;
	}
	
	public void setFacultyList(ArrayList<Faculty> facultyList) {
		this.facultyList = facultyList;
	}

	public void setPersonality(Personality personality) {
		this.personality = personality;
	}

	public void setResultId(long resultId) {
		this.resultId = resultId;
	}

}
