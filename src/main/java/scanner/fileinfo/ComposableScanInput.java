package scanner.fileinfo;

import com.sec.android.app.camera.scanner.multi.interfaces.ResultCallback;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import java.util.ArrayList;

/**
 * What a single composable scan (rectify, clean-up steps and an optional filter run as one task list)
 * is handed: the corner points to crop to (null: detect them from the image), the filter to apply
 * and the callback that gets the result.
 */
public final class ComposableScanInput {
    public final ArrayList cropCoords;
    public final ProcessStep filter;
    public final ResultCallback resultCallback;

    public ComposableScanInput(ArrayList cropCoords, ProcessStep filter, ResultCallback resultCallback) {
        this.cropCoords = cropCoords;
        this.filter = filter;
        this.resultCallback = resultCallback;
    }
}
