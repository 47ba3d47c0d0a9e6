/*
 * Holds process-wide audio capture state: an ImageWriter that feeds a Surface, a preferred input
 * device, and a recording thread handle. initializeSurface builds the writer, but only while
 * recording is true. setAudioDeviceInfo picks an input device by type, and syncPreferredDevice
 * later copies that choice onto an AudioRecord. writeAudioFrame packs one block of PCM samples
 * into a Y8 image and queues it to the writer. Fields are reached from several threads, and
 * imageWriter and preferredDevice are changed under lock.
 */
package elrevio.client;

import android.content.Context;
import android.graphics.ImageFormat;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.Image;
import android.media.Image.Plane;
import android.media.ImageWriter;
import android.util.Log;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

public final class AudioRecorder {
    static final String TAG = "STPAudioRecorder";
    /**
     * Shared singleton, created on demand by the ServiceClient constructor and reused by every
     * client after that.
     */
    public static volatile AudioRecorder instance;

    public ImageWriter imageWriter = null;
    public volatile boolean recording = false;
    public Thread recordingThread;
    public Context context;
    public AudioDeviceInfo preferredDevice = null;
    public int audioDeviceType;
    public final Object lock = new Object();

    public final void initializeSurface(Surface audioSurface) {
        // A surface handed over while recording is false is ignored, so no writer exists until a
        // later call made during recording.
        if (recording) {
            Log.i(TAG, "initialize: audioSurface" + audioSurface);
            synchronized (lock) {
                if (audioSurface != null) {
                    // The previous writer is closed before it is replaced, so no more than one
                    // writer created here stays open.
                    if (imageWriter != null) {
                        imageWriter.close();
                    }
                    // Up to 3 images can be dequeued at once; Y8 has a single plane, which is the
                    // plane writeAudioFrame fills.
                    imageWriter =
                            ImageWriter.newInstance(
                                    audioSurface, 3, ImageFormat.Y8);
                }
            }
        }
    }

    /**
     * s only prefixes log lines. The recording parameter shadows the field, and false logs that
     * the stop path was skipped. join waits at most 1000 ms, and the field is cleared in finally
     * even on timeout or exception, so the old thread may still be running afterwards.
     */
    public final void stopThread(String s, boolean recording) {
        if (recordingThread != null) {
            if (!recording) {
                Log.e(TAG, s +
                        ": stopRecording has not been called! Quitting existing thread");
            }
            try {
                recordingThread.interrupt();
                recordingThread.join(1000);
            } catch (Exception e) {
                Log.e(TAG,
                        s +
                                ": Exception in interrupting thread: " +
                                e.getLocalizedMessage());
            } finally {
                recordingThread = null;
            }
        }
    }

    /**
     * The type is stored even when no device matches. The first input device whose type equals
     * deviceInfoType becomes preferred, and no match leaves it null.
     */
    public final void setAudioDeviceInfo(int deviceInfoType) {
        Log.i(TAG, "setAudioDeviceInfo deviceInfoType = " + deviceInfoType);
        audioDeviceType = deviceInfoType;
        // getDevices(1) asks for input devices only; context must be set before this call, and the
        // query runs outside lock.
        AudioDeviceInfo[] devices =
                ((AudioManager)context.getSystemService(Context.AUDIO_SERVICE)).getDevices(1);
        synchronized (lock) {
            for (AudioDeviceInfo device : devices) {
                if (device.getType() == deviceInfoType) {
                    preferredDevice = device;
                    Log.i(TAG,
                            "setAudioDeviceInfo: Audio device found is " + preferredDevice.getType());
                    return;
                }
            }
            Log.i(TAG,
                    "setAudioDeviceInfo: No Audio Device found for "+ deviceInfoType+". Setting to default null");
            preferredDevice = null;
        }
    }
    /**
     * Makes audioRecord's preferred device follow instance.preferredDevice. Devices are compared
     * by type only, so a different device of the same type is not swapped in. Holding lock keeps
     * preferredDevice from changing during the comparison.
     */
    public static void syncPreferredDevice(AudioRecorder instance, AudioRecord audioRecord) {
        synchronized (instance.lock) {
            if (audioRecord.getPreferredDevice() == null) {
                AudioDeviceInfo device = instance.preferredDevice;
                if (device != null) {
                    audioRecord.setPreferredDevice(device);
                    Log.i(TAG, "Preferred Device set from null to " + instance.preferredDevice.getType());
                }
            } else {
                int prevType = audioRecord.getPreferredDevice().getType();
                AudioDeviceInfo device = instance.preferredDevice;
                if (device == null) {
                    // Passing null clears the preference, so the record falls back to default
                    // routing.
                    audioRecord.setPreferredDevice(device);
                    Log.i(TAG, "Preferred Device set from " + prevType + " to null");
                } else if (audioRecord.getPreferredDevice().getType() != instance.preferredDevice.getType()) {
                    audioRecord.setPreferredDevice(instance.preferredDevice);
                    Log.i(TAG, "Preferred Device set from " + prevType + " to " + instance.preferredDevice.getType());
                }
            }

        }
    }
    public static void logAudioSource(AudioRecorder instance, AudioRecord audioRecord) {
        Log.i(TAG, "STAudioDebug : Audio Source from AudioRecord instance is " + audioRecord.getAudioSource());
        if (audioRecord.getPreferredDevice() == null) {
            Log.i(TAG, "STAudioDebug : Preferred Device from AudioRecord instance is null");
        } else {
            Log.i(TAG, "STAudioDebug : Preferred Device from AudioRecord instance is " + audioRecord.getPreferredDevice().getType());
        }
    }
    /**
     * The 2L makes the size check use long arithmetic, so a huge array cannot overflow it. For
     * 1024 samples the plane needs 4 + 2048 = 2052 bytes. dataSize is written as given and is not
     * checked against data.length. A too-small image is closed, which returns it to the writer
     * unqueued, and that frame is lost.
     */
    public static void writeAudioFrame(AudioRecorder instance, short[] data, long timestamp, ImageWriter imageWriter, int dataSize) {
        Image imageToWriteTo = imageWriter.dequeueInputImage();
        Plane plane = imageToWriteTo.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        if (buffer.remaining() < 4 + data.length * 2L) {
            Log.e(TAG, "audio data size " + data.length + " greater than image can carry " + buffer.remaining() + " Increase Image size");
            imageToWriteTo.close();
        } else {
            // The plane starts with the size as an int, followed by the samples
            buffer.putInt(dataSize);
            // The short view starts right after the int, at the buffer's current position, and
            // uses the buffer's byte order.
            ShortBuffer shortView = buffer.asShortBuffer();
            shortView.put(data);
            // The timestamp travels with the image to whoever reads the surface.
            imageToWriteTo.setTimestamp(timestamp);
            imageWriter.queueInputImage(imageToWriteTo);
        }
    }
}
