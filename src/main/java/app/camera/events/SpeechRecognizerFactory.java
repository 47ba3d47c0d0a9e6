/*
 * Returns a new SemSpeechRecognizer on every call, with nothing cached.
 */
package app.camera.events;

import com.samsung.android.speech.SemSpeechRecognizer;

public abstract class SpeechRecognizerFactory {
    public static SemSpeechRecognizer create() {
        return new SemSpeechRecognizer();
    }
}
