/*
 * Stand-in for the phone platform's com.samsung.android.speech.SemSpeechRecognizer (the vendor's
 * on-device voice command engine). No such engine is on this host, so no recognition mode is
 * enabled: a started recognition keeps its listener but hears nothing, and there is no result
 * (-1).
 */
package com.samsung.android.speech;

public class SemSpeechRecognizer {

    /** Receives the words of a recognized command. */
    public interface ResultListener {
        void onResults(String[] results);
    }

    private ResultListener mListener;
    private int mRecognizingMode = -1;

    public SemSpeechRecognizer() {
    }

    public void setListener(ResultListener listener) {
        mListener = listener;
    }

    public void startRecognition(int mode) {
        mRecognizingMode = mode;
    }

    public void stopRecognition() {
        mRecognizingMode = -1;
    }

    /** The command id of the last recognized words; nothing is heard here (-1). */
    public int getRecognitionResult() {
        return -1;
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
