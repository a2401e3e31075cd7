// Stand-in for androidx GridLayoutManager: rows wrapped into spanCount lines.
package androidx.recyclerview.widget;

import android.content.Context;

/**
 * VERTICAL: items fill rows of spanCount equal columns. HORIZONTAL: spanCount lines, item i in
 * line i % spanCount, so the grid grows sideways.
 */
public class GridLayoutManager extends LinearLayoutManager {
    private int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        this(context, spanCount, VERTICAL, false);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.spanCount = Math.max(1, spanCount);
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = Math.max(1, spanCount);
    }

    @Override
    int getSpans() {
        return spanCount;
    }
}
