/*
 * Pairs a list of lights with the view settings used to show them.
 */
package app.light

data class Preset(
    val lights: List<LightData>,
    val viewData: ViewData
)
