/*
 * Captures stereo 16-bit PCM from the camcorder audio source on a background thread and passes
 * each chunk to a consumer surface as images queued through an ImageWriter. One shared instance is
 * gated by an enable flag. Once enabled, initialize binds the writer to a surface, startRecording
 * spawns the reader thread, stopRecording interrupts it, and deinitialize interrupts any thread
 * and closes the writer. The reader thread and deinitialize both lock the instance's monitor
 * around the writer, so close cannot interleave with a write. Each image holds a 4-byte length
 * header followed by samples and is stamped with the estimated capture start of that chunk.
 */
package com.samsung.android.camera.elrevio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.Image;
import android.media.ImageWriter;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;

import java.nio.ByteBuffer;

class STPAudioRecorder {
    private static final String TAG = STPAudioRecorder.class.getSimpleName();
    private static volatile STPAudioRecorder mSInstance = null;

    private static final int AUDIO_SAMPLE_RATE = 48000;
    private static final int AUDIO_CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_STEREO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    private static final int AUDIO_SOURCE = MediaRecorder.AudioSource.CAMCORDER;
    private static final int AUDIO_IMAGE_FORMAT = 538982489;
    private static final int AUDIO_SURFACE_MAX_IMAGES = 3;
    private static final int AUDIO_READ_SIZE = 16384;

    private ImageWriter mAudioImageWriter = null;
    private Thread mAudioRecordThread;
    /**
     * Every entry point except cancelRecording checks this flag first and returns without effect
     * while it is false; cancelRecording goes through stopRecording, so it is gated too.
     */
    private volatile boolean SUPPORT_AUDIO_RECORDER = false;

    private STPAudioRecorder() {}

    /**
     * Lazily creates the instance on first call; there is no locking around the null check.
     */
    static STPAudioRecorder getInstance() {
        if (mSInstance == null) {
            mSInstance = new STPAudioRecorder();
        }
        return mSInstance;
    }

    void enableAudioRecorder() {
        SUPPORT_AUDIO_RECORDER = true;
    }

    void disableAudioRecorder() {
        SUPPORT_AUDIO_RECORDER = false;
    }

    void initialize(Surface audioSurface) {
        if (!SUPPORT_AUDIO_RECORDER) {
            return;
        }
        Log.i(TAG,"initialize: audioSurface"+audioSurface);
        if (audioSurface != null) {
            // With a null surface the writer stays null, and a started thread still reads audio
            // but writes none of it.
            mAudioImageWriter = ImageWriter.newInstance(audioSurface, AUDIO_SURFACE_MAX_IMAGES, AUDIO_IMAGE_FORMAT);
        }
    }

    void deinitialize() {
        if (!SUPPORT_AUDIO_RECORDER) {
            return;
        }
        Log.i(TAG,"deinitialize");
        // Interrupts the reader before closing the writer, and the close takes the monitor the
        // reader holds while writing, so it waits for any write in progress to finish.
        interruptRecordingThread("deinitialize", false);
        synchronized (this) {
            if (mAudioImageWriter != null) {
                mAudioImageWriter.close();
                mAudioImageWriter = null;
            }
        }
    }

    void getAudioStreamConfig(Bundle output) {
        if (!SUPPORT_AUDIO_RECORDER) {
            return;
        }
        // The value stored under the "audio_bitrate" key is the sample rate, 48000.
        output.putInt("audio_bitrate", AUDIO_SAMPLE_RATE);
        output.putInt("audio_data_format", AUDIO_FORMAT);
        output.putInt("audio_channel_config", AUDIO_CHANNEL_CONFIG);
    }

    void getAudioSize(Bundle output) {
        if (!SUPPORT_AUDIO_RECORDER) {
            return;
        }
        // A full read fills 16384 bytes, which is 8192 shorts.
        output.putInt("audio_data_size", AUDIO_READ_SIZE);
    }

    void startRecording() {
        if (!SUPPORT_AUDIO_RECORDER) {
            return;
        }
        Log.i(TAG, "startRecording");
        String callerName = "startRecording";
        // Interrupts any thread left running from an earlier start, so at most one thread is
        // tracked at a time.
        interruptRecordingThread(callerName, false);
        mAudioRecordThread = new Thread(new AudioRecordRunnable());
        mAudioRecordThread.start();
    }

    void stopRecording() {
        if (!SUPPORT_AUDIO_RECORDER) {
            return;
        }
        Log.i(TAG, "stopRecording");
        String callerName = "stopRecording";
        interruptRecordingThread(callerName, true);
    }

    void cancelRecording() {
        stopRecording();
    }

    /**
     * Only requests interruption and never joins, so the old thread may still be finishing its
     * current read when this returns.
     */
    private void interruptRecordingThread(String callerName, boolean isCalledFromStopRecording) {
        if (mAudioRecordThread != null) {
            if (!isCalledFromStopRecording) {
                Log.e(TAG, callerName + ": stopRecording has not been called! Quitting existing thread");
            }
            try {
                mAudioRecordThread.interrupt();
            } catch (Exception e) {
                Log.e(TAG, callerName + ": Exception in interrupting thread: " + e.getLocalizedMessage());
            } finally {
                // The reference is cleared even if interrupt throws, so a later start always
                // creates a fresh thread.
                mAudioRecordThread = null;
            }
        }
    }

