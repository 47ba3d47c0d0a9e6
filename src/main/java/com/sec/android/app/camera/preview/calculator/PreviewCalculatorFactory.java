/*
 * Picks the calculator once from device and settings. A fold-type device always gets the fold
 * calculator, even in quick-shot mode. Other devices get the quick-shot or flip calculator
 * depending on the quick-shot setting.
 */
package com.sec.android.app.camera.preview.calculator;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.util.FoldUtil;

public class PreviewCalculatorFactory {

    /**
     * Private so the class serves only its static create method.
     */
    private PreviewCalculatorFactory() {
    }

    public static PreviewLayoutCalculator create(final CameraContext context) {
        if (FoldUtil.isDeviceTypeFold()) {
            return new FoldPreviewLayoutCalculator(context);
        } else if (context.getCameraSettings().isQuickShotMode()) {
            return new QuickShotPreviewLayoutCalculator(context);
        } else {
            return new FlipPreviewLayoutCalculator(context);
        }
    }
}
