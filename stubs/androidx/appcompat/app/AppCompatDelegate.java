// Stand-in for androidx AppCompatDelegate: keeps the app-wide default night mode the code asks for.
// The host (Robolectric) runs in day mode unless a test sets the "night" qualifier; the mode is only recorded.
package androidx.appcompat.app;

public abstract class AppCompatDelegate {
    public static final int MODE_NIGHT_FOLLOW_SYSTEM = -1;
    public static final int MODE_NIGHT_UNSPECIFIED = -100;
    public static final int MODE_NIGHT_AUTO_BATTERY = 3;
    public static final int MODE_NIGHT_NO = 1;
    public static final int MODE_NIGHT_YES = 2;

    private static int defaultNightMode = MODE_NIGHT_UNSPECIFIED;

    public static void setDefaultNightMode(int mode) {
        switch (mode) {
            case MODE_NIGHT_NO:
            case MODE_NIGHT_YES:
            case MODE_NIGHT_FOLLOW_SYSTEM:
            case MODE_NIGHT_AUTO_BATTERY:
                defaultNightMode = mode;
                break;
            default:
                // Unknown modes are ignored, as the library does.
                break;
        }
    }

    public static int getDefaultNightMode() {
        return defaultNightMode;
    }
}
