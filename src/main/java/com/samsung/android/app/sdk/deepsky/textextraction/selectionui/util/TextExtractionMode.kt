/*
 * Declares two constants naming text extraction modes; no behavior is attached to them.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.util

enum class TextExtractionMode {
    T_BUTTON_PRESS, TEXT_LONG_PRESS
}
