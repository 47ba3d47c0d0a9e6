/*
 * Runs a screen-mirroring session to a remote sink. All of its work happens on one worker thread,
 * driven by numbered messages sent to the same handler. Message 0 builds a virtual display, a
 * screen recorder, two frame senders and a control session, then connects the media sender and
 * control session to the given Bluetooth device. Message 2 starts recording, and message 1 tears
 * everything down and sends end-of-stream. Sender and control-session events, keep-alive and
 * receiver-report commands, and the timeouts that follow them all return here as further messages.
 * So the shared state, the p2pConnected flag and the lateinit fields are read and written by this
 * handler in message order.
 */
package app.recording

import android.app.Activity
import android.content.Context
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.os.Bundle
import android.os.HandlerThread
import android.os.Message
import android.util.Log
import app.camera.control2.ActivityHolder
import app.dvfs.DvfsHelper
import app.dvfs.NormalAcquireConsumer
import app.dvfs.NormalReleaseConsumer
import app.dvfs.SecureAcquireConsumer
import app.dvfs.SecureReleaseConsumer
import braratix.PresenterMessageHandler
import app.io.BluetoothConnection
import app.io.CharStringInterpreter
import app.io.Command
import app.io.ServiceUuids
import app.message.MessageHandler
import app.session.ControlSession
import app.session.FrameSender
import app.session.SessionType
import com.sec.android.app.camera.Camera
import braratix.DisplayAddedTask
import com.sec.android.app.camera.watch.RemoteControllerWithBluetoothMirroring
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.Optional
import java.util.Queue

/**
 * deviceType picks the virtual display size, the display flags and the bitrate cap. Any value
 * other than "watchCamera" or "RTOSwatchCamera" gets the same 640x640 size and flags as
 * "watchCamera".
 */
