// Stand-in for androidx LinearLayoutManager: rows in one line (vertical or horizontal), with visible-row queries.
package androidx.recyclerview.widget;

import android.content.Context;

import java.util.List;

/**
 * Lays the RecyclerView's rows out in one column (VERTICAL) or one row (HORIZONTAL). The find*
 * methods answer from the rows' real positions against the list's size and scroll offset.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
    public static final int INVALID_OFFSET = Integer.MIN_VALUE;

    private int orientation;
    private boolean reverseLayout;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
        // reverseLayout is only stored here, and the rows are never laid out in reverse as
        // androidx does.
        this.reverseLayout = reverseLayout;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        // No check rejects values other than HORIZONTAL or VERTICAL, and the rows are not laid out
        // again. Androidx throws IllegalArgumentException for other values and requests a new
        // layout.
        this.orientation = orientation;
    }

    public boolean getReverseLayout() {
        return reverseLayout;
    }

    @Override
    int getLayoutOrientation() {
        return orientation;
    }

    private int first(List<Integer> positions) {
        int min = RecyclerView.NO_POSITION;
        for (int p : positions) if (min == RecyclerView.NO_POSITION || p < min) min = p;
        return min;
    }

    private int last(List<Integer> positions) {
        int max = RecyclerView.NO_POSITION;
        for (int p : positions) if (p > max) max = p;
        return max;
    }

    public int findFirstVisibleItemPosition() {
        return recyclerView == null ? RecyclerView.NO_POSITION : first(recyclerView.visiblePositions(false));
    }

    public int findLastVisibleItemPosition() {
        return recyclerView == null ? RecyclerView.NO_POSITION : last(recyclerView.visiblePositions(false));
    }

    public int findFirstCompletelyVisibleItemPosition() {
        return recyclerView == null ? RecyclerView.NO_POSITION : first(recyclerView.visiblePositions(true));
    }

    public int findLastCompletelyVisibleItemPosition() {
        return recyclerView == null ? RecyclerView.NO_POSITION : last(recyclerView.visiblePositions(true));
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        if (recyclerView == null) return;
        recyclerView.scrollToPosition(position);
        if (offset != 0) {
            if (orientation == HORIZONTAL) recyclerView.scrollBy(-offset, 0);
            else recyclerView.scrollBy(0, -offset);
        }
    }
}
