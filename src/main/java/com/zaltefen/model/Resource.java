/*
 * Holds one learning resource from JSON, which may carry text, an image or audio, and works out
 * which of these it is.
 */
package com.zaltefen.model;

import com.google.gson.annotations.SerializedName;

public class Resource {
	
	/**
	 * This id is a String and is separate from the int resourceId.
	 */
	private String id;
	
	@SerializedName(value="resource_audio")
	private String resourceAudio;
	
	@SerializedName(value="resource_id")
	private int resourceId;
	
	@SerializedName(value="resource_image")
	private String resourceImage;
	
	@SerializedName(value="resource_name")
	private String resourceName;
	
	@SerializedName(value="resource_text")
	private String resourceText;
	
	private int sort;

	public static enum ResourceType{
		TEXT,
		IMAGE,
		AUDIO,
		NONE
	}
	
	public String getId() {
		return id;
	}

	public String getResourceAudio() {
		return resourceAudio;
	}

	public int getResourceId() {
		return resourceId;
	}

	public String getResourceImage() {
		return resourceImage;
	}

	public String getResourceName() {
		return resourceName;
	}

	public String getResourceText() {
		return resourceText;
	}

	/**
	 * The first non-null field wins, in the order text, image, audio. A resource with both text
	 * and image set counts as TEXT, and one with none of the three counts as NONE.
	 */
	public ResourceType getResourceType() {
		return resourceText != null ? 
						ResourceType.TEXT :
						resourceImage != null ? 
							ResourceType.IMAGE : 
							resourceAudio !=null ? ResourceType.AUDIO : ResourceType.NONE;
	}

	public int getSort() {
		return sort;
	}


}
