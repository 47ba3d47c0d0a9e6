/*
 * Builds and holds the audio helpers for one Camera: a sound manager, a multi-mic controller over
 * the platform multi-mic singleton, a level monitor, an input controller, and builders for a focus
 * request and audio attributes. All of them are created in the constructor and never replaced.
 */
package app.audio;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;

import com.samsung.android.camera.mic.SemMultiMicManager;
import com.sec.android.app.camera.Camera;

public final class AudioInputComponents {
    public final SoundManager deviceHelper;
    public final AudioInputController audioInputController;
    public final AudioMonitor audioMonitor;
    public final MultiMicController multiMicHelper;
    
    public final AudioFocusRequest.Builder focusRequestBuilder;
    public final AudioAttributes.Builder attributesBuilder;
    
    public AudioInputComponents(Camera context) {

        deviceHelper= new SoundManager(context.getApplicationContext());

        multiMicHelper = new MultiMicController(SemMultiMicManager.getInstance());

        audioMonitor = new AudioMonitor(context.getApplicationContext());

        audioInputController = new AudioInputController(context);

        // 2 is AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, so requests built from this builder ask for
        // temporary focus.
        focusRequestBuilder = new AudioFocusRequest.Builder(2);
        attributesBuilder = new AudioAttributes.Builder();
    }
}
