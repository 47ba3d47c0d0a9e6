/*
 * Shows a consent dialog whose message holds underlined, tappable links to consent documents, and
 * suspends until the user agrees or declines. createDocumentText formats a string resource with
 * marker strings as its arguments, then removes each pair of markers and puts spans on the text
 * between them, taking URLs from ConsentDocumentUrls by client id. show joins the body and
 * guardian texts, makes the buttons and cancel resume the coroutine, and turns on link clicks
 * after the dialog is shown. DocumentLinkSpan opens a document URL in a viewing activity.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.onboarding

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.samsung.android.app.sdk.deepsky.textextraction.R
import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

private const val TEXT_SPAN_MARKER_START = '\u0001'
private const val TEXT_SPAN_MARKER_END = '\u0002'

private fun startMarker(key: String) = "${TEXT_SPAN_MARKER_START}S:$key$TEXT_SPAN_MARKER_END"
private fun endMarker(key: String) = "${TEXT_SPAN_MARKER_START}E:$key$TEXT_SPAN_MARKER_END"

/**
 * TERMS and PRIVACY links are bold and underlined; CHILDREN is only underlined.
 */
private val BOLD_DOCUMENT_KEYS = setOf("TERMS", "PRIVACY")

class TranslationConsentDialog(
    private val context: Context,
    private val title: String,
    private val clientId: String,
) {
    class DocumentLinkSpan(private val url: String) : ClickableSpan() {
        /**
         * An empty override skips the default link color and underline, so the look comes only
         * from the spans set in createDocumentText.
         */
        override fun updateDrawState(ds: TextPaint) {}

        override fun onClick(widget: View) {
            try {
                val context = widget.context
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                LibLogger.e(TAG, "no activity to open the consent document: $e")
            }
        }
    }

    /** Resolves to true when the user agrees, otherwise false. */
    suspend fun show(): Boolean {
        // The negative button and a cancel by back press or outside touch both resume with false;
        // only the positive button gives true.
        return suspendCancellableCoroutine { continuation ->
            val dialog = AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(
                    TextUtils.concat(
                        createDocumentText(R.string.translation_onboarding_consent_body, listOf("TERMS", "PRIVACY")),
                        "\n\n",
                        createDocumentText(R.string.translation_onboarding_consent_guardian, listOf("CHILDREN")),
                    ),
                )
                .setNegativeButton(R.string.lang_select_cancel) { _, _ -> continuation.resume(false) }
                .setPositiveButton(R.string.translation_onboarding_consent_agree) { _, _ -> continuation.resume(true) }
                .setOnCancelListener { continuation.resume(false) }
                .create()

            // When the awaiting coroutine is cancelled, the dialog is dismissed, and dismissing
            // does not fire the cancel listener.
            continuation.invokeOnCancellation { dialog.dismiss() }
            dialog.show()

            // The message TextView exists only after show(), and LinkMovementMethod is what makes
            // its ClickableSpans react to taps.
            dialog.findViewById<TextView>(android.R.id.message)?.movementMethod =
                LinkMovementMethod.getInstance()
        }
    }

    private fun createDocumentText(
        @StringRes resId: Int,
        documentKeys: List<String>,
    ): CharSequence {
        // Markers are passed as start and end for each key in order, so ["TERMS","PRIVACY"] gives
        // format arguments 1 to 4 as S:TERMS, E:TERMS, S:PRIVACY, E:PRIVACY.
        val markers = documentKeys.flatMap { listOf(startMarker(it), endMarker(it)) }.toTypedArray()
        val raw = context.getString(resId, *markers)
        val text = SpannableStringBuilder(raw)
        val urls = ConsentDocumentUrls.byKey(clientId)

        // Every key's markers must be present in the formatted string, since a missing one makes
        // indexOf return -1 for delete.
        for (key in documentKeys) {
            val startMarker = startMarker(key)
            val start = text.indexOf(startMarker)
            // The start marker is removed before the end marker is searched, so end already
            // accounts for the shift. For example, "Read " + S-marker + "Terms" + E-marker becomes
            // "Read Terms" with span 5 to 10.
            text.delete(start, start + startMarker.length)

            val endMarker = endMarker(key)
            val end = text.indexOf(endMarker)
            text.delete(end, end + endMarker.length)

            text.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (key in BOLD_DOCUMENT_KEYS) {
                text.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // Without a non-empty URL, the text stays styled but cannot be tapped.
            val url = urls[key]?.takeIf { it.isNotEmpty() }
            if (url != null) {
                text.setSpan(DocumentLinkSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        return text
    }

    companion object {
        private const val TAG = "TranslationConsentDialog"
    }
}
