/*
 * Stand-in for the vendor members of android.media.MediaRecorder in the phone's firmware: the
 * recording parameters its recorder takes beyond AOSP's (semSetAuthor, semSetRecordingMode,
 * semSetShutterSoundEnabled, semSetDurationInterval, semSetIframeInterval, semSetFileSizeInterval,
 * semSetVideoFlip, semSetCameraInfo, semSetCameraLensInfo, semSetStereoCameraInfo,
 * semSetVideoQuality) and the persistent input surfaces of extra
 * tracks (semCreateSemPersistentSurface, semCreatePersistentSurfaceTrack).
 * build/SemFramework.java adds them to MediaRecorder.
 *
 * The host's recorder has no vendor encoder: each recorder keeps the parameters set on it (by
 * name, as the firmware passes them to its media server) and the sub-tracks added to it.
 */
package android.media;

import android.view.Surface;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class MediaRecorderSem {

    private MediaRecorderSem() {
    }

    /** What one recorder was given. */
    static final class State {
        final Map<String, Object> parameters = new LinkedHashMap<>();
        final List<Object[]> tracks = new ArrayList<>();
    }

    private static final Map<MediaRecorder, State> STATES = new WeakHashMap<>();

    static State state(MediaRecorder recorder) {
        synchronized (STATES) {
            return STATES.computeIfAbsent(recorder, r -> new State());
        }
    }

    private static void set(MediaRecorder recorder, String name, Object value) {
        State s = state(recorder);
        synchronized (s) {
            s.parameters.put(name, value);
        }
    }

    public static void semSetAuthor(MediaRecorder self, int author) {
        set(self, "author", author);
    }

    public static void semSetRecordingMode(MediaRecorder self, int mode) {
        set(self, "recording-mode", mode);
    }

    public static void semSetShutterSoundEnabled(MediaRecorder self, boolean enabled) {
        set(self, "shutter-sound", enabled);
    }

    public static void semSetDurationInterval(MediaRecorder self, int intervalMs) {
        set(self, "duration-interval", intervalMs);
    }

    public static void semSetIframeInterval(MediaRecorder self, int seconds) {
        set(self, "i-frame-interval", seconds);
    }

    public static void semSetFileSizeInterval(MediaRecorder self, int bytes) {
        set(self, "file-size-interval", bytes);
    }

    public static void semSetFileSizeInterval(MediaRecorder self, int bytes, int what) {
        set(self, "file-size-interval", bytes);
        set(self, "file-size-interval-what", what);
    }

    public static void semSetVideoFlip(MediaRecorder self, int flip) {
        set(self, "video-flip", flip);
    }

    public static void semSetCameraInfo(MediaRecorder self, String info) {
        set(self, "camera-info", info);
    }

    public static void semSetCameraLensInfo(MediaRecorder self, int lens, int focalLength, int aperture) {
        set(self, "camera-lens-info", new int[] {lens, focalLength, aperture});
    }

    public static void semSetStereoCameraInfo(MediaRecorder self, float a, float b, float c) {
        set(self, "stereo-camera-info", new float[] {a, b, c});
    }

    public static void semSetVideoQuality(MediaRecorder self, int quality) {
        set(self, "video-quality", quality);
    }

    /** A surface that outlives the recordings it feeds, for an extra track. */
    public static Surface semCreateSemPersistentSurface() {
        return MediaCodec.createPersistentInputSurface();
    }

    /** Adds a track of the given type and format, fed through the surface, to the recording. */
    public static void semCreatePersistentSurfaceTrack(MediaRecorder self, String mimeType, MediaFormat format,
            Surface surface) {
        State s = state(self);
        synchronized (s) {
            s.tracks.add(new Object[] {mimeType, format, surface});
        }
    }
}
