/*
 * Wraps a native classifier behind a null-tolerant facade for scene recognition on images given as
 * a file path, a byte array or a ByteBuffer. Each constructor stores the context, the mode and
 * optionally the database path, then calls initilize(). initilize() waits for any background
 * release by SceneDetectorDestroyer, creates and initializes a VZClassifier and, unless its init
 * status is INIT_FAIL, asks VZClassifierFactory for the classifier held in mClassifier. Each
 * forwarding call turns a null classifier or a thrown exception into a log entry and a null or -1
 * result. NV12 and NV21 input with row padding is repacked into a tight buffer before it is
 * classified.
 */
package peltenor.atl.vzimageclassifier;

import android.content.Context;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.List;

public class SceneDetector
{
    private static final String TAG = "SceneDetector";
    /**
     * Only written to the log during initilize(); it is not passed to the native side.
     */
    private static final String AAR_VERSION = "1.19";

    /**
     * Native handle, created anew by every initilize() call and asked for init status and version;
     * it also receives the init-complete listener.
     */
    VZClassifier mVZclsJNI;
    Context mContext;

    /**
     * Default database directory passed to the native initialize; the three-argument constructor
     * replaces it before initilize() runs.
     */
    String base_path = "/system/saiv/image_understanding/db/";

    /**
     * Stays null until initilize() succeeds and again after release(); every forwarding method
     * checks it before use.
     */
    VZAbstractImageClassifier mClassifier = null;
    StatusChangeListener statusChangeListener = null;

    // Define mode
    public final static int MODE_AIC = 0;
    public final static int MODE_CH = 1;
    public final static int MODE_AIC_VIDEO = 2;
    public final static int MODE_AIC_FRAME = 3;

    /**
     * Passed unchanged to the native initialize and read there only, so changing it later has no
     * effect until the next initilize() call; defaults to MODE_AIC.
     */
    int mode = MODE_AIC;

    /**
     * Values for the imgFormat argument of classify; only NV12 and NV21 go through the stride
     * correction in the eight-argument classify.
     */
    public final static int ImageFormat_NV21 = 0;
    public final static int ImageFormat_RGBA8888 = 1;
    public final static int ImageFormat_BGR = 2;
    public final static int ImageFormat_NV12 = 3;

    /**
     * Each constant carries an explicit numeric value, which here happens to equal its ordinal;
     * lookups go through that value, not the ordinal.
     */
    public enum SceneCategory {
        SCENE_INVALID(0),
        SCENE_FOOD(1),
        SCENE_TEXT(2),
        SCENE_PERSON(3),
        SCENE_FLOWER(4),
        SCENE_TREE(5),
        SCENE_MOUNTAIN(6),
        SCENE_MOUNTAIN_GREEN(7),
        SCENE_MOUNTAIN_FALL(8),
        SCENE_ANIMAL(9),
        SCENE_SUNSET_SUNRISE(10),
        SCENE_BEACH(11),
        SCENE_SKY(12),
        SCENE_SNOW(13),
        SCENE_NIGHTVIEW(14),
        SCENE_WATERFALL(15),
        SCENE_BIRD(16),
        SCENE_CITYSTREET(17),
        SCENE_HOMEINDOOR(18),
        SCENE_WATERSIDE(19),
        SCENE_SCENERY(20),
        SCENE_GREENERY(21),
        SCENE_BABY(22),
        SCENE_CAT(23),
        SCENE_DOG(24),
        SCENE_CLOTHING(25),
        SCENE_DRINK(26),
        SCENE_PEOPLE(27),
        SCENE_RESTAURANT_INDOOR(28),
        SCENE_STAGE(29),
        SCENE_VEHICLE(30),
        SCENE_TREE_GREEN(31),
        SCENE_SKY_BLUE(32),
        SCENE_SKY_GREY(33),
        SCENE_SKYSCRAPER(34),
        SCENE_CITY(35),
        SCENE_SHOE_DISP(36),
        SCENE_SHOE_ON(37),
        SCENE_FACE(38),
        SCENE_FACEWITHTEXT(39);         //scene type is human with text

