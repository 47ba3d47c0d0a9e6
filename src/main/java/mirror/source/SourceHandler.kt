/*
 * Runs one screen-mirroring session on a dedicated worker thread. ON_START builds a 640x640
 * virtual display, a screen recorder, a media sender, a P2P sender and a control session. ON_STOP
 * tears them down. Session status callbacks, control commands from the sink and timer expiries are
 * all handled as Messages on this handler, so the session fields are changed in one sequence
 * inside handleMessage. A STOPPED/STARTED/RECORDING state rejects repeated start, record and stop
 * requests. Receiver reports from the sink feed a moving-average delay that scales the encoder
 * bitrate between 300000 and 600000, and keep-alive and report timers end or reset the stream when
 * the sink goes quiet.
 */
package mirror.source

import android.content.Context
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.os.Bundle
import android.os.HandlerThread
import android.os.Message
import android.util.Log
import app.camera.misc.DispatchRunnable
import app.dvfs.DvfsManagerHolder
import app.feature.ConfigHolder
import app.io.ServiceUuids
import app.message.MessageHandler
import app.recording.RecordingState
import app.session.ControlSession
import app.session.MediaSender
import app.session.SessionKind
import app.ui.UiHandler
import connection.ClientCallback
import connection.CustomCommand
import connection.SppConnectionParams
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.Optional
import logging.Localizer

/**
 * The class is the MessageHandler for its own UiHandler. Its lateinit session fields are unset
 * until the first ON_START, so branches that read them without a state check (RR_TIMEOUT,
 * MSG_SEND_CUSTOM_COMMAND, CONTROL) must not run before a session has started.
 */
class SourceHandler(private val context: Context) : MessageHandler {

    @JvmField
    val tag: String = Localizer.makeTag("SourceHandler")

    @JvmField
    val handler: UiHandler = UiHandler(HandlerThread(String.format("%s %s", tag, "Worker")).run {
        start()
        return@run looper
    }, this)

    // OR-ed into the virtual display flags
    private val bufferSize: Int = 2097152

    lateinit var sender: MediaSender
    lateinit var p2pSender: MediaSender
    /**
     * This is reset to false on each ON_START and set to true only when the P2P sender reports it
     * is connected. It decides whether a P2P disconnect or error ends the whole session.
     */
    private var p2pConnected = false

    private lateinit var controlSession: ControlSession
    private lateinit var controlOutputStream: ByteArrayOutputStream
    private lateinit var videoConfig: ConfigHolder
    lateinit var recorder: ScreenRecorder
    private var virtualDisplay: VirtualDisplay? = null
    @JvmField
    var clientCallback: ClientCallback? = null
    private lateinit var dvfsManager: DvfsManagerHolder

    /**
     * ON_START, ON_RECORDING and ON_STOP check and move this value in the order STOPPED, STARTED,
     * RECORDING, STOPPED.
     */
    private var state = RecordingState.STOPPED
    private val keepAliveTask: DispatchRunnable = DispatchRunnable(this, 11)

    /** Ends the session on the worker thread (ON_STOP), as a disconnect or an EOS does. */
    fun stop() {
        Log.i(tag, "Stop")
        handler.sendEmptyMessage(ON_STOP)
    }

