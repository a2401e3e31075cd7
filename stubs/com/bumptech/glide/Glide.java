// Stand-in for Glide: entry point; image loads run on a background pool and are posted back to the main thread.
package com.bumptech.glide;

import android.content.Context;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * {@code Glide.with(context).load(source).into(imageView or target)}. Sources: http(s) URLs,
 * file:, content: and android.resource: URIs (as String or Uri), plain file paths, File,
 * drawable resource ids, Bitmap, Drawable and byte[]. Decoding happens on two daemon worker
 * threads; the result is posted to the main looper, where the ImageView is set or the target's
 * onResourceReady is called. A newer load into the same view/target replaces an older one.
 */
public class Glide {
    private static final Map<Context, RequestManager> MANAGERS = new WeakHashMap<>();
    static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "glide-stand-in");
        t.setDaemon(true);
        return t;
    });
    static final AtomicInteger PENDING = new AtomicInteger();
    /** Newest request per ImageView / Target; older results for it are dropped. */
    static final Map<Object, Object> ACTIVE = new WeakHashMap<>();

    private Glide() {
    }

    public static RequestManager with(Context context) {
        Context key = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (MANAGERS) {
            RequestManager m = MANAGERS.get(key);
            if (m == null) {
                m = new RequestManager(key);
                MANAGERS.put(key, m);
            }
            return m;
        }
    }

    public static RequestManager with(View view) {
        return with(view.getContext());
    }

    /**
     * Test aid: waits until no load is being fetched or decoded (results are then queued on the
     * main looper, which the caller still has to run). Returns false on timeout.
     */
    public static boolean awaitIdle(long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (PENDING.get() > 0) {
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }
}
