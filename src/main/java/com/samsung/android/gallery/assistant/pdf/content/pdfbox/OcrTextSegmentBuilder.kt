/*
 * Turns a page's OCR character list into positioned PDF text runs. Characters are first split into
 * same-script drafts. Each draft then gets a font from ScriptFontRegistry, the largest size that
 * fits its OCR box, a measured advance, a rotation and a start point from PdfBaselineCalculator. A
 * last pass resizes and moves punctuation-only runs to match their neighbours. Pixel sizes become
 * page points through PageTextLayout.scale. Each stage drops input it cannot place instead of
 * failing, so the result can hold fewer segments than there are drafts, or be null.
 */
package com.samsung.android.gallery.assistant.pdf.content.pdfbox

import android.graphics.Point
import android.graphics.PointF
import com.samsung.android.gallery.assistant.pdf.content.font.ScriptFontRegistry
import com.samsung.android.gallery.assistant.pdf.content.ocr.OcrQuadTextOrientation
import com.samsung.android.gallery.assistant.pdf.content.ocr.ScriptResolver
import com.tom_roush.pdfbox.pdmodel.font.PDFont
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font
import java.text.Normalizer
import java.util.ArrayList
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

class OcrTextSegmentBuilder(
    private val scriptResolver: ScriptResolver,
) {

    fun build(
        charList: List<OcrCharInfo>,
        registry: ScriptFontRegistry,
        coords: PageTextLayout,
        pageHeight: Float,
    ): List<OcrTextSegment>? {
        // Null, not an empty list, means nothing to draw; the same holds when every draft or every
        // built segment is dropped.
        if (charList.isEmpty()) return null

        val drafts = draftSegmentsFromCharList(charList)
        if (drafts.isEmpty()) return null

        val out = ArrayList<OcrTextSegment>()
        for (draft in drafts) {
            // Drafts whose font size or advance cannot be found are skipped, so output order
            // follows input order minus the dropped drafts.
            buildSegment(registry, draft, coords, pageHeight)?.let(out::add)
        }
        if (out.isEmpty()) return null

        return alignPunctuationToNeighbors(out, registry)
    }

    // Punctuation-only segments take the font size of a non-punctuation neighbour and are placed
    // right after the previous one (or right before the next one).
    private fun alignPunctuationToNeighbors(
        segments: List<OcrTextSegment>,
        registry: ScriptFontRegistry,
    ): List<OcrTextSegment> {
        // A single segment has no neighbour to borrow from, so it is returned unchanged.
        if (segments.size <= 1) return segments

        return segments.mapIndexed { idx, seg ->
            if (!isPunctuationOnly(seg.text)) {
                seg
            } else {
                // Only a direct neighbour that is not itself punctuation-only can serve as
                // reference; the previous one wins when both qualify, and a run of several
                // punctuation segments keeps its inner ones unchanged.
                val prev = segments.getOrNull(idx - 1)?.takeIf { !isPunctuationOnly(it.text) }
                val next = segments.getOrNull(idx + 1)?.takeIf { !isPunctuationOnly(it.text) }
                val ref = prev ?: next ?: return@mapIndexed seg

                val refFontSize = ref.fontData.drawSize
                // The punctuation's own font is measured at the reference size, so its advance is
                // recomputed rather than scaled from the old value.
                val wRef = registry.measureAdvancePt(seg.fontData.font, refFontSize, seg.text)
                if (wRef <= 0f) return@mapIndexed seg

                // The direction vector comes from the punctuation segment's own rotation, not from
                // the neighbour's.
                val rad = Math.toRadians(seg.rotationDeg.toDouble())
                val uxPdf = cos(rad).toFloat()
                val uyPdf = sin(rad).toFloat()
                // Example: prev starting at (100, 200) with advance 40 and rotation 0 gives a
                // start of (140, 200); with only a next segment at (100, 200) and wRef 8 the start
                // is (92, 200).
                val start = if (prev != null) {
                    PointF(
                        prev.start.x + uxPdf * prev.fontData.scaledAdvancePt,
                        prev.start.y + uyPdf * prev.fontData.scaledAdvancePt,
                    )
                } else {
                    PointF(
                        next!!.start.x - uxPdf * wRef,
                        next.start.y - uyPdf * wRef,
                    )
                }

                val fontData = SegmentFontData(
                    font = seg.fontData.font,
                    drawSize = refFontSize,
                    scaledAdvancePt = wRef,
                )
                OcrTextSegment(
                    script = seg.script,
                    text = seg.text,
                    poly = seg.poly,
                    widthPx = seg.widthPx,
                    rotationDeg = seg.rotationDeg,
                    fontData = fontData,
                    start = start,
                )
            }
        }
    }

    private fun buildSegment(
        registry: ScriptFontRegistry,
        draft: SegmentDraft,
        coords: PageTextLayout,
        pageHeight: Float,
    ): OcrTextSegment? {
        // A quad needs four corners because PdfBaselineCalculator reads the first two points and
        // the centroid helper reads the whole quad.
        if (draft.text.isEmpty() || draft.widthPx <= 0f || draft.poly.size < 4) return null

        val font = registry.resolveFontForSegment(draft.script, draft.text)

        // Punctuation is sized from box height alone; width-based fitting is used only when the
        // height gives no size.
        val fontSize = if (isPunctuationOnly(draft.text)) {
            findLayoutFontSizeByHeight(font, draft.heightPx, coords)
                ?: findLayoutFontSize(registry, font, draft.text, draft.widthPx, draft.heightPx, coords)
        } else {
            findLayoutFontSize(registry, font, draft.text, draft.widthPx, draft.heightPx, coords)
        }
            ?: return null

        val advancePt = registry.measureAdvancePt(font, fontSize, draft.text)
        if (advancePt <= 0f) return null

        // Half the ascent is passed as the offset across the baseline, moving the anchor from the
        // box centre to where the baseline should sit.
        val asc = fontAscentPt(font, fontSize)
        val kCenterAlongN = asc * 0.5f
        val start = PdfBaselineCalculator.calculateBaselineAnchor(
            draft.poly,
            pageHeight,
            coords,
            advancePt,
            kCenterAlongN,
        )

        return OcrTextSegment(
            script = draft.script,
            text = draft.text,
            poly = draft.poly,
            widthPx = draft.widthPx,
            rotationDeg = draft.rotationDeg,
            fontData = SegmentFontData(font, fontSize, advancePt),
            start = start,
        )
    }

    // Groups consecutive code points of the same script into segment drafts.
    private fun draftSegmentsFromCharList(charList: List<OcrCharInfo>): List<SegmentDraft> {
        val drafts = ArrayList<SegmentDraft>()

        // Null means no segment has started yet; it is set by the first code point and after that
        // changes only when the script changes.
        var segmentScript: Character.UnicodeScript? = null
        var segmentText = StringBuilder()
        val segmentCharPolys = ArrayList<Array<Point>>()

        fun flushSegment() {
            if (segmentText.isEmpty()) return

            if (segmentScript != null && segmentCharPolys.isNotEmpty()) {
                val poly = segmentPolyFromCharPolys(segmentCharPolys) ?: run {
                    segmentCharPolys.clear()
                    return
                }

                drafts.add(
                    SegmentDraft(
                        script = segmentScript!!,
                        text = segmentText.toString(),
                        poly = poly,
                        widthPx = segmentWidthPx(segmentCharPolys),
                        heightPx = segmentHeightPx(segmentCharPolys, poly),
                        rotationDeg = pdfRotationDegreesForSegment(segmentCharPolys, poly),
                    ),
                )
                segmentText = StringBuilder()
                segmentCharPolys.clear()
            }
        }

        for (charInfo in charList) {
            // NFC composes base letters and combining marks first, so a composed character is
            // resolved and appended as one code point.
            val text = Normalizer.normalize(charInfo.text, Normalizer.Form.NFC)
            if (text.isEmpty()) continue

            var i = 0
            while (i < text.length) {
                val codePoint = text.codePointAt(i)
                i += Character.charCount(codePoint)
                // The resolver is given the current segment script as context, so the same code
                // point can resolve differently depending on what came before.
                val resolved = scriptResolver.resolveScript(codePoint, segmentScript)
                val piece = String(Character.toChars(codePoint))

                if (segmentScript == null) {
                    segmentScript = resolved
                    segmentText.append(piece)
                    // One poly is added per OCR char in a segment. An OCR char with several code
                    // points contributes its poly once.
                    if (segmentCharPolys.lastOrNull() !== charInfo.poly) segmentCharPolys.add(charInfo.poly)
                    continue
                }

                if (resolved == segmentScript) {
                    segmentText.append(piece)
                    if (segmentCharPolys.lastOrNull() !== charInfo.poly) segmentCharPolys.add(charInfo.poly)
                } else {
                    // The new segment starts with this character's poly, because the flush has
                    // just emptied the poly list.
                    flushSegment()
                    segmentScript = resolved
                    segmentText = StringBuilder(piece)
                    segmentCharPolys.add(charInfo.poly)
                }
            }
        }
        flushSegment()
        return drafts
    }

    // Binary search for the largest font size whose advance and em height fit the target box.
    private fun findLayoutFontSize(
        registry: ScriptFontRegistry,
        font: PDType0Font,
        text: String,
        targetWidthPx: Float,
        heightPx: Float,
        coords: PageTextLayout,
    ): Float? {
        // OCR pixels become page points here; a zero scale or width gives no fit at all.
        val targetWidthPagePt = targetWidthPx * coords.scale
        if (targetWidthPagePt <= 0f) return null

        // The em height may exceed the OCR box height by MAX_TEXT_TO_POLY_HEIGHT_RATIO; with no
        // measured height, only width limits the size.
        val targetHeightPagePt =
            if (heightPx > 0f) heightPx * coords.scale * MAX_TEXT_TO_POLY_HEIGHT_RATIO
            else Float.POSITIVE_INFINITY

        fun fits(fontSize: Float): Boolean {
            val w = registry.measureAdvancePt(font, fontSize, text)
            if (w <= 0f) return false
            return w <= targetWidthPagePt && fontEmHeightPt(font, fontSize) <= targetHeightPagePt
        }

        val lo = MIN_LAYOUT_FONT_SIZE
        // If even the minimum size is too wide or too tall, the draft is dropped by buildSegment.
        if (!fits(lo)) return null

        // The upper bound is at least 300pt or four times the target width; for a 50pt target, hi
        // starts at 300, then the height-based cap may lower it.
        var hi = maxOf(300f, targetWidthPagePt * 4f)
        if (targetHeightPagePt.isFinite()) {
            val heightCap = paintFontSizeForTargetHeight(font, targetHeightPagePt)
            // A height cap of 0 means no valid target height, so it is ignored.
            if (heightCap > 0f) hi = min(hi, heightCap)
        }

        if (hi < lo) {
            return if (fits(lo)) lo else null
        }

        var best = lo
        var a = lo
        var b = hi
        // The search assumes that fitting is monotone in size, and it stops once the interval is
        // at most 0.1pt wide, keeping the last size that fit.
        while (b - a > LAYOUT_SIZE_SEARCH_EPS) {
            val mid = (a + b) / 2f
            if (fits(mid)) {
                best = mid
                a = mid
            } else {
                b = mid
            }
        }
        return if (fits(best)) best else null
    }

    private fun findLayoutFontSizeByHeight(
        font: PDType0Font,
        heightPx: Float,
        coords: PageTextLayout,
    ): Float? {
        if (heightPx <= 0f) return null
        val targetHeightPagePt = heightPx * coords.scale
        // Width is ignored here, so a punctuation run can be wider than its OCR box.
        return paintFontSizeForTargetHeight(font, targetHeightPagePt).coerceAtLeast(MIN_LAYOUT_FONT_SIZE)
    }

    private fun fontAscentPt(font: PDFont, fontSize: Float): Float {
        // Descriptor ascent and descent are in thousandths of an em; without a descriptor, 0.72
        // and -0.22 give an em height of 0.94 × size, so 9.4pt at size 10.
        val fd = font.fontDescriptor ?: return fontSize * 0.72f
        return fd.ascent / 1000f * fontSize
    }

    private fun fontDescentPt(font: PDFont, fontSize: Float): Float {
        val fd = font.fontDescriptor ?: return -fontSize * 0.22f
        return fd.descent / 1000f * fontSize
    }

    private fun fontEmHeightPt(font: PDFont, fontSize: Float): Float =
        fontAscentPt(font, fontSize) - fontDescentPt(font, fontSize)

    private fun isPunctuationOnly(text: String): Boolean {
        // An empty string counts as not punctuation, so it is never re-aligned.
        if (text.isEmpty()) return false
        var i = 0
        while (i < text.length) {
            val cp = text.codePointAt(i)
            i += Character.charCount(cp)
            if (!isPunctuationOrSpace(cp)) return false
        }
        return true
    }

    private fun isPunctuationOrSpace(cp: Int): Boolean {
        if (Character.isWhitespace(cp)) return true
        // getType returns an Int while the punctuation constants are Byte, so the value is
        // narrowed before matching; symbols such as currency signs are not counted.
        return when (Character.getType(cp).toByte()) {
            Character.CONNECTOR_PUNCTUATION,
            Character.DASH_PUNCTUATION,
            Character.START_PUNCTUATION,
            Character.END_PUNCTUATION,
            Character.INITIAL_QUOTE_PUNCTUATION,
            Character.FINAL_QUOTE_PUNCTUATION,
            Character.OTHER_PUNCTUATION,
            -> true
            else -> false
        }
    }

    private fun ocrPolyAsPoints(raw: Array<Point>): List<Point> = raw.toList()

    // Smallest font size (searched from 1pt) whose em height reaches the target height.
    private fun paintFontSizeForTargetHeight(font: PDFont, targetHeightPagePt: Float): Float {
        // Returns 0 for a non-positive target, which callers read as no usable height.
        if (targetHeightPagePt <= 0f) return 0f
        var lo = 1f
        var hi = maxOf(300f, targetHeightPagePt * 4f)
        while (hi - lo > 0.5f) {
            val mid = (lo + hi) / 2f
            val h = fontEmHeightPt(font, mid)
            // Keeps hi as the smallest tested size whose em height reaches the target, so the
            // result is accurate within 0.5pt; if the target is never reached, the starting hi is
            // returned.
            if (h >= targetHeightPagePt) hi = mid else lo = mid
        }
        return hi.coerceAtLeast(1f)
    }

    private fun pdfRotationDegreesForSegment(charPolys: List<Array<Point>>, segmentPoly: Array<Point>): Float {
        // With at least two char quads, the angle runs from the first char's centroid to the last
        // one's, which steadies the angle for long runs; otherwise, or when that gives null, the
        // merged quad's own baseline is used, and 0 when that fails too.
        if (charPolys.size >= 2) {
            val first = charPolys.first()
            val last = charPolys.last()
            val canvasDeg = OcrQuadTextOrientation.baselineRotationDegreesCanvasBetweenCentroids(
                ocrPolyAsPoints(first),
                ocrPolyAsPoints(last),
            )
            if (canvasDeg != null) {
                return toPdfRotationDegrees(canvasDeg)
            }
        }
        val fallbackCanvasDeg = OcrQuadTextOrientation.baselineRotationDegreesCanvas(ocrPolyAsPoints(segmentPoly))
        return toPdfRotationDegrees(fallbackCanvasDeg ?: 0f)
    }

    private fun segmentHeightPx(charPolys: List<Array<Point>>, segmentPoly: Array<Point>): Float {
        // The tallest char quad is used instead of an average, so a short run of low glyphs does
        // not shrink the line.
        var maxCharQuadHeight = 0f
        for (poly in charPolys) {
            val hPx = OcrQuadTextOrientation.avgSideHeightPixels(ocrPolyAsPoints(poly))
            if (hPx != null && hPx > maxCharQuadHeight) {
                maxCharQuadHeight = hPx
            }
        }
        if (maxCharQuadHeight > 0f) {
            return maxCharQuadHeight
        }
        return OcrQuadTextOrientation.avgSideHeightPixels(ocrPolyAsPoints(segmentPoly)) ?: 0f
    }

    private fun segmentPolyFromCharPolys(charPolys: List<Array<Point>>): Array<Point>? {
        if (charPolys.isEmpty()) return null
        val first = charPolys.first()
        if (first.size < 4) return null
        if (charPolys.size == 1) return first
        val last = charPolys.last()
        if (last.size < 4) return null
        // Points 0 and 3 come from the first quad and points 1 and 2 from the last, so edge 0→1
        // spans the whole run in reading order, as the baseline calculator expects.
        return arrayOf(first[0], last[1], last[2], first[3])
    }

    private fun segmentWidthPx(charPolys: List<Array<Point>>): Float {
        // Char widths are summed, so gaps between OCR chars are not counted; quads with a null or
        // non-positive width add nothing.
        var totalWidth = 0f
        for (poly in charPolys) {
            val wPx = OcrQuadTextOrientation.avgReadDirectionWidthPixels(ocrPolyAsPoints(poly))
            if (wPx != null && wPx > 0f) {
                totalWidth += wPx
            }
        }
        return totalWidth
    }

    private fun toPdfRotationDegrees(canvasDeg: Float): Float {
        // Angles under MIN_POLY_ROTATION_DEG snap to 0, so 0.3° becomes upright, and the sign is
        // flipped, so 10° becomes -10°.
        val threshold = if (abs(canvasDeg) < MIN_POLY_ROTATION_DEG) 0f else canvasDeg
        return -threshold
    }

    private companion object {
        private const val MIN_POLY_ROTATION_DEG: Float = 0.5f
        private const val MIN_LAYOUT_FONT_SIZE: Float = 0.01f
        private const val MAX_TEXT_TO_POLY_HEIGHT_RATIO: Float = 1.125f
        private const val LAYOUT_SIZE_SEARCH_EPS: Float = 0.1f
    }
}
