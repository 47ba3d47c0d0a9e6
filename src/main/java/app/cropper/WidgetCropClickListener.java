package app.cropper;

import android.view.View;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.cropper.WidgetCropActivity;

public final class WidgetCropClickListener implements View.OnClickListener {
    public final int action;
    public final WidgetCropActivity activity;

    public WidgetCropClickListener(final WidgetCropActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Both actions disable cancel and done first, so further taps on either are ignored.
        // Action 0 closes and any other value completes the crop (the WidgetController this screen
        // builds cancels in startScan and saves in onCancel). Both views must exist in the
        // layout.
        switch (action) {
            case 0 -> {
                activity.findViewById(R.id.btn_cancel).setClickable(false);
                activity.findViewById(R.id.btn_done).setClickable(false);
                com.bumptech.glide.c_2.sendEventLog("8373");
                activity.cropController.startScan();
            }
            default -> {
                activity.findViewById(R.id.btn_cancel).setClickable(false);
                activity.findViewById(R.id.btn_done).setClickable(false);
                com.bumptech.glide.c_2.sendEventLog("8374");
                activity.cropController.onCancel();
            }
        }
    }
}
