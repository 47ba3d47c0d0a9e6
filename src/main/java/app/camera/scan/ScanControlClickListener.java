/*
 * Click handler whose kind picks the control. Kind 0 closes the camera activity unless the
 * presenter shows a discard dialog. Any other kind toggles the engine's page-swapped flag and
 * passes the new value to the view.
 */
package app.camera.scan;

import android.view.View;

import com.sec.android.app.camera.Camera;

public final class ScanControlClickListener
implements View.OnClickListener {
    public final int kind;
    public final ScanModeView presenter;

    public ScanControlClickListener(ScanModeView scanModeView, int n) {
        this.kind = n;
        this.presenter = scanModeView;
    }

    @Override
    public final void onClick(View view) {
        int n = this.kind;
        ScanModeView scanModeView = this.presenter;
        switch (n) {
            default: {
                ScanPresenter scanPresenter = (ScanPresenter) scanModeView.presenter;
                ScanModeView eventListener = (ScanModeView) scanPresenter.eventListener;
                // The compound XOR flips the engine flag and yields the new value (false becomes
                // true), so the engine and the view get the same value.
                boolean pageSwapped = scanPresenter.scanEngine.pageSwapped ^= true;
                eventListener.setScanPageSwapped(pageSwapped);
                return;
            }
            case 0: 
        }
        ScanPresenter scanPresenter = (ScanPresenter) scanModeView.presenter;
        if (!scanPresenter.showDiscardDialog()) {
            Camera camera = (Camera) scanPresenter.contextProvider;
            camera.finish();
        }
    }
}
