/*
 * Keeps a text translator and context alongside a mutable list of translator models and a result
 * stream. The mutable shared flow stays private and is exposed only as a read-only view, so only
 * this class can emit results.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate

import android.content.Context
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ConcurrentImageTranslator(
    private val textTranslator: TextTranslator,
    private val context: Context
) {
    private val imageTranslatorModelList: MutableList<ConcurrentImageTranslatorModel> =
        ArrayList()

    /**
     * Built with no replay or buffer: emit suspends until every current subscriber takes the
     * value, and late subscribers miss earlier results.
     */
    private val _imageTranslatorResultFlow = MutableSharedFlow<ConcurrentImageTranslatorResult>()
    private val imageTranslatorResultFlow: SharedFlow<ConcurrentImageTranslatorResult> =
        _imageTranslatorResultFlow.asSharedFlow()

    companion object
}
