// Stand-in for androidx CoordinatorLayout: a LinearLayout, vertical unless android:orientation says otherwise.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Without scrolling behaviours, an app bar and the content below it are simply stacked top to
 * bottom.
 */
public class CoordinatorLayout extends LinearLayout {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public CoordinatorLayout(Context context) {
        this(context, null);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "orientation") == null) {
            setOrientation(VERTICAL);
        }
    }
}
