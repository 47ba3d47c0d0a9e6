/*
 * Binds a ScanManager and a QualityMode so that, for kind 8, each ProcessStep-to-ScanProcessor
 * pair passed in either releases an idle processor or postpones work while one is still running.
 * DispatchConsumer builds it with kind 8 and hands it to EnumMap.forEach, so accept runs once per
 * map entry.
 */
package app.popup;

import android.util.Log;

import app.camera.settings.QualityMode;
import app.dispatch3.ScanManager;
import imageprocess.BaseScanProcessor;

import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanProcessor;

import java.util.function.BiConsumer;

/** BiConsumer whose behaviour is chosen by {@code kind}, with two captured values. */
public final class BoundConsumer implements BiConsumer {
    /**
     * Only 8 has a branch in accept; any other value makes accept return without doing anything.
     */
    public final int kind;
    public final Object target;
    public final Object bound;

    public BoundConsumer(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.bound = obj2;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        boolean z;
        int i = this.kind;
        Object obj3 = this.target;
        Object obj4 = this.bound;
        switch (i) {
            case 8:
                ScanManager scanManager = (ScanManager) obj3;
                QualityMode qualityMode = (QualityMode) obj4;
                ProcessStep processStep = (ProcessStep) obj;
                ScanProcessor scanProcessor = (ScanProcessor) obj2;
                // A null processor, or one whose initialized flag is false, is skipped.
                if (scanProcessor != null) {
                    BaseScanProcessor baseScanProcessor = (BaseScanProcessor) scanProcessor;
                    if (baseScanProcessor.initialized) {
                        // A processor that is still executing is not released; the manager's reset
                        // callback is cancelled and its pending callback is posted to run 1000 ms
                        // later instead.
                        if (baseScanProcessor.executing) {
                            scanManager.cancelResetCallback();
                            scanManager.scanHandler.postDelayed(scanManager.pendingCallback, 1000L);
                            return;
                        } else {
                            // The quality mode and step appear only in this log line; release
                            // itself uses neither.
                            Log.i("ScanManager", "deinitializeAllProcessor " + qualityMode + ", " + processStep);
                            baseScanProcessor.release();
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
