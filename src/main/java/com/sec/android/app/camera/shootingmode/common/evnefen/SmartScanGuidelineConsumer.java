/*
 * Sends a Guideline given to accept to one of two static SmartScan update methods, chosen by the
 * mode fixed at construction, so one class can act as either Consumer.
 */
package com.sec.android.app.camera.shootingmode.common.evnefen;

import androidx.constraintlayout.widget.Guideline;

import java.util.function.Consumer;

/**
 * Applies a guideline to a SmartScan; the mode selects which guideline update runs.
 */
public final class SmartScanGuidelineConsumer implements Consumer {
    public final int mode;
    public final SmartScan scan;

    public SmartScanGuidelineConsumer(SmartScan smartScan, int i) {
        this.mode = i;
        this.scan = smartScan;
    }

    @Override
    public final void accept(Object obj) {
        // Mode 0 applies the top guideline; any other value, not only 1, runs the bottom landscape
        // update.
        switch (this.mode) {
            case 0:
                SmartScan.applyTopGuideline(this.scan, (Guideline) obj);
                return;
            default:
                SmartScan.applyBottomLandscapeGuideline(this.scan, (Guideline) obj);
                return;
        }
    }
}
