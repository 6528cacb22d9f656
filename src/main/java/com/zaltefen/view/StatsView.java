/*
 * A stats block for one Practice, showing percent, right count, wrong count and time used, with an
 * icon set chosen by Mode. The mode decides which Stats.Details is read: MAX reads the top result,
 * AVG the average and MIN the minimum. setPractice reads the stored mode, so the mode has to be
 * set first; bind does this in that order. SELF, the default set at inflation, changes no icons
 * and reads no details, so the texts keep what the layout gives them.
 */
package com.zaltefen.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltefen.config.App;
import com.zaltefen.education.store.practice.PracticingActivity;
import com.zaltefen.model.Practice;
import com.zaltefen.model.Stats;
import com.conicle.cimb.prod.R;

public class StatsView extends LinearLayout
{
    public static enum Mode
    {
        MAX,
        AVG,
        MIN,
        SELF
    }

    private TextView percentText;
    private TextView rightText;
    private TextView wrongText;
    private TextView timeText;
    private ImageView percentIcon;
    private ImageView rightIcon;
    private ImageView wrongIcon;
    private ImageView timeIcon;

    private Practice practice;
    private Mode mode;
    /**
     * Kept so setPractice can load the time format string; every constructor sets it before
     * initViews.
     */
    Context context = null;
    public StatsView(Context context)
    {
        super(context);
        this.context=context;
        this.initViews();
    }

    public StatsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context=context;
        this.initViews();
    }

    public StatsView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context=context;
        this.initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StatsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context=context;
        this.initViews();
    }

    private void initViews()
    {
        this.mode = Mode.SELF;

        this.inflate(getContext(), R.layout.view_stat_block, this);
        this.percentText = (TextView) this.findViewById(com.zaltefen.education.R.id.text_stat_percent);
        this.rightText = (TextView) this.findViewById(com.zaltefen.education.R.id.text_stat_right);
        this.wrongText = (TextView) this.findViewById(com.zaltefen.education.R.id.text_stat_wrong);
        this.timeText = (TextView) this.findViewById(com.zaltefen.education.R.id.text_stat_time);
        this.percentIcon = (ImageView) this.findViewById(com.zaltefen.education.R.id.image_stat_percent);
        this.rightIcon = (ImageView) this.findViewById(com.zaltefen.education.R.id.image_stat_right);
        this.wrongIcon = (ImageView) this.findViewById(com.zaltefen.education.R.id.image_stat_wrong);
        this.timeIcon = (ImageView) this.findViewById(com.zaltefen.education.R.id.image_stat_time);

        //Apply typeface
        Typeface typeface = App.typeface;
        this.percentText.setTypeface(typeface);
        this.rightText.setTypeface(typeface);
        this.wrongText.setTypeface(typeface);
        this.timeText.setTypeface(typeface);
    }

    public void bind(Practice prac, Mode mode)
    {
        this.setMode(mode);
        this.setPractice(prac);
    }

    /**
     * SELF has no branch, so the icons keep whatever was set before: the layout's own images, or
     * those of an earlier mode.
     */
    public void setMode(Mode mode)
    {
        this.mode = mode;
        if (mode == Mode.MAX) {
            this.percentIcon.setImageResource(R.drawable.stat_max);
            this.rightIcon.setImageResource(R.drawable.pink_right);
            this.wrongIcon.setImageResource(R.drawable.pink_wrong);
            this.timeIcon.setImageResource(R.drawable.pink_time);
        }
        else if (mode == Mode.AVG) {
            this.percentIcon.setImageResource(R.drawable.stat_avg);
            this.rightIcon.setImageResource(R.drawable.yellow_right);
            this.wrongIcon.setImageResource(R.drawable.yellow_wrong);
            this.timeIcon.setImageResource(R.drawable.yellow_time);
        }
        else if (mode == Mode.MIN) {
            this.percentIcon.setImageResource(R.drawable.stat_min);
            this.rightIcon.setImageResource(R.drawable.blue_right);
            this.wrongIcon.setImageResource(R.drawable.blue_wrong);
            this.timeIcon.setImageResource(R.drawable.blue_time);
        }
    }

    /**
     * The practice and its getStats() result are dereferenced without a check, so both must be
     * non-null. With SELF, details stays null and no text changes.
     */
    public void setPractice(Practice practice)
    {
        this.practice = practice;
        Stats stats = practice.getStats();

        Stats.Details details = null;
        if (this.mode == Mode.MAX) {
            details = stats.getTop();
        }
        else if (this.mode == Mode.AVG) {
            details = stats.getAvg();
        }
        else if (this.mode == Mode.MIN) {
            details = stats.getMin();
        }

        if (details != null) {
            // Right and wrong counts use fixed local-language formats, not string resources.
            this.rightText.setText(String.format("ถูก %d ข้อ", details.score));
            this.wrongText.setText(String.format("ผิด %d ข้อ", details.wrong));
            // Elapsed time goes through PracticingActivity.formatTime, then into the
            // practice_stat_time resource format.
            this.timeText.setText(String.format(context.getString(R.string.practice_stat_time), PracticingActivity.formatTime(details.getTimeUsed())));
            // The percent symbol is appended after formatting, so a percent of 75 shows as "75%".
            this.percentText.setText(String.format("%d", details.percent) + "%");
        }
    }
}
