package app.cropper;

import android.view.View;

import com.sec.android.app.camera.cropper.DocumentScanActivity;

public final class DocumentScanClickListener implements View.OnClickListener {
    public final int action;
    public final DocumentScanActivity activity;

    public DocumentScanClickListener(final DocumentScanActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Actions 0 and 1 make both buttons unclickable before cancel (the controller's startScan, as
        // the activity's back does) or done (onSave), so further taps on
        // them are ignored. Action 2 rotates by -90 and every other value rotates by 90 (onPageSelected
        // takes the rotation in degrees).
        switch (action) {
            case 0 -> {
                activity.retakeButton.setClickable(false);
                activity.saveButton.setClickable(false);
                activity.cropController.startScan();
            }
            case 1 -> {
                activity.retakeButton.setClickable(false);
                activity.saveButton.setClickable(false);
                activity.cropController.onSave();
            }
            case 2 -> {
                activity.cropController.onPageSelected(-90);
                com.bumptech.glide.c_2.sendDetailLog("1");
            }
            default -> {
                activity.cropController.onPageSelected(90);
                com.bumptech.glide.c_2.sendDetailLog("0");
            }
        }
    }
}
