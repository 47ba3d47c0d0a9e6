/*
 * Stand-in for the phone platform's android.os.SemSystemProperties (the firmware's public face of
 * the system property store, with the CSC country and sales codes). Not served by any registry:
 * here it reads the same store through android.os.SystemProperties; the codes come from their
 * ro.csc.* properties and are empty where unset.
 */
package android.os;

public final class SemSystemProperties {

    private SemSystemProperties() {
    }

    public static String get(String key) {
        return SystemProperties.get(key);
    }

    public static String get(String key, String def) {
        return SystemProperties.get(key, def);
    }

    public static int getInt(String key, int def) {
        return SystemProperties.getInt(key, def);
    }

    public static long getLong(String key, long def) {
        return SystemProperties.getLong(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return SystemProperties.getBoolean(key, def);
    }

    public static String getSalesCode() {
        return SystemProperties.get("ro.csc.sales_code");
    }

    public static String getCountryCode() {
        return SystemProperties.get("ro.csc.country_code");
    }
}
