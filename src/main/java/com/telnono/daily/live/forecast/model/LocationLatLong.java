package com.telnono.daily.live.forecast.model;

import java.io.Serializable;

/**
 * A saved location. Lists of these are stored as Gson JSON under the "locationlatlong" preference.
 */
public class LocationLatLong implements Serializable {

    private Double latitude;
    private Double longitude;
    private String city;

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
