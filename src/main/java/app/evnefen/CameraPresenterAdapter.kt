/*
 * Routes callbacks from the pro shooting screens to the presenter or view object held in target.
 * Methods that check mode treat 4 as the video path, reaching a ProVideoPresenter through a
 * ProVideoView, and every other value as the photo path, reaching a ProPresenter through a
 * ProModeView. The override callbacks ignore mode and cast target straight to ProPresenter. Most
 * work goes through the Camera's layer manager view to hide popups, toggle screen elements and
 * register back listeners. target is the only shared state, and it must hold an object of the
 * expected type before any call, because every method casts it unchecked.
 */
package app.evnefen

import com.sec.android.app.camera.engine.CommonEngine
import android.util.Log
import app.camera.control.FocusLockState
import app.feature2.CameraFeature
import feature.FeatureChecker
import app.camera.settings.LayerType
import com.sec.android.app.camera.interfaces.PopupLayerManager
import app.camera.settings.ScreenElement
import app.camera.settings.TipType
import app.camera.touch.BackInvokedCallbackManager
import app.camera.touch.ViewVisibilityManager
import camera.pro.ProControlListener
import camera.pro.ProModeView
import camera.pro.ProPresenter
import camera.pro.ProVideoPresenter
import camera.pro.ProVideoView
import com.sec.android.app.camera.Camera
import com.sec.android.app.camera.layer.popup.PopupLayerView
import lens.ViewHolderCallback

/**
 * Multi-purpose handler whose behaviour depends on [mode] and on the type of [target].
 */
class CameraPresenterAdapter : ProControlListener, ViewHolderCallback {

    // 4 selects the video view branch; any other value selects the mode view branch
    @JvmField
    val mode: Int

    /**
     * Mutable so the no-argument constructor can leave it null and a caller can assign it later;
     * any method call while it is null fails at the cast.
     */
    @JvmField
    var target: Any? = null

    constructor() {
        // 7 is not 4, so the mode-dependent methods on an instance built this way take the
        // ProModeView path.
        mode = 7
    }

    /**
     * The type target must have depends on the method called. The mode-dependent methods expect
     * ProModeView, or ProVideoView when mode is 4. Other methods cast target directly to
     * ProPresenter.
     */
    constructor(target: Any?, mode: Int) {
        this.mode = mode
        this.target = target
    }

    /**
     * Only state 3 triggers a refresh of the lens controller's listener; every other state is
     * ignored.
     */
    override fun onRestoreRequested(state: Int) {
        val controller = (target as ProPresenter).lensController
        if (state == 3) {
            controller.listener.refresh()
        }
    }

    /**
     * A preset is not applied while the camera is capturing; the early return leaves the AE lock
     * and current settings untouched.
     */
    fun onPresetItemClick(control: String) {
        val target = this.target
        if (this.mode != 4) {
            val presenter = (target as ProModeView).presenter as ProPresenter
            if ((presenter.camera as Camera).isCapturing()) {
                Log.w("ProPresenter", "onPresetItemClick : returned because capturing")
                return
            }

            val captureStateHolder = (presenter.settingsManager.engine as CommonEngine).captureStateHolder
            val state = captureStateHolder.aeAfState
            // Only the four AE-related lock states clear the lock before the preset is applied, so
            // the preset's exposure is not held by a previous AE lock; any other state keeps its
            // lock.
            if (state === FocusLockState.AE_LOCK_REQUESTED || state === FocusLockState.AE_LOCKED || state === FocusLockState.AE_AF_LOCK_REQUESTED || state === FocusLockState.AE_AF_LOCKED) {
                captureStateHolder.resetAeLock()
            }
            presenter.applyPreset(control)
        } else {
            val presenter = (target as ProVideoView).presenter as ProVideoPresenter
            presenter.applyCameraPreset(control)
        }
    }

