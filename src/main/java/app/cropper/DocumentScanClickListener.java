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
        // Actions 0 and 1 make both buttons unclickable before cancel or done, so further taps on
        // them are ignored. Action 2 rotates by -90 and every other value rotates by 90.
        switch (action) {
            case 0 -> {
                activity.cancelButton.setClickable(false);
                activity.doneButton.setClickable(false);
                activity.cropController.cancel();
            }
            case 1 -> {
                activity.cancelButton.setClickable(false);
                activity.doneButton.setClickable(false);
                activity.cropController.done();
            }
            case 2 -> {
                activity.cropController.rotate(-90);
                com.bumptech.glide.c_2.i0("1");
            }
            default -> {
                activity.cropController.rotate(90);
                com.bumptech.glide.c_2.i0("0");
            }
        }
    }
}
