// Stands in for the vendor text-extraction SDK's image translator
// (com.samsung.android.app.sdk.deepsky), whose own sources are not in the tree: on a phone it
// translates the recognised text of an image with the on-device translation engine. A host has
// no such engine, so no translation is ever available.
package com.samsung.android.app.sdk.deepsky.textextraction.translate

import android.content.Context
import android.graphics.Bitmap
import com.samsung.android.app.sdk.deepsky.textextraction.result.TextData

class ImageTranslator(private val context: Context, private val textTranslator: TextTranslator) {
    fun isTranslationAvailable(textData: TextData, bitmap: Bitmap): Boolean = false
}
