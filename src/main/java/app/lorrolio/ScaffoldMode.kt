package app.lorrolio

import androidx.compose.ui.unit.Dp

/**
 * The look of a widget scaffold's background. Default is the plain card: its four corners
 * (top-start, top-end, bottom-end, bottom-start) are rounded by the radius the scaffold gives.
 */
enum class ScaffoldMode {
    Default;

    fun shape(radius: Float): List<Dp> = List(4) { Dp(radius) }
}
