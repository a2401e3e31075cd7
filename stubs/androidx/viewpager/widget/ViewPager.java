// Stand-in for androidx ViewPager: a FrameLayout that shows its adapter's current page (neighbours kept ready).
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages are made by the adapter's instantiateItem (which adds them to this view) for the current
 * page and its neighbours within the offscreen limit; pages farther away are destroyed. Only the
 * current page is visible. setCurrentItem and a horizontal drag (more than a quarter of the width)
 * change the page and tell the page change listeners.
 */
public class ViewPager extends FrameLayout {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private PagerAdapter adapter;
    private int curItem;
    private int offscreenPageLimit = 1;
    private final List<ItemInfo> items = new ArrayList<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private OnPageChangeListener legacyListener;
    private float downX, downY;
    private boolean dragging;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };

    private static class ItemInfo {
        Object object;
        int position;
    }

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
            this.adapter.startUpdate(this);
            for (ItemInfo ii : items) this.adapter.destroyItem(this, ii.position, ii.object);
            this.adapter.finishUpdate(this);
            items.clear();
            removeAllViews();
        }
        this.adapter = adapter;
        curItem = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            populate();
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return curItem;
    }

    public void setCurrentItem(int item) {
        // Always smooth here; androidx scrolls without smoothing until the pager's first layout.
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() <= 0) return;
        int target = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (target == curItem) {
            populate();
            return;
        }
        curItem = target;
        // No animation runs: SETTLING, a single onPageScrolled with zero offset and IDLE all fire
        // at once, where androidx reports scroll progress frame by frame.
        if (smoothScroll) dispatchScrollState(SCROLL_STATE_SETTLING);
        populate();
        for (OnPageChangeListener l : allListeners()) l.onPageSelected(target);
        for (OnPageChangeListener l : allListeners()) l.onPageScrolled(target, 0f, 0);
        if (smoothScroll) dispatchScrollState(SCROLL_STATE_IDLE);
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = Math.max(1, limit);
        populate();
    }

    public int getOffscreenPageLimit() {
        return offscreenPageLimit;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        listeners.remove(listener);
    }

    public void clearOnPageChangeListeners() {
        listeners.clear();
    }

    @Deprecated
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        legacyListener = listener;
    }

    private List<OnPageChangeListener> allListeners() {
        List<OnPageChangeListener> all = new ArrayList<>();
        if (legacyListener != null) all.add(legacyListener);
        all.addAll(listeners);
        return all;
    }

    private void dispatchScrollState(int state) {
        for (OnPageChangeListener l : allListeners()) l.onPageScrollStateChanged(state);
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : items) if (ii.position == position) return ii;
        return null;
    }

    /** Makes the pages around the current one, destroys the others and shows the current page. */
    void populate() {
        if (adapter == null) return;
        int count = adapter.getCount();
        adapter.startUpdate(this);
        int start = Math.max(0, curItem - offscreenPageLimit);
        int end = Math.min(count - 1, curItem + offscreenPageLimit);
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemInfo ii = items.get(i);
            if (ii.position < start || ii.position > end) {
                items.remove(i);
                adapter.destroyItem(this, ii.position, ii.object);
            }
        }
        for (int pos = start; pos <= end; pos++) {
            if (infoForPosition(pos) == null) {
                ItemInfo ii = new ItemInfo();
                ii.position = pos;
                ii.object = adapter.instantiateItem(this, pos);
                items.add(ii);
            }
        }
        ItemInfo current = infoForPosition(curItem);
        if (current != null) adapter.setPrimaryItem(this, curItem, current.object);
        adapter.finishUpdate(this);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isCurrent = current != null && adapter.isViewFromObject(child, current.object);
            // Pages other than the current one are set GONE here; androidx leaves them visible and
            // lays them out side by side, scrolling between them.
            child.setVisibility(isCurrent ? View.VISIBLE : View.GONE);
        }
    }

    void dataSetChanged() {
        if (adapter == null) return;
        int count = adapter.getCount();
        adapter.startUpdate(this);
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemInfo ii = items.get(i);
            int newPos = adapter.getItemPosition(ii.object);
            if (newPos == PagerAdapter.POSITION_NONE || ii.position >= count) {
                items.remove(i);
                adapter.destroyItem(this, ii.position, ii.object);
            } else if (newPos != PagerAdapter.POSITION_UNCHANGED) {
                ii.position = newPos;
            }
        }
        adapter.finishUpdate(this);
        // Unlike androidx, curItem does not follow a current page that getItemPosition moved, and
        // no onPageSelected is sent when it is clamped.
        curItem = Math.max(0, Math.min(curItem, count - 1));
        populate();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // A page added by instantiateItem stays hidden until populate decides it is current.
        ItemInfo current = infoForPosition(curItem);
        if (adapter != null && current != null && !adapter.isViewFromObject(child, current.object)) {
            child.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(dx) > slop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    dispatchScrollState(SCROLL_STATE_DRAGGING);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    dispatchScrollState(SCROLL_STATE_DRAGGING);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    float dx = ev.getX() - downX;
                    int width = Math.max(getWidth(), 1);
                    int target = curItem;
                    // Only drag distance picks the page here; androidx also counts fling velocity.
                    if (dx < -width / 4f) target = curItem + 1;
                    else if (dx > width / 4f) target = curItem - 1;
                    dragging = false;
                    if (target != curItem && adapter != null && target >= 0 && target < adapter.getCount()) {
                        setCurrentItem(target, true);
                    } else {
                        dispatchScrollState(SCROLL_STATE_IDLE);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) dispatchScrollState(SCROLL_STATE_IDLE);
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public static class SimpleOnPageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
