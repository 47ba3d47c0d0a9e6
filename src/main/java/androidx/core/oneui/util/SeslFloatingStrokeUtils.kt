package androidx.core.oneui.util

import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.core.R
import androidx.core.content.ContextCompat
import androidx.core.oneui.graphics.drawable.SeslStrokeDrawable

/**
 * Conditionally applies `SeslStrokeDrawable`'s inner stroke as a
 * view foreground, for floating surfaces.
 *
 *  - Skips entirely when `cornerRadius <= 0f`.
 *  - Skips entirely when a Samsung theme package is applied.
 *  - Uses a gradient at angle 270 with stops read from
 *    `R.array.sesl_stroke_inner_gradient_stops`.
 */
object SeslFloatingStrokeUtils {
    /**
     * Applies the inner stroke as a foreground if conditions hold:
     * `cornerRadius > 0` and the Samsung theme is not applied.
     *
     * @param view target view to receive the stroke drawable as its
     *   foreground.
     * @param context context used to resolve resources and check
     *   theme state.
     * @param cornerRadius rounded-corner radius in pixels. A value
     *   of `0f` (or less) short-circuits the call.
     * @param isLightTheme whether the app is currently in light
     *   mode; chooses the inner-start-color resource.
     */
    @JvmStatic
    fun applyFloatingViewStroke(
        view: View,
        context: Context,
        cornerRadius: Float,
        isLightTheme: Boolean,
    ) {
        // Both checks run before any drawable is built, so a skipped call leaves the view's
        // current foreground as it was.
        if (cornerRadius <= 0f || SeslThemeUtils.isThemeApplied(context)) {
            return
        }

        val strokeDrawable = SeslStrokeDrawable(context, null)
        val resources = context.resources

        // Inner stroke — gradient at 270°.
        strokeDrawable.setInnerStrokeWidth(
            resources.getDimension(R.dimen.sesl_stroke_inner_width),
        )
        strokeDrawable.setInnerStrokeGradient(
            intArrayOf(
                ContextCompat.getColor(
                    context,
                    if (isLightTheme) {
                        R.color.sesl_stroke_inner_start_color_light
                    } else {
                        R.color.sesl_stroke_inner_start_color_dark
                    },
                ),
                ContextCompat.getColor(
                    context,
                    R.color.sesl_stroke_inner_end_color,
                ),
            ),
            readGradientStops(resources),
            270,
        )
        // The early return means this radius is always positive.
        strokeDrawable.setStrokeCornerRadius(cornerRadius)

        // Replaces any previous foreground outright; each call installs a new drawable rather than
        // reusing one.
        view.foreground = strokeDrawable
    }

    // --- Private helpers ---

    /**
     * Reads `sesl_stroke_inner_gradient_stops` via `obtainTypedArray`.
     */
    private fun readGradientStops(res: Resources): FloatArray {
        // An entry that can't be read as a float becomes 0f. An empty array gives an empty stop
        // list.
        val typedArray = res.obtainTypedArray(R.array.sesl_stroke_inner_gradient_stops)
        return try {
            FloatArray(typedArray.length()) { i ->
                typedArray.getFloat(i, 0f)
            }
        } finally {
            // In finally so the TypedArray is recycled even if a read throws.
            typedArray.recycle()
        }
    }
}
