/*
 * Reacts to the result of a keyguard dismiss request made for a camera dialog. It holds the
 * CameraContext weakly, so a collected context or one with no activity makes every callback do
 * nothing. FUN_MODE_USER_CONSENT_DLG is handled apart: success accepts the consent, and
 * cancellation re-shows the dialog only while getShowSnapchatLensesFunMode() is 0. For other ids,
 * success disables the dialog and recreates the activity, cancellation finishes it, and an error
 * finishes the activity for any id.
 */
package camera.dialog;

import android.app.KeyguardManager;
import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraDialogManager.DialogId;

import java.lang.ref.WeakReference;

public final class KeyguardDismissHandler extends KeyguardManager.KeyguardDismissCallback {

    public final WeakReference<CameraContext> contextRef;
    public final DialogId dialogId;

    public KeyguardDismissHandler(CameraContext context, DialogId id) {
        this.contextRef = new WeakReference<>(context);
        this.dialogId = id;
    }

    @Override
    public void onDismissCancelled() {
        CameraContext context = this.contextRef.get();
        if (context != null && context.getActivity() != null) {
            if (this.dialogId == DialogId.FUN_MODE_USER_CONSENT_DLG) {
                if (context.getCameraSettings().getShowSnapchatLensesFunMode() == 0) {
                    context.getCameraDialogManager().showCameraDialog(DialogId.FUN_MODE_USER_CONSENT_DLG);
                    return;
                }
                // When the setting is non-zero, a cancelled dismiss for this dialog leaves the
                // activity running.
                return;
            }
            context.getActivity().finish();
        }
    }

    @Override
    public void onDismissError() {
        CameraContext context = this.contextRef.get();
        if (context != null && context.getActivity() != null) {
            context.getActivity().finish();
        }
    }

    @Override
    public void onDismissSucceeded() {
        Log.d("CameraDialog", "onDismissSucceeded: " + this.dialogId);
        CameraContext context = this.contextRef.get();
        if (context != null && context.getActivity() != null) {
            if (this.dialogId == DialogId.FUN_MODE_USER_CONSENT_DLG) {
                CameraDialogFragment.acceptFunModeConsent(context);
                return;
            }
            // Disabling comes before recreate(), so the flag is already off when the activity
            // comes back.
            context.getCameraDialogManager().setDialogEnabled(this.dialogId, false);
            context.getActivity().recreate();
        }
    }
}
