/*
 * Stand-in for the SmartLocation library (not served; the location itself comes from a device):
 * the last known location from LocationManager, handed over once (so one fix is all it gives), and
 * reverse geocoding through android.location.Geocoder.
 */
package io.nlopez.smartlocation;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;

public class SmartLocation {

    private final Context context;

    private SmartLocation(Context context) {
        this.context = context;
    }

    public static SmartLocation with(Context context) {
        return new SmartLocation(context);
    }

    public LocationControl location() {
        return new LocationControl();
    }

    public GeocodingControl geocoding() {
        return new GeocodingControl();
    }

    public class LocationControl {
        public LocationControl oneFix() {
            return this;
        }

        /** Hands the newest last known location of any provider to the listener, if there is one. */
        @SuppressWarnings("MissingPermission")
        public void start(OnLocationUpdatedListener listener) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            if (best != null) {
                listener.onLocationUpdated(best);
            }
        }
    }

    public class GeocodingControl {
        public void reverse(Location location, OnReverseGeocodingListener listener) {
            try {
                listener.onAddressResolved(location, new Geocoder(context)
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
