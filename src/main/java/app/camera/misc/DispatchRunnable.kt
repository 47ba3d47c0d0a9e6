package app.camera.misc

import accessibility.NightCaptureTimerTask
import android.content.ActivityNotFoundException
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.compose.material.ripple.RippleHostView
import androidx.compose.ui.text.input.TextInputServiceAndroid
import androidx.compose.ui.text.input.a_2
import androidx.constraintlayout.helper.widget.Carousel
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.RoomTrackingLiveData
import androidx.room.`RoomTrackingLiveData$observer$1`
import androidx.work.ListenableFutureKt
import androidx.work.multiprocess.RemoteWorkManagerClient
import app.ble.BleAccessoryManager
import app.timer.BleScanner
import codec.CodecController
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout
import com.samsung.android.camera.core2.node.stereoPhoto.samsung.SecStereoPhotoNodeBase
import com.samsung.android.sum.core.filter.DecoderFilter
import com.samsung.android.sum.core.service.LocalServiceProxy
import com.samsung.android.sum.core.service.RemoteServiceProxy
import com.sec.android.app.camera.R
import com.sec.android.app.camera.engine.recording.HdrBrightnessChecker
import com.sec.android.app.camera.executor.WelnetixAgentCallback
import com.sec.android.app.camera.layer.dimscreen.DimScreenLayerView
import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView
import com.sec.android.app.camera.scanner.single.TextExtractionView
import com.sec.android.app.camera.widget.DualPipRect
import com.sec.android.app.camera.widget.NightShutter
import com.sec.android.app.camera.widget.PhotoNightSceneDetectMaxButton
import controllers.ViewController
import app.camera.cover.CoverManager
import futures.FutureHolder
import animation.RectAnimator
import tasks.DeferredTask

// Runs one of several deferred actions on target, chosen by kind.
class DispatchRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {

    // BLE scan timeout task.
    constructor(scanner: BleScanner, accessoryManager: BleAccessoryManager) : this(scanner, 13)

    /**
     * The target must be the type paired with kind, or the cast throws ClassCastException. Any
     * kind outside 0 to 28, negatives included, falls through to CenterButtonView.
     */
    override fun run() {
        when (kind) {
            0 -> (target as CarouselLayoutManager).requestLayout()
            1 -> (target as RecyclerView).invalidateItemDecorations()
            2 -> (target as DeferredTask).execute()
            3 -> {
                val view = target as TextExtractionView
                Log.d(
                    "TextExtractionView",
                    "mLongPressRunnable: run mLastMotionX=" + view.mLastMotionX + " mLastMotionY=" + view.mLastMotionY
                )
                view.drawHelper?.startTextSelectionWithCoordinate(
                    view.mLastMotionX, view.mLastMotionY, true,
                )
                // isLongPressed is set only when performLongClick reports the click as handled.
                // Text selection has already started either way.
                if (view.performLongClick(view.mLastMotionX, view.mLastMotionY)) {
                    view.isLongPressed = true
                }
            }
            4 -> (target as ViewController).update()
            5 -> {
                val rect = target as DualPipRect
                Log.v("DualPipRect", "handleSingleClick")
                // A single click is ignored while pipState is 2. Otherwise it reaches the listener
                // only if one is set.
                if (rect.pipState != 2) {
                    rect.pipRectListener?.onPipRectSingleClick()
                }
            }
            6 -> (target as NightCaptureTimerTask).timer.let { t ->
                val remaining = t.remainingSeconds
                // Each run shows the current count, then decrements it by one. With 3 left it
                // shows 3 and leaves 2. At 0 the run does nothing. The log reads the value before
                // the decrement, so it matches what was shown.
                if (remaining >= 1) {
                    t.showRemainingTime(remaining, false)
                    a_2.w(StringBuilder("Remain time(s) = "), "NightCaptureCountDownTimer", t.remainingSeconds)
                    t.remainingSeconds--
                }
            }
            7 -> (target as NightShutter).let { v ->
                v.binding.moonView.setProgress(1.0f)
                // This swaps the moon view for the shutter view, both at full progress. The
                // description joins the two strings with ", ", and accessibility is set back to
                // important.
                v.binding.moonView.setVisibility(View.INVISIBLE)
                v.binding.shutterView.setVisibility(View.VISIBLE)
                v.binding.shutterView.setProgress(1.0f)
                v.binding.shutterView.setContentDescription(
                    v.getResources().getString(R.string.stop_take_picture)
                        + ", "
                        + v.getResources().getString(R.string.button)
                )
                v.setImportantForAccessibility(1)
            }
            8 -> {
                val button = target as PhotoNightSceneDetectMaxButton
                Log.i("PhotoNightSceneDetectMaxButton", "handleTimedOut")
                button.resetButton()
            }
            9 -> {
                val animator = target as RectAnimator
                for (listener in animator.listeners) {
                    listener.invoke(animator.rect)
                }
                // The pending flag is cleared only after every listener has run. If a listener
                // throws, it stays true.
                animator.isUpdatePending = false
            }
            10 -> {
                val layout = target as FloatingToolbarLayout
                val appBarLayout = layout.appBarLayout
                if (appBarLayout != null) {
                    layout.r(appBarLayout, true)
                }
            }
            11 -> {
                val controller = target as CodecController
                Log.w(controller.tag, "force to clear if we don't receive eos response")
                // Only message 1 is posted here. The handler acts on it on its own thread.
                controller.handler.sendEmptyMessage(1)
            }
            12 -> {
                val coverManager = target as CoverManager
                val intent = Intent()
                intent.setClassName("com.sec.android.app.camera", "com.sec.android.app.camera.DummyActivity")
                // With NO_HISTORY the launched activity leaves no entry in the back stack. If the
                // activity is missing or disabled, the failure is logged and swallowed.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                try {
                    coverManager.host.getActivity().startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Log.e("CoverManager", "DummyActivity was disabled!!")
                }
            }
            13 -> {
                val scanner = target as BleScanner
                // A timeout that fires after the scan has already stopped does nothing.
                if (scanner.isScanning) {
                    Log.i("BleScanner", "Scan timeout - no target device found")
                    scanner.stopScan()
                    Log.i("BleAccessoryManagerImpl", "BLE scan completed - no target device found")
                }
            }
            14 -> RippleHostView.a(target as RippleHostView)
            15 -> TextInputServiceAndroid.a(target as TextInputServiceAndroid)
            16 -> Carousel.a(target as Carousel)
            17 -> (target as NestedScrollView).invalidate()
            18 -> `RoomTrackingLiveData$observer$1`.a(target as RoomTrackingLiveData<*>)
            19 -> ListenableFutureKt.e(target as FutureHolder)
            20 -> RemoteWorkManagerClient.b(target as RemoteWorkManagerClient)
            21 -> (target as com.google.android.material.timepicker.e).a()
            22 -> SecStereoPhotoNodeBase.q(target as SecStereoPhotoNodeBase)
            23 -> DecoderFilter.g(target as DecoderFilter)
            24 -> LocalServiceProxy.d(target as LocalServiceProxy)
            25 -> RemoteServiceProxy.f(target as RemoteServiceProxy)
            26 -> HdrBrightnessChecker.runCheck(target as HdrBrightnessChecker)
            27 -> WelnetixAgentCallback.handleCallback(target as WelnetixAgentCallback)
            28 -> DimScreenLayerView.applyDim(target as DimScreenLayerView)
            else -> CenterButtonView.refreshView(target as CenterButtonView)
        }
    }
}
