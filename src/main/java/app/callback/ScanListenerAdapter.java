/*
 * Routes each scan result delivered through ResultCallback to the manager's scan file manager for
 * applyRemoveOption.
 */
package app.callback;

import com.sec.android.app.camera.scanner.multi.interfaces.ResultCallback;
import scanner.fileinfo.ScanResult2;

public final class ScanListenerAdapter implements ResultCallback {

    public final ScanManagerImpl manager;

    public ScanListenerAdapter(ScanManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public final void onResult(ScanResult2 file) {
        manager.scanFileManager.applyRemoveOption(file);
    }
}
