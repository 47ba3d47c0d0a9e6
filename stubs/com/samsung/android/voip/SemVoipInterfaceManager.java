/*
 * Stand-in for the phone platform's com.samsung.android.voip.SemVoipInterfaceManager (the vendor
 * service that tells whether a VoIP call is going on). Not served by any registry: here a VoIP call
 * is going on while the application's audio is in communication mode.
 */
package com.samsung.android.voip;

import android.app.ActivityThread;
import android.app.Application;
import android.media.AudioManager;

public class SemVoipInterfaceManager {

    public boolean isVoipIdle() {
        Application application = ActivityThread.currentApplication();
        if (application == null) {
            return true;
        }
        AudioManager audioManager = application.getSystemService(AudioManager.class);
        return audioManager == null || audioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION;
    }
}
