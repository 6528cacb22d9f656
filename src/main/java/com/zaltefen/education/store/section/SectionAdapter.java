/*
 * Drives a sectioned store page in a RecyclerView, where BaseSectionAdapter's getItemViewType
 * decides which positions are the header, the footer and the rows. Rows start at position 1, as
 * the position - 1 lookup shows. The Config.Page picks the header layout and how each part is
 * bound. Featured and institute-detail pages get a highlight pager, institute-detail pages also
 * get provider links and a description footer, and subject-detail pages get a cover image and
 * filtered rows. The constructors differ only in which fields they set; the others stay null or at
 * their defaults.
 */
package com.zaltefen.education.store.section;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltefen.adapter.BaseSectionAdapter;
import com.zaltefen.config.App;
import com.zaltefen.config.Config;
import com.zaltefen.education.program.SeeAllProgramListActivity;
import com.zaltefen.education.store.HighlightPagerAdapter;
import com.zaltefen.education.store.course.SeeAllCourseListActivity;
import com.zaltefen.education.store.subject.SubjectProviderActivity;
import com.zaltefen.education.store.tutor.TutorProviderActivity;
import com.zaltefen.global.DisplayUtil;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.BaseModel;
import com.zaltefen.model.Institute;
import com.zaltefen.model.Section;
import com.zaltefen.model.Subject;
import com.conicle.cimb.prod.R;

import java.util.ArrayList;

public class SectionAdapter extends BaseSectionAdapter<RecyclerView.ViewHolder, Section> {
    /**
     * Cast to Subject for the subject-detail cover and to Institute for rows, links and the footer
     * elsewhere, so its type must match the page.
     */
    private BaseModel headerModel;
    private ArrayList<? extends BaseModel> highlights;
    /**
     * Only subject-detail pages read this. It defaults to true, and only the seven-argument
     * constructor can turn it off.
     */
    boolean showCover = true;
    /**
     * Filter passed to subject-detail rows together with sectionValue; it stays null unless a
     * constructor that takes it is used.
     */
    String sectionKey;
    String sectionValue;

	public SectionAdapter(BaseActivity activity, ArrayList<Section> sections,
			BaseModel headerModel, Config.Page page) {
		super(activity, sections, page);
		this.headerModel = headerModel;

	}

	public SectionAdapter(BaseActivity activity, ArrayList<Section> sections,
			BaseModel headerModel, Config.Page page, String sectionKey,
			String sectionValue) {
		super(activity, sections, page);
		this.headerModel = headerModel;
		this.sectionKey = sectionKey;
		this.sectionValue = sectionValue;

	}

	public SectionAdapter(BaseActivity activity, ArrayList<Section> sections,
			BaseModel headerModel, Config.Page page, String sectionKey,
			String sectionValue, boolean showCover) {
		super(activity, sections, page);
		this.headerModel = headerModel;
		this.sectionKey = sectionKey;
		this.sectionValue = sectionValue;
		this.showCover = showCover;

	}

	public SectionAdapter(BaseActivity activity, ArrayList<Section> sections,
			ArrayList<? extends BaseModel> highlights, Config.Page page) {

		super(activity, sections, page);
		this.highlights = highlights;
	}

	public SectionAdapter(BaseActivity activity, ArrayList<Section> sections,
			ArrayList<? extends BaseModel> highlights, BaseModel headerModel,
			Config.Page page) {

		super(activity, sections, page);
		this.highlights = highlights;
		this.headerModel = headerModel;
	}

	private void bindHighlights(ViewHeaderHolder holder) {
		// A null or empty list leaves the pager as it was inflated, with no adapter.
		if ((highlights != null) && (highlights.size() > 0)) {
			HighlightPagerAdapter adapter = new HighlightPagerAdapter(activity,
					(ArrayList) highlights, 32);
			holder.pager.setAdapter(adapter);
			holder.pager.setCurrentItem(adapter.getCenterPosition());
			holder.indicator.setViewPager(holder.pager);
			// The height follows the screen width; for example, a screen 1080 px wide gives 1080 /
			// 2.1875 = 493.7, which is truncated to 493 px.
			holder.pager.getLayoutParams().height = (int) (new DisplayUtil(
					activity).screenWidthPx() / 2.1875F);
		}
	}