class SourceHandler(final val context: Context, final val deviceType: String) : MessageHandler {
    /**
     * Dispatches on msg.what; event messages carry their subtype in arg1. A start message (0) must
     * be handled before any other message that reads the lateinit fields, or those reads throw
     * UninitializedPropertyAccessException.
     */
    override fun handleMessage(msg: Message) {
        when (msg.what) {
            // Events from the media FrameSender, which was created with what code 4. In arg1, 0 is
            // connected, 1 is disconnected and 2 is error, with the error text in obj.
            4 -> {
                val msgType: Int = msg.arg1
                when (msgType) {
                    0 -> {
                        Log.i(logTag, "MediaSender::onConnected $videoConfig")
                        if (listener != null) {
                            Log.i("RemoteControllerWithBluetoothMirroring", "onConnected")
                        }
                    }

                    1 -> {
                        Log.i(logTag, "MediaSender::onDisconnected")
                        // Posts a stop instead of stopping inline. The stop branch ignores repeats
                        // once the state is STOPPED, so several failure events in a row are
                        // harmless.
                        workerHandler.sendEmptyMessage(1)
                        if (listener != null) {
                            RemoteControllerWithBluetoothMirroring.onDisconnected()
                        }
                    }

                    2 -> {
                        val error = msg.obj as String
                        Log.w(logTag, "MediaSender::onError, $error")
                        workerHandler.sendEmptyMessage(1)
                        if (listener != null) {
                            RemoteControllerWithBluetoothMirroring.onDisconnected()
                        }
                    }
                }
                return
            }

            // Events from the sender created with what code 11, using the same arg1 codes as the
            // media sender.
            11 -> {
                val msgType: Int = msg.arg1
                when (msgType) {
                    0 -> {
                        Log.i(logTag, "P2pMediaSender::onConnected, switch to P2P")
                        p2pConnected = true
                        // After this sender connects, the recorder's frames go to a callback built
                        // with code 2 instead of code 0.
                        recorder.frameCallback = ActionCallback(this, 2)
                    }

                    1 -> {
                        Log.i(logTag, "P2pMediaSender::onDisconnected")
                        // Stops only if this sender had connected during the current session. An
                        // error before it ever connects leaves the Bluetooth media path running.
                        if (p2pConnected) {
                            workerHandler.sendEmptyMessage(1)
                            if (listener != null) {
                                RemoteControllerWithBluetoothMirroring.onDisconnected()
                            }
                        }
                    }

                    2 -> {
                        val error = msg.obj as String
                        Log.w(logTag, "P2pMediaSender::onError, $error")
                        if (p2pConnected) {
                            workerHandler.sendEmptyMessage(1)
                            if (listener != null) {
                                RemoteControllerWithBluetoothMirroring.onDisconnected()
                            }
                        }
                    }
                }
                return
            }

            // Events from the control session. In arg1, 0 to 2 are connection events and 3 is a
            // received command.
            5 -> {
                val msgType: Int = msg.arg1
                when (msgType) {
                    0 -> {
                        Log.i(logTag, "ControlClient::onConnected")
                        // Replaces the buffer created at start, so every control connection begins
                        // with an empty stream.
                        controlOutputStream = ByteArrayOutputStream()
                        return
                    }

                    1 -> {
                        Log.i(logTag, "ControlClient::onDisconnected")
                        controlOutputStream.close()
                        workerHandler.sendEmptyMessage(1)
                        if (listener != null) {
                            RemoteControllerWithBluetoothMirroring.onDisconnected()
                        }
                        return
                    }

                    2 -> {
                        val error = msg.obj as String
                        Log.w(logTag, "ControlClient::onError, $error")
                        controlOutputStream.close()
                        workerHandler.sendEmptyMessage(1)
                        if (listener != null) {
                            RemoteControllerWithBluetoothMirroring.onDisconnected()
                        }
                        return
                    }

                    // The bundle must hold a "cmd" string, or the !! throws. "data" may be null,
                    // and each command that needs a payload checks its length first.
                    3 -> {
                        val bundle = msg.obj as Bundle
                        val cmd: String = bundle.getString("cmd")!!
                        bundle.getInt("size")
                        val data: ByteArray? = bundle.getByteArray("data")
                        // The peer is ending the session: acknowledge with EOSR, then stop
                        // locally.
                        if (cmd == "EOS_") {
                            controlSession.send(Command("EOSR"))
                            workerHandler.sendEmptyMessage(1)
                            return
                        }
                        // The peer's answer to the EOS_ sent by stop. Cancels the fallback task
                        // and posts a stop, which is skipped if the state is already STOPPED.
                        if (cmd == "EOSR") {
                            workerHandler.removeCallbacks(eosTimeoutTask)
                            workerHandler.sendEmptyMessage(1)
                            return
                        }
                        // Keep-alive: reply and re-arm message 9 for 40 seconds. If no KPA_
                        // arrives within 40000 ms of the last one, message 9 stops the session.
                        if (cmd == "KPA_") {
                            controlSession.send(Command("KPAR"))
                            workerHandler.removeMessages(9)
                            val timeout: Long = 40000L
                            workerHandler.sendEmptyMessageDelayed(
                                9, timeout
                            )
                            return
                        }
                        // Clears the keep-alive timer so a paused sink is not dropped for going
                        // quiet, and frees the encoder until RESU.
                        if (cmd == "PAUS") {
                            Log.i(
                                logTag,
                                "received CMD_PAUSE then clear keep alive timeout"
                            )
                            workerHandler.removeMessages(9)
                            recorder.releaseVideoEncoder()
                            return
                        }
                        if (cmd == "RESU") {
                            // Rebuilds and restarts the encoder only when it is neither recording
                            // nor configured. A RESU without a PAUS before it changes nothing.
                            if (!recorder.isRecording.get() && !recorder.isConfigured) {
                                recorder.setUpVideoEncoder()
                                recorder.startEncoding()
                                return
                            }
                            return
                        }
                        if (cmd == "RRP_") {
                            // Layout, read with ByteBuffer's default big-endian order: int
                            // sequence number at bytes 0–3, long pts in microseconds at 4–11, int
                            // received byte count at 12–15.
                            if (data == null || data.size < 16) {
                                Log.w(logTag, "RR payload too short, size=" + (data?.size ?: 0))
                                return
                            }
                            // Every valid report pushes the watchdog back by 1.5 s. If reports
                            // stop for longer than that, message 13 fires.
                            workerHandler.removeMessages(13)
                            workerHandler.sendEmptyMessageDelayed(
                                13, 1500L
                            )
                            val sequenceNumber: Int =
                                java.nio.ByteBuffer.wrap(data?.sliceArray(0..3)).getInt()
                            val ptsUs: Long =
                                java.nio.ByteBuffer.wrap(data?.sliceArray(4..11)).getLong()
                            val receivedBytes: Int =
                                java.nio.ByteBuffer.wrap(data?.sliceArray(12..15)).getInt()
                            // How far, in microseconds, the pts the sink reports lags behind the
                            // newest pts the recorder produced.
                            val diffMicro: Long = recorder.lastPtsUs - ptsUs
                            val queue: Queue<Long> = recorder.pendingFrames
                            // pendingFrames is a window of at most 5 lags, and lastSentUs is kept
                            // as their running sum. Once 5 are queued, the oldest is removed and
                            // subtracted before the new lag is added.
                            if (queue.size >= 5) {
                                val diff = queue.poll()
                                recorder.lastSentUs -= if (diff != null) {
                                    diff
                                } else {
                                    0L
                                }
                            }
                            queue.add(diffMicro)
                            recorder.lastSentUs += diffMicro
                            // Mean lag in milliseconds. For example, a window summing to 1,320,000
                            // µs over 5 entries gives 264.
                            val avgDiffPtsMillis: Long =
                                recorder.lastSentUs / queue.size / 1000
                            // Each 66 ms of mean lag is one step. With integer division, 264 ms
                            // gives step 4, and 130 ms gives step 1.
                            val step: Long = avgDiffPtsMillis / 66
                            // Step 0 gives a factor of 1.2, so the bitrate rises 20%. Step 2 gives
                            // 1.0, leaving it unchanged. Step 4 gives (1+0+0)*0.1 + 1.2 − 0.4 =
                            // 0.9, so 500000 becomes about 450000.
                            val factor: Float =
                                ((step / 4).toInt() + (step / 5).toInt() + (step / 13).toInt()) * 0.1f + (1.2f - step * 0.1f)
                            var adjustBitrate: Int = (recorder.bitrate * factor).toInt()
                            // clamp the next bitrate to the range allowed for the device
                            if (deviceType == "RTOSwatchCamera" && adjustBitrate > 500000) {
                                adjustBitrate = 500000
                            } else if (adjustBitrate > 600000) {
                                adjustBitrate = 600000
                            } else if (adjustBitrate < 300000) {
                                adjustBitrate = 300000
                            }
                            // Calls setBitrate only when the clamped value differs from the
                            // current one.
                            if (adjustBitrate != recorder.bitrate) {
                                recorder.setBitrate(adjustBitrate)
                            }
                            Log.i(
                                ScreenRecorder.TAG, "RR " + "sequenceNumber=" + recorder.frameCount + ", sinkSequenceNumber=" + sequenceNumber + ", diffSequenceNumber=" + (recorder.frameCount - sequenceNumber) + ", avgDiffPtsMillis=" + avgDiffPtsMillis + ", receivedBytes=" + receivedBytes + ", nextBitrate=" + adjustBitrate
                            )
                            // Subtracts the bytes the sink reports as received from the media
                            // sender's in-flight count.
                            mediaSender.updateInFlightBytes(-receivedBytes)
                            return
                        }
                        if (cmd == "IDR_") {
                            recorder.requestIdrFrame()
                            return
                        }
                        if (cmd == "TEV_") {
                            // Payload is three big-endian ints (action, x, y). They are only
                            // logged here.
                            if (data == null || data.size < 12) {
                                Log.w(logTag, "touch event payload too short, size=" + (data?.size ?: 0))
                                return
                            }
                            val action: Int =
                                java.nio.ByteBuffer.wrap(data?.sliceArray(0..3)).getInt()
                            val xCord: Int =
                                java.nio.ByteBuffer.wrap(data?.sliceArray(4..7)).getInt()
                            val yCord: Int =
                                java.nio.ByteBuffer.wrap(data?.sliceArray(8..11)).getInt()
                            Log.i(
                                logTag,
                                "touchEventReceived action=" + action + ", xCord=" + xCord + ", yCord=" + yCord
                            )
                            return
                        }
                        if (cmd == "VCF_") {
                            // 36 bytes are required even though only bytes 8–35 are read.
                            if (data == null || data.size < 36) {
                                Log.w(logTag, "video config payload too short, size=" + (data?.size ?: 0))
                                return
                            }
                            // the configuration fields are read but not applied
                            java.nio.ByteBuffer.wrap(data?.sliceArray(8..11)).getInt()
                            java.nio.ByteBuffer.wrap(data?.sliceArray(12..15)).getInt()
                            java.nio.ByteBuffer.wrap(data?.sliceArray(16..19)).getInt()
                            java.nio.ByteBuffer.wrap(data?.sliceArray(20..23)).getInt()
                            java.nio.ByteBuffer.wrap(data?.sliceArray(24..27)).getInt()
                            java.nio.ByteBuffer.wrap(data?.sliceArray(28..31)).getInt()
                            java.nio.ByteBuffer.wrap(data?.sliceArray(32..35)).getInt()
                            // Replies VCFR with a 4-byte buffer holding the int 1.
                            controlSession.send(
                                Command(
                                    java.nio.ByteBuffer.allocate(4).putInt(1),
                                    4,
                                    "VCFR"
                                )
                            )
                            return
                        }
                        // Any other command is only logged, and only when a listener is set.
                        if (listener != null) {
                            ByteBuffer.wrap(data)
                            Log.i("RemoteControllerWithBluetoothMirroring", "onCustomCommandReceived")
                        }
                        return
                    }
                }
                return
            }

            // Fires 40 s after the last KPA_, unless PAUS or stop removed it first.
            9 -> {
                Log.w(logTag, "keep alive timeout then we stop")
                workerHandler.sendEmptyMessage(1)
                return
            }

            // Watchdog for receiver reports. Drops to the 300000 floor, discards queued unsent
            // frames, clears congestion and asks for an IDR frame, which a decoder can start from
            // without earlier frames.
            13 -> {
                Log.e(logTag, "RR timeout")
                recorder.setBitrate(300000)
                val sender: FrameSender = mediaSender
                Log.i(sender.tag, "clearBuffer - leftQueue=" + sender.frameQueue.size)
                sender.frameQueue.clear()
                // The flow-control listener is told, with true, only when the congested flag
                // actually changes.
                if (sender.isCongested) {
                    sender.isCongested = false
                    sender.flowControlListener?.invoke(true)
                }
                recorder.requestIdrFrame()
                return
            }

            // Start is accepted only from STOPPED, and msg.obj must be the BluetoothConnection to
            // use for media.
            0 -> {
                if (state != RecordingState.STOPPED) {
                    Log.w(
                        logTag, "onStart:: skip to connecting in state=" + state
                    )
                    return
                }
                val transport: BluetoothConnection = msg.obj as BluetoothConnection
                Log.i(
                    logTag,
                    "onStart:: connecting to $transport, in state=$state"
                )
                state = RecordingState.STARTED
                // Each start creates new senders, a new control session, a new recorder and a new
                // DVFS helper, all reporting back through workerHandler. The sender what codes (4
                // and 11) select the branches above.
                mediaSender = FrameSender(4, workerHandler)
                p2pSender =
                    FrameSender(11, workerHandler)
                controlSession = ControlSession(workerHandler)
                controlOutputStream = ByteArrayOutputStream()
                // 640x640 for "watchCamera" and unknown types, 464x464 for "RTOSwatchCamera".
                val config: CharStringInterpreter = if (deviceType == "watchCamera") {
                    CharStringInterpreter(
                        640,
                        640
                    )
                } else if (deviceType == "RTOSwatchCamera") {
                    CharStringInterpreter(
                        464,
                        464
                    )
                } else {
                    CharStringInterpreter(
                        640,
                        640
                    )
                }
                videoConfig = config
                recorder = ScreenRecorder()
                dvfsManager = DvfsHelper(context)
                p2pConnected = false
                Log.i(logTag, "createVirtualDisplay $config")
                val displayManager: DisplayManager =
                    context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
                val density: Int = 120
                // Both watch types use 0xb as the low bits of the flags and every other type uses
                // 3, each combined with bufferSize.
                val flags: Int = if (deviceType == "watchCamera" || deviceType == "RTOSwatchCamera") {
                    bufferSize or 0xb
                } else {
                    bufferSize or 3
                }
                // Created with no surface. The display is handed to the recorder below.
                virtualDisplay = displayManager.createVirtualDisplay(
                    "LiteSmartMirroring",
                    videoConfig.hstemCount,
                    videoConfig.vstemCount,
                    density,
                    null,
                    flags
                )
                val remote = listener
                // With a listener set, the new display id is posted to the UI thread. The
                // listener's target must be an ActivityHolder whose activity is a Camera, or the
                // casts throw.
                if (remote != null) {
                    val displayId: Int = virtualDisplay?.display!!.displayId
                    Log.i(
                        "RemoteControllerWithBluetoothMirroring",
                        "displayAdded : " + displayId
                    )
                    val activity: Activity = (remote.target as ActivityHolder).activity as Camera
                    activity.runOnUiThread(DisplayAddedTask(remote, displayId, 2))
                }
                recorder.virtualDisplay = virtualDisplay
                recorder.videoConfig = videoConfig
                Log.i(ScreenRecorder.TAG, "init to record screen, $config")
                // Message 0 sets up the recorder. Frames start only when this handler later gets
                // message 2, which sends the recorder message 1.
                recorder.handler.sendEmptyMessage(0)
                Log.i(DvfsHelper.TAG, "acquire - mHintType : " + dvfsManager.hintType + ", isSecure : false")
                // Acquires DVFS only when hintType is not already "SMART_VIEW_NORMAL". Stop clears
                // hintType, so each new session acquires again.
                if ("SMART_VIEW_NORMAL" != dvfsManager.hintType) {
                    Optional.ofNullable(dvfsManager.secureManager)
                        .ifPresent(SecureAcquireConsumer())
                    Optional.ofNullable(dvfsManager.normalManager)
                        .ifPresent(NormalAcquireConsumer())
                    dvfsManager.hintType = "SMART_VIEW_NORMAL"
                }
                // Media uses the transport as given. Control uses a second connection to the same
                // device on the control UUID.
                mediaSender.connect(transport, SessionType.MEDIA_SENDER)
                controlSession.connect(
                    BluetoothConnection(
                        transport.device,
                        ServiceUuids.SPP_CONTROL_UUID
                    ), SessionType.CONTROL
                )
                // Frames go to a callback with code 0 until the second sender connects.
                // Flow-control changes from the media sender go to a callback with code 1.
                val callback = ActionCallback(this, 0)
                recorder.frameCallback = callback
                mediaSender.flowControlEnabled = true
                mediaSender.flowControlListener = ActionCallback(this, 1)
                return
            }

            1 -> {
                // The nested checks let the stop proceed only from STARTED or RECORDING. The state
                // becomes STOPPED at once, so later stops from disconnects, EOSR or timeouts are
                // skipped.
                if (state != RecordingState.STARTED) if (state != RecordingState.RECORDING) {
                    Log.w(
                        logTag, "onStop:: skip to disconnecting in state=" + state
                    )
                    return
                }
                Log.i(
                    logTag,
                    "onStop:: send eos, we finish, in state=$state"
                )
                state = RecordingState.STOPPED
                virtualDisplay?.release()
                // EOS_ is sent before the sessions disconnect. The peer's EOSR may then arrive
                // while the state is already STOPPED.
                controlSession.send(Command("EOS_"))
                java.util.Optional.ofNullable(dvfsManager.normalManager)
                    .ifPresent(SecureReleaseConsumer())
                java.util.Optional.ofNullable(dvfsManager.secureManager)
                    .ifPresent(NormalReleaseConsumer())
                // Clearing hintType makes the next start acquire DVFS again.
                dvfsManager.hintType = ""
                Log.i(ScreenRecorder.TAG, "stop recording")
                // Removes any queued recorder init and start before queuing the stop, so neither
                // can run after it.
                recorder.handler.removeMessages(1)
                recorder.handler.removeMessages(0)
                recorder.handler.sendEmptyMessage(2)
                mediaSender.disconnect()
                controlSession.disconnect()
                // Cancels both timers so they do not fire into a stopped session or the next one.
                workerHandler.removeMessages(9)
                workerHandler.removeMessages(13)
                return
            }

            // Recording can begin only after a start and before a stop, that is, only in STARTED.
            2 -> {
                if (state != RecordingState.STARTED) {
                    Log.w(logTag, "onRecording:: skip to recording in state=" + state)
                    return
                }
                Log.i(logTag, "onRecording:: start to record, in state=" + state)
                state = RecordingState.RECORDING
                Log.i(ScreenRecorder.TAG, "start to record")
                recorder.handler.sendEmptyMessage(1)
                return
            }

            // Lets other threads send a Command: msg.obj must be a Command, and it is sent on the
            // worker thread in message order.
            8 -> {
                val command: Command = msg.obj as Command
                controlSession.send(command)
                return
            }

            else -> return
        }
    }

