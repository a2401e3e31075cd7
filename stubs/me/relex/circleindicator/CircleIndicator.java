// Stand-in for me.relex CircleIndicator: one dot per ViewPager page, the current page's dot selected.
package me.relex.circleindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Draws one round dot per page of the pager's adapter. The dot of the current page is selected
 * ({@link View#isSelected()}), opaque and larger; the others are half transparent. Follows the
 * pager's page changes and its adapter's data changes.
 */
public class CircleIndicator extends LinearLayout {
    private ViewPager viewPager;
    private int selected = -1;
    private final int dotSize;
    private final int dotMargin;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            animatePageSelected(position);
        }
    };

    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            createDots();
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        dotSize = Math.max(1, Math.round(5 * density));
        dotMargin = Math.max(1, Math.round(5 * density));
    }

    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
            if (this.viewPager.getAdapter() != null) {
                try {
                    this.viewPager.getAdapter().unregisterDataSetObserver(adapterObserver);
                } catch (IllegalStateException ignored) {
                    // was not registered
                }
            }
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageListener);
            if (viewPager.getAdapter() != null) viewPager.getAdapter().registerDataSetObserver(adapterObserver);
        }
        createDots();
    }

    private void createDots() {
        removeAllViews();
        selected = -1;
        if (viewPager == null || viewPager.getAdapter() == null) return;
        int count = viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.WHITE);
            dot.setBackground(circle);
            LayoutParams lp = new LayoutParams(dotSize, dotSize);
            lp.setMargins(dotMargin, 0, dotMargin, 0);
            addView(dot, lp);
            styleDot(dot, false);
        }
        animatePageSelected(viewPager.getCurrentItem());
    }

    private void styleDot(View dot, boolean isSelected) {
        dot.setSelected(isSelected);
        dot.setAlpha(isSelected ? 1f : 0.5f);
        dot.setScaleX(isSelected ? 1.3f : 1f);
        dot.setScaleY(isSelected ? 1.3f : 1f);
    }

    /** Selects the dot of a page. */
    public void animatePageSelected(int position) {
        // The library animates a dot into and out of its selected look, but this stub sets the
        // selected state, alpha and scale at once, with no animation.
        if (position < 0 || position >= getChildCount()) return;
        if (selected >= 0 && selected < getChildCount()) styleDot(getChildAt(selected), false);
        styleDot(getChildAt(position), true);
        selected = position;
    }
}
