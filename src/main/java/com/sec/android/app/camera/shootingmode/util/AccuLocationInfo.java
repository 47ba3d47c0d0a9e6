/*
 * Plain holder for one location: its key, localized name, administrative area with country id,
 * plus coordinates and an address string.
 */
package com.sec.android.app.camera.shootingmode.util;

public class AccuLocationInfo {
    public String Key;
    public String LocalizedName;
    public Administrative AdministrativeArea;
    public double latitude;
    public double longitude;
    public String address;

    public static class Administrative {
        public String CountryID;
        public String LocalizedName;
    }
}
