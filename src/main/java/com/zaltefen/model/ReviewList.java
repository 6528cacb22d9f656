/*
 * Holds one review entry: its id, a float weight, a timestamp string, the reviewer's account and
 * the message text.
 */
package com.zaltefen.model;

public class ReviewList extends BaseModel {

	int id;
	float weight;
	String time_stamp;
	ReviewAccount account;
	String message;
	
	public ReviewAccount getAccount(){
		return account;
	}
	
	public int getId(){
		return id;
	}
	
	public String getMessage(){
		return message;
	}
	
	public String getTime_stamp(){
		return time_stamp;
	}
	
	public float getWeight(){
		return weight;
	}
	
}
