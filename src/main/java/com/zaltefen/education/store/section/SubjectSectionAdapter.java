/*
 * Binds Subject items to image tiles in a RecyclerView and opens a subject's detail screen when a
 * tile is tapped. Binding stores the Subject on the tile's holder, and the holder sets itself as
 * the tile view's tag. The shared click listener reads the tag back from the tapped view.
 */
package com.zaltefen.education.store.section;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltefen.adapter.BaseRecyclerAdapter;
import com.zaltefen.adapter.MediaGridAdapter;
import com.zaltefen.config.App;
import com.zaltefen.education.store.subject.SubjectDetailsActivity;
import com.zaltefen.global.DisplayUtil;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Subject;
import com.conicle.cimb.prod.R;

import java.util.ArrayList;

public class SubjectSectionAdapter extends BaseRecyclerAdapter
        implements View.OnClickListener {

	public SubjectSectionAdapter(BaseActivity activity, ArrayList items) {
		super(activity, items);
		new DisplayUtil(activity);

	}

	public ViewHolder createHolder(ViewGroup viewGroup, int viewType) {

		View view = View.inflate(activity, R.layout.item_tutor, null);
		// This adapter is the single listener for every tile, so the tapped view has to identify
		// its item.
		view.setOnClickListener(this);
		
		return new ViewHolder(view);
	}

	public void bindHolder(final ViewHolder holder, int position) {
		imageLoader.displayImage(getImageUrl(position), holder.image, App.roundedImageOptions);
		// Stored so that a tap uses the subject last bound to this recycled view.
		holder.subject = (Subject) getItem(position);

	}

	public String getImageUrl(int position) {
		Subject item = (Subject) getItem(position);

		// Items must be Subject objects. The tile shows the featured image, while onClick passes
		// the cover image on to the detail screen.
		return item.getFeaturedImage();

	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		ImageView image;
		Subject subject;

		public ViewHolder(View view) {
			super(view);
			image = (ImageView) view.findViewById(com.zaltefen.education.R.id.image);
			view.setTag(this);

		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((ViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
					int viewType) {
		return createHolder(viewGroup, viewType);
	}

	@Override
	public void onClick(View v) {
		ViewHolder holder = (ViewHolder) v.getTag();

		// Opens the detail screen with the subject's id, name and cover image, using the COURSE
		// grid content type.
		SubjectDetailsActivity.startWithName(activity, holder.subject.getId(),holder.subject.getName(),holder.subject.getCoverImage(),MediaGridAdapter.GridContentType.COURSE);

	}

	

}
