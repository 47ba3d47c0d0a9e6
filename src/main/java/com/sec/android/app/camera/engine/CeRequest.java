/*
 * Carries an engine request or event code with an optional parameter object. obtainCeRequest hands
 * out instances from a static pool of ten and marks each one reserved; callers return one by
 * clearing the public mReserved flag, since nothing here does. The code constants come in several
 * groups whose numbers overlap, so a value means something only together with the place it is
 * used.
 */
package com.sec.android.app.camera.engine;

public class CeRequest {
    private int mRequest;
    private Object mParam = null;

    /**
     * Set true by obtainCeRequest on pooled objects; a reserved slot is skipped until this becomes
     * false again.
     */
    public boolean mReserved = false;

    /**
     * Request codes; several share values with later constants, for example
     * CE_PREVIEW_SWITCH_COMPLETED and CE_SET_ALL_PARAM are both 10.
     */
    public static final int CE_START_ENGINE          = 0;
    public static final int CE_STOP_ENGINE           = 1;
    public static final int CE_POST_INIT             = 2;
    public static final int CE_START_PREVIEW         = 3;
    public static final int CE_STOP_PREVIEW          = 4;
    public static final int CE_START_SHUTTER_TIMER   = 9;
    public static final int CE_PREVIEW_SWITCH_COMPLETED = 10;
    public static final int CE_START_SMILE_DETECTION = 11;
    public static final int CE_STOP_SMILE_DETECTION  = 12;
    public static final int CE_STOP_PANORAMA         = 17;

    /**
     * Video recording requests use the 100 range; CE_START_RECORDING_COMPLETED and
     * CE_STOP_AND_RESTART_VIDEO_RECORDING_COMPLETED reuse 102 and 103.
     */
    public static final int CE_START_VIDEO_RECORDING = 102;
    public static final int CE_STOP_VIDEO_RECORDING  = 105;
    public static final int CE_PAUSE_VIDEO_RECORDING = 103;
    public static final int CE_RESUME_VIDEO_RECORDING = 104;
    public static final int CE_SET_PARAM               = 8;
    public static final int CE_SET_ALL_PARAM           = 10;
    public static final int CE_SET_MULTIPLE_PARAMS     = 31;
    public static final int CE_SET_COLOR_TUNE_LEVEL    = 69;
    public static final int CE_SET_SLIMFACE_LEVEL      = 70;
    public static final int CE_SET_EYEENLARGE_LEVEL    = 71;
    public static final int CE_SET_ANTI_FOG_LEVEL      =74;

    public static final int CE_SMILE_DETECTION_COMPLETED = 5;
    public static final int CE_SMILE_DETECTION_CANCELED = 6;
    public static final int CE_WAIT                  = 13;
    public static final int CE_START_PANORAMA        = 16;
    public static final int CE_CHANGE_PARAM          = 7;

    // Events
    public static final int CE_START_ENGINE_COMPLETED       = 0;
    /**
     * Event codes overlap request codes, so this 1 equals CE_STOP_ENGINE and the 0 above equals
     * CE_START_ENGINE.
     */
    public static final int CE_START_PREVIEW_COMPLETED      = 1;
    public static final int CE_DO_AUTOFOCUS_COMPLETED       = 2;
    public static final int CE_DO_CAPTURE_COMPLETED         = 3;
    public static final int CE_START_SHUTTER_TIMER_COPMLETED = 4;
    public static final int CE_WAIT_COMPLETED               = 8;
    public static final int CE_START_PANORAMA_COMPLETED     = 9;
    public static final int CE_HIDE_COVER_COMPLETED         = 13;
    public static final int CE_IMAGE_STORING_COMPLETED = 7;
    public static final int CE_START_RECORDING_COMPLETED = 102;
    public static final int CE_STOP_AND_RESTART_VIDEO_RECORDING_COMPLETED = 103;

    public static final int CE_RESET_SETTINGS = 21;
    public static final int CE_RESET_SETTINGS_COMPLETED = 17;
    public static final int CE_START_PROGRESS_WHEEL_TIMER = 25;
    public static final int CE_START_PROGRESS_WHEEL_TIMER_COPMLETED = 18;


    public static final int CE_DO_AUTOFOCUS  = 5;
    public static final int CE_DO_CAPTURE    = 6;


    public static final int CE_PREPARE_VIDEO_RECORDING = 101;

    public static final int CE_CANCEL_VIDEO_RECORDING = 106;


    public static final int CE_SWITCH_CAMERA        = 20;
    public static final int CE_PREPARE_RECORDING_COMPLETED = 101;

    public static final int CE_START_RECORDING_SOUND        = 41;
    public static final int CE_STOP_RECORDING_SOUND         = 42;

    public static final int CE_SHOW_REVIEW_SCREEN    = 22;
    public static final int CE_HIDE_REVIEW_SCREEN    = 23;

