// Stand-in for androidx FragmentContainerView: a FrameLayout that holds fragment views. When inflated in a
// FragmentActivity with android:name (or class), it creates that fragment and adds it to the activity's
// FragmentManager at once, with this view as its container.
package androidx.fragment.app;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Unlike the library's class, addView is not overridden here, so views that belong to no fragment
 * are accepted without the IllegalStateException the library throws.
 */
public final class FragmentContainerView extends FrameLayout {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public FragmentContainerView(Context context) {
        super(context);
    }

    public FragmentContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FragmentContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs == null) {
            return;
        }
        String className = attrs.getAttributeValue(ANDROID_NS, "name");
        if (className == null) {
            className = attrs.getAttributeValue(null, "class");
        }
        String tag = attrs.getAttributeValue(ANDROID_NS, "tag");
        if (className == null) {
            return;
        }
        if (getId() == View.NO_ID) {
            throw new IllegalStateException("FragmentContainerView must have an android:id to add Fragment " + className);
        }
        FragmentActivity activity = findActivity(context);
        if (activity == null) {
            // Returns quietly here, whereas the library throws UnsupportedOperationException when
            // android:name is used outside a FragmentActivity.
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.findFragmentById(getId()) != null) {
            return;
        }
        Fragment fragment = Fragment.instantiate(context, className, null);
        fragment.mPresetContainer = this;
        fm.beginTransaction().setReorderingAllowed(true).add(getId(), fragment, tag).commitNowAllowingStateLoss();
    }

    public <F extends Fragment> F getFragment() {
        FragmentActivity activity = findActivity(getContext());
        if (activity == null) {
            return null;
        }
        @SuppressWarnings("unchecked")
        F f = (F) activity.getSupportFragmentManager().findFragmentById(getId());
        return f;
    }

    private static FragmentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
