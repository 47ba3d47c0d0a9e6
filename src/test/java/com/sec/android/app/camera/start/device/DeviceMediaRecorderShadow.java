/*
 * Stand-in for the phone's video encoder behind android.media.MediaRecorder (its media server and
 * codec): the recorder's persistent input surface (MediaCodec.createPersistentInputSurface, a
 * consumer of the camera's frames in FrameTargets, its buffers of the video size from prepare on) takes the frames
 * the camera gives it while the recorder runs, and stop() writes them to the output file (its path or descriptor) as a Motion
 * JPEG stream: each frame's JPEG, one after the other. As the phone's recorder does, it tells the
 * app (its info listener, on the main thread) that a track started (vendor info 905: the video
 * track at its first frame, the audio track with it when an audio source is set) and how long and how large the
 * file is (902, from 0 at the first frame, every half second of frames; 901 with it, the frames' bytes in KB). Paused
 * (pause, resume), it takes no frames and the file's time goes on after the pause from its last frame. At the limits it
 * was given (setMaxDuration,
 * setMaxFileSize) it takes no more frames, the one that passes the limit left out, and tells the app (800, 801). The
 * recorder's states and parameters stay
 * Robolectric's (ShadowMediaRecorder); the media server's own parameters (setParameter's name=value pairs, such as the
 * geotag that setLocation gives in degrees x 10000) are kept as the server takes them. The audio parameters a recording sets (AudioManager
 * setParameters) are taken as the phone's audio service takes them: key=value pairs separated by
 * ';', the last one with or without it (Robolectric's own wants the ';'). An encoder that fails
 * (failRecording) is reported as the phone's media server reports it: MEDIA_RECORDER_ERROR_UNKNOWN to
 * the error listener, on the main thread. Only the start's package
 * uses it (robolectric.properties beside CameraStart).
 */
package com.sec.android.app.camera.start.device;

import android.media.AudioManager;
import android.media.MediaCodec;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(MediaRecorder.class)
public class DeviceMediaRecorderShadow extends ShadowMediaRecorder {

    private static final java.util.concurrent.atomic.AtomicInteger RECORDING = new java.util.concurrent.atomic.AtomicInteger();
    private static volatile DeviceMediaRecorderShadow started;

    @RealObject
    private MediaRecorder recorder;
    private Surface input;
    private boolean audio;
    private long firstTimestamp;
    private long lastTimestamp;
    private long reportedMs;
    private long bytes;
    private int limitReached;
    private boolean paused;
    private boolean resumed;
    private final List<Frame> frames = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> parameters = new ConcurrentHashMap<>();

    @Implementation
    protected void setParameter(String nameValuePair) {
        String[] pair = nameValuePair.split("=", 2);
        parameters.put(pair[0], pair[1]);
    }

    @Implementation
    protected void native_setInputSurface(Surface surface) {
        input = surface;
    }

    @Implementation
    @Override
    protected void setAudioSource(int audioSource) {
        super.setAudioSource(audioSource);
        audio = true;
    }

    /** The codec is configured at the video size: its input surface's buffers take that size, as on a phone. */
    @Implementation
    @Override
    protected void prepare() {
        super.prepare();
        if (input != null && getVideoWidth() > 0) {
            FrameTargets.registerEncoderSize(input, new android.util.Size(getVideoWidth(), getVideoHeight()));
        }
    }

    @Implementation
    @Override
    protected void start() {
        super.start();
        RECORDING.incrementAndGet();
        started = this;
        frames.clear();
        bytes = limitReached = 0;
        paused = resumed = false;
        if (input != null) {
            FrameTargets.registerEncoder(input, this::encode);
        }
    }

