package com.samsung.android.app.sdk.deepsky.textextraction.selectionui;

/**
 * Listener for the on/off events of the translate capsule.
 */
public interface TranslateCapsuleListener {
    /**
     * Called when translation is turned on.
     */
    void onTranslateOn();

    /**
     * Called when translation is turned off.
     */
    void onTranslateOff();
}
