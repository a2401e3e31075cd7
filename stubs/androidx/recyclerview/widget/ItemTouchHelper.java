// Stand-in for androidx ItemTouchHelper: swipe (and move) support for RecyclerView rows, driven by swipe()/move().
package androidx.recyclerview.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Attach it to a RecyclerView, then {@link #swipe(int, int)} swipes the row at an adapter position
 * the way a finger would: the callback must allow that direction, it draws the row fully slid
 * out ({@link Callback#onChildDraw}), then {@link Callback#onSwiped} is called and the row is
 * put back ({@link Callback#clearView}). {@link #move(int, int)} does the same for drags with
 * {@link Callback#onMove}.
 */
public class ItemTouchHelper extends RecyclerView.ItemDecoration {
    public static final int UP = 1;
    public static final int DOWN = 1 << 1;
    public static final int LEFT = 1 << 2;
    public static final int RIGHT = 1 << 3;
    public static final int START = LEFT << 2;
    public static final int END = RIGHT << 2;
    public static final int ACTION_STATE_IDLE = 0;
    public static final int ACTION_STATE_SWIPE = 1;
    public static final int ACTION_STATE_DRAG = 2;

    private final Callback callback;
    private RecyclerView recyclerView;

    public ItemTouchHelper(Callback callback) {
        this.callback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView == recyclerView) return;
        if (this.recyclerView != null) this.recyclerView.removeItemDecoration(this);
        this.recyclerView = recyclerView;
        if (recyclerView != null) recyclerView.addItemDecoration(this);
    }

    /**
     * Swipes the row at {@code adapterPosition} in {@code direction} (LEFT, RIGHT, UP, DOWN,
     * START or END). Returns false (and does nothing) when not attached, no such row exists or
     * the callback does not allow swiping that way.
     */
    public boolean swipe(int adapterPosition, int direction) {
        if (recyclerView == null) return false;
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(adapterPosition);
        if (holder == null) return false;
        int flags = callback.getMovementFlags(recyclerView, holder);
        int swipeFlags = (flags >> 8) & 0xFF;
        if (!callback.isItemViewSwipeEnabled()) return false;
        int dir = direction;
        if ((swipeFlags & dir) == 0) {
            // START/END are LEFT/RIGHT in a left-to-right layout.
            if (dir == LEFT && (swipeFlags & START) != 0) dir = START;
            else if (dir == RIGHT && (swipeFlags & END) != 0) dir = END;
            else if (dir == START && (swipeFlags & LEFT) != 0) dir = LEFT;
            else if (dir == END && (swipeFlags & RIGHT) != 0) dir = RIGHT;
            else return false;
        }
        View item = holder.itemView;
        int width = Math.max(item.getWidth(), Math.max(recyclerView.getWidth(), 1));
        int height = Math.max(item.getHeight(), 1);
        float dX = 0, dY = 0;
        if (dir == LEFT || dir == START) dX = -width;
        else if (dir == RIGHT || dir == END) dX = width;
        else if (dir == UP) dY = -height;
        else if (dir == DOWN) dY = height;

        callback.onSelectedChanged(holder, ACTION_STATE_SWIPE);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(recyclerView.getWidth(), 1),
                Math.max(recyclerView.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        callback.onChildDraw(canvas, recyclerView, holder, dX / 2, dY / 2, ACTION_STATE_SWIPE, true);
        callback.onChildDraw(canvas, recyclerView, holder, dX, dY, ACTION_STATE_SWIPE, false);
        callback.onSwiped(holder, dir);
        callback.clearView(recyclerView, holder);
        return true;
    }

    /**
     * Drags the row at {@code from} onto the row at {@code to}; calls onMove if the callback
     * allows dragging. Returns onMove's answer.
     */
    public boolean move(int from, int to) {
        if (recyclerView == null) return false;
        RecyclerView.ViewHolder dragged = recyclerView.findViewHolderForAdapterPosition(from);
        RecyclerView.ViewHolder target = recyclerView.findViewHolderForAdapterPosition(to);
        if (dragged == null || target == null) return false;
        int dragFlags = callback.getMovementFlags(recyclerView, dragged) >> 16 & 0xFF;
        if (dragFlags == 0) return false;
        callback.onSelectedChanged(dragged, ACTION_STATE_DRAG);
        boolean moved = callback.onMove(recyclerView, dragged, target);
        callback.clearView(recyclerView, dragged);
        return moved;
    }

    public abstract static class Callback {
        public static int makeFlag(int actionState, int directions) {
            return directions << (actionState * 8);
        }

        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            return makeFlag(ACTION_STATE_IDLE, swipeFlags | dragFlags)
                    | makeFlag(ACTION_STATE_SWIPE, swipeFlags)
                    | makeFlag(ACTION_STATE_DRAG, dragFlags);
        }

        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                       RecyclerView.ViewHolder target);

        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        }

        /** Slides the row by dX/dY. */
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            viewHolder.itemView.setTranslationX(dX);
            viewHolder.itemView.setTranslationY(dY);
        }

        public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                    float dX, float dY, int actionState, boolean isCurrentlyActive) {
        }

        /** Puts the row back in place. */
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            viewHolder.itemView.setTranslationX(0);
            viewHolder.itemView.setTranslationY(0);
        }

        public boolean isItemViewSwipeEnabled() {
            return true;
        }

        public boolean isLongPressDragEnabled() {
            return true;
        }
    }

    public abstract static class SimpleCallback extends Callback {
        private int defaultDragDirs;
        private int defaultSwipeDirs;

        public SimpleCallback(int dragDirs, int swipeDirs) {
            defaultDragDirs = dragDirs;
            defaultSwipeDirs = swipeDirs;
        }

        public void setDefaultSwipeDirs(int swipeDirs) {
            defaultSwipeDirs = swipeDirs;
        }

        public void setDefaultDragDirs(int dragDirs) {
            defaultDragDirs = dragDirs;
        }

        public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return defaultSwipeDirs;
        }

        public int getDragDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return defaultDragDirs;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return makeMovementFlags(getDragDirs(recyclerView, viewHolder), getSwipeDirs(recyclerView, viewHolder));
        }
    }
}
