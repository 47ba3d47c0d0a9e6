/*
 * Finishes a camera settings activity with result code 3000, where the stored activity type
 * decides which activity class the target is cast to.
 */
package app.settings;

import android.app.Activity;
import android.util.Log;

import command.ActionCallback;

import com.sec.android.app.camera.setting.CameraSettingActivity;
import com.sec.android.app.camera.setting.SubCameraSettingActivity;

public final class FinishActivityCommand implements ActionCallback {
    public final int activityType;
    public final BaseSettingActivity target;

    public FinishActivityCommand(BaseSettingActivity baseSettingActivity, int activityType) {
        this.activityType = activityType;
        this.target = baseSettingActivity;
    }

    @Override // command.ActionCallback
    public final void executeCommand() {
        int type = this.activityType;
        BaseSettingActivity baseSettingActivity = this.target;
        // Type 0 means the target is a CameraSettingActivity, and every other value is treated as
        // a SubCameraSettingActivity, so a mismatched type and target throw ClassCastException at
        // the cast.
        switch (type) {
            case 0:
                Activity cameraSettingActivity = (CameraSettingActivity) baseSettingActivity;
                String tag = CameraSettingActivity.TAG;
                Log.v("CameraSettingActivity", "onExecutorCommand : 1");
                // The result has to be set before finish() so that the activity which started this
                // one receives code 3000 in onActivityResult.
                cameraSettingActivity.setResult(3000);
                cameraSettingActivity.finish();
                return;
            default:
                Activity subCameraSettingActivity = (SubCameraSettingActivity) baseSettingActivity;
                int requestCode = SubCameraSettingActivity.REQUEST_CODE;
                Log.v("SubCameraSettingActivity", "onExecutorCommand : 1");
                // Same sequence as the type-0 branch: set result 3000, then finish.
                subCameraSettingActivity.setResult(3000);
                subCameraSettingActivity.finish();
                return;
        }
    }
}
