package androidx.core.oneui.common.internal.device

import androidx.annotation.RestrictTo
import androidx.reflect.os.SeslSystemPropertiesReflector

/**
 * Samsung-specific device classification.
 *
 * Reads `ro.build.characteristics` and exposes the tablet/desktop
 * predicates.
 *
 * Lazy-initialized once per process.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
object SeslDeviceUtil {
    /**
     * SYNCHRONIZED so the property is read only once, even when several threads ask first.
     */
    private val buildCharacteristics: String by
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            // A missing property becomes an empty string, so both predicates return false.
            // Matching is by substring, so the tag may sit anywhere in the value.
            SeslSystemPropertiesReflector.getStringProperties("ro.build.characteristics") ?: ""
        }

    /** True when the build is tagged as a desktop device. */
    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun isDesktop(): Boolean = buildCharacteristics.contains("desktop")

    /** True when the build is tagged as a tablet. */
    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun isTablet(): Boolean = buildCharacteristics.contains("tablet")
}
