/*
 * Times named export steps through a Recorder held per thread. A thread calls begin() to install a
 * recorder, and its later measure() and record() calls go to that recorder until end() removes it.
 * When no recorder is installed, measure() just runs the block and record() does nothing, so
 * instrumented code works unchanged when timing is off.
 */
package com.samsung.android.gallery.assistant.pdf.api

object PdfExportPerf {
    object Step {
        const val FONT_LOAD = "font_load"
        const val OCR = "ocr"
        const val LOAD_BITMAP = "load_bitmap"
        const val INIT_PDF = "init_pdf"
        const val TEXT_OVERLAY = "text_overlay"
        const val DRAW_PAGE_IMAGE = "draw_page_image"
        const val SAVE_PDF = "save_pdf"
        const val FONT_LOOKUP = "font_lookup"
        const val META_PATH = "path"
    }

    interface Recorder {
        fun <T> measure(step: String, metadata: Map<String, String>, block: () -> T): T
        fun record(step: String, durationMs: Long, metadata: Map<String, String> = emptyMap()) {}
    }

    private val recorder = ThreadLocal<Recorder?>()

    fun begin(recorder: Recorder) {
        this.recorder.set(recorder)
    }

    fun end() {
        recorder.remove()
    }

    fun <T> measure(step: String, metadata: Map<String, String> = emptyMap(), block: () -> T): T {
        val current = recorder.get() ?: return block()
        return current.measure(step, metadata, block)
    }

    fun record(step: String, durationMs: Long, metadata: Map<String, String> = emptyMap()) {
        recorder.get()?.record(step, durationMs, metadata)
    }
}
