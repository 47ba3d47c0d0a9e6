package app.recording

import android.media.MediaCodec
import android.media.MediaFormat
import android.util.Log
import app.io.FrameBuffer
import app.recording.ScreenRecorder.Companion.TAG
import app.recording.ScreenRecorder.Companion.adjustTimestamp
import app.recording.ScreenRecorder.Companion.copyBuffer
import app.recording.ScreenRecorder.Companion.shouldSendFrame
import java.util.zip.CRC32

/**
 * All callbacks run on the recorder's worker handler, the same thread that handles setup, start
 * and release messages.
 */
internal class EncoderCallback(private val recorder: ScreenRecorder) : MediaCodec.Callback() {

  override fun onError(codec: MediaCodec, e: MediaCodec.CodecException) {
    Log.e(TAG, "onError e=$e")
    Log.i(TAG, "stop recording")
    // Messages: 0 sets up the encoder, 1 starts encoding, 2 releases the encoder.
    recorder.handler.removeMessages(1)
    recorder.handler.removeMessages(0)
    recorder.handler.sendEmptyMessage(2)
  }

  override fun onInputBufferAvailable(codec: MediaCodec, index: Int) = Unit

  override fun onOutputBufferAvailable(
    codec: MediaCodec,
    index: Int,
    info: MediaCodec.BufferInfo
  ) {
    // Once releaseVideoEncoder has cleared the flag, late callbacks return here without touching
    // the codec.
    if (!recorder.isEncoderStarted.get()) {
      return
    }

    try {
      // Codec config buffers are not sent.
      if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0) {

        // First, adjust the timestamp.
        adjustTimestamp(recorder, info)

        // Counted before the send checks, so skipped frames leave gaps in the sequence numbers the
        // receiver sees.
        recorder.frameCount += 1
        val isQueueAvailable =
          recorder.isQueueAvailable
        // While the queue is unavailable frames are dropped; an IDR is requested when it becomes
        // available again.
        if (
          isQueueAvailable
          && shouldSendFrame(recorder, info)
        ) {
          codec.getOutputBuffer(index)?.let { outputBuffer ->
            val sendingOutputBuffer = copyBuffer(recorder, outputBuffer)
            val crc32 = CRC32()
            // update reads up to the limit and leaves the position there; rewind sets it to 0 so
            // the receiver reads the whole frame.
            crc32.update(sendingOutputBuffer)
            sendingOutputBuffer.rewind()
            val crc32Value = crc32.value.toInt()
            val fb = FrameBuffer().apply {
              size = info.size
              flags = info.flags
              pts = info.presentationTimeUs
              sequence = recorder.frameCount
              crc = crc32Value
              byteBuffer = sendingOutputBuffer
            }
            recorder.frameCallback?.invoke(fb)
          }
        }
        // Store the P-frame size for the size check of the next frame
        recorder.lastPFrameSize = if (info.flags == 0) {
          info.size
        } else {
          0
        }
      }
      // The flag is checked again because releasing a buffer of a stopped codec throws.
      if (recorder.isEncoderStarted.get()) {
        codec.releaseOutputBuffer(index, false/* render */)
      }
    } catch (e: IllegalStateException) {
      // Expected during stopping
      androidx.appcompat.app.g_2.logWarnConcat("Failed to release output buffer, encoder may be stopping: ", e.message, TAG)
    } catch (e: Exception) {
      Log.e(TAG, "Unexpected error releasing output buffer: ${e.message}")
      // Try to release anyway
      try {
        codec.releaseOutputBuffer(index, false)
      } catch (ex: Exception) {
        androidx.appcompat.app.g_2.logWarnConcat("Failed to release buffer in cleanup: ", ex.message, TAG)
      }
    }
  }

  override fun onOutputFormatChanged(codec: MediaCodec, format: MediaFormat) {
    Log.i(TAG, "video onOutputFormatChanged $format")
  }
}
