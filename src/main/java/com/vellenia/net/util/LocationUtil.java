/*
 * Builds a snapshot of the device position. It asks every enabled provider for its last known fix,
 * keeps the most recent one, and then reverse-geocodes it into city, province and country. No new
 * fix is requested, so the result can be old. getLocation returns null when permission is missing
 * or no provider has a fix. Otherwise the coordinates are set, while the district may stay null.
 */
package com.vellenia.net.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import com.vellenia.net.NetInterface;

import java.util.List;

/**
 * 位置: the newest last known location of the enabled providers, and its district from Geocoder.
 */
public class LocationUtil {
    /**
     * Boxed Doubles, but getLocation fills both before it returns the object.
     */
    private Double latitude;
    private Double longitude;
    private District district;

    /**
     * 没有位置 (no permission or no location known) 时返回 null
     */
    public static LocationUtil getLocation() {
        Context context = NetInterface.getContext();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            // getProviders(true) lists only enabled providers, so a provider that is switched off
            // is skipped even if it still holds a fix.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // Keeps the later fix: a GPS fix at time 1000 and a network fix at 2000 leave the
                // network one.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            Log.e("LocationUtil", "no location permission");
            return null;
        }
        if (best == null) {
            return null;
        }
        LocationUtil util = new LocationUtil();
        util.latitude = best.getLatitude();
        util.longitude = best.getLongitude();
        try {
            // Asks for at most one address; any failure here leaves district null but keeps the
            // coordinates.
            List<Address> addresses = new Geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                util.district = new District(address.getLocality(), address.getAdminArea(), address.getCountryName());
            }
        } catch (Exception e) {
            Log.e("LocationUtil", "geocoder failed", e);
        }
        return util;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    /** 没有地址时为 null */
    public District getDistrict() {
        return district;
    }

    public static class District {
        private final String city;
        private final String province;
        private final String country;

        District(String city, String province, String country) {
            this.city = city;
            this.province = province;
            this.country = country;
        }

        public String getCity() {
            return city;
        }

        public String getProvince() {
            return province;
        }

        public String getCountry() {
            return country;
        }
    }
}
