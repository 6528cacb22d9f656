/*
 * Supplies a ViewPager with three fixed pages, each inflated from the same layout but showing a
 * different overview image. A page is added to the container when it is instantiated and removed
 * when it is destroyed. The page view itself is returned as the key object, so isViewFromObject
 * only needs an identity comparison.
 */
package com.zaltefen.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.conicle.cimb.prod.R;

public class ScanFutureOverviewPagerAdapter extends PagerAdapter {
    private Context context;

    public ScanFutureOverviewPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        // Inflated without a parent. The page gets its layout params when it is added to the
        // container below.
        view = View.inflate(context, R.layout.page_scan_future, null);
        ImageView customContent = (ImageView) view.findViewById(com.zaltefen.education.R.id.image_course);
        ;
        // getCount returns 3, so positions 0 to 2 are the only ones requested. Any other position
        // would keep the image the layout defines.
        switch (position) {
            case 0:
                customContent.setImageResource(R.drawable.overview1);
                // The cast holds only while the image's parent in the layout is a RelativeLayout.
                // Adding the rule pins the first page's image to the right edge of that parent.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) customContent.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                customContent.setLayoutParams(layoutParams);
                break;
            case 1:
                customContent.setImageResource(R.drawable.overview2);
                break;
            case 2:
                customContent.setImageResource(R.drawable.overview3);
                break;
        }
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        return v == obj;
    }

    @Override
    public int getCount() {
        // Must match the number of cases in instantiateItem.
        return 3;
    }
}
