/*
 * Callback whose action depends on which interface calls it. As an accessibility command it treats
 * target as a SideSheetBehavior and sets its state to value. As a preview snapshot listener it
 * treats target as the quick setting receiver and applies the camera change selected by type.
 */
package app.camera.command;

import android.view.View;
import android.widget.ImageView;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;

public final class QuickSettingAction implements PreviewAnimationLayerManager.PreviewSnapshotEventListener, AccessibilityViewCommand {
    /** Selects which action this instance performs. */
    public final int type;
    /**
     * Must be a SideSheetBehavior when perform is used and a QuickSettingCommandReceiver when the
     * snapshot callback is used; any other type fails the cast with a ClassCastException.
     */
    public final Object target;
    public final int value;

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        // type is not checked here, so every instance sets the sheet state.
        SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
        sideSheetBehavior.setState(this.value);
        return true;
    }

    @Override
    public void onPreviewSnapshotShow(ImageView imageView) {
        switch (this.type) {
            case 0:
                int i = this.value;
                QuickSettingCommandReceiver quickSettingCommandReceiver = (QuickSettingCommandReceiver) this.target;
                quickSettingCommandReceiver.mCameraSettings.set(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, i);
                quickSettingCommandReceiver.reconnectMaker();
                return;
            default:
                int i2 = this.value;
                QuickSettingCommandReceiver quickSettingCommandReceiver2 = (QuickSettingCommandReceiver) this.target;
                // A value of 0 selects BACK_SEAMLESS_AND_FRONT; any other value asks the engine
                // for the next camera id.
                CameraId nextCameraId = i2 == 0 ? CameraId.BACK_SEAMLESS_AND_FRONT : quickSettingCommandReceiver2.mEngine.getNextCameraId(false);
                // Posted to the main handler as a DimConsumer of variant 1, so the shooting mode
                // is adjusted for a facing change before the switch.
                quickSettingCommandReceiver2.mCamera.getMainHandler().post(new DimConsumer(quickSettingCommandReceiver2, nextCameraId, 1));
                return;
        }
    }

    public QuickSettingAction(Object obj, int value, int type) {
        this.type = type;
        this.target = obj;
        this.value = value;
    }
}
