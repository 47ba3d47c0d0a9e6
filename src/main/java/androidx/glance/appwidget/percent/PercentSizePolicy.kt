/*
 * Wraps an Int in an inline value class with three predefined policies, All, Width and Height,
 * which toInt reads back as 0, 1 and 2.
 */
package androidx.glance.appwidget.percent

@JvmInline
value class PercentSizePolicy internal constructor(private val value: Int) {
    fun toInt(): Int = value

    companion object {
        val All = PercentSizePolicy(0)
        val Width = PercentSizePolicy(1)
        val Height = PercentSizePolicy(2)
    }
}
