/*
 * Checks a format template against the number of arguments it will receive. analyze scans the
 * template with a regular expression for format placeholders, marks stray or unsupported '%' uses,
 * collects explicit argument indexes and counts unindexed placeholders. validate turns that
 * analysis into IllegalArgumentException failures.
 */
package com.samsung.android.sdk.routines.v3.template

internal object UiTextPlaceholderContract {
    private val placeholderPattern =
        Regex("""%(?:(\d+)\$)?([-#+ 0,(<]*)?(\d+)?(?:\.(\d+))?(?:[tT][HIklMSLNpzZsQBbhAaCYyjmdeRTrDFc]|[bBhHsScCdoxXeEfgGaA%n])""")

    data class Analysis(
        val requiredArgCount: Int,
        val allIndexed: Boolean,
        val mixedIndexing: Boolean,
        val malformed: Boolean
    )

    fun analyze(template: String, argCount: Int): Analysis {
        val indexes = mutableSetOf<Int>()
        var unindexedCount = 0

        val matches = placeholderPattern.findAll(template).toList()
        // Holds every character position covered by some match, so a '%' inside a placeholder is
        // never reported as stray.
        val placeholderStarts = matches.flatMap { match ->
            match.range
        }.toSet()
        val literalOnly = matches.isEmpty() && argCount == 0

        // A '%' outside every recognised placeholder is malformed; in plain text without
        // placeholders only a '%' followed by a specifier-like character counts.
        var malformed = template.indices.any { index ->
            template[index] == '%' && index !in placeholderStarts &&
                (!literalOnly || looksLikeSpecifierAfter(template, index))
        }

        matches.forEach { match ->
            val conversion = match.value.last()
            // %% and %n take no argument, so they are neither counted nor indexed.
            if (conversion == '%' || conversion == 'n') return@forEach

            val indexed = match.groupValues[1]
            val flags = match.groupValues[2]
            // The '<' flag reuses the previous argument, which is treated as malformed.
            if (flags.contains('<')) {
                malformed = true
                return@forEach
            } else if (indexed.isEmpty()) {
                unindexedCount++
                return@forEach
            } else {
                // Digits too large for Int give null, which is treated as malformed just like
                // index 0.
                val index = indexed.toIntOrNull()
                if (index == null || index <= 0) {
                    malformed = true
                    return@forEach
                }
                indexes += index
            }
        }

        val maxIndex = indexes.maxOrNull() ?: 0
        // For "%1$s %3$s" the indexes are {1, 3}, and 2 is missing, so this is true.
        val hasIndexedGap = indexes.isNotEmpty() && (1..maxIndex).any { it !in indexes }
        // && binds tighter than ||, so "%s %1$s" counts as mixed, and so does any gap in the
        // indexes.
        val mixedIndexing = unindexedCount > 0 && indexes.isNotEmpty() || hasIndexedGap

        return Analysis(
            requiredArgCount = if (indexes.isNotEmpty()) maxIndex else unindexedCount,
            allIndexed = unindexedCount == 0,
            mixedIndexing = mixedIndexing,
            malformed = malformed
        )
    }

    private fun looksLikeSpecifierAfter(template: String, percentIndex: Int): Boolean {
        val next = template.getOrNull(percentIndex + 1) ?: return false
        // For "100%" the end of the text gives false, while "50% off" gives true because a space
        // is a flag character.
        return next.isLetterOrDigit() || "-\$#+ 0,(<".contains(next)
    }

    fun validate(template: String, argCount: Int, what: String) {
        val analysis = analyze(template, argCount)

        require(!analysis.malformed) {
            "$what contains an invalid String.format placeholder"
        }
        require(!analysis.mixedIndexing) {
            "$what must not mix indexed and unindexed placeholders or leave index gaps"
        }
        require(analysis.requiredArgCount == argCount) {
            "$what placeholder count ${analysis.requiredArgCount} does not match arg count $argCount"
        }
        // Checks run in this order, so the first one that fails supplies the message. "%s and %s"
        // with 2 args passes the count check but fails here.
        require(argCount < 2 || analysis.allIndexed) {
            "$what with 2+ args must use indexed placeholders (e.g. %1\$s)"
        }
    }
}
