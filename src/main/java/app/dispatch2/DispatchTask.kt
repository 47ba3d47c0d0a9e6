@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch2

import android.animation.Animator
import android.animation.AnimatorSet
import android.app.KeyguardManager
import android.media.ImageWriter
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import android.view.View
import app.analytics.SaLogUtil
import app.animation.LayoutListener
import app.camera.control.CameraSession
import app.camera.device.SensorRegistry
import app.camera.dispatch.ShootingModeListContainerPresenter
import app.camera.previewoverlay.PreviewOverlayLayerPresenter
import app.camera.previewoverlay.ViewActionConsumer
import com.sec.android.app.camera.interfaces.SaLogEventId
import app.camera.ui.NudgeAlphaUpdater
import app.camera2.DeviceUtils
import app.camera2.ShootingModeNudgeUtils
import app.camera2.ShootingModeUtil
import app.camera4.ShootingModeTable
import app.dispatch.RecorderRunnable
import app.dispatch.ElreVioClient
import com.sec.android.app.camera.engine.CommonEngine
import aeaf.ElreVioManager
import camera.preset.PresetBarController
import com.sec.android.app.camera.Camera
import com.sec.android.app.camera.R
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListContainerView
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView
import com.sec.android.app.camera.layer.menu.MenuLayerView
import com.sec.android.app.camera.layer.menu.dualrecordinglensselect.LensView
import device.RmDataManager
import preview.thumbnail.LiveThumbnailManager
import quicksetting.QuickSettingAnimatorListener
import java.util.Optional
import java.util.concurrent.CountDownLatch

/**
 * Runnable that performs one of several deferred actions on [target], chosen by [kind].
 */
class DispatchTask(val target: Any, val kind: Int) : Runnable {

    /** Hands the pending items to the client, or releases the latch when there is nothing to send. */
    private fun sendPending() {
        val manager = target as LiveThumbnailManager
        // A fresh latch is made on every call, before the lock is taken. When items are sent, this
        // method leaves it counted at 1. It is released here only when there is no client or
        // nothing is pending.
        manager.latch = CountDownLatch(1)
        synchronized(manager.lock) {
            if (manager.client != null && !manager.pendingItems.isEmpty()) {
                manager.client.send(manager.pendingItems, manager.callback)
            } else {
                manager.latch.countDown()
            }
        }
    }

