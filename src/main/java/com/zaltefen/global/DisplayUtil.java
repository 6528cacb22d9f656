/*
 * Reads the context's Resources to convert dp to pixels, test for a smallest width of at least
 * 600dp, and give the screen size in pixels.
 */
package com.zaltefen.global;

import android.content.Context;
import android.content.res.Resources;

public class DisplayUtil {

    private final Resources resources;

    public DisplayUtil(Context context) {
        resources = context.getResources();
    }

    public int dpToPx(int dp) {
        // Adding 0.5 rounds to the nearest pixel, so 3 dp at density 1.5 gives (int) 5.0 = 5.
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }

    public boolean isSw600dp() {
        return resources.getConfiguration().smallestScreenWidthDp >= 600;
    }

    public int screenHeightPx() {
        return resources.getDisplayMetrics().heightPixels;
    }

    public int screenWidthPx() {
        return resources.getDisplayMetrics().widthPixels;
    }
}
