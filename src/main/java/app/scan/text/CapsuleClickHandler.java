/*
 * Stores the text scan callbacks given at construction as a capsule click listener, defining no
 * methods itself.
 */
package app.scan.text;

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.SimpleCapsuleClickListener;

public final class CapsuleClickHandler implements SimpleCapsuleClickListener {
	public final TextScanCallbacks callbacks;

	public CapsuleClickHandler(TextScanCallbacks callbacks) {
		this.callbacks = callbacks;
	}

}
