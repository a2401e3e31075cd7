package com.example.giftworld;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the items of a grid evenly. Items are taken to fill the spans in adapter order, so an
 * item's column is its position modulo spanCount. Each column gives up the same share of the
 * gaps, so all columns keep the same width.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    /**
     * Gap in pixels between neighbouring items.
     */
    private final int spacing;
    /**
     * When true the outer edges get a full gap too; otherwise only the gaps between items.
     */
    private final boolean includeEdge;

    public GridSpacingItemDecoration(int spacing, int spanCount, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view that is being removed has no adapter position and keeps no offsets.
        if (position < 0 || spanCount <= 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int column = position % spanCount;

        if (includeEdge) {
            // spacing - column * (spacing / spanCount) on the left, (column + 1) * (spacing / spanCount)
            // on the right: the outer edges get a full gap.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // column * (spacing / spanCount) on the left, spacing - (column + 1) * (spacing / spanCount)
            // on the right: the first column has no left gap and the last no right gap.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
