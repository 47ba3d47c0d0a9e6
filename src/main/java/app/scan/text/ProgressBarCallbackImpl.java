/*
 * Forwards the text extraction draw helper's progress callbacks to TextScanCallbacks: a() reports
 * that progress started and b() that it finished.
 */
package app.scan.text;

import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper;

public final class ProgressBarCallbackImpl implements TextExtractionDrawHelper.ProgressBarCallback {
	public final TextScanCallbacks callbacks;

	public ProgressBarCallbackImpl(TextScanCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	public final void a() {
		callbacks.onProgressStarted();
	}

	public final void b() {
		callbacks.onProgressFinished();
	}
}
