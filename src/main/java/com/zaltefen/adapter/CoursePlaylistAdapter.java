/*
 * Drives an expandable course outline. Each Outline is a group showing its section name and an
 * expand or collapse icon, and each of its materials is a child row showing an index, name, type,
 * type icon, thumbnail and progress mark. The hosting activity also acts as the click listener,
 * and a tap on a child row passes that row's bound material to it. Rows are recycled through
 * holders stored as view tags, and group and child ids come from the outline and material ids.
 */
package com.zaltefen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltefen.config.App;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Material;
import com.zaltefen.model.Outline;
import com.conicle.cimb.prod.R;

import java.util.ArrayList;

public class CoursePlaylistAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    public interface CoursePlaylistListener {
        void onMaterialClick(Material material);
    }


    private String courseTitle;
    private BaseActivity activity;
    private ArrayList<Outline> outlines;
    private CoursePlaylistListener listener;

    public static class ViewHolder {
        @BindView(com.zaltefen.education.R.id.linear_all) LinearLayout linearAll;
        @BindView(com.zaltefen.education.R.id.text1) TextView text1;
        @BindView(com.zaltefen.education.R.id.image1) ImageView image1;
        @BindView(com.zaltefen.education.R.id.text2) TextView text2;
        @BindView(com.zaltefen.education.R.id.text3) TextView text3;
        @BindView(com.zaltefen.education.R.id.text4) TextView text4;
        @BindView(com.zaltefen.education.R.id.image_play_button) ImageView image2;
        @BindView(com.zaltefen.education.R.id.frame_progress) RelativeLayout frameProgress;
        @BindView(com.zaltefen.education.R.id.progress_image) ImageView progressImage;
        @BindView(com.zaltefen.education.R.id.line_progress_top) View lineProgressTop;
        @BindView(com.zaltefen.education.R.id.line_progress_bottom) View lineProgressBottom;

        /**
         * The material last bound to this row, which onClick reads to tell the listener what was
         * tapped.
         */
        public Material material;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    static class GroupHolder {

        @BindView(com.zaltefen.education.R.id.text_header) TextView textHeader;
        @BindView(com.zaltefen.education.R.id.image_indicator) ImageView imageIndicator;
        Outline outline;

        GroupHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    public CoursePlaylistAdapter(BaseActivity activity, ArrayList<Outline> outlines, String title) {
        this.activity = activity;
        // The activity must implement CoursePlaylistListener, or this cast throws
        // ClassCastException.
        this.listener = (CoursePlaylistListener) activity;
        this.outlines = outlines;
        this.courseTitle = title;
    }

    private String getSectionName(int groupPosition) {
        Outline outline = getOutline(groupPosition);
        return outline.getSection();
    }

    /**
     * Both indices are used directly, so a position out of range throws IndexOutOfBoundsException.
     */
    public Material getMaterial(int groupPosition, int childPosition) {
        Outline outline = getOutline(groupPosition);
        return outline.getMaterials().get(childPosition);
    }


    public Outline getOutline(int groupPosition) {
        return outlines.get(groupPosition);
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getMaterial(groupPosition, childPosition);
    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids come from the material, and hasStableIds declares them stable across data changes.
        Material category = getMaterial(groupPosition, childPosition);
        return category.getId();
    }


    @Override
    public View getChildView(int groupPosition,
                             int childPosition,
                             boolean isLastChild,
                             View view,
                             ViewGroup parent) {
        ViewHolder holder;

        // The click listener and holder are attached only when a row is inflated. Recycled rows
        // keep both, and onClick reads whatever material was bound last.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_outline_child, parent, false);
            view.setOnClickListener(this);
            holder = new ViewHolder(view);
        }

        // now bind the view
        try {
            holder = (ViewHolder) view.getTag();
            holder.material = getMaterial(groupPosition, childPosition);
            holder.text1.setText(String.valueOf(holder.material.getIndex()));
            // Types 0 to 4 set the name, the type text and the type icon. Any other type leaves
            // those three views as a recycled row last had them.
            switch (holder.material.getType()){
                case 0:  //video
                    holder.text2.setText(String.format("%s", holder.material.getName()));
                    // A video with duration 00:00:00 shows only its type label; otherwise the
                    // duration follows after a dash, as in "type - 00:05:30".
                    if (holder.material.getDuration().equals("00:00:00")) {
                        holder.text4.setText(String.format("%s", holder.material.getTypeDisplay()));
                    } else {
                        holder.text4.setText(String.format("%s - %s", holder.material.getTypeDisplay(), holder.material.getDuration()));
                    }
                    holder.image2.setImageResource(R.drawable.course_outline_vdo);
                    break;
                case 1:  //weblink
                    holder.text2.setText(holder.material.getName());
                    holder.text4.setText(holder.material.getTypeDisplay());
                    holder.image2.setImageResource(R.drawable.course_outline_weblink);
                    break;
                case 2:  //document
                    holder.text2.setText(holder.material.getName());
                    holder.text4.setText(holder.material.getTypeDisplay());
                    holder.image2.setImageResource(R.drawable.docs);
                    break;
                case 3:  //quiz
                    holder.text2.setText(holder.material.getName());
                    holder.text4.setText(holder.material.getTypeDisplay());
                    holder.image2.setImageResource(R.drawable.icn_quiz_green);
                    break;
                case 4:  //audio
                    holder.text2.setText(holder.material.getName());
                    holder.text4.setText(holder.material.getTypeDisplay());
                    holder.image2.setImageResource(R.drawable.icon_audio);
                    break;
            }

            //show or hide progress line
            if (groupPosition == 0 && childPosition == 0 && holder.material.getType() == 0){
                // The top connector is hidden only when the first child of the first group is a
                // video; a first child of any other type keeps it.
                holder.lineProgressTop.setVisibility(View.INVISIBLE);
            }
            else {
                // The top line is shown for every other child, in every group.
                holder.lineProgressTop.setVisibility(View.VISIBLE);
            }
            // isLastChild together with the last group index picks the final row of the whole
            // outline, which then drops its bottom connector.
            if (groupPosition == getGroupCount()-1 && isLastChild){  //lastposition
                holder.lineProgressBottom.setVisibility(View.INVISIBLE);
            }
            else {
                holder.lineProgressBottom.setVisibility(View.VISIBLE);
            }

            // Status 1 shows a half mark once percent is above zero; otherwise it shows a lock for
            // dependent materials or a plain background colour. Statuses 2, 3 and 5 have their own
            // marks, and any other status keeps the previous image.
            switch (holder.material.getProgress().getStatus()){
                case 1:
                    if (holder.material.getProgress().getPercent() > 0) {
                        holder.progressImage.setImageResource(R.drawable.ic_half);
                    }
                    else {
                        if (holder.material.isDependency()){
                            holder.progressImage.setImageResource(R.drawable.locked);
                        }
                        else{
                            // A colour resource is passed as the image here, which fills the mark
                            // with the list background colour.
                            holder.progressImage.setImageResource(R.color.lesson_bg_list);
                        }
                    }
                    break;
                case 2:  //complete
                    holder.progressImage.setImageResource(R.drawable.complete);
                    break;
                case 3:  //failed
                    holder.progressImage.setImageResource(R.drawable.failed);
                    break;
                case 5:
                    holder.progressImage.setImageResource(R.drawable.pending);
                    break;
            }

            // text3 always shows the type label, whichever branch of the type switch ran above.
            holder.text3.setText(holder.material.getTypeDisplay());

            // fonts
            holder.text1.setTypeface(App.typeface);
            holder.text2.setTypeface(App.typeface);
            holder.text3.setTypeface(App.typeface);
            holder.text4.setTypeface(App.typeface);
            // The thumbnail loads through the app-wide loader with its default display options.
            App.imageLoader.displayImage(holder.material.getImage(), holder.image1, App.defaultImageOptions);

        } catch (Exception e) {
            // Any exception thrown while binding is caught here, so the row is returned with
            // whatever fields were set before the failure.
            e.getMessage();
        }

        return view;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of the outline's materials list, so that list must not be
        // null.
        Outline category = getOutline(groupPosition);
        return category.getMaterials().size();
    }


    @Override
    public Object getGroup(int groupPosition) {
        return getOutline(groupPosition);
    }


    @Override
    public int getGroupCount() {
        return outlines.size();
    }


    @Override
    public long getGroupId(int groupPosition) {
        Outline group = getOutline(groupPosition);
        return group.getId();
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        GroupHolder holder;

        // As with child rows, a fresh group row gets a GroupHolder stored as its tag, and that
        // holder is read back for recycled rows too.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_outline_group, parent, false);
            holder = new GroupHolder(view);
        }

        holder = (GroupHolder) view.getTag();
        holder.outline = getOutline(groupPosition);
        holder.textHeader.setText(getSectionName(groupPosition));

        // fonts
        holder.textHeader.setTypeface(App.typeface);

        // Expanded groups show the collapse icon and collapsed groups the expand icon.
        holder.imageIndicator.setImageResource(isExpanded
                ? R.drawable.ic_action_collapse
                     : R.drawable.ic_action_expand);

        return view;
    }


    /**
     * True tells the list that group and child ids stay tied to the same outline and material
     * across data changes.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }


    /**
     * Children are reported as not selectable, and taps reach the adapter through the row listener
     * set in getChildView instead.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override public void onClick(View v) {
        // The tag is the ViewHolder set when the row was inflated, so its material is the one most
        // recently bound to that row.
        ViewHolder holder = (ViewHolder) v.getTag();


          listener.onMaterialClick(holder.material);

    }
}
