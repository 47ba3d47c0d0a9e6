package app.capture;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import app.camera2.BroadcastUtil;
import app.camera2.MediaScanConsumer;
import app.camera2.StringEncryptor;
import app.camera.settings.ContextProvider;
import app.mirror.MirrorPresenter;
import app.recording2.RecordingManager;
import app.recording3.RecordingSession;
import app.scan.save.MultiFileSaveTask;

import com.sec.android.app.camera.Camera;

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
        switch (this.type) {
            case 0:
                ((PictureProcessor) this.target).onMediaScanCompleted(uri);
                return;
            case 1: {
                Context applicationContext = ((MirrorPresenter) this.target).context.getApplicationContext();
                Optional.ofNullable(BroadcastUtil.getInstance()).ifPresent(new MediaScanConsumer(applicationContext, uri, 0));
                return;
            }
            case 2: {
                Context applicationContext = ((MultiFileSaveTask) this.target).context.getApplicationContext();
                Optional.ofNullable(BroadcastUtil.getInstance()).ifPresent(new MediaScanConsumer(applicationContext, uri, 0));
                return;
            }
            default: {
                RecordingSession session = (RecordingSession) this.target;
                Log.d("RecordingSession", "onMediaScanCompleted: " + StringEncryptor.encrypt(session.context, uri + "" + path));
                RecordingManager recordingManager = session.controller.recordingManager;
                ContextProvider camera = recordingManager.camera;
                if (((Camera) camera).mediaBroadcastEnabled && !recordingManager.isBroadcastBlocked()) {
                    Context applicationContext = camera.getApplicationContext();
                    Optional.ofNullable(BroadcastUtil.getInstance()).ifPresent(new MediaScanConsumer(applicationContext, uri, 1));
                }
                session.savedUri = uri;
                session.scanLatch.countDown();
                return;
            }
        }
    }
}
