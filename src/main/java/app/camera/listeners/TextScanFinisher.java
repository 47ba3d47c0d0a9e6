package app.camera.listeners;

import app.scan.text.ScaleEventListener;

/**
 * Adapts a no-argument callback so that it ends the text scan on the held fragment; it is also the
 * scan image view's scale listener.
 */
public final class TextScanFinisher implements ChangedSettingFilter, ScaleEventListener {
    public final TextScanFragment fragment;

    public TextScanFinisher(TextScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void invoke() {
        this.fragment.finishTextScan();
    }
}
