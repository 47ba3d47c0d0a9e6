/*
 * Wraps a scan mode view in one object typed as all three implemented interfaces.
 */
package app.camera.scan;

public final class PresenterBridge
implements ScanViewListener,
CaptureResultNotifier,
AdvancedIntelligentOptionsFragment {
    public final ScanModeView presenter;

    public PresenterBridge(ScanModeView scanModeView) {
        this.presenter = scanModeView;
    }
}
