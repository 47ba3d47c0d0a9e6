/*
 * Wraps a raw Int in an inline value class, so width and height parameter codes stay separate from
 * plain integers.
 */
package androidx.glance.appwidget.percent

@JvmInline
value class PercentParamType internal constructor(private val value: Int) {
    fun toInt(): Int = value

    companion object {
        /** Width parameter. */
        val LAYOUT_WIDTH = PercentParamType(8)

        /** Height parameter. */
        val LAYOUT_HEIGHT = PercentParamType(9)
    }
}
