/*
 * Receives extracted text data and updates the text scan fragment's result view, with mode
 * choosing the behavior. In mode 0 it draws the text data over the bitmap region, marks extraction
 * completed and hides the loading view. If showTextData returns false, it shows a toast and
 * finishes the camera's effect processor instead. Any other mode only shows the bitmap region.
 */
package app.scan.text;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.widget.Toast;

import app.lanlara.TextDataCallback;

import com.samsung.android.app.sdk.deepsky.textextraction.result.TextData;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

public final class TextExtractionResultCallback implements TextDataCallback {
	public final int mode;
	public final TextScanFragment fragment;
	public final Bitmap bitmap;
	public final Rect region;

	public TextExtractionResultCallback(TextScanFragment fragment, Bitmap b, Rect r, int mode) {
		this.mode = mode;
		this.fragment = fragment;
		this.bitmap = b;
		this.region = r;
	}

	@Override
	public final void onTextDataReady(TextData textData) {
		switch (mode) {
			default: {
				TextScanFragment fragment = this.fragment;
				// A detached fragment is skipped, since its binding and activity may no longer be
				// usable.
				if (fragment.isAdded()) {
					fragment.binding.resultView.showImage(bitmap, region);
				}
				break;
			}
			case 0: {
				TextScanFragment fragment = this.fragment;
				if (fragment.isAdded()) {
					fragment.binding.resultView.setTextExtractionCompleted(fragment.isLayoutPending);
					if (fragment.binding.resultView.showTextData(bitmap, region, textData)) {
						fragment.isLayoutPending = true;
						fragment.binding.resultView.setTextExtractionCompleted(true);
						// 4 is View.INVISIBLE, which hides the loading view but keeps its layout
						// space.
						fragment.binding.loadingView.setVisibility(4);
					} else {
						// No text found: tell the user and close the scan
						Toast.makeText(fragment.activity.getApplicationContext(), R.string.no_text_found, 0).show();
						((Camera) fragment.activity).getEffectProcessor().finish();
					}
				}
				break;
			}
		}
	}
}
