// Stand-in for Places AutocompletePrediction: one suggested address (primary = street, secondary = city/region/country).
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class AutocompletePrediction {
    private final String placeId;
    private final String primary;
    private final String secondary;
    private final List<int[]> matches;

    /** matches: [start, end) ranges of the full text that matched the query. */
    public AutocompletePrediction(@NonNull String placeId, @NonNull String primary, @NonNull String secondary, @NonNull List<int[]> matches) {
        this.placeId = placeId;
        this.primary = primary;
        this.secondary = secondary;
        this.matches = new ArrayList<>(matches);
    }

    @NonNull
    public String getPlaceId() {
        return placeId;
    }

    /**
     * Full text is always primary and secondary joined by a comma and space, whereas the real
     * prediction carries its own full text from the service.
     */
    private String full() {
        return primary + ", " + secondary;
    }

    private SpannableString styled(String text, int offset, @Nullable CharacterStyle style) {
        SpannableString s = new SpannableString(text);
        if (style == null) return s;
        for (int[] m : matches) {
            int start = Math.max(0, m[0] - offset), end = Math.min(text.length(), m[1] - offset);
            if (start < end) s.setSpan(CharacterStyle.wrap(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    @NonNull
    public SpannableString getFullText(@Nullable CharacterStyle matchStyle) {
        return styled(full(), 0, matchStyle);
    }

    @NonNull
    public SpannableString getPrimaryText(@Nullable CharacterStyle matchStyle) {
        return styled(primary, 0, matchStyle);
    }

    @NonNull
    public SpannableString getSecondaryText(@Nullable CharacterStyle matchStyle) {
        return styled(secondary, primary.length() + 2, matchStyle);
    }

    @NonNull
    @Override
    public String toString() {
        return "AutocompletePrediction{" + full() + "}";
    }
}