	private void bindProviderLinks(ViewHeaderHolder holder,
			final Institute institute) {
		holder.secondaryLayout.setVisibility(View.VISIBLE);
		holder.primaryLayout.setVisibility(View.VISIBLE);

		holder.programLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 // The program and course lists get the institute name as both title arguments and
				 // a filter built from its id, so id 42 gives "provider=42".
				 SeeAllProgramListActivity.startWithTitle(activity,
				 institute.getName(), institute.getName(),
				 String.format("provider=%s", institute.getId()),"is_display_provider=f");
			}
		});

		
		holder.courseLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SeeAllCourseListActivity.startWithTitle(activity,
						institute.getName(), institute.getName(),
						String.format("provider=%s", institute.getId()),"is_display_provider=f");
			}
		});
		
		
		holder.categoryLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The category and instructor screens get a localized title and the institute id.
				SubjectProviderActivity.start(activity, activity.getResources()
						.getString(R.string.text_category), institute.getId());
				
			}
		});
		holder.instructorLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TutorProviderActivity.start(activity, activity.getResources()
						.getString(R.string.text_instructor), institute.getId());
			}
		});
		holder.instructorText.setTypeface(App.typeface);
		holder.programText.setTypeface(App.typeface);

		holder.latestCourseText.setTypeface(App.typeface);
		holder.popularProgramText.setTypeface(App.typeface);

	}

	private void bindCover(ViewHeaderHolder holder, String coverUrl) {

		imageLoader.displayImage(coverUrl, holder.coverImage);
		{
			// The height is Config.scale times the cover ratio, truncated to an int.
			holder.coverImage.getLayoutParams().height = (int) ((float) Config.scale * Config.MEDIA_RATIO.coverRatio);
		}

	}

   	public void refresh() {
        notifyDataSetChanged();
    }

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		// Each branch casts holder to the class that onCreateViewHolder creates for the same view
		// type, so the two methods must change together.
		if (getItemViewType(position) == ITEMTYPE.HEADER.getValue()) {
			ViewHeaderHolder headerHolder = (ViewHeaderHolder) holder;
			switch (page) {
			case SUBJECTDETAIL:
				if (showCover) {
					bindCover(headerHolder,
							((Subject) headerModel).getCoverImage());
				}

				break;

			case FEATURED:
				bindHighlights(headerHolder);
				break;
			case INSTITUTEDETAIL:
				bindHighlights(headerHolder);
				bindProviderLinks(headerHolder, (Institute) headerModel);
				break;
			default:
				break;
			}

		} else if (getItemViewType(position) == ITEMTYPE.FOOTER.getValue()) {
			ViewFooterHolder footerHolder = (ViewFooterHolder) holder;
			// The description shows only on institute-detail pages with the
			// is_show_footer_provider_category_section_row flag on. Every other case hides it
			// explicitly, because holders are reused.
			if (page == Config.Page.INSTITUTEDETAIL) 
			{
				if(activity.getResources().getBoolean(R.bool.is_show_footer_provider_category_section_row) )
				{
					footerHolder.descText.setVisibility(View.VISIBLE);
					footerHolder.descText.setText(((Institute)headerModel).getDesc());
				}
				else
				{
					footerHolder.descText.setVisibility(View.GONE);
				}
								
			}
			else
			{
				footerHolder.descText.setVisibility(View.GONE);
			}
		} else {
			ViewHolder rowHolder = (ViewHolder) holder;

			// Position 3 reads sections.get(2). Subject-detail rows get the filter pair, and every
			// other page passes headerModel as an Institute.
			if (page == Config.Page.SUBJECTDETAIL) {
				rowHolder.rowView.bindWithFilter(activity,
						sections.get(position - 1), page, sectionKey,
						sectionValue);
			} else {
				rowHolder.rowView.bindWithInstitute(activity,
						sections.get(position - 1), page,
						(Institute) headerModel);
			}

			// The divider is hidden on the first row only and shown again on any reused holder.
			if (position == 1) {
				rowHolder.lineView.setVisibility(View.GONE);

			} else {
				rowHolder.lineView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		RecyclerView.ViewHolder holder;
		View view;
                
		if (viewType == ITEMTYPE.HEADER.getValue()) {

			// Featured and institute-detail headers use the pager layout and every other page uses
			// the lesson header. Both are wrapped in ViewHeaderHolder, so views missing from a
			// layout are null there.
			if (page == Config.Page.FEATURED || page == Config.Page.INSTITUTEDETAIL) {

					 view = LayoutInflater.from(activity).inflate(
							R.layout.item_viewpager, viewGroup, false);
				holder = new ViewHeaderHolder(view);

			} else {
				view = LayoutInflater.from(activity).inflate(
						R.layout.view_lesson_header, viewGroup, false);

				holder = new ViewHeaderHolder(view);
			}

		} else if (viewType == ITEMTYPE.FOOTER.getValue()) {

			view = LayoutInflater.from(activity).inflate(
					R.layout.view_institute_desc, viewGroup, false);
			holder = new ViewFooterHolder(view);

		} else {
			view = LayoutInflater.from(activity).inflate(
					R.layout.item_store_section_row, viewGroup, false);
			holder = new ViewHolder(view);
		}

		return holder;
	}

}
