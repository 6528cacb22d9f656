/*
 * Adapts a list of tutors to a grid, one item_tutor_page cell per tutor showing the avatar, the
 * name and the description. Cells are reused through the view holder pattern: a new cell caches
 * its child views in a ViewHolder stored as its tag. Each bind writes the current Tutor into that
 * holder, and click listeners elsewhere find the tapped tutor that way.
 */
package com.zaltefen.education.store.tutor;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltefen.config.App;
import com.zaltefen.model.Tutor;
import com.conicle.cimb.prod.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class TutorGridAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	private Activity activity = null;
	private LayoutInflater inflater = null;

	ArrayList<Tutor> tutors;

	public TutorGridAdapter(Activity activity, ArrayList<Tutor> tutors) {
		this.activity = activity;
		this.tutors = tutors;
		this.inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		// Throws if the list is null, so callers pass only non-null lists.
		return tutors.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ViewHolder holder;
		// A null view means no recycled cell is available, so one is inflated and its lookups are
		// done once; otherwise the holder cached in the tag is reused.
		if (view == null) {
			view = inflater.inflate(R.layout.item_tutor_page, null);
			holder = new ViewHolder();
			holder.avatar = (CircleImageView) view.findViewById(com.zaltefen.education.R.id.image_course);
			holder.nameText = (TextView) view.findViewById(com.zaltefen.education.R.id.text_profile);
			holder.instituteText = (TextView) view.findViewById(com.zaltefen.education.R.id.institute);
			holder.subjectText = (TextView) view.findViewById(com.zaltefen.education.R.id.subject);

			holder.nameText.setTypeface(App.typeface);
			holder.instituteText.setTypeface(App.typeface);
			holder.subjectText.setTypeface(App.typeface);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		Tutor tutor = tutors.get(position);
		// Set on every call because a recycled cell may have shown another tutor before.
		holder.tutor = tutor;
		holder.nameText.setText(tutor.getName());
		// The second line of the cell shows the tutor's description, not the institute name.
		holder.instituteText.setText(tutor.getDesc());
		App.loadImageCropped(activity, tutor.getImage(), holder.avatar);


		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		Log.e("TutorGridAdapter", "onClick");

		ViewHolder holder = (ViewHolder) view.getTag();
		TutorDetailsActivity.start(activity, holder.tutor.getId());
	}

	public static class ViewHolder {
		public CircleImageView avatar = null;
		public TextView nameText = null;
		public TextView instituteText = null;
		public TextView subjectText = null;
		public Tutor tutor = null;
	}
}
