package app.camera.callback;

import android.util.Log;

import control.DocumentPosition;
import app.evnefen.IntelligentManager;
import app.recording3.RecordingSession;
import app.recording3.RecordingSessionController;
import com.sec.android.app.camera.Camera;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * Runs one of two jobs chosen by constructor. Mode 0 pushes a smart-scan result to an
 * IntelligentManager, and mode 1 calls insertVideoToDb on a RecordingSession.
 */
public final class SmartScanTask implements Consumer {
    public final int mode;
    public final Object target;
    public final boolean flag;
    public final Object data;

    public SmartScanTask(SmartScanCallback smartScanCallback, boolean z, float[] fArr) {
        this.mode = 0;
        this.target = smartScanCallback;
        this.flag = z;
        this.data = fArr;
    }

    public SmartScanTask(RecordingSessionController recordingSessionController, ArrayList arrayList, boolean z) {
        this.mode = 1;
        this.target = recordingSessionController;
        this.data = arrayList;
        this.flag = z;
    }

    @Override
    public final void accept(Object obj) {
        switch (mode) {
            case 0: {
                SmartScanCallback smartScanCallback = (SmartScanCallback) this.target;
                float[] fArr = (float[]) this.data;
                IntelligentManager intelligentManager = (IntelligentManager) obj;
                // Results are dropped unless preview is running and the manager reports its result
                // as valid.
                if (smartScanCallback.isPreviewing() && intelligentManager.isSmartScanResultValid()) {
                    int detected = this.flag ? 1 : 0;
                    Log.d("IntelligentManager", "onSmartScanResult : isDetected " + (detected != 0) + " isTextDetected " + intelligentManager.isTextDetected());
                    // A detection yields one position with id -1, using the same array for both
                    // coordinate sets; no detection yields an empty array.
                    DocumentPosition[] documentPositionArr = detected != 0 ? new DocumentPosition[]{new DocumentPosition(-1, fArr, fArr)} : new DocumentPosition[0];
                    intelligentManager.presenter.updateScanResult(detected, documentPositionArr, false, ((Camera) intelligentManager.camera).previewController.getPreviewOverlay());
                }
                return;
            }
            default: {
                RecordingSessionController recordingSessionController = (RecordingSessionController) this.target;
                ArrayList arrayList = (ArrayList) this.data;
                RecordingSession recordingSession = (RecordingSession) obj;
                boolean isMultiSession = recordingSessionController.isMultiSession();
                // Appends to the caller's list, so one list can collect results across several
                // sessions.
                arrayList.add(recordingSession.insertVideoToDb(this.flag, isMultiSession));
                return;
            }
        }
    }
}
