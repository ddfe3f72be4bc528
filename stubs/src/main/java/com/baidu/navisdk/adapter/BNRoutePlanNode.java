/* Stand-in for the Baidu navigation SDK (com.baidu.navisdk.adapter), which no registry serves: only the members this app calls; the app navigates through its own Baiduhelper. */
package com.baidu.navisdk.adapter;

/**
 * Keeps only latitude, longitude and name; the builder's description and coordinate type are
 * dropped, though the SDK's node keeps both.
 */
public class BNRoutePlanNode {
    private final double latitude;
    private final double longitude;
    private final String name;

    BNRoutePlanNode(Builder b) {
        latitude = b.latitude;
        longitude = b.longitude;
        name = b.name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public static class Builder {
        private double latitude, longitude;
        private String name, description;
        private int coordinateType;

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder coordinateType(int coordinateType) {
            this.coordinateType = coordinateType;
            return this;
        }

        public BNRoutePlanNode build() {
            return new BNRoutePlanNode(this);
        }
    }
}
