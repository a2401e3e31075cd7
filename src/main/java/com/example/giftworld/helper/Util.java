package com.example.giftworld.helper;

import android.content.Context;

/**
 * Small view helpers shared by the gift screens.
 */
public class Util {

    /**
     * Converts density-independent pixels to pixels for the screen of the given context.
     * At density 3, 100dp gives 300px.
     */
    public static float pxFromDp(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
