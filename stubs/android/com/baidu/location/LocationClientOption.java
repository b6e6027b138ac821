// Stand-in for the Baidu location SDK (not served by any registry): the settings of a
// LocationClient. The stand-in always reports the device's last known fix, unconverted, once per
// start(), without an address, so every setting is accepted and changes nothing.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    public void setCoorType(String coorType) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setLocationMode(LocationMode locationMode) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }
}
