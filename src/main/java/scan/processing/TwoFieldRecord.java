package scan.processing;

import com.sec.android.app.camera.scanner.multi.interfaces.OnResultListener;

import java.util.ArrayList;

/**
 * What a single rectify or detect step is handed: the page's corner points and the listener of
 * its results.
 */
public final class TwoFieldRecord {
    public final ArrayList inputList;
    public final OnResultListener callback;

    public TwoFieldRecord(ArrayList inputList, OnResultListener callback) {
        this.inputList = inputList;
        this.callback = callback;
    }
}
