/*
 * Exports a list of page files to one PDF, written either to a File or to a ParcelFileDescriptor.
 * Callers configure it with chained setters and then call start(). start() validates the input,
 * builds a PdfWriter and passes the writer's page and save callbacks on to a PdfExportListener.
 * Those callbacks poll the cancelled flag that cancel() sets, and the running flag stops start()
 * calls from overlapping. Failures at any stage reach the listener through onError instead of
 * being thrown.
 */
package com.samsung.android.gallery.assistant.pdf.api

import android.content.Context
import android.os.ParcelFileDescriptor
import com.samsung.android.gallery.assistant.pdf.content.PdfFileDestinationStream
import com.samsung.android.gallery.assistant.pdf.content.PdfPageSourceContent
import com.samsung.android.gallery.assistant.pdf.content.PdfParcelDestinationStream
import com.samsung.android.gallery.assistant.pdf.model.PdfOption
import com.samsung.android.gallery.assistant.pdf.model.PdfPageContent
import com.samsung.android.gallery.assistant.pdf.writer.AbstractPdfWriter
import com.samsung.android.gallery.assistant.pdf.writer.PdfWriter
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

class PdfExport(private val appContext: Context) {
    /**
     * Set by cancel() and cleared only by reset(), not by start(), so a cancel carries over into
     * any later start() until reset() is called.
     */
    private val cancelled = AtomicBoolean(false)
    /**
     * Claimed by compareAndSet at the top of start() and released in its finally block.
     */
    private val running = AtomicBoolean(false)
    /**
     * Only one of the two outputs may be set, because each setter checks that the other is still
     * null; reset() clears both.
     */
    private var outputFileDescriptor: ParcelFileDescriptor? = null
    private var outputFile: File? = null
    private var option: PdfOption = PdfOption()
    private var listener: PdfExportListener? = null
    private var pagesContent: List<PdfPageContent>? = null

    fun cancel() {
        cancelled.set(true)
    }

    fun isCancelRequested(): Boolean = cancelled.get()

    /**
     * Clears the configuration and the cancel flag but leaves running untouched.
     */
    fun reset() {
        cancelled.set(false)
        pagesContent = null
        outputFile = null
        outputFileDescriptor = null
        option = PdfOption()
        listener = null
    }

    fun setOption(pdfOption: PdfOption): PdfExport {
        this.option = pdfOption
        return this
    }

    fun setOutputFile(file: File): PdfExport {
        // Throws IllegalStateException after setOutputFileDescriptor(); call reset() first to
        // switch to a file output.
        check(outputFileDescriptor == null) { "setOutputFileDescriptor() has already been called" }
        outputFile = file
        return this
    }

    fun setOutputFileDescriptor(destination: ParcelFileDescriptor): PdfExport {
        check(outputFile == null) { "setOutputFile() has already been called" }
        outputFileDescriptor = destination
        return this
    }


    fun setPagesContent(pages: List<PdfPageContent>): PdfExport {
        this.pagesContent = pages
        return this
    }

    fun setPdfExportListener(pdfExportListener: PdfExportListener): PdfExport {
        this.listener = pdfExportListener
        return this
    }

    fun start() {
        // A second call reports the error and returns without touching running, which the active
        // call still owns.
        if (!running.compareAndSet(false, true)) {
            listener?.onError(IllegalStateException("PDF export is already running"))
            return
        }
        try {
            val pages = validateInputOrThrow()
            // Validation has already ensured exactly one output, so when outputFile is null the
            // descriptor is non-null and !! cannot fail.
            val destination = outputFile?.let { PdfFileDestinationStream(it) }
                ?: PdfParcelDestinationStream(outputFileDescriptor!!)
            val pageSource = PdfPageSourceContent(pages)
            val writer = PdfWriter(
                appContext,
                option,
                destination,
                pageSource
            )
            // The page total comes from the page source built on the filtered list, not from the
            // original pagesContent.
            runWriter(writer, pageSource.pageCount, listener)
        } catch (t: Throwable) {
            listener?.onError(t)
        } finally {
            // Runs on every path, so the instance can be started again after a failure.
            running.set(false)
        }
    }

    private fun validateInputOrThrow(): List<PdfPageContent> {
        // Fails when both outputs are set or when neither is.
        check((outputFile == null) != (outputFileDescriptor == null)) {
            "Exactly one output must be set via setOutputFile() or setOutputFileDescriptor()"
        }

        val pages = pagesContent
        require(!pages.isNullOrEmpty()) { "pagesContent is empty; call setPagesContent() first" }

        // Keeps only pages whose path names an existing regular file and drops missing paths and
        // directories silently; for example, 4 pages with one deleted file leave 3.
        val nonEmpty = pages.mapNotNull {
            val file = File(it.file.path)
            if (file.isFile) {
                it
            } else {
                null
            }
        }
        // Fails only if every page was dropped.
        require(nonEmpty.isNotEmpty()) { "No existing regular files in pagesContent" }
        return nonEmpty
    }

    private fun runWriter(
        writer: AbstractPdfWriter,
        totalPages: Int,
        listener: PdfExportListener?
    ) {
        // Called before writeToFile, so onStart comes before any page callback.
        listener?.onStart(totalPages)
        try {
            writer.writeToFile(object : AbstractPdfWriter.AddPageCallback {
                // Both checks read the shared cancelled flag, so a cancel() from another thread
                // takes effect at the writer's next check.
                override fun canAddPage(pagePos: Int): Boolean = !cancelled.get()
                override fun canWriteFile(): Boolean = !cancelled.get()
                override fun startAddPage(pagePos: Int) {}
                override fun endAddPage(pagePos: Int, success: Boolean) {
                    listener?.onPageComplete(pagePos, success)
                }

                override fun startWriteFile() {
                    listener?.onSaveStarted()
                }

                override fun endWriteFile(savedFile: File?, success: Boolean) {
                    // A cancel seen at this point yields onCancelled instead of onEnd, even if
                    // writing has finished.
                    if (cancelled.get()) {
                        listener?.onCancelled()
                    } else {
                        listener?.onEnd(success)
                    }
                }
            })
        } catch (t: Throwable) {
            listener?.onError(t)
        } finally {
            // Releases the writer whether writing succeeded, was cancelled or threw.
            writer.clear()
        }
    }
}
