/*
 * Keeps a text scan fragment reference while serving as a CameraCallback.
 */
package app.scan.text;

public final class TextScanFragmentRef implements CameraCallback {
	public final TextScanFragment fragment;

	public TextScanFragmentRef(TextScanFragment fragment) {
		this.fragment = fragment;
	}
}
