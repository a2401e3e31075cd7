// Stand-in for net.dankito.utils Color: an RGBA colour value with the named colours the editor commands use.
package net.dankito.utils;

public class Color {
    public static final Color black = new Color(0, 0, 0);
    public static final Color white = new Color(255, 255, 255);
    public static final Color gray = new Color(128, 128, 128);
    public static final Color red = new Color(255, 0, 0);
    public static final Color green = new Color(0, 128, 0);
    public static final Color blue = new Color(0, 0, 255);
    public static final Color yellow = new Color(255, 255, 0);
    public static final Color orange = new Color(255, 165, 0);
    public static final Color purple = new Color(128, 0, 128);
    public static final Color transparent = new Color(0, 0, 0, 0);

    private final int r;
    private final int g;
    private final int b;
    private final int a;

    public Color(int red, int green, int blue) {
        this(red, green, blue, 255);
    }

    public Color(int red, int green, int blue, int alpha) {
        this.r = red & 0xFF;
        this.g = green & 0xFF;
        this.b = blue & 0xFF;
        this.a = alpha & 0xFF;
    }

    public static Color fromArgb(int argb) {
        return new Color((argb >> 16) & 0xFF, (argb >> 8) & 0xFF, argb & 0xFF, (argb >>> 24) & 0xFF);
    }

    public int getRed() {
        return r;
    }

    public int getGreen() {
        return g;
    }

    public int getBlue() {
        return b;
    }

    public int getAlpha() {
        return a;
    }

    public int toArgb() {
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /** "#rrggbb" */
    public String toHexColorString() {
        return String.format("#%02x%02x%02x", r, g, b);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Color)) return false;
        Color c = (Color) o;
        return c.r == r && c.g == g && c.b == b && c.a == a;
    }

    @Override
    public int hashCode() {
        return toArgb();
    }

    @Override
    public String toString() {
        return toHexColorString();
    }
}
