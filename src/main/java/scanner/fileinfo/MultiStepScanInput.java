package scanner.fileinfo;

import com.sec.android.app.camera.scanner.multi.interfaces.ResultCallback;

import java.util.ArrayList;

/**
 * What a multi-step clean-up (removal steps run as one task list) is handed: the corner points of the page and the callback that gets each
 * step's result.
 */
public final class MultiStepScanInput {
    public final ArrayList cropCoords;
    public final ResultCallback resultCallback;

    public MultiStepScanInput(ArrayList cropCoords, ResultCallback resultCallback) {
        this.cropCoords = cropCoords;
        this.resultCallback = resultCallback;
    }
}
