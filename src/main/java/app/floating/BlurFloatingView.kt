/*
 * A view group whose single child, fillView, carries the rounded background, stroke, elevation
 * shadow and blur, and is always laid out over the whole group. Alpha is kept in fillAlpha:
 * setAlpha stores it, animateAlpha drives setAlpha, and dispatchDraw fades the children through a
 * layer. Blur is built from the background, corner radius, blurMode and a curve parameter derived
 * from fillView's elevation. blurInfo holds the applied state until it is cleared.
 */
package app.floating

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.appcompat.oneui.common.BlurSupportable
import androidx.appcompat.oneui.common.internal.policy.BlurInfoState
import androidx.appcompat.oneui.common.internal.resource.OpenThemeResourceDrawableRes
import androidx.appcompat.oneui.common.internal.resource.ThemeResourceDrawableRes
import androidx.appcompat.oneui.common.internal.semblurinfo.ColorCurvePreset
import androidx.appcompat.util.SeslMisc
import androidx.core.oneui.common.internal.semblurinfo.SemBlurInfoState
import androidx.core.oneui.graphics.drawable.SeslStrokeDrawable
import androidx.core.oneui.util.SeslFloatingStrokeUtils
import androidx.core.view.SemBlurCompat
import functions.AlphaListener
import app.menu.divider.BlurPolicyFactory
import quatavik.AnimationEndListener
import com.sec.android.app.camera.R
import style.BlurElevationPolicy
import kotlin.math.roundToInt

class BlurFloatingView(context: Context) : ViewGroup(context), BlurSupportable {
    var backgroundRes: Int = 0
    var lightTheme: Boolean? = null
    private var blurMode: Int = 2
    var blurInfo: SemBlurInfoState? = null
    var animator: ValueAnimator? = null
    @VisibleForTesting
    internal val fillView: View = View(context)
    internal var alphaUpdateListener: AlphaListener? = null
    private val blurElevationPolicy = lazy(BlurPolicyFactory(context, 2))
    /**
     * Logical alpha returned by getAlpha and read by dispatchDraw; animateAlpha starts its fade
     * from this value.
     */
    private var fillAlpha = 1.0f

    init {
        clipChildren = false
        clipToPadding = false
        addView(fillView)
        // The first call always applies a background, because lightTheme starts as null and so
        // never equals the theme read from the context.
        updateBackground(context)
        setFillElevation(resources.getDimension(R.dimen.sesl_floating_toolbar_projection_background_elevation))
    }

    private fun getBlurElevationPolicy(): BlurElevationPolicy = blurElevationPolicy.value

    fun animateAlpha(
        targetAlpha: Float,
        delay: Long,
        duration: Long,
        interpolator: TimeInterpolator,
        listener: AlphaListener?
    ) {
        // Stops any running fade first so two animators never write alpha at once.
        cancelAnimation()
        // Starts at the current fillAlpha, so a fade interrupted at 0.4 resumes from 0.4 instead
        // of jumping; each frame goes through the setAlpha override.
        val animator = ValueAnimator.ofFloat(fillAlpha, targetAlpha).apply {
            startDelay = delay
            this.duration = duration
            this.interpolator = interpolator
            addUpdateListener { this@BlurFloatingView.alpha = it.animatedValue as Float }
            addListener(AnimationEndListener(this@BlurFloatingView, listener))
        }
        animator.start()
        this@BlurFloatingView.animator = animator
    }

    override fun applyBlurInfo(context: Context): Boolean {
        // Blur strength follows fillView's elevation, so an elevation change only shows after blur
        // is applied again.
        return applyBlurInfo(
            getBlurElevationPolicy().resolveCurveParameter(
                getFillElevation(),
                context
            )
        )
    }

