/*
 * Stand-in for the phone platform's com.samsung.android.speech.SemSpeechRecognizer (the vendor's
 * on-device voice command engine). No such engine is on this host, so no recognition mode is
 * enabled.
 */
package com.samsung.android.speech;

public class SemSpeechRecognizer {

    public SemSpeechRecognizer() {
    }

    public boolean isEnabled(int mode) {
        return false;
    }

    /**
     * The voice commands of a recognition mode; with no engine there are none (null).
     */
    public String[] getCommandStringArray(int mode) {
        return null;
    }
}
