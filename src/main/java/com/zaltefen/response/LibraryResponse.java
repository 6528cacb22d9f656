/*
 * Gson model of a library reply. result holds item, program, live and question lists plus one
 * scan-future object, each under its own snake_case key. Only getLibraryItems guards against
 * missing data; the other getters return the fields as Gson set them.
 */
package com.zaltefen.response;

import com.zaltefen.model.Library;
import com.zaltefen.model.LibraryLive;
import com.zaltefen.model.LibraryQuestionItem;
import com.zaltefen.model.Program;
import com.zaltefen.model.ScanFutureResult;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LibraryResponse extends BaseResponse {
	private Result result;

	/**
	 * A missing result or item_list yields a new empty list, so callers can iterate over the
	 * return value without a null check.
	 */
	public ArrayList<Library> getLibraryItems() {
		if (result != null && result.itemList != null) {
			return result.itemList;
		} else
			return new ArrayList<Library>();
	}

	public ArrayList<Program> getItemProgramList() {
		return result.itemProgramList;
	}

	public ArrayList<LibraryLive> getItemLiveList() {
		return result.itemLliveList;
	}

	public ArrayList<LibraryQuestionItem> getLibraryQuestionItemResult() {
		return result.itemQuestionList;
	}

	public ScanFutureResult getScanFutureResult() {
		return result.scanFutureResult;
	}

	private class Result {
		@SerializedName("item_list")
		ArrayList<Library> itemList;
		@SerializedName("item_program_list")
		ArrayList<Program> itemProgramList;
		@SerializedName("item_live_list")
		ArrayList<LibraryLive> itemLliveList;
		@SerializedName("item_question_list")
		ArrayList<LibraryQuestionItem> itemQuestionList;
		/**
		 * my_scan_future maps to a single ScanFutureResult object rather than a list.
		 */
		@SerializedName("my_scan_future")
		ScanFutureResult scanFutureResult;
	}

}
