package app.hdmi;

import android.hardware.display.DisplayManager;
import android.util.Log;
import android.view.Display;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.control2.PresentationDialog;

import com.sec.android.app.camera.scanner.multi.SingleScanImageEditActivity;
import com.sec.android.app.camera.shootingmode.ShootingModeProvider;

import java.util.List;

/**
 * kind 0 handles PresentationController, kind 1 handles SingleScanImageEditActivity, and any other
 * value handles PresentationDialog. Each callback casts target to that type.
 */
public final class DisplayChangeListener implements DisplayManager.DisplayListener {
    // Selects which kind of owner handles the display events.
    public final int kind;
    public final Object target;

    public DisplayChangeListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onDisplayAdded(int i) {
        Display display;
        // Only kind 0 reacts to added displays.
        switch (this.kind) {
            case 0:
                display = ((PresentationController) this.target).display;
                // A non-null display means a presentation is already attached, so the added
                // display is ignored. Before connecting, an active shooting-mode controller (state
                // 2) is reset.
                if (display == null) {
                    PresentationController presentationController = (PresentationController) this.target;
                    ShootingModeProvider shootingModeProvider = presentationController.shootingMode;
                    if (shootingModeProvider != null && shootingModeProvider.activationState == 2) {
                        shootingModeProvider.currentMode.controller.reset();
                    }
                    presentationController.connectToHdmiDisplay();
                    break;
                } else {
                    Log.v("HdmiServiceManager", "onDisplayAdded : Returned because it's already added.");
                    break;
                }
            default:
                return;
        }
    }

    @Override
    public final void onDisplayChanged(int i) {
        switch (this.kind) {
            case 0:
                break;
            case 1:
                SingleScanImageEditActivity singleScanImageEditActivity = (SingleScanImageEditActivity) this.target;
                if (singleScanImageEditActivity.getDisplay() != null && singleScanImageEditActivity.getDisplay().getDisplayId() == i) {
                    List list = SingleScanImageEditActivity.EDIT_ITEMS;
                    // Rotations are Surface.ROTATION_* values 0 to 3. Going from 3 to 1 gives
                    // (1+2)%4 == 3, so a relayout runs. A 90-degree turn updates the stored
                    // rotation without a relayout.
                    int rotation = singleScanImageEditActivity.getDisplay() == null ? 0 : singleScanImageEditActivity.getDisplay().getRotation();
                    int i3 = singleScanImageEditActivity.displayRotation;
                    if (rotation == i3) {
                        break;
                    } else {
                        // Relayout only when the display turned by 180 degrees
                        boolean z = (rotation + 2) % 4 == i3;
                        // The stored rotation is updated on every change, so the next comparison
                        // starts from the latest value.
                        singleScanImageEditActivity.displayRotation = rotation;
                        if (z) {
                            Log.i("SingleScanImageEditActivity", "onDisplayChanged : rotation=" + rotation);
                            singleScanImageEditActivity.refreshLayout(singleScanImageEditActivity.getCurrentLayout());
                            break;
                        }
                    }
                }
                break;
            default:
                PresentationDialog presentationDialog = (PresentationDialog) this.target;
                if (i == presentationDialog.display.getDisplayId()) {
                    // Changes of the watched display need no handling here.
                }
                return;
        }
    }

    @Override
    public final void onDisplayRemoved(int i) {
        Display display;
        switch (this.kind) {
            case 0:
                PresentationController presentationController = (PresentationController) this.target;
                display = presentationController.display;
                // Only removal of the display this controller presents on tears the presentation
                // down. reconnectMaker runs after the disconnect.
                if (display != null && display.getDisplayId() == i) {
                    ShootingModeProvider shootingModeProvider = presentationController.shootingMode;
                    if (shootingModeProvider != null && shootingModeProvider.activationState == 2) {
                        shootingModeProvider.currentMode.controller.reset();
                    }
                    presentationController.disconnectFromHdmiDisplay();
                    ((CommonEngine) presentationController.effectController).reconnectMaker();
                    break;
                } else {
                    Log.v("HdmiServiceManager", "onDisplayRemoved : Returned because it's not presentation display.");
                    break;
                }
            case 1:
                break;
            default:
                PresentationDialog presentationDialog = (PresentationDialog) this.target;
                if (i == presentationDialog.display.getDisplayId()) {
                    Log.i("WatchPresentationDialog", "onDisplayRemoved");
                    // The dialog is cancelled when its own display goes away.
                    presentationDialog.cancel();
                    break;
                }
                break;
        }
    }
}
