/*
 * Holds four cover image strings and persists them as one JSON string under KEY_CONFIG through
 * SecurePreferences. saveConfig serializes the object with Gson, and loadConfig parses it back,
 * returning null when nothing is stored under the key.
 */
package com.zaltefen.model;

import android.content.Context;

import com.zaltefen.global.SecurePreferences;
import com.google.gson.Gson;

public class UIConfig extends BaseModel {
	private static final String KEY_CONFIG = "com.zaltefen.model.Profile.KEY_CONFIG";
	
	/**
	 * Gson uses these field names as JSON keys, so renaming one means its value is no longer read
	 * from configs already saved.
	 */
	private String cover_subject_image;
	private String cover_lesson_image;
	private String cover_tutor_image;
	private String cover_institute_image;

	public String getInstituteCover() {
		return cover_institute_image;
	}
	
	public String getLessonCover() {
		return cover_lesson_image;
	}
	
	public String getSubjectCover() {
		return cover_subject_image;
	}
	
	public String getTutorCover() {
		return cover_tutor_image;
	}
	
	public static UIConfig loadConfig(Context context) {
		String json = SecurePreferences.getString(KEY_CONFIG);
		if (json != null) {
			return new Gson().fromJson(json, UIConfig.class);
		}
		return null;
	}
	
	public static void saveConfig(Context context, UIConfig config) {
		SecurePreferences.put(KEY_CONFIG, new Gson().toJson(config));
	}

}