        private int value;

        SceneCategory(int value) {this.value = value;}

        /**
         * Linear scan over all constants; a value with no match, such as 40 or -1, yields null
         * rather than SCENE_INVALID, so callers must check for null.
         */
        public static SceneCategory fromValue(int value) {
            for (SceneCategory category : SceneCategory.values()) {
                if (category.getValue() == value) {
                    return category;
                }
            }
            return null; // Handle invalid value
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Codes returned by getInitState(); INIT_FAIL is also returned when reading the native status
     * throws.
     */
    public final static int INIT_FAIL = -1;
    public final static int INIT_NOT_START = 0;
    public final static int INIT_PROCESSISING = 1;
    public final static int INIT_COMPLETED = 2;

    /**
     * @brief Constructor
     */
    public SceneDetector(Context context) {
        super();
        mContext = context;
        // Runs with the default mode MODE_AIC and the default database path.
        initilize();
    }

    /**
     * @brief Constructor
     */
    public SceneDetector(Context context, int mode) {
        super();
        mContext = context;
        this.mode = mode;
        initilize();
    }

    /**
     * @brief Constructor
     */
    public SceneDetector(Context context, String path, int mode) {
        super();
        mContext = context;
        base_path = path;
        this.mode = mode;
        // Both fields are assigned first because initilize() passes them to the native initialize.
        initilize();
    }

    /**
     * Returns the classifier's detection list, or null when there is no classifier or the call
     * throws.
     */
    public List<VZEntity> getDetections() {
        try {
            if (mClassifier != null) {
                return mClassifier.getDetections();
            } else {
                Log.e(TAG, "getDetections(): mClassifier = null");
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "failure of getDetections()");
        }
        return null;
    }

    /**
     * Returns -1 both for a missing classifier and for an exception, so these cases cannot be told
     * apart from a real result of -1.
     */
    public int getIdleTime() {
        try {
            if (mClassifier != null) {
                return mClassifier.getIdleTime();
            } else {
                Log.e(TAG, "getIdleTime(): mClassifier = null");
                return -1;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "failure of getIdleTime()");
        }
        return -1;
    }

    /**
     * Queries the native handle directly, without needing mClassifier, so it still answers when
     * initialization failed; initilize() relies on it to decide whether to build the classifier.
     */
    public int getInitState() {
        try {
            return mVZclsJNI.getInitStatus();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "failure of getInitState()");
        }
        return INIT_FAIL;
    }

    /**
     * Null means either that no classifier exists or that the call threw.
     */
    public List<SceneCategory> getSupportedSceneCategory() {
        try {
            if (mClassifier != null) {
                return mClassifier.getSupportedSceneCategory();
            } else {
                Log.e(TAG, "getSupportedSceneCategory(): mClassifier = null");
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "failure of getSupportedSceneCategory()");
        }
        return null;
    }

    /**
     * Stores the listener and, if a classifier exists, registers a wrapper with the native handle
     * that forwards onInitComplete. The wrapper reads the statusChangeListener field at the moment
     * it fires, so a later call with a new listener redirects it. Without a classifier the
     * listener is told at once that initialization failed.
     */
    public void setStatusChangeListener(StatusChangeListener listener) {
        this.statusChangeListener = listener;
        if(mClassifier != null) {
            mVZclsJNI.setVZStatusChangeListener(new VZClassifier.VZStatusChangeListener() {
                @Override
                public void onInitComplete(boolean isSuccess) {
                    Log.d(TAG, "setStatusChangeListener Sending onInitComplete: isSuccess: " + isSuccess);
                    statusChangeListener.onInitComplete(isSuccess);
                }
            });
        } else {
            Log.e(TAG, "Failed to setStatusChangeListener(): mClassifier = null");
            statusChangeListener.onInitComplete(false);
        }
    }

    /**
     * Classifies the image stored at the given file path.
     */
    public List<VZEntity> classify(String path) {
        try {
            if (mClassifier != null) {
                return mClassifier.classify(path);
            } else {
                Log.e(TAG, "classify(): mClassifier = null");
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "failure of classify()");
        }

        return null;
    }

