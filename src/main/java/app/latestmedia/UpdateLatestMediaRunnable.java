/*
 * Refreshes a shared LatestMediaProvider with the newest media item. Each run first wipes the
 * provider's fields to empty values, then fills them through one of three update routes picked
 * from flags the owner sets before posting.
 */
package app.latestmedia;

import android.util.Log;

import com.sec.android.app.TraceWrapper;

import app.camera2.DeviceUtils;
import app.feature2.CameraFeature;
import feature.FeatureChecker;

public final class UpdateLatestMediaRunnable implements Runnable {

    public final LatestMediaProvider content;
    public boolean isUsbStorageAvailable;
    public boolean isSecureCamera;
    public boolean updating = false;
    public String path = "";

    public UpdateLatestMediaRunnable(LatestMediaProvider content) {
        this.content = content;
    }

    @Override
    public final void run() {
        TraceWrapper.traceBegin("UpdateLatestMedia");
        DeviceUtils.dump("Update - UpdateLatestMedia", true);
        try {
            updating = true;
            // Clearing every field first means a route that finds nothing leaves id -1, null Uris
            // and zero size instead of the previous item.
            content.mediaId = -1L;
            content.mediaPath = null;
            content.mimeType = null;
            content.dateTime = 0L;
            content.orientation = -1;
            content.width = 0;
            content.height = 0;
            content.uri = null;
            content.mediaUri = null;
            content.usbMode = false;
            content.fileType = -1;
            Log.v("LatestMediaContent", "UpdateLatestMedia : mIsUsbStorageAvailable " + isUsbStorageAvailable + " mIsSecureCamera " + isSecureCamera);

            // USB storage wins over secure mode: with the OTG feature on and USB available, the
            // secure flag is only passed along, and path is used only by the last route.
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SEC_MEDIA_PROVIDER_OTG)
                    && this.isUsbStorageAvailable) {

                LatestMediaProvider.updateUsbContentDataList(content, isSecureCamera);

            } else if (isSecureCamera) {
                LatestMediaProvider.updateSecureLatestMedia(content);

            } else {
                content.updateLatestMedia(path);
            }
        } finally {
            // Reset here so updating drops back to false even when an update throws.
            updating = false;
        }
        // These closing calls sit after the finally, so they run only when the update returns
        // normally.
        DeviceUtils.dump("Update - UpdateLatestMedia", false);
        TraceWrapper.traceEnd();
    }
}
