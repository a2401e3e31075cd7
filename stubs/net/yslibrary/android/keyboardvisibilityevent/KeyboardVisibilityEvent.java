// Stand-in for yslibrary KeyboardVisibilityEvent: watches the activity's visible window area for the soft keyboard.
package net.yslibrary.android.keyboardvisibilityevent;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * The keyboard counts as open when the window's visible frame is shorter than the content root
 * by more than 15%; the listener hears each change (not the initial closed state). The watch
 * ends when the activity's views are detached.
 */
public final class KeyboardVisibilityEvent {
    private static final double KEYBOARD_RATIO = 0.15;

    private KeyboardVisibilityEvent() {
    }

    public static void setEventListener(Activity activity, KeyboardVisibilityEventListener listener) {
        final View root = activity.findViewById(android.R.id.content);
        if (root == null || listener == null) return;
        final boolean[] last = {isKeyboardVisible(activity)};
        final ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> {
            boolean now = isKeyboardVisible(activity);
            if (now != last[0]) {
                last[0] = now;
                listener.onVisibilityChanged(now);
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                v.removeOnAttachStateChangeListener(this);
            }
        });
    }

    public static boolean isKeyboardVisible(Activity activity) {
        View root = activity.findViewById(android.R.id.content);
        if (root == null) return false;
        View top = root.getRootView();
        int full = top.getHeight();
        if (full <= 0) return false;
        Rect visible = new Rect();
        top.getWindowVisibleDisplayFrame(visible);
        int hidden = full - visible.bottom;
        return hidden > full * KEYBOARD_RATIO;
    }
}
