/*
 * Holds a level number and its name, with package-private fields that RequireLevel$$Parcelable
 * fills directly.
 */
package com.zaltefen.model;

public class RequireLevel extends BaseModel {

	int level;
	String name;
	
	public int getLevel(){
		return level;
	}
	
	public String getName(){
		return name;
	}
	
}
