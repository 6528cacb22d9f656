/*
 * Turns a list of Lesson objects into card views for a grid, reusing recycled views through a
 * ViewHolder kept as each view's tag. A new card is inflated, its child views are looked up once,
 * and fonts and overlay visibility are applied. A posted task then sizes the picture after layout.
 * Every call, whether the card is new or recycled, binds the lesson at that position. The holder
 * also keeps the bound Lesson, which click handlers read back from the view tag.
 */
package com.zaltefen.education.store.lesson;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltefen.config.App;
import com.zaltefen.config.Config;
import com.zaltefen.model.Lesson;
import com.conicle.cimb.prod.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class LessonBaseAdapter extends BaseAdapter {
  private Activity activity;
  ArrayList<Lesson> lessons;
  private LayoutInflater inflater=null;
  /**
   * Width of the lesson picture, measured from the first card laid out; 0 means not yet measured.
   * The value is shared by every card of this adapter.
   */
  private int mediaWidth = 0;

  public LessonBaseAdapter(Activity a, ArrayList<Lesson> lessons) {
    activity = a;
    this.lessons = lessons;
    inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public int getCount() {
    // The count comes straight from the list passed in, so the caller must not pass null. Later
    // changes to that same list show up after notifyDataSetChanged.
    return lessons.size();
  }

  public Object getItem(int position) {
    return null;
  }

  public long getItemId(int position) {
    return 0;
  }

  /**
   * Caches a card's child views plus the Lesson currently bound to it. Recycled cards can then
   * skip findViewById, and a click listener can recover the lesson from the view tag.
   */
  public static class ViewHolder{
    public FrameLayout overlayFrame;
    public CardView cardView;
    public ImageView lessonPic;
    public ImageView courseImage;
    public TextView viewsText;
    public TextView titleText;
    public TextView ownerText;
    public TextView ownerPositionText;
    public Lesson lesson;
  }

  public View getView(final int position, View convertView, ViewGroup parent) {
    final ViewHolder cachedHolder;
    if(convertView==null){
      convertView = inflater.inflate(R.layout.lesson_card_view, null);
      final ViewHolder holder = new ViewHolder();

      holder.cardView = (CardView) convertView.findViewById(com.zaltefen.education.R.id.card_view);
      holder.lessonPic= (ImageView) convertView.findViewById(com.zaltefen.education.R.id.lesson_pic);

      holder.courseImage = (ImageView) convertView.findViewById(com.zaltefen.education.R.id.image_course);
      holder.viewsText = (TextView) convertView.findViewById(com.zaltefen.education.R.id.lesson_views);
      holder.titleText= (TextView) convertView.findViewById(com.zaltefen.education.R.id.lesson_title);
      holder.ownerText= (TextView) convertView.findViewById(com.zaltefen.education.R.id.lesson_owner);
      holder.ownerPositionText= (TextView) convertView.findViewById(com.zaltefen.education.R.id.lesson_owner_position);
      holder.overlayFrame = (FrameLayout) convertView.findViewById(com.zaltefen.education.R.id.frame_lesson_view);

      // The overlay is shown or removed once per new card, according to the
      // is_display_lesson_overlay_views resource flag.
      if(activity.getResources().getBoolean(R.bool.is_display_lesson_overlay_views)) {
        holder.overlayFrame.setVisibility(View.VISIBLE);
      }else{
        holder.overlayFrame.setVisibility(View.GONE);
      }

      holder.viewsText.setTypeface(App.typeface);
      holder.titleText.setTypeface(App.typeface);
      holder.ownerText.setTypeface(App.typeface);
      holder.ownerPositionText.setTypeface(App.typeface);
      cachedHolder = holder;

      // Size the picture once it has been measured; the first measured width is reused for all rows
      holder.lessonPic.post(new Runnable() {
        @Override
        public void run() {

          // Only the first nonzero width is kept; if it still measures 0, the next new card tries
          // again. For example, a width of 600 and a lessonRatio of 0.5 give a height of 300.
          if(mediaWidth==0){
            mediaWidth = cachedHolder.lessonPic.getMeasuredWidth();
          }
          cachedHolder.lessonPic.getLayoutParams().height = (int) (mediaWidth*Config.MEDIA_RATIO.lessonRatio);
        }
      });

      convertView.setTag(holder);
    }
    else{
      // A recycled card keeps the picture height set when it was first created; only its content
      // is rebound below.
      cachedHolder= (ViewHolder)convertView.getTag();
    }

    cachedHolder.lesson = lessons.get(position);
    // A null entry skips binding, so a recycled card keeps whatever it showed before.
    if(cachedHolder.lesson !=null){
      ImageLoader.getInstance().displayImage(cachedHolder.lesson.getImage(), cachedHolder.lessonPic, App.thumbnailOptions);
      ImageLoader.getInstance().displayImage(cachedHolder.lesson.getAccount().getImage(), cachedHolder.courseImage);
      // The view count gets a fixed " Views" suffix, so 42 becomes "42 Views".
      cachedHolder.viewsText.setText(cachedHolder.lesson.getStatView()+" Views");
      cachedHolder.titleText.setText(cachedHolder.lesson.getName());

      cachedHolder.ownerText.setText(cachedHolder.lesson.getAccount().getFirstName());
      cachedHolder.ownerPositionText.setText(cachedHolder.lesson.getAccount().getTitle());
    }

    return convertView;
  }

}
