/*
 * Keeps a text scan fragment reference while serving as a ScaleEventListener.
 */
package app.scan.text;

public final class TextScanFragmentHolder implements ScaleEventListener {
	public final TextScanFragment fragment;

	public TextScanFragmentHolder(TextScanFragment fragment) {
		this.fragment = fragment;
	}
}