    override fun handleMessage(msg: Message) {
        val handler = handler
        val TAG = tag
        when (msg.what) {
            ON_START -> {
                // A second start while a session is live is ignored, so the existing senders and
                // display are not replaced.
                if (state != RecordingState.STOPPED) {
                    Log.w(TAG, "onStart:: skip to connecting in state=$state")
                    return
                }

                // The caller must post an SppConnectionParams as msg.obj; any other object makes
                // this cast throw on the worker thread.
                val conn = msg.obj as SppConnectionParams
                Log.i(TAG, "onStart:: connecting to $conn, in state=$state")
                state = RecordingState.STARTED

                // The what codes passed to each session are the ones matched below, and each
                // session's status arrives in arg1 under its code.
                sender = MediaSender(handler, SENDER)
                p2pSender = MediaSender(handler, P2P_SENDER)
                controlSession = ControlSession(handler)
                controlOutputStream = ByteArrayOutputStream()
                videoConfig = ConfigHolder()
                recorder = ScreenRecorder()
                dvfsManager = DvfsManagerHolder(context)
                // This clears any P2P link from an earlier session, so only a P2P connect in this
                // session can make P2P failures fatal.
                p2pConnected = false

                Log.i(TAG, "createVirtualDisplay $videoConfig")
                // No surface is attached here; the display is handed to the recorder below, and
                // its id is reported to the client first.
                virtualDisplay = (context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager).createVirtualDisplay("LiteSmartMirroring",
                    640, 640, 120, null,
                    bufferSize or DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC or DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION or DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY)
                clientCallback?.onDisplayAdded(virtualDisplay?.display!!.displayId)

                Log.i(recorder.tag, "init to record screen, $videoConfig")
                recorder.virtualDisplay = virtualDisplay
                recorder.encoderFormat = videoConfig
                // init request to the recorder thread
                recorder.handler.sendEmptyMessage(0)

                Log.i(DvfsManagerHolder.TAG, "acquire - mHintType : " + dvfsManager.mode + ", isSecure : false")
                // The mode check keeps a second ON_START from acquiring both managers again.
                // ON_STOP clears the mode, which lets the next start acquire them.
                if ("SMART_VIEW_NORMAL" != dvfsManager.mode) {
                    Optional.ofNullable(dvfsManager.secureManager).ifPresent(DvfsManagerHolder::acquire)
                    Optional.ofNullable(dvfsManager.normalManager).ifPresent(DvfsManagerHolder::acquire)
                    dvfsManager.mode = "SMART_VIEW_NORMAL"
                }

                // Trigger connecting sub data session
                sender.startClientSession(conn, SessionKind.MEDIA_SENDER)
                // The control channel reuses the media connection's device but connects with
                // ServiceUuids.SERVICE_UUID instead of the media connection's own parameters.
                controlSession.startClientSession(SppConnectionParams(conn.device, ServiceUuids.SERVICE_UUID), SessionKind.CONTROL)

                // ScreenRecorder Callback
                recorder.frameListener = SinkCallback(this, 0)
                sender.ackEnabled = true
                sender.bufferCallback = SinkCallback(this, 1)
            }

            ON_STOP -> {
                // Disconnect and error callbacks from several sessions can each post ON_STOP. Only
                // the first one that arrives while STARTED or RECORDING does the teardown; the
                // rest hit this guard.
                if (state != RecordingState.STARTED && state != RecordingState.RECORDING) {
                    Log.w(TAG, "onStop:: skip to disconnecting in state=$state")
                    return
                }
                Log.i(TAG, "onStop:: send eos, we finish, in state=$state")
                state = RecordingState.STOPPED

                virtualDisplay?.release()

                // EOS_ is queued while controlSession is still open, before stopSession runs
                // below. The sink answers with EOSR, or sends its own EOS_.
                controlSession.sendPacket(CustomCommand(CMD_EOS_))

                // DVFS is released in the reverse order of acquisition. Clearing mode lets the
                // next ON_START acquire again.
                Optional.ofNullable(dvfsManager.normalManager).ifPresent(DvfsManagerHolder::releaseAfterBoost)
                Optional.ofNullable(dvfsManager.secureManager).ifPresent(DvfsManagerHolder::releaseAfterSustain)
                dvfsManager.mode = ""

                Log.i(recorder.tag, "stop recording")
                recorder.handler.sendEmptyMessage(recorder.stopWhat)
                sender.stopSession()
                controlSession.stopSession()
                // This cancels pending timers, because RR_TIMEOUT has no state check and would
                // otherwise touch the recorder and sender after teardown.
                handler.removeMessages(KEEP_ALIVE_TIMEOUT)
                handler.removeMessages(RR_TIMEOUT)
            }

            ON_RECORDING -> {
                // Recording may start only after ON_START and only once; in STOPPED or RECORDING
                // the request is just logged.
                if (state == RecordingState.STARTED) {
                    Log.i(TAG, "onRecording:: start to record, in state=$state")
                    state = RecordingState.RECORDING
                    Log.i(recorder.tag, "start to record")
                    recorder.handler.sendEmptyMessage(recorder.startWhat)
                } else {
                    Log.w(TAG, "onRecording:: skip to recording in state=$state")
                }
            }

            SENDER -> when (msg.arg1) {
                SESSION_CONNECTED -> {
                    Log.i(TAG, "MediaSender::onConnected $videoConfig")
                    clientCallback?.onConnected()
                }

                // This posts ON_STOP instead of stopping inline, so the teardown runs as its own
                // message under the state guard.
                SESSION_DISCONNECTED -> {
                    Log.i(TAG, "MediaSender::onDisconnected")
                    handler.sendEmptyMessage(ON_STOP)
                    clientCallback?.onDisconnected()
                }

                SESSION_ERROR -> {
                    Log.w(TAG, "MediaSender::onError, " + msg.obj as String)
                    handler.sendEmptyMessage(ON_STOP)
                    clientCallback?.onDisconnected()
                }
            }

            P2P_SENDER -> when (msg.arg1) {
                SESSION_CONNECTED -> {
                    Log.i(TAG, "P2pMediaSender::onConnected, switch to P2P")
                    p2pConnected = true
                    recorder.frameListener = SinkCallback(this, 2)
                }

                SESSION_DISCONNECTED -> {
                    Log.i(TAG, "P2pMediaSender::onDisconnected")
                    // A P2P disconnect or error before P2P ever connected leaves the main sender
                    // session running.
                    if (p2pConnected) {
                        handler.sendEmptyMessage(ON_STOP)
                        clientCallback?.onDisconnected()
                    }
                }

                SESSION_ERROR -> {
                    Log.w(TAG, "P2pMediaSender::onError, " + msg.obj as String)
                    if (p2pConnected) {
                        handler.sendEmptyMessage(ON_STOP)
                        clientCallback?.onDisconnected()
                    }
                }
            }

            CONTROL -> when (msg.arg1) {
                SESSION_CONNECTED -> {
                    Log.i(TAG, "ControlClient::onConnected")
                    // A new stream is made for each control connection and closed when that
                    // connection ends.
                    controlOutputStream = ByteArrayOutputStream()
                }

                SESSION_DISCONNECTED -> {
                    Log.i(TAG, "ControlClient::onDisconnected")
                    controlOutputStream.close()
                    handler.sendEmptyMessage(ON_STOP)
                    clientCallback?.onDisconnected()
                }

                SESSION_ERROR -> {
                    Log.w(TAG, "ControlClient::onError, " + msg.obj as String)
                    controlOutputStream.close()
                    handler.sendEmptyMessage(ON_STOP)
                    clientCallback?.onDisconnected()
                }

                SESSION_COMMAND -> {
                    val data: Bundle = msg.obj as Bundle
                    // The Bundle must carry "cmd", or the !! throws. "size" falls back to the
                    // Bundle default of 0 when absent, and "data" may be null.
                    val cmd = data.getString("cmd")!!
                    val size: Int = data.getInt("size")
                    val param: ByteArray? = data.getByteArray("data")
                    when (cmd) {
                        CMD_EOS_ -> {
                            controlSession.sendPacket(CustomCommand(CMD_EOSR))
                            handler.sendEmptyMessage(ON_STOP)
                        }

                        // EOSR is the sink's answer to our EOS_. The peer side instead answers
                        // EOS_ with EOSR before stopping.
                        CMD_EOSR -> {
                            handler.removeCallbacks(keepAliveTask)
                            handler.sendEmptyMessage(ON_STOP)
                        }

                        CMD_IDR_ -> {
                            recorder.requestIdr()
                        }

                        CMD_KPA_ -> {
                            controlSession.sendPacket(CustomCommand(CMD_KPAR))
                            handler.removeMessages(KEEP_ALIVE_TIMEOUT)
                            // Removing the old timeout first keeps a single pending
                            // KEEP_ALIVE_TIMEOUT. If no KPA_ arrives within 40000 ms, the session
                            // stops.
                            handler.sendEmptyMessageDelayed(KEEP_ALIVE_TIMEOUT, KEEP_ALIVE_TIME.toLong())
                        }

                        CMD_PAUSE -> {
                            Log.i(TAG, "received CMD_PAUSE then clear keep alive timeout")
                            handler.removeMessages(KEEP_ALIVE_TIMEOUT)
                            // While paused, the keep-alive timeout is cleared, so a silent sink
                            // does not end the session until keep-alives resume.
                            recorder.releaseVideoEncoder()
                        }

                        CMD_RESUME -> {
                            // The encoder is rebuilt only when it is neither running nor
                            // configured, so a repeated RESU does not set it up twice.
                            if (!recorder.running.get() && !recorder.isConfigured) {
                                recorder.setUpVideoEncoder()
                                recorder.startEncoding()
                            }
                        }

                        CMD_RRP_ -> {
                            // The payload is big-endian, as ByteBuffer is by default: bytes 0-3
                            // hold the sink sequence int, 4-11 the capture time in µs as a long,
                            // and 12-15 the received-byte int. Shorter payloads are dropped
                            // without rearming RR_TIMEOUT.
                            if (param == null || param.size < 16) {
                                Log.w(TAG, "RR with short payload, size=${param?.size}")
                                return
                            }
                            handler.removeMessages(RR_TIMEOUT)
                            // Each valid report pushes RR_TIMEOUT back by 1500 ms, so it fires
                            // only when reports stop arriving.
                            handler.sendEmptyMessageDelayed(RR_TIMEOUT, RR_TIME.toLong())

                            val sinkSequenceNumber = ByteBuffer.wrap(param?.sliceArray(0..3)).getInt()
                            val sinkCaptureTimeUs = ByteBuffer.wrap(param?.sliceArray(4..11)).getLong()
                            val receivedBytes = ByteBuffer.wrap(param?.sliceArray(12..15)).getInt()

                            // Moving average of the presentation time gap over the last 5 reports
                            val diffPts = recorder.lastPresentationUs - sinkCaptureTimeUs
                            // The queue holds at most 5 gaps, and lastTimestampUs keeps their
                            // running sum. With 5 entries, the oldest is polled and subtracted
                            // before the new gap is added, so the sum always covers the newest 5
                            // or fewer.
                            val diffQueue = recorder.pendingFrames
                            if (diffQueue.size >= 5) {
                                recorder.lastTimestampUs -= diffQueue.poll()
                            }
                            diffQueue.add(diffPts)
                            recorder.lastTimestampUs += diffPts
                            val avgDiffPtsMillis: Long = recorder.lastTimestampUs / diffQueue.size / 1000
                            // Example: a 264 ms average gives level 4 and a ratio of (1+0+0)*0.1 +
                            // (1.2-0.4) = 0.9, so 400000 becomes 360000. A 0 ms gap gives a ratio
                            // of 1.2, and level 10 gives (2+2+0)*0.1 + 0.2 = 0.6. A negative
                            // average gives a ratio above 1.2.
                            val delayLevel = avgDiffPtsMillis / 66
                            val bitrateRatio = ((delayLevel / 4).toInt() + (delayLevel / 5).toInt() + (delayLevel / 13).toInt()) *
                                0.1f + (1.2f - delayLevel * 0.1f)
                            val currentBitrate = recorder.bitrate
                            var nextBitrate = (currentBitrate * bitrateRatio).toInt()
                            // After the clamp, the bitrate always lies in 300000..600000;
                            // setBitrate is called only when the value actually changes.
                            if (nextBitrate > 600000) {
                                nextBitrate = 600000
                            } else if (nextBitrate < 300000) {
                                nextBitrate = 300000
                            }
                            if (nextBitrate != currentBitrate) {
                                recorder.setBitrate(nextBitrate)
                            }

                            val sequenceNumber = recorder.frameCount
                            Log.i(recorder.tag, "RR sequenceNumber=$sequenceNumber, " +
                                "sinkSequenceNumber=$sinkSequenceNumber, " +
                                "diffSequenceNumber=${sequenceNumber - sinkSequenceNumber}, " +
                                "avgDiffPtsMillis=$avgDiffPtsMillis, " +
                                "receivedBytes=$receivedBytes, " +
                                "nextBitrate=$nextBitrate")

                            // The sender's buffer accounting is lowered by the bytes the sink
                            // reports as received.
                            sender.adjustBufferState(-receivedBytes)
                        }

                        CMD_VCF_ -> {
                            // All seven fields are big-endian ints at offsets 8 through 35, so the
                            // payload must be at least 36 bytes.
                            if (param == null || param.size < 36) {
                                Log.w(TAG, "VCF with short payload, size=${param?.size}")
                                return
                            }
                            val height = ByteBuffer.wrap(param?.sliceArray(8..11)).getInt()
                            val bps = ByteBuffer.wrap(param?.sliceArray(12..15)).getInt()
                            val frameRate = ByteBuffer.wrap(param?.sliceArray(16..19)).getInt()
                            val orientation = ByteBuffer.wrap(param?.sliceArray(20..23)).getInt()
                            val dpi = ByteBuffer.wrap(param?.sliceArray(24..27)).getInt()
                            val audioCodec = ByteBuffer.wrap(param?.sliceArray(28..31)).getInt()
                            val audioBitrate = ByteBuffer.wrap(param?.sliceArray(32..35)).getInt()

                            val reason = 1
                            // The VCFR reply carries a 4-byte big-endian int with the value 1.
                            val response = ByteBuffer.allocate(4).putInt(reason)
                            controlSession.sendPacket(CustomCommand(CMD_VCFR, response.array().size, response))
                        }

                        CMD_TEV_ -> {
                            // The payload holds three big-endian ints (action, x, y); the values
                            // are only logged.
                            if (param == null || param.size < 12) {
                                Log.w(TAG, "TEV with short payload, size=${param?.size}")
                                return
                            }
                            val action = ByteBuffer.wrap(param?.sliceArray(0..3)).getInt()
                            val xCord = ByteBuffer.wrap(param?.sliceArray(4..7)).getInt()
                            val yCord = ByteBuffer.wrap(param?.sliceArray(8..11)).getInt()
                            Log.i(TAG, "touchEventReceived action=$action, xCord=$xCord, yCord=$yCord")
                        }

                        else -> clientCallback?.onCustomCommandReceived(CustomCommand(cmd, size, ByteBuffer.wrap(param)))
                    }
                }
            }

            MSG_SEND_CUSTOM_COMMAND -> {
                // Other threads send control commands by posting a CustomCommand as msg.obj, so
                // packets are written from this worker thread.
                controlSession.sendPacket(msg.obj as CustomCommand)
            }

            KEEP_ALIVE_TIMEOUT -> {
                Log.w(TAG, "keep alive timeout then we stop")
                handler.sendEmptyMessage(ON_STOP)
            }

            RR_TIMEOUT -> {
                Log.e(TAG, "RR timeout")
                // When reports stop, the bitrate drops to the 300000 floor and queued data is
                // discarded. A blocked sender is released through bufferCallback(true), and a key
                // frame is requested so the sink can recover.
                recorder.setBitrate(300 * 1000)
                Log.i(sender.tag, "clearBuffer - leftQueue=" + sender.queue.size)
                sender.queue.clear()
                if (sender.bufferFull) {
                    sender.bufferFull = false
                    sender.bufferCallback?.invoke(true)
                }
                recorder.requestIdr()
            }
        }
    }

