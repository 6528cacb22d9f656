/*
 * A ViewPager whose touch swiping can be switched off with setPagingEnabled, while everything else
 * stays with the normal pager.
 */
package com.zaltefen.view.question;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NonSwipeableViewPager extends ViewPager {

  /**
   * Starts false with the one-argument constructor and true with the XML (attrs) constructor.
   */
  private boolean pagingEnabled;

  public NonSwipeableViewPager(Context context) {
    super(context);
  }

  public NonSwipeableViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.pagingEnabled = true;
  }

  /**
   * When disabled, the && skips the super call, so the pager neither intercepts nor handles drags.
   */
  @Override public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
    return pagingEnabled && super.onInterceptTouchEvent(motionEvent);
  }

  @Override public boolean onTouchEvent(MotionEvent motionEvent) {
    return pagingEnabled && super.onTouchEvent(motionEvent);
  }

  public void setPagingEnabled(boolean enabled) {
    this.pagingEnabled = enabled;
  }

}
