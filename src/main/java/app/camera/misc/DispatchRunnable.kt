package app.camera.misc

import accessibility.NightCaptureTimerTask
import android.content.ActivityNotFoundException
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.compose.ui.text.input.a_2
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.timer.BleAccessoryManager
import app.timer.BleScanner
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout
import com.sec.android.app.camera.R
import com.sec.android.app.camera.widget.DualPipRect
import com.sec.android.app.camera.widget.NightShutter
import com.sec.android.app.camera.widget.PhotoNightSceneDetectMaxButton
import app.camera.cover.CoverManager
import app.camera.listeners.TextScanFragment
import mirror.source.SourceHandler
import animation.ListenerDispatcher

// Runs one of several deferred actions on target, chosen by kind.
class DispatchRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {

    // BLE scan timeout task.
    constructor(scanner: BleScanner, accessoryManager: BleAccessoryManager) : this(scanner, 13)

    /**
     * The target must be the type paired with kind, or the cast throws ClassCastException. Any
     * kind outside 0 to 13 and 17 does nothing; kind 2 (the save view's list refresh) runs as
     * elrelia.save.ElreLiaImageSaveView.refreshList's own post, and kind 3 (the text extraction
     * view's long press) as the TaskRunnable2 kind 5 that TextExtractionView builds.
     */
    override fun run() {
        when (kind) {
            0 -> (target as CarouselLayoutManager).requestLayout()
            1 -> (target as RecyclerView).invalidateItemDecorations()
            4 -> (target as TextScanFragment).updateNavigationIcon()
            5 -> {
                val rect = target as DualPipRect
                Log.v("DualPipRect", "handleSingleClick")
                // A single click is ignored while pipState is 2. Otherwise it reaches the listener
                // only if one is set.
                if (rect.pipState != 2) {
                    rect.mTouchListener?.onPipRectSingleClick()
                }
            }
            6 -> (target as NightCaptureTimerTask).timer.let { t ->
                val remaining = t.captureRemainTime
                // Each run shows the current count, then decrements it by one. With 3 left it
                // shows 3 and leaves 2. At 0 the run does nothing. The log reads the value before
                // the decrement, so it matches what was shown.
                if (remaining >= 1) {
                    t.showRemainTime(remaining, false)
                    a_2.appendIntAndLogVerbose(StringBuilder("Remain time(s) = "), "NightCaptureCountDownTimer", t.captureRemainTime)
                    t.captureRemainTime--
                }
            }
            7 -> (target as NightShutter).let { v ->
                v.binding.animationView2.setProgress(1.0f)
                // This swaps the moon view (animationView2) for the stop shutter view
                // (animationView3), both at full progress. The description joins the two strings
                // with ", ", and accessibility is set back to important.
                v.binding.animationView2.setVisibility(View.INVISIBLE)
                v.binding.animationView3.setVisibility(View.VISIBLE)
                v.binding.animationView3.setProgress(1.0f)
                v.binding.animationView3.setContentDescription(
                    v.getResources().getString(R.string.stop_take_picture)
                        + ", "
                        + v.getResources().getString(R.string.button)
                )
                v.setImportantForAccessibility(1)
            }
            8 -> {
                val button = target as PhotoNightSceneDetectMaxButton
                Log.i("PhotoNightSceneDetectMaxButton", "handleTimedOut")
                button.collapse()
            }
            9 -> {
                val animator = target as ListenerDispatcher
                for (listener in animator.updateListeners) {
                    listener.invoke(animator.rect)
                }
                // The pending flag is cleared only after every listener has run. If a listener
                // throws, it stays true.
                animator.updatePending = false
            }
            10 -> {
                val layout = target as FloatingToolbarLayout
                val appBarLayout = layout.appBarLayout
                if (appBarLayout != null) {
                    layout.r(appBarLayout, true)
                }
            }
            11 -> {
                val controller = target as SourceHandler
                Log.w(controller.tag, "force to clear if we don't receive eos response")
                // Only message 1 (ON_STOP) is posted here: the keep-alive timeout of the source,
                // removed when the peer answers EOS. The handler acts on it on its own thread.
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
                    coverManager.camera.getActivity().startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Log.e("CoverManager", "DummyActivity was disabled!!")
                }
            }
            13 -> {
                val scanner = target as BleScanner
                // A timeout that fires after the scan has already stopped does nothing.
                if (scanner.scanning) {
                    Log.i("BleScanner", "Scan timeout - no target device found")
                    scanner.stopScan()
                    Log.i("BleAccessoryManagerImpl", "BLE scan completed - no target device found")
                }
            }
            17 -> (target as NestedScrollView).invalidate()
        }
    }
}
