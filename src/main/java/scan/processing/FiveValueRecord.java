package scan.processing;

import com.sec.android.app.camera.scanner.multi.interfaces.OnResultListener;

import java.util.ArrayList;

/**
 * What a composable rectify step is handed: its input (the page's corner points), the clean-up
 * steps to run with it, whether the text is straightened after dewarping, the listener of the
 * results and the camera intrinsics (null when unknown).
 */
public final class FiveValueRecord {
    public final ArrayList inputList;
    public final ArrayList steps;
    public final boolean textStraighten;
    public final OnResultListener callback;
    public final float[] cameraIntrinsics;

    public FiveValueRecord(ArrayList inputList, ArrayList steps, boolean textStraighten, OnResultListener callback,
            float[] cameraIntrinsics) {
        this.inputList = inputList;
        this.steps = steps;
        this.textStraighten = textStraighten;
        this.callback = callback;
        this.cameraIntrinsics = cameraIntrinsics;
    }
}
