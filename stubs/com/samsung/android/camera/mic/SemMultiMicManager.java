/*
 * Stand-in for the phone platform's com.samsung.android.camera.mic.SemMultiMicManager (the
 * firmware's control of the microphone array for recording: audio zoom, sound location, mic
 * sensitivity). Not served by any registry. The host has no microphone array, so no multi-mic
 * function is supported; the manager still keeps what it is told so that callers see their own
 * settings.
 */
package com.samsung.android.camera.mic;

public class SemMultiMicManager {

    private static SemMultiMicManager sInstance;

    private boolean mInitialized;
    private int mLensFacing;
    private int mOrientation;
    private float mMicDistance;
    private float mMicDistanceSdof;
    private boolean mEnabled;
    private boolean mFoaEnabled;
    private int mMode;
    private int mSoundLocation;
    private float mAudioZoomLevel = 1.0f;
    private final java.util.Map<Integer, Integer> mSensitivity = new java.util.HashMap<>();

    private SemMultiMicManager() {
    }

    public static synchronized SemMultiMicManager getInstance() {
        if (sInstance == null) {
            sInstance = new SemMultiMicManager();
        }
        return sInstance;
    }

    /** Whether the device's microphone array supports audio zoom; the host has none. */
    public static boolean isSupported() {
        return false;
    }

    /** Whether the device's microphone array supports the given function; the host has none. */
    public static boolean isSupported(int function) {
        return false;
    }

    public synchronized void initialize(int lensFacing, int orientation, float micDistance, float micDistanceSdof) {
        mInitialized = true;
        mLensFacing = lensFacing;
        mOrientation = orientation;
        mMicDistance = micDistance;
        mMicDistanceSdof = micDistanceSdof;
    }

    public synchronized void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public synchronized void setFoaEnabled(boolean enabled) {
        mFoaEnabled = enabled;
    }

    public synchronized void setMode(int mode) {
        mMode = mode;
    }

    public synchronized void setSoundLocation(int location) {
        mSoundLocation = location;
    }

    public synchronized void setMicSensitivity(int type, int level) {
        mSensitivity.put(type, level);
    }

    public synchronized void setAudioZoomLevel(float level) {
        mAudioZoomLevel = level;
    }

    public synchronized void release() {
        mInitialized = false;
        mEnabled = false;
        mFoaEnabled = false;
        mMode = 0;
        mAudioZoomLevel = 1.0f;
        mSensitivity.clear();
    }

    @Override
    public synchronized String toString() {
        return "SemMultiMicManager{initialized=" + mInitialized + ", facing=" + mLensFacing
                + ", orientation=" + mOrientation + ", distance=" + mMicDistance + "/" + mMicDistanceSdof
                + ", enabled=" + mEnabled + ", foa=" + mFoaEnabled + ", mode=" + mMode
                + ", location=" + mSoundLocation + ", zoom=" + mAudioZoomLevel + ", sensitivity=" + mSensitivity + "}";
    }
}
