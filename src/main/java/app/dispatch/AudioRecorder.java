/*
 * Holds shared recorder state: the chosen input device, the ImageWriter that audio goes out
 * through, and a lock guarding both. setAudioDeviceInfo picks the device by type from
 * AudioManager, setAudioSurface swaps the writer, and syncPreferredDevice pushes the chosen device
 * onto an AudioRecord. writeAudio packs one block of 16-bit samples behind a size header into a
 * dequeued image and queues it. stopRecordThread interrupts the capture thread and briefly joins
 * it.
 */
package app.dispatch;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.Image;
import android.media.ImageWriter;
import android.util.Log;
import android.view.Surface;

import java.nio.ByteBuffer;

public final class AudioRecorder {

    /**
     * Shared instance, created lazily by getInstance; volatile so a thread sees an instance that
     * another thread stored.
     */
    public static volatile AudioRecorder instance;
    /**
     * Thread that stopRecordThread interrupts and joins; null when none is held.
     */
    public Thread recordThread;

    /**
     * Input device chosen by setAudioDeviceInfo, or null for none; written under lock there and
     * read under lock in syncPreferredDevice.
     */
    public AudioDeviceInfo audioDevice = null;
    /**
     * Writer that audio images are queued to; replaced under lock by setAudioSurface.
     */
    public ImageWriter imageWriter = null;

    /**
     * Gates setAudioSurface and stopRecording, which do nothing while it is false.
     */
    public volatile boolean recording = false;

    /**
     * Monitor guarding audioDevice and imageWriter.
     */
    public final Object lock = new Object();

    /**
     * Device type last requested through setAudioDeviceInfo, kept even when no device matched.
     */
    public int deviceType;

    /**
     * Must be set before setAudioDeviceInfo, which dereferences it to reach AudioManager.
     */
    public Context context;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static AudioRecorder getInstance() {
        if (instance == null) {
            instance = new AudioRecorder();
        }
        return instance;
    }

    public synchronized void setContext(Context context) {
        this.context = context;
    }

    // Writes the data size as an int, then the PCM samples, into the next input image.
    public static void writeAudio(AudioRecorder recorder, short[] audioData, long pts, ImageWriter imageWriter, int size) {
        // Each call takes one image from the writer, and the branches below either queue it or
        // close it.
        Image image = imageWriter.dequeueInputImage();
        int length = audioData.length;
        ByteBuffer byteBuffer = image.getPlanes()[0].getBuffer();
        // Bytes left in the first plane; the check below needs 4 bytes for the header plus 2 per
        // sample, e.g. 8192 samples need 16388, and 2L keeps that product in long arithmetic.
        int remaining = byteBuffer.remaining();

        // Compares the buffer space with the size header plus the sample bytes.
        if (remaining < 4 + length * 2L) {
                Log.e("STPAudioRecorder", "audio data size " + length + " greater than image can carry " + remaining + " Increase Image size");
                // Too small: the image goes back unused and this block of audio is dropped.
                image.close();
        } else {
            byteBuffer.putInt(size);
            // putInt advanced the position by 4, so the short view starts right after the header
            // and writes in the buffer's byte order.
            byteBuffer.asShortBuffer().put(audioData);
            image.setTimestamp(pts);
            imageWriter.queueInputImage(image);
        }
    }

    public final void setAudioSurface(Surface audioSurface) {

        // When not recording, the surface is ignored and the current writer stays.
        if (recording) {
            Log.i("STPAudioRecorder", "initialize: audioSurface" + audioSurface);
            synchronized (lock) {
                // A null surface leaves the existing writer in place.
                if (audioSurface != null) {
                    if (imageWriter != null) {
                        // The old writer is closed and the new one created inside the same lock,
                        // so code that takes lock to write sees either the old open writer or the
                        // new one.
                        imageWriter.close();
                    }
                    // Up to 3 images may be dequeued from the new writer at once.
                    imageWriter = ImageWriter.newInstance(audioSurface, 3, 538982489);
                }
            }
        }
    }

