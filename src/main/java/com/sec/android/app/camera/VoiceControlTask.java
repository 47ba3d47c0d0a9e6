/*
 * Calls stop or start on one VoiceRecognizer. VoiceRecognizer posts it to the background handler
 * when the voice-control setting changes, with 1 to start and 0 to stop, so both run on that
 * handler's thread.
 */
package com.sec.android.app.camera;

// Action 0 stops voice recognition, any other action starts it.
public final class VoiceControlTask implements Runnable {
    public final int action;
    public final VoiceRecognizer recognizer;

    public VoiceControlTask(VoiceRecognizer recognizer, int action) {
		this.action = action;
        this.recognizer = recognizer;
	}

	@Override // java.lang.Runnable
	public final void run() {
        int i = this.action;
        VoiceRecognizer recognizer = this.recognizer;
        switch(i) {
        case 0:
            recognizer.stop();
             return;
        default:
            recognizer.start();
       		return;
	    }
	}
}
