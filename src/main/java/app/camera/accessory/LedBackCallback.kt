/*
 * Serves as a capture listener in two roles chosen by opcode. With opcode 0 the target is a
 * CoverManager and only onCaptureStarted acts, asking the LED back cover service to show its
 * shutter icon. With any other opcode the target is a TimerShotCounter: onShotTaken counts shots
 * down while timerShotsCounted is set, and completion, failure, cancel and progress report to the
 * counter's listener through SwitchConsumer. The target is cast on each call, so a target of the
 * wrong type for the opcode throws ClassCastException.
 */
package app.camera.accessory

import android.os.RemoteException
import android.util.Log
import app.camera.control.PreviewLifecycleListener
import app.camera.scene.SwitchConsumer
import app.camera.scene.TimerShotCounter
import app.camera.settings.SettingKey
import binder.LedBackSdkProxy
import com.sec.android.app.camera.Camera
import java.util.Optional
import kotlin.jvm.internal.s_2

class LedBackCallback(
    val target: Any,
    val opcode: Int
) : PreviewLifecycleListener {
    /**
     * Reports only while counting and when baseShotCount is exactly 0, then clears
     * timerShotsCounted so the report happens once. Example: with a count of 2, two onShotTaken
     * calls bring it to 0 and the next completion reports with SwitchConsumer(0).
     */
    override fun onCaptureCompleted() {
        when (opcode) {
            0 -> {}
            else -> {
                val counter = target as TimerShotCounter
                if (counter.timerShotsCounted && counter.baseShotCount == 0) {
                    counter.timerShotsCounted = false
                    Optional.ofNullable(counter.listener).ifPresent(SwitchConsumer(0))
                }
            }
        }
    }

    override fun onCapturePrepared() {
        when (opcode) {
            0 -> {}
        }
    }

    /**
     * Same test as onCaptureCompleted, but reports with SwitchConsumer(1).
     */
    override fun onCaptureFailed() {
        when (opcode) {
            0 -> {}
            else -> {
                val counter = target as TimerShotCounter
                if (counter.timerShotsCounted && counter.baseShotCount == 0) {
                    counter.timerShotsCounted = false
                    Optional.ofNullable(counter.listener).ifPresent(SwitchConsumer(1))
                }
            }
        }
    }

    /**
     * Unlike completion and failure, a cancel ends counting whatever shots remain.
     */
    override fun onCaptureCanceled() {
        when (opcode) {
            0 -> {}
            else -> {
                val counter = target as TimerShotCounter
                if (!counter.timerShotsCounted) {
                    return
                }

                counter.timerShotsCounted = false
                Optional.ofNullable(counter.listener).ifPresent(SwitchConsumer(0))
            }
        }
    }

    /**
     * Decrements only while counting; the completion and failure handlers test this value for
     * exactly 0.
     */
    override fun onShotTaken() {
        when (opcode) {
            0 -> {}
            else -> {
                val counter = target as TimerShotCounter
                if (!counter.timerShotsCounted) {
                    return
                }

                counter.baseShotCount--
            }
        }
    }

    /**
     * Forwards progress while counting without changing the count.
     */
    override fun onCaptureProgress() {
        when (opcode) {
            0 -> {}
            else -> {
                val counter = target as TimerShotCounter
                if (!counter.timerShotsCounted) {
                    return
                }

                Optional.ofNullable(counter.listener).ifPresent(SwitchConsumer(2))
            }
        }
    }

    /**
     * Acts only with an LED link, an attached LED cover, facing 0 and a TIMER setting of 0, so a
     * timed shot does not request the icon here. The proxy is called only when the service is set
     * and bound; otherwise the state is logged, and a RemoteException is caught.
     */
    override fun onCaptureStarted() {
        when (opcode) {
            0 -> {
                val coverManager = target as CoverManager
                if (coverManager.ledBackManager != null && coverManager.isLedCoverAttached()
                    && (coverManager.mCameraContext as Camera).cameraSettings2.getCameraFacing() == 0
                    && (coverManager.mCameraContext as Camera).cameraSettings2.getInt(SettingKey.TIMER) == 0
                ) {
                    Log.i("CoverManager", "onCaptureStarted")
                    val ledBackManager = coverManager.ledBackManager!!
                    s_2.u("requestShowShutterLEDIcon")
                    val service = ledBackManager.mILedBackSdkService
                    if (service != null && ledBackManager.mLedCoverServiceBound) {
                        try {
                            (service as LedBackSdkProxy).requestShowShutterLedIcon()
                        } catch (e: RemoteException) {
                            s_2.v(e)
                        }
                    } else {
                        s_2.r0(
                            "setState service not bound; mLedCoverServiceBound=" + ledBackManager.mLedCoverServiceBound
                                    + ", mILedBackSdkService=" + ledBackManager.mILedBackSdkService
                        )
                    }
                }
            }
            else -> {}
        }
    }

    private fun coverCaptureCompleted() {
    }

    private fun coverCapturePrepared() {
    }

    private fun timerCapturePrepared() {
    }

    private fun coverCaptureFailed() {
    }

    private fun coverCaptureCanceled() {
    }

    private fun coverShotTaken() {
    }

    private fun coverCaptureProgress() {
    }

    private fun timerCaptureStarted() {
    }
}
