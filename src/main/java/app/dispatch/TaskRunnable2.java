/*
 * Runs one of two jobs picked by kind. Kind 0 captures 48 kHz stereo 16-bit audio: it builds an
 * AudioRecord, lines its preferred device up with the target recorder under that recorder's lock,
 * then reads blocks until interrupted or a read fails, stamping each with a boot-time timestamp
 * and writing it to the recorder's image writer. Kind 6 lowers the current thread to background
 * priority and runs the target Runnable; any other kind does nothing.
 */
package app.dispatch;

import elrevio.client.AudioRecorder;

import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTimestamp;
import android.media.MediaRecorder;
import android.os.Process;
import android.util.Log;

















public final class TaskRunnable2 implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable2(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        final TaskRunnable2 self = this;
        switch (self.kind) {
            case 0:

                AudioRecord audioRecord = null;
                Log.i("STPAudioRecorder", "startRecordThread ");
                try {
                    // Doubles the minimum size; getMinBufferSize returns a negative error code for
                    // unsupported settings, and the floor below replaces that too.
                    int bufferSize = AudioRecord.getMinBufferSize(48000, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT) * 2;
                    Log.i("STPAudioRecorder", "AudioRecord minBufferSize : " + bufferSize);

                    // Floor of 16384 bytes, e.g. a doubled minimum of 7680 becomes 16384; this
                    // equals one full read of size shorts.
                    if (bufferSize < 16384) {
                        bufferSize = 16384;
                    }
                    audioRecord = new AudioRecord.Builder()
                            .setAudioSource(MediaRecorder.AudioSource.CAMCORDER)
                            .setAudioFormat(
                                    new AudioFormat.Builder()
                                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                                            .setSampleRate(48000)
                                            .setChannelMask(AudioFormat.CHANNEL_IN_STEREO)
                                            .build())
                            .setBufferSizeInBytes(bufferSize)
                            .build();
                    // 8192 shorts per read, 16384 bytes: with two interleaved channels that is
                    // 4096 frames, about 85 ms at 48000 Hz.
                    int size = 2048 * 4;
                    short[] data = new short[size];
                    // Logging and the first device sync happen under the recorder's lock, so the
                    // device fields stay fixed across them.
                    synchronized (((AudioRecorder) self.target).lock) {
                        Log.i("STPAudioRecorder", "STAudioDebug : Before Start Recording, by default:");
                        AudioRecorder.logAudioSource((AudioRecorder) self.target, audioRecord);
                        Log.i("STPAudioRecorder", "STAudioDebug : Audio Device Type last set by App: " + ((AudioRecorder) self.target).audioDeviceType);
                        StringBuilder message = new StringBuilder("STAudioDebug : Corresponding Device Type from Audio Manager: ");
                        AudioDeviceInfo audioDeviceInfo = ((AudioRecorder) self.target).preferredDevice;
                        // Integer.MIN_VALUE stands for no device and is printed as null.
                        int deviceType = audioDeviceInfo == null ? Integer.MIN_VALUE : audioDeviceInfo.getType();
                        message.append(deviceType == Integer.MIN_VALUE ? "null" : String.valueOf(deviceType));
                        Log.i("STPAudioRecorder", message.toString());
                        Log.i("STPAudioRecorder", "STAudioDebug : Attempting to set the last Device type set by Camera App:");
                        AudioRecorder.syncPreferredDevice((AudioRecorder) self.target, audioRecord);
                        Log.i("STPAudioRecorder", "STAudioDebug : After Attempting to set Device Type:");
                        AudioRecorder.logAudioSource((AudioRecorder) self.target, audioRecord);
                    }
                    audioRecord.startRecording();
                    Log.i("STPAudioRecorder", "STAudioDebug : AudioRecord.startRecording() called");
                    // Ends when AudioRecorder.stopThread interrupts this thread.
                    while (!Thread.currentThread().isInterrupted()) {
                        // Re-synced before every read, so a device change made between reads
                        // applies to the next block.
                        AudioRecorder.syncPreferredDevice((AudioRecorder) self.target, audioRecord);
                        int read = audioRecord.read(data, 0, size);
                        // A short read is only logged; the block is still sent with its real
                        // length.
                        if (read != size) {
                            Log.i("STPAudioRecorder", "Read audio data size : " + read + " is different from : " + size);
                        }
                        // A negative count is an error code; break skips to stop() below.
                        if (read < 0) {
                            Log.e("STPAudioRecorder", "Audio read error : " + read);
                            break;
                        }
                        ((AudioRecorder) self.target).getClass();
                        AudioTimestamp ts = new AudioTimestamp();
                        // A fresh AudioTimestamp starts with nanoTime 0, and that value is used if
                        // the call fills nothing in.
                        audioRecord.getTimestamp(ts, AudioTimestamp.TIMEBASE_BOOTTIME);
                        long nev = ts.nanoTime;
                        synchronized (((AudioRecorder) self.target).lock) {
                            if (((AudioRecorder) self.target).imageWriter != null) {
                                // Checked again under lock so no block is written after an
                                // interrupt that arrived during the read.
                                if (!Thread.currentThread().isInterrupted()) {
                                    // Passes read * 2, the byte count of this read, e.g. 16384 for
                                    // a full 8192-short read, alongside the whole array.
                                    AudioRecorder.writeAudioFrame((AudioRecorder) self.target, data, nev, ((AudioRecorder) self.target).imageWriter, read * 2);
                                }
                            }
                        }
                    }
                    // Reached after an interrupt or a break; an exception skips it, but finally
                    // still releases the record.
                    audioRecord.stop();
                    Log.i("STPAudioRecorder", "Audio recording stop");
                } catch (Exception e) {
                    Log.e("STPAudioRecorder", "Audio recording exception : " + e.getLocalizedMessage());
                } finally {
                    // Null when the builder threw, so there is nothing to release.
                    if (audioRecord != null) {
                        audioRecord.release();
                    }
                }
                Log.i("STPAudioRecorder", "quitRecordThread");
                break;
            case 6:
                // Changes the priority of the thread running this task, then runs the target on
                // that same thread.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

                ((Runnable) self.target).run();
                break;
        }
    }
}
