// Stand-in for Places TypeFilter: kinds of places a prediction request asks for.
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    ADDRESS, CITIES, ESTABLISHMENT, GEOCODE, REGIONS
}
