package app.camera.listeners;

/**
 * Adapts a no-argument callback so that it ends the text scan on the held fragment.
 */
public final class TextScanFinisher implements ChangedSettingFilter {
    public final TextScanFragment fragment;

    public TextScanFinisher(TextScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void invoke() {
        this.fragment.finishTextScan();
    }
}
