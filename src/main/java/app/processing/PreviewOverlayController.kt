package app.processing

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.View
import floatingtoolbar.AnimatorCallback

/**
 * The processing light effect: a soft light of the config's colour drawn over a view's overlay,
 * which sweeps across the view along the config's tilt angle while the config's animations run.
 */
class PreviewOverlayController(private var config: ProcessingLightConfig) {
    private var view: View? = null
    private val animators = ArrayList<ValueAnimator>()
    private val light = LightDrawable()
    private val redraw = Runnable { light.invalidateSelf() }

    init {
        config.eventListeners.add(redraw)
    }

    fun attach(view: View) {
        this.view = view
        light.setBounds(0, 0, view.width, view.height)
        view.overlay.add(light)
    }

    fun detach(view: View) {
        view.overlay.remove(light)
        if (this.view === view) {
            this.view = null
        }
    }

    fun applyConfig(config: ProcessingLightConfig) {
        this.config.eventListeners.remove(redraw)
        this.config = config
        config.eventListeners.add(redraw)
        light.invalidateSelf()
    }

    /** Stops the animations and puts the light back at its start. */
    fun reset() {
        stop()
        config.progress = 0f
        light.invalidateSelf()
    }

    /** Starts one animator for each of the config's animations (repeats wait the config's repeatDelay). */
    fun start() {
        val target = view ?: return
        light.setBounds(0, 0, target.width, target.height)
        for (attribute in config.animations) {
            val animator = ValueAnimator.ofFloat(attribute.fromValue, (attribute.toValue as Number).toFloat())
            animator.duration = attribute.duration
            animator.startDelay = attribute.delay
            animator.interpolator = attribute.interpolation
            animator.repeatMode = attribute.repeatMode
            animator.repeatCount = attribute.repeatCount
            animator.addUpdateListener { attribute.onValueUpdated?.onValueUpdated(it.animatedValue) }
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    attribute.animationListener?.onAnimationStart()
                }

                override fun onAnimationEnd(animation: Animator) {
                    attribute.animationListener?.onAnimationEnd()
                }
            })
            // The config's own listener: it logs the run and holds each repeat for the config's
            // repeatDelay.
            animator.addListener(AnimatorCallback(config, 3))
            animators.add(animator)
            animator.start()
        }
    }

    fun stop() {
        val running = ArrayList(animators)
        animators.clear()
        for (animator in running) {
            animator.cancel()
        }
    }

    fun release() {
        stop()
        view?.let { detach(it) }
        config.eventListeners.remove(redraw)
    }

    private inner class LightDrawable : Drawable() {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        override fun draw(canvas: Canvas) {
            val width = bounds.width().toFloat()
            val height = bounds.height().toFloat()
            if (width <= 0f || height <= 0f || animators.isEmpty()) return
            // The light crosses the view along the tilt angle: from one side at progress 0 to the
            // other at progress 1, through the light position at the half.
            val radians = Math.toRadians(config.angle.toDouble())
            val travel = (config.progress - 0.5f) * 2f
            val centerX = (config.lightPos.x + travel * Math.cos(radians).toFloat()) * width
            val centerY = (config.lightPos.y + travel * Math.sin(radians).toFloat()) * height
            val radius = config.lightScale * minOf(width, height) / 2f
            val alpha = (255 * config.lightIntensity.coerceIn(0f, 1f)).toInt()
            val color = Color.argb(alpha, Color.red(config.lightColor), Color.green(config.lightColor),
                Color.blue(config.lightColor))
            paint.shader = RadialGradient(0f, 0f, radius, color, Color.TRANSPARENT, Shader.TileMode.CLAMP)
            paint.xfermode = if (config.blendMode == BlendMode2.ADD) PorterDuffXfermode(PorterDuff.Mode.ADD) else null
            canvas.save()
            canvas.translate(centerX, centerY)
            canvas.rotate(config.lightAngle)
            canvas.scale(config.lightStretch, 1f)
            canvas.drawCircle(0f, 0f, radius, paint)
            canvas.restore()
        }

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
