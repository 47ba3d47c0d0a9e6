/*
 * Receives encoded output from a MediaCodec and, while the recorder is running, rebases each
 * frame's timestamp to the first frame and counts it. If sending is enabled, it copies the frame's
 * bytes with a CRC32 into a FrameBuffer and hands that to the recorder's frameListener. Shared
 * state lives on the ScreenRecorder: running, sendingEnabled, timing, frame counters and
 * lastFrameSize. A codec error posts stopWhat to the recorder's handler, which then releases the
 * encoder.
 */
package mirror.source

import android.media.MediaCodec
import android.media.MediaFormat
import android.util.Log
import app.io.FrameBuffer
import java.nio.ByteBuffer
import java.util.zip.CRC32

class EncoderCallback(
    val recorder: ScreenRecorder,
) : MediaCodec.Callback() {

    override fun onInputBufferAvailable(codec: MediaCodec, index: Int) {
        // ignore input
    }

    override fun onOutputBufferAvailable(
        codec: MediaCodec,
        index: Int,
        info: MediaCodec.BufferInfo,
    ) {
        // Output that arrives after running is cleared is dropped before any counter or timestamp
        // changes.
        if (!recorder.running.get())
            return

        // Codec config buffers skip timing, counting and sending, and are only released.
        val codecConfig = (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0
        if (!codecConfig) {
            // The first non-config frame becomes the time base, so raw pts 5_000_000 and then
            // 5_033_333 become 0 and 33_333.
            if (recorder.firstPresentationUs == 0L) {
                recorder.firstPresentationUs = info.presentationTimeUs
                info.presentationTimeUs = 0L
            } else {
                info.presentationTimeUs = info.presentationTimeUs - recorder.firstPresentationUs
            }
            recorder.lastPresentationUs = info.presentationTimeUs

            recorder.frameCount++

            if (recorder.sendingEnabled) run sending@{
                when (info.flags) {
                    0 -> {
                        // P-Frame
                        if (recorder.lastFrameSize != 0 && recorder.lastFrameSize * 10 < info.size) {
                            Log.w(recorder.tag, "request IDR and current p-frame skipped. p-frame size = ${info.size}")
                            recorder.requestIdr()
                            return@sending
                        }
                    }
                }

                val source = codec.getOutputBuffer(index)!!
                val capacity = source.limit()
                val startPosition = source.position()
                val endian = source.order()

                val payload = ByteBuffer.allocateDirect(capacity)

                // The whole buffer is copied from 0 to its limit, then both buffers get their
                // start position back, so the CRC covers only the bytes from that position to the
                // limit.
                source.rewind()
                payload.order(endian)
                payload.put(source)
                payload.position(startPosition)
                source.position(startPosition)

                val crc = CRC32()
                crc.update(payload)
                // CRC32.update consumed the payload up to its limit; rewinding hands listeners the
                // full copy from index 0, with the frame's size taken from info.
                payload.rewind()

                val frame = FrameBuffer()

                frame.size = info.size
                frame.flags = info.flags
                frame.pts = info.presentationTimeUs
                frame.sequence = recorder.frameCount
                frame.crc = crc.value.toInt()
                frame.byteBuffer = payload

                // callback
                recorder.frameListener?.invoke(frame)
            }

            // Only plain P-frames set the size baseline, including ones skipped above.
            recorder.lastFrameSize = if (info.flags == 0) info.size else 0
        }

        recorder.encoder?.releaseOutputBuffer(index, false)
    }

    override fun onOutputFormatChanged(codec: MediaCodec, format: MediaFormat) {
        Log.i(recorder.tag, "video onOutputFormatChanged ${format}")
    }

    override fun onError(codec: MediaCodec, e: MediaCodec.CodecException) {
        Log.e(recorder.tag, "onError e=${e}")
        Log.i(recorder.tag, "stop recording")
        recorder.handler.sendEmptyMessage(recorder.stopWhat)
    }
}
