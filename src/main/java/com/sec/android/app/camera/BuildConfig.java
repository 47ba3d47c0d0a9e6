package com.sec.android.app.camera;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sec.android.app.camera";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "hal3_massPhone";
  public static final int VERSION_CODE = 1650248100;
  public static final String VERSION_NAME = "16.5.02.48";
  // Field from product flavor: hal3_mass
  public static final String FLAVOR_api = "hal3_mass";
  // Field from product flavor: phone
  public static final String FLAVOR_devicetype = "phone";
}
