// Stand-in for androidx ColorUtils: relative luminance of an sRGB colour (0 for black, 1 for white).
package androidx.core.graphics;

import android.graphics.Color;

public final class ColorUtils {
    private ColorUtils() {
    }

    public static double calculateLuminance(int color) {
        double r = linear(Color.red(color));
        double g = linear(Color.green(color));
        double b = linear(Color.blue(color));
        return 0.2126 * r + 0.7152 * g + 0.0722 * b;
    }

    private static double linear(int channel) {
        double c = channel / 255.0;
        return c <= 0.04045 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
    }
}
