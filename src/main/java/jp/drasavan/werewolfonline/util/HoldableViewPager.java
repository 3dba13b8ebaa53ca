/*
 * ViewPager whose swiping can be switched off with setSwipeHold. While held, it neither intercepts
 * nor handles touches. It therefore stays on its current page and leaves the touch events to its
 * children.
 */
package jp.drasavan.werewolfonline.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class HoldableViewPager extends ViewPager {
    boolean swipeHold = false;

    public HoldableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (swipeHold) {
            return false;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (swipeHold) {
            return false;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void setSwipeHold(boolean hold) {
        swipeHold = hold;
    }

}
