package camera.latestmedia;

import android.util.Log;

import com.sec.android.app.TraceWrapper;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

/**
 * The one update task that LatestMediaContent.update posts: it clears the latest-media fields and
 * refills them from the USB list, the secure-camera query or the normal query of
 * currentWidgetDirectory (the same three paths as app.latestmedia.UpdateLatestMediaRunnable of the
 * other copy). update() sets the two flags in the order that copy's caller sets its USB-storage and
 * secure-camera flags.
 */
public final class LatestMediaUpdateTask implements Runnable {

    public final LatestMediaContent content;
    public boolean bUpdateImage;
    public boolean bUpdateByTakenTime;
    public boolean runnableIsRunning = false;
    public String currentWidgetDirectory = null;

    public LatestMediaUpdateTask(LatestMediaContent content) {
        this.content = content;
    }

    @Override
    public final void run() {
        TraceWrapper.traceBegin("UpdateLatestMedia");
        try {
            // Raised before the fields are cleared, so isLatestMediaUpdated reads false until the
            // refill is done.
            runnableIsRunning = true;
            LatestMediaContent content = this.content;
            synchronized (content) {
                // The unset values of the constructor, so a path that finds nothing leaves no data
                // of the previous item.
                content.mediaId = -1;
                content.imagePath = null;
                content.mimeType = null;
                content.dateTime = 0;
                content.orientation = -1;
                content.width = 0;
                content.height = 0;
                content.sefFileType = -1;
                content.secMediaUri = null;
                content.mediaProviderUri = null;
                content.usbFileMode = -1;
            }
            Log.v("LatestMediaContent", "UpdateLatestMedia : usb " + bUpdateImage + " secure " + bUpdateByTakenTime);
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SEC_MEDIA_PROVIDER_OTG) && bUpdateImage) {
                LatestMediaContent.loadUsbContentDataList(content, bUpdateByTakenTime);
            } else if (bUpdateByTakenTime) {
                LatestMediaContent.updateSecureLatestMedia(content);
            } else {
                content.updateLatestMedia(currentWidgetDirectory);
            }
        } finally {
            runnableIsRunning = false;
            TraceWrapper.traceEnd();
        }
    }
}
