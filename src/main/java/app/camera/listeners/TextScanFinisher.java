package app.camera.listeners;

import app.scan.text.ScaleEventListener;

/**
 * The scan image view's scale listener for the text scan screen; it holds the fragment only, as
 * app.scan.text.TextScanFragmentHolder does for the other text scan screen.
 */
public final class TextScanFinisher implements ScaleEventListener {
    public final TextScanFragment fragment;

    public TextScanFinisher(TextScanFragment fragment) {
        this.fragment = fragment;
    }
}