    /**
     * Hides popups in three groups through the same popup layer: the lock and touch-lock toasts,
     * then the restriction indicators, then the quick-setting toasts.
     */
    override fun onPopupReset(value: Int) {
        val presenter = target as ProPresenter
        val camera = presenter.camera as Camera
        val tips = arrayOf(
            TipType.PRO_LOCK_TOAST,
            TipType.PRO_UNLOCK_TOAST,
            TipType.PRO_TOUCH_LOCK_TOAST
        )
        (camera.getLayerManagerView().getPopupLayerManager() as PopupLayerView).hidePopups(tips)
        val indicators = PopupLayerManager.restrictionIndicators.toTypedArray()
        (camera.getLayerManagerView().getPopupLayerManager() as PopupLayerView).hidePopups(indicators)
        // The quick-setting toasts are hidden only when lensMode is nonzero; with lensMode 0 they
        // stay as they are.
        if (presenter.lensMode != 0) {
            val toasts = PopupLayerManager.quickSettingToasts.toTypedArray()
            (camera.getLayerManagerView().getPopupLayerManager() as PopupLayerView).hidePopups(toasts)
        }
    }

    /**
     * Both branches clear the display-plus overlay; the video path then hides the clean-view and
     * lock buttons, while the photo path hides the display-plus view and the lock icon.
     */
    fun release() {
        val target = this.target
        when (this.mode) {
            4 -> {
                val video = target as ProVideoView
                video.clearDisplayPlus()
                video.hideCleanViewButton()
                video.hideLockButton()
            }
            else -> {
                val pro = target as ProModeView
                pro.clearDisplayPlus()
                pro.hideDisplayPlusView()
                pro.hideLockIcon()
            }
        }
    }

    /**
     * Shows the preset menu element and makes back navigation reach the presenter's listener for
     * the shooting mode layer.
     */
    fun showPresetMenu() {
        val target = this.target
        if (this.mode != 4) {
            val presenter = (target as ProModeView).presenter as ProPresenter
            val camera = presenter.camera as Camera
            val visibility = camera.getLayerManagerView().getViewVisibilityEventManager() as ViewVisibilityManager
            visibility.setViewVisibility(ScreenElement.SHOOTING_MODE_PRO_PRESET_MENU, true)
            val back = camera.getLayerManagerView().getBackInvokedEventManager() as BackInvokedCallbackManager
            val layerType = LayerType.SHOOTING_MODE_LAYER
            // Registration is skipped when the layer already has a listener, so opening the menu
            // twice does not register a second one.
            if (!back.layerListeners.containsKey(layerType)) {
                (camera.getLayerManagerView().getBackInvokedEventManager() as BackInvokedCallbackManager).registerListener(layerType, presenter.backInvokedListener)
            }
        } else {
            val presenter = (target as ProVideoView).presenter as ProVideoPresenter
            val exposureControl = presenter.exposureControl
            val camera = presenter.camera as Camera
            val visibility = camera.getLayerManagerView().getViewVisibilityEventManager() as ViewVisibilityManager
            visibility.setViewVisibility(ScreenElement.SHOOTING_MODE_PRO_PRESET_MENU, true)
            val back = camera.getLayerManagerView().getBackInvokedEventManager() as BackInvokedCallbackManager
            val layerType = LayerType.SHOOTING_MODE_LAYER
            if (!back.layerListeners.containsKey(layerType)) {
                (camera.getLayerManagerView().getBackInvokedEventManager() as BackInvokedCallbackManager).registerListener(layerType, presenter.backInvokedListener)
            }
            // Only the video path disables the exposure control while the menu is open; update()
            // is what applies the new enabled flag.
            exposureControl.enabled = false
            exposureControl.update()
        }
    }

