// Stand-in for androidx RecyclerView: a LinearLayout that creates and binds a row per item through its adapter.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows are real views made by {@link Adapter#onCreateViewHolder} and filled by
 * {@link Adapter#onBindViewHolder}. Linear managers put the rows straight into this LinearLayout;
 * grid managers wrap them into lines of {@code spanCount}. Every adapter notification updates the
 * rows at once (inserted rows are created and bound, removed rows dropped, changed rows rebound).
 * The list scrolls its content with {@link #scrollBy}/{@link #scrollToPosition} (also by dragging),
 * and each of these calls the scroll listeners' {@code onScrolled}.
 */
public class RecyclerView extends LinearLayout {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private Adapter adapter;
    private LayoutManager layoutManager;
    private ItemAnimator itemAnimator = new DefaultItemAnimator();
    private boolean hasFixedSize;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final Map<View, int[]> baseMargins = new HashMap<>();
    private final List<LinearLayout> lines = new ArrayList<>();
    private final State state = new State();
    private boolean binding;
    private boolean rebuildPending;
    private int scrollState = SCROLL_STATE_IDLE;
    private float lastTouchX, lastTouchY;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override public void onChanged() { rebuildAll(); }
        @Override public void onItemRangeChanged(int start, int count) { rowsChanged(start, count); }
        @Override public void onItemRangeInserted(int start, int count) { rowsInserted(start, count); }
        @Override public void onItemRangeRemoved(int start, int count) { rowsRemoved(start, count); }
        // A move rebuilds every row in this stub, so each row is recycled, created and bound
        // again. Androidx moves only the one row.
        @Override public void onItemRangeMoved(int from, int to, int count) { rebuildAll(); }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
    }

    // ---------------------------------------------------------------- configuration

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
            this.adapter.onDetachedFromRecyclerView(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
            adapter.onAttachedToRecyclerView(this);
        }
        super.scrollTo(0, 0);
        rebuildAll();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layoutManager != null) layoutManager.recyclerView = null;
        layoutManager = layout;
        if (layout != null) layout.recyclerView = this;
        rebuildAll();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setItemAnimator(ItemAnimator animator) {
        itemAnimator = animator;
    }

    public ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        this.hasFixedSize = hasFixedSize;
    }

    public boolean hasFixedSize() {
        return hasFixedSize;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        arrange();
    }

    public void removeItemDecoration(ItemDecoration decoration) {
        decorations.remove(decoration);
        arrange();
    }

    public int getItemDecorationCount() {
        return decorations.size();
    }

    public ItemDecoration getItemDecorationAt(int index) {
        return decorations.get(index);
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        scrollListeners.remove(listener);
    }

    public void clearOnScrollListeners() {
        scrollListeners.clear();
    }

    public int getScrollState() {
        return scrollState;
    }

    // ---------------------------------------------------------------- holders and positions

    /** The holder shown for an adapter position, or null. */
    public ViewHolder findViewHolderForAdapterPosition(int position) {
        // Every item has a bound row here, so any position in range finds a holder. Androidx gives
        // null for positions that are not laid out.
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    public ViewHolder findViewHolderForLayoutPosition(int position) {
        return findViewHolderForAdapterPosition(position);
    }

    /** The holder of a row view (or of a view inside a row), or null. */
    public ViewHolder findContainingViewHolder(View view) {
        View v = view;
        while (v != null) {
            for (ViewHolder h : holders) {
                if (h.itemView == v) return h;
            }
            ViewParent p = v.getParent();
            v = p instanceof View && p != this ? (View) p : null;
        }
        return null;
    }

    public ViewHolder getChildViewHolder(View child) {
        for (ViewHolder h : holders) {
            if (h.itemView == child) return h;
        }
        return null;
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder h = getChildViewHolder(child);
        return h == null ? NO_POSITION : h.position;
    }

    public int getChildLayoutPosition(View child) {
        return getChildAdapterPosition(child);
    }

    /** Number of rows currently created and bound (one per adapter item). */
    int getRowCount() {
        return holders.size();
    }

    // ---------------------------------------------------------------- rows

    private void rebuildAll() {
        // A notification that arrives while onBindViewHolder runs is deferred to a posted rebuild
        // in this stub. Androidx throws IllegalStateException for changes made while it computes a
        // layout.
        if (binding) {
            if (!rebuildPending) {
                rebuildPending = true;
                post(() -> {
                    rebuildPending = false;
                    rebuildAll();
                });
            }
            return;
        }
        for (ViewHolder h : holders) {
            detachRow(h);
        }
        holders.clear();
        if (adapter != null && layoutManager != null) {
            int count = adapter.getItemCount();
            for (int i = 0; i < count; i++) {
                // Every item gets its own holder up front and none is reused, so
                // onCreateViewHolder runs once per item here. Androidx creates rows only for the
                // visible area and recycles them.
                holders.add(createRow(i));
            }
            for (int i = 0; i < count; i++) {
                bindRow(holders.get(i), i);
            }
        }
        arrange();
    }

    private void rowsInserted(int start, int count) {
        if (adapter == null || layoutManager == null) return;
        if (binding || start < 0 || start > holders.size()) {
            rebuildAll();
            return;
        }
        for (int i = 0; i < count; i++) {
            holders.add(start + i, createRow(start + i));
        }
        renumber();
        for (int i = 0; i < count; i++) {
            bindRow(holders.get(start + i), start + i);
        }
        arrange();
    }

    private void rowsRemoved(int start, int count) {
        if (adapter == null || layoutManager == null) return;
        if (binding || start < 0 || start + count > holders.size()) {
            rebuildAll();
            return;
        }
        for (int i = 0; i < count; i++) {
            ViewHolder h = holders.remove(start);
            detachRow(h);
            h.position = NO_POSITION;
        }
        renumber();
        arrange();
    }

    private void rowsChanged(int start, int count) {
        if (adapter == null || layoutManager == null) return;
        if (binding) {
            rebuildAll();
            return;
        }
        for (int i = start; i < start + count && i < holders.size(); i++) {
            if (i < 0) continue;
            ViewHolder h = holders.get(i);
            if (h.itemViewType != adapter.getItemViewType(i)) {
                detachRow(h);
                h.position = NO_POSITION;
                h = createRow(i);
                holders.set(i, h);
            }
            bindRow(h, i);
        }
        arrange();
    }

    private void renumber() {
        for (int i = 0; i < holders.size(); i++) {
            holders.get(i).position = i;
        }
    }

    @SuppressWarnings("unchecked")
    private ViewHolder createRow(int position) {
        int type = adapter.getItemViewType(position);
        // Nothing here checks that the new row is still detached. Androidx throws
        // IllegalStateException when onCreateViewHolder returns a view that already has a parent.
        ViewHolder h = adapter.onCreateViewHolder(this, type);
        if (h == null) {
            throw new IllegalStateException("onCreateViewHolder returned null for view type " + type);
        }
        h.itemViewType = type;
        h.position = position;
        h.owner = this;
        return h;
    }

    @SuppressWarnings("unchecked")
    private void bindRow(ViewHolder h, int position) {
        h.position = position;
        binding = true;
        try {
            // Payloads are always an empty list in this stub, so a payload passed to
            // notifyItemChanged never reaches onBindViewHolder as it does in androidx.
            adapter.onBindViewHolder(h, position, new ArrayList<>());
        } finally {
            binding = false;
        }
    }

    private void detachRow(ViewHolder h) {
        ViewParent p = h.itemView.getParent();
        if (p instanceof ViewGroup) ((ViewGroup) p).removeView(h.itemView);
        baseMargins.remove(h.itemView);
        if (adapter != null) adapter.onViewRecycled(h);
    }

    /** Puts the rows into this view in adapter order, wrapping them into lines for grids. */
    private void arrange() {
        for (ViewHolder h : holders) {
            ViewParent p = h.itemView.getParent();
            if (p instanceof ViewGroup) ((ViewGroup) p).removeView(h.itemView);
        }
        for (LinearLayout line : lines) {
            line.removeAllViews();
        }
        removeAllViews();
        lines.clear();
        if (layoutManager == null) return;

        int orientation = layoutManager.getLayoutOrientation();
        int spans = Math.max(1, layoutManager.getSpans());
        setOrientation(orientation);
        state.itemCount = holders.size();

        if (spans == 1) {
            for (ViewHolder h : holders) {
                applyDecorations(h);
                addView(h.itemView);
            }
        } else if (orientation == VERTICAL) {
            // Vertical grid: item i sits in row i / spans, columns share the width equally.
            for (int i = 0; i < holders.size(); i++) {
                if (i % spans == 0) {
                    LinearLayout line = new LinearLayout(getContext());
                    line.setOrientation(HORIZONTAL);
                    line.setWeightSum(spans);
                    lines.add(line);
                    addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                ViewHolder h = holders.get(i);
                applyDecorations(h);
                LayoutParams lp = copyParams(h.itemView.getLayoutParams());
                lp.width = 0;
                lp.weight = 1;
                lines.get(lines.size() - 1).addView(h.itemView, lp);
            }
        } else {
            // Horizontal grid: item i sits in line i % spans, filling columns left to right.
            for (int s = 0; s < spans; s++) {
                LinearLayout line = new LinearLayout(getContext());
                line.setOrientation(HORIZONTAL);
                lines.add(line);
                addView(line, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            setOrientation(VERTICAL);
            for (int i = 0; i < holders.size(); i++) {
                ViewHolder h = holders.get(i);
                applyDecorations(h);
                lines.get(i % spans).addView(h.itemView);
            }
        }
        requestLayout();
        invalidate();
    }

    private LayoutParams copyParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) return new LayoutParams((MarginLayoutParams) p);
        if (p != null) return new LayoutParams(p);
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /** Item decorations' offsets become extra margins around the row. */
    private void applyDecorations(ViewHolder h) {
        View v = h.itemView;
        ViewGroup.LayoutParams raw = v.getLayoutParams();
        MarginLayoutParams lp;
        if (raw instanceof MarginLayoutParams) {
            lp = (MarginLayoutParams) raw;
        } else {
            lp = copyParams(raw);
            v.setLayoutParams(lp);
        }
        int[] base = baseMargins.get(v);
        if (base == null) {
            base = new int[]{lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin};
            baseMargins.put(v, base);
        }
        int l = base[0], t = base[1], r = base[2], b = base[3];
        for (ItemDecoration d : decorations) {
            Rect out = new Rect();
            d.getItemOffsets(out, v, this, state);
            l += out.left;
            t += out.top;
            r += out.right;
            b += out.bottom;
        }
        // Decoration offsets are written into the row's own margins here, so the row's layout
        // params show them. Androidx keeps them apart as insets and leaves the margins untouched.
        lp.setMargins(l, t, r, b);
    }

    // ---------------------------------------------------------------- measuring

    /**
     * Rows are measured without a limit along the scrolling direction (as a ScrollView does), so
     * rows past the visible area keep their size and can be scrolled to.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean horizontal = layoutManager != null && layoutManager.getLayoutOrientation() == HORIZONTAL;
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        super.onMeasure(horizontal ? unspecified : widthMeasureSpec, horizontal ? heightMeasureSpec : unspecified);
        int w = horizontal ? resolveSize(getMeasuredWidth(), widthMeasureSpec) : getMeasuredWidth();
        int h = horizontal ? getMeasuredHeight() : resolveSize(getMeasuredHeight(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    // ---------------------------------------------------------------- visibility

    /** Bounds of a row relative to this view's content (without scrolling). */
    private Rect rowRect(View row) {
        int left = row.getLeft(), top = row.getTop();
        ViewParent p = row.getParent();
        while (p instanceof View && p != this) {
            View pv = (View) p;
            left += pv.getLeft();
            top += pv.getTop();
            p = pv.getParent();
        }
        return new Rect(left, top, left + row.getWidth(), top + row.getHeight());
    }

    /**
     * Adapter positions of the rows that can be seen through this view at its current scroll.
     * Before the first layout (no size yet) every row counts as visible.
     */
    List<Integer> visiblePositions(boolean completely) {
        List<Integer> result = new ArrayList<>();
        int w = getWidth(), hgt = getHeight();
        for (ViewHolder h : holders) {
            if (h.itemView.getParent() == null) continue;
            if (w == 0 && hgt == 0) {
                result.add(h.position);
                continue;
            }
            Rect r = rowRect(h.itemView);
            int vl = getScrollX(), vt = getScrollY(), vr = vl + w, vb = vt + hgt;
            boolean visible = completely
                    ? r.left >= vl && r.right <= vr && r.top >= vt && r.bottom <= vb
                    : r.right > vl && r.left < vr && r.bottom > vt && r.top < vb;
            if (visible) result.add(h.position);
        }
        return result;
    }

    // ---------------------------------------------------------------- scrolling

    private int contentWidth() {
        int max = 0;
        for (int i = 0; i < getChildCount(); i++) max = Math.max(max, getChildAt(i).getRight());
        return max + getPaddingRight();
    }

    private int contentHeight() {
        int max = 0;
        for (int i = 0; i < getChildCount(); i++) max = Math.max(max, getChildAt(i).getBottom());
        return max + getPaddingBottom();
    }

    /**
     * Scrolls the content (clamped to the rows' extent once laid out) and then calls every
     * scroll listener's onScrolled with the distance actually moved.
     */
    @Override
    public void scrollBy(int x, int y) {
        int nx = getScrollX() + x, ny = getScrollY() + y;
        if (getWidth() > 0 || getHeight() > 0) {
            nx = Math.max(0, Math.min(nx, Math.max(0, contentWidth() - getWidth())));
            ny = Math.max(0, Math.min(ny, Math.max(0, contentHeight() - getHeight())));
        } else {
            nx = getScrollX();
            ny = getScrollY();
        }
        int dx = nx - getScrollX(), dy = ny - getScrollY();
        // Content moves through the view's own scroll offset here, so getScrollX and getScrollY
        // change. In androidx they stay 0 and the children are offset instead.
        super.scrollTo(nx, ny);
        dispatchOnScrolled(dx, dy);
    }

    @Override
    public void scrollTo(int x, int y) {
        // This stub scrolls to an absolute offset. Androidx ignores scrollTo and only logs a
        // warning.
        scrollBy(x - getScrollX(), y - getScrollY());
    }

    /** Brings the row of an adapter position to the start of the view, then calls onScrolled. */
    public void scrollToPosition(int position) {
        // The row is brought to the start of the view here. Androidx's LinearLayoutManager scrolls
        // only as far as needed to make the row visible.
        ViewHolder h = findViewHolderForAdapterPosition(position);
        if (h == null || h.itemView.getParent() == null) {
            dispatchOnScrolled(0, 0);
            return;
        }
        Rect r = rowRect(h.itemView);
        if (layoutManager != null && layoutManager.getLayoutOrientation() == HORIZONTAL) {
            scrollBy(r.left - getScrollX(), 0);
        } else {
            scrollBy(0, r.top - getScrollY());
        }
    }

    public void smoothScrollToPosition(int position) {
        // Jumps at once, with no animation and no SCROLL_STATE_SETTLING. Androidx scrolls
        // smoothly.
        scrollToPosition(position);
    }

    public void smoothScrollBy(int dx, int dy) {
        scrollBy(dx, dy);
    }

    private void setScrollStateInternal(int newState) {
        if (scrollState == newState) return;
        scrollState = newState;
        for (OnScrollListener l : new ArrayList<>(scrollListeners)) {
            l.onScrollStateChanged(this, newState);
        }
    }

    private void dispatchOnScrolled(int dx, int dy) {
        for (OnScrollListener l : new ArrayList<>(scrollListeners)) {
            l.onScrolled(this, dx, dy);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(ev.getY() - lastTouchY) > slop || Math.abs(ev.getX() - lastTouchX) > slop) {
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
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setScrollStateInternal(SCROLL_STATE_DRAGGING);
                boolean horizontal = layoutManager != null && layoutManager.getLayoutOrientation() == HORIZONTAL;
                int dx = horizontal ? (int) (lastTouchX - ev.getX()) : 0;
                int dy = horizontal ? 0 : (int) (lastTouchY - ev.getY());
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                scrollBy(dx, dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // No fling follows a release in this stub, so the state goes straight from
                // dragging to idle. Androidx can settle after a fling.
                setScrollStateInternal(SCROLL_STATE_IDLE);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    // ---------------------------------------------------------------- drawing

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (ItemDecoration d : decorations) d.onDraw(canvas, this, state);
        super.dispatchDraw(canvas);
        for (ItemDecoration d : decorations) d.onDrawOver(canvas, this, state);
    }

    // ================================================================ nested types

    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<AdapterDataObserver> observers = new ArrayList<>();
        private boolean stableIds;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        public void setHasStableIds(boolean hasStableIds) {
            // Nothing is checked here. Androidx throws IllegalStateException when this is changed
            // while observers are registered.
            stableIds = hasStableIds;
        }

        public final boolean hasStableIds() {
            return stableIds;
        }

        public void onViewRecycled(VH holder) {
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            // A repeat registration is ignored in this stub, where androidx throws
            // IllegalStateException. Unregistering an observer that was never registered also
            // passes silently here, where androidx throws.
            if (!observers.contains(observer)) observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            observers.remove(observer);
        }

        public final boolean hasObservers() {
            return !observers.isEmpty();
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : new ArrayList<>(observers)) o.onChanged();
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1);
        }

        public final void notifyItemChanged(int position, Object payload) {
            notifyItemRangeChanged(position, 1);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            for (AdapterDataObserver o : new ArrayList<>(observers)) o.onItemRangeChanged(positionStart, itemCount);
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (AdapterDataObserver o : new ArrayList<>(observers)) o.onItemRangeInserted(positionStart, itemCount);
        }

        public final void notifyItemRemoved(int position) {
            notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (AdapterDataObserver o : new ArrayList<>(observers)) o.onItemRangeRemoved(positionStart, itemCount);
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            for (AdapterDataObserver o : new ArrayList<>(observers)) o.onItemRangeMoved(fromPosition, toPosition, 1);
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int itemViewType;
        RecyclerView owner;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        /** Current adapter position, or NO_POSITION once the row was removed. */
        @Deprecated
        public final int getAdapterPosition() {
            return position;
        }

        public final int getBindingAdapterPosition() {
            return position;
        }

        public final int getAbsoluteAdapterPosition() {
            return position;
        }

        public final int getLayoutPosition() {
            return position;
        }

        public final int getItemViewType() {
            return itemViewType;
        }
    }

    /** Base of the layout managers: decides the direction and the number of lines. */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        abstract int getLayoutOrientation();

        int getSpans() {
            return 1;
        }

        /** Number of rows that can currently be seen in the list. */
        public int getChildCount() {
            return recyclerView == null ? 0 : recyclerView.visiblePositions(false).size();
        }

        /** Number of items in the adapter. */
        public int getItemCount() {
            return recyclerView == null || recyclerView.adapter == null ? 0 : recyclerView.adapter.getItemCount();
        }

        public View findViewByPosition(int position) {
            ViewHolder h = recyclerView == null ? null : recyclerView.findViewHolderForAdapterPosition(position);
            return h == null ? null : h.itemView;
        }

        public void scrollToPosition(int position) {
            if (recyclerView != null) recyclerView.scrollToPosition(position);
        }

        public boolean canScrollHorizontally() {
            return getLayoutOrientation() == HORIZONTAL;
        }

        public boolean canScrollVertically() {
            return getLayoutOrientation() == VERTICAL;
        }
    }

    public static class State {
        int itemCount;

        public int getItemCount() {
            return itemCount;
        }
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /** Rows change at once; an animator is kept only so callers can set and read it. */
    public abstract static class ItemAnimator {
        private long addDuration = 120, removeDuration = 120, changeDuration = 250, moveDuration = 250;

        public long getAddDuration() { return addDuration; }
        public void setAddDuration(long d) { addDuration = d; }
        public long getRemoveDuration() { return removeDuration; }
        public void setRemoveDuration(long d) { removeDuration = d; }
        public long getChangeDuration() { return changeDuration; }
        public void setChangeDuration(long d) { changeDuration = d; }
        public long getMoveDuration() { return moveDuration; }
        public void setMoveDuration(long d) { moveDuration = d; }

        public boolean isRunning() {
            return false;
        }
    }
}
