// Stand-in for the Baidu map SDK (not served by any registry; draws nothing): how the my-location
// layer would look; nothing is drawn, so it holds nothing.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode {
        NORMAL
    }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }
}
