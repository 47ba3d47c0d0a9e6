package scanner.fileinfo;

import com.sec.android.app.camera.scanner.multi.interfaces.ResultCallback;

import java.util.ArrayList;

/**
 * What a detect step (finger/dog-ear or moire detection) is handed: the corner points of the page and the callback that gets each
 * step's result.
 */
public final class DetectScanInput {
    public final ArrayList cropCoords;
    public final ResultCallback resultCallback;

    public DetectScanInput(ArrayList cropCoords, ResultCallback resultCallback) {
        this.cropCoords = cropCoords;
        this.resultCallback = resultCallback;
    }
}
