/*
 * Quick-setting controller for this shooting mode that offers no quick-setting items, because both
 * the indicator list and the control list it reports are empty.
 */
package com.sec.android.app.camera.shootingmode.qr;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.shootingmode.common.quicksetting.QuickSettingController;

import java.util.Collections;
import java.util.List;

public class QrQuickSettingController extends QuickSettingController {
    private static final String TAG = "QrQuickSettingController";

    public QrQuickSettingController(CameraContext cameraContext) {
        super(cameraContext, 44);
    }

    @Override
    public List<CommandId> getQuickSettingIndicatorItemList() {
        // Collections.emptyList is immutable, so a caller that tries to add items to it gets
        // UnsupportedOperationException.
        return Collections.emptyList();
    }

    @Override
    public List<CommandId> getQuickSettingControlItemList() {
        return Collections.emptyList();
    }
}
