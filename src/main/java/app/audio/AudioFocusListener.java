/*
 * Turns audio focus changes into one of two action strings and passes it, with the camera's
 * application context, to a static helper. AUDIOFOCUS_LOSS (-1) and AUDIOFOCUS_LOSS_TRANSIENT (-2)
 * give the loss action. AUDIOFOCUS_GAIN (1) and AUDIOFOCUS_GAIN_TRANSIENT (2) give the gain
 * action.
 */
package app.audio;

import android.content.Context;
import android.media.AudioManager;

import app.camera.settings.ContextProvider;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final CameraAudioManager cameraAudioManager;

    public AudioFocusListener(CameraAudioManager cameraAudioManager) {
        this.cameraAudioManager = cameraAudioManager;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        ContextProvider contextProvider = cameraAudioManager.camera;

        androidx.room.coroutines.b.logInfoInt(focusChange, "onAudioFocusChange : ", "CameraAudioManager");

        Context applicationContext;
        String action;
        if (focusChange == -2 || focusChange == -1) {
            applicationContext = contextProvider.getApplicationContext();
            action = "camera.action.AUDIOFOCUS_LOSS";
        } else if (focusChange == 1 || focusChange == 2) {
            applicationContext = contextProvider.getApplicationContext();
            action = "camera.action.AUDIOFOCUS_GAIN";
        } else {
            // Any other code, for example AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK (-3), returns without
            // sending anything.
            return;
        }
        androidx.room.coroutines.b.sendLocalBroadcast(applicationContext, action);
    }
}
