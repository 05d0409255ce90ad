/* Stand-in for the AMap location SDK's fix (com.amap.api.location): an Android Location with an
 * error code (0 when there is a position) and the address parts that Geocoder gave. */
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

public class AMapLocation extends Location {
    /** No location permission. */
    static final int ERROR_CODE_NO_PERMISSION = 12;
    /** The device knows no position. */
    static final int ERROR_CODE_NO_POSITION = 13;

    private final int errorCode;
    private String address = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String street = "";

    AMapLocation(Location location) {
        super(location);
        errorCode = 0;
    }

    AMapLocation(int errorCode) {
        super("");
        this.errorCode = errorCode;
    }

    void setAddress(Address geocoded) {
        address = geocoded.getMaxAddressLineIndex() >= 0 ? geocoded.getAddressLine(0) : "";
        province = geocoded.getAdminArea();
        city = geocoded.getLocality();
        district = geocoded.getSubLocality();
        street = geocoded.getThoroughfare();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }
}
