/*
 * Stand-in for the vendor member android.os.Debug#semIsProductDev() of the phone's firmware: a
 * development build is one not marked for shipping (ro.product_ship, true where unset).
 * build/SemFramework.java adds it to Debug.
 */
package android.os;

public final class DebugSem {

    private DebugSem() {
    }

    public static boolean semIsProductDev() {
        return !SystemProperties.getBoolean("ro.product_ship", true);
    }
}
