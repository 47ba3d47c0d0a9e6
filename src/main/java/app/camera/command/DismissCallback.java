/*
 * Keyguard dismiss callback that resumes an action the secure lock blocked, once the user unlocks.
 * The value of kind decides which owner type and which action run. Only a successful dismiss is
 * handled.
 */
package app.camera.command;

import android.app.KeyguardManager;
import android.util.Log;

import com.sec.android.app.camera.scanner.multi.SingleScanImageEditActivity;

import java.util.List;

public final class DismissCallback extends KeyguardManager.KeyguardDismissCallback {
    public final int kind;
    public final Object owner;

    /**
     * Note the argument order, owner first and then kind. Kind 0 requires an EffectCommandReceiver
     * owner and any other value requires a SingleScanImageEditActivity; otherwise the cast fails
     * on dismiss.
     */
    public DismissCallback(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onDismissSucceeded() {
        int i = this.kind;
        Object obj = this.owner;
        switch (i) {
            case 0:
                Log.d("EffectCommandReceiver", "onLaunchCreateMyFilter : onDismissSucceeded");
                ((EffectCommandReceiver) obj).camera.launchGalleryForSelectMyFilterImage();
                return;
            default:
                Log.d("SingleScanImageEditActivity", "onLaunchAddScan : onDismissSucceeded");
                SingleScanImageEditActivity singleScanImageEditActivity = (SingleScanImageEditActivity) obj;
                List list = SingleScanImageEditActivity.REMOVE_COMMANDS;
                singleScanImageEditActivity.openElreLia();
                return;
        }
    }
}
