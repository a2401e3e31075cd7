// Stand-in for androidx Palette: picks dominant, vibrant and muted colour swatches from a bitmap's pixels.
package androidx.palette.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pixels (sampled to at most about 100x100) are grouped by 5-bit-per-channel colour; each group is
 * a swatch (average colour, pixel count). The dominant swatch is the largest group. Each of the
 * six targets (vibrant, light/dark vibrant, muted, light/dark muted) takes the unused swatch
 * inside its saturation/lightness range that is closest to its target lightness and saturation,
 * weighted by size; a target with no swatch in range is null. Near-white, near-black and
 * transparent pixels are ignored.
 */
public final class Palette {
    private final List<Swatch> swatches;
    private final Swatch dominant;
    private final Swatch vibrant, lightVibrant, darkVibrant, muted, lightMuted, darkMuted;

    private Palette(List<Swatch> swatches) {
        this.swatches = swatches;
        Swatch max = null;
        for (Swatch s : swatches) if (max == null || s.population > max.population) max = s;
        dominant = max;
        List<Swatch> used = new ArrayList<>();
        vibrant = pick(0.35f, 1f, 1f, 0.3f, 0.5f, 0.7f, used);
        lightVibrant = pick(0.35f, 1f, 1f, 0.55f, 0.74f, 1f, used);
        darkVibrant = pick(0.35f, 1f, 1f, 0f, 0.26f, 0.45f, used);
        muted = pick(0f, 0.3f, 0.4f, 0.3f, 0.5f, 0.7f, used);
        lightMuted = pick(0f, 0.3f, 0.4f, 0.55f, 0.74f, 1f, used);
        darkMuted = pick(0f, 0.3f, 0.4f, 0f, 0.26f, 0.45f, used);
    }

    private Swatch pick(float minS, float targetS, float maxS, float minL, float targetL, float maxL, List<Swatch> used) {
        int maxPop = dominant == null ? 1 : dominant.population;
        Swatch best = null;
        double bestScore = -1;
        for (Swatch s : swatches) {
            if (used.contains(s)) continue;
            float[] hsl = s.getHsl();
            if (hsl[1] < minS || hsl[1] > maxS || hsl[2] < minL || hsl[2] > maxL) continue;
            double score = 0.24 * (1 - Math.abs(hsl[1] - targetS))
                    + 0.52 * (1 - Math.abs(hsl[2] - targetL))
                    + 0.24 * (s.population / (double) maxPop);
            if (score > bestScore) {
                bestScore = score;
                best = s;
            }
        }
        if (best != null) used.add(best);
        return best;
    }

    public static Builder from(Bitmap bitmap) {
        return new Builder(bitmap);
    }

    public List<Swatch> getSwatches() {
        return new ArrayList<>(swatches);
    }

    public Swatch getDominantSwatch() { return dominant; }
    public Swatch getVibrantSwatch() { return vibrant; }
    public Swatch getLightVibrantSwatch() { return lightVibrant; }
    public Swatch getDarkVibrantSwatch() { return darkVibrant; }
    public Swatch getMutedSwatch() { return muted; }
    public Swatch getLightMutedSwatch() { return lightMuted; }
    public Swatch getDarkMutedSwatch() { return darkMuted; }

    public int getDominantColor(int defaultColor) { return dominant == null ? defaultColor : dominant.rgb; }
    public int getVibrantColor(int defaultColor) { return vibrant == null ? defaultColor : vibrant.rgb; }
    public int getMutedColor(int defaultColor) { return muted == null ? defaultColor : muted.rgb; }

    public interface PaletteAsyncListener {
        void onGenerated(Palette palette);
    }

    public static final class Builder {
        private final Bitmap bitmap;

        Builder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /** Works out the palette on the calling thread. */
        public Palette generate() {
            Map<Integer, long[]> groups = new HashMap<>();
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            // Every distinct 5-bit colour group becomes a swatch here, so the number of swatches
            // has no limit. Androidx scales the bitmap down to about 112x112 pixels of area and
            // merges colours by median cut into at most 16 swatches by default.
            int step = Math.max(1, (int) Math.ceil(Math.max(w, h) / 100.0));
            float[] hsl = new float[3];
            for (int y = 0; y < h; y += step) {
                for (int x = 0; x < w; x += step) {
                    int c = bitmap.getPixel(x, y);
                    if (Color.alpha(c) < 128) continue;
                    int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
                    Swatch.rgbToHsl(r, g, b, hsl);
                    if (hsl[2] >= 0.95f || hsl[2] <= 0.05f) continue;
                    int key = ((r >> 3) << 10) | ((g >> 3) << 5) | (b >> 3);
                    long[] acc = groups.get(key);
                    if (acc == null) {
                        acc = new long[4];
                        groups.put(key, acc);
                    }
                    acc[0] += r;
                    acc[1] += g;
                    acc[2] += b;
                    acc[3]++;
                }
            }
            List<Swatch> swatches = new ArrayList<>();
            for (long[] acc : groups.values()) {
                int n = (int) acc[3];
                swatches.add(new Swatch(Color.rgb((int) (acc[0] / n), (int) (acc[1] / n), (int) (acc[2] / n)), n));
            }
            return new Palette(swatches);
        }

        /** Works out the palette on a background thread and hands it to the listener on the main thread. */
        public void generate(PaletteAsyncListener listener) {
            // This stub uses a plain daemon thread, and the method returns nothing. Androidx runs
            // the work in an AsyncTask and returns that task.
            Thread t = new Thread(() -> {
                final Palette palette = generate();
                new Handler(Looper.getMainLooper()).post(() -> listener.onGenerated(palette));
            }, "palette-stand-in");
            t.setDaemon(true);
            t.start();
        }
    }

    public static final class Swatch {
        private final int rgb;
        private final int population;

        public Swatch(int rgb, int population) {
            // Alpha is forced opaque in this stub, while androidx keeps the colour exactly as
            // given.
            this.rgb = rgb | 0xFF000000;
            this.population = population;
        }

        public int getRgb() {
            return rgb;
        }

        public int getPopulation() {
            return population;
        }

        public float[] getHsl() {
            float[] hsl = new float[3];
            rgbToHsl(Color.red(rgb), Color.green(rgb), Color.blue(rgb), hsl);
            return hsl;
        }

        /** Readable text colour on this swatch: white on dark colours, black on light ones. */
        public int getBodyTextColor() {
            // This stub gives a fixed opaque white or black chosen by lightness. Androidx picks
            // white or black with the lowest alpha that still meets a contrast ratio, using a
            // laxer ratio for title text.
            return getHsl()[2] < 0.5f ? Color.WHITE : Color.BLACK;
        }

        public int getTitleTextColor() {
            return getBodyTextColor();
        }

        static void rgbToHsl(int r, int g, int b, float[] out) {
            float rf = r / 255f, gf = g / 255f, bf = b / 255f;
            float max = Math.max(rf, Math.max(gf, bf)), min = Math.min(rf, Math.min(gf, bf));
            float delta = max - min;
            float l = (max + min) / 2f;
            float h, s;
            if (max == min) {
                h = s = 0f;
            } else {
                if (max == rf) h = ((gf - bf) / delta) % 6f;
                else if (max == gf) h = ((bf - rf) / delta) + 2f;
                else h = ((rf - gf) / delta) + 4f;
                s = delta / (1f - Math.abs(2f * l - 1f));
            }
            h = (h * 60f) % 360f;
            if (h < 0) h += 360f;
            out[0] = h;
            out[1] = Math.max(0f, Math.min(1f, s));
            out[2] = Math.max(0f, Math.min(1f, l));
        }
    }
}
