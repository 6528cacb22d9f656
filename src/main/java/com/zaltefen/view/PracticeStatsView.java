/*
 * Shows how many participants finished a practice, above three StatsView children for the maximum,
 * average and minimum results. Every constructor runs setup, which stores the context, inflates
 * the layout, finds the children by id and applies the app typeface. setPractice then fills the
 * count text and binds each StatsView with the same practice and its own Mode. The children are
 * found with plain findViewById and casts, so the layout must contain these ids with matching view
 * types.
 */
package com.zaltefen.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltefen.config.App;
import com.zaltefen.model.Practice;
import com.conicle.cimb.prod.R;

public class PracticeStatsView extends LinearLayout{

    /**
     * Kept from setup so getParticipantCount can read the count format string from resources.
     */
    private Context context = null;

    private TextView participantCountText;
    private TextView participantHeaderText;
    private StatsView maxStatsView;
    private StatsView avgStatsView;
    private StatsView minStatsView;

    private Practice practice;

    public PracticeStatsView(Context context) {
        super(context);
        setup(context);
    }

    public PracticeStatsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);



    }

    public PracticeStatsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PracticeStatsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context);


    }

    private String getParticipantCount() {
        int finishedCount = practice.getCertifyFinishCount();
        // The resource string is the format, and finishedCount is its single argument.
        return String.format(context.getString(R.string.practice_total_participant_count), finishedCount);
    }

    private void setup(Context context) {

        // Stored before inflation so that resources stay reachable when setPractice runs later.
        this.context = context;

        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.view_practice_stats, this);

        participantCountText = (TextView) this.findViewById(com.zaltefen.education.R.id.text_participant_count);
        participantHeaderText = (TextView) this.findViewById(com.zaltefen.education.R.id.text_participant_header);
        maxStatsView = (StatsView) this.findViewById(com.zaltefen.education.R.id.stat_block_max);
        avgStatsView = (StatsView) this.findViewById(com.zaltefen.education.R.id.stat_block_avg);
        minStatsView = (StatsView) this.findViewById(com.zaltefen.education.R.id.stat_block_min);

        participantCountText.setTypeface(App.typeface);
        participantHeaderText.setTypeface(App.typeface);
    }

    public void setPractice(Practice practice) {
        this.practice = practice;

        // The text is computed after the field is assigned, because getParticipantCount reads
        // this.practice.
        participantCountText.setText(getParticipantCount());

        maxStatsView.bind(practice, StatsView.Mode.MAX);
        avgStatsView.bind(practice, StatsView.Mode.AVG);
        minStatsView.bind(practice, StatsView.Mode.MIN);
    }


}