    fun updateBackground(context: Context): Boolean {
        val backgroundRes = OpenThemeResourceDrawableRes(
            ThemeResourceDrawableRes(
                R.drawable.sesl_floating_appbar_round_background_light,
                R.drawable.sesl_floating_appbar_round_background_dark
            ),
            ThemeResourceDrawableRes(
                R.drawable.sesl_floating_appbar_round_background_for_theme,
                R.drawable.sesl_floating_appbar_round_background_dark_for_theme
            )
        ).getResource(context)
        val lightTheme = SeslMisc.isLightTheme(context)
        // Returns false and leaves the view untouched when neither the chosen drawable nor the
        // theme changed since the last call.
        if (backgroundRes == this.backgroundRes && lightTheme == this.lightTheme) {
            return false
        }
        this.backgroundRes = backgroundRes
        this.lightTheme = lightTheme
        fillView.background = getResources().getDrawable(backgroundRes, context.getTheme())
        SeslFloatingStrokeUtils.applyFloatingViewStroke(
            fillView,
            context,
            getResources().getDimension(R.dimen.sesl_projection_bg_radius),
            lightTheme
        )
        return true
    }

    fun cancelAnimation() {
        animator?.cancel()
    }

    override fun clearBlurInfo(context: Context) {
        blurInfo?.clearBlurInfo(fillView)
        blurInfo = null
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Full opacity draws directly and zero draws nothing; only partial alpha pays for an
        // offscreen layer.
        if (fillAlpha >= 1f) {
            super.dispatchDraw(canvas)
            return
        }
        if (fillAlpha <= 0f) {
            return
        }
        // The layer is enlarged so that the elevation shadow is faded as well.
        val extra = fillView.getElevation() * 3f
        // Example: elevation 8 gives an extra margin of 24, so the layer spans -24 to width + 24,
        // and fillAlpha 0.3 becomes 0.3 * 255 = 76.5, rounded to 77.
        val saveCount = canvas.saveLayerAlpha(-extra, -extra, width.toFloat() + extra, height.toFloat() + extra, (fillAlpha * 255).roundToInt())
        super.dispatchDraw(canvas)
        canvas.restoreToCount(saveCount)
    }

    override fun getAlpha(): Float {
        return fillAlpha
    }

    // The view itself stays opaque unless fully hidden; partial alpha is applied in dispatchDraw.
    override fun setAlpha(value: Float) {
        if (fillAlpha == value) return
        fillAlpha = value
        // For example setAlpha(0.3f) keeps the View alpha at 1 and leaves the 0.3 to the layer in
        // dispatchDraw, while 0 sets the View alpha to 0 as well.
        super.setAlpha(if (value <= 0f) 0f else 1f)
        invalidate()
    }

    override val blurTargetView: View
        get() = fillView

    override val isBlurApplied: Boolean
        get() = blurInfo != null

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        fillView.layout(0, 0, width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        fillView.layout(0, 0, w, h)
    }

    /**
     * Mutates the background so drawables sharing its constant state keep their radius; drawables
     * of other types are skipped.
     */
    internal fun setBackgroundRadius(radius: Float) {
        (fillView.background?.mutate() as? GradientDrawable)?.cornerRadius = radius
        (fillView.foreground as? SeslStrokeDrawable)?.setStrokeCornerRadius(radius)
    }

    override fun setBlurMode(mode: Int) {
        blurMode = mode
        applyBlurInfo(context)
    }

    override fun applyBlurInfo(curveParameter: SemBlurCompat.CurveParameter): Boolean {
        val context = getContext()
        val radius = getContext().getResources().getDimension(R.dimen.sesl_projection_bg_radius)
        val builder = BlurInfoState.generateFloatingComponentBlurInfoStateBuilder(context, blurMode)
        // The current background is handed to the builder as the non-blur background, mutated
        // first so changes to it stay local to this view.
        fillView.background?.mutate()?.let { builder.nonBlurBackground(it) }
        builder.cornerRadius(radius)
        val state = builder.colorCurvePreset(ColorCurvePreset(curveParameter)).build()
        // The previous state is removed before applying, so a failed apply leaves no blur and
        // blurInfo null.
        clearBlurInfo(getContext())
        val applied = state.applyBlurInfo(fillView)
        blurInfo = if (applied) state else null
        return applied
    }

    internal fun getFillBackground(): Drawable? {
        return fillView.background
    }

    internal fun getFillElevation(): Float {
        return fillView.elevation
    }

    internal fun setFillElevation(value: Float) {
        fillView.elevation = value
    }
}