    private void encode(Frame frame) {
        boolean first;
        long durationMs;
        int limit;
        synchronized (frames) {
            if (limitReached != 0 || paused) {
                return;
            }
            first = frames.isEmpty();
            if (first) {
                firstTimestamp = frame.timestamp;
                reportedMs = 0;
            } else if (resumed) {
                // The file's time goes on from its last frame: the pause is left out.
                firstTimestamp += frame.timestamp - lastTimestamp;
                resumed = false;
            }
            lastTimestamp = frame.timestamp;
            durationMs = (frame.timestamp - firstTimestamp) / 1_000_000L;
            limit = limitReached = getMaxDuration() > 0 && durationMs >= getMaxDuration() ? 800
                    : (bytes += frame.jpeg().length) > getMaxFileSize() && getMaxFileSize() > 0 ? 801 : 0;
            if (limit == 0) {
                frames.add(frame);
            }
            if (limit == 0 && !first && durationMs - reportedMs < 500) {
                return;
            }
            reportedMs = first ? 0 : durationMs;
        }
        MediaRecorder.OnInfoListener listener = getInfoListener();
        if (listener == null) {
            return;
        }
        int reported = (int) reportedMs;
        int kilobytes = (int) (bytes / 1024);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (limit != 0) {
                listener.onInfo(recorder, limit, 0);
                return;
            }
            if (first) {
                listener.onInfo(recorder, 905, 0);
                if (audio) {
                    listener.onInfo(recorder, 905, 1);
                }
            }
            listener.onInfo(recorder, 901, kilobytes);
            listener.onInfo(recorder, 902, reported);
        });
    }

    @Implementation
    protected void pause() {
        synchronized (frames) {
            paused = true;
        }
    }

    @Implementation
    protected void resume() {
        synchronized (frames) {
            paused = false;
            resumed = true;
        }
    }

    @Implementation
    @Override
    protected void stop() {
        if (input != null) {
            FrameTargets.registerEncoder(input, null);
        }
        super.stop();
        RECORDING.decrementAndGet();
        try (OutputStream out = getOutputPath() != null ? new FileOutputStream(getOutputPath())
                : new FileOutputStream(getOutputFileDescriptor())) {
            synchronized (frames) {
                for (Frame frame : frames) {
                    out.write(frame.jpeg());
                }
            }
        } catch (IOException e) {
            // The encoder reports a failed stop as the platform's recorder does.
            throw new IllegalStateException("the recording could not be written", e);
        }
    }

    /** The encoder of the recorder started last fails while it records. */
    public static void failRecording() {
        DeviceMediaRecorderShadow failed = started;
        new Handler(Looper.getMainLooper()).post(() -> failed.getErrorListener()
                .onError(failed.recorder, MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN, 0));
    }

    /** The recorder started last, with what the app set it to (ShadowMediaRecorder's getters). */
    public static DeviceMediaRecorderShadow last() {
        return started;
    }

    /** How many frames the input surface of the recorder started last was given, taken or not. */
    public static long framesGiven() {
        return FrameTargets.frameCount(started.input);
    }

    /** A media server parameter of the recorder started last (e.g. "param-geotag-latitude"), null if it was not set. */
    public static String parameter(String name) {
        return started.parameters.get(name);
    }

    /** Whether a recorder of the app is recording. */
    public static boolean isRecording() {
        return RECORDING.get() > 0;
    }

    /** The codec's persistent input surfaces, which a recorder takes as its input. */
    @Implements(MediaCodec.class)
    public static class PersistentSurfaces extends ShadowMediaCodec {

        @Implementation
        protected static Surface native_createPersistentInputSurface() {
            Class<? extends Surface> type = ReflectionHelpers.loadClass(MediaCodec.class.getClassLoader(),
                    "android.media.MediaCodec$PersistentSurface").asSubclass(Surface.class);
            return ReflectionHelpers.callConstructor(type);
        }
    }

    /** The audio service's parameters, as the phone takes them. */
    @Implements(AudioManager.class)
    public static class AudioParameters extends ShadowAudioManager {

        @Implementation
        @Override
        protected void setParameters(String keyValuePairs) {
            super.setParameters(keyValuePairs.endsWith(";") ? keyValuePairs : keyValuePairs + ";");
        }
    }
}
