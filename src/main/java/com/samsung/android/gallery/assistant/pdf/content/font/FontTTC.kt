/*
 * Loads one face from a TrueType collection file as a subset Type 0 font. The selector is read as
 * an index when it is all digits and otherwise as a PostScript name. A blank selector falls back
 * to IFont's whole-file load. Collections are opened once per document and path and kept in a
 * companion cache guarded by one lock. Faces taken from them stay tied to that open collection,
 * which is closed only by releaseCachedCollections. Faces with CFF outlines or no glyf table are
 * rejected, and each path is logged only once.
 */
package com.samsung.android.gallery.assistant.pdf.content.font

import com.samsung.android.gallery.assistant.pdf.utils.PdfLog
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font
import java.io.File
import java.util.LinkedHashSet
import java.util.WeakHashMap
import com.tom_roush.fontbox.ttf.OpenTypeFont
import com.tom_roush.fontbox.ttf.TrueTypeCollection
import com.tom_roush.fontbox.ttf.TrueTypeFont

class FontTTC(
    pathWithoutFace: String,
    /** Face in the collection: an index or a PostScript name. */
    val faceSelector: String
) : IFont(pathWithoutFace) {

    sealed class TtcFace {
        class ByIndex(val index: Int) : TtcFace()
        class ByPostScriptName(val name: String) : TtcFace()
    }

    override val fullNameFace: String
        get() = "$pathWithoutFace#$faceSelector"

    override val embedSubsetForPath: Boolean = true

    /**
     * A failure partway through processAllFonts is swallowed, so the faces read before it are
     * still returned, possibly none.
     */
    private fun collectAllFaces(ttc: TrueTypeCollection): List<TrueTypeFont> {
        val faces = ArrayList<TrueTypeFont>(12)
        try {
            ttc.processAllFonts { faces.add(it) }
        } catch (_: Exception) {
        }
        return faces
    }

    override fun loadPDType0Font(doc: PDDocument): PDType0Font? {
        // A blank selector yields null here, so the code skips this block and loads the file the
        // plain way.
        parseTtcFaceSelector()?.let { spec ->
            return try {
                // Null comes back when the file is unreadable or cannot be opened as a collection.
                val ttc = getOrOpenTrueTypeCollection(doc, file) ?: return null
                val ttf = resolveTrueTypeInCollection(ttc, spec) ?: return null
                if (isNonSubsettableOutline(ttf)) {
                    logCffTtcSkipOnce(fullNameFace)
                    return null
                }
                // Subsetting is passed as true directly rather than read from embedSubsetForPath.
                val font = PDType0Font.load(doc, ttf, true)
                PdfLog.i("FontTTC", "embedded TTC face path=$fullNameFace subset=true")
                font
            } catch (e: Exception) {
                PdfLog.e(
                    "FontTTC",
                    "FontTTC: PDType0 load failed path=$fullNameFace: ${e.javaClass.simpleName}: ${e.message}"
                )
                null
            }
        }
        return super.loadPDType0Font(doc)
    }

    /**
     * True when the face has CFF outlines or no `glyf` table, or reading it fails.
     */
    private fun isNonSubsettableOutline(ttf: TrueTypeFont): Boolean {
        if (ttf is OpenTypeFont && ttf.tableMap.containsKey("CFF ")) {
            return true
        }
        return try {
            val tables = ttf.tableMap
            if (tables.containsKey("CFF ") || tables.containsKey("CFF") ||
                tables.containsKey("CFF2") || !tables.containsKey("glyf")
            ) {
                true
            } else {
                ttf.glyph
                false
            }
        } catch (_: Exception) {
            true
        }
    }

    private fun parseTtcFaceSelector(): TtcFace? {
        val s = faceSelector.trim()
        if (s.isEmpty()) return null
        // For example, "2" becomes ByIndex(2), while "NotoSansCJKjp-Regular" becomes a name
        // lookup.
        return if (s.all { it.isDigit() }) {
            TtcFace.ByIndex(s.toInt())
        } else {
            TtcFace.ByPostScriptName(s)
        }
    }

    /**
     * Tries a direct lookup for each name variant, then an exact and finally a prefix
     * match on the lowercased PostScript names of all faces.
     */
    private fun resolveTrueTypeInCollection(ttc: TrueTypeCollection, spec: TtcFace): TrueTypeFont? {
        return when (spec) {
            is TtcFace.ByIndex -> {
                // An index past the last face gives null, and the caller then returns null.
                collectAllFaces(ttc).elementAtOrNull(spec.index)
            }
            is TtcFace.ByPostScriptName -> {
                val name = spec.name
                // Each alternate is tried through getFontByName first; an exception moves on to the next
                // alternate.
                for (alt in ttcNameLookupAlternates(name)) {
                    try {
                        ttc.getFontByName(alt)?.let { return it }
                    } catch (_: Exception) {
                    }
                }
                val faces = collectAllFaces(ttc)
                // This is the lowercased form of every alternate, so the face scan below ignores
                // case.
                val wants = ttcNameLookupAlternates(name).map { it.lowercase() }.toSet()
                faces.firstOrNull { ttf ->
                    val pt = ttfPostScriptName(ttf)?.lowercase() ?: return@firstOrNull false
                    pt in wants
                }?.let { return it }
                // As a last resort, a prefix match is tried: for example, the wanted
                // "notosanscjkjp" matches a face named "NotoSansCJKjp-Regular". The first matching
                // face in collection order wins.
                faces.firstOrNull { ttf ->
                    val pt = ttfPostScriptName(ttf)?.lowercase() ?: return@firstOrNull false
                    wants.any { w ->
                        w.isNotEmpty() && (pt.startsWith(w) || pt == w)
                    }
                }
            }
        }
    }

    /**
     * Builds spellings with the region tag in either case, keeping the original first. For
     * "NotoSansCJKjp-Regular", the list holds that name and "NotoSansCJKJP-Regular". Replacements
     * that change nothing fall away as duplicates in the set.
     */
    private fun ttcNameLookupAlternates(name: String): List<String> {
        val trimmed = name.trim()
        if (trimmed.isEmpty()) return emptyList()
        val out = LinkedHashSet<String>()
        out.add(trimmed)
        out.add(trimmed.replace("CJKJP", "CJKjp"))
        out.add(trimmed.replace("CJKjp", "CJKJP"))
        out.add(trimmed.replace("CJKKR", "CJKkr"))
        out.add(trimmed.replace("CJKkr", "CJKKR"))
        out.add(trimmed.replace("CJKSC", "CJKsc"))
        out.add(trimmed.replace("CJKsc", "CJKSC"))
        out.add(trimmed.replace("CJKTC", "CJKtc"))
        out.add(trimmed.replace("CJKtc", "CJKTC"))
        out.add(trimmed.replace("CJKHK", "CJKhk"))
        out.add(trimmed.replace("CJKhk", "CJKHK"))
        return out.toList()
    }

    /**
     * A face whose name table cannot be read gives null and is skipped by both scans.
     */
    private fun ttfPostScriptName(ttf: TrueTypeFont): String? {
        return try {
            ttf.name
        } catch (_: Exception) {
            null
        }
    }

    companion object {
        private const val COMPANION_LOG_TAG = "FontTTC"

        /**
         * Maps each document to its open collections by file path. Entries are weakly keyed by
         * document, and collections are closed only through releaseCachedCollections.
         */
        private val collectionsByDocument = WeakHashMap<PDDocument, MutableMap<String, TrueTypeCollection>>()
        private val companionLock = Any()
        /**
         * Holds the paths already logged as skipped. The set is cleared only by a release with no
         * document.
         */
        private val logCffTtcSkipPathOnce = mutableSetOf<String>()

        private fun logCffTtcSkipOnce(pathSpec: String) {
            synchronized(companionLock) {
                if (logCffTtcSkipPathOnce.add(pathSpec)) {
                    PdfLog.i("FontTTC", "skip CFF/OTF face in TTC (cannot subset or full-embed from collection): $pathSpec")
                }
            }
        }

        /**
         * This runs under the companion lock, so concurrent callers share one collection per
         * document and path. A failed open is not cached, so a later call tries again.
         */
        private fun getOrOpenTrueTypeCollection(doc: PDDocument, ttcFile: File): TrueTypeCollection? =
            synchronized(companionLock) {
                val perDoc = collectionsByDocument.getOrPut(doc) { mutableMapOf() }
                val key = ttcFile.path
                perDoc[key] ?: run {
                    if (!ttcFile.isFile || !ttcFile.canRead()) return@synchronized null
                    try {
                        TrueTypeCollection(ttcFile).also { perDoc[key] = it }
                    } catch (_: Exception) {
                        null
                    }
                }
            }

        /**
         * A close failure is logged and the remaining collections are still closed before the map
         * is emptied.
         */
        private fun closeAndClear(byPath: MutableMap<String, TrueTypeCollection>?) {
            byPath?.forEach { (path, ttc) ->
                try {
                    ttc.close()
                } catch (e: Exception) {
                    PdfLog.e(COMPANION_LOG_TAG, "TTC close failed path=$path: ${e.message}")
                }
            }
            byPath?.clear()
        }

        /**
         * @param doc if non-null, closes only this document’s collections; if null, closes all and clears index and skip-once cache.
         */
        fun releaseCachedCollections(doc: PDDocument? = null) {
            // A release for one document keeps the skip-once log set, so those paths stay silent.
            synchronized(companionLock) {
                if (doc != null) {
                    closeAndClear(collectionsByDocument.remove(doc))
                } else {
                    for (d in collectionsByDocument.keys.toList()) {
                        closeAndClear(collectionsByDocument.remove(d))
                    }
                    logCffTtcSkipPathOnce.clear()
                }
            }
        }
    }
}
