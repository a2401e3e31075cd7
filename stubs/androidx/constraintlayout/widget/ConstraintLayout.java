// Stand-in for androidx ConstraintLayout: a LinearLayout, vertical unless android:orientation says otherwise.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Layouts here carry no constraint attributes, so children are stacked top to bottom (or side by
 * side with android:orientation="horizontal"); android:gravity and layout_gravity work as in a
 * LinearLayout.
 */
public class ConstraintLayout extends LinearLayout {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public ConstraintLayout(Context context) {
        this(context, null);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "orientation") == null) {
            setOrientation(VERTICAL);
        }
    }
}
