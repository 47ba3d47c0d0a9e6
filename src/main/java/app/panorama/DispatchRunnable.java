/*
 * Runs one deferred step, chosen by an action code, against a target whose runtime type that code
 * fixes; a mismatched pair throws ClassCastException when run. Codes 2, 3, 4, 10, 11 and 21 each
 * cast the target and act, and every other code does nothing.
 */
package app.panorama;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.SnapHelper;

import app.camera2.AfResultCode;
import app.camera.device.CameraLocationManager;
import app.portrait.PortraitListener;
import app.portrait.PortraitModePresenter;

import com.sec.android.app.camera.setting.aboutpage.AboutCameraActivity;
import com.sec.android.app.camera.shootingmode.portrait.widget.BokehEffectList;

import java.io.File;

public final class DispatchRunnable implements Runnable {
    public final int action;
    public final Object target;

    public DispatchRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        // Any action not listed does nothing.
        switch (this.action) {
            // Widens the update button to the open-source button's width but never narrows it:
            // widths 300 and 240 end as 300 and 300, while 200 and 240 stay unchanged.
            case 2:
                AboutCameraActivity.AboutCameraFragment aboutCameraFragment = (AboutCameraActivity.AboutCameraFragment) this.target;
                int width = aboutCameraFragment.openSourceButton.getWidth();
                if (width > aboutCameraFragment.updateButton.getWidth()) {
                    aboutCameraFragment.updateButton.setWidth(width);
                    return;
                }
                return;
            case 3:
                ((PortraitModePresenter) ((PortraitListener) this.target)).hideSlider();
                return;
            case 4:
                // File.delete returns false both when deletion fails and when nothing exists at
                // the path, so a missing file is logged too.
                String path = (String) this.target;
                if (!new File(path).delete()) {
                    Log.e("Util", "deleteFileAsync: failed to delete file!");
                }
                return;
            case 10:
                CameraLocationManager.startLocationUpdates((CameraLocationManager) this.target);
                return;
            case 11:
                ((AppCompatActivity) this.target).finish();
                return;
            case 21:
                BokehEffectList bokehEffectList = (BokehEffectList) this.target;
                Object lock = bokehEffectList.lock;
                // The lock guards snapHelper, smoothScrolling and pendingPosition against other
                // threads touching them.
                synchronized (lock) {
                    SnapHelper snapHelper = bokehEffectList.snapHelper;
                    if (snapHelper != null) {
                        snapHelper.attachToRecyclerView(bokehEffectList);
                    }
                    bokehEffectList.smoothScrolling = false;
                    // -1 marks no pending scroll. The field is reset before scrollToEffect, so a
                    // queued position is replayed only once, after the snap helper is reattached
                    // and smooth scrolling is cleared.
                    int pendingPosition = bokehEffectList.pendingPosition;
                    if (pendingPosition != -1) {
                        bokehEffectList.pendingPosition = -1;
                        bokehEffectList.scrollToEffect(pendingPosition);
                    }
                }
                return;
        }
    }
}
