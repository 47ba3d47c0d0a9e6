/*
 * Builds a PDF with PDFBox, buffered in temporary files, and hands it to the output stream to
 * save. writeHeader must run first, because it creates the PDDocument and its ScriptFontRegistry.
 * Until then, writePageContent and writeFooter return false. Each page call adds a page and draws
 * the bitmap as a JPEG. When OCR data is present, it also lays each OCR word over the image
 * through PdfOcrTextProcessor. writeFooter saves and then closes the document whatever the
 * outcome, so any later page or footer call fails.
 */
package com.samsung.android.gallery.assistant.pdf.content

import android.content.Context
import com.samsung.android.gallery.assistant.pdf.api.PdfExportPerf
import com.samsung.android.gallery.assistant.pdf.content.font.FontTTC
import com.samsung.android.gallery.assistant.pdf.content.font.ScriptFontRegistry
import com.samsung.android.gallery.assistant.pdf.content.ocr.ScriptBasedTextDrawer
import com.samsung.android.gallery.assistant.pdf.content.ocr.UnicodeScriptResolver
import com.samsung.android.gallery.assistant.pdf.content.pdfbox.OcrPageData
import com.samsung.android.gallery.assistant.pdf.content.pdfbox.OcrTextInfo
import com.samsung.android.gallery.assistant.pdf.content.pdfbox.OcrTextSegmentBuilder
import com.samsung.android.gallery.assistant.pdf.content.pdfbox.PageBitmapLayout
import com.samsung.android.gallery.assistant.pdf.content.pdfbox.PageTextLayout
import com.samsung.android.gallery.assistant.pdf.content.pdfbox.PdfOcrTextProcessor
import com.samsung.android.gallery.assistant.pdf.model.PageSizePdfType
import com.samsung.android.gallery.assistant.pdf.model.PdfOption
import com.samsung.android.gallery.assistant.pdf.utils.PdfLog
import com.samsung.android.gallery.assistant.pdf.writer.AbstractPdfWriter
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.io.MemoryUsageSetting
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory
import java.io.IOException

/**
 * [AbstractPdfDocumentWriter] backed by a PDFBox [com.tom_roush.pdfbox.pdmodel.PDDocument]:
 * each page gets its bitmap as a JPEG image plus an optional OCR text overlay drawn with
 * script-specific fonts.
 */
