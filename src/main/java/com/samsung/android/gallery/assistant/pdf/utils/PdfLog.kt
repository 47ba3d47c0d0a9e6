/*
 * Writes debug, error and info messages to the Android log under one fixed tag, with an optional
 * sub-tag prefixed in brackets, and decides whether a throwable is a font-embedding save failure
 * by keyword search over its whole cause chain.
 */
package com.samsung.android.gallery.assistant.pdf.utils

import android.util.Log
import java.util.Locale

object PdfLog {
    const val LOG_TAG: String = "GalleryPdf"

    /**
     * A null subTag logs the message bare; otherwise it becomes "[subTag] message", and e and i
     * follow the same rule.
     */
    fun d(subTag: String?, message: String) {
        if (subTag != null) {
            Log.d(LOG_TAG, "[$subTag] $message")
        } else {
            Log.d(LOG_TAG, message)
        }
    }

    fun e(subTag: String?, message: String) {
        if (subTag != null) {
            Log.e(LOG_TAG, "[$subTag] $message")
        } else {
            Log.e(LOG_TAG, message)
        }
    }

    fun i(subTag: String?, message: String) {
        if (subTag != null) {
            Log.i(LOG_TAG, "[$subTag] $message")
        } else {
            Log.i(LOG_TAG, message)
        }
    }

    /**
     * Same result as isFontEmbedSaveFailure, exposed as a static method for Java callers.
     */
    @JvmStatic
    fun isGlyfOtfEmbeddingSaveFailure(t: Throwable): Boolean {
        return isFontEmbedSaveFailure(t)
    }

    /**
     * Treat as font-embed / glyph-subset failure.
     * Walks the full cause chain, matching messages and class names.
     */
    fun isFontEmbedSaveFailure(t: Throwable): Boolean {
        // Each throwable in the chain adds its message, if any, and its class name, one per line;
        // lowercasing with Locale.ROOT makes matching case-insensitive regardless of device
        // locale.
        val blob = buildString {
            var c: Throwable? = t
            while (c != null) {
                c.message?.let { s ->
                    append(s)
                    append('\n')
                }
                append(c.javaClass.name)
                append('\n')
                c = c.cause
            }
        }.lowercase(Locale.ROOT)

        // Any mention of the glyf table.
        val hasGlyf = blob.contains("glyf")
        // Subsetting failure tied to a font.
        val hasOtfSubset = blob.contains("subset") &&
            (blob.contains("font") || blob.contains("cff") || blob.contains("ttf"))
        // Font embedding failure.
        val hasEmbedFontFail = blob.contains("embed") && blob.contains("font")
        // CFF / OpenType font failure.
        val hasCffWriteFail = blob.contains("cff") &&
            (blob.contains("font") || blob.contains("otf") || blob.contains("opentype"))
        // Unsupported operation raised from font / glyph code.
        val hasGlyphUnsupported = blob.contains("unsupportedoperationexception") &&
            (blob.contains("font") || blob.contains("glyf") || blob.contains("cff") || blob.contains("otf"))

        // Any one signal is enough, and matching is by plain substring; e.g. an IOException with
        // message "Subset error in Font" yields "subset error in font", which sets hasOtfSubset.
        return hasGlyf || hasOtfSubset || hasEmbedFontFail || hasCffWriteFail || hasGlyphUnsupported
    }
}
