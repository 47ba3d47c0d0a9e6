package com.sec.android.app.camera.start.device;

import com.samsung.android.documentscan.v2.DocScanInput;
import com.samsung.android.documentscan.v2.DocScanOutput;
import com.samsung.android.documentscan.v2.DocumentScanRectify;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the phone's document rectify library (v2, which DocumentScanRectify binds and the
 * edit screen's draft processing runs): the document's four corners (x, y pairs as fractions of
 * the picture, clockwise from the top left) are mapped onto an upright picture of the
 * quadrilateral's own size by the dewarp task (0); the other tasks (finger, dog-ear and moire
 * removal) hand the picture on as they get it.
 */
@Implements(DocumentScanRectify.class)
public class DeviceDocumentRectifyShadow {
    @RealObject
    private DocumentScanRectify real;

    @Implementation
    protected boolean nativeCreateNativeInstanceWithDirect(boolean direct) {
        ReflectionHelpers.setField(real, "nativeInstancePtr", 1L);
        return true;
    }

    @Implementation
    protected boolean nativeDestroyNativeInstance() {
        ReflectionHelpers.setField(real, "nativeInstancePtr", 0L);
        return true;
    }

    @Implementation
    protected boolean nativeInitializeTaskList(int[] tasks) {
        return true;
    }

    @Implementation
    protected boolean nativeReleaseTaskList(int[] tasks) {
        return true;
    }

    @Implementation
    protected boolean nativeExecuteTaskList(int[] tasks, long listenerKey, DocScanInput input, DocScanOutput output,
            float[] corners, int size) {
        int inWidth = input.ssImage.width;
        int inHeight = input.ssImage.height;
        boolean dewarp = false;
        for (int task : tasks) {
            dewarp |= task == 0;
        }
        if (!dewarp || corners == null || size < 8) {
            output.ssImage.width = inWidth;
            output.ssImage.height = inHeight;
            output.ssImage.ImageData = input.ssImage.ImageData;
            output.is_success = true;
            return true;
        }
        DeviceSmartScanRectifyShadow.Dewarped page =
                DeviceSmartScanRectifyShadow.dewarp(input.ssImage.ImageData, inWidth, inHeight, corners);
        output.ssImage.width = page.width();
        output.ssImage.height = page.height();
        output.ssImage.ImageData = page.data();
        output.is_success = true;
        return true;
    }
}
