// Stand-in for Places FindAutocompletePredictionsRequest: the typed query with its filter and session token.
package com.google.android.libraries.places.api.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.TypeFilter;


public final class FindAutocompletePredictionsRequest {
    private final String query;
    private final TypeFilter typeFilter;
    private final AutocompleteSessionToken sessionToken;

    private FindAutocompletePredictionsRequest(Builder b) {
        query = b.query;
        typeFilter = b.typeFilter;
        sessionToken = b.sessionToken;
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    @Nullable
    public String getQuery() {
        return query;
    }

    @Nullable
    public TypeFilter getTypeFilter() {
        return typeFilter;
    }

    @Nullable
    public AutocompleteSessionToken getSessionToken() {
        return sessionToken;
    }

    public static final class Builder {
        private String query;
        private TypeFilter typeFilter;
        private AutocompleteSessionToken sessionToken;

        @NonNull
        public Builder setQuery(@Nullable String query) {
            this.query = query;
            return this;
        }

        @NonNull
        public Builder setTypeFilter(@Nullable TypeFilter typeFilter) {
            this.typeFilter = typeFilter;
            return this;
        }

        @NonNull
        public Builder setSessionToken(@Nullable AutocompleteSessionToken token) {
            this.sessionToken = token;
            return this;
        }

        @NonNull
        public FindAutocompletePredictionsRequest build() {
            return new FindAutocompletePredictionsRequest(this);
        }
    }
}