class TextPdfDocumentWriterPdfBox(
    appContext: Context,
    outputFile: AbstractPdfOutputStream,
    pdfOption: PdfOption
) : AbstractPdfDocumentWriter(outputFile, pdfOption, appContext) {

    private companion object {
        private const val TAG = "TextPdfDocumentWriterPdfBox"
    }

    /**
     * This is null before writeHeader and after writeFooter or close, and every writing method
     * treats null as failure.
     */
    private var pdfDocument: PDDocument? = null
    /**
     * It is created from pdfDocument in writeHeader and is always cleared together with it.
     */
    private var scriptFontRegistry: ScriptFontRegistry? = null
    /**
     * One processor is shared by every word on every page. drawOcrWord asks it for metrics first
     * and then asks it to draw.
     */
    private val textProcessor = PdfOcrTextProcessor(
        segmentBuilder = OcrTextSegmentBuilder(UnicodeScriptResolver()),
        textDrawer = ScriptBasedTextDrawer()
    )

    private fun drawOcrOverlay(
        cs: PDPageContentStream,
        registry: ScriptFontRegistry,
        pageHeight: Float,
        ocrData: OcrPageData,
        coords: PageTextLayout
    ) {
        // When the OCR width or height is not positive, no word is drawn and the page keeps only
        // its image.
        if (coords.ocrWidth <= 0f || coords.ocrHeight <= 0f) return
        val blocks = ocrData.textData.ocrData.blockList
        blocks.forEach { block ->
            block.lineList.forEach { line ->
                line.wordList.forEach { word ->
                    val textInfo = OcrTextInfo.from(word) ?: return@forEach
                    drawOcrWord(cs, registry, pageHeight, coords, textInfo)
                }
            }
        }
    }

    private fun drawOcrWord(
        cs: PDPageContentStream,
        registry: ScriptFontRegistry,
        pageHeight: Float,
        coords: PageTextLayout,
        wordInfo: OcrTextInfo
    ) {
        // An exception from one word is logged and swallowed, so one bad word never aborts the
        // page. A null metrics result skips the word silently.
        try {
            val textMetrics = textProcessor.prepareTextMetrics(
                wordInfo = wordInfo,
                registry = registry,
                coords = coords,
                pageHeight = pageHeight
            ) ?: return
            textProcessor.drawTextToPdf(cs, textMetrics)
        } catch (e: Exception) {
            PdfLog.e(TAG, "drawOcrWord skipped: ${e.message}")
        }
    }

    /**
     * After writeFooter, pdfDocument is already null, so only the release call and the stream
     * close run here, with doc null. A close IOException is logged and cleanup continues.
     */
    override fun close() {
        val doc = pdfDocument
        doc?.let {
            try {
                it.close()
            } catch (e: IOException) {
                PdfLog.e(TAG, "close failed: ${e.message}")
            }
        }
        pdfDocument = null
        scriptFontRegistry = null
        FontTTC.releaseCachedCollections(doc)
        outputFile.close()
    }

    override fun writeFooter(): Boolean {
        // If writeHeader never ran, or the footer already ran, there is no document and the footer
        // reports failure.
        val doc = pdfDocument ?: return false
        return try {
            PdfExportPerf.measure("save_pdf") {
                // The base AbstractPdfOutputStream throws UnsupportedOperationException here. That
                // is caught below and turned into false.
                outputFile.savePdDocument(doc)
            }
            true
        } catch (e: Exception) {
            // Both branches return false, and a font embed or subset failure differs only in its
            // log message.
            when {
                PdfLog.isFontEmbedSaveFailure(e) -> {
                    PdfLog.e(TAG, "writeFooter save failed (font embed/subset): ${e.message}")
                    false
                }
                else -> {
                    PdfLog.e(TAG, "writeFooter save failed: ${e.message}")
                    false
                }
            }
        } finally {
            // The document is closed and the fields are cleared whether or not the save succeeded,
            // so no page can be added afterwards.
            try {
                doc.close()
            } catch (e: IOException) {
                PdfLog.e(TAG, "writeFooter close failed: ${e.message}")
            }
            pdfDocument = null
            scriptFontRegistry = null
            FontTTC.releaseCachedCollections(doc)
        }
    }

    override fun writeHeader() {
        PdfExportPerf.measure("init_pdf") {
            // setupTempFileOnly makes PDFBox buffer document data in temporary files rather than
            // main memory.
            val memorySetting = MemoryUsageSetting.setupTempFileOnly()
            // PdfBox-Android must be initialised with a context before documents are used, so that
            // it can load its bundled resources.
            PDFBoxResourceLoader.init(appContext)
            pdfDocument = PDDocument(memorySetting)
            scriptFontRegistry = ScriptFontRegistry(pdfDocument!!)
        }
    }

    /**
     * Returns false without adding a page when writeHeader has not run or the size is invalid. The
     * page is added before drawing, so an IOException while drawing leaves a partly drawn page in
     * the document.
     */
    override fun writePageContent(pageNumber: Int, frame: AbstractPdfWriter.PdfPageFrame): Boolean {
        val bitmap = frame.bitmap
        val ocrData = frame.ocrData
        val document = pdfDocument ?: return false
        val registry = scriptFontRegistry ?: return false
        val pageW: Int
        val pageH: Int
        if (pdfOption.pageSize is PageSizePdfType.FitContent) {
            // FitContent sizes the page from the bitmap's pixel dimensions. Every other size uses
            // the option's fixed width and height.
            val pair = pdfOption.fitContentPagePoints(bitmap.width, bitmap.height)
            pageW = pair.first
            pageH = pair.second
        } else {
            pageW = pdfOption.pageWidth
            pageH = pdfOption.pageHeight
        }
        // This check comes before addPage, so a page with a size of zero or less is never added.
        if (pageW <= 0 || pageH <= 0) {
            PdfLog.e(TAG, "invalid page size $pageW x $pageH")
            return false
        }
        val page = PDPage(PDRectangle(pageW.toFloat(), pageH.toFloat()))
        document.addPage(page)
        return try {
            // OVERWRITE replaces the page's content. The two true arguments are PDFBox's compress
            // and resetContext flags.
            PDPageContentStream(
                document,
                page,
                PDPageContentStream.AppendMode.OVERWRITE,
                true,
                true
            ).use { cs ->
                val ph = pageH.toFloat()
                // The layout measures yPos from the top, but PDF y grows upward. For example, with
                // pageH 842, yPos 21 and scaledHeight 800, the image's lower edge is at 842 - 21 -
                // 800 = 21.
                val coords = PageBitmapLayout(pageW, pageH, bitmap)
                PdfExportPerf.measure("draw_page_image") {
                    // Each bitmap is re-encoded as a JPEG at the quality set by the option's
                    // compressType.
                    cs.drawImage(
                        JPEGFactory.createFromImage(
                            document,
                            bitmap,
                            pdfOption.compressType.jpegQuality
                        ),
                        coords.xPos,
                        ph - coords.yPos - coords.scaledHeight,
                        coords.scaledWidth,
                        coords.scaledHeight
                    )
                }
                ocrData?.let {
                    // The text layout comes from the same image layout, so OCR words land over the
                    // drawn image.
                    val coordsToUse = PageTextLayout.from(coords, it)
                    PdfExportPerf.measure("text_overlay") {
                        drawOcrOverlay(cs, registry, ph, it, coordsToUse)
                    }
                }
            }
            // use closes the content stream before true is returned.
            true
        } catch (e: IOException) {
            // Only an IOException is caught here, so any other exception reaches the caller.
            PdfLog.e(TAG, "writePageContent failed page=$pageNumber: ${e.message}")
            false
        }
    }
}
