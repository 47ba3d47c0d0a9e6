/*
 * Routes a dialog button click to one action chosen by the int type fixed at construction, casting
 * target to the class that type expects. The actions are hiding the keyboard and dismissing,
 * running a DispatchRunnable, refreshing a date picker's preference, or opening the system
 * app-details settings screen for one of two fixed packages. A target of the wrong class for its
 * type throws ClassCastException only when the button is clicked, not when the listener is built.
 */
package animators;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.EditText;

import app.dispatch4.DispatchRunnable;
import app.settings.CountDownDatePickerFragment;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;

    public DialogClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    // DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 1:
                // getWindowInsetsController can return null, for instance when the view is not
                // attached to a window, so the keyboard is hidden only when a controller exists;
                // the dialog is dismissed either way.
                WindowInsetsController windowInsetsController = ((EditText) target).getWindowInsetsController();
                if (windowInsetsController != null) {
                    windowInsetsController.hide(WindowInsets.Type.ime());
                }
                dialogInterface.dismiss();
                return;
            case 3:
                ((DispatchRunnable) target).run();
                return;
            case 4:
                CountDownDatePickerFragment datePickerFragment = (CountDownDatePickerFragment) target;
                // getClass() throws NullPointerException here if target is null, before anything
                // is logged or refreshed.
                datePickerFragment.getClass();
                Log.v("CountDownDatePickerFragment", "onClick : cancel");
                datePickerFragment.activityRef.refreshPreference();
                return;
            case 5:
                Activity activity = (Activity) target;
                try {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.parse("package:com.samsung.android.visionintelligence"));
                    activity.startActivity(intent);
                    return;
                } catch (Exception e) {
                    Log.e("VisionIntelligenceDialogHelper", "createAppDisabledDialog: " + e.toString());
                    return;
                }
            // Every type not listed above, such as 0 or 2, lands here; unlike type 5, only
            // ActivityNotFoundException is caught, so other failures propagate out of onClick.
            default:
                Context context = (Context) target;
                Intent appInfoIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                appInfoIntent.setData(Uri.parse("package:com.samsung.android.visualagentservice"));
                try {
                    context.startActivity(appInfoIntent);
                    return;
                } catch (ActivityNotFoundException e) {
                    Log.e("EllaZaServiceHelper", "launchServiceAppInfo : " + e);
                    return;
                }
        }
    }

    /**
     * Always builds the type 1 listener for editText; the dialog argument is not stored.
     */
    public DialogClickListener(SaveAsPdfDialog dialog, EditText editText) {
        this.type = 1;
        this.target = editText;
    }
}