    /**
     * Each kind fixes the runtime type of target, and a mismatch throws ClassCastException.
     * Negative kinds and kinds above 28 fall to the last branch.
     */
    override fun run() {
        // result is shared. Kind 2 uses it as the "keep waiting" decision, and kind 4 uses it as
        // "RM data went to the surface".
        var result = false
        when (kind) {
            0 -> {
                (target as LensView).setBitmap(null)
            }



            4 -> {
                val message = target as Message
                val messageNames = ElreVioManager.messageNames
                // Unknown codes are only logged with a warning here. Validation happens below.
                if (messageNames[message.what] != null) {
                    Log.i(
                        "ElreVioManager",
                        "sendMessageToSTService : [" + messageNames[message.what] as String + "]"
                    )
                } else {
                    Log.w(
                        "ElreVioManager",
                        "sendMessageToSTService : unknown msg " + message.what
                    )
                }
                val client = ElreVioClient.getInstance()
                val what = message.what
                // Only operations 0 to 17 and 200 to 202 are accepted. Any other value throws
                // IllegalArgumentException out of run(), so the caller's thread sees the
                // exception. The name lookups above only log and never reject.
                if ((what < 0 || what > 17) && (what < 200 || what > 202)) {
                    throw IllegalArgumentException("Invalid operation type received !!")
                }
                val commandNames = ElreVioClient.commandNames
                androidx.room.coroutines.b.y(
                    StringBuilder("sendMessage() , operationType = "),
                    commandNames[message.what] as String?,
                    "STPServiceClient"
                )
                val operation = message.what
                // Operations 201 and 202 skip the switch below. They are sent straight through
                // serviceMessenger, with replyTo set so the service can answer on callbackHandler.
                if (operation == 201 || operation == 202) {
                    //region Debug messages
                    synchronized(client) {
                        // A bind wait only happens when the client is not bound yet, and it uses
                        // only the first timeout. If that wait fails, the error is reported as -1
                        // and the message is dropped.
                        if (!client.isBound() && !client.waitForBind(ElreVioClient.timeouts[0])) {
                            Log.e("STPServiceClient", "handleDebugMessages: unable to connect to service")
                            client.notifyError(-1)
                            return
                        }
                        try {
                            message.replyTo = Messenger(client.callbackHandler)
                            client.serviceMessenger.send(message)
                        } catch (e: RemoteException) {
                            Log.i(
                                "STPServiceClient",
                                "getDebugMode(): RemoteException occurred! " + e.localizedMessage
                            )
                            val failedWhat = message.what
                            val messenger = client.serviceMessenger
                            // If the binder still answers a ping, the service is alive and the
                            // failure is reported with the code mapped for this operation.
                            // Otherwise the connection is treated as dead and unbound.
                            if (messenger != null && messenger.binder != null && client.serviceMessenger.binder.pingBinder()) {
                                client.notifyError(ElreVioClient.errorCodes[failedWhat] as Int)
                            } else {
                                client.unbind(true)
                            }
                        }
                        return
                    }
                    //endregion
                }
                when (operation) {
                    0 -> {
                        //region Start Service
                        synchronized(client) {
                            if (!client.isBound()) {
                                client.startService()
                                client.bindService()
                            }
                            return
                        }
                        //endregion
                    }

                    1 -> {
                        //region Init Service
                        Log.i("STPServiceClient", "ElreVio camera client Library version: 7.0.11")
                        synchronized(client) {
                            // bound is cleared again when every bind attempt fails, and after the
                            // Deinit message is sent.
                            client.bound = true
                            if (!client.isBound()) {
                                client.startService()
                                val numberOfTries = 3
                                var bindSuccess = false
                                // The bind is tried up to three times, each try with its own wait
                                // from timeouts, so timeouts needs at least three entries. The
                                // loop stops at the first success.
                                for (tries in 0 until numberOfTries) {
                                    Log.i(
                                        "STPServiceClient",
                                        "Service Bind try count " + (tries + 1) + " , waitPeriod " + ElreVioClient.timeouts[tries]
                                    )
                                    bindSuccess = client.waitForBind(ElreVioClient.timeouts[tries])
                                    if (bindSuccess) break
                                }
                                if (!bindSuccess) {
                                    Log.e("STPServiceClient", "initService: unable to connect to service")
                                    client.notifyError(-1)
                                    client.bound = false
                                    return
                                }
                            }
                            val bundle = message.data
                            message.replyTo = Messenger(client.callbackHandler)
                            // A video-based client gets no audio from the recorder. A photo-based
                            // client enables it and announces a 16384 audio_data_size.
                            if (bundle.getBoolean("video_base", false)) {
                                Log.i("STPServiceClient", "Service Client is Video based ")
                                client.audioRecorder.enabled = false
                            } else {
                                Log.i("STPServiceClient", "Service Client is Photo based ")
                                client.audioRecorder.enabled = true
                                val recorder = client.audioRecorder
                                val data = message.data
                                if (recorder.enabled) {
                                    data.putInt("audio_data_size", 16384)
                                }
                            }
                            // The outer block already holds this monitor, and JVM monitors are
                            // reentrant, so this does not block. The audio keys are added only for
                            // photo-based clients, since enabled was just set from video_base.
                            synchronized(client) {
                                val recorder = client.audioRecorder
                                val data = message.data
                                if (recorder.enabled) {
                                    data.putInt("audio_bitrate", 48000)
                                    data.putInt("audio_data_format", 2)
                                    data.putInt("audio_channel_config", 12)
                                }
                            }
                            client.sendMessage(message)
                            return
                        }
                        //endregion
                    }

                    17 -> {
                        //region Audio devices
                        synchronized(client) {
                            val deviceInfo = message.data.getInt("audio_device_info")
                            client.audioRecorder.setAudioDeviceInfo(deviceInfo)
                        }
                        client.sendMessage(message)
                        return
                    }

                    14 -> {
                        //region Audio start
                        synchronized(client) {
                            val recorder = client.audioRecorder
                            if (recorder.enabled) {
                                Log.i("STPAudioRecorder", "startRecording")
                                // Any running record thread is stopped before the new one starts,
                                // so this path leaves at most one recorder thread per recorder.
                                recorder.stopRecordThread("startRecording", false)
                                val recordThread = Thread(RecorderRunnable(recorder, 0))
                                recorder.recordThread = recordThread
                                recordThread.start()
                            }
                        }
                        client.sendMessage(message)
                        return
                    }

                    5 -> {
                        //region Stop recording
                        synchronized(client) {
                            client.audioRecorder.stopRecording()
                        }
                        client.sendMessage(message)
                        return
                    }

                    15 -> {
                        //region Audio stop
                        synchronized(client) {
                            client.audioRecorder.stopRecording()
                        }
                        client.sendMessage(message)
                        return
                    }

                    12 -> {
                        //region Send RM
                        val rmData = message.data.getLongArray("rm_result_list")
                        val rmManager = client.rmDataManager
                        synchronized(rmManager.lock) {
                            val imageWriter = rmManager.imageWriter as ImageWriter?
                            if (imageWriter == null) {
                                Log.e("STPRMDataManager", "sendRMData - mRMDataImageWriter is null")
                            } else {
                                // Once a write fails, canSend stays false and later RM data is no
                                // longer written to the surface.
                                if (rmManager.canSend) {
                                    rmManager.canSend = RmDataManager.writeRmData(rmData, imageWriter)
                                } else {
                                    Log.d("STPRMDataManager", "sendRMData: Cannot send on Surface")
                                }
                                result = rmManager.canSend
                            }
                        }
                        // The message goes over the Messenger only when the data did not reach the
                        // surface. That includes the case where no ImageWriter exists.
                        if (!result) {
                            client.sendMessage(message)
                        }
                        return
                    }

                    2 -> {
                        //region Deinit
                        synchronized(client) {
                            // Local resources are released before Deinit is sent, and bound is
                            // cleared only after the send.
                            val recorder = client.audioRecorder
                            if (recorder.enabled) {
                                Log.i("STPAudioRecorder", "deinitialize")
                                recorder.stopRecordThread("deinitialize", false)
                                synchronized(recorder.lock) {
                                    val imageWriter = recorder.imageWriter
                                    if (imageWriter != null) {
                                        imageWriter.close()
                                        recorder.imageWriter = null
                                    }
                                }
                            }
                            val helper = client.helper
                            if (helper != null) {
                                helper.release()
                                client.helper = null
                            }
                            val rmManager = client.rmDataManager
                            Log.i("STPRMDataManager", "deinitialize")
                            synchronized(rmManager.lock) {
                                val imageWriter = rmManager.imageWriter as ImageWriter?
                                if (imageWriter != null) {
                                    imageWriter.close()
                                    rmManager.imageWriter = null
                                }
                            }
                            client.sendMessage(message)
                            client.bound = false
                            return
                        }
                        //endregion
                    }

                    9 -> {
                        synchronized(client) {
                            client.unbind(true)
                            return
                        }
                    }

                    13, 16, 11 -> {
                        client.sendMessage(message)
                        return
                    }

                    6, 7, 8, 3, 4 -> {
                        client.sendMessage(message)
                        return
                    }

                    else -> return
                }
            }

            6 -> {
                // The layout listener carries the preset bar, so this kind expects that concrete
                // type behind it.
                val listener = target as LayoutListener
                val presetBar = (listener.target) as PresetBarController
                val animator = presetBar.listAnimator
                // With animations disabled, the list is reset directly. With no snapshots, chips
                // are captured and the expansion starts from progress 0. Otherwise it continues
                // from the current progress to 1.
                if (animator.isAnimationDisabled()) {
                    animator.cancelAndReset()
                } else if (animator.snapshots.isEmpty()) {
                    if (animator.captureChips()) {
                        animator.applyExpandProgress(0.0f)
                        animator.expandAnimation.animateToFinalPosition(1.0f)
                    }
                } else {
                    animator.expandAnimation.animateToFinalPosition(1.0f)
                }
                presetBar.fadeInMenu()
                val container = presetBar.menuContainer
                val menuTimeout = presetBar.hideMenuRunnable
                // Any pending hide is cleared, so at most one hide is queued. It is re-posted with
                // 3000 ms only when the adapter is in its empty state.
                container.removeCallbacks(menuTimeout)
                val adapter = presetBar.adapter
                if (adapter != null && adapter.isEmptyState()) {
                    container.postDelayed(menuTimeout, 3000L)
                }
                return
            }

            7 -> {
                val endColorAnimator = target as Animator
                endColorAnimator.resume()
                return
            }


            15 -> {
                val endColorAnim = target as AnimatorSet
                endColorAnim.start()
                return
            }

            17 -> {
                val overlayPresenter = target as PreviewOverlayLayerPresenter
                Log.d("PreviewOverlayLayerPresenter", "enableAccelerometerSensor start")
                val context = overlayPresenter.camera.applicationContext
                SensorRegistry.getInstance(context)
                    .registerSensorListener(overlayPresenter.sensorListener, 1, 2)
                Log.d("PreviewOverlayLayerPresenter", "enableAccelerometerSensor end")
                return
            }

            19 -> {
                val session = target as CameraSession
                session.update()
                return
            }

            20 -> {
                val engine = target as CommonEngine
                engine.reconnectMaker()
                return
            }

            24 -> {
                val animListener = target as QuickSettingAnimatorListener
                val quickSettingView = animListener.quickSettingView
                if (quickSettingView.binding.mainListView.visibility == View.VISIBLE) {
                    quickSettingView.finishMainListAnimation()
                    quickSettingView.scheduleMainListLayout()
                }
                val itemHolder = quickSettingView.binding.mainListView
                    .findViewHolderForAdapterPosition(0)
                // No view holder may exist at adapter position 0, for example when the list is
                // empty or not laid out. Optional skips that case.
                Optional.ofNullable(itemHolder)
                    .ifPresent(ViewActionConsumer(27))
                return
            }

            25 -> {
                sendPending()
                return
            }


            27 -> {
                val dismissCallback = target as KeyguardManager.KeyguardDismissCallback
                dismissCallback.onDismissSucceeded()
                return
            }

            28 -> {
                val modePresenter = target as ShootingModeListContainerPresenter
                val cameraContext = modePresenter.context
                val layerManager = (cameraContext as Camera).layerManagerView.menuLayerManager
                if ((layerManager as MenuLayerView).isShowing()) {
                    Log.i(
                        "ShootingModeListContainerPresenter",
                        "showNudgeIfNeeded : wait until the menu is closed"
                    )
                    return
                }
                // The selected mode is consumed before the remaining checks, so each selection
                // gets at most one nudge attempt. The early return above leaves it in place while
                // the menu is open, so the check can run again after the menu closes.
                val nudgeCommandId = modePresenter.commandId
                modePresenter.commandId = null
                if (nudgeCommandId == null) {
                    return
                }
                val camera = cameraContext as Camera
                // The nudge is skipped while the activity is paused, another mode is active, or
                // settings are attached or active.
                if (!camera.isRunning || !camera.isShootingModeActive() || camera.cameraSettings2.isAttached() || camera.cameraSettings2.settingsStore.isActive()) {
                    Log.i(
                        "ShootingModeListContainerPresenter",
                        "showNudgeIfNeeded : not available in the current state"
                    )
                    return
                }
                val infoValues = camera.layerManagerView.keyScreenLayerManager
                // The nudge needs the shooting mode list (view 32) to be on screen.
                if (!infoValues.isViewVisible(32)) {
                    Log.i(
                        "ShootingModeListContainerPresenter",
                        "showNudgeIfNeeded : shooting mode list is hidden"
                    )
                    return
                }
                val appContext = cameraContext.applicationContext
                var shouldShow = false
                if (ShootingModeNudgeUtils.isNudgeEnabled(appContext)) {
                    if (ShootingModeUtil.isCommandInOrder(appContext, nudgeCommandId)) {
                        val storedData = DeviceUtils.getStringPref(
                            appContext, "pref_shooting_mode_nudge_declined_count", ""
                        )
                        val declinedPairs = ShootingModeNudgeUtils.parseModes(storedData)
                        val declinedRow = ShootingModeNudgeUtils.findRow(
                            declinedPairs, nudgeCommandId
                        )
                        // A missing row or a non-numeric count counts as zero declines.
                        val declinedCount: Int = if (declinedRow != null) {
                            try {
                                Integer.parseInt(declinedRow[1])
                            } catch (e: NumberFormatException) {
                                0
                            }
                        } else {
                            0
                        }
                        // Three or more declines stop the nudge for this mode for good. For
                        // example, 2 declines and 5 recent launches show it, but 3 declines never
                        // do.
                        if (declinedCount < 3) {
                            val nowMs = System.currentTimeMillis()
                            val launchData = DeviceUtils.getStringPref(
                                appContext,
                                "pref_shooting_mode_nudge_launch_history",
                                ""
                            )
                            val launchPairs = ShootingModeNudgeUtils.parseModes(launchData)
                            val launchRow = ShootingModeNudgeUtils.findRow(
                                launchPairs,
                                nudgeCommandId
                            )
                            val recentCount = if (launchRow == null) {
                                0
                            } else {
                                ShootingModeNudgeUtils.parseEntriesAfter(
                                    nowMs,
                                    launchRow[1]
                                ).size
                            }
                            Log.i(
                                "ShootingModeNudgeHelper",
                                "isNudgeAvailable : $nudgeCommandId launch count $recentCount"
                            )
                            // The nudge needs at least 5 entries returned by parseEntriesAfter for
                            // this mode at the current time. With 4 it stays hidden.
                            shouldShow = recentCount >= 5
                        } else {
                            Log.i(
                                "ShootingModeNudgeHelper",
                                "isNudgeAvailable : $nudgeCommandId is declined 3 times"
                            )
                        }
                    }
                }
                if (!shouldShow) return

                val modeInfo = ShootingModeTable.getModeInfo(nudgeCommandId)
                val nodeRes = modeInfo.getTitleResId()
                val shootingMode = appContext.getString(nodeRes)
                val nudgeText = appContext.getString(
                    R.string.shooting_mode_nudge_add_to_modes_list,
                    shootingMode
                )
                val containerView = modePresenter.view as ShootingModeListContainerView
                val hideNudgeRunnable = containerView.hideNudgeRunnable
                val shrinkNudgeRunnable = containerView.shrinkNudgeRunnable
                // Nothing happens without a nudge button or while the container is not visible.
                if (containerView.nudgeButton != null && containerView.visibility == View.VISIBLE) {
                    Log.i("ShootingModeListContainerView", "showNudge : $nudgeCommandId")
                    // Pending shrink and hide callbacks are cleared first, so a repeated show
                    // restarts both timers instead of running the old ones early.
                    containerView.removeCallbacks(shrinkNudgeRunnable)
                    containerView.removeCallbacks(hideNudgeRunnable)
                    containerView.nudgeMode = nudgeCommandId
                    containerView.nudgeDismissed = false
                    containerView.nudgeButton.setText(nudgeText)
                    val button = containerView.nudgeButton
                    button.resetState()
                    // The button starts transparent and at 0.8 scale, then animates to full alpha
                    // and scale.
                    button.setAlpha(0.0f)
                    button.setScaleX(0.8f)
                    button.setScaleY(0.8f)
                    button.setVisibility(View.VISIBLE)
                    // Registers the pre-draw listener only once while the observer is alive.
                    if (!button.preDrawListenerAdded && button.viewTreeObserver.isAlive) {
                        button.viewTreeObserver.addOnPreDrawListener(button.preDrawListener)
                        button.preDrawListenerAdded = true
                    }
                    button.cancelAnimations()
                    val alphaAnimator = DeviceUtils.createFloatAnimator(200, button, 0.0f, 1.0f)
                    button.alphaAnimator = alphaAnimator
                    alphaAnimator.addUpdateListener(NudgeAlphaUpdater(button, 1))
                    button.alphaAnimator.start()
                    button.scaleXAnimation.setStartValue(0.8f)
                    button.scaleXAnimation.start()
                    button.scaleYAnimation.setStartValue(0.8f)
                    button.scaleYAnimation.start()
                    // The nudge shrinks after 1800 ms and hides after 3500 ms, both measured from
                    // this show.
                    containerView.postDelayed(shrinkNudgeRunnable, 1800L)
                    containerView.postDelayed(hideNudgeRunnable, 3500L)
                    // The shown event is logged only while a presenter is attached.
                    if (containerView.presenter != null) {
                        SaLogUtil.sendEvent(SaLogEventId.NUDGE_ADD_MODE_SHOWN, nudgeCommandId)
                    }
                }
                return
            }

            else -> {
                (target as ShootingModeListView).requestLayout()
                return
            }
        }
    }
}
