/*
 * String ids for the analytics helpers in this package: screen ids, event ids and detail values.
 */
package com.sec.android.app.camera.cropper.logging;

public class SamsungAnalyticsLogId {

    public static final String SCREEN_SCAN_ADJUSTMENT = "701";
    public static final String SCREEN_MY_FILTER_ADJUSTMENT = "314";
    
    /**
     * Events carry whichever screen id was set last. The scan and my-filter events therefore pair
     * with their screen only after setSAScreenId has been called with that screen.
     */
    public static final String EVENT_SCAN_ADJUSTMENT_RETAKE_SCAN = "7053";
    public static final String EVENT_SCAN_ADJUSTMENT_SAVE_SCAN = "7054";
    public static final String EVENT_SCAN_ADJUSTMENT_EDIT_ROTATE = "7055";
    public static final String EVENT_SCAN_ADJUSTMENT_EDIT_BACK = "7062";
    public static final String EVENT_SCAN_ADJUSTMENT_USE_HANDLER = "7052";
    public static final String EVENT_CREATE_MY_FILTER_CROP_DONE = "3031";
    public static final String EVENT_CREATE_MY_FILTER_CROP_CANCEL = "3030";
    public static final String EVENT_CREATE_MY_FILTER_MANUAL_CROP = "3032";

    public static final String DETAILS_ROTATE_COUNTER_CLOCKWISE = "1";
    public static final String DETAILS_ROTATE_CLOCKWISE = "0";
}
