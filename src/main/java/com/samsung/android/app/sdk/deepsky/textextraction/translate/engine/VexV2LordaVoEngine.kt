/*
 * Runs image translation through a pooled FenveRiaImageTranslatorV2 and turns its results into
 * VexTranslationResult for the shared VexLordaVoEngine base. The pool is fetched lazily from
 * VexImageTranslatorPool.getInstance on first access. Each translate call receives a lease,
 * configures that lease's translator only if the lease is not yet marked configured, then awaits
 * the translation future. Error results fall into three groups: missing language packs,
 * unsupported input, and safety-filter failures that each carry their own ImageTranslationResult
 * error.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate.engine

import android.content.Context
import android.graphics.Bitmap
import com.samsung.android.app.sdk.deepsky.textextraction.translate.TextTranslator
import com.samsung.android.app.sdk.deepsky.textextraction.translate.data.ImageTranslationResult
import com.samsung.android.app.sdk.deepsky.textextraction.util.Rune
import com.samsung.android.vexfwk.imagetranslation.VexFwkLanguagePackInfo
import com.samsung.android.fenveria.param.FenveRiaOcrResultV2
import com.samsung.android.vexfwk.sdk.imagetranslator.FenveRiaImageTranslatorV2

/**
 * Borrows a pooled FenveRiaImageTranslatorV2, configures it on the lease's first use and maps its
 * results to VexTranslationResult.
 */
class VexV2LordaVoEngine(
    context: Context,
    textTranslator: TextTranslator
) : VexLordaVoEngine<FenveRiaImageTranslatorV2>(context, textTranslator) {

    override val translatorPool: VexImageTranslatorPool<FenveRiaImageTranslatorV2> by lazy {
        VexImageTranslatorPool.getInstance(context)
    }

    override suspend fun translate(
        lease: VexImageTranslatorPool<FenveRiaImageTranslatorV2>.Lease,
        bitmap: Bitmap,
        from: String,
        to: String,
        fenveRiaOcrResult: FenveRiaOcrResultV2
    ): VexTranslationResult {
        val translator = lease.translator
        // Configuration is awaited before markConfigured, so if configure() fails the exception
        // leaves this method with the lease still unmarked, and the next use of that lease tries
        // configuring again.
        if (!lease.isConfigured) {
            translator.configure().await()
            lease.markConfigured()
        }
        // Both awaits suspend the caller. Cancelling the caller cancels the pending future without
        // interrupting it. Rune.SUPPORT_AFTER_ONE_UI_9_5 is passed through unchanged as the last
        // argument.
        return translator.translate(
            bitmap,
            from,
            to,
            fenveRiaOcrResult,
            Rune.SUPPORT_AFTER_ONE_UI_9_5
        ).await().toVexTranslationResult()
    }

    /**
     * Delegates to the translator itself, using this engine's context, to show the popup for the
     * given language packs.
     */
    override fun showInstallPopup(
        translator: FenveRiaImageTranslatorV2,
        requiredLanguages: List<VexFwkLanguagePackInfo>
    ) {
        translator.showInstallPopup(context, requiredLanguages)
    }

    private fun FenveRiaImageTranslatorV2.TranslationResult.toVexTranslationResult():
            VexTranslationResult {
        // The when has no else branch and lists every result subtype shown. InvalidDirection,
        // UnsupportedImageSize and Others all become Unsupported and keep only the message. Each
        // of the three safety-filter errors becomes Failed with its matching
        // ImageTranslationResult error.
        return when (this) {
            is FenveRiaImageTranslatorV2.TranslationResult.Success -> VexTranslationResult.Success(
                image,
                fenveRiaOcrResult,
                translatedDirections
            )

            is FenveRiaImageTranslatorV2.TranslationResult.Error.LanguagePackRequired ->
                VexTranslationResult.LanguagePackRequired(requiredLanguages)

            is FenveRiaImageTranslatorV2.TranslationResult.Error.InvalidDirection ->
                VexTranslationResult.Unsupported(message)

            is FenveRiaImageTranslatorV2.TranslationResult.Error.UnsupportedImageSize ->
                VexTranslationResult.Unsupported(message)

            is FenveRiaImageTranslatorV2.TranslationResult.Error.Others ->
                VexTranslationResult.Unsupported(message)

            is FenveRiaImageTranslatorV2.TranslationResult.Error.SafetyFilterError ->
                VexTranslationResult.Failed(
                    failure = ImageTranslationResult.Error.SafetyFilterError(),
                    errorMessage = message
                )

            is FenveRiaImageTranslatorV2.TranslationResult.Error.SafetyFilterNetworkError ->
                VexTranslationResult.Failed(
                    failure = ImageTranslationResult.Error.SafetyFilterNetworkError(),
                    errorMessage = message
                )

            is FenveRiaImageTranslatorV2.TranslationResult.Error.SafetyFilterSATokenError ->
                VexTranslationResult.Failed(
                    failure = ImageTranslationResult.Error.SafetyFilterSATokenError(),
                    errorMessage = message
                )
        }
    }
}
