package com.samsung.android.bixby.service.sdk.domain.image.boundary;

import android.os.RemoteException;

import com.samsung.android.bixby.service.sdk.common.Options;
import com.samsung.android.bixby.service.sdk.common.Result;
import com.samsung.android.bixby.service.sdk.common.image.ImageData;
import com.samsung.android.bixby.service.sdk.common.image.detectboundary.ImageBoundaryDetectorOptions;
import com.samsung.android.bixby.service.sdk.common.image.detectboundary.ImageBoundaryDetectorResult;
import com.samsung.android.bixby.service.sdk.debug.L;
import com.samsung.android.bixby.service.sdk.domain.image.ImageBase;

/**
 * Client-side wrapper that sends boundary requests to the image service from ImageBase. Only a
 * null image throws. Every other failure comes back as a result object carrying just a result
 * code.
 */
public class ImageBoundaryDetector extends ImageBase {
    private static final String TAG = "ImageBoundaryDetector";

    /**
     * Constructor
     */
    private ImageBoundaryDetector() {
    }

    /**
     * Creates an instance of ImageBoundaryDetector{@link ImageBoundaryDetector}
     * Use the returned instance to access the APIs that this SDK supports
     *
     * @return  An {@link ImageBoundaryDetector} object on success
     */
    public static ImageBoundaryDetector createInstance() {
        return new ImageBoundaryDetector();
    }

    /**
     * Detects Boundaries of Object from the provided {@link ImageData} using the specified {@link ImageBoundaryDetectorOptions}
     *
     * @param imageData                  Current frame image
     * @param ImageBoundaryDetectorOptions Options object for getting boundaries, may be null
     *
     * @return The output result as {@link ImageBoundaryDetectorResult}
     */
    public ImageBoundaryDetectorResult getBoundaries(ImageData imageData, ImageBoundaryDetectorOptions ImageBoundaryDetectorOptions) {
        // This is the only failure that throws. Service problems are reported through the result
        // code instead.
        if (imageData == null) {
            throw new NullPointerException("ImageData cannot be null");
        }
        // result code 1 means the preconditions are met
        int resultCode = checkPreConditions(1);
        // Any value other than 1 skips the service call and is returned unchanged as the result
        // code.
        if (resultCode == 1) {
            try {
                // Null options are passed to the service as null Options.
                Options options = ImageBoundaryDetectorOptions == null ? null : ImageBoundaryDetectorOptions.getOptions();
                L.d(TAG, "getBoundaries in SDK start");
                Result res = getImageService().getBoundaries(imageData, options);
                L.d(TAG, "getBoundaries in SDK end");
                if (res != null) {
                    L.d(TAG, "Result of getBoundaries", res.getResultData());
                    return res.convertResult(ImageBoundaryDetectorResult.class);
                } else {
                    // A null reply from the service is reported as -1.
                    resultCode = -1;
                }
            } catch (RemoteException e) {
                L.e(TAG, "exception", e);
                // A failed remote call is logged, not rethrown, and reported as 200.
                resultCode = 200;
            }
        }
        // Reached only on failure. The returned result holds nothing but the code.
        ImageBoundaryDetectorResult result = new ImageBoundaryDetectorResult();
        result.setResultCode(resultCode);
        return result;
    }

    /**
     * Get Largest Image Boundary present in the provided {@link ImageData} using the specified {@link ImageBoundaryDetectorOptions}
     *
     * @param imageData                  Current frame image
     * @param ImageBoundaryDetectorOptions Options object for getting boundaries, may be null
     *
     * @return The output result as {@link ImageBoundaryDetectorResult}
     */
    public ImageBoundaryDetectorResult getLargestImageBoundary(ImageData imageData, ImageBoundaryDetectorOptions ImageBoundaryDetectorOptions) {
        if (imageData == null) {
            throw new NullPointerException("ImageData cannot be null");
        }
        // Same flow and codes as getBoundaries: a failed precondition is passed through, a null
        // reply gives -1, and RemoteException gives 200.
        int resultCode = checkPreConditions(1);
        if (resultCode == 1) {
            try {
                Options options = (ImageBoundaryDetectorOptions == null) ? null : ImageBoundaryDetectorOptions.getOptions();
                L.d(TAG, "getImagePosition in SDK start");
                // Uses the service's largest-position call, but the reply is converted to the same
                // result type as getBoundaries.
                Result res = getImageService().getLargestImagePosition(imageData, options);
                L.d(TAG, "getImagePosition in SDK end");
                if (res != null) {
                    L.d(TAG, "Result of getLargestImageBoundary ", res.getResultData());
                    return res.convertResult(ImageBoundaryDetectorResult.class);
                } else {
                    resultCode = -1;
                }
            } catch (RemoteException e) {
                L.e(TAG, "Exception in getImagePosition " ,e);
                resultCode = 200;
            }
        }
        ImageBoundaryDetectorResult result = new ImageBoundaryDetectorResult();
        result.setResultCode(resultCode);
        return result;
    }
}
