// Stand-in for efab ExpandableFabLayout: holds an ExpandableFab whose click opens/closes the FabOptions above it.
package com.nambimobile.widgets.efab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The ExpandableFab sits at the bottom end corner; while the layout is open its FabOptions are
 * shown stacked above it, while closed they are hidden. Clicking the fab toggles; clicking an
 * option runs the option's listener and closes. Other children are laid out as in a FrameLayout.
 */
public class ExpandableFabLayout extends FrameLayout {
    private boolean open;

    public ExpandableFabLayout(Context context) {
        this(context, null);
    }

    public ExpandableFabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableFabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof FabOption) child.setVisibility(open ? VISIBLE : GONE);
    }

    public boolean isOpen() {
        return open;
    }

    public void open() {
        setOpen(true);
    }

    public void close() {
        setOpen(false);
    }

    void toggle() {
        setOpen(!open);
    }

    private void setOpen(boolean value) {
        open = value;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof FabOption) child.setVisibility(open ? VISIBLE : GONE);
        }
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int margin = Math.round(16 * getResources().getDisplayMetrics().density);
        int spacing = Math.round(12 * getResources().getDisplayMetrics().density);
        int width = right - left, height = bottom - top;
        int nextBottom = height - margin;
        int fabCenterX = width - margin;
        View fab = null;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ExpandableFab) fab = getChildAt(i);
        }
        if (fab != null) {
            int w = fab.getMeasuredWidth(), h = fab.getMeasuredHeight();
            fab.layout(width - margin - w, nextBottom - h, width - margin, nextBottom);
            fabCenterX = width - margin - w / 2;
            nextBottom -= h + spacing;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof FabOption && child.getVisibility() != GONE) {
                int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
                child.layout(fabCenterX - w / 2, nextBottom - h, fabCenterX - w / 2 + w, nextBottom);
                nextBottom -= h + spacing;
            }
        }
    }
}
