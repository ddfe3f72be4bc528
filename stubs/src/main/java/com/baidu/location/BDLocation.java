/* Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: only the members this app calls. */
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final Address address;

    BDLocation(double latitude, double longitude, float radius, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.address = new Address(address);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public Address getAddress() {
        return address;
    }

    public String getAddrStr() {
        return address.address;
    }

    /** Indoor positioning is not available from LocationManager: no floor or building. */
    public String getFloor() {
        return null;
    }

    public String getBuildingID() {
        return null;
    }

    public String getBuildingName() {
        return null;
    }
}
