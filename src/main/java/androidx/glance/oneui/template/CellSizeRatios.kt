/*
 * Holds an integer icon ratio plus float cell width and height for portrait and landscape.
 */
package androidx.glance.oneui.template

internal data class CellSizeRatios(
    val iconRatio: Int,
    val cellWidthPort: Float,
    val cellHeightPort: Float,
    val cellWidthLand: Float,
    val cellHeightLand: Float
)
