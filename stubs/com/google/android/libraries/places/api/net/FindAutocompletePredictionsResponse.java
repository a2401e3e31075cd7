// Stand-in for Places FindAutocompletePredictionsResponse: the predictions for one request.
package com.google.android.libraries.places.api.net;

import androidx.annotation.NonNull;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FindAutocompletePredictionsResponse {
    private final List<AutocompletePrediction> predictions;

    private FindAutocompletePredictionsResponse(List<AutocompletePrediction> predictions) {
        this.predictions = Collections.unmodifiableList(new ArrayList<>(predictions));
    }

    @NonNull
    public static FindAutocompletePredictionsResponse newInstance(@NonNull List<AutocompletePrediction> predictions) {
        return new FindAutocompletePredictionsResponse(predictions);
    }

    @NonNull
    public List<AutocompletePrediction> getAutocompletePredictions() {
        return predictions;
    }
}
