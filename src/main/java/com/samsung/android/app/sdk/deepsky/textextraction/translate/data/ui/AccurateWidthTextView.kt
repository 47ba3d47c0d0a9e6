package com.samsung.android.app.sdk.deepsky.textextraction.translate.data.ui

import android.text.Layout

/**
 * Reports the alignment that is explicitly represented by the paragraphs of this layout.
 *
 * Returns [ExplicitLayoutAlignment.MIXED] when lines resolve to different alignments, and
 * [ExplicitLayoutAlignment.LEFT] when the layout has no lines.
 */
internal fun Layout.getExplicitAlignment(): ExplicitLayoutAlignment {
    if (lineCount == 0) return ExplicitLayoutAlignment.LEFT

    // Nulls are dropped and duplicates collapse, so only the number of distinct alignments decides
    // the result.
    val lineAlignments = (0 until lineCount).mapNotNull { line ->
        getLineExplicitAlignment(line)
    }.toSet()

    if (lineAlignments.size > 1) return ExplicitLayoutAlignment.MIXED

    // Falls back to LEFT when no line yields an alignment.
    return lineAlignments.firstOrNull() ?: ExplicitLayoutAlignment.LEFT
}

private fun Layout.getLineExplicitAlignment(line: Int): ExplicitLayoutAlignment? {
    if (line !in 0 until lineCount) return null

    // Direction comes from the paragraph holding this line; anything not LTR is treated as RTL
    // below.
    val isLtrParagraph = getParagraphDirection(line) == Layout.DIR_LEFT_TO_RIGHT
    val alignment = getParagraphAlignment(line)

    // Prefer explicit physical alignments first.
    return when {
        // ALIGN_LEFT and ALIGN_RIGHT are matched by name because they are not public Alignment
        // constants.
        alignment.name == "ALIGN_RIGHT" -> ExplicitLayoutAlignment.RIGHT
        alignment.name == "ALIGN_LEFT" -> ExplicitLayoutAlignment.LEFT

        // Center is always explicit.
        alignment == Layout.Alignment.ALIGN_CENTER -> ExplicitLayoutAlignment.CENTER

        // LTR normal alignment means left, opposite means right.
        isLtrParagraph && alignment == Layout.Alignment.ALIGN_NORMAL -> ExplicitLayoutAlignment.LEFT
        isLtrParagraph && alignment == Layout.Alignment.ALIGN_OPPOSITE -> ExplicitLayoutAlignment.RIGHT

        // RTL normal alignment means right, opposite means left.
        alignment == Layout.Alignment.ALIGN_NORMAL -> ExplicitLayoutAlignment.RIGHT
        else -> ExplicitLayoutAlignment.LEFT
    }
}
