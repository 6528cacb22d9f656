/*
 * Binds a list of Institute items to image tiles in a RecyclerView and opens the provider detail
 * screen for the tapped tile. Each holder stores its Institute when it is bound. The tile view
 * carries that holder as its tag, and the shared click listener reads the tag to get the name and
 * id.
 */
package com.zaltefen.education.store.section;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltefen.adapter.BaseRecyclerAdapter;
import com.zaltefen.config.App;
import com.zaltefen.education.store.provider.ContentProviderDetailsActivity;
import com.zaltefen.global.DisplayUtil;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Institute;
import com.conicle.cimb.prod.R;

import java.util.ArrayList;

public class InstituteSectionAdapter extends BaseRecyclerAdapter
        implements View.OnClickListener {

	public InstituteSectionAdapter(BaseActivity activity, ArrayList items) {
		super(activity, items);
		new DisplayUtil(activity);

	}

	public ViewHolder createHolder(ViewGroup viewGroup, int viewType) {

		// Every tile uses this adapter as its click listener, so the clicked view alone has to
		// tell which item was tapped.
		View view = View.inflate(activity, R.layout.item_tutor, null);
		view.setOnClickListener(this);
		
		return new ViewHolder(view);
	}

	public void bindHolder(final ViewHolder holder, int position) {
		imageLoader.displayImage(getImageUrl(position), holder.image, App.roundedImageOptions);
		// Kept on the holder so that onClick uses the item last bound to this view, even after the
		// view has been recycled and bound again.
		holder.institute = (Institute) getItem(position);

	}

	public String getImageUrl(int position) {
		Institute item = (Institute) getItem(position);

		// Items must be Institute objects; any other type makes this cast fail.
		return item.getImageFeatured();

	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		ImageView image;
		Institute institute;

		public ViewHolder(View view) {
			super(view);
			image = (ImageView) view.findViewById(com.zaltefen.education.R.id.image);
			// The tag links the tile view back to this holder for onClick.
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

		ContentProviderDetailsActivity.start(activity,
				holder.institute.getName(), holder.institute.getId());

	}

	

}
