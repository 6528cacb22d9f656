/*
 * Draws a row of dots, one for each page of a ViewPager: the current page in the theme color, or
 * white when highlighted, and the rest in light gray. setViewPager reads the page count from the
 * adapter, using getRealCount for a HighlightPagerAdapter, draws with page 0 selected, and then
 * redraws on each page selection. Each redraw paints all dots into a new bitmap and swaps it in as
 * the single ImageView child. The size, alpha, shadow and highlight setters take effect only on
 * the next redraw, so they belong before setViewPager.
 */
package com.zaltefen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltefen.config.App;
import com.zaltefen.education.store.HighlightPagerAdapter;

public class ViewPagerDotIndicator extends LinearLayout
{
    private ImageView dotImage;
    private ViewPager viewPager;
    /**
     * Dot radius in dp.
     */
    private int size = 4;
    private int color = Color.WHITE;
    private boolean drawShadow = true;
    /**
     * Paint alpha from 0 to 255; 127 is about half-transparent.
     */
    private int alpha = 127;
    private int pageCount;
    private PagerAdapter adapter;
    private boolean highlighted = false;

    public ViewPagerDotIndicator(Context context)
    {
        super(context);
    }

    public ViewPagerDotIndicator(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ViewPagerDotIndicator(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    private int dpToPx(int dp)
    {
        // For example, 4 dp on a density of 2.0 gives 8 px; the cast truncates fractions.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    private void drawIndicator(int size, int selected)
    {
        try
        {
            if (dotImage != null)
            {
                // Removes the previous bitmap so the layout holds only one dot image.
                removeView(dotImage);
            }
            int sizePx = dpToPx(size);
            // Each dot gets a square cell of side 2*padding; with size 4 at density 2.0, padding
            // is 12 px, cells are 24 px, and the bitmap is 24*pageCount by 24 px.
            int padding = dpToPx(size+2);
            dpToPx(size-2);
            // A pageCount of 0 gives a zero width, which makes createBitmap throw; the catch below
            // then leaves no dots shown.
            Bitmap bitmap = Bitmap.createBitmap(padding * 2 * pageCount, padding * 2, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            for (int i = 0; i < pageCount; i++)
            {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setAlpha(alpha);
                if (drawShadow)
                {
                    paint.setShadowLayer(dpToPx(1), 0, dpToPx(1), Color.LTGRAY);
                }
                if (i == selected)
                {
                    if (highlighted)
                    {
                        paint.setColor(Color.WHITE);
                    }
                    else
                    {
                        paint.setColor(App.themeColor);
                    }
                    // setColor also replaces the alpha with that of the color, so the alpha is
                    // applied again after choosing the color.
                    paint.setAlpha(alpha);
                    // The circle is centered in cell i; for example, i = 2 with padding 12 gives x
                    // = 2*24 + 12 = 60.
                    canvas.drawCircle(i * padding * 2 + padding, padding, sizePx, paint);
                }
                else
                {
                    paint.setColor(Color.LTGRAY);
                    paint.setAlpha(alpha);
                    canvas.drawCircle(i * padding * 2 + padding, padding, sizePx, paint);
                }
            }
            dotImage = new ImageView(getContext());
            dotImage.setImageBitmap(bitmap);
            addView(dotImage);
        }
        catch (Exception e)
        {
            // Failures are logged only when they carry a message, and by then the old dot image
            // has already been removed.
            if (e.getMessage() != null)
            {
                Log.e("drawIndicator", e.getMessage().toString());
            }
        }
    }

    private void setupPageListener()
    {
        // setOnPageChangeListener keeps a single listener, so this replaces any other listener set
        // the same way on the pager.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageSelected(int position)
            {
                if (adapter instanceof HighlightPagerAdapter)
                {
                    // HighlightPagerAdapter positions wrap by the real page count; for example,
                    // position 7 with 3 real pages selects dot 1.
                    drawIndicator(size, position % pageCount);
                }
                else
                {
                    drawIndicator(size, position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });
    }

    /**
     * There is no setter to turn highlighting off again.
     */
    public void setHighlighted()
    {
        this.highlighted = true;
    }

    public void setAlpha(int alpha)
    {
        this.alpha = alpha;
    }

    public void setColor(int color)
    {
        this.color = color;
    }

    public void setDrawShadow(boolean drawShadow)
    {
        this.drawShadow = drawShadow;
    }

    public void setSize(int size)
    {
        this.size = size;
    }


    /**
     * The pager must already have its adapter; a null adapter fails at getCount with
     * NullPointerException.
     */
    public void setViewPager(ViewPager viewPager)
    {
        this.viewPager = viewPager;
        adapter = viewPager.getAdapter();
        if (adapter instanceof HighlightPagerAdapter)
        {
            pageCount = ((HighlightPagerAdapter) adapter).getRealCount();
        }
        else
        {
            pageCount = adapter.getCount();
        }
        // The first drawing always selects dot 0, whatever page the pager is currently showing.
        drawIndicator(size, 0);
        setupPageListener();
    }
}
