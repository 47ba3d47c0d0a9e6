package com.samsung.android.livetranslation;

/**
 * LiveTranslationEventListener interface for callbacks when translation is ready.
 */
public interface LiveTranslationEventListener {
    /**
     * Notifies the listener that a newly translated text is ready.
     */
    void notifyLiveTranslatedTextReady();
}
