// Stand-in for Glide's RequestBuilder: fetches and decodes one image source off the main thread and delivers it.
package com.bumptech.glide;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.target.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class RequestBuilder<T> {
    private static final int MAX_DIMENSION = 2048;

    private final Context context;
    private final Class<T> resourceClass;
    private Object model;
    private int placeholderId;
    private Drawable placeholderDrawable;
    private int errorId;
    private Drawable errorDrawable;

    RequestBuilder(Context context, Class<T> resourceClass) {
        this.context = context;
        this.resourceClass = resourceClass;
    }

    public RequestBuilder<T> load(String string) {
        model = string;
        return this;
    }

    public RequestBuilder<T> load(Uri uri) {
        model = uri;
        return this;
    }

    public RequestBuilder<T> load(File file) {
        model = file;
        return this;
    }

    public RequestBuilder<T> load(Integer resourceId) {
        model = resourceId;
        return this;
    }

    public RequestBuilder<T> load(Bitmap bitmap) {
        model = bitmap;
        return this;
    }

    public RequestBuilder<T> load(Drawable drawable) {
        model = drawable;
        return this;
    }

    public RequestBuilder<T> load(byte[] bytes) {
        model = bytes;
        return this;
    }

    public RequestBuilder<T> load(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<T> placeholder(int resourceId) {
        placeholderId = resourceId;
        placeholderDrawable = null;
        return this;
    }

    public RequestBuilder<T> placeholder(Drawable drawable) {
        placeholderDrawable = drawable;
        placeholderId = 0;
        return this;
    }

    public RequestBuilder<T> error(int resourceId) {
        errorId = resourceId;
        errorDrawable = null;
        return this;
    }

    public RequestBuilder<T> error(Drawable drawable) {
        errorDrawable = drawable;
        errorId = 0;
        return this;
    }

    // ---------------------------------------------------------------- into

    /** Shows the placeholder now and the image once loaded (the error drawable if loading fails). */
    public void into(ImageView view) {
        // Nothing checks that this runs on the main thread, unlike Glide, whose into throws when
        // called from another thread.
        final Object token = new Object();
        synchronized (Glide.ACTIVE) {
            Glide.ACTIVE.put(view, token);
        }
        view.setImageDrawable(drawable(placeholderId, placeholderDrawable));
        start(view, token, new Delivery() {
            @Override
            public void ready(Object result) {
                // The image is set as decoded, with no crop or fit transformation taken from the
                // view's scale type, which Glide would apply.
                if (resourceClass == Bitmap.class) view.setImageBitmap(toBitmap(result));
                else view.setImageDrawable(toDrawable(result));
            }

            @Override
            public void failed() {
                Drawable error = drawable(errorId, errorDrawable);
                if (error != null) view.setImageDrawable(error);
            }
        });
    }

    /** Calls onLoadStarted now and onResourceReady (or onLoadFailed) on the main thread later. */
    @SuppressWarnings("unchecked")
    public <Y extends Target<T>> Y into(Y target) {
        final Object token = new Object();
        synchronized (Glide.ACTIVE) {
            Glide.ACTIVE.put(target, token);
        }
        target.onLoadStarted(drawable(placeholderId, placeholderDrawable));
        // The target's size is never asked for, so a CustomTarget's width and height do not affect
        // decoding, unlike in Glide.
        start(target, token, new Delivery() {
            @Override
            public void ready(Object result) {
                Object resource = resourceClass == Bitmap.class ? toBitmap(result) : toDrawable(result);
                target.onResourceReady((T) resource, null);
            }

            @Override
            public void failed() {
                target.onLoadFailed(drawable(errorId, errorDrawable));
            }
        });
        return target;
    }

    private interface Delivery {
        void ready(Object result);

        void failed();
    }

    /**
     * Every load is fetched and decoded afresh with no memory or disk cache, unlike Glide.
     */
    private void start(Object key, Object token, Delivery delivery) {
        final Object source = model;
        Glide.PENDING.incrementAndGet();
        try {
            Glide.EXECUTOR.execute(() -> {
                Object result = null;
                try {
                    result = fetch(source);
                } catch (Throwable e) {
                    result = null;
                }
                final Object finalResult = result;
                new Handler(Looper.getMainLooper()).post(() -> {
                    synchronized (Glide.ACTIVE) {
                        if (Glide.ACTIVE.get(key) != token) return;
                        Glide.ACTIVE.remove(key);
                    }
                    if (finalResult != null) delivery.ready(finalResult);
                    else delivery.failed();
                });
                Glide.PENDING.decrementAndGet();
            });
        } catch (RuntimeException e) {
            Glide.PENDING.decrementAndGet();
            throw e;
        }
    }

    // ---------------------------------------------------------------- fetching (background thread)

    /** Returns a Bitmap or Drawable for the source, or throws. */
    private Object fetch(Object source) throws IOException {
        if (source == null) throw new IOException("no source");
        if (source instanceof Bitmap || source instanceof Drawable) return source;
        if (source instanceof Integer) return context.getResources().getDrawable((Integer) source, context.getTheme());
        if (source instanceof byte[]) return decode((byte[]) source);
        if (source instanceof File) return decode(readAll(new FileInputStream((File) source)));
        if (source instanceof Uri) return fetchUri((Uri) source);
        String s = source.toString().trim();
        if (s.isEmpty()) throw new IOException("empty source");
        if (s.startsWith("/")) return decode(readAll(new FileInputStream(s)));
        return fetchUri(Uri.parse(s));
    }

    private Object fetchUri(Uri uri) throws IOException {
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        switch (scheme) {
            case "http":
            case "https":
                return decode(download(uri.toString(), 5));
            case "file":
                return decode(readAll(new FileInputStream(uri.getPath())));
            case ContentResolver.SCHEME_ANDROID_RESOURCE:
                return context.getResources().getDrawable(resourceId(uri), context.getTheme());
            case "":
                return decode(readAll(new FileInputStream(uri.toString())));
            default:
                InputStream in = context.getContentResolver().openInputStream(uri);
                if (in == null) throw new IOException("cannot open " + uri);
                return decode(readAll(in));
        }
    }

    /** android.resource://package/id or android.resource://package/type/name */
    private int resourceId(Uri uri) throws IOException {
        List<String> segments = uri.getPathSegments();
        Resources res = context.getResources();
        if (segments.size() == 1) {
            try {
                return Integer.parseInt(segments.get(0));
            } catch (NumberFormatException e) {
                throw new IOException("bad resource uri " + uri);
            }
        }
        if (segments.size() == 2) {
            int id = res.getIdentifier(segments.get(1), segments.get(0), uri.getAuthority());
            if (id != 0) return id;
        }
        throw new IOException("unknown resource " + uri);
    }

    private static byte[] download(String url, int redirectsLeft) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(15000);
        conn.setInstanceFollowRedirects(true);
        try {
            int code = conn.getResponseCode();
            if (code >= 300 && code < 400 && redirectsLeft > 0 && conn.getHeaderField("Location") != null) {
                String next = new URL(new URL(url), conn.getHeaderField("Location")).toString();
                return download(next, redirectsLeft - 1);
            }
            if (code / 100 != 2) throw new IOException("HTTP " + code + " for " + url);
            return readAll(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[16384];
            int n;
            while ((n = input.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    /**
     * Animated GIFs decode to one still Bitmap here, whereas Glide, for a drawable request, yields
     * an animated GifDrawable.
     */
    private static Bitmap decode(byte[] data) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        int sample = 1;
        while (bounds.outWidth / sample > MAX_DIMENSION || bounds.outHeight / sample > MAX_DIMENSION) sample *= 2;
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        if (bitmap == null) throw new IOException("not an image");
        return bitmap;
    }

    // ---------------------------------------------------------------- conversions (main thread)

    private Drawable drawable(int id, Drawable drawable) {
        if (drawable != null) return drawable;
        if (id == 0) return null;
        try {
            return context.getResources().getDrawable(id, context.getTheme());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private Drawable toDrawable(Object result) {
        if (result instanceof Drawable) return (Drawable) result;
        return new BitmapDrawable(context.getResources(), (Bitmap) result);
    }

    private static Bitmap toBitmap(Object result) {
        if (result instanceof Bitmap) return (Bitmap) result;
        Drawable d = (Drawable) result;
        if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
            return ((BitmapDrawable) d).getBitmap();
        }
        int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 100;
        int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : 100;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        d.setBounds(0, 0, w, h);
        d.draw(canvas);
        return bitmap;
    }
}
