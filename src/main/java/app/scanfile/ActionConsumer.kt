/*
 * Replays a settings change or drives the bokeh face guide's detection animation, chosen by the
 * kind given at construction, each time accept receives a value. Kind 3 forwards the target map
 * and flag to the SettingsChangeListener it receives. Every other kind treats target as a
 * BokehGuideView and the received value as the guide ImageView. The bokeh path stops the view's
 * three animator fields, shows the guide, and, when a face guide view exists, stores a new
 * AnimatorSet in nightAnimator (flag true) or effectAnimator (flag false) so later calls can
 * cancel it.
 */
package app.scanfile

import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import app.camera.settings.SettingsChangeListener
import app.camera.portrait.BokehGuideView
import app.camera.portrait.FaceGuideAnimListener
import app.camera.portrait.FaceGuideAnimatorListener

import com.sec.android.app.camera.R

import java.util.function.Consumer

class ActionConsumer(
    kind: Int,
    target: Any?,
    flag: Boolean
) : Consumer<Any?> {

    /**
     * These are fixed at construction, and accept dispatches on them on every call, so one
     * instance replays the same action each time it is invoked.
     */
    @JvmField val kind = kind
    @JvmField val target = target
    @JvmField val flag = flag

    override fun accept(value: Any?) {
        when (kind) {
            3 -> {
                // A null map is passed to the listener as it is, and the flag goes along
                // unchanged.
                val newState = target as MutableMap<Any?, Any?>?
                val listener = value as SettingsChangeListener
                listener.onSettingsChanged(
                    newState,
                    flag
                )
                return
            }
            else -> {
                // Any kind other than 3 lands here, so target must be a BokehGuideView and value
                // an ImageView, or these casts throw ClassCastException.
                val bokeh = target as BokehGuideView
                val guideView = value as ImageView
                val yellowColor = bokeh.bokehGuideCircleYellowColor
                val grayColor = bokeh.bokehGuideCircleColor
                // Cancelling all three first keeps an earlier sequence from running alongside the
                // new one, since both branches below reuse these fields.
                BokehGuideView.cancelAnimator(bokeh.guideAnimator)
                BokehGuideView.cancelAnimator(bokeh.nightAnimator)
                BokehGuideView.cancelAnimator(bokeh.effectAnimator)
                // The guide is made visible even when no face guide view exists and nothing is
                // animated.
                guideView.setVisibility(View.VISIBLE)
                if (flag) {
                    val faceGuide = bokeh.getFaceGuideView()
                    if (faceGuide != null) {
                        val scaleX = faceGuide.getScaleX()
                        // With a scaleX of 1.0, this dips the scale to 0.95 while the color runs
                        // from gray to yellow, and then scaleBack returns it to 1.0.
                        val scaleDown = bokeh.createGuideAnimator(
                            scaleX, scaleX * 0.95f,
                            bokeh.getContext().getResources()
                                .getInteger(R.integer.animation_duration_portrait_pet_detect)
                        )
                        val colorAnimator = ValueAnimator.ofObject(
                            ArgbEvaluator(), grayColor, yellowColor
                        )
                        colorAnimator.setDuration(
                            bokeh.getResources()
                                .getInteger(R.integer.animation_duration_portrait_pet_detect).toLong()
                        )
                        colorAnimator.setInterpolator(LinearInterpolator())
                        colorAnimator.addUpdateListener(FaceGuideAnimListener(bokeh, 2))
                        // scaleX is read again while the set is being built, before any tween has
                        // run, so this start value equals scaleDown's end value.
                        val scaleBack = bokeh.createGuideAnimator(
                            bokeh.getFaceGuideView().getScaleX() * 0.95f, 1.0f,
                            bokeh.getContext().getResources()
                                .getInteger(R.integer.animation_duration_portrait_pet_detect)
                        )
                        // The set is stored on the view so the next accept can stop it through
                        // cancelAnimator.
                        bokeh.nightAnimator = AnimatorSet()
                        bokeh.nightAnimator.play(scaleDown).with(colorAnimator).before(scaleBack)
                        bokeh.nightAnimator.play(scaleBack)
                        bokeh.nightAnimator.start()
                        bokeh.nightAnimator.addListener(
                            FaceGuideAnimatorListener(bokeh, 1)
                        )
                    }
                } else {
                    val faceGuide = bokeh.getFaceGuideView()
                    if (faceGuide != null) {
                        val scaleX = faceGuide.getScaleX()
                        // With a scaleX of 1.0 this gives 0.98, and growTween repeats once in
                        // reverse, so it runs 1.0 to 0.98 and back to 1.0 over two face-detect
                        // durations.
                        val scaled = scaleX * 0.98f
                        val growTween = bokeh.createGuideAnimator(
                            scaleX, scaled,
                            bokeh.getContext().getResources()
                                .getInteger(R.integer.animation_duration_portrait_face_detect)
                        )
                        growTween.setRepeatCount(1)
                        growTween.setRepeatMode(ValueAnimator.REVERSE)
                        val colorAnim = ValueAnimator.ofObject(
                            ArgbEvaluator(), grayColor, yellowColor
                        )
                        colorAnim.setDuration(
                            bokeh.getResources()
                                .getInteger(R.integer.animation_duration_portrait_face_detect).toLong()
                        )
                        colorAnim.setInterpolator(LinearInterpolator())
                        colorAnim.addUpdateListener(FaceGuideAnimListener(bokeh, 0))
                        // This is a second dip to 0.98, played together with the gray-to-yellow
                        // color tween once the two-way pulse has finished.
                        val shrink = bokeh.createGuideAnimator(
                            scaleX, scaled,
                            bokeh.getContext().getResources()
                                .getInteger(R.integer.animation_duration_portrait_face_detect)
                        )
                        // This uses the scale read at build time, so with a scaleX of 1.0 the last
                        // tween runs from 0.98 to 1.078, starting where shrink ends.
                        val nextScale = bokeh.getFaceGuideView().getScaleX() * 0.98f
                        val fadeOut = bokeh.createGuideAnimator(
                            nextScale, nextScale * 1.1f,
                            bokeh.getContext().getResources()
                                .getInteger(R.integer.animation_duration_portrait_face_detect_hide)
                        )
                        // fadeOut and alphaTween share the same start delay, so the guide grows
                        // and turns transparent together after shrink.
                        fadeOut.setStartDelay(
                            bokeh.getResources()
                                .getInteger(R.integer.animation_duration_portrait_scale_start_delay).toLong()
                        )
                        val alphaTween = ValueAnimator.ofFloat(1.0f, 0.0f)
                        alphaTween.setDuration(
                            bokeh.getContext().getResources()
                                .getInteger(R.integer.animation_duration_portrait_face_guide_alpha).toLong()
                        )
                        alphaTween.setStartDelay(
                            bokeh.getResources()
                                .getInteger(R.integer.animation_duration_portrait_scale_start_delay).toLong()
                        )
                        alphaTween.addUpdateListener(FaceGuideAnimListener(bokeh, 1))
                        bokeh.effectAnimator = AnimatorSet()
                        // The sequence is growTween, then shrink with colorAnim, then fadeOut with
                        // alphaTween.
                        bokeh.effectAnimator.play(growTween).before(shrink)
                        bokeh.effectAnimator.play(shrink).with(colorAnim).before(fadeOut)
                        bokeh.effectAnimator.play(fadeOut).with(alphaTween)
                        bokeh.effectAnimator.start()
                        bokeh.effectAnimator.addListener(
                            FaceGuideAnimatorListener(bokeh, 0)
                        )
                        return
                    }
                    return
                }
                // This is reached on the flag-true path whether or not a face guide view existed.
                return
            }
        }
    }
}
