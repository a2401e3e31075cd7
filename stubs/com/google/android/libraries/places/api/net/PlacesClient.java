// Stand-in for Places PlacesClient: autocomplete matched against the address list shipped in stubs/data/places_addresses.txt.
package com.google.android.libraries.places.api.net;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.TypeFilter;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PlacesClient {
    private static final int MAX_PREDICTIONS = 5;
    private static List<String[]> addresses;

    public PlacesClient() {
    }

    private static synchronized List<String[]> addresses() {
        if (addresses != null) return addresses;
        List<String[]> list = new ArrayList<>();
        // Predictions come from this classpath resource, not from the Places service; if it is
        // missing or cannot be read, every query gives an empty list.
        try (InputStream in = PlacesClient.class.getResourceAsStream("/stubs/places_addresses.txt")) {
            if (in != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (line.isEmpty() || line.startsWith("#")) continue;
                    String[] parts = line.split("\\|", 2);
                    if (parts.length == 2) list.add(new String[]{parts[0].trim(), parts[1].trim()});
                }
            }
        } catch (Exception ignored) {
            // No list: no predictions.
        }
        addresses = list;
        return list;
    }

    private static String fold(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    /** Each word of the query must start a word of the address (in any order); matched ranges are kept for styling. */
    @NonNull
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(@NonNull FindAutocompletePredictionsRequest request) {
        String query = request.getQuery() == null ? "" : fold(request.getQuery()).trim();
        List<AutocompletePrediction> out = new ArrayList<>();
        TypeFilter filter = request.getTypeFilter();
        // CITIES, ESTABLISHMENT and REGIONS always yield no predictions here, whereas the real
        // service returns places of those kinds.
        boolean addressesWanted = filter == null || filter == TypeFilter.ADDRESS || filter == TypeFilter.GEOCODE;
        if (!query.isEmpty() && addressesWanted) {
            String[] words = query.split("[\\s,]+");
            List<String[]> all = addresses();
            for (int idx = 0; idx < all.size() && out.size() < MAX_PREDICTIONS; idx++) {
                String[] address = all.get(idx);
                String full = address[0] + ", " + address[1];
                String folded = fold(full);
                List<int[]> ranges = new ArrayList<>();
                boolean allMatched = true;
                for (String w : words) {
                    if (w.isEmpty()) continue;
                    int at = wordStart(folded, w);
                    if (at < 0) {
                        allMatched = false;
                        break;
                    }
                    ranges.add(new int[]{at, at + w.length()});
                }
                // Place IDs are local-place- plus the list index, not IDs the Places service
                // issues.
                if (allMatched) out.add(new AutocompletePrediction("local-place-" + idx, address[0], address[1], ranges));
            }
        }
        return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(out));
    }

    private static int wordStart(String text, String word) {
        int from = 0;
        while (true) {
            int at = text.indexOf(word, from);
            if (at < 0) return -1;
            if (at == 0 || !Character.isLetterOrDigit(text.charAt(at - 1))) return at;
            from = at + 1;
        }
    }
}
