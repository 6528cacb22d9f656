/*
 * Renders one live session as a list row: banner image, name, price, status or schedule, speakers,
 * and a button that opens the detail screen. The constructor inflates the layout and caches its
 * views once. setDatatoView is then called for each Live, possibly many times on the same recycled
 * row, and fans out to bindPrice, bindStatus and bindSpeakers, which all read the live field it
 * sets. Most branches set text and visibility explicitly, so a recycled row shows the new item's
 * state rather than the previous one.
 */
package com.zaltefen.education.live;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltefen.config.App;
import com.zaltefen.config.Config;
import com.zaltefen.global.DateManeger;
import com.zaltefen.model.Live;
import com.zaltefen.model.Tutor;
import com.zaltefen.view.BaseCustomViewGroup;
import com.zaltefen.view.LiveSpeakerView;
import com.conicle.cimb.prod.R;
import com.google.android.flexbox.FlexboxLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class LiveItemView extends BaseCustomViewGroup{
    private ImageView liveImage;
    private TextView timeText;
    private TextView nameText;
    LinearLayout statusFrame;
    TextView statusText;
    TextView priceText;
    LinearLayout speakerLayout;
    FlexboxLayout speakerList;
    CircleImageView speakerImage;
    TextView speakerName;
    private TextView discountText;
    private TextView statusText2;

    private View lineView;
    Button watchButton;

    Live live;

    /**
     * Starting width until the posted measurement in adjustImageHeight replaces it with the
     * laid-out width.
     */
    int imageWidth = 720;

    public LiveItemView(Context context) {
        super(context);
        inflateLayout();
        bindViews();
    }

    private void inflateLayout() {
        inflate(getContext(), R.layout.view_live_item, this);
    }

    private void bindViews(){
        liveImage = (ImageView)findViewById(com.zaltefen.education.R.id.live_image);
        timeText = (TextView)findViewById(com.zaltefen.education.R.id.txt_live_time);
        lineView = (View)findViewById(com.zaltefen.education.R.id.line);
        nameText = (TextView)findViewById(com.zaltefen.education.R.id.text_live_name);
        statusFrame = (LinearLayout)findViewById(com.zaltefen.education.R.id.frame_live_status);
        statusText = (TextView)findViewById(com.zaltefen.education.R.id.txt_live_status);
        statusText2 = (TextView)findViewById(com.zaltefen.education.R.id.txt_live_status2);
        priceText = (TextView)findViewById(com.zaltefen.education.R.id.text_live_price);
        discountText = (TextView)findViewById(com.zaltefen.education.R.id.text_live_discount);
        speakerLayout = (LinearLayout)findViewById(com.zaltefen.education.R.id.linear_speaker);
        speakerList = (FlexboxLayout)findViewById(com.zaltefen.education.R.id.speaker_list);
        speakerImage = (CircleImageView)findViewById(com.zaltefen.education.R.id.image_speaker);
        speakerName = (TextView)findViewById(com.zaltefen.education.R.id.text_speaker_name);
        // The button also carries the current Live as its tag; see the click handler below.
        watchButton = (Button)findViewById(com.zaltefen.education.R.id.btn_watch_now);

        speakerName.setTypeface(App.typeface);
        nameText.setTypeface(App.typeface);
        statusText.setTypeface(App.typeface, Typeface.BOLD);
        priceText.setTypeface(App.typeface);
        statusText2.setTypeface(App.typeface);
        timeText.setTypeface(App.typeface);
        discountText.setTypeface(App.typeface);

        // Called here and again on each bind, so a recycled row recomputes its height from its
        // current width.
        adjustImageHeight();

        watchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the Live from the button's tag, which setDatatoView stores, rather than
                // from the live field; a click before any data is bound would find no tag.
                LiveDetailActivity.start(getContext(), ((Live)v.getTag()).getId(), ((Live)v.getTag()).getName());
            }
        });
    }

    private void adjustImageHeight(){
        // Posting defers the work until after layout, when getWidth returns the real width instead
        // of 0.
        liveImage.post(new Runnable() {
            @Override
            public void run() {
                imageWidth = liveImage.getWidth();
                // Height is the width times the configured course ratio, truncated to int; for
                // instance, a 720-pixel width with a ratio of 0.5 gives 360 pixels.
                liveImage.getLayoutParams().height = (int)((float) Config.MEDIA_RATIO.courseRatio * imageWidth);
            }
        });
    }

    private void bindSpeakers(){
        // With no tutor list, neither speaker view is touched, so their previous state stays.
        if(live.getTutorList() != null){
            // A single speaker gets the larger photo-and-name layout. Any other count, including
            // an empty list, uses the flexbox of small speaker views.
            if(live.getTutorList().size() == 1){
                speakerList.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(((Tutor) live.getTutorList().get(0)).getImage(), speakerImage);
                speakerName.setText(((Tutor) live.getTutorList().get(0)).getName());
                speakerLayout.setVisibility(View.VISIBLE);
            }
            else{
                speakerLayout.setVisibility(View.GONE);
                speakerList.setVisibility(View.VISIBLE);
                // Old speaker views are removed first; otherwise a recycled row would accumulate
                // speakers from earlier items.
                speakerList.removeAllViewsInLayout();
                LiveSpeakerView[] speakers = new LiveSpeakerView[live.getTutorList().size()];
                for(int i = 0 ; i < live.getTutorList().size(); i++){
                    speakers[i] = new LiveSpeakerView(getContext());
                    speakers[i].setLiveTag((Tutor) live.getTutorList().get(i));
                    speakers[i].setLiveImage(((Tutor) live.getTutorList().get(i)).getImage());
                    if(speakers[i] != null && speakerList != null)
                        speakerList.addView(speakers[i]);
                }
            }

        }
    }

    private void bindStatus(){
        // Status 1 means live now: the time range, divider and date text are hidden and the button
        // reads watch now. Any other value shows the start date and time range, and the button
        // reads see detail.
        if(live.getStatus() == 1){
            statusText.setText(getResources().getString(R.string.txt_live_now));
            lineView.setVisibility(GONE);
            timeText.setVisibility(GONE);
            statusText2.setVisibility(GONE);
            statusFrame.setBackground(getResources().getDrawable(R.drawable.shape_square_app_theme_color));
            watchButton.setText(getResources().getString(R.string.btn_watch_now));
        }
        else{
            timeText.setText(formatTimeRange());
            statusText2.setText(new DateManeger().generateDateStringEn(live.getStart()));
            statusText.setText(new DateManeger().generateDateEn(live.getStart()));
            lineView.setVisibility(VISIBLE);
            statusText2.setVisibility(VISIBLE);
            timeText.setVisibility(VISIBLE);
            statusFrame.setBackground(getResources().getDrawable(R.drawable.shape_square_black));
            watchButton.setText(getResources().getString(R.string.btn_see_detail));
        }
    }

    /**
     * A missing start or end becomes an empty side of the range, so only the separator remains on
     * that side, e.g. "<start> - " when end is null.
     */
    private String formatTimeRange(){
        return String.format("%s - %s",
                live.getStart() != null ? new DateManeger().generateDateStringTime(live.getStart()) : "",
                live.getEnd() != null ? new DateManeger().generateDateStringTime(live.getEnd()) : "");
    }

    private void bindPrice(){
        if(live.getPrice() != null){
            priceText.setVisibility(View.VISIBLE);
            // On discount, the main price text shows the discounted amount and the second text
            // shows the regular price struck through.
            if(live.getPrice().isDiscount()){
                priceText.setText(live.getPrice().getDisplayDiscount());
                discountText.setText(live.getPrice().getDisplayPrice());
                // ORing in the strike flag keeps the text's other paint flags.
                discountText.setPaintFlags(discountText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                discountText.setVisibility(View.VISIBLE);
            }
            else{
                priceText.setText(live.getPrice().getDisplayPrice());
                discountText.setVisibility(View.GONE);
            }
        }
        else{
            // INVISIBLE rather than GONE keeps the space the price texts occupy, so the row's
            // layout does not shift when there is no price.
            priceText.setVisibility(View.INVISIBLE);
            discountText.setVisibility(View.INVISIBLE);
        }
    }

    public void setDatatoView(Live live){
        // A null Live is ignored and the row keeps whatever it showed before.
        if(live != null){
            this.live = live;

            // Must be set before any click, since the button listener reads the Live from this
            // tag.
            watchButton.setTag(live);
            nameText.setText(live.getName());

            adjustImageHeight();
            ImageLoader.getInstance().displayImage(live.getImage(), liveImage, App.defaultImageOptions);

            bindPrice();
            bindStatus();
            bindSpeakers();
        }
    }
}
