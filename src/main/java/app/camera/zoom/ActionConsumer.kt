package app.camera.zoom

import android.animation.ValueAnimator
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import app.camera.control.PreviewLifecycleListener
import app.camera.control.RecorderInfoListener
import app.camera.control.StartStopListener
import app.camera.control.Stoppable
import app.common.util.GestureHandler
import app.dralatia.DralaTiaDialer
import app.dralatia.SliderListener
import app.dralatia.ValueChangeListener
import com.sec.android.app.camera.shootingmode.common.welnelin.WelneLinController
import scan.processing.FileInfo2
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager
import com.sec.android.app.camera.widget.dialer.Dialer
import java.io.File
import java.util.Optional
import java.util.function.Consumer

/**
 * Runs the action chosen by kind. Each kind casts the argument to its own type, and any other type
 * throws ClassCastException; a kind not listed does nothing. There are no kinds 2, 16, 17, 26, 27
 * and 29 (the extra preview surface clear, the popup hide and show, the layer shown/hidden calls and
 * the blur on a mode change): only the other version's capture controller and the unbuilt
 * app.preview.animation listeners built them, and they read members declared nowhere
 * (shootingmode.EnhancedShootingModeProvider, PopupPresenter's camera context and popup state,
 * CameraLayerListener.onLayerShown, SceneHolder's camera, PreviewOverlayLayerView.applyBlurVisibility).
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
            // The night screen flash's hide: the controller tells its presenter to hide the flash,
            // then clears its started flag.
            12 -> (t as WelneLinController).onWelneLinStopped()
            13 -> (t as StartStopListener).onStop()
            // The night screen flash's show: the presenter hides the key screen and shows the
            // flash, then the controller sets its started flag.
            14 -> (t as WelneLinController).onWelneLinStarted()
            15 -> (t as PreviewLifecycleListener).onResumed()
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
            // ... and hides them while it rotates.
            28 -> (t as PreviewAnimationLayerManager.PreviewRotateAnimationListener).onPreviewRotateAnimationStarted()
        }
    }
}
