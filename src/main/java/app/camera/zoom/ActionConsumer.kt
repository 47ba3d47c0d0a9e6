package app.camera.zoom

import feature.FeatureChecker
import android.animation.ValueAnimator
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import app.camera.assist.CameraLayerListener
import app.camera.control.PreviewLifecycleListener
import app.camera.control.RecorderInfoListener
import app.camera.control.StartStopListener
import app.camera.control.Stoppable
import app.feature2.CameraFeature
import app.feature2.CameraConfigKey
import app.popup2.PopupPresenter
import app.camera.settings.ViewVisibilityEvents
import app.camera.touch.ViewVisibilityManager
import app.common.util.GestureHandler
import app.dralatia.DralaTiaDialer
import app.dralatia.SliderListener
import app.dralatia.ValueChangeListener
import welnelin.WelneLinController
import scan.processing.FileInfo2
import com.sec.android.app.camera.Camera
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager
import com.sec.android.app.camera.layer.menu.MenuLayerView
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView
import com.sec.android.app.camera.shootingmode.SceneHolder
import com.sec.android.app.camera.shootingmode.common.welnelin.WelneLinView
import com.sec.android.app.camera.widget.dialer.Dialer
import java.io.File
import java.util.Optional
import java.util.function.Consumer

/**
 * Runs the action chosen by kind. Each kind casts the argument to its own type, and any other type
 * throws ClassCastException. There are no kinds 2 and 17 (the extra preview surface clear and the
 * popup show): nothing built them, and they read members declared nowhere
 * (shootingmode.EnhancedShootingModeProvider, PopupPresenter's camera context and popup state).
 * Kinds 25 and 28 reach the preview rotate listener that PreviewAnimationLayerView holds (the
 * program's layer PreviewOverlayLayerPresenter) through its own interface, not the other
 * version's app.camera.previewoverlay presenter.
 */
class ActionConsumer : Consumer<Any?> {
    val kind: Int

    // Ignores the argument and always selects mode 20.
    constructor(kind: Int) {
        this.kind = 20
    }

    /**
     * The tag only tells this overload apart from the single-Int one, which always stores 20.
     */
    constructor(kind: Int, @Suppress("UNUSED_PARAMETER") tag: Byte) {
        this.kind = kind
    }

    /**
     * Only kind is kept; recorder is not stored.
     */
    constructor(recorder: Any, kind: Int) {
        this.kind = kind
    }

    override fun accept(t: Any?) {
        when (kind) {
            0 -> {
                val view = t as View
                view.invalidate()
            }
            1 -> (t as Stoppable).stop()
            3 -> (t as RecorderInfoListener).onSessionEnd()
            // A null token removes every pending callback and message on the Handler.
            4 -> (t as Handler).removeCallbacksAndMessages(null as Any?)
            5 -> (t as Handler).removeCallbacksAndMessages(null as Any?)
            6 -> (t as WindowInsetsController).show(WindowInsets.Type.navigationBars())
            7 -> (t as WindowInsetsController).hide(WindowInsets.Type.navigationBars())
            8 -> {
                val path = (t as FileInfo2).path
                val file = File(path)
                // A missing file is skipped, and the result of delete is ignored.
                if (file.exists()) file.delete()
            }
            9 -> (t as MutableMap<*, *>).clear()
            10 -> {
                val path = (t as FileInfo2).path
                val file = File(path)
                if (file.exists()) file.delete()
            }
            11 -> (t as StartStopListener).onStart()
            12 -> {
                val controller = t as WelneLinController
                controller.presenter.hideFlash(true)
                // isFlashOn is cleared only after the flash has been hidden.
                controller.isFlashOn = false
            }
            13 -> (t as StartStopListener).onStop()
            14 -> {
                val controller = t as WelneLinController
                val presenter = controller.presenter
                val camera = presenter.cameraContext as Camera
                val viewVisibilityEventManager = camera.layerManager.viewVisibilityEventManager
                (viewVisibilityEventManager as ViewVisibilityManager)
                    .updateVisibility(ViewVisibilityEvents.SHOOTING_MODE_NIGHT_SCREEN_FLASH, true)
                // The key screen and menu are hidden before the flash is shown, and isFlashOn is
                // set only after showFlash.
                camera.layerManager.setKeyScreenLayerVisibility(false)
                (camera.layerManager.menuLayerManager as MenuLayerView).hideMenuLayer()
                // Scale is 0.8 when circle screen flash is supported, otherwise 1. The
                // transparency feature value is a percentage, so 70 becomes 0.7.
                val scale = if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_NIGHT_CIRCLE_SCREEN_FLASH)) 0.8f else 1.0f
                val transparency = FeatureChecker.getInt(CameraConfigKey.NIGHT_SCREEN_FLASH_TRANSPARENCY) / 100.0f
                (presenter.flashView as WelneLinView).showFlash(transparency, scale)
                controller.isFlashOn = true
            }
            15 -> (t as PreviewLifecycleListener).onResumed()
            16 -> {
                val presenter = t as PopupPresenter
                val camera = presenter.cameraContext as Camera
                // The key screen is restored before isShowing is cleared.
                camera.layerManager.keyScreenLayerManager.setKeyScreenMode(1)
                camera.layerManager.keyScreenLayerManager.showKeyScreen()
                presenter.popupState.isShowing = false
            }
            18 -> (t as PreviewLifecycleListener).onPaused()
            19 -> {
                val dialer: Dialer = t as DralaTiaDialer
                dialer.dialerCenterBar.visibility = View.VISIBLE
            }
            20 -> (t as SliderListener).onSliderStop()
            21 -> t as ValueChangeListener
            22 -> t as ValueChangeListener
            23 -> (t as GestureHandler).reset()
            24 -> (t as ValueAnimator).cancel()
            // The preview overlay presenter re-sizes its guide lines to the preview rect when
            // the preview rotation ends.
            25 -> (t as PreviewAnimationLayerManager.PreviewRotateAnimationListener).onPreviewRotateAnimationEnded()
            26 -> (t as CameraLayerListener).onLayerShown()
            27 -> (t as CameraLayerListener).onLayerHidden()
            // ... and hides them while it rotates.
            28 -> (t as PreviewAnimationLayerManager.PreviewRotateAnimationListener).onPreviewRotateAnimationStarted()
        else -> {
                // This branch handles every kind not listed above, including negative ones.
                val scene = t as SceneHolder
                val camera = scene.scene.camera
                val previewOverlayLayerManager = camera.layerManager.previewOverlayLayerManager
                val decorView: View = camera.window.decorView
                (previewOverlayLayerManager as PreviewOverlayLayerView).applyBlurVisibility(decorView, true)
                (camera.layerManager.previewAnimationLayerManager as PreviewAnimationLayerView)
                    .shootingModeController = null
            }
        }
    }
}
