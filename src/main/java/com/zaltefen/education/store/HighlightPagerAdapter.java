/*
 * Pager adapter for a looping carousel of highlight images. getCount multiplies the list size by
 * repeatCount, and instantiateItem folds each pager position back into the list with modulo. For
 * example, with 3 highlights, position 7 shows item 1. Each page is an inflated image view tagged
 * with its Highlight, and the adapter acts as the click listener that runs that highlight's
 * action. getCenterPosition gives a middle starting page, so the user can swipe in either
 * direction.
 */
package com.zaltefen.education.store;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltefen.config.App;
import com.zaltefen.model.Highlight;
import com.conicle.cimb.prod.R;

import java.util.ArrayList;

public class HighlightPagerAdapter extends PagerAdapter
                                    implements View.OnClickListener {
    private Activity activity;
                                        
    private ArrayList<Highlight> highlights;
    /**
     * Number of times the list is repeated to make up the page count. It is ignored when the list
     * holds one item or none.
     */
    private int repeatCount;

    public HighlightPagerAdapter(Activity activity, ArrayList<Highlight> highlights, int repeatCount) {
        this.activity = activity;
        this.highlights = highlights;
        this.repeatCount = repeatCount;
    }

    /**
     * Takes a real list index, not a pager position. ArrayList.get throws for any index at or
     * beyond the list size.
     */
    public Highlight getHighlight(int position) {
        return highlights.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if(highlights!=null && highlights.size()>0) {
            // The size check avoids a modulo by zero. When the list is null or empty, getCount
            // already reports no pages.
            position = position % highlights.size();
        }
        
        View rootView = View.inflate(activity, R.layout.item_highlight, null);

        ImageView imageView = (ImageView) rootView.findViewById(com.zaltefen.education.R.id.image_course);

        App.imageLoader.displayImage(getImageUrl(position), imageView, App.defaultImageOptions);

        // The tag lets onClick find the highlight without knowing the page position.
        rootView.setTag(this.getHighlight(position));
        rootView.setOnClickListener(this);

        container.addView(rootView);

        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself serves as the key object returned by instantiateItem.
        return view == object;
    }

    @Override
    public int getCount() {
        // An empty list gives no pages. A list of one item gives a single page with no repetition.
        // Otherwise the count is size × repeatCount, e.g. 4 × 100 = 400 pages.
        if (highlights == null || highlights.isEmpty()) {
            return 0;
        }
        if (highlights.size() > 1) {
            return highlights.size() * repeatCount;
        }
        return 1;
    }

    /**
     * Expects an index already reduced by modulo, as instantiateItem passes it.
     */
    public String getImageUrl(int position) {
        return this.getHighlight(position).getImage();
    }

    public int getCenterPosition() {
        // For 4 highlights and a repeatCount of 100, this gives 400 / 2 = 200, and 200 % 4 = 0, so
        // the carousel opens on the first highlight. A single highlight gives 1 / 2 = 0.
        int n = getCount() / 2;
        return n;
    }

    /**
     * Number of distinct highlights, unlike getCount, which includes the repeats.
     */
    public int getRealCount() {
        return highlights.size();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        ((Highlight)v.getTag()).doAction(activity);
    }
}