    /**
     * Raw-pixel variant; imgFormat, one of the ImageFormat_ constants, tells the classifier how
     * data is laid out.
     */
    public List<VZEntity> classify(byte[] data, int width, int height, int imgFormat, int orientation) {
        try {
            if (mClassifier != null) {
                return mClassifier.classify(data, width, height, imgFormat, orientation);
            } else {
                Log.e(TAG, "classify(): mClassifier = null");
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "failure of classify()");
        }
        return null;
    }

    public List<VZEntity> classify(byte[] data, int width, int height, int imgFormat, int orientation, SceneDetectorParam sceneSetting) {

        try {
            if (mClassifier != null) {
                // Goes through this class's own setSceneInfo, which repeats the null check, and
                // then through the five-argument byte[] classify.
                setSceneInfo(sceneSetting);
                return classify(data, width, height, imgFormat, orientation);
            } else {
                Log.e(TAG, "classify(): mClassifier = null");
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "failure of classify()");
        }
        return null;
    }

    public List<VZEntity> classify(ByteBuffer data, int width, int height, int imgFormat, int orientation) {
        try {
            if (mClassifier != null) {
                return mClassifier.classify(data, width, height, imgFormat, orientation);
            } else {
                Log.e(TAG, "classify(): mClassifier = null");
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "failure of classify()");
        }
        return null;
    }

    public List<VZEntity> classify(
            ByteBuffer buf_Y, int width, int height, int width_stride, int height_stride,
            int imgFormat, int orientation, SceneDetectorParam sceneSetting) {

        try {
            // Only the two semi-planar YUV formats are repacked; any other format is passed on as
            // is and the stride values are ignored.
            if (imgFormat == ImageFormat_NV12 || imgFormat == ImageFormat_NV21) {
                // Correction of buffer in case of stride
                ByteBuffer data = getByteBufferFromStrideBuffer(buf_Y, width, height, width_stride, height_stride);

                // Classification process with corrected buffer
                List<VZEntity> result = classify(data, width, height, imgFormat, orientation, sceneSetting);

                // clear buffer
                data.clear();

                // When width and height already match the strides, data is the caller's own buf_Y,
                // so the clear() just above resets the caller's buffer position and limit.
                return result;
            } else {
                List<VZEntity> result = classify(buf_Y, width, height, imgFormat, orientation, sceneSetting);
                return result;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "failure of classify()");
        }
        return null;
    }

    /**
     * Applies the scene settings to the classifier directly, then delegates to the five-argument
     * ByteBuffer classify; the eight-argument method ends up here for every format.
     */
    public List<VZEntity> classify(ByteBuffer data, int width, int height, int imgFormat, int orientation, SceneDetectorParam sceneSetting) {

        try {
            if (mClassifier != null) {
                mClassifier.setSceneInfo(sceneSetting);
                return classify(data, width, height, imgFormat, orientation);
            } else {
                Log.e(TAG, "classify(): mClassifier = null");
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "failure of classify()");
        }
        return null;
    }


    /**
     * Forwards param together with a type code to the classifier; without a classifier it only
     * logs.
     */
    public void setSceneInfo(SceneDetectorParam param, int type) {
        try {
            if (mClassifier != null) {
                mClassifier.setSceneInfo(param, type);
            } else {
                Log.e(TAG, "setSceneInfo(): mClassifier = null");
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "failure of setSceneInfo()");
        }
    }

    public void setSceneInfo(SceneDetectorParam param) {
        try {
            if (mClassifier != null) {
                mClassifier.setSceneInfo(param);
            } else {
                Log.e(TAG, "setSceneInfo(): mClassifier = null");
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "failure of setSceneInfo()");
        }
    }

    /**
     * Can be called again to rebuild the detector: an existing classifier is released first, and a
     * background release still running in SceneDetectorDestroyer is waited for before a new
     * VZClassifier is created.
     */
    public void initilize() {
        Log.i(TAG, "Initialization of " + TAG + " started");

        if (mClassifier != null) {
            try {
                mClassifier.release();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "failure of release() in initilize()");
            }
            mClassifier = null;
        }

