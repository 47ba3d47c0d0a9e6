package androidx.core.oneui.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.util.TypedValue
import android.view.View
import androidx.annotation.RequiresApi
import androidx.core.R
import androidx.core.content.ContextCompat
import androidx.core.oneui.graphics.drawable.SeslStrokeDrawable
import kotlin.math.roundToInt

/**
 * Installs `SeslStrokeDrawable`'s focus inner stroke as a `View`
 * foreground layer.
 *
 * Unlike [SeslFloatingStrokeUtils], focus strokes have no "sharp
 * corner" blocker; visibility is controlled via the drawable's focus
 * state, not via an add/remove toggle.
 */
@RequiresApi(Build.VERSION_CODES.M)
object SeslFocusStrokeUtils {
    /**
     * Sharp-corner value for [applyCornerRadii]. Use this instead of
     * literal `0f` for readability in call sites.
     */
    const val SHARP_CORNER: Float = 0f

    /**
     * Installs the focus-stroke drawable as the view's foreground if
     * not already installed. A negative [cornerRadius] means the radius
     * is detected from the view's background. Returns `false` if the
     * current foreground is projected.
     */
    @JvmStatic
    @JvmOverloads
    fun applyFocusStroke(
        view: View,
        cornerRadius: Float = -1f,
    ): Boolean = applyFocusStrokeWithInset(view, cornerRadius, 0, 0, 0, 0)

    @JvmStatic
    fun applyFocusStrokeWithInset(
        view: View,
        cornerRadius: Float,
        insetLeft: Int,
        insetTop: Int,
        insetRight: Int,
        insetBottom: Int,
    ): Boolean {
        // An existing stroke in the foreground or background counts as installed. The call returns
        // true without adding another, so repeated calls never stack layers.
        findFocusStroke(view)?.let {
            return true
        }

        val originalForeground = view.foreground
        // A projected foreground is left alone, and false tells the caller nothing was installed.
        if (originalForeground != null && originalForeground.isProjected) {
            return false
        }

        var foreground: Drawable = SeslStrokeDrawable(view.context, null)
        var strokeDrawable = foreground as SeslStrokeDrawable
        strokeDrawable.setStrokeActiveState(1)
        strokeDrawable.setStrokeCornerRadius(resolveCornerRadius(view, cornerRadius))
        strokeDrawable.setInnerStrokeColor(
            ContextCompat.getColor(
                view.context,
                if (isLightTheme(view.context)) {
                    R.color.sesl_focus_stroke_inner_color_light
                } else {
                    R.color.sesl_focus_stroke_inner_color_dark
                },
            ),
        )
        strokeDrawable.setInnerStrokeWidth(
            view.context.resources.getDimension(R.dimen.sesl_focus_stroke_width),
        )

        // An existing foreground is kept below the stroke in a tagged layer.
        var foreground1: LayerDrawable? = null
        // The kept foreground is the bottom layer and the stroke is on top. Layer index 1 gets the
        // id that findIn and removeFocusStroke look up later.
        if (originalForeground != null) {
            foreground1 = LayerDrawable(arrayOf(originalForeground, strokeDrawable))
            foreground = foreground1
            foreground1.setId(1, R.id.sesl_focus_stroke)
        }

        // The inset wraps whatever is current, the layer or the bare stroke. All-zero insets add
        // no wrapper.
        if (insetLeft != 0 || insetTop != 0 || insetRight != 0 || insetBottom != 0) {
            foreground = InsetDrawable(foreground, insetLeft, insetTop, insetRight, insetBottom)
        }
        view.foreground = foreground

        // Runs after the foreground is set, so the kept drawable's invalidations reach the layer
        // that now wraps it.
        if (foreground1 != null) {
            originalForeground?.callback = foreground1
        }
        return true
    }

    /**
     * Returns the focus-stroke drawable installed in [view]'s
     * foreground, or else its background, walking both `InsetDrawable`
     * and `LayerDrawable` wrappers. Returns `null` if no stroke is
     * installed.
     */
    @JvmStatic
    fun findFocusStroke(view: View): SeslStrokeDrawable? = findIn(view.foreground) ?: findIn(view.background)

    /**
     * Returns `true` when [view] is visible, a focus stroke is found
     * in its foreground or background (without mutating), and that
     * drawable reports `isStrokeShown == true`.
     */
    @JvmStatic
    fun isFocusStrokeVisible(view: View): Boolean {
        if (view.visibility != View.VISIBLE) return false
        // mutate = false, so a visibility check never changes drawable state.
        val stroke = findIn(view.foreground, mutate = false) ?: findIn(view.background, mutate = false)
        return stroke != null && stroke.isStrokeShown
    }

