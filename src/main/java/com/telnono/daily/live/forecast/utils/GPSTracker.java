/*
 * Reads the device position from the LocationManager and keeps it in one static field that every
 * instance and caller shares. The GPS provider is tried first, and the network provider only when
 * GPS is off or has no last-known position. Each provider queried also registers this object for
 * updates, and onLocationChanged overwrites the shared position. The constructor runs getLocation
 * at once. canGetLocation reflects the provider state only as of the latest getLocation call.
 */
package com.telnono.daily.live.forecast.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Reads the device position from the GPS provider, else from the network provider, and keeps listening for updates.
 * The last position is kept in the static location field.
 */
public class GPSTracker implements LocationListener {
    /**
     * In milliseconds, so updates come at most once a minute.
     */
    private static final long MIN_TIME_BW_UPDATES = 60000;
    /**
     * In metres, so updates need at least 10 m of movement.
     */
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    /**
     * Stays null until some provider yields a position.
     */
    public static Location location;
    private final Context mContext;
    private LocationManager locationManager;
    private boolean canGetLocation = false;

    public GPSTracker(Context context) {
        this.mContext = context;
        getLocation();
    }

    /**
     * Needs a location permission; returns the position read, or the last one kept.
     */
    @SuppressLint("MissingPermission")
    public Location getLocation() {
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Recomputed on each call; the empty provider callbacks never change it.
        canGetLocation = isGPSEnabled || isNetworkEnabled;
        Location found = null;
        if (isGPSEnabled) {
            // Registers for updates before reading the cached position, so later positions arrive
            // even when none is cached yet.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
            found = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        // When GPS is on but has no cached position, both providers end up registered.
        if (found == null && isNetworkEnabled) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
            found = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        // A null read keeps the earlier position, so the returned value may be old, or null if
        // none was ever found.
        if (found != null) {
            location = found;
        }
        return location;
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        // Gives 0 when no position has been kept yet; getLongitude below does the same.
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        // Later updates from either provider overwrite each other in the shared field.
        location = newLocation;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
