/*
 * Holds a feature bitmask as an inline Int, with a subset test and raw export.
 */
package androidx.glance.oneui.common

@JvmInline
value class AppWidgetFeatures(private val mask: Int) {
    companion object {
        val None = AppWidgetFeatures(0)
    }

    /**
     * True when every bit of other is also set here; None is contained by every value.
     */
    fun contains(other: AppWidgetFeatures) = (other.mask or mask) == mask

    fun toInt(): Int = mask
}
