/*
 * Defines integer codes for camera engine requests and for completion events, plus a request
 * object carrying one code and an optional parameter. Completion codes reuse the numbers of
 * request codes, e.g. CE_START_ENGINE and CE_START_ENGINE_COMPLETED are both 0, so a value is only
 * meaningful alongside which group it came from. obtainCeRequest hands out requests from a static
 * pool of ten, reusing an entry only while its public mReserved flag is false. Nothing in this
 * class sets that flag back to false.
 */
package com.sec.android.app.camera;

public class CeRequest {

    public static final int CE_START_ENGINE = 0;
    public static final int CE_START_PREVIEW = 3;
    public static final int CE_STOP_ENGINE = 1;

    public static final int CE_STOP_PREVIEW = 4;
    public static final int CE_WAIT_COMPLETED = 8;
    public static final int CE_SET_ALL_PARAM = 10;
    public static final int CE_DO_AUTOFOCUS = 5;

    public static final int CE_DO_CAPTURE = 6;
    public static final int CE_CHANGE_PARAM = 7;
    public static final int CE_POST_INIT = 2;

    public static final int CE_SET_PARAM = 8;
    public static final int CE_START_SHUTTER_TIMER = 9;
    public static final int CE_START_SMILE_DETECTION = 11;

    public static final int CE_WAIT = 13;
    public static final int CE_START_CONTINUOUS = 14;
    public static final int CE_STOP_CONTINUOUS = 15;
    public static final int CE_START_PANORAMA = 16;

    /**
     * Shares value 0 with CE_START_ENGINE; the completion codes below likewise overlap the request
     * codes.
     */
    public static final int CE_START_ENGINE_COMPLETED = 0;

    public static final int CE_STOP_PANORAMA = 17;
    public static final int CE_SWITCH_CAMERA = 20;

    public static final int CE_START_ACTIONSHOT = 18;
    public static final int CE_RESET_SETTINGS = 21;
    public static final int CE_DO_AUTOFOCUS_COMPLETED = 2;

    public static final int CE_STOP_ACTIONSHOT = 19;
    public static final int CE_PROCESS_BACK = 24;


    public static final int CE_START_SHUTTER_TIMER_COPMLETED = 4;
    public static final int CE_SMILE_DETECTION_COMPLETED  = 5;
    public static final int CE_SMILE_DETECTION_CANCELED = 6;

    public static final int CE_DO_CAPTURE_COMPLETED = 3;
    public static final int CE_CANCEL_VIDEO_RECORDING = 106;
    public static final int CE_SET_MULTIPLE_PARAMS = 31;

    public static final int CE_IMAGE_STORING_COMPLETED = 7;
    public static final int CE_START_CONTINUOUS_COMPLETED = 11;
    public static final int CE_STOP_CONTINUOUS_COMPLETED = 12;

    public static final int CE_START_VIDEO_RECORDING = 102;
    public static final int CE_PREVIEW_SWITCH_COMPLETED = 10;

    public static final int CE_SWITCH_TO_CAMERA_PREVIEW = 32;
    public static final int CE_STOP_PREVIEW_DUMMY = 25;
    public static final int CE_SHOW_REVIEW_SCREEN = 22;
    public static final int CE_HIDE_REVIEW_SCREEN = 23;
    public static final int CE_SWITCH_TO_CAMCORDER_PREVIEW = 33;

    public static final int CE_HIDE_COVER_COMPLETED = 13;
    public static final int CE_SURFACE_CREATED = 100;
    public static final int CE_PREPARE_VIDEO_RECORDING = 101;

    // Dual Recording
    public static final int CE_INITIALIZE_RECORDER      = 100;
    public static final int CE_PREPARE_RECORDING_COMPLETED = 101;
    public static final int CE_PAUSE_VIDEO_RECORDING    = 103;
    public static final int CE_RESUME_VIDEO_RECORDING   = 104;
    public static final int CE_STOP_VIDEO_RECORDING     = 105;
    public static final int CE_START_RECORDING_COMPLETED = 102;

    public static final int CE_SET_EFFECT_LAYER         = 40;
    public static final int CE_START_RECORDING_SOUND = 41;
    public static final int CE_STOP_RECORDING_SOUND = 42;
    public static final int CE_START_DUAL_CAMERA = 38;
    public static final int CE_STOP_DUAL_CAMERA = 39;

    public static final int CE_START_DUAL_ENGINE       = 43;
    public static final int CE_START_RECORD_DUAL_PREVIEW     = 45;
    public static final int CE_START_DUAL_PREVIEW      = 44;

    public static final int CE_SET_SHUTTER_SOUND = 46;
    public static final int CE_SET_SINGLE_EFFECT = 36;
    public static final int CE_SET_SINGLE_EFFECT_SYNC = 51;

    public static final int CE_START_DRAMASHOT = 47;
    public static final int CE_STOP_DRAMASHOT = 48;

    public static final int CE_SET_EFFECT_ORIENTATION = 49;
    public static final int CE_DO_AUTO_NIGHT = 50;

    public static final int CE_HIDE_DUAL_CAMERA_LITE    = 56;
    public static final int CE_DO_HIDE_COVER_CAMERA     = 57;
    public static final int CE_SET_TRACKING_VISIBLE     = 58;

    public static final int CE_START_DUAL_CAMERA_LITE   = 54;
    public static final int CE_STOP_DUAL_CAMERA_LITE    = 55;
    public static final int CE_SET_DUAL_MODE_SYNC       = 52;
    public static final int CE_SET_DUAL_SHOT_MODE       = 53;

    private int mRequest;
    private Object mParam = null;
    /**
     * True while a pooled request is handed out; obtainCeRequest will overwrite an entry only once
     * this is false.
     */
    public boolean mReserved = false;

    public CeRequest(int request, Object param) {
        mRequest = request;
        mParam = param;
    }

    private static final int REQUEST_POOL_SIZE = 10;
    /**
     * Static, so all callers in the process share the same ten slots.
     */
    private static CeRequest[] mPool = new CeRequest[REQUEST_POOL_SIZE];

    /**
     * Scans the slots in order and returns the first empty slot filled with a new request, or the
     * first unreserved one overwritten with the new code and param. For example, with slots 0 to 2
     * reserved and slot 3 released, slot 3 is returned carrying the new values.
     */
    public static CeRequest obtainCeRequest(int request, Object param) {
        CeRequest res = null;

        for (int i = 0; i < REQUEST_POOL_SIZE; i++) {
            res = mPool[i];
            if (res == null) {
                // empty pool slot: create a reserved request and keep it in the pool
                res = new CeRequest(request, param);
                res.mReserved = true;
                mPool[i] = res;
                return res;
            } else if (!res.mReserved) {
                // Reuse overwrites code and param, so a request must not be read after its holder
                // has released it.
                res.setRequest(request);
                res.mParam = param;
                res.mReserved = true;
                return res;
            }
        }
        // all CeRequest is used!! created just now
        res = new CeRequest(request, param);

        return res;
    }

    public void setRequest(int request) {
        mRequest = request;
    }

    public int getRequest() {
        return mRequest;
    }

    public Object getParam() {
        return mParam;
    }

    /**
     * Only the class and request code are compared, so two requests with the same code but
     * different params are equal.
     */
    @Override
    public boolean equals(Object o) {
        return (o != null)
                && (this.getClass() == o.getClass())
                && (((CeRequest) o).getRequest() == getRequest());
    }

}
