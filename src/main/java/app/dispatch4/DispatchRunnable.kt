/*
 * Runs one of several deferred UI actions, chosen by the integer kind and carried out on target
 * with argument, so that a single Runnable class can be posted to a handler or view for many
 * unrelated callers. Each branch casts target and argument to the types it needs, so a mismatched
 * pair throws ClassCastException when run() executes, not when the runnable is built. Any kind
 * without its own branch, including an unknown number, falls through to the glow branch at the
 * end. The class holds no state beyond its three constructor values.
 */
package app.dispatch4

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import app.animation.AnimatorDispatchListener
import app.camera.handler.CameraEventManager
import app.camera.settings.SettingKey
import app.camera.settings2.CameraSettings
import app.interpolator.PresetPathInterpolator
import app.processing.BlendMode2
import app.processing.ProcessingLightConfig
import app.scan.crop.LayoutChangeHandler
import app.settings.WatermarkSettingsFragment
import app.settings.WidgetCustomFragment
import app.settings.WidgetWatermarkFragment
import app.timer.BleCallbackHandler
import com.samsung.android.sesl.widget.AIPresenceView
import com.sec.android.app.camera.R
import com.sec.android.app.camera.scanner.multi.ui.ScanFlattenEffectView
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentView
import elrelia.save.NudgeController

/**
 * Runnable that performs one of several deferred actions, selected by [kind],
 * on [target] with [argument].
 */
class DispatchRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {
    /**
     * Each branch reads only kind, target and argument, so the same instance gives the same action
     * each time it is run.
     */
    override fun run() {
        when (this.kind) {
            4 -> {
                // Here the argument is the view the overlay is aligned to, and it may be null.
                val scanFlattenEffectView = this.target as ScanFlattenEffectView
                val view = this.argument as View?
                scanFlattenEffectView.alignOverlayTo(view)
                val lottieAnimationView = scanFlattenEffectView.lottieView
                // Old listeners are removed before a new one is added, so running this again does
                // not leave several listeners on the Lottie view.
                lottieAnimationView.removeAllAnimatorListeners()
                val container = scanFlattenEffectView.container
                // The container is made fully transparent before it becomes VISIBLE, so the fade
                // to 1.0 on the later line starts from nothing rather than from its last alpha.
                container.alpha = 0.0f
                container.visibility = View.VISIBLE
                lottieAnimationView.setAnimation(R.raw.lottie_camera_scan_edit_flatten_grid)
                // The listener is built with the effect view and kind 15, so animation events are
                // routed back through the same dispatch pattern.
                lottieAnimationView.addAnimatorListener(AnimatorDispatchListener(scanFlattenEffectView, 15))
                lottieAnimationView.playAnimation()
                container.animate().alpha(1.0f).setDuration(200L).setInterpolator(scanFlattenEffectView.interpolator).start()
                // The light effect is created once, on first use, and reused on later runs. With a
                // null view, no effect starts.
                if (view != null) {
                    if (scanFlattenEffectView.processingEffect == null) {
                        // The default light config is changed to premultiplied blending with a
                        // domain delta ratio of 0.5 before it is passed to the new effect.
                        val lightConfig = ProcessingLightConfig.DEFAULT
                        lightConfig.blendMode = BlendMode2.PREMULT
                        lightConfig.domainDeltaRatio = 0.5f
                        scanFlattenEffectView.processingEffect = CameraEventManager(view, lightConfig)
                    }
                    scanFlattenEffectView.processingEffect.startEffect()
                }
            }
            5 -> {
                val nudgeController = this.target as NudgeController
                val guideView = this.argument as View
                val host = nudgeController.host
                val nudgeButton = nudgeController.nudgeButton
                // This exits early if the nudge has already been handled or if either view is not
                // VISIBLE. Once nudgeShown is set, the check never runs again.
                if (nudgeController.nudgeShown || nudgeButton.getVisibility() != View.VISIBLE || guideView.getVisibility() != View.VISIBLE) {
                    return
                }
                // Both rectangles come from the host's getViewRect, so they share one coordinate
                // space and can be compared.
                val rect = host.getViewRect(guideView)
                val viewRect = host.getViewRect(nudgeButton)
                // The button's rectangle grows vertically by the overlap margin on each side; with
                // a margin of 8 and a button spanning 100 to 140, the test uses 92 to 148.
                val dimensionPixelSize = nudgeButton.getResources().getDimensionPixelSize(R.dimen.scan_page_nudge_guide_original_button_overlap_margin)
                viewRect.top -= dimensionPixelSize
                viewRect.bottom += dimensionPixelSize
                // The guide is hidden only when it overlaps the widened button area; with no
                // overlap, nudgeShown stays false and a later run checks again.
                if (Rect.intersects(rect, viewRect)) {
                    nudgeController.nudgeShown = true
                    // GONE, so the guide view no longer takes up layout space.
                    guideView.setVisibility(View.GONE)
                }
            }
            13 -> {
                val bleCallbackHandler = this.target as BleCallbackHandler
                val str = this.argument as String?
                val tiltaWirelessControllerManager = bleCallbackHandler.manager
                (tiltaWirelessControllerManager.cameraSettings as CameraSettings).setSettingValue(SettingKey.TILTA_WIRELESS_CONTROLLER_INDICATOR, 0)
                // The failure reason is logged only while a menu presenter is present.
                if (tiltaWirelessControllerManager.menuPresenter != null) {
                    Log.e("TiltaWirelessControllerMenuPresenter", "onBleConnectionFailed : $str")
                }
            }
            19 -> {
                val multiPreviewThumbnailRefresh = this.target as app.accessibility.delegate.ThumbnailItem
                // A null bitmap is allowed here and is stored as the thumbnail.
                multiPreviewThumbnailRefresh.thumbnail = this.argument as Bitmap?
            }
            20 -> {
                val watermarkSettingsFragment = this.target as WatermarkSettingsFragment
                val editText = this.argument as EditText
                (watermarkSettingsFragment.getActivity()!!.getSystemService("input_method") as InputMethodManager).showSoftInput(editText, 1)
            }
            21 -> {
                val customFragment = this.target as WidgetCustomFragment
                val editText = this.argument as EditText
                (customFragment.requireActivity().getSystemService("input_method") as InputMethodManager).showSoftInput(editText, 1)
            }
            22 -> {
                val widgetWatermarkFragment = this.target as WidgetWatermarkFragment
                val editText = this.argument as EditText
                (widgetWatermarkFragment.getActivity()!!.getSystemService("input_method") as InputMethodManager).showSoftInput(editText, 1)
            }
            24 -> {
                // The target must be a Context; a duration of 1 gives a long toast.
                Toast.makeText(this.target as Context, this.argument as String?, 1).show()
            }
            25 -> {
                (this.target as View).animate().withLayer().scaleX(1.0f).scaleY(1.0f).setDuration((this.argument as Context).getResources().getInteger(R.integer.animation_duration_default_bounce_second_scale).toLong()).setInterpolator(PresetPathInterpolator(0.4f, 0.6f, 0.0f, 1.6f))
            }
            26 -> {
                (this.target as TextView).setText(this.argument as String?)
            }
            else -> {
                val layoutChangeHandler = this.target as LayoutChangeHandler
                val aiPresenceView = this.argument as AIPresenceView
                // The glow plays only when the presence view is VISIBLE at the time this runs.
                if (aiPresenceView.getVisibility() == View.VISIBLE) {
                    val intelligentView = layoutChangeHandler.host as IntelligentView
                    intelligentView.playGlowEffect(aiPresenceView)
                }
            }
        }
    }
}
