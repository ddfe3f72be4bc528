/* Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: only the members this app calls. */
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    boolean openGps;
    String coorType = "gcj02";
    int scanSpan;
    boolean isNeedAddress;
    LocationMode locationMode = LocationMode.Hight_Accuracy;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }
}