    val workerHandler: PresenterMessageHandler
    /**
     * Used here only as part of the virtual display flags.
     */
    val bufferSize: Int = 2097152
    /**
     * Replaced on start and again when the control session connects, and closed when it
     * disconnects or fails.
     */
    lateinit var controlOutputStream: ByteArrayOutputStream
    lateinit var videoConfig: CharStringInterpreter
    lateinit var recorder: ScreenRecorder
    var virtualDisplay: VirtualDisplay? = null
    lateinit var mediaSender: FrameSender
    lateinit var p2pSender: FrameSender
    lateinit var controlSession: ControlSession
    lateinit var dvfsManager: DvfsHelper
    /**
     * When null, connection events and unknown commands produce no listener callbacks and no
     * display-added task is posted.
     */
    var listener: RemoteControllerWithBluetoothMirroring? = null
    /**
     * Moves STOPPED → STARTED (message 0) → RECORDING (message 2) → STOPPED (message 1), and every
     * branch checks it before acting.
     */
    var state: RecordingState = RecordingState.STOPPED
    var p2pConnected: Boolean = false
    /**
     * Posts a stop when run. Receiving EOSR removes it from workerHandler.
     */
    val eosTimeoutTask: Runnable = Runnable {
        Log.w(logTag, "force to clear if we don't receive eos response")
        workerHandler.sendEmptyMessage(1)
    }
    val logTag: String = com.bumptech.glide.c_2.v("SourceHandler")

    /**
     * Runs after the property initializers above it, so logTag is already set when it names the
     * thread. Every message to workerHandler is handled on this one thread.
     */
    init {
        val workThread = HandlerThread(String.format("%s %s", *arrayOf<Any>(logTag, "Worker")))
        workThread.start()
        workerHandler = PresenterMessageHandler(workThread.getLooper(), this)
    }
}
