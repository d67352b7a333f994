package com.vellenia.blelibrary.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * Location service state.
 */
public class LocationGPSUtils {

    /**
     * True when the location service is on (GPS or network provider).
     */
    public static boolean isGpsEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }
}
