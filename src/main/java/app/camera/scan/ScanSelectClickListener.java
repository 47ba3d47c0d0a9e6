package app.camera.scan;

import android.view.View;

import com.sec.android.app.camera.shootingmode.scan.ScanContract;
import com.sec.android.app.camera.shootingmode.scan.ScanSelectIndicator;

/**
 * Kind 0 selects AUTO and any other kind selects MANUAL.
 */
public final class ScanSelectClickListener
implements View.OnClickListener {
    public final int kind;
    public final ScanSelectIndicator presenter;

    public ScanSelectClickListener(ScanSelectIndicator scanSelectIndicator, int n) {
        this.kind = n;
        this.presenter = scanSelectIndicator;
    }

    @Override
    public final void onClick(View view) {
        int n = this.kind;
        ScanSelectIndicator scanSelectIndicator = this.presenter;
        switch (n) {
            default: {
                // Clicks on a hidden option are ignored. The view is updated first, then the
                // listener (the scan view, which hands it to its presenter) stores the new scan
                // type.
                if (scanSelectIndicator.binding.rightButton.getVisibility() != View.VISIBLE) return;
                scanSelectIndicator.selectOption(IndicatorMode.MANUAL, true);
                scanSelectIndicator.selectIndicatorEventListener.onButtonClicked(ScanContract.ScanButtonState.MANUAL);
                return;
            }
            case 0: 
        }
        if (scanSelectIndicator.binding.leftButton.getVisibility() != View.VISIBLE) return;
        scanSelectIndicator.selectOption(IndicatorMode.AUTO, true);
        scanSelectIndicator.selectIndicatorEventListener.onButtonClicked(ScanContract.ScanButtonState.AUTO);
    }
}
