/*
 * Lets the user swipe a payment-method row to the left to delete it, painting a red strip and a
 * delete icon behind the row while it slides. The constructor takes the adapter, loads the icon
 * from its context and keeps the adapter for deletions. onChildDraw runs on every frame of the
 * swipe to size the strip and icon from the offset dX, and onSwiped hands the row's position to
 * the adapter once the swipe completes.
 */
package com.example.giftworld.adapters;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.example.giftworld.R;

public class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {

    private PaymentMethodsAdapter mAdapter;
    private Drawable icon;
    private final ColorDrawable background;

    public SwipeToDeleteCallback(PaymentMethodsAdapter adapter) {
        // Drag flags 0 disables dragging and only LEFT is allowed for swiping, so dX stays zero or
        // negative here.
        super(0, ItemTouchHelper.LEFT);
        mAdapter = adapter;
        icon = ContextCompat.getDrawable(adapter.getContext(), R.drawable.delete);
        background = new ColorDrawable(Color.RED);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false; // Handle drag and drop behavior here if needed
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // This can be NO_POSITION (-1) if the data changed during the swipe; then nothing is
        // deleted.
        int position = viewHolder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The deletion itself is left to the adapter, which must remove the entry and notify so
        // the swiped row disappears.
        mAdapter.deleteItem(position);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // The callback is called from an item decoration's onDraw, so what is drawn after super
        // lands on the RecyclerView canvas beneath the moving row.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        View itemView = viewHolder.itemView;
        // Centres the icon vertically; the same gap is reused as the horizontal inset. Example:
        // row 100 px high, icon 24 px, gap 38, so iconTop is row top plus 38.
        int iconMarginVertical = (itemView.getHeight() - icon.getIntrinsicHeight()) / 2;
        int iconTop = itemView.getTop() + (itemView.getHeight() - icon.getIntrinsicHeight()) / 2;
        int iconBottom = iconTop + icon.getIntrinsicHeight();

        if (dX > 0) { // Swiping to the right
            int iconLeft = itemView.getLeft() + iconMarginVertical + icon.getIntrinsicWidth();
            int iconRight = itemView.getLeft() + iconMarginVertical;
            icon.setBounds(iconLeft, iconTop, iconRight, iconBottom);
            background.setBounds(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + ((int) dX) + 20, itemView.getBottom());
        } else if (dX < 0) { // Swiping to the left
            // The icon hugs the right edge inset by the gap. Example: right 1080, gap 38, icon
            // width 24 gives bounds 1018 to 1042.
            int iconLeft = itemView.getRight() - iconMarginVertical - icon.getIntrinsicWidth();
            int iconRight = itemView.getRight() - iconMarginVertical;
            icon.setBounds(iconLeft, iconTop, iconRight, iconBottom);
            // The strip starts 20 px left of the row's moved edge so no gap shows. Example: right
            // 1080, dX -200 gives left 860.
            background.setBounds(itemView.getRight() + ((int) dX) - 20, itemView.getTop(), itemView.getRight(), itemView.getBottom());
        } else {
            // With no offset the strip and icon get empty bounds, so nothing shows once the row
            // settles back.
            background.setBounds(0, 0, 0, 0);
            icon.setBounds(0, 0, 0, 0);
        }

        background.draw(c);
        icon.draw(c);
    }
}
