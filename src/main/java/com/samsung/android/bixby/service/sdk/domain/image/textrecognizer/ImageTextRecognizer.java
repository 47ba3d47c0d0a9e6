package com.samsung.android.bixby.service.sdk.domain.image.textrecognizer;

import android.os.RemoteException;

import com.samsung.android.bixby.service.sdk.common.Options;
import com.samsung.android.bixby.service.sdk.common.Result;
import com.samsung.android.bixby.service.sdk.common.image.ImageData;
import com.samsung.android.bixby.service.sdk.common.image.detectscript.ImageScriptDetectorResult;
import com.samsung.android.bixby.service.sdk.common.image.recognisetext.ImageTextRecognizerOptions;
import com.samsung.android.bixby.service.sdk.common.image.recognisetext.ImageTextRecognizerResult;
import com.samsung.android.bixby.service.sdk.debug.L;
import com.samsung.android.bixby.service.sdk.domain.image.ImageBase;

/**
 * Client-side wrapper for text recognition and script detection through the image service from
 * ImageBase. A null image throws. Other failures are returned as result codes.
 */
public class ImageTextRecognizer extends ImageBase {
    private static final String TAG = "ImageTextRecognizer";

    /**
     * Constructor
     */
    private ImageTextRecognizer() {
    }

    /**
     * Creates an instance of ImageTextRecognizer.
     * Use the returned instance to access the APIs that this SDK supports
     *
     * @return  An {@link ImageTextRecognizer} object on success
     */
    public static ImageTextRecognizer createInstance() {
        return new ImageTextRecognizer();
    }

    /**
     * API to detect and recognise text present in the provided {@link ImageData} using
     * the specified {@link ImageTextRecognizerOptions}
     *
     * @param imageData                        Image data {@link ImageData}
     * @param textRecognizerOptions Options for text recognition {@link ImageTextRecognizerOptions}, may be null
     *
     * @return The output result after Text Recognition as {@link ImageTextRecognizerResult}
     */
    public ImageTextRecognizerResult recognizeText(ImageData imageData, ImageTextRecognizerOptions textRecognizerOptions) {

        // Only a null image throws. Service failures come back as result codes.
        if (imageData == null) {
            throw new NullPointerException("ImageData cannot be null");
        }

        // result code 1 means the preconditions are met
        int resultCode = checkPreConditions(1);
        // Any other precondition value skips the service call and becomes the result code.
        if (resultCode == 1) {
            try {
                // Null options reach the service as null Options.
                Options sdkOptions =
                        ((textRecognizerOptions) == null) ? null : textRecognizerOptions.getOptions();
                L.d(TAG, "recognizeText API in SDK start");
                Result result = getImageService().recognizeText(imageData, sdkOptions);
                L.d(TAG, "recognizeText API in SDK end");
                if (result != null) {
                    L.d(TAG, "recognizeText Result data ", result.getResultData());
                    return result.convertResult(ImageTextRecognizerResult.class);
                } else {
                    // A null service reply is reported as -1.
                    resultCode = -1;
                }
            } catch (RemoteException e) {
                L.e(TAG, "exception" ,e);
                // A remote failure is logged and reported as 200, not rethrown.
                resultCode = 200;
            }
        }

        // Failure path only. The result holds only the code.
        ImageTextRecognizerResult imageTextRecognizerResult = new ImageTextRecognizerResult();
        imageTextRecognizerResult.setResultCode(resultCode);
        return imageTextRecognizerResult;
    }

    /**
     * API to detect the script from provided {@link ImageData}
     * using the specified {@link ImageTextRecognizerOptions}
     *
     * @param imageData                        Image data {@link ImageData}
     * @param scriptDetectorOptions     Options for script detection {@link ImageTextRecognizerOptions}, may be null
     *
     * @return The output result after detection of script present in image as {@link ImageScriptDetectorResult}
     */
    public ImageScriptDetectorResult scriptDetection(ImageData imageData, ImageTextRecognizerOptions scriptDetectorOptions) {

        if (imageData == null) {
            throw new NullPointerException("ImageData cannot be null");
        }

        // Same precondition check and pass-through as recognizeText.
        int resultCode = checkPreConditions(1);
        if (resultCode == 1) {
            try {
                Options sdkOptions =
                        ((scriptDetectorOptions) == null) ? null : scriptDetectorOptions.getOptions();
                L.d(TAG, "ScriptDetection API in SDK start");
                // Same service call as ImageScriptDetector.detectScript, but here the options come
                // from an ImageTextRecognizerOptions object.
                Result result = getImageService().detectScript(imageData, sdkOptions);
                if (result != null) {
                    L.d(TAG, "ScriptDetection Result data ", result.getResultData());
                    return result.convertResult(ImageScriptDetectorResult.class);
                } else {
                    resultCode = -1;
                }
            } catch (RemoteException e) {
                L.e(TAG, "exception", e);
                // A remote failure is reported as 200. A null reply gives -1, and a failed
                // precondition keeps its own code.
                resultCode = 200;
            }
        }
        ImageScriptDetectorResult imageScriptDetectorResult = new ImageScriptDetectorResult();
        imageScriptDetectorResult.setResultCode(resultCode);
        return imageScriptDetectorResult;
    }
}
