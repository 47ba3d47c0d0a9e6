/*
 * Stand-in for androidx.reflect.os.SeslSystemPropertiesReflector, the OneUI fork of androidx's
 * reflective access to the hidden system property store; no registry serves it. Reads the
 * property through android.os.SystemProperties; an unset property gives null.
 */
package androidx.reflect.os;

import android.os.SystemProperties;

public final class SeslSystemPropertiesReflector {

    private SeslSystemPropertiesReflector() {
    }

    public static String getStringProperties(String key) {
        String value = SystemProperties.get(key);
        return value.isEmpty() ? null : value;
    }
}
