package com.example.giftworld.utlility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView whose scrolling can be switched off, for example while the keyboard is open
 * over an editor inside it. While locked it neither intercepts nor handles touches, so they reach
 * its children unchanged.
 */
public class LockableNestedScrollView extends NestedScrollView implements OnLockableTouchEvent {

    private boolean scrollingEnabled = true;

    public LockableNestedScrollView(Context context) {
        super(context);
    }

    public LockableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockableNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }

    public boolean isScrollingEnabled() {
        return scrollingEnabled;
    }

    @Override
    public boolean shouldLock() {
        return !scrollingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (shouldLock()) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (shouldLock()) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
