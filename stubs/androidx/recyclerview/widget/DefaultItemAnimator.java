// Stand-in for androidx DefaultItemAnimator: rows change at once, no animation runs.
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
    public DefaultItemAnimator() {
    }
}
