/*
 * Host types are single-bit flags combined with plus. The get lookup and toString only recognise
 * exact single-flag masks.
 */
package androidx.glance.oneui.common

/**
 * Represents a type of AppWidget host, as a type-safe inline value class
 * whose masks can be combined with bitwise operators.
 */
@JvmInline
value class AppWidgetHostType(private val mask: Int) {

    companion object {
        val Unknown = AppWidgetHostType(0)
        val Home = AppWidgetHostType(1)
        val LockAndAOD = AppWidgetHostType(2)
        val Cover = AppWidgetHostType(4)
        /**
         * 8 shl 1 is 16, so DexHome uses bit 4 and the value 8 is not used by any constant.
         */
        val DexHome = AppWidgetHostType(8 shl 1)

        /**
         * Matches exact masks only, so get(3) returns Unknown even though 3 is Home plus
         * LockAndAOD.
         */
        operator fun get(mask: Int): AppWidgetHostType = when (mask) {
            Home.mask -> Home
            LockAndAOD.mask -> LockAndAOD
            Cover.mask -> Cover
            DexHome.mask -> DexHome
            else -> Unknown
        }
    }

    /**
     * Subset test: with mask 5 (Home plus Cover), contains(Cover) is true because 4 or 5 equals 5.
     */
    fun contains(other: AppWidgetHostType) = (other.mask or mask) == mask

    internal operator fun plus(mask: Int) = AppWidgetHostType(this.mask or mask)

    operator fun plus(type: AppWidgetHostType) = AppWidgetHostType(mask or type.mask)

    fun toInt(): Int = mask

    /**
     * Combined masks such as 5 print as Unknown.
     */
    override fun toString() = when (mask) {
        Home.mask -> "Home"
        LockAndAOD.mask -> "LockAndAOD"
        Cover.mask -> "Cover"
        DexHome.mask -> "DexHome"
        else -> "Unknown"
    }
}
