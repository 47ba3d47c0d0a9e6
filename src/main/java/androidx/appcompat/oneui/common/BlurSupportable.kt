package androidx.appcompat.oneui.common

import android.content.Context
import android.view.View
import androidx.core.view.SemBlurCompat

/**
 * An interface for components that support backdrop blur effects.
 */
interface BlurSupportable {

    /**
     * Sets the blur mode for this component.
     *
     * @param semBlurInfoMode The blur mode.
     */
    fun setBlurMode(semBlurInfoMode: Int)


    /**
     * Gets whether the blur is currently applied to this component.
     *
     * Returns true by default.
     *
     * @return `true` if the blur is applied. `false` otherwise.
     */
    fun isBlurApplied(): Boolean = true

    /**
     * Applies blur info to this component.
     *
     * @param context The context used for blur info [Context].
     * @return `true` if the blur info was successfully applied, `false` otherwise
     */
    fun applyBlurInfo(context: Context): Boolean

    /**
     * Applies custom blur info to this component.
     * @param curveParameter A [SemBlurCompat.CurveParameter] object containing both light and dark curve values
     * @return `true` if the blur info was successfully applied, `false` otherwise
     */
    fun applyBlurInfo(curveParameter: SemBlurCompat.CurveParameter): Boolean = false

    /**
     * Clears blur info to this component.
     *
     * @param context The context used for blur info [Context].
     */
    fun clearBlurInfo(context: Context)

    /**
     * Gets the view that is the target of the blur effect.
     * By default, this returns null. Implementations can override this to return a view.
     *
     * @return The [View] that is the target of the blur effect.
     */
    fun getBlurTargetView(): View? = null
}
