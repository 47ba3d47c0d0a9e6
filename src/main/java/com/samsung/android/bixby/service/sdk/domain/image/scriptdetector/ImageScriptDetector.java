package com.samsung.android.bixby.service.sdk.domain.image.scriptdetector;

import android.os.RemoteException;

import com.samsung.android.bixby.service.sdk.common.Options;
import com.samsung.android.bixby.service.sdk.common.Result;
import com.samsung.android.bixby.service.sdk.common.image.ImageData;
import com.samsung.android.bixby.service.sdk.common.image.detectscript.ImageScriptDetectorOptions;
import com.samsung.android.bixby.service.sdk.common.image.detectscript.ImageScriptDetectorResult;
import com.samsung.android.bixby.service.sdk.debug.L;
import com.samsung.android.bixby.service.sdk.domain.image.ImageBase;

/**
 * Client-side wrapper for script detection through the image service from ImageBase. A null image
 * throws. Other failures are returned as a result code.
 */
public class ImageScriptDetector extends ImageBase {
    private static final String TAG = "ImageTextRecognizer";

    /**
     * Constructor
     */
    private ImageScriptDetector() {
    }

    /**
     * Creates an instance of ImageScriptDetector{@link ImageScriptDetector}
     * Use the returned instance to access the APIs that this SDK provides
     *
     * @return  An {@link ImageScriptDetector} object on success
     */
    public static ImageScriptDetector createInstance() {
        return new ImageScriptDetector();
    }

    /**
     * API to detect script present in the provided {@link ImageData} using {@link ImageScriptDetectorOptions}
     *
     * @param imageData                           Image data {@link ImageData}
     * @param scriptDetectorOptions Options for script detection {@link ImageScriptDetectorOptions}, may be null
     *
     * @return The output result after detecting script as {@link ImageScriptDetectorResult}
     */
    public ImageScriptDetectorResult detectScript(ImageData imageData, ImageScriptDetectorOptions scriptDetectorOptions) {

        // Only a null image throws. Service failures come back as result codes.
        if (imageData == null) {
            throw new NullPointerException("imageData cannot be null");
        }

        // result code 1 means the preconditions are met
        int resultCode = checkPreConditions(1);
        // Any other precondition value is returned as the result code without calling the service.
        if (resultCode == 1) {
            try {
                Options sdkOptions = ((scriptDetectorOptions) == null) ? null : scriptDetectorOptions.getOptions();
                L.d(TAG, "detectScript in SDK start");
                Result result = getImageService().detectScript(imageData, sdkOptions);
                L.d(TAG, "detectScript in SDK end");

                if (result != null) {
                    L.d(TAG, "detectScript Result data ", result.getResultData());
                    return result.convertResult(ImageScriptDetectorResult.class);
                } else {
                    // A null service reply is reported as -1.
                    resultCode = -1;
                }
            } catch (RemoteException e) {
                L.e(TAG, "exception", e);
                // A remote failure is logged and reported as 200 rather than rethrown.
                resultCode = 200;
            }
        }

        // Failure path only. The result carries just the code.
        ImageScriptDetectorResult imageScriptDetectorResult = new ImageScriptDetectorResult();
        imageScriptDetectorResult.setResultCode(resultCode);
        return imageScriptDetectorResult;
    }
}
