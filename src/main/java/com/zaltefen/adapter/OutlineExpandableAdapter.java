/*
 * Feeds an expandable list with a course's outline. Each Outline is a group row showing its
 * section title, and each of its Material items is a child row showing a name, a type label, an
 * image and, for purchased courses, a progress marker between connector lines. A tap on a child
 * row reaches onClick through the listener attached when that row is inflated. onClick checks
 * permission, login, purchase and expiry, then openMaterial either launches the playlist screen,
 * passes the material to the hosting activity through CourseOutlineListener, or shows a message.
 * Row views are recycled, and the holder kept in each view's tag carries the item it currently
 * shows.
 */
package com.zaltefen.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltefen.config.App;
import com.zaltefen.education.store.course.CoursePlaylistActivity;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Account;
import com.zaltefen.model.Course;
import com.zaltefen.model.Material;
import com.zaltefen.model.Outline;
import com.conicle.cimb.prod.R;
import com.google.gson.Gson;

import java.util.ArrayList;

public class OutlineExpandableAdapter extends BaseExpandableListAdapter implements View.OnClickListener{
    private BaseActivity activity;

    /**
     * This is the hosting activity itself, cast in the constructor, and openMaterial sends
     * document, web link and quiz materials to it.
     */
    private CourseOutlineListener listener;
    /**
     * Taken from course.getOutlines() once, at construction; group positions and counts all index
     * into this list.
     */
    private ArrayList<Outline> outlines;
    private boolean enableFlag = true;
    private Course course;
    String sourceTag;
    String courseJson;
    boolean showMaterialIcon = true;

    /**
     * The activity must implement CourseOutlineListener, or the cast below throws
     * ClassCastException when the adapter is built.
     */
    public OutlineExpandableAdapter(BaseActivity activity, Course course, String sourceTag, boolean flag) {
        this.activity = activity;
        this.listener = (CourseOutlineListener) activity;
        this.course = course;
        this.sourceTag = sourceTag;
        this.outlines = course.getOutlines();
        this.enableFlag = flag;
        this.courseJson = new Gson().toJson(course);

        showMaterialIcon = activity.getResources().getBoolean(R.bool.display_learning_material_icon_not_purchase);

    }

    /**
     * Routes a tapped material by its type code. When the course's isIpTable check is false, only
     * the activity's intranet dialog appears; a material flagged as a dependency only gets a
     * toast. Otherwise codes 0 and 4 open CoursePlaylistActivity with the material as JSON, codes
     * 1 to 3 go to the listener, code 5 shows an information dialog, and any other code does
     * nothing.
     */
    private void openMaterial(Material material){
        if(!course.isIpTable()){
            activity.dialogIntranet(false);
        }else{
            String materialJson = new Gson().toJson(material);
            if (material.isDependency()){
                Toast.makeText(activity, activity.getString(R.string.alert_content_dependency), Toast.LENGTH_SHORT).show();
            }else{
                switch(material.getType()){
                    case 0: // VDO
                        CoursePlaylistActivity.launch(activity, course.getItem().getId(), course.getId(), course.getName(), sourceTag, materialJson);
                        // Both playlist branches log the same category, action and label
                        // resources, with the course's long id as the event value.
                        logAnalyticsEvent(R.string.analytic_cate_click,R.string.analytic_action_course,R.string.analytic_labal_video,course.getLongId());
                        break;
                    case 2://DOC
                        listener.onMaterialSelected(material);
                        break;
                    case 1://WEBLINK
                        listener.onMaterialSelected(material);
                        break;
                    case 3://QUIZ
                        listener.onMaterialSelected(material);
                        break;
                    case 4://AUDIO
                        CoursePlaylistActivity.launch(activity, course.getItem().getId(), course.getId(), course.getName(), sourceTag, materialJson);
                        logAnalyticsEvent(R.string.analytic_cate_click,R.string.analytic_action_course,R.string.analytic_labal_video,course.getLongId());
                        break;
                    case 5://SCORM
                        // The dialog only informs: its one negative button dismisses it, and no
                        // material is opened.
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth);
                        alertDialogBuilder.setTitle(R.string.dialog_scrom_title)
                                .setMessage(activity.getString(R.string.dialog_scrom_meesage))
                                .setNegativeButton(activity.getString(R.string.dialog_scrom_button),new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                        break;
                }
            }
        }

    }

