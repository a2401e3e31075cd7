// Stand-in for efab FabOption: a small round button shown above the ExpandableFab while its layout is open.
package com.nambimobile.widgets.efab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.ImageButton;

public class FabOption extends ImageButton {

    public FabOption(Context context) {
        this(context, null);
    }

    public FabOption(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FabOption(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.rgb(0xFF, 0xB7, 0x4D));
            setBackground(circle);
        }
        int size = Math.round(40 * context.getResources().getDisplayMetrics().density);
        setMinimumWidth(size);
        setMinimumHeight(size);
    }

    /** Runs the option's click listener, then closes the enclosing layout. */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        ViewParent p = getParent();
        if (p instanceof ExpandableFabLayout) ((ExpandableFabLayout) p).close();
        return handled;
    }
}
