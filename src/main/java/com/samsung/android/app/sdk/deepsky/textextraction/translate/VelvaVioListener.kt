package com.samsung.android.app.sdk.deepsky.textextraction.translate

import com.samsung.android.app.sdk.deepsky.textextraction.translate.data.ImageTranslationResult

/**
 * Callback for image translation events
 */
interface VelvaVioListener {

    /**
     * Called when translation finishes without error; it carries no result data.
     */
    fun onVelvaVioSuccess()

    /**
     * Failed to translate image
     *
     * @param error The reason of the failure.
     */
    fun onVelvaVioFail(error: ImageTranslationResult.Error)
}
