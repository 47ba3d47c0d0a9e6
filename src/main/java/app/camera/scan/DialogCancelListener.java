package app.camera.scan;

import android.content.DialogInterface;
import android.util.Log;

import com.sec.android.app.camera.setting.aboutpage.AboutCameraActivity;

/**
 * The target is an AboutCameraFragment. (Kind 0, the other version's scan mode view, is gone: only
 * that version's scan presenter made it.)
 */
public final class DialogCancelListener
implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;

    public DialogCancelListener(Object target, int n) {
        this.kind = n;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        AboutCameraActivity.AboutCameraFragment aboutCameraFragment = (AboutCameraActivity.AboutCameraFragment) this.target;
        Log.d("AboutCameraActivity", "showUsingDataDialog: onCancel");
        aboutCameraFragment.onUpdateCheckCompleted(3);
    }
}
