/*
 * Alignment results for a text layout; MIXED means its lines disagree.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate.data.ui

internal enum class ExplicitLayoutAlignment {
    LEFT,
    CENTER,
    RIGHT,
    MIXED,
}
