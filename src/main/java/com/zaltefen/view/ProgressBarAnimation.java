/*
 * An Animation that moves a RoundCornerProgressBar's progress from one value to another in step
 * with the animation's interpolated time.
 */
package com.zaltefen.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

public class ProgressBarAnimation extends Animation {

    private RoundCornerProgressBar progressBar;
    private float from;
    private float to;

    public ProgressBarAnimation(RoundCornerProgressBar progressBar, float from, float to) {
        super();
        this.progressBar = progressBar;
        this.from = from;
        this.to = to;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Linear blend of the endpoints: from 20 to 80 at time 0.5 gives 50, and the int cast
        // truncates, so 49.9 sets 49.
        float value = from + (to - from) * interpolatedTime;
        progressBar.setProgress((int) value);
    }
}