        // The destroyer sets isRunning before starting its thread, so a release queued just before
        // this call is still waited for.
        if(SceneDetectorDestroyer.instance().isRunning)
        {
            try {
                Log.v("VZ Debug", "Joining release thread for completion");
                SceneDetectorDestroyer.instance().join();
            } catch (Exception e) {
                Log.e("VZ Debug", "Exception in joining release thread - "+e.getMessage());
            }
        } else
            Log.v("VZ Debug", "release thread was not-started/completed");

        Log.v("CD Debug","Mode before cons= " + mode);
        // A fresh native handle each time; initialize receives base_path and mode as they stand at
        // this moment.
        mVZclsJNI = new VZClassifier();
        mVZclsJNI.initialize(base_path, mode);
        try {
            // Any status other than INIT_FAIL, INIT_PROCESSISING included, goes on to build the
            // classifier, which the factory selects using the native version.
            if (getInitState() != INIT_FAIL) {
                Log.i(TAG, "JK Debug aar version: " + AAR_VERSION +
                        ", " + TAG + " version: " + mVZclsJNI.getVersion() + " , mode : " + mode);
                VZClassifierFactory vizFactory = new VZClassifierFactory();
                mClassifier = vizFactory.createVZClassifier(mContext, mVZclsJNI, mVZclsJNI.getVersion());
            } else {
                Log.e(TAG, "initilize(): mClassifier = null");
                mClassifier = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "failure of initilize()");
        }
    }

    /**
     * Releases the classifier and drops the listener; a second call finds mClassifier null and
     * only logs an error.
     */
    public void release() {
        try {
            if (mClassifier != null) {
                mClassifier.release();
                mClassifier = null;
                statusChangeListener = null;
            } else {
                Log.e(TAG, "release(): mClassifier = null");
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "failure of release()");
        }
    }

    /**
     * Receives the outcome of native initialization once it is registered through
     * setStatusChangeListener.
     */
    public interface StatusChangeListener {
        void onInitComplete(boolean isSucess);
    }

    /**
     * Repacks a padded NV12/NV21 frame into a tight buffer of width*height*1.5 bytes. Y rows are
     * copied width bytes at a time from offsets i*width_stride, and the interleaved chroma plane,
     * which starts at width_stride*height_stride in the source, is copied the same way for
     * height/2 rows. For example width 4, height 2, width_stride 8 and height_stride 2 give a
     * 12-byte result: Y comes from source offsets 0-3 and 8-11, and chroma from 16-19 goes to
     * offsets 8-11. Without padding the input buffer is returned unchanged.
     */
    private ByteBuffer getByteBufferFromStrideBuffer(ByteBuffer data, int width, int height, int width_stride, int height_stride) {

        Log.i(TAG, "JK Debug width: "+width+" , height: "+height+" , width_stride: "+width_stride+" , height_stride: "+height_stride);

        if (width == width_stride && height == height_stride) {
            return data;
        }

        // Reads from the start regardless of the caller's position, copying all remaining bytes
        // into a heap array so they can be indexed.
        data.rewind();

        int dataSize = data.remaining();
        byte[] byteData = new byte[dataSize];

        data.get(byteData, 0, dataSize);

        byte[] newData = new byte[(int) (width * height * 1.5)];

        // copy Y data without stride
        for(int i = 0; i < height; ++i) {
            for(int j = 0; j < width; ++j) {
                newData[i * width + j] = byteData[i * width_stride + j];
            }
        }

        // copy interlaced U/V data without stride
        for(int i = 0; i < height * 0.5; ++i) {
            for (int j = 0; j < width; ++j) {
                newData[width * height + (i * width + j)] = byteData[width_stride * height_stride + (i * width_stride + j)];
            }
        }

        // The result is a direct buffer, and put() leaves its position at the end of the copied
        // data.
        ByteBuffer result = ByteBuffer.allocateDirect(newData.length);
        result.put(newData);

        return result;
    }
}
