// Stand-in for the Baidu location SDK (not served by any registry): one fix, taken from an Android
// Location in the device's own coordinates; there is no address lookup, so the address is null.
package com.baidu.location;

import android.location.Location;

public class BDLocation {
    private final Location mLocation;

    public BDLocation(Location location) {
        mLocation = location;
    }

    public double getLatitude() {
        return mLocation.getLatitude();
    }

    public double getLongitude() {
        return mLocation.getLongitude();
    }

    public float getRadius() {
        return mLocation.getAccuracy();
    }

    public String getAddrStr() {
        return null;
    }
}
