/*
 * Applies an OverlayAnimator to the View given as the argument. Mode 0 binds the view, and any
 * other mode sizes the animator's shader to the view and installs it as the view's render effect.
 */
package app.camera.zoom

import android.graphics.RenderEffect
import android.view.View
import app.processing.OverlayAnimator
import java.util.function.Consumer

class ViewRenderConsumer(
    val animation: OverlayAnimator,
    /** Selects which step of [animation] is applied to the view. */
    val mode: Int) : Consumer<Any?> {
    override fun accept(t: Any?) {
        val view = t as View
        when (mode) {
            0 -> animation.bindView(view)
            else -> {
                val width = view.width
                val height = view.height
                val animator = animation
                // The effect callbacks run after sizing and before setRenderEffect. A null shader
                // passes null, which removes any render effect.
                val consumer = ShaderSizeConsumer(animator, width, height, 0)
                animator.effectApplied = true
                consumer.accept(animator.shader)
                val originalAlpha = view.alpha
                for (transformer in animator.effectCallbacks) {
                    transformer.invoke(view)
                }
                view.setRenderEffect(animator.shader?.let {
                    RenderEffect.createRuntimeShaderEffect(it, "inputShader")
                })
            }
        }
    }
}
