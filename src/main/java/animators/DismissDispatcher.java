package animators;

import android.app.Activity;
import android.content.DialogInterface;

import com.sec.android.app.camera.CameraAssistantNoticeActivity;
import com.sec.android.app.camera.setting.ShotSuggestionsActivity;

/**
 * One listener shared by several owners. kind chooses the cast applied to target, so target must
 * be of the matching type or the cast throws ClassCastException. (Kind 2, the quick-launch switch
 * resync, stands in its one builder, app.settings.PreferenceChangeHandler.)
 */
public final class DismissDispatcher implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (kind) {
            case 0: {
                // The held dialog is dropped before showDialog runs, so that call finds no dialog
                // reference still set.
                SaveAsPdfDialog saveAsPdfDialog = (SaveAsPdfDialog) target;
                saveAsPdfDialog.dialog = null;
                saveAsPdfDialog.showDialog();
                return;
            }

            case 1: {
                Activity activity = (CameraAssistantNoticeActivity) target;
                int DEFAULT_RESULT_CODE = CameraAssistantNoticeActivity.DEFAULT_VALUE;
                activity.finish();
                return;
            }


            // Every kind other than 0, 1 and 2 is treated as a ShotSuggestionsActivity target.
            default: {
                ShotSuggestionsActivity activity = (ShotSuggestionsActivity) target;
                activity.ellaZaDialog = null;
                return;
            }
        }
    }
}