    public static final int CE_START_CONTINUOUS      = 14;
    public static final int CE_STOP_CONTINUOUS       = 15;
    public static final int CE_START_CONTINUOUS_COMPLETED      = 11;
    public static final int CE_STOP_CONTINUOUS_COMPLETED       = 12;

    public static final int CE_ONESHOT_PREVIEW_CALLBACK_COMPLETED = 16;
    public static final int CE_SET_ONESHOT_PREVIEW_CALLBACK = 68;

    public static final int CE_PROCESS_BACK            = 24;

    public static final int CE_DO_TOUCH_AE             = 60;
    public static final int CE_DO_TOUCH_AE_COMPLETED   = 14;

    public static final int CE_START_FACE_DETECTION     = 59;

    public static final int CE_START_WIDE_SELFIE        = 61;
    public static final int CE_STOP_WIDE_SELFIE         = 62;
    public static final int CE_START_WIDE_SELFIE_COMPLETED = 15;

    public static final int CE_DO_SUPER_RESOLUTION_SHOT = 63;

    public static final int CE_DO_HIDE_COVER_CAMERA   = 53;

    public static final int CE_SET_EXTERNAL_SHOOTING_MODES  = 57;

    public static final int CE_SET_FACE_RETOUCH_LEVEL = 58;

    public static final int CE_START_INTERACTIVE        = 64;
    public static final int CE_STOP_INTERACTIVE         = 65;

    /**
     * Shares 100 with CE_INITIALIZE_RECORDER, so the two cannot be told apart by code alone.
     */
    public static final int CE_SURFACE_CREATED              = 100;
    public static final int CE_STOP_AND_RESTART_VIDEO_RECORDING             = 107;

    public static final int CE_SET_SHUTTER_SOUND = 46;

    public static final int CE_SWITCH_TO_CAMERA_PREVIEW = 32;
    public static final int CE_SWITCH_TO_CAMCORDER_PREVIEW = 33;
    public static final int CE_SWITCH_TO_COVER_CAMERA_PREVIEW = 72;
    public static final int CE_SWITCH_TO_COVER_CAMCORDER_PREVIEW = 73;

    public static final int CE_SET_SINGLE_EFFECT = 36;
    public static final int CE_SET_EFFECT_ORIENTATION = 49;
    public static final int CE_SET_SINGLE_EFFECT_SYNC = 51;
    public static final int CE_START_MULTIFRMAE_MODE = 50;


    public static final int CE_INITIALIZE_RECORDER                   = 100;
    public static final int CE_START_SHOT_AND_MORE       = 55;
    public static final int CE_STOP_SHOT_AND_MORE        = 56;

    /**
     * Filled lazily from index 0 upward; slots are never cleared, so a null slot means every later
     * slot is null too.
     */
    private static CeRequest[] mPool = new CeRequest[10];
    /**
     * Bounds the pool scan and matches the array length above.
     */
    private static final int REQUEST_POOL_SIZE = 10;

    /**
     * Direct construction leaves mReserved false and bypasses the pool.
     */
    public CeRequest(final int request, final Object param) {
        this.mRequest = request;
        this.mParam   = param;
    }

    /**
     * Scans slots in order: the first unreserved pooled object is overwritten with the new code
     * and parameter, and the first empty slot gets a new object. For example, with slots 0 to 2
     * reserved and slot 3 empty, a new request is stored at 3 and returned. With all ten reserved,
     * a fresh object is returned with mReserved false and is not kept.
     */
    public static CeRequest obtainCeRequest(final int request, final Object param) {

        for (int index = 0; index < REQUEST_POOL_SIZE; ++index) {
            if (mPool[index] != null) {
                if (!mPool[index].mReserved) {
                    mPool[index].mRequest = request;
                    mPool[index].mParam   = param;
                    mPool[index].mReserved = true;
                    return mPool[index];
                }
            } else {
                CeRequest newCeRequest = new CeRequest(request, param);
                newCeRequest.mReserved = true;
                mPool[index] = newCeRequest;
                return newCeRequest;
            }
        }

        // Pool exhausted: hand out an unpooled request.
        return new CeRequest(request, param);
    }

    /**
     * Changes only the code; the parameter stays as it was.
     */
    public void setRequest(final int request) {
        mRequest = request;
    }

    public int getRequest() {
        return mRequest;
    }

    /**
     * Returns the stored object itself, which may be null.
     */
    public Object getParam() {
        return this.mParam;
    }

    /**
     * Two requests are equal when their classes and request codes match; parameters and reserved
     * flags are ignored.
     */
    @Override
    public boolean equals(final Object o) {
        return o != null && this.getClass() == o.getClass() && ((CeRequest) o).mRequest == this.mRequest;
    }
}