    /**
     * Get Section Title By position
     */
    private String getSectionTitle(int position) {
        Outline outline = getOutline(position);
        return outline.getSection();
    }

    /**
     * Get Material of Course by section position and material position
     */
    public Material getMaterial(int outlinePosition, int materialPosition) {
        // Throws IndexOutOfBoundsException when either position lies outside its list, so callers
        // must stay below getGroupCount and getChildrenCount.
        Outline outline = getOutline(outlinePosition);
        return outline.getMaterials().get(materialPosition);
    }

    /**
     * Get Section of Course by section position
     */
    public Outline getOutline(int position) {
        return outlines.get(position);
    }

    /**
     * Resolves the three string resource ids to text and sends them, together with the numeric
     * value, as one "send_event" event through App.analytics. For example, a playlist launch sends
     * the click category, the course action, the video label and the course's long id.
     */
    public void logAnalyticsEvent(int categoryResId, int actionResId, int labelResId, long value) {
        Bundle params = new Bundle();
        params.putString("category", activity.getString(categoryResId));
        params.putString("action", activity.getString(actionResId));
        params.putString("label", activity.getString(labelResId));
        params.putLong("value", value);
        App.analytics.logEvent("send_event", params);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getMaterial(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getMaterial(groupPosition, childPosition).getId();
    }

    /**
     * Inflates a row only when no recycled view is passed in, and attaches the click listener and
     * the holder at that point. Every call then sets the material and each view state again,
     * because a reused row still holds whatever the previous child left in it.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        if(convertView == null){
            LayoutInflater inflater = LayoutInflater.from(activity);
            convertView = inflater.inflate(R.layout.item_outline_child, parent, false);
            convertView.setOnClickListener(this);

            // The ViewHolder constructor binds the views and stores itself as the row's tag, so
            // the instance is not kept here; it is read back from the tag below.
            new ViewHolder(convertView);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Storing the material on the holder is what lets onClick know which item a recycled row
        // currently shows.
        holder.material = getMaterial(groupPosition, childPosition);

        holder.text1.setText(String.valueOf(holder.material.getIndex()));
        holder.text2.setSelected(true);

        // Resets the progress marker to a plain colour first. Status cases below that set no icon,
        // such as an in-progress material at zero percent with no dependency, then show this
        // colour rather than an icon left over from a reused row.
        holder.progressImage.setImageResource(R.color.lesson_bg_list);

        // Video and audio rows join the type label and the duration with " - ". For example, a
        // label "Video" and a duration "05:00" give "Video - 05:00". The other types show the
        // label alone, and SCORM clears the icon.
        switch(holder.material.getType()){
            case 0: // VDO
                holder.text2.setText(String.format("%s", holder.material.getName()));
                holder.text4.setText(String.format("%s - %s", holder.material.getTypeDisplay(), holder.material.getDuration()));
                holder.btnPlay.setImageResource(R.drawable.course_outline_vdo);
                break;
            case 2://DOC
                holder.text2.setText(holder.material.getName());
                holder.text4.setText(holder.material.getTypeDisplay());
                holder.btnPlay.setImageResource(R.drawable.docs);
                break;
            case 1://WEBLINK
                holder.text2.setText(holder.material.getName());
                holder.text4.setText(holder.material.getTypeDisplay());
                holder.btnPlay.setImageResource(R.drawable.course_outline_weblink);
                break;
            case 3://QUIZ
                holder.text2.setText(holder.material.getName());
                holder.text4.setText(holder.material.getTypeDisplay());
                holder.btnPlay.setImageResource(R.drawable.icn_quiz_green);

                break;
            case 4://AUDIO
                holder.text2.setText(holder.material.getName());
                holder.text4.setText(String.format("%s - %s", holder.material.getTypeDisplay(), holder.material.getDuration()));
                holder.btnPlay.setImageResource(R.drawable.icon_audio);
                break;
            case 5://SCORM
                holder.text2.setText(holder.material.getName());
                holder.text4.setText(holder.material.getTypeDisplay());
                holder.btnPlay.setImageDrawable(null);
                break;
        }

        // Only purchased courses show the progress column and the connector lines between rows.
        // For any other course the progress frame is GONE and the play frame stays visible.
        if (course.checkPurchased()){

            holder.lineProgressTop.setVisibility(View.VISIBLE);

            holder.btnPlay.setVisibility(View.VISIBLE);

            // Of all rows, only the first child of the first group hides its top connector. Every
            // other row keeps the VISIBLE value set just above, whichever branch runs.
            if(groupPosition == 0 && childPosition == 0){
                holder.lineProgressTop.setVisibility(View.INVISIBLE);
            }else if(groupPosition == 0 || childPosition != 0){
                holder.lineProgressTop.setVisibility(View.VISIBLE);
            }

            // The bottom connector is hidden only on the last child of the last group, so the
            // chain of lines ends there. With 3 groups, for example, that is the last child of
            // group 2.
            if(groupPosition == getGroupCount()-1 && isLastChild){
                holder.lineProgressBottom.setVisibility(View.INVISIBLE);
            }else{
                holder.lineProgressBottom.setVisibility(View.VISIBLE);
            }

            holder.frameProgress.setVisibility(View.VISIBLE);

            // Status comes from the material's own progress. Code 1 shows the half icon when the
            // percent is above zero, and otherwise a lock only for dependency materials. Codes 2,
            // 3 and 5 show complete, failed and pending. Code 4 shows a lock only for
            // dependencies. Other codes keep the reset colour.
            switch (holder.material.getProgress().getStatus()) {
                case 1://STATUS_INPROGRESS
                    if(holder.material.getProgress().getPercent() > 0) {
                        holder.progressImage.setImageResource(R.drawable.ic_half);
                    } else{
                        if (holder.material.isDependency()){
                            holder.progressImage.setImageResource(R.drawable.locked);
                        }
                    }
                    break;
                case 2://STATUS_PASSED
                    holder.progressImage.setImageResource(R.drawable.complete);
                    break;
                case 3://STATUS_FAILED
                    holder.progressImage.setImageResource(R.drawable.failed);
                    break;
                case 4://STATUS_EXPIRED
                    if (holder.material.isDependency()){
                        holder.progressImage.setImageResource(R.drawable.locked);
                    }
                    break;
                case 5://STATUS_PENDING
                    holder.progressImage.setImageResource(R.drawable.pending);

                    break;
            }
            holder.framePlayBtn.setVisibility(View.VISIBLE);
        }else{
            holder.frameProgress.setVisibility(View.GONE);
            holder.framePlayBtn.setVisibility(View.VISIBLE);
        }

        holder.progressImage.setOnClickListener(null);

        holder.text3.setText(holder.material.getTypeDisplay());

        holder.text1.setTypeface(App.typeface);
        holder.text2.setTypeface(App.typeface);
        holder.text3.setTypeface(App.typeface);
        holder.text4.setTypeface(App.typeface);

        // The image is loaded into image1 on every bind, so a reused row gets the current
        // material's image.
        App.loadImage(activity, holder.material.getImage(), holder.image1);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getOutline(groupPosition).getMaterials().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getOutline(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // getChildView uses this count to find the last group when it decides on the bottom
        // connector.
        return outlines.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return getOutline(groupPosition).getId();
    }

    /**
     * Follows the same recycling pattern as the child rows but attaches no click listener of its
     * own. The indicator icon is chosen from isExpanded on every bind.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            convertView = inflater.inflate(R.layout.item_outline_group, parent, false);

            new GroupHolder(convertView);
        }

        GroupHolder holder = (GroupHolder) convertView.getTag();
        holder.outline = getOutline(groupPosition);
        holder.textHeader.setText(getSectionTitle(groupPosition));
        holder.textHeader.setTypeface(App.typeface);
        holder.imageIndicator.setImageResource((isExpanded) ? R.drawable.ic_action_collapse : R.drawable.ic_action_expand);

        return convertView;
    }

    /**
     * Promises that getGroupId and getChildId, which return the model ids, keep naming the same
     * item across data changes; this holds only while those ids are unique and fixed.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Children report themselves as not selectable; taps on them are handled by the
     * OnClickListener that getChildView sets on each child row.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Only child rows get this listener. The material comes from the row's holder tag, so it is
     * the one getChildView bound last. Apart from permission 2, the user must be logged in and the
     * course purchased. If the course is not purchased, permission 1 shows a privilege message and
     * any other permission a subscribe message. A user who is not logged in gets a login message.
     */
    @Override
    public void onClick(View v) {
        ViewHolder holder = (ViewHolder) v.getTag();
        Material material = holder.material;
        // permission 2 opens the material without login
        if(course.getPermission() == 2){
            openMaterial(material);
        }else if(Account.isLogin()) {
            if(course.checkPurchased()){
                // status 4: expired
                if (course.getProgress().getStatus() == 4) {
                    Toast.makeText(activity, activity.getString(R.string.alert_expired), Toast.LENGTH_SHORT).show();
                } else {
                    openMaterial(material);
                }
            }else{
                if(course.getPermission() == 1){
                    Toast.makeText(activity, activity.getString(R.string.alert_privilege_content), Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(activity, activity.getString(R.string.alert_please_subscribe), Toast.LENGTH_SHORT).show();
                }
            }
        }else{
            Toast.makeText(activity, activity.getString(R.string.alert_needlogin), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The hosting activity implements this to receive document, web link and quiz materials, which
     * the adapter does not open itself.
     */
    public static interface CourseOutlineListener {
        void onMaterialSelected(Material material);
    }

    /**
     * The field annotations name the view ids the binder fills. Constructing a holder binds the
     * fields and stores it as the view's tag, so getTag returns it only after the constructor has
     * run.
     */
    public static class ViewHolder {
        @BindView(com.zaltefen.education.R.id.text1) TextView text1;
        @BindView(com.zaltefen.education.R.id.image1) ImageView image1;
        @BindView(com.zaltefen.education.R.id.text2) TextView text2;
        @BindView(com.zaltefen.education.R.id.text3) TextView text3;
        @BindView(com.zaltefen.education.R.id.text4) TextView text4;
        @BindView(com.zaltefen.education.R.id.image_play_button) ImageView btnPlay;
        @BindView(com.zaltefen.education.R.id.frameImageItemType) FrameLayout framePlayBtn;
        @BindView(com.zaltefen.education.R.id.frame_progress) RelativeLayout frameProgress;
        @BindView(com.zaltefen.education.R.id.progress_image) ImageView progressImage;
        @BindView(com.zaltefen.education.R.id.line_progress_top) View lineProgressTop;
        @BindView(com.zaltefen.education.R.id.line_progress_bottom) View lineProgressBottom;

        /**
         * Set on every child bind and read by onClick.
         */
        public Material material;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    /**
     * Uses the same bind-and-tag pattern for group rows; outline holds the group bound last.
     */
    static class GroupHolder {
        @BindView(com.zaltefen.education.R.id.text_header) TextView textHeader;
        @BindView(com.zaltefen.education.R.id.image_indicator) ImageView imageIndicator;

        Outline outline;

        GroupHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

}
