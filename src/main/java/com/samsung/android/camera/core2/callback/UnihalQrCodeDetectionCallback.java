/*
 * Delivers one QrCodeDetectionInfo per detection event, holding the decoded strings, the
 * MeteringRectangle regions and one bounding Rect.
 */
package com.samsung.android.camera.core2.callback;

import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;

import com.samsung.android.camera.core2.CamDevice;

/**
 * Callback for receiving info of detected QR code by unihal based detector.
 */
public interface UnihalQrCodeDetectionCallback extends MakerCallback {
    void onQrCodeInfoDetected(QrCodeDetectionInfo info, CamDevice camDevice);

    class QrCodeDetectionInfo {
        public final String[] contents;
        public final MeteringRectangle[] meteringRegions;
        public final Rect bounds;

        /**
         * Stores the given arrays and rect by reference without copying or checking lengths, so
         * contents and meteringRegions need not match in length, and a caller's later edits show
         * through.
         */
        public QrCodeDetectionInfo(String[] contents,
                                    MeteringRectangle[] meteringRegions,
                                    Rect bounds) {
            this.contents = contents;
            this.meteringRegions = meteringRegions;
            this.bounds = bounds;
        }
    }
}
