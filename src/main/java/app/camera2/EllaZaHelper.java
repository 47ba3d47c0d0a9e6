/*
 * Detects whether the visual-agent package is present but turned off, and builds a dialog offering
 * to open settings for it. The check and the dialog are separate calls; callers decide when to
 * combine them.
 */
package app.camera2;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.camera.events.NoticeClickListener;
import animators.DialogClickListener;

import com.sec.android.app.camera.R;

public abstract class EllaZaHelper {
    public static boolean isEllaZaInstalledButDisabled(Context context) {
        // Returns true only when the package is installed and not enabled.
        return PackageUtil.isPackageInstalled(context, "com.samsung.android.visualagentservice")
                && !PackageUtil.isPackageEnabled(context, "com.samsung.android.visualagentservice");
    }

    public static AlertDialog createEllaZaDisabledDialog(FragmentActivity activity) {
        // create() only builds the dialog; the caller must show it.
        return new AlertDialog.Builder(activity)
                .setMessage(R.string.shot_suggestions_visual_agent_disabled_popup_message)
                .setNegativeButton(R.string.cancel, new NoticeClickListener(4))
                .setPositiveButton(R.string.settings_btn, new DialogClickListener(activity, 6))
                .create();
    }
}
