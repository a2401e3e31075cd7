// Stand-in for Glide's (deprecated) SimpleTarget: a Target whose subclass handles only the result.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

@Deprecated
public abstract class SimpleTarget<Z> implements Target<Z> {
    public SimpleTarget() {
    }

    public SimpleTarget(int width, int height) {
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