    public final void stopRecordThread(final String method, final boolean fromStop) {
        if (recordThread != null) {
            // A non-null thread found when fromStop is false is logged as an error before being
            // stopped.
            if (!fromStop) {
                Log.e("STPAudioRecorder", method + ": stopRecording has not been called! Quitting existing thread");
            }

            try {
                recordThread.interrupt();
                // Waits at most 1000 ms for the thread to end.
                recordThread.join(1000L);
            } catch (Exception exception) {
                Log.e("STPAudioRecorder", method + ": Exception in interrupting thread: " + exception.getLocalizedMessage());
            } finally {
                // Cleared even when the join timed out or threw, so a later call starts from no
                // thread.
                recordThread = null;
            }
        }
    }

    public final void stopRecording() {
        if (recording) {
            Log.i("STPAudioRecorder", "stopRecording");
            // Runs only while recording is true; the flag itself is left unchanged.
            stopRecordThread("stopRecording", true);
        }
    }

    public final void setAudioDeviceInfo(int deviceType) {
        androidx.room.coroutines.b.logInfoInt(deviceType,
                "setAudioDeviceInfo deviceInfoType = ",
                "STPAudioRecorder");
        this.deviceType = deviceType;
        // The device list is read before taking lock, so only the choice and assignment of
        // audioDevice are guarded.
        AudioDeviceInfo[] devices = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getDevices(1);
        synchronized (lock) {
            // The first device whose type equals the request wins and later matches are ignored;
            // return leaves the synchronized block and releases lock.
            for (AudioDeviceInfo info : devices) {
                if (info.getType() == deviceType) {
                    audioDevice = info;
                    Log.i("STPAudioRecorder", "setAudioDeviceInfo: Audio device found is " + audioDevice.getType());
                    return;
                }
            }
            Log.i("STPAudioRecorder", "setAudioDeviceInfo: No Audio Device found for " + deviceType + ". Setting to default null");
            // No match clears any device chosen earlier.
            audioDevice = null;
        }
    }

    /**
     * Logs the record's audio source and its preferred device type, or null when none is set.
     */
    public static void logAudioSource(AudioRecorder recorder, AudioRecord record) {
        Log.i("STPAudioRecorder", "STAudioDebug : Audio Source from AudioRecord instance is " + record.getAudioSource());

        if (record.getPreferredDevice() == null) {
            Log.i("STPAudioRecorder", "STAudioDebug : Preferred Device from AudioRecord instance is null");
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("STAudioDebug : Preferred Device from AudioRecord instance is ");
            sb.append(record.getPreferredDevice().getType());
            Log.i("STPAudioRecorder", sb.toString());
        }
    }

    /**
     * Four cases, all under lock: no preferred device but one chosen sets it; a preferred device
     * but none chosen clears it; both set with different types switches it; both set with equal
     * types changes nothing. Devices are compared only by type, so a different device of the same
     * type is not applied.
     */
    public static void syncPreferredDevice(AudioRecorder recorder, AudioRecord record) {
        synchronized (recorder.lock) {
            if (record.getPreferredDevice() == null) {
                if (recorder.audioDevice != null) {
                    record.setPreferredDevice(recorder.audioDevice);
                    Log.i("STPAudioRecorder", "Preferred Device set from null to " + recorder.audioDevice.getType());
                }
            } else {
                int currType = record.getPreferredDevice().getType();
                if (recorder.audioDevice == null) {

                    record.setPreferredDevice(recorder.audioDevice);
                    Log.i("STPAudioRecorder", "Preferred Device set from " + currType + " to null");
                } else if (record.getPreferredDevice().getType() != recorder.audioDevice.getType()) {

                    record.setPreferredDevice(recorder.audioDevice);
                    Log.i("STPAudioRecorder", "Preferred Device set from " + currType + " to " + recorder.audioDevice.getType());
                }
            }
        }
    }

}
