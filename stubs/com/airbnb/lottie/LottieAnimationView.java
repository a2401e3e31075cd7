// Stand-in for Lottie's LottieAnimationView: plays a Lottie composition's timeline (length read from its JSON) without drawing its vectors.
package com.airbnb.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * setAnimation(raw resource or asset name) reads the composition's frame rate ("fr") and in/out
 * frames ("ip"/"op") to get its duration; playAnimation runs a 0..1 progress animator of that
 * length and reports start/end/repeat to the added Animator listeners. The vector frames
 * themselves are not drawn (the view shows its android:src, if any).
 */
public class LottieAnimationView extends ImageView {
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private long duration;

    public LottieAnimationView(Context context) {
        this(context, null);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        animator.setDuration(0);
    }

    public void setAnimation(int rawRes) {
        try {
            load(getResources().openRawResource(rawRes));
        } catch (RuntimeException | IOException e) {
            throw new IllegalStateException("Unable to parse composition " + rawRes, e);
        }
    }

    public void setAnimation(String assetName) {
        try {
            load(getContext().getAssets().open(assetName));
        } catch (RuntimeException | IOException e) {
            throw new IllegalStateException("Unable to parse composition " + assetName, e);
        }
    }

    private void load(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream input = in) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = input.read(buf)) > 0) out.write(buf, 0, n);
        }
        try {
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            double fr = json.optDouble("fr", 30);
            double ip = json.optDouble("ip", 0);
            double op = json.optDouble("op", 0);
            duration = fr > 0 ? Math.max(0, Math.round((op - ip) / fr * 1000)) : 0;
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
        animator.setDuration(duration);
    }

    public long getDuration() {
        return duration;
    }

    public void playAnimation() {
        // Without a prior setAnimation the duration is 0, so this stub starts the animator and
        // reports start and end at once, unlike Lottie, which holds playback back until a
        // composition has been set.
        animator.start();
    }

    public void resumeAnimation() {
        if (animator.isPaused()) animator.resume();
        else if (!animator.isRunning()) animator.start();
    }

    public void pauseAnimation() {
        animator.pause();
    }

    public void cancelAnimation() {
        animator.cancel();
    }

    public boolean isAnimating() {
        return animator.isRunning();
    }

    public void setRepeatCount(int count) {
        animator.setRepeatCount(count);
    }

    public int getRepeatCount() {
        return animator.getRepeatCount();
    }

    public void setSpeed(float speed) {
        // A speed of 0 or below is ignored in this stub, unlike Lottie, where a negative speed
        // plays the animation in reverse.
        if (speed > 0) animator.setDuration((long) (duration / speed));
    }

    public void setProgress(float progress) {
        animator.setCurrentFraction(Math.max(0f, Math.min(1f, progress)));
    }

    public float getProgress() {
        Object v = animator.getAnimatedValue();
        return v instanceof Float ? (Float) v : 0f;
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    public void removeAnimatorListener(Animator.AnimatorListener listener) {
        animator.removeListener(listener);
    }

    public void removeAllAnimatorListeners() {
        animator.removeAllListeners();
    }

    public void addAnimatorUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
        animator.addUpdateListener(listener);
    }
}
