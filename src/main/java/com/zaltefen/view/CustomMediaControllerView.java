package com.zaltefen.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.MediaController;

/**
 * MediaController with a fullscreen button. The button turns the activity to landscape and back
 * to portrait, and tells the listener the new state. The context must be an Activity.
 */
public class CustomMediaControllerView extends MediaController {

    public interface OnCustomMediaControllerView {
        void onFullscreenChanged(boolean status);
    }

    private final OnCustomMediaControllerView listener;
    private boolean fullscreen;

    public CustomMediaControllerView(Context context, OnCustomMediaControllerView listener) {
        super(context);
        this.listener = listener;
    }

    // MediaController rebuilds its content here, so the button is added after it.
    @Override
    public void setAnchorView(View view) {
        super.setAnchorView(view);
        ImageButton button = new ImageButton(getContext());
        button.setImageResource(android.R.drawable.ic_menu_zoom);
        button.setBackgroundColor(0);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fullscreen = !fullscreen;
                ((Activity) getContext()).setRequestedOrientation(fullscreen
                        ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                listener.onFullscreenChanged(fullscreen);
            }
        });
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
    }
}
