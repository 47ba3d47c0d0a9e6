/*
 * Integer codes returned by the version compatibility check: zero means success, and one through
 * four each name a distinct failure reason.
 */
package com.samsung.android.sdk.scs.base;

public class CompatibilityResult {
    public static final int SUCCESS = 0;
    public static final int FAIL_CORE_SERVICES_NOT_INSTALLED = 1;
    public static final int FAIL_CORE_SERVICES_UNAVAILABLE = 2;
    public static final int FAIL_CORE_SERVICES_OLD_VERSION = 3;
    public static final int FAIL_CORE_SERVICES_MAJOR_VERSION_DIFFERENT = 4;
}
