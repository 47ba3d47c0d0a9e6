package app.camera.dialog;

import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import app.camera.settings.ContextProvider;
import app.camera.settings.DialogType2;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.CameraSettingActivity;


import java.lang.ref.WeakReference;

/**
 * Keyguard dismiss callback whose mode picks both the action and what target and extra hold. Mode
 * 0: a weak Camera reference and a DialogType2 (mode 1, the other filter menu's delete, is gone:
 * layer's FilterMenuV2Presenter dismisses the keyguard in its own dialog listener). Mode 2: an
 * Intent and a CameraSettingActivity. Other values: a Camera and an Intent (mode 3,
 * built only by app.settings.KeyguardDialogClickListener, stands there). Mismatched types fail with
 * ClassCastException only when the callback fires.
 */
public final class DismissCallback extends KeyguardManager.KeyguardDismissCallback {

    public final int mode;

    public final Object target;

    public final Object extra;

    /**
     * Holds the ContextProvider weakly, so the pending callback alone does not keep it alive. Once
     * it is collected, every callback does nothing.
     */
    public DismissCallback(ContextProvider contextProvider, DialogType2 dialogType2) {
        mode = 0;
        target = new WeakReference(contextProvider);
        extra = dialogType2;
    }

    @Override
    public final void onDismissSucceeded() {
        ContextProvider contextProvider;

        if (this.mode != 0) {
            switch (this.mode){
                case 2:
                    Log.d("CameraSettingActivity", "startActivityWithDismissKeyguard : onDismissSucceeded");
                    try {
                        CameraSettingActivity cameraSettingActivity = (CameraSettingActivity) extra;
                        cameraSettingActivity.startActivity((Intent)this.target);
                    } catch (ActivityNotFoundException activityNotFoundException) {
                        Log.e("CameraSettingActivity", activityNotFoundException.toString());
                    }
                    break;
                default:
                    contextProvider = (ContextProvider) target;
                    try {
                        Context context = (Camera) contextProvider;
                        context.startActivity((Intent) extra);
                    } catch (ActivityNotFoundException | SecurityException e) {
                        Log.e("LinkAction", "Failed to launch activity");
                        Context applicationContext = contextProvider.getApplicationContext();
                        Toast.makeText(applicationContext,
                                applicationContext.getString(R.string.qrcode_activity_launch_error), Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }else {
            contextProvider = (ContextProvider) ((WeakReference) this.target).get();
            if (contextProvider != null) {
                Camera camera = (Camera) contextProvider;
                // As DialogButtonClickListener2's non-secure path does: the dialog is disabled,
                // then the activity is recreated (handleDialogResult declared nowhere).
                camera.appUpdateCheckManager.setDialogEnabled(com.sec.android.app.camera.interfaces.CameraDialogManager.DialogId.valueOf(((DialogType2) this.extra).name()), false);
                camera.recreate();
            }

        }
    }

    @Override
    public void onDismissCancelled() {
        // Only mode 0 reacts to cancel or error, by finishing the Camera. Other modes defer to the
        // base class.
        if (this.mode != 0) {
            super.onDismissCancelled();
        } else {
            ContextProvider contextProvider = (ContextProvider) ((WeakReference) target).get();
            if (contextProvider != null) {
                ((Camera)contextProvider).finish();
            }
        }
    }

    @Override
    public void onDismissError() {
        if (this.mode != 0) {
            super.onDismissError();
        } else {
            ContextProvider contextProvider = (ContextProvider) ((WeakReference) target).get();
            if (contextProvider != null) {
                ((Camera)contextProvider).finish();
            }

        }
    }
    
    public DismissCallback(int mode, Object target, Object extra) {
        super();
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Takes extra before target, the reverse of the three-argument constructor; the boolean is not
     * stored.
     */
    public DismissCallback(int mode, Object extra, boolean flag, Object target) {
        super();
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }
}
