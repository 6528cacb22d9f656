/*
 * Holds top, average and minimum results, each as a Details of score, percent, wrong count and
 * time used.
 */
package com.zaltefen.model;

import com.google.gson.annotations.SerializedName;

public class Stats {

	private Details top;
	private Details avg;
	private Details min;

	public Details getAvg() {
		return avg;
	}

	public Details getMin() {
		return min;
	}

	public Details getTop() {
		return top;
	}

	/**
	 * Details is an inner class, so each instance belongs to an enclosing Stats.
	 */
	public class Details {
		public int score;
		public int percent;
		public int wrong;
		@SerializedName(value = "timeuse")
		public int timeUsed;

		/**
		 * Returns the JSON timeuse value multiplied by 1000; for example, 45 gives 45000.
		 */
		public int getTimeUsed() {
			return timeUsed * 1000;
		}
	}

}