    /**
     * Sets per-corner radii on the installed focus stroke. Returns
     * `false` when no focus stroke is installed.
     */
    @JvmStatic
    fun applyCornerRadii(
        view: View,
        topLeft: Float,
        topRight: Float,
        bottomLeft: Float,
        bottomRight: Float,
    ): Boolean {
        val drawable = findFocusStroke(view) ?: return false
        drawable.setStrokeCornerRadii(
            topLeft,
            topRight,
            bottomLeft,
            bottomRight,
        )
        return true
    }

    /**
     * Removes the focus-stroke layer if currently installed. If the
     * stroke was part of a `LayerDrawable`, the first other layer
     * becomes the foreground; if it was a standalone focus-gated
     * foreground, the foreground is cleared.
     */
    @JvmStatic
    fun removeFocusStroke(view: View) {
        val existingForeground = view.foreground ?: return
        // Only one InsetDrawable level is unwrapped, which matches what applyFocusStrokeWithInset
        // builds.
        val root = if (existingForeground is InsetDrawable) existingForeground.drawable else existingForeground
        if (root is LayerDrawable) {
            val oldLayer = root.findDrawableByLayerId(R.id.sesl_focus_stroke)
            if (oldLayer is SeslStrokeDrawable) {
                // The first layer that is not the stroke becomes the foreground, and any
                // InsetDrawable wrapper is dropped. With no other layer, the foreground becomes
                // null.
                view.foreground =
                    (0 until root.numberOfLayers)
                        .map { root.getDrawable(it) }
                        .firstOrNull { it !== oldLayer }
                return
            }
        } else if (root is SeslStrokeDrawable && isFocusGated(root)) {
            view.foreground = null
        }
    }

    // -------------------------------------------------------------------------
    // Internals
    // -------------------------------------------------------------------------

    /**
     * Looks through `InsetDrawable` and `LayerDrawable` wrappers for a
     * `SeslStrokeDrawable`. In a `LayerDrawable` the layer tagged
     * `R.id.sesl_focus_stroke` is preferred, else the first stroke
     * layer. Any other drawable is resolved through
     * `SeslStrokeDrawable.find` / `findAndMutate` and must be focus-gated.
     */
    private fun findIn(
        drawable: Drawable?,
        mutate: Boolean = true,
    ): SeslStrokeDrawable? {
        if (drawable == null) return null
        if (drawable is InsetDrawable) return findIn(drawable.drawable, mutate)
        if (drawable is LayerDrawable) {
            // The tagged layer wins. Otherwise the first stroke layer is used, and it need not be
            // focus-gated.
            val layer = drawable.findDrawableByLayerId(R.id.sesl_focus_stroke)
                ?: (0 until drawable.numberOfLayers)
                    .map { drawable.getDrawable(it) }
                    .firstOrNull { it is SeslStrokeDrawable }
            if (layer is SeslStrokeDrawable) {
                return if (mutate) SeslStrokeDrawable.findAndMutate(layer) else layer
            }
            return null
        }
        val hit = if (mutate) SeslStrokeDrawable.findAndMutate(drawable) else SeslStrokeDrawable.find(drawable)
        // Untagged strokes count only when they are gated on state_focused.
        return if (hit != null && isFocusGated(hit)) hit else null
    }

    /**
     * True when [stroke] has `state_focused` in its stroke state set.
     */
    private fun isFocusGated(stroke: SeslStrokeDrawable): Boolean =
        stroke.strokeStateSet.any { it == android.R.attr.state_focused }

    private fun resolveCornerRadius(
        view: View,
        cornerRadiusOption: Float,
    ): Float =
        if (cornerRadiusOption >= 0f) {
            cornerRadiusOption
        } else {
            SeslStrokeDrawable.detectStrokeCornerRadius(view.background)
        }

    /**
     * `true` when the current theme's `android:attr/isLightTheme`
     * is set, or when it cannot be resolved.
     */
    private fun isLightTheme(context: Context): Boolean {
        val tv = TypedValue()
        if (context.theme.resolveAttribute(android.R.attr.isLightTheme, tv, true)) {
            return tv.data != 0
        }
        // An attribute that can't be resolved is treated as light.
        return true
    }

    /**
     * Centers a focus stroke of size `2 * radius` inside a view of
     * [viewWidth] x [viewHeight], shifted horizontally by
     * [horizontalOffset].
     */
    @JvmStatic
    fun applyFocusStrokeCentered(
        view: View,
        radius: Float,
        viewWidth: Int,
        viewHeight: Int,
        horizontalOffset: Int
    ): Boolean {
        // Example: width 100, height 80, radius 30 gives horizontal inset 20 and vertical inset
        // 10. If 2 * radius exceeds the view, the insets go negative.
        val horizontalInset = ((viewWidth - radius * 2f) / 2f).roundToInt()
        val verticalInset = ((viewHeight - radius * 2f) / 2f).roundToInt()
        return applyFocusStrokeWithInset(
            view = view,
            cornerRadius = radius,
            insetLeft = horizontalInset + horizontalOffset,
            insetTop = verticalInset,
            insetRight = horizontalInset - horizontalOffset,
            insetBottom = verticalInset
        )
    }
}
