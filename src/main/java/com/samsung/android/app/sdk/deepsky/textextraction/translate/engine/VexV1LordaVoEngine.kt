/*
 * Runs image translation through the v1 FenveRiaImageTranslator by borrowing translators from the
 * shared v1 pool. Each leased translator is configured and awaited before translating, and the v1
 * result is mapped onto VexTranslationResult. Marking the lease configured after a successful
 * configure lets the pool keep the translator idle for reuse; otherwise the pool closes it once
 * the lease ends.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate.engine

import android.content.Context
import android.graphics.Bitmap
import com.samsung.android.app.sdk.deepsky.textextraction.translate.TextTranslator
import com.samsung.android.vexfwk.imagetranslation.VexFwkLanguagePackInfo
import com.samsung.android.fenveria.param.FenveRiaOcrResultV2
import com.samsung.android.vexfwk.sdk.common.FenveRiaSdkBase
import com.samsung.android.vexfwk.sdk.imagetranslator.FenveRiaImageTranslator
import kotlinx.coroutines.future.await

/**
 * Image translation engine backed by the v1 [FenveRiaImageTranslator] API.
 */
class VexV1LordaVoEngine(
    context: Context,
    textTranslator: TextTranslator,
) : VexLordaVoEngine<FenveRiaImageTranslator>(context, textTranslator) {

    /**
     * Lazy, so the pool and its package-version lookup are built on first access; every v1 engine
     * gets the same pool from getV1Instance.
     */
    override val translatorPool: VexImageTranslatorPool<FenveRiaImageTranslator> by lazy {
        VexImageTranslatorPool.getV1Instance(context)
    }

    override suspend fun translate(
        lease: VexImageTranslatorPool<FenveRiaImageTranslator>.Lease,
        bitmap: Bitmap,
        from: String?,
        to: String,
        fenveRiaOcrResult: FenveRiaOcrResultV2?,
    ): VexTranslationResult {
        val translator = lease.translator
        // Configure runs on every lease, including reused translators the pool already configured.
        translator.configure().awaitConfiguration()
        if (translator.state == FenveRiaSdkBase.State.CONFIGURE_SUCCEEDED) {
            // Without this mark the pool closes the translator when use ends, even after a
            // successful translation.
            lease.markConfigured()
        }
        // InvalidDirection, UnsupportedImageSize and Others all become Unsupported with their
        // message; only LanguagePackRequired keeps its required languages.
        return translator.translate(bitmap, from, to, fenveRiaOcrResult).await()
            .toVexTranslationResult()
    }

    /** Maps the v1 [FenveRiaImageTranslator.TranslationResult] ADT to the generic form. */
    private fun FenveRiaImageTranslator.TranslationResult.toVexTranslationResult(): VexTranslationResult =
        when (this) {
            is FenveRiaImageTranslator.TranslationResult.Success ->
                VexTranslationResult.Success(image, fenveRiaOcrResult, translatedDirections)
            is FenveRiaImageTranslator.TranslationResult.Error.LanguagePackRequired ->
                VexTranslationResult.LanguagePackRequired(requiredLanguages)
            is FenveRiaImageTranslator.TranslationResult.Error.InvalidDirection ->
                VexTranslationResult.Unsupported(message)
            is FenveRiaImageTranslator.TranslationResult.Error.UnsupportedImageSize ->
                VexTranslationResult.Unsupported(message)
            is FenveRiaImageTranslator.TranslationResult.Error.Others ->
                VexTranslationResult.Unsupported(message)
        }

    override fun showInstallPopup(
        translator: FenveRiaImageTranslator,
        requiredLanguages: List<VexFwkLanguagePackInfo>,
    ) {
        translator.showInstallPopup(context, requiredLanguages)
    }
}
