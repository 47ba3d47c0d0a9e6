/*
 * Reads debug system properties through SeslSystemPropertiesReflector as an integer, as a string
 * or as an equality check, and does so only on builds whose type is not "user". Any failure is
 * logged as a warning and returns the fallback: -1, an empty string or false. Callers therefore
 * can't tell a missing property from an error.
 */
package androidx.core.oneui.common.internal.debug

import android.os.Build
import android.util.Log

import androidx.annotation.RestrictTo
import androidx.reflect.os.SeslSystemPropertiesReflector


@RestrictTo(RestrictTo.Scope.LIBRARY)
object SeslDebug {
    private const val TAG = "SeslDebug";

    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun getDebugPropertyIntegerValue(propertyName: String?): Int {
        // Properties are read only when the build type is not "user"; otherwise the result
        // is -1.
        if (Build.TYPE != "user") {
            var value = "";
            try {
                value = SeslSystemPropertiesReflector.getStringProperties(propertyName).orEmpty();
                if (value.isNotEmpty()) {
                    // A non-numeric value such as "abc" throws here and is caught below, which
                    // gives -1. An unset or empty property also gives -1.
                    return Integer.parseInt(value);
                }
            } catch (e: NumberFormatException) {
                Log.w(TAG, propertyName + "Wrong property Value " + value);
            } catch (e: Exception) {
                Log.w(TAG, propertyName + "Can't check debug condition " + e);
            }
        }

        return -1;
    }

    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun getDebugPropertyValue(propertyName: String?): String {
        if (Build.TYPE != "user") {
            try {
                // A null read becomes an empty string.
                return SeslSystemPropertiesReflector.getStringProperties(propertyName).orEmpty();
            } catch (e: Exception) {
                Log.w(TAG, propertyName + "Can't check debug condition " + e);
            }
        }

        return "";
    }

    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun isDebugPropertyEquals(propertyName: String, target: String?): Boolean {
        if (Build.TYPE != "user") {
            try {
                val stringProperties = SeslSystemPropertiesReflector.getStringProperties(propertyName);
                if (stringProperties != null) {
                    // A null property is never compared with target, even when target is null, so
                    // it falls through to false.
                    return stringProperties.equals(target);
                }
            } catch (e: Exception) {
                Log.w(TAG, propertyName + "Can't check debug condition " + e);
            }
        }

        return false;
    }
}
