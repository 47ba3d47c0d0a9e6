package app.camera.events;

import android.content.DialogInterface;

import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.ScreenId;
import app.settings.PreferenceSettingFragment;

import com.sec.android.app.camera.CameraAssistantNoticeActivity;

/**
 * type 0 logs the assistant notice and dismisses. Types 1 and 2 only log a settings dialog event
 * and leave the dialog open. Any other type just dismisses.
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
            case 1:
                int initialValue = PreferenceSettingFragment.INITIAL_VALUE;
                SaLogUtil.sendDialogEvent(ScreenId.SETTINGS, SaLogEventId.POSITIVE_DIALOG_SEND_SOS_MESSAGE_NOTICE);
                break;
            case 2:
                int initialValue2 = PreferenceSettingFragment.INITIAL_VALUE;
                SaLogUtil.sendDialogEvent(ScreenId.SETTINGS, SaLogEventId.NEGATIVE_DIALOG_TURN_OFF_DARK_SCREEN);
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
