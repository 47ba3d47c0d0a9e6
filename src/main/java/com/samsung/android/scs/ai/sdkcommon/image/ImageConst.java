/*
 * Names the content-provider call methods and Bundle keys for image boundary detection. The
 * request keys carry either a bitmap or a URI, and the replies carry either a count plus indexed
 * boundary entries or a single rectangle.
 */
package com.samsung.android.scs.ai.sdkcommon.image;

import androidx.annotation.Keep;

@Keep
public class ImageConst {

    /**
     * Send via {@link ContentResolver#call(Uri, String, String, Bundle)}
     */
    public static final String METHOD_GET_BOUNDARY = "getBoundaries";
    public static final String KEY_PARAM_BMP = "bmp";
    public static final String KEY_PARAM_URI = "uri";

    // Returns
    public static final String KEY_BOUNDARY_COUNT = "boundaryCount";
    /**
     * Used as a prefix with the entry index appended, giving boundary0, boundary1 and so on.
     */
    public static final String KEY_BOUNDARY = "boundary";

    /**
     * Send via {@link ContentResolver#call(Uri, String, String, Bundle)}
     */
    public static final String METHOD_GET_LARGEST_BOUNDARY = "largestBoundary";
    public static final String KEY_BOUNDARY_RECT = "boundaryRect";


    public static final String KEY_RESULT_CODE = "resultCode";
    public static final String KEY_BOUNDARY_LIST = "boundaryList";
    public static final String KEY_RECT = "rect";

}
