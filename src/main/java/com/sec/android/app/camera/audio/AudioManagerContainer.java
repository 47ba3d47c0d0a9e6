/*
 * Creates, for one camera context, a single instance each of the sound manager, multi-mic
 * controller, audio monitor and input controller, plus builders for an audio focus request and
 * audio attributes. Every getter returns that same instance, so settings one caller applies to a
 * shared builder remain for the next build.
 */
package com.sec.android.app.camera.audio;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

import com.samsung.android.camera.mic.SemMultiMicManager;
import com.sec.android.app.camera.interfaces.CameraContext;

class AudioManagerContainer {
    private final AudioAttributes.Builder mAudioAttributesBuilder;
    private final AudioInputController mAudioInputController;
    private final AudioMonitor mAudioMonitor;
    private final MultiMicController mMultiMicController;
    private final AudioFocusRequest.Builder mFocusRequestBuilder;
    private final SoundManager mSoundManager;

    public AudioManagerContainer(CameraContext cameraContext) {
        mSoundManager = new SoundManager(cameraContext.getContext());
        mMultiMicController = new MultiMicController(SemMultiMicManager.getInstance());
        mAudioMonitor = new AudioMonitor(cameraContext.getContext());
        mAudioInputController = new AudioInputController(cameraContext);
        // The focus request asks for transient gain unless a caller changes it on this shared
        // builder.
        mFocusRequestBuilder = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        mAudioAttributesBuilder = new AudioAttributes.Builder();
    }

    public AudioAttributes.Builder getAudioAttributesBuilder() {
        return mAudioAttributesBuilder;
    }

    public AudioInputController getAudioInputController() {
        return mAudioInputController;
    }

    public AudioFocusRequest.Builder getFocusRequestBuilder() {
        return mFocusRequestBuilder;
    }

    /**
     * The AudioMonitor instance, exposed under the input level name.
     */
    public AudioMonitor getInputLevelMonitor() {
        return mAudioMonitor;
    }

    public MultiMicController getMultiMicController() {
        return mMultiMicController;
    }

    public SoundManager getSoundManager() {
        return mSoundManager;
    }
}