    private class AudioRecordRunnable implements Runnable {
        @Override
        public void run() {
            int audioReadSize = 0;
            AudioRecord record = null;
            short[] audioBuffer = new short[AUDIO_READ_SIZE / 2];

            Log.i(TAG, "startRecordThread ");
            try {
                // If this returns a negative error code, doubling keeps it negative and the floor
                // below raises it to 16384.
                int minBufferSize = AudioRecord.getMinBufferSize(AUDIO_SAMPLE_RATE, AUDIO_CHANNEL_CONFIG, AUDIO_FORMAT);
                // Audio buffer 2 times of min buffer
                minBufferSize = minBufferSize * 2;
                Log.i(TAG, "AudioRecord minBufferSize : "+minBufferSize);
                if (minBufferSize < AUDIO_READ_SIZE) {
                    minBufferSize = AUDIO_READ_SIZE;
                }

                // Create instance of AudioRecord
                record = new AudioRecord.Builder().setAudioSource(AUDIO_SOURCE)
                        .setAudioFormat(new AudioFormat.Builder().setEncoding(AUDIO_FORMAT)
                                .setSampleRate(AUDIO_SAMPLE_RATE)
                                .setChannelMask(AUDIO_CHANNEL_CONFIG).build())
                        .setBufferSizeInBytes(minBufferSize).build();

                record.startRecording();
                // The interrupt flag is checked only between reads, so a stop takes effect after
                // the current read returns.
                while (!Thread.currentThread().isInterrupted()) {
                    // Read audio buffer from audio HAL
                    audioReadSize = record.read(audioBuffer, 0, AUDIO_READ_SIZE/2);
                    Log.i(TAG, "Read audio data size: " + audioReadSize);
                    // A negative return is an error code, which ends the loop; zero passes through
                    // and writes an image with a zero-length header.
                    if (audioReadSize < 0) {
                        Log.e(TAG, "Audio read error : " + audioReadSize);
                        break;
                    }

                    // Send audio buffer for save
                    synchronized (STPAudioRecorder.this) {
                        // The interrupt is checked again under the lock, so no image is queued
                        // after a stop request is seen here.
                        if ((mAudioImageWriter != null) && (!Thread.currentThread().isInterrupted())) {
                            // The return value counts shorts, so it is doubled to get bytes; a
                            // full read gives 8192 × 2 = 16384.
                            long timestamp = getAudioFrameTimestamp(audioReadSize * 2);
                            Log.i(TAG, "sendMessage from Recorder to Service[AudioImageWriter]");
                            writeAudioToImageWriter(audioBuffer, timestamp, mAudioImageWriter, (audioReadSize * 2));
                        }
                    }
                }
                // Stop AudioRecord
                record.stop();
                Log.i(TAG, "Audio recording stop");
            } catch (Exception e) {
                Log.e(TAG, "Audio recording exception : " + e.getLocalizedMessage());
            } finally {
                if (record != null) {
                    record.release();
                }
            }
        }
    }

    private void writeAudioToImageWriter(short[] audioData, long timestamp, ImageWriter audioImageWriter, int byteDataSize) {
        Image image = audioImageWriter.dequeueInputImage();
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        // The whole 8192-short array, 16384 bytes, plus the 4-byte header needs 16388 bytes,
        // whatever the read returned. Smaller images are closed without being queued.
        if (buffer.remaining() < Integer.BYTES + audioData.length * 2) {
            Log.e(TAG, "audio data size " + audioData.length + " greater than image can carry " + buffer.remaining() + " Increase Image size");
            image.close();
            return;
        }
        // Write audio sample data size
        buffer.putInt(byteDataSize);
        // The short view starts at the position after the int header, and the whole array is
        // copied; readers use the header to know how many bytes are valid.
        buffer.asShortBuffer().put(audioData);
        // Write timestamp
        image.setTimestamp(timestamp);
        audioImageWriter.queueInputImage(image);
    }

    /**
     * Subtracts the chunk's duration from the current time to estimate when its first sample was
     * captured.
     */
    private long getAudioFrameTimestamp(int byteDataSize) {
        long nowNs = System.nanoTime();
        int sampleRate = AUDIO_SAMPLE_RATE;
        // CHANNEL_IN_STEREO has two bits set, so this gives 2.
        int channelCount = Integer.bitCount(AUDIO_CHANNEL_CONFIG);
        int bytesPerSample = getBytesPerSample(AUDIO_FORMAT);

        // For 16384 bytes this is 16384 / (48000 × 2 × 2) ≈ 0.0853 s, which is subtracted from now
        // as about 85.3 ms.
        float bufferSizeSec = byteDataSize / (float)(sampleRate * channelCount *
                bytesPerSample);
        long bufferSizeNs = seconds2nanosec(bufferSizeSec);

        long timestampNs = nowNs - bufferSizeNs;
        return timestampNs;
    }

    /**
     * Maps an encoding to bytes per single-channel sample. Unlisted encodings throw, which would
     * propagate out of getAudioFrameTimestamp.
     */
    private int getBytesPerSample(int audioFormat) {
        switch (audioFormat) {
            case AudioFormat.ENCODING_8BIT:
                return 1;
            case AudioFormat.ENCODING_DEFAULT:
            case AudioFormat.ENCODING_PCM_16BIT:
            case AudioFormat.ENCODING_IEC61937:
                return 2;
            case AudioFormat.ENCODING_PCM_FLOAT:
                return 4;
            default:
                throw new IllegalArgumentException("Bad audio format " + audioFormat);
        }
    }

    /**
     * Float precision limits the result to roughly seven significant digits, which is enough for
     * chunk durations of tens of milliseconds.
     */
    private long seconds2nanosec(float sec) {
        return (long)(sec * 1e9f);
    }
}
