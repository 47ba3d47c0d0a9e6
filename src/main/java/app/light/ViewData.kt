/*
 * Holds the mutable geometry, visibility and animation settings for a view. The companion offers a
 * shared default instance and a factory that takes all 21 values. Both build instances the same
 * way as the constructor. Every field is a var, so each holder of an instance can change it after
 * creation.
 */
package app.light

/**
 * As a data class, equals, hashCode and copy cover all 21 properties. Every property has a
 * default, so ViewData() alone gives the same values as DEFAULT. Example: animationDurationMs
 * defaults to 4000L, which is four seconds if read as milliseconds.
 */
data class ViewData(
    var initialRatioX: Float = 0f,
    var initialRatioY: Float = 0f,
    var cornerRadius: Float = 60f,
    var innerMargin: Float = 0f,
    var centerMarginRatioX: Float = 0f,
    var centerMarginRatioY: Float = 0f,
    var centerMarginStrength: Float = 1f,
    var centerMarginRange: Float = 1f,
    var visTailLength: Float = 0.05f,
    var visOuterBandWidth: Float = 0f,
    var visInnerBandWidth: Float = 0f,
    var visSoftMinCoef: Float = 0f,
    var visRadius: Float = 200f,
    var visRadiusRatio: Float = 1f,
    var visCircleNum: Int = 2,
    var visCircleDist: Float = 0.1f,
    var visRouteMargin: Float = 0f,
    var animationMode: SweepMode = SweepMode.VISIBILITY_SWEEP,
    var animationDurationMs: Long = 4000L,
    var animationDirection: Float = 1f,
    var animationOffset: Float = 0f
) {
    companion object {
        /**
         * Spells out the same values as the constructor defaults. It is one shared instance with
         * var fields, so setting a field on DEFAULT changes it for every reader; copy() returns a
         * separate instance.
         */
        val DEFAULT = ViewData(
            initialRatioX = 0f,
            initialRatioY = 0f,
            cornerRadius = 60f,
            innerMargin = 0f,
            centerMarginRatioX = 0f,
            centerMarginRatioY = 0f,
            centerMarginStrength = 1f,
            centerMarginRange = 1f,
            visTailLength = 0.05f,
            visOuterBandWidth = 0f,
            visInnerBandWidth = 0f,
            visSoftMinCoef = 0f,
            visRadius = 200f,
            visRadiusRatio = 1f,
            visCircleNum = 2,
            visCircleDist = 0.1f,
            visRouteMargin = 0f,
            animationMode = SweepMode.VISIBILITY_SWEEP,
            animationDurationMs = 4000L,
            animationDirection = 1f,
            animationOffset = 0f
        )

        /**
         * Unlike the constructor, no parameter has a default, so a caller must pass all 21 values.
         */
        fun create(
            initialRatioX: Float,
            initialRatioY: Float,
            cornerRadius: Float,
            innerMargin: Float,
            centerMarginRatioX: Float,
            centerMarginRatioY: Float,
            centerMarginStrength: Float,
            centerMarginRange: Float,
            visTailLength: Float,
            visOuterBandWidth: Float,
            visInnerBandWidth: Float,
            visSoftMinCoef: Float,
            visRadius: Float,
            visRadiusRatio: Float,
            visCircleNum: Int,
            visCircleDist: Float,
            visRouteMargin: Float,
            animationMode: SweepMode,
            animationDurationMs: Long,
            animationDirection: Float,
            animationOffset: Float
        ): ViewData {
            // Passes each argument by name to the matching property, so the order of the
            // parameters cannot swap two Float values by mistake.
            return ViewData(
                initialRatioX = initialRatioX,
                initialRatioY = initialRatioY,
                cornerRadius = cornerRadius,
                innerMargin = innerMargin,
                centerMarginRatioX = centerMarginRatioX,
                centerMarginRatioY = centerMarginRatioY,
                centerMarginStrength = centerMarginStrength,
                centerMarginRange = centerMarginRange,
                visTailLength = visTailLength,
                visOuterBandWidth = visOuterBandWidth,
                visInnerBandWidth = visInnerBandWidth,
                visSoftMinCoef = visSoftMinCoef,
                visRadius = visRadius,
                visRadiusRatio = visRadiusRatio,
                visCircleNum = visCircleNum,
                visCircleDist = visCircleDist,
                visRouteMargin = visRouteMargin,
                animationMode = animationMode,
                animationDurationMs = animationDurationMs,
                animationDirection = animationDirection,
                animationOffset = animationOffset
            )
        }
    }
}
