/*
 * Holds a term string and its id, filled through its fields by Terms$$Parcelable and read through
 * the two getters.
 */
package com.zaltefen.model;

public class Terms {
	String	term, id;
	
	public String getTerm() {
		return this.term;
	}
	
	public String getTermId() {
		return this.id;
	}
}
