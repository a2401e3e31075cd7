/*
 * Drives app screens in Robolectric the way a user would. launch builds the splash screen, and
 * follow keeps running the main looper and opening each screen the current one starts, until none
 * is started. visibleTexts reads the text shown on a screen by walking its view tree. snapshot
 * renders a screen into a PNG file.
 */
package com.example.giftworld;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.giftworld.activities.SplashActivity;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Runs the app as a user does: from the launcher, following each screen it opens. */
public final class AppRun {
    private AppRun() {
    }

    /**
     * Builds SplashActivity through create, start and resume. It then returns whichever screen the
     * chain of started screens settles on.
     */
    public static Activity launch() {
        return follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** Lets the screen's pending work run, then opens the screens it starts, until one stays. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity activity) {
        // At most eight hops are taken, so screens that keep starting each other still end the
        // walk. After the eighth hop, the last screen built is returned even if it has started
        // another.
        for (int i = 0; i < 8; i++) {
            idle();
            // getNextStartedActivity removes the intent it returns, so each started screen is
            // followed only once. An implicit intent, which has no component, ends the walk at the
            // current screen.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                return activity;
            }
            try {
                Class<? extends Activity> type =
                        (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                // The started intent is passed in so the new screen sees its extras.
                activity = Robolectric.buildActivity(type, next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return activity;
    }

    public static void idle() {
        // Advances the paused main looper by ten seconds, which runs every posted task and every
        // delayed task due within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Whitespace-only text is dropped and kept text is trimmed. The list is in depth-first
            // view order.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Lays the screen out at phone size and draws it to a PNG. */
    public static File snapshot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Forces a 1080 by 1920 pixel size, so the layout does not depend on the test device's
        // screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // png must have a parent directory in its path, because getParentFile returns null for a
        // bare file name.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
