package androidx.core.oneui.common.internal.debug

import androidx.annotation.RestrictTo

/**
 * Enabled categories are comma-separated property keys like `floating.slot`.
 *
 * Ordinals here are used as bitmask indexes.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
enum class SeslLogCategory(val feature: String, val token: String) {
    /**
     * Each ordinal is a bit index in a Long mask, so at most 64 entries fit. Reordering or
     * inserting changes which bit a property enables.
     */
    FLOATING_SLOT("floating", "slot"),
    FLOATING_VISIBILITY("floating", "visibility"),
    FLOATING_LAYOUT("floating", "layout"),
    FLOATING_INSET("floating", "inset"),
    FLOATING_BLUR("floating", "blur"),
    FLOATING_API("floating", "api"),
    APPBAR_STATE("appbar", "state"),
    APPBAR_OFFSET("appbar", "offset"),
    APPBAR_HEIGHT("appbar", "height"),
    APPBAR_API("appbar", "api"),
    APPBAR_NESTED("appbar", "nested"),
    RESPONSIVEPANE_STATE("responsivepane", "state"),
    RESPONSIVEPANE_API("responsivepane", "api"),
    VIEWPAGER2_LAYOUT("viewpager2", "layout"),
    VIEWPAGER2_SELECTION("viewpager2", "selection");

    /**
     * User-facing resolved token used in the property log value, e.g. `floating.slot`.
     */
    val key: String
        get() = "$feature.$token"
}
