package app.camera.events;

import android.content.DialogInterface;

import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;

import com.sec.android.app.camera.CameraAssistantNoticeActivity;

/**
 * type 0 logs the assistant notice and dismisses. Any other type just dismisses. (Types 1 and 2,
 * which logged a settings dialog event, stand in their one builders, app.settings'
 * PreferenceSettingFragment and PreferenceChangeHandler.)
 */
public final class NoticeClickListener implements DialogInterface.OnClickListener {
    public final int type;

    public NoticeClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0:
                int resultCode = CameraAssistantNoticeActivity.DEFAULT_VALUE;
                SaLogUtil.sendEvent(SaLogEventId.POSITIVE_DIALOG_CAMERA_ASSISTANT_NOTICE);
                dialog.dismiss();
                break;
            case 3:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
