/*
 * Defines the one bokeh effect kind together with its integer value.
 */
package com.samsung.android.fenveria.Bokeheffect

enum class BokehEffectType(val value: Int) {
    EFFECT_TYPE_BOKEH_LENS(0)
}
