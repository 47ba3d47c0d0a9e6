/*
 * Builds a chain of objects: a language pack manager is passed to a text translator, and that
 * translator is passed to an image translator. The image translator then answers whether
 * recognized text over a bitmap can be translated. Language pack initialization is launched on a
 * background coroutine during construction. Because of that, an isAvailable call can run before
 * initialization finishes.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate

import android.content.Context
import android.graphics.Bitmap
import com.samsung.android.app.sdk.deepsky.textextraction.languagepack.LangPackManager
import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger
import com.samsung.android.app.sdk.deepsky.textextraction.result.TextData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ImageOverlayHelperImpl(private val context: Context) : ImageOverlayHelper {
    private val langPackManager = LangPackManager(context)
    private val textTranslator = TextTranslator(context, langPackManager)
    private val imageTranslator = ImageTranslator(context, textTranslator)

    companion object {
        private const val TAG = "ImageOverlayHelper"
    }

    init {
        // Language pack initialization runs off the caller's thread
        CoroutineScope(Dispatchers.Default).launch {
            langPackManager.init()
        }
    }

    override fun isAvailable(textData: TextData, bitmap: Bitmap): Boolean = try {
        imageTranslator.isTranslationAvailable(textData, bitmap)
    } catch (e: InterruptedException) {
        LibLogger.w(TAG, "isAvailable causes interrupted exception : $e")
        false
    }.also {
        LibLogger.i(TAG, "isAvailable $it")
    }
}
