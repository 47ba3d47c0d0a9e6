/*
 * Handles a finished media scan for a MultiFileSaveTask by broadcasting the scanned URI, using
 * that task's application context.
 */
package app.capture;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import app.camera2.BroadcastUtil;
import app.camera2.MediaScanConsumer;
import app.scan.save.MultiFileSaveTask;

import java.util.Optional;

public final class ScanCompleteListener implements MediaScannerConnection.OnScanCompletedListener {

    public final int type;
    public final Object target;

    public ScanCompleteListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // Kind 2, the only one left: a multi-file save's scan, which broadcasts the new media.
        Context applicationContext = ((MultiFileSaveTask) this.target).context.getApplicationContext();
        // The broadcast is skipped when BroadcastUtil.getInstance() returns null; otherwise the
        // consumer receives the application context, the URI and 0.
        Optional.ofNullable(BroadcastUtil.getInstance()).ifPresent(new MediaScanConsumer(applicationContext, uri, 0));
    }
}
