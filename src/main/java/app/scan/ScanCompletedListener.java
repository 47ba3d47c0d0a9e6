/*
 * Media-scan completion callback whose action depends on kind. Kinds 0 and 1 send a new-picture
 * broadcast for the scanned Uri through the application context of a MultiFileSaveTask or SaveTask
 * target. Any other kind counts down a CountDownLatch target.
 */
package app.scan;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.sec.android.app.camera.util.BroadcastUtil;

import java.util.concurrent.CountDownLatch;

import app.scan3.SaveTask;

public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final int kind;
    public final Object target;

    @Override
    public void onScanCompleted(String path, Uri uri) {
        switch (this.kind) {
            case 0:
                BroadcastUtil.sendNewPictureBroadcast(((MultiFileSaveTask) this.target).context.getApplicationContext(), uri);
                return;
            case 1:
                BroadcastUtil.sendNewPictureBroadcast(((SaveTask) this.target).context.getApplicationContext(), uri);
                return;
            default:
                CountDownLatch countDownLatch = (CountDownLatch) this.target;
                countDownLatch.countDown();
        }
    }

    /**
     * The target must match the kind, or onScanCompleted throws ClassCastException.
     */
    public ScanCompletedListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