    /**
     * Hides the preset creation tip and the preset menu element, then recomputes back handling for
     * the controls still on screen.
     */
    fun showPresetCreationTips() {
        val target = this.target
        if (this.mode != 4) {
            val presenter = (target as ProModeView).presenter as ProPresenter
            val view = presenter.view
            val camera = presenter.camera as Camera
            val tips = arrayOf(TipType.PRESET_CREATION_TIPS)
            (camera.getLayerManagerView().getPopupLayerManager() as PopupLayerView).hidePopups(tips)
            // The histogram step runs only on devices where the SUPPORT_HISTOGRAM feature flag is
            // true; the photo path re-shows it if enabled, while the video path resets it.
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HISTOGRAM)) {
                presenter.showHistogramIfEnabled()
            }
            val visibility = camera.getLayerManagerView().getViewVisibilityEventManager() as ViewVisibilityManager
            visibility.setViewVisibility(ScreenElement.SHOOTING_MODE_PRO_PRESET_MENU, false)
            val modeView = view as ProModeView
            // Passes whether a slider is active, the shutter wheel is shown and the custom option
            // is visible, so the back handler matches what is still open after the menu closes.
            presenter.updateBackHandler(modeView.hasActiveSlider(), modeView.isShutterWheelVisible(), presenter.isCustomOptionVisible())
        } else {
            val presenter = (target as ProVideoView).presenter as ProVideoPresenter
            val camera = presenter.camera as Camera
            val tips = arrayOf(TipType.PRESET_CREATION_TIPS)
            (camera.getLayerManagerView().getPopupLayerManager() as PopupLayerView).hidePopups(tips)
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HISTOGRAM)) {
                presenter.cameraControlHelper.resetHistogram()
            }
            val visibility = camera.getLayerManagerView().getViewVisibilityEventManager() as ViewVisibilityManager
            visibility.setViewVisibility(ScreenElement.SHOOTING_MODE_PRO_PRESET_MENU, false)
            // The video path reports only slider and shooting-mode-option visibility.
            presenter.updateBackInvokedLayer((presenter.view as ProVideoView).isSliderShowing(), presenter.isShootingModeOptionVisible())
        }
    }

    /**
     * Clears the settings flag before relaying out; presenter.view must be a ProModeView here or
     * the cast fails.
     */
    override fun onResume() {
        val presenter = target as ProPresenter
        presenter.settingsManager.setFlag(false)
        (presenter.view as ProModeView).updateLayout()
    }

    override fun onDisplayStateChanged(status: Boolean) {
        val presenter = target as ProPresenter
        val camera = presenter.camera as Camera
        // Display changes are dropped while the key screen layer is active or shooting mode is
        // inactive.
        if (camera.getLayerManagerView().getKeyScreenLayerManager().isActive() || !camera.isShootingModeActive()) {
            return
        }
        presenter.settingsManager.setDisplayEnabled(status)
    }

    /**
     * Both paths make the same call with the branch's Camera and the given presetId; only the
     * route to the Camera differs.
     */
    fun setExposureLevel(presetId: Int) {
        val target = this.target
        if (this.mode != 4) {
            val presenter = (target as ProModeView).presenter as ProPresenter
            com.samsung.android.sdk.scs.ai.core.a_2.s(presenter.camera as Camera, presetId)
        } else {
            val presenter = (target as ProVideoView).presenter as ProVideoPresenter
            com.samsung.android.sdk.scs.ai.core.a_2.s(presenter.camera as Camera, presetId)
        }
    }

    /**
     * True only when displayPlusMode equals 3; for example 3 gives true and 2 gives false.
     */
    fun isAutoMode(): Boolean {
        val target = this.target
        return if (this.mode != 4) (target as ProModeView).displayPlusMode == 3 else (target as ProVideoView).displayPlusMode == 3
    }

    fun getCurrentIndex(): Int {
        val target = this.target
        return if (this.mode != 4) (target as ProModeView).currentIndex else (target as ProVideoView).currentIndex
    }

    /**
     * The parameter shadows the mode field. Blur is suppressed for every value except 1: mode 1
     * passes false, mode 0 passes true.
     */
    override fun onDefault(mode: Int) {
        val target = this.target
        ((target as ProPresenter).camera as Camera).getLayerManagerView().getPreviewAnimationLayerManager().setPreviewAnimationBlurSuppressed(mode != 1)
    }

    /**
     * Same pattern as setExposureLevel: the Camera from the mode-selected presenter and wbId go to
     * the same call on either path.
     */
    fun setWhiteBalance(wbId: Int) {
        val target = this.target
        if (this.mode != 4) {
            val presenter = (target as ProModeView).presenter as ProPresenter
            androidx.room.coroutines.b.p(presenter.camera as Camera, wbId)
        } else {
            val presenter = (target as ProVideoView).presenter as ProVideoPresenter
            androidx.room.coroutines.b.p(presenter.camera as Camera, wbId)
        }
    }
}
