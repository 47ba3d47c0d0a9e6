package app.scanfile

import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import app.camera.settings.SettingsChangeListener
import app.camera.portrait.BokehGuideView
import app.camera.portrait.FaceGuideAnimListener
import app.camera.portrait.FaceGuideAnimatorListener
import app.camera.zoom.RunState
import app.processing.PreviewOverlayController
import scan.processing.ProcessorInfo

import com.sec.android.app.camera.R
import com.sec.android.app.camera.layer.previewoverlay.MultiAfView
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessState
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep
import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListView

import java.util.function.Consumer

/**
 * One Consumer whose action is picked by kind. Target and flag are fixed at construction and value
 * arrives per call. Each branch casts target and value to its own types, so a mismatched pair
 * fails with ClassCastException.
 */
class ActionConsumer(
    kind: Int,
    target: Any?,
    flag: Boolean
) : Consumer<Any?> {

    @JvmField val kind = kind
    @JvmField val target = target
    @JvmField val flag = flag

    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                val state = target as ProcessStep?
                val map = value as MutableMap<ProcessStep?, ProcessorInfo?>
                // A missing entry, including one for a null step, gets a fresh ProcessorInfo. The
                // put below stores it, so the map always holds an entry for this step afterwards.
                var info = map.get(state)
                if (info == null) {
                    info = ProcessorInfo(state)
                }
                info.setProcessState(
                    if (flag) ProcessState.SUCCEED
                    else ProcessState.FAILED
                )
                map.put(state, info)
                return
            }
            1 -> {
                val overlay = target as PreviewOverlayController
                val view = value as View
                val animator = overlay.getOverlayAnimator()
                // The view is attached whether or not flag is set. Flag only decides whether the
                // animator is started.
                animator?.attach(view)
                if (flag) {
                    val anim = overlay.getOverlayAnimator()
                    // An animator that is already running is left alone, so repeated calls do not
                    // restart it.
                    if (anim != null && anim.state != RunState.RUNNING) {
                        anim.start()
                        return
                    }
                    return
                }
                return
            }
            2 -> {
                val rect = target as Rect?
                val frameView = value as MultiAfView
                val emptyRect = PreviewOverlayLayerView.emptyRect
                // Hide every frame before laying them out for the new area
                var row = 0
                while (row < frameView.normalRows) {
                    var col = 0
                    while (col < frameView.normalColumns) {
                        // Frames are stored row by row. With 3 columns, row 1 column 2 is index 5.
                        val idx = frameView.normalColumns * row + col
                        val v = frameView.frameViews.get(idx)
                        v.setVisibility(View.INVISIBLE)
                        col++
                    }
                    row++
                }
                frameView.layoutFrames(rect)
                // Alpha is forced fully opaque whatever value it held before.
                frameView.setAlpha(1.0f)
                // 0 and 8 are View.VISIBLE and View.GONE.
                val visibility = if (flag) 0 else 8
                frameView.setVisibility(visibility)
                return
            }
            3 -> {
                val newState = target as MutableMap<Any?, Any?>?
                val listener = value as SettingsChangeListener
                listener.onSettingsChanged(
                    newState,
                    flag
                )
                return
            }
            4 -> {
                MoreGridListView.updateBadges(target as MoreGridListView?, flag, value as View?)
                return
            }
            else -> {
                val bokeh = target as BokehGuideView
                val guideView = value as ImageView
                val yellowColor = bokeh.bokehGuideCircleYellowColor
                val grayColor = bokeh.bokehGuideCircleColor
                // All three animators are cancelled before a new set is built, so no two sets
                // drive the guide view at the same time.
                BokehGuideView.cancelAnimator(bokeh.guideAnimator)
                BokehGuideView.cancelAnimator(bokeh.nightAnimator)
                BokehGuideView.cancelAnimator(bokeh.effectAnimator)
                guideView.setVisibility(View.VISIBLE)
                if (flag) {
                    val faceGuide = bokeh.getFaceGuideView()
                    if (faceGuide != null) {
                        val scaleX = faceGuide.getScaleX()
                        // With flag set, the scale drops 5% while the colour goes from gray to
                        // yellow, then returns to 1.0. For example, scaleX 1.0 goes 1.0 → 0.95,
                        // then 0.95 → 1.0.
                        val scaleDown = bokeh.createGuideAnimator(
                            scaleX, scaleX * 0.95f,
                            bokeh.getContext().getResources()
                                .getInteger(R.integer.animation_duration_portrait_pet_detect).toLong()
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
                        val scaleBack = bokeh.createGuideAnimator(
                            bokeh.getFaceGuideView().getScaleX() * 0.95f, 1.0f,
                            bokeh.getContext().getResources()
                                .getInteger(R.integer.animation_duration_portrait_pet_detect).toLong()
                        )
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
                        val scaled = scaleX * 0.98f
                        // With flag clear, the scale dips to 98% and comes back, then dips again
                        // with the gray-to-yellow colour, then grows 10% while fading out. For
                        // example, scaleX 1.0 goes 1.0 → 0.98 → 1.0, then 1.0 → 0.98, then 0.98 →
                        // 1.078.
                        val growTween = bokeh.createGuideAnimator(
                            scaleX, scaled,
                            bokeh.getContext().getResources()
                                .getInteger(R.integer.animation_duration_portrait_face_detect).toLong()
                        )
                        // One reverse repeat makes this tween run out and back, taking twice its
                        // duration and ending at the starting scale.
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
                        val shrink = bokeh.createGuideAnimator(
                            scaleX, scaled,
                            bokeh.getContext().getResources()
                                .getInteger(R.integer.animation_duration_portrait_face_detect).toLong()
                        )
                        // Nothing has started yet, so this reads the same scaleX as above, and
                        // nextScale equals scaled.
                        val nextScale = bokeh.getFaceGuideView().getScaleX() * 0.98f
                        val fadeOut = bokeh.createGuideAnimator(
                            nextScale, nextScale * 1.1f,
                            bokeh.getContext().getResources()
                                .getInteger(R.integer.animation_duration_portrait_face_detect_hide).toLong()
                        )
                        // fadeOut and alphaTween share the same start delay, so the growth and the
                        // fade begin together.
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
                return
            }
        }
    }
}
