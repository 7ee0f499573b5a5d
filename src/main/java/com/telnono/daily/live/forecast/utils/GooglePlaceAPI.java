package com.telnono.daily.live.forecast.utils;

/**
 * Place-autocomplete endpoint; the typed text is appended to the returned URL.
 */
public class GooglePlaceAPI {
    public String getGooglePlaceURL() {
        return "https://maps.googleapis.com/maps/api/place/autocomplete/json?types=(cities)&key=YOUR_PLACES_API_KEY&input=";
    }
}
