/*
 * Gson model of configuration data: menu display settings, a highlight and a force-update flag,
 * all under result.
 */
package com.zaltefen.response;

import com.zaltefen.model.Highlight;
import com.zaltefen.model.MenuDisplay;

public class ConfigResponse extends BaseResponse {

	private Result result;

	public MenuDisplay getMenuDisplay() {
		return result.menu_display;
	}

	public Highlight getHighlight() {
		return result.highlight;
	}

	/**
	 * Returns the is_force_update value from the JSON.
	 */
	public boolean isLatest() {
		return result.is_force_update;
	}

	private class Result {
		MenuDisplay menu_display;
		Highlight highlight;
		boolean is_force_update;
	}

}
