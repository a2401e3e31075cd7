// Stand-in for androidx StaggeredGridLayoutManager: rows wrapped into spanCount lines.
package androidx.recyclerview.widget;

/**
 * Same arrangement as the GridLayoutManager stand-in: VERTICAL fills rows of spanCount items,
 * HORIZONTAL puts item i into line i % spanCount. Each item keeps its own size.
 */
public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private int spanCount;
    private int orientation;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        this.spanCount = Math.max(1, spanCount);
        this.orientation = orientation;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = Math.max(1, spanCount);
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    int getLayoutOrientation() {
        return orientation;
    }

    @Override
    int getSpans() {
        return spanCount;
    }
}
