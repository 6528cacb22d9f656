/*
 * Caches the header views that SectionAdapter may bind, looking each one up once per header view.
 * The same holder wraps both header layouts the adapter inflates, so any view missing from the
 * inflated layout stays null. Each page-specific bind method in the adapter touches only the views
 * it needs.
 */
package com.zaltefen.education.store.section;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltefen.education.R;
import com.zaltefen.view.ViewPagerDotIndicator;

public class ViewHeaderHolder extends RecyclerView.ViewHolder {
	ViewPager pager;
	ViewPagerDotIndicator indicator;
	ImageView coverImage;

	LinearLayout secondaryLayout;
	LinearLayout primaryLayout;

	LinearLayout programLayout;
	LinearLayout courseLayout;
	LinearLayout categoryLayout;
	
	LinearLayout instructorLayout;
	
	TextView instructorText, popularProgramText,
	latestCourseText, programText;
	
	ViewHeaderHolder(View view) {
		super(view);
		coverImage = (ImageView) view.findViewById(R.id.imageCover);
		// Used by the highlight binding on featured and institute-detail pages, where the
		// indicator is attached to this pager.
		pager = (ViewPager) view.findViewById(R.id.pager1);
		indicator = (ViewPagerDotIndicator) view.findViewById(R.id.indicator1);

		// Link rows for the provider's programs, courses, categories and instructors;
		// SectionAdapter sets their click handlers on institute-detail pages.
		programLayout = (LinearLayout) view.findViewById(R.id.linearProgram);
		courseLayout = (LinearLayout) view.findViewById(R.id.linearCourse);
		categoryLayout = (LinearLayout) view
				.findViewById(R.id.linearCategory);
		instructorLayout = (LinearLayout) view
				.findViewById(R.id.linearInstructor);


		secondaryLayout = (LinearLayout) view.findViewById(R.id.linear2);
		primaryLayout = (LinearLayout) view.findViewById(R.id.linear1);
		
		
		instructorText = (TextView) view
				.findViewById(R.id.txtInstructor);
		popularProgramText = (TextView) view.findViewById(R.id.txtPopularProgram);
		latestCourseText = (TextView) view.findViewById(R.id.txtLatestCourse);
		
		
		programText = (TextView) view.findViewById(R.id.txtProgram);

		view.setTag(this);
	}

}
