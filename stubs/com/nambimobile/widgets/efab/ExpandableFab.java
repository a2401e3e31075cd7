// Stand-in for efab ExpandableFab: the round button that opens and closes its ExpandableFabLayout's options.
package com.nambimobile.widgets.efab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.ImageButton;

public class ExpandableFab extends ImageButton {

    public ExpandableFab(Context context) {
        this(context, null);
    }

    public ExpandableFab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableFab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.rgb(0xFF, 0x98, 0x00));
            setBackground(circle);
        }
        int size = Math.round(56 * context.getResources().getDisplayMetrics().density);
        setMinimumWidth(size);
        setMinimumHeight(size);
    }

    /** Runs the click listener (if any) and opens or closes the enclosing layout. */
    @Override
    public boolean performClick() {
        super.performClick();
        ViewParent p = getParent();
        if (p instanceof ExpandableFabLayout) ((ExpandableFabLayout) p).toggle();
        return true;
    }
}