    companion object {
        /**
         * The what codes handled in handleMessage (0, 1, 2, 4, 5, 8, 9, 11, 13) share one space
         * and must stay distinct; the arg1 session codes form a separate space.
         */
        private const val KEEP_ALIVE_TIMEOUT = 9
        private const val KEEP_ALIVE_TIME = 40 * 1000
        private const val RR_TIMEOUT = 13
        private const val RR_TIME = 1500

        // MessageHandler Callback Id
        private const val SENDER = 4
        private const val P2P_SENDER = 11
        private const val CONTROL = 5
        private const val ON_START = 0
        private const val ON_STOP = 1
        private const val ON_RECORDING = 2

        // UiHandler Msg.what
        private const val MSG_SEND_CUSTOM_COMMAND = 8

        // Session callback arg1
        private const val SESSION_CONNECTED = 0
        private const val SESSION_DISCONNECTED = 1
        private const val SESSION_ERROR = 2
        private const val SESSION_COMMAND = 3

        // Control commands
        private const val CMD_EOS_ = "EOS_"
        /**
         * Each command is a four-character string matched exactly against the Bundle's "cmd"
         * value; anything unmatched is forwarded to clientCallback.
         */
        private const val CMD_EOSR = "EOSR"
        private const val CMD_IDR_ = "IDR_"
        private const val CMD_KPA_ = "KPA_"
        private const val CMD_KPAR = "KPAR"
        private const val CMD_PAUSE = "PAUS"
        private const val CMD_RESUME = "RESU"
        private const val CMD_RRP_ = "RRP_"
        private const val CMD_VCF_ = "VCF_"
        private const val CMD_VCFR = "VCFR"
        private const val CMD_TEV_ = "TEV_"
    }
}
