/*
 * Keeps a rolling window of roughly the last nine seconds of microphone audio, and hands it out as
 * a WAV byte stream on request while also deriving coarse loudness levels for a visualizer.
 * startRecorder launches a background thread that runs at most about every 50 ms. Each pass drops
 * frames whose end time has left the window, reads one buffer from the QdioRecorder, stores
 * per-segment loudness in the shared visualization array, and appends the buffer as a
 * QuramAudioFrameData. getRecordedAudioStream joins the stored frames behind a 44-byte header
 * built from the 16-bit, 44100 Hz, mono constants. The frame list is guarded by the instance lock,
 * and the volatile isRunning flag lets stopRecorder end the loop, after which the thread stops the
 * recorder itself.
 */
package com.sec.android.app.camera.shootingmode.util;

import android.content.res.AssetFileDescriptor;
import android.os.SystemClock;
import android.util.Log;

import com.sec.android.secvision.sef.QdioRecorder;
import com.sec.android.secvision.sef.QdioVisualization;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class QuramAudioRecorder {
    private static final long threadInterval = 50;
    private static final long threadSleep = 10;
    /**
     * Static, so it holds the most recently started capture thread across all instances.
     */
    private static Thread audioThread = null;
    private static int QURAM_RECORDER_BITS_PER_SAMPLE = 16;
    private static int QURAM_RECORDER_SAMPLERATE = 44100;
    private static int QURAM_RECORDER_NUM_CHANNELS = 1;
    /**
     * Window length in milliseconds: frames whose end time is at least this old are dropped, and
     * getRecordedAudioDuration is capped at it.
     */
    private static final long QURAM_RECORDER_DURATION = 9000;
    private byte[] readAudioStreamBuffer;
    private int readAudioStreamBufferSize;
    /**
     * time_t is when the last buffer was processed and time_s is the latest clock reading; the
     * loop compares them to space reads at least threadInterval apart.
     */
    private long time_s, time_t;

    /**
     * One loudness value per segment of the latest buffer, written by the capture thread; segIdx
     * is the read cursor that getVisualizationAmplitude advances.
     */
    private int[] visualization = null;
    private int segIdx = 0;
    private QdioRecorder qrecorder = null;
    private QdioVisualization visualizer = new QdioVisualization();

    private ArrayList<QuramAudioFrameData> audio_window_frame = new ArrayList<QuramAudioFrameData>();
    private volatile boolean isRunning = false;

    /**
     * Milliseconds per visualization step; with the default 200 each read buffer yields exactly
     * one segment.
     */
    private long visualization_duration = 200;

    /**
     * Clears the flag before stopping so the capture loop cannot start another pass after release.
     */
    private void releaseRecorder() {
        isRunning = false;
        if (qrecorder != null) {
            Log.d("QURAM" ,"recorder release start");
            qrecorder.stop();
            Log.d("QURAM" ,"recorder release end");
        }
    }

    public void startRecorder() {
        qrecorder = QdioRecorder.getInstance();
        time_t = SystemClock.elapsedRealtime();
        time_s = SystemClock.elapsedRealtime();

        // Stops this instance's previous loop and waits up to 10 s for it, so two loops do not
        // read at once.
        if (audioThread != null && audioThread.isAlive()) {
            isRunning = false;
            try {
                audioThread.join(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        isRunning = true;
        audioThread = new Thread() {
            public void run() {
                deleteAllRecorde();
                qrecorder.init(20);

                // number of visualization segments per read buffer (200 ms divided by duration, rounded)
                int segData = (int) ((200 + visualization_duration / 2) / visualization_duration);

                // Segment count is read once per thread start: duration 200 gives (200+100)/200 =
                // 1, duration 50 gives (200+25)/50 = 4, and duration 500 gives 450/500 = 0, an
                // empty array.
                visualization = new int[segData];

                if (qrecorder != null) {
                    qrecorder.start();
                    try {
                        while (isRunning) {
                            // Throttle: with time_t=1000 and time_s=1030 the thread sleeps 10 ms
                            // and rechecks; at time_s=1050, 1050 > 1050 fails, so the pass runs
                            // and time_t becomes 1050.
                            if (time_t + threadInterval > time_s) {
                                try {
                                    sleep(threadSleep);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                time_s = SystemClock.elapsedRealtime();
                                continue;
                            } else {
                                time_t = time_s;
                                time_s = SystemClock.elapsedRealtime();
                            }
                            // Trims expired frames before appending, so the list never holds much
                            // more than the window.
                            deleteOverTimeFrame();
                            // A negative read ends the loop, and the finally block then stops the
                            // recorder.
                            if (readRecorde() == false) {
                                isRunning = false;
                                break;
                            }
                            float mic_level = 0;
                            int idx = 0;
                            for (int seg = 0; seg < segData; seg++) {
                                mic_level = 0;
                                // Each step consumes one 2-byte sample; with one segment and 8820
                                // bytes the bound is 8819, giving 4410 steps that cover the whole
                                // buffer.
                                for (int i = 0; i < (readAudioStreamBufferSize - 1) / segData; i += 2) {
                                    // Little-endian 16-bit PCM: the high byte keeps its sign, the
                                    // low byte is masked, and the short cast restores the signed
                                    // value, so 0x18,0xFC becomes -1000.
                                    int sample = (readAudioStreamBuffer[idx + 1] << 8) | (readAudioStreamBuffer[idx] & 0xff);
                                    idx += 2;
                                    mic_level += Math.abs((short) sample);
                                }
                                // The divisor is the per-segment byte count, about twice the
                                // sample count, so 4410 samples of magnitude 1000 give
                                // 4410000/8819 ≈ 500, minus 50, which is 450; negatives clamp to
                                // 0.
                                mic_level = (mic_level / ((float) (readAudioStreamBufferSize - 1) / segData)) - 50;
                                if (mic_level < 0) {
                                    mic_level = 0;
                                }
                                visualization[seg] = (int) mic_level;
                            }
                            // Restarts the visualizer cursor at the first segment of the new
                            // buffer.
                            segIdx = 0;
                            // readRecorde allocates a new array on every read, so frames added
                            // earlier never share this buffer.
                            addRecorde();
                        }

                    } catch (Exception e) {
                    } finally {
                        try {
                            // Runs whether the loop ends normally or through an exception;
                            // exceptions inside the loop are swallowed.
                            releaseRecorder();
                        } catch(Exception e) {
                            Log.e("QURAM", "releaseRecorder failed");
                        }
                    }
                    Log.i("QURAM", "end Recoder");
                }
            }
        };
        audioThread.start();
    }

    public void emptyBuffer() {
        deleteAllRecorde();
    }

    /**
     * Only clears the flag and returns at once; the capture thread notices it on its next check
     * and stops the recorder.
     */
    public void stopRecorder() {
        Log.i("QURAM", "stopRecorder start");
        if (isRunning) {
            isRunning = false;
        }
        Log.i("QURAM", "stopRecorder end");
    }

    /**
     * Returns null when no frames are stored; the byte rate passed is 44100*16*1/8 = 88200.
     */
    public byte[] getRecordedAudioStream() {
        byte[] bytes = null;
        byte[] soundData = writeAudioFrame();

        if (soundData != null) {
            byte[] soundHeader = writeHeader(soundData, QURAM_RECORDER_NUM_CHANNELS, QURAM_RECORDER_SAMPLERATE, QURAM_RECORDER_SAMPLERATE * QURAM_RECORDER_BITS_PER_SAMPLE * QURAM_RECORDER_NUM_CHANNELS / 8, QURAM_RECORDER_BITS_PER_SAMPLE);
            ByteArrayOutputStream bos = null;
            try {
                bos = new ByteArrayOutputStream();
                bos.write(soundHeader);
                bos.write(soundData);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            bytes = bos.toByteArray();
        }

        return bytes;
    }

    /**
     * Reads the asset fully into memory in 358400-byte chunks and closes both streams; on error it
     * returns whatever was read, possibly an empty array.
     */
    public byte[] getRecordedAudioStream(AssetFileDescriptor Afd) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        try {
            byte[] soundData;
            int BUFF_SIZE = 358400;
            soundData = new byte[BUFF_SIZE];
            FileInputStream fis = Afd.createInputStream();
            int size = 0;
            try {
                while ((size = fis.read(soundData)) != -1) {
                    bos.write(soundData, 0, size);
                }
            } finally {
                fis.close();
                Afd.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bos.toByteArray();
    }

    /**
     * Returns false and sets the size to 0 when the recorder reports a negative count.
     */
    public boolean readRecorde() {
        boolean result = false;
        if (qrecorder != null) {
            readAudioStreamBuffer = new byte[qrecorder.getBufferSize()];
            readAudioStreamBufferSize = qrecorder.read(readAudioStreamBuffer);
            if (readAudioStreamBufferSize < 0) {
                Log.e("QURAM" ,"error read buffer size is zero!");
                readAudioStreamBufferSize = 0;
            } else {
                result = true;
            }
        }
        return result;
    }

    public void addRecorde() {
        addRecorde(readAudioStreamBuffer, readAudioStreamBufferSize);
    }

    /**
     * Synchronized so the capture thread's appends cannot interleave with trimming or with
     * writeAudioFrame building its snapshot.
     */
    public synchronized void addRecorde(byte[] buffer, int size) {
        QuramAudioFrameData frameData = new QuramAudioFrameData();
        frameData.setBuffer(buffer, size);
        audio_window_frame.add(frameData);
    }

    public synchronized void deleteRecorde(int idx) {
        audio_window_frame.remove(idx);
    }

    public synchronized void deleteAllRecorde() {
        audio_window_frame.clear();
    }

    /**
     * Frames are appended in time order, so only a prefix can be expired: at now 20000 the cutoff
     * is 11000, and frames ending 10500, 10950, 11200 stop the scan at index 2, removing two.
     */
    public synchronized void deleteOverTimeFrame() {
        if (audio_window_frame != null) {
            QuramAudioFrameData framedata;
            QuramDate currentdate = new QuramDate();
            int remove_to_idx = 0;
            for (remove_to_idx = 0; remove_to_idx < audio_window_frame.size(); remove_to_idx++) {
                framedata = audio_window_frame.get(remove_to_idx);
                if (currentdate.milsec - QURAM_RECORDER_DURATION < framedata.frameDataEndTime.milsec) {
                    break;
                }
            }
            for (int i = 0; i < remove_to_idx; i++) {
                // Always removes index 0 because the remaining frames shift down after each
                // removal.
                deleteRecorde(0);
            }
        }
    }

    /**
     * Only frames whose end time is strictly before now are written, and the lock keeps the
     * capture thread from changing the list during concatenation.
     */
    private synchronized byte[] writeAudioFrame() {

        byte[] bytes = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        deleteOverTimeFrame();
        QuramDate currentdate = new QuramDate();
        if (audio_window_frame == null || audio_window_frame.size() <= 0)
            return null;
        for (int i = 0; i < audio_window_frame.size(); i++) {
            QuramAudioFrameData frameData = null;
            try {
                frameData = audio_window_frame.get(i);
            } catch (IndexOutOfBoundsException ex) {
                ex.printStackTrace();
                break;
            }

            if (frameData != null && currentdate.milsec > frameData.frameDataEndTime.milsec) {
                try {
                    bos.write(frameData.frameData);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        bytes = bos.toByteArray();

        return bytes;
    }

    /**
     * Builds a standard 44-byte PCM WAV header with little-endian multi-byte fields; the RIFF size
     * is the data length plus the 36 header bytes that follow that field.
     */
    private byte[] writeHeader(byte[] data, int channels, int longsamplerate, int byterate, int bitsPerSample) {
        byte[] header = new byte[44];
        int datalen = data.length + 36;

        // RIFF chunk
        header[0] = 'R'; // RIFF chunk
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        // Chunk size, Format (size of data below )
        header[4] = (byte) (datalen & 0xff);// Chunk size: 36+SubChunk2Size // int
        header[5] = (byte) ((datalen >> 8) & 0xff);// int
        header[6] = (byte) ((datalen >> 16) & 0xff);// int
        header[7] = (byte) ((datalen >> 24) & 0xff);// int
        // WAVE
        header[8] = 'W';
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        header[12] = 'f'; // 'fmt ' chunk
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';
        header[16] = 0x10; // 4 bytes: size of 'fmt ' chunk
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        header[20] = 1;     // format = 1
        header[21] = 0;
        header[22] = (byte) channels;
        header[23] = 0;
        header[24] = (byte) (longsamplerate & 0xff); // int
        header[25] = (byte) ((longsamplerate >> 8) & 0xff); // int
        header[26] = (byte) ((longsamplerate >> 16) & 0xff);// int
        header[27] = (byte) ((longsamplerate >> 24) & 0xff);// int
        header[28] = (byte) (byterate & 0xff);// int
        header[29] = (byte) ((byterate >> 8) & 0xff);// int
        header[30] = (byte) ((byterate >> 16) & 0xff);// int
        header[31] = (byte) ((byterate >> 24) & 0xff);// int
        // For 16 bits and one channel this is 2 bytes per sample frame.
        header[32] = (byte) (bitsPerSample * channels / 8); // block align
        header[33] = 0;
        header[34] = (byte) bitsPerSample; // bits per sample
        header[35] = 0;
        header[36] = 'd'; // 'data' chunk
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        header[40] = (byte) (data.length & 0xff);
        header[41] = (byte) ((data.length >> 8) & 0xff);
        header[42] = (byte) ((data.length >> 16) & 0xff);
        header[43] = (byte) ((data.length >> 24) & 0xff);

        return header;
    }

    public int[] getVisualizationBands() {
        return visualizer.getVisualizationBands(getVisualizationAmplitude());
    }

    /**
     * Returns the value at the cursor and then advances it; with 4 segments, calls return segments
     * 0 to 3, and later calls keep returning segment 3 until the next buffer resets segIdx.
     */
    private int getVisualizationAmplitude() {
        int ret = 0;
        if (visualization == null || visualization.length == 0)
            return ret;

        if (segIdx >= visualization.length) {
            segIdx = visualization.length - 1;
        }
        ret = visualization[segIdx];

        segIdx++;
        if (segIdx > (int) ((200 + visualization_duration / 2) / visualization_duration)) {
            segIdx--;
        }

        if (segIdx <= 0) {
            segIdx = 0;
        }

        return ret;
    }

    /**
     * Segment count follows this only at the next startRecorder, but getVisualizationAmplitude
     * uses it immediately in its cursor bound.
     */
    public void setVisualizationDuration(long duration) {
        visualization_duration = duration;
    }

    public long getRecordedAudioDuration() {
        long duration = 0;

        if (audio_window_frame != null && audio_window_frame.size() > 0) {
            QuramAudioFrameData frameData = audio_window_frame.get(0);
            QuramDate qDate = new QuramDate();

            // Age of the oldest frame's end plus 200 ms: a frame that ended 3000 ms ago gives
            // 3200, and the result never exceeds 9000.
            duration = (qDate.milsec - frameData.frameDataEndTime.milsec + 200);
            if (duration > QURAM_RECORDER_DURATION) {
                duration = QURAM_RECORDER_DURATION;
            }
        }
        return duration;
    }
}
