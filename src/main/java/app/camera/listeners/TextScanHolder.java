package app.camera.listeners;

/**
 * Holds the text scan fragment for the text extraction view (its loader) and the capsule and
 * progress bar callbacks that reach the fragment through it.
 */
public final class TextScanHolder {
    public final TextScanFragment fragment;

    public TextScanHolder(TextScanFragment fragment) {
        this.fragment = fragment;
    }
}
