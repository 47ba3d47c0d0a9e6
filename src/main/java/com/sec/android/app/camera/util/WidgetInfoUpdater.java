/*
 * Keeps each home-screen widget's camera settings in memory and persists them as JSON in one
 * private SharedPreferences file. The singleton loads everything when it is built: it reads the
 * comma-separated "widget_ids" list, then for each id a "widget_info_<id>" settings object and a
 * "widget_bitmap_info_<id>" object of base64 JPEG backgrounds, which the nested WidgetInfo decodes
 * only when a bitmap is first requested. Saving rebuilds the settings JSON from the fixed key
 * lists and, when asked, re-encodes the bitmaps. A static current saving directory and storage
 * pair, guarded by its own lock, is set by the directory-loading and reset methods and read by the
 * static getters. Lookups for ids with no stored info fall back to one shared default WidgetInfo.
 */
package com.sec.android.app.camera.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * Owns the id-to-WidgetInfo map, the shared fallback info and the list of all widget saving
 * directories; the current directory and storage are static so the static getters can read them
 * without an instance.
 */
public class WidgetInfoUpdater {
    /**
     * Mutable holder for one widget: int settings go through get/update(CameraSettings.Key),
     * string settings through get/update(String), and either pair logs and throws
     * IllegalArgumentException for a key it does not handle. Background bitmaps are either set
     * directly or decoded on demand from the raw bitmap JSON string given by setBitmapInfo.
     */
    public static class WidgetInfo {
        private int mCameraFacing = 0;

        private int mStartingMode = 0;

        private int mWaterMarkEnabled = 0;

        private int mStorage = 0;

        private int mChangeBackgroundImage = 0;

        private String mBackgroundDisplayedImageUri = "";
        private String mBackgroundRecentImageUri = "";
        private String mBackgroundSelectedImageUri = "";

        private String mSaveTo = "";

        private String mCameraTitle = "";
        private String mShape = "";

        /**
         * Starts at 1, so the custom-text part of the watermark is on for a new widget; it is read
         * and written under the WATERMARK_MODEL_NAME key.
         */
        private int mWaterMarkCustomTextEnabled = 1;
        private int mWaterMarkDateEnabled = 0;
        private int mWaterMarkDateFormat = 0;
        private int mWaterMarkTimeEnabled = 0;
        /**
         * Evaluated for each new instance, so the default time format is 1 when
         * Util.isHebrewLanguage() is true at that moment and 0 otherwise.
         */
        private int mWaterMarkTimeFormat = Util.isHebrewLanguage() ? 1 : 0;
        private int mWaterMarkFont = 3;
        private int mWaterMarkAlignment = 0;
        private String mWatermarkCustomText = "";
        private String mWatermarkCountDownSelectedTime = "";

        /**
         * Reachable through WATERMARK_INDICATOR in get/update, but that key is not in
         * WIDGET_SETTING_KEY_LIST, so the JSON load and save loops here never copy this value.
         */
        private int mWaterMarkIndicatorEnabled = 0;

        private int mWatermarkFrameStyle = 0;
        private int mWatermarkFrameColor = 0;

        /**
         * A null bitmap means "not set or not yet decoded"; the getters below treat null as a cue
         * to try the stored JSON.
         */
        private Bitmap mBackgroundDisplayedBitmap;
        private Bitmap mBackgroundRecentBitmap;
        private Bitmap mBackgroundSelectedBitmap;
        /**
         * Stays 0 unless setWidgetId or setBitmapInfo runs; with 0, loadBitmapFromJson returns
         * null without touching the JSON string.
         */
        private int mWidgetId = 0;
        private String mBitmapInfoString = "";
        /**
         * Parsed from mBitmapInfoString on the first bitmap request and then reused; entries are
         * removed from it as they are decoded.
         */
        private JsonObject mBitmapInfoJson;

        private int mWaterMarkType = 0;

        /**
         * Static helpers let the outer class set private state and bitmaps; each one forwards to
         * the matching instance member.
         */
        public static void setWidgetId(WidgetInfo info, int widgetId) {
            info.mWidgetId = widgetId;
        }

        public static void putDisplayedBitmap(WidgetInfo info, Bitmap bitmap) {
            info.saveDisplayedBitmap(bitmap);
        }

        public static void putRecentBitmap(WidgetInfo info, Bitmap bitmap) {
            info.saveRecentBitmap(bitmap);
        }

        public static void putSelectedBitmap(WidgetInfo info, Bitmap bitmap) {
            info.saveSelectedBitmap(bitmap);
        }

        public static void setBitmapInfo(int widgetId, WidgetInfo info, String bitmapInfoString) {
            info.setBitmapInfoString(widgetId, bitmapInfoString);
        }

        /**
         * Handles exactly the eight keys held in WIDGET_PREF_KEY_LIST, so the save loops can read
         * every listed preference without hitting the exception.
         */
        public String get(String key) {
            return switch (key) {
                case "widget_camera_title" -> mCameraTitle;
                case "widget_shape" -> mShape;
                case "widget_save_to" -> mSaveTo;
                case "widget_background_displayed_image_uri" -> this.mBackgroundDisplayedImageUri;
                case "widget_background_recent_image_uri" -> this.mBackgroundRecentImageUri;
                case "widget_background_selected_image_uri" -> this.mBackgroundSelectedImageUri;
                case "widget_watermark_custom_text" -> mWatermarkCustomText;
                case "widget_watermark_countdown_selected_day" -> mWatermarkCountDownSelectedTime;
                default -> {
                    Log.e(TAG, "get : invalid preferenceKey - " + key);
                    throw new IllegalArgumentException();
                }
            };
        }

        public String getBackgroundRecentImageUri() {
            return mBackgroundRecentImageUri;
        }

        public String getBackgroundSelectedImageUri() {
            return mBackgroundSelectedImageUri;
        }

        public int getCameraFacing() {
            return mCameraFacing;
        }

        public String getCameraTitle() {
            return mCameraTitle;
        }

        public int getChangeBackgroundImage() {
            return mChangeBackgroundImage;
        }

        /**
         * Returns the cached bitmap, or decodes "widget_background_displayed_image" from the
         * stored JSON and caches the result; if the key is missing or decoding fails the field
         * stays null.
         */
        public Bitmap getDisplayedBitmap() {
            if (mBackgroundDisplayedBitmap == null) {
                mBackgroundDisplayedBitmap = loadBitmapFromJson("widget_background_displayed_image");
            }
            return mBackgroundDisplayedBitmap;
        }

        public Bitmap getRecentBitmap() {
            if (mBackgroundRecentBitmap == null) {
                mBackgroundRecentBitmap = loadBitmapFromJson("widget_background_recent_image");
            }
            return mBackgroundRecentBitmap;
        }

        public String getSaveTo() {
            return mSaveTo;
        }

        /**
         * Reads the "widget_background_selected_cropped_image" entry, the same key that
         * saveWidgetInfo and getSmartSwitchBackupString write the selected bitmap under.
         */
        public Bitmap getSelectedBitmap() {
            if (mBackgroundSelectedBitmap == null) {
                mBackgroundSelectedBitmap = loadBitmapFromJson("widget_background_selected_cropped_image");
            }
            return mBackgroundSelectedBitmap;
        }

        public int getStartingMode() {
            return mStartingMode;
        }

        public int getStorage() {
            return mStorage;
        }

        public String getWatermarkCustomText() {
            return mWatermarkCustomText;
        }

        /**
         * Unlike the private one-argument overload, this also records the image's URI through
         * update, so the bitmap and its URI change together.
         */
        public void saveRecentBitmap(Bitmap bitmap, String backgroundRecentImageUri) {
            Log.v(TAG, "saveRecentBitmap : " + bitmap);
            mBackgroundRecentBitmap = bitmap;
            update("widget_background_recent_image_uri", backgroundRecentImageUri);
        }

        public void saveSelectedBitmap(Bitmap bitmap, String backgroundSelectedUri) {
            Log.v(TAG, "saveSelectedBitmap : " + bitmap);
            mBackgroundSelectedBitmap = bitmap;
            update("widget_background_selected_image_uri", backgroundSelectedUri);
        }

        /**
         * Only the first eight int and URI fields are listed; the string is used in the load and
         * save log lines.
         */
        @Override
        public String toString() {
            return "info : " +
                    ", CameraFacing : " + mCameraFacing +
                    ", StartingMode : " + mStartingMode +
                    ", WaterMarkEnabled : " + mWaterMarkEnabled +
                    ", Storage : " + mStorage +
                    ", ChangeBackgroundImage : " + mChangeBackgroundImage +
                    ", BackgroundSelectedImageUri : " + mBackgroundSelectedImageUri +
                    ", BackgroundRecentImageUri : " + mBackgroundRecentImageUri +
                    ", BackgroundDisplayedImageUri : " + mBackgroundDisplayedImageUri;
        }

        /**
         * Accepts the 15 keys of WIDGET_SETTING_KEY_LIST plus WATERMARK_INDICATOR; the value is
         * stored unchecked, so any range rules belong to the callers.
         */
        public void update(CameraSettings.Key key, int value) {
            Log.v(TAG, "update : key=" + key + ", value=" + value);
            switch (key) {
                case WIDGET_CAMERA_FACING:
                    mCameraFacing = value;
                    break;
                case WIDGET_STARTING_MODE:
                    mStartingMode = value;
                    break;
                case WIDGET_STORAGE:
                    mStorage = value;
                    break;
                case WIDGET_CHANGE_BACKGROUND_IMAGE:
                    mChangeBackgroundImage = value;
                    break;
                case WATERMARK:
                    mWaterMarkEnabled = value;
                    break;
                case WATERMARK_MODEL_NAME:
                    mWaterMarkCustomTextEnabled = value;
                    break;
                case WATERMARK_DATE:
                    mWaterMarkDateEnabled = value;
                    break;
                case WATERMARK_DATE_FORMAT:
                    mWaterMarkDateFormat = value;
                    break;
                case WATERMARK_TIME:
                    mWaterMarkTimeEnabled = value;
                    break;
                case WATERMARK_TIME_FORMAT:
                    mWaterMarkTimeFormat = value;
                    break;
                case WATERMARK_FONT:
                    mWaterMarkFont = value;
                    break;
                case WATERMARK_ALIGNMENT:
                    mWaterMarkAlignment = value;
                    break;
                case WATERMARK_INDICATOR:
                    mWaterMarkIndicatorEnabled = value;
                    break;
                case WATERMARK_TYPE:
                    mWaterMarkType = value;
                    break;
                case WATERMARK_FRAME_STYLE:
                    mWatermarkFrameStyle = value;
                    break;
                case WATERMARK_FRAME_COLOR:
                    mWatermarkFrameColor = value;
                    break;
                default:
                    Log.e(TAG, "get : invalid key - " + key);
                    throw new IllegalArgumentException();
            }
        }

        /**
         * Private overloads replace only the bitmap field and leave the stored URIs as they are;
         * the outer class reaches them through the static put methods.
         */
        private void saveRecentBitmap(Bitmap bitmap) {
            Log.v(TAG, "saveRecentBitmap : " + bitmap);
            mBackgroundRecentBitmap = bitmap;
        }

        private void saveSelectedBitmap(Bitmap bitmap) {
            Log.v(TAG, "saveSelectedBitmap : " + bitmap);
            mBackgroundSelectedBitmap = bitmap;
        }

        // Bitmaps are decoded lazily from the stored JSON; each entry is dropped once decoded.
        private Bitmap loadBitmapFromJson(String recentBackgroundImage) {
            // Without an id or bitmap JSON there is nothing to decode, so null is returned and the
            // caller's field stays null.
            if (mWidgetId == 0 || mBitmapInfoString.isEmpty()) {
                return null;
            } else if (mBitmapInfoJson == null) {
                long startTime = System.currentTimeMillis();
                mBitmapInfoJson = getGsonBuilder().create().fromJson(mBitmapInfoString, JsonObject.class);
                Log.v(TAG, "loadBitmapFromJson : Initialize JsonObject [" + (System.currentTimeMillis() - startTime) + "]");
            }

            long startTime = System.currentTimeMillis();
            // getAsJsonPrimitive yields null when the key is absent, which ends in a null return
            // below.
            JsonPrimitive bitmapInfo = mBitmapInfoJson.getAsJsonPrimitive(recentBackgroundImage);
            if (bitmapInfo != null) {
                Bitmap bitmap = decodeBase64Bitmap(bitmapInfo.getAsString());
                // The entry is removed even when decoding gave null, so the big base64 string is
                // not kept twice and a later call finds no key and returns null without decoding
                // again.
                mBitmapInfoJson.remove(recentBackgroundImage);
                Log.v(TAG, "loadBitmapFromJson : key=" + recentBackgroundImage + " [" + (System.currentTimeMillis() - startTime) + "]");
                return bitmap;
            }
            return null;
        }

        private void saveDisplayedBitmap(Bitmap bitmap) {
            Log.v(TAG, "saveDisplayedBitmap : " + bitmap);
            mBackgroundDisplayedBitmap = bitmap;
        }

        /**
         * Only stores the id and raw string; nothing is parsed until a bitmap getter runs.
         */
        private void setBitmapInfoString(int widgetId, String bitmapInfoString) {
            mWidgetId = widgetId;
            mBitmapInfoString = bitmapInfoString;
        }

        /**
         * Mirror of update(CameraSettings.Key, int): the same 16 keys are readable, and any other
         * key logs and throws.
         */
        public int get(CameraSettings.Key key) {
            return switch (key) {
                case WIDGET_CAMERA_FACING -> mCameraFacing;
                case WIDGET_STARTING_MODE -> mStartingMode;
                case WIDGET_STORAGE -> mStorage;
                case WIDGET_CHANGE_BACKGROUND_IMAGE -> mChangeBackgroundImage;
                case WATERMARK -> mWaterMarkEnabled;
                case WATERMARK_MODEL_NAME -> mWaterMarkCustomTextEnabled;
                case WATERMARK_DATE -> mWaterMarkDateEnabled;
                case WATERMARK_DATE_FORMAT -> mWaterMarkDateFormat;
                case WATERMARK_TIME -> mWaterMarkTimeEnabled;
                case WATERMARK_TIME_FORMAT -> mWaterMarkTimeFormat;
                case WATERMARK_FONT -> mWaterMarkFont;
                case WATERMARK_ALIGNMENT -> mWaterMarkAlignment;
                case WATERMARK_INDICATOR -> mWaterMarkIndicatorEnabled;
                case WATERMARK_TYPE -> mWaterMarkType;
                case WATERMARK_FRAME_STYLE -> mWatermarkFrameStyle;
                case WATERMARK_FRAME_COLOR -> mWatermarkFrameColor;
                default -> {
                    Log.e(TAG, "get : invalid key - " + key);
                    throw new IllegalArgumentException();
                }
            };
        }

        /**
         * Stores the value as given for the eight preference keys, so an empty string is kept as
         * empty rather than replaced by a default.
         */
        public void update(String preferenceKey, String value) {
            Log.v(TAG, "update : preferenceKey=" + preferenceKey + ", value=" + value);
            switch (preferenceKey) {
                case "widget_camera_title" -> mCameraTitle = value;
                case "widget_shape" -> mShape = value;
                case "widget_save_to" -> mSaveTo = value;
                case "widget_background_displayed_image_uri" -> mBackgroundDisplayedImageUri = value;
                case "widget_background_recent_image_uri" -> mBackgroundRecentImageUri = value;
                case "widget_background_selected_image_uri" -> mBackgroundSelectedImageUri = value;
                case "widget_watermark_custom_text" -> mWatermarkCustomText = value;
                case "widget_watermark_countdown_selected_day" -> mWatermarkCountDownSelectedTime = value;
                default -> {
                    Log.e(TAG, "update : invalid preferenceKey - " + preferenceKey);
                    throw new IllegalArgumentException();
                }
            }
        }
    }
    /**
     * Shared by every JSON read and write here; each caller calls create() for a Gson. Transient
     * fields are skipped, output is pretty-printed, and nulls are written rather than dropped.
     */
    private static final GsonBuilder mGsonBuilder = new GsonBuilder()
            .excludeFieldsWithModifiers(Modifier.TRANSIENT)
            .setPrettyPrinting()
            .serializeNulls();

    private static final String TAG = "WidgetInfoUpdater";
    /**
     * Created lazily by getInstance under mInstanceLock; the context passed on that first call is
     * the one used to load preferences.
     */
    private static WidgetInfoUpdater mInstance;
    private static final Object mInstanceLock = new Object();
    /**
     * Upper bound, in pixels, on the square side of the masked welcome-page image.
     */
    private static final int IRREGULAR_WELCOME_PAGE_MAX_SIZE = 1024;
    /**
     * Static initializers run in textual order, so these lists exist before any instance is built.
     * The order of this list is the order of properties in the saved settings JSON, each named by
     * key.getPreferenceKey().
     */
    public static final List<CameraSettings.Key> WIDGET_SETTING_KEY_LIST = initializeWidgetSettingKeyList();
    public static final List<String> WIDGET_PREF_KEY_LIST = initializeWidgetPreferenceKeyList();
    /**
     * Pairs WATERMARK_INDICATOR with WATERMARK; the map is built once and exposed as a public
     * mutable EnumMap.
     */
    public static final EnumMap<CameraSettings.Key, CameraSettings.Key> WIDGET_INDICATOR_SETTING_KEY_LIST = initializeWidgetIndicatorSettingKeyList();
    private static final Object mLoadWidgetDirectoryLock = new Object();

    /**
     * Empty string means no widget directory has been chosen; paired with mCurrentWidgetStorage
     * below and changed only under mLoadWidgetDirectoryLock.
     */
    private static String mCurrentWidgetSavingDirectory = "";
    /**
     * Integer.MIN_VALUE means "no storage known"; getWidgetDirectoryWithStorageInfo then returns
     * the directory unchanged instead of a default.
     */
    private static int mCurrentWidgetStorage = Integer.MIN_VALUE;

    /**
     * Keyed by widget id; not final so the constructor that takes a map can substitute its own
     * instance.
     */
    private HashMap<Integer, WidgetInfo> mWidgetInfoMap = new HashMap<>();
    /**
     * Returned for any id missing from the map and never stored in it, so changes made to it, such
     * as the shop-demo ones, show through every such lookup.
     */
    private final WidgetInfo mTempWidgetInfo = new WidgetInfo();
    private Bitmap mIrregularWelcomePageBitmap;
    /**
     * Cleared on each loadWidgetImageSavingDirectory call and refilled only for id 0;
     * getAllWidgetDirectoryList hands out this list itself.
     */
    private final List<String> mAllWidgetSavingDirectoryList = new ArrayList<>();

    /**
     * These are the same eight keys that WidgetInfo.get/update(String) handle; the load and save
     * loops walk them in this order.
     */
    private static List<String> initializeWidgetPreferenceKeyList() {
        List<String> widgetPreferenceKeyList = new ArrayList<>();
        widgetPreferenceKeyList.add("widget_camera_title");
        widgetPreferenceKeyList.add("widget_shape");
        widgetPreferenceKeyList.add("widget_save_to");
        widgetPreferenceKeyList.add("widget_background_displayed_image_uri");
        widgetPreferenceKeyList.add("widget_background_selected_image_uri");
        widgetPreferenceKeyList.add("widget_background_recent_image_uri");
        widgetPreferenceKeyList.add("widget_watermark_custom_text");
        widgetPreferenceKeyList.add("widget_watermark_countdown_selected_day");

        return widgetPreferenceKeyList;
    }

    private static List<CameraSettings.Key> initializeWidgetSettingKeyList() {
        List<CameraSettings.Key> widgetSettingKeyList = new ArrayList<>();
        widgetSettingKeyList.add(CameraSettings.Key.WIDGET_CAMERA_FACING);
        widgetSettingKeyList.add(CameraSettings.Key.WIDGET_STARTING_MODE);
        widgetSettingKeyList.add(CameraSettings.Key.WIDGET_STORAGE);
        widgetSettingKeyList.add(CameraSettings.Key.WIDGET_CHANGE_BACKGROUND_IMAGE);
        widgetSettingKeyList.add(CameraSettings.Key.WATERMARK);
        widgetSettingKeyList.add(CameraSettings.Key.WATERMARK_MODEL_NAME);
        widgetSettingKeyList.add(CameraSettings.Key.WATERMARK_DATE);
        widgetSettingKeyList.add(CameraSettings.Key.WATERMARK_DATE_FORMAT);
        widgetSettingKeyList.add(CameraSettings.Key.WATERMARK_TIME);
        widgetSettingKeyList.add(CameraSettings.Key.WATERMARK_TIME_FORMAT);
        widgetSettingKeyList.add(CameraSettings.Key.WATERMARK_FONT);
        widgetSettingKeyList.add(CameraSettings.Key.WATERMARK_ALIGNMENT);
        widgetSettingKeyList.add(CameraSettings.Key.WATERMARK_TYPE);
        widgetSettingKeyList.add(CameraSettings.Key.WATERMARK_FRAME_STYLE);
        widgetSettingKeyList.add(CameraSettings.Key.WATERMARK_FRAME_COLOR);

        return widgetSettingKeyList;
    }

    private static EnumMap<CameraSettings.Key, CameraSettings.Key> initializeWidgetIndicatorSettingKeyList() {
        EnumMap<CameraSettings.Key, CameraSettings.Key> widgetIndicatorSettingKeyList = new EnumMap<>(CameraSettings.Key.class);
        widgetIndicatorSettingKeyList.put(CameraSettings.Key.WATERMARK_INDICATOR, CameraSettings.Key.WATERMARK);

        return widgetIndicatorSettingKeyList;
    }

    /**
     * Loading happens in the constructor, so the first getInstance call pays for reading and
     * parsing every stored widget.
     */
    private WidgetInfoUpdater(Context context) {
        loadWidgetInfo(context);
    }

    /**
     * Static entry points into private instance methods; note that the parameter order differs
     * from the internal methods they forward to.
     */
    public static void invokeSaveRecentImage(int counter, Context context, Bitmap bitmap, WidgetInfo widgetInfo, WidgetInfoUpdater widgetInfoUpdater, String uri) {
        widgetInfoUpdater.saveRecentImageInternal(bitmap, uri, counter, context, widgetInfo);
    }

    public static void applyIntSettingFromJson(WidgetInfo widgetInfo, CameraSettings.Key key, JsonPrimitive jsonPrimitive) {
        setIntSettingFromJsonValue(widgetInfo, key, jsonPrimitive);
    }

    public static void addSavingDirectoryFromInfo(WidgetInfoUpdater widgetInfoUpdater, WidgetInfo widgetInfo) {
        widgetInfoUpdater.addSavingDirectory(widgetInfo);
    }

    private void clearDirectoryInfo() {
        setCurrentWidgetSavingDirectory("", Integer.MIN_VALUE);
    }

    public static void invokeSaveDisplayedImage(int counter, Context context, Bitmap bitmap, WidgetInfo widgetInfo, WidgetInfoUpdater widgetInfoUpdater, String uri) {
        widgetInfoUpdater.saveDisplayedImageInternal(uri, bitmap, counter, context, widgetInfo);
    }

    /**
     * Null input returns null; otherwise the text is base64-decoded and handed to BitmapFactory.
     * Any exception, such as malformed base64, also yields null, and BitmapFactory itself returns
     * null for bytes it cannot decode.
     */
    private static Bitmap decodeString(String encodedString) {
        if (encodedString == null) {
            return null;
        }

        try {
            byte[] decodedBytes = Base64.decode(encodedString, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    public static void applySelectedBitmapFromJson(WidgetInfo widgetInfo, JsonPrimitive jsonPrimitive) {
        setSelectedBitmapFromJson(widgetInfo, jsonPrimitive);
    }

    /**
     * Compresses to JPEG at quality 100, so transparency is lost and every save re-encodes the
     * image; Base64.DEFAULT inserts line breaks, which decodeString accepts on the way back.
     */
    private static String encodeToString(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
    }

    public static void applyPreferenceFromJson(WidgetInfo widgetInfo, String key, JsonPrimitive jsonPrimitive) {
        setPreferenceFromJson(widgetInfo, key, jsonPrimitive);
    }

    /**
     * Reads the directory and storage under one lock so they form a consistent pair; an empty
     * directory with a known storage becomes that storage's default directory.
     */
    public static String getCurrentWidgetImageSavingDirectory() {
        String widgetDirectoryWithStorageInfo;
        synchronized (mLoadWidgetDirectoryLock) {
            widgetDirectoryWithStorageInfo = getWidgetDirectoryWithStorageInfo(mCurrentWidgetSavingDirectory, mCurrentWidgetStorage);
        }
        return widgetDirectoryWithStorageInfo;
    }

    /**
     * For id 0 the storage argument picks the default directory. For other ids the widget's own
     * saveTo is used, and if that is empty, the default directory for the widget's stored storage,
     * not the argument; for example, widget 5 with empty saveTo and storage 1 gives
     * ImageUtils.getDefaultImageSavingDir(1).
     */
    private String getDefaultSavingDirectory(int widgetId, int storage) {
        String saveTo;
        if (widgetId == 0) {
            saveTo = ImageUtils.getDefaultImageSavingDir(storage);
        } else {
            WidgetInfo widgetInfo = mWidgetInfoMap.get(widgetId);
            if (widgetInfo != null) {
                saveTo = widgetInfo.getSaveTo();
            } else {
                saveTo = "";
            }
            if (TextUtils.isEmpty(saveTo)) {
                saveTo = ImageUtils.getDefaultImageSavingDir(getInfo(CameraSettings.Key.WIDGET_STORAGE, widgetId));
            }
        }

        return saveTo;
    }

    /**
     * Guarded by both the class monitor and mInstanceLock; later calls return the existing
     * instance and ignore their context.
     */
    public static synchronized WidgetInfoUpdater getInstance(Context context) {
        synchronized (mInstanceLock) {
            if (mInstance == null) {
                mInstance = new WidgetInfoUpdater(context);
            }
            return mInstance;
        }
    }

    /**
     * Every widget key (the id list, settings and bitmap JSON) lives in this one private
     * preferences file.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(
                "widget_preferences_name", Context.MODE_PRIVATE);
    }

    private List<String> getSavedWidgetIdStringList(Context context) {
        long time = System.currentTimeMillis();
        // Splitting "3,7" gives ["3","7"]; splitting an empty stored value gives one empty string,
        // which callers must skip. Arrays.asList makes the list fixed-size.
        List<String> list = Arrays.asList(SharedPreferencesHelper.loadPreferences(getPreferences(context), "widget_ids", "").split(","));
        Log.v(TAG, "getSavedWidgetIdStringList [" + (System.currentTimeMillis() - time) + "]");
        return list;
    }

    /**
     * Examples: ("", 1) gives the default directory for storage 1; ("", Integer.MIN_VALUE) gives
     * ""; a non-empty directory is returned as is for any storage.
     */
    public static String getWidgetDirectoryWithStorageInfo(String widgetImageSavingDir, int widgetStorage) {
        if (TextUtils.isEmpty(widgetImageSavingDir) && widgetStorage != Integer.MIN_VALUE) {
            return ImageUtils.getDefaultImageSavingDir(widgetStorage);
        }
        return widgetImageSavingDir;
    }

    public static void applyWidgetStringFromJson(WidgetInfo widgetInfo, String key, JsonPrimitive jsonPrimitive) {
        setWidgetStringFromJson(widgetInfo, key, jsonPrimitive);
    }

    public static void applyRecentBitmapFromJson(WidgetInfo widgetInfo, JsonPrimitive jsonPrimitive) {
        setRecentBitmapFromJson(widgetInfo, jsonPrimitive);
    }

    /**
     * Built once and cached. The side is the shorter edge of the sample image capped at 1024, so a
     * 1200x900 sample gives 900, and the irregular mask drawable is rendered at 900x900 before
     * masking.
     */
    private void initializeIrregularWelcomePageBitmap(Context context) {
        if (mIrregularWelcomePageBitmap == null) {
            long time = System.currentTimeMillis();
            Bitmap welcomePageBitmap = ImageUtils.getBitmapFromDrawable(context, AppResources.drawable.widget_sample_image_medium);
            int size = Math.min(Math.min(welcomePageBitmap.getWidth(), welcomePageBitmap.getHeight()), IRREGULAR_WELCOME_PAGE_MAX_SIZE);
            mIrregularWelcomePageBitmap = ImageUtils.getMaskedBitmap(welcomePageBitmap,
                    ImageUtils.getBitmapFromDrawable(context, AppResources.drawable.widget_irregular_shape_1, size, size));
            Log.v(TAG, "initializeIrregularWelcomePageBitmap : [" + (System.currentTimeMillis() - time) + "]");
        }
    }

    /**
     * getAsInt also parses a numeric string, so "2" and 2 load the same; the value then goes
     * through WidgetInfo.update, which rejects keys it does not handle.
     */
    private static void setIntSettingFromField(WidgetInfo widgetInfo, CameraSettings.Key key, JsonPrimitive jsonPrimitive) {
        int value = jsonPrimitive.getAsInt();
        widgetInfo.update(key, value);
    }

    /**
     * Reads the primitive as text and stores it through WidgetInfo.update(String, String).
     */
    private static void setWidgetStringFromJson(WidgetInfo widgetInfo, String key, JsonPrimitive jsonPrimitive) {
        String value = jsonPrimitive.getAsString();
        widgetInfo.update(key, value);
    }

    /**
     * Decodes eagerly; a failed decode stores null as the recent bitmap.
     */
    private static void setRecentBitmapFromJson(WidgetInfo widgetInfo, JsonPrimitive jsonPrimitive) {
        Bitmap recentBitmap = decodeString(jsonPrimitive.getAsString());
        WidgetInfo.putRecentBitmap(widgetInfo, recentBitmap);
    }

    private static void setSelectedBitmapFromJson(WidgetInfo widgetInfo, JsonPrimitive jsonPrimitive) {
        Bitmap selectedBitmap = decodeString(jsonPrimitive.getAsString());
        WidgetInfo.putSelectedBitmap(widgetInfo, selectedBitmap);
    }

    /**
     * Same conversion as setIntSettingFromField; this variant is the one the preference loader
     * uses.
     */
    private static void setIntSettingFromJsonValue(WidgetInfo widgetInfo, CameraSettings.Key key, JsonPrimitive jsonPrimitive) {
        int intValue = jsonPrimitive.getAsInt();
        widgetInfo.update(key, intValue);
    }

    private static void setPreferenceFromJson(WidgetInfo widgetInfo, String key, JsonPrimitive jsonPrimitive) {
        String value = jsonPrimitive.getAsString();
        widgetInfo.update(key, value);
    }

    /**
     * An empty saveTo counts as available because the default directory is used then.
     * Files.notExists returns false when existence cannot be determined, so an undeterminable path
     * also counts as available.
     */
    private boolean isWidgetSavingDirectoryAvailable(WidgetInfo widgetInfo) {
        if (TextUtils.isEmpty(widgetInfo.getSaveTo())) {
            return true;
        }
        return !Files.notExists(Path.of(getWidgetDirectoryWithStorageInfo(widgetInfo.getSaveTo(), widgetInfo.getStorage())));
    }

    /**
     * Only storage 1 is checked: external volumes are refreshed first so the mount state is
     * current. Every other storage value is treated as available.
     */
    private boolean isWidgetStorageAvailable(Context context, int storage) {
        boolean available = true;
        if (storage == 1) {
            StorageProvider.updateExternalVolumes(context);
            available = StorageProvider.isMounted(1);
        }

        return available;
    }

    public static void applyIntSettingFromField(WidgetInfo widgetInfo, CameraSettings.Key key, JsonPrimitive jsonPrimitive) {
        setIntSettingFromField(widgetInfo, key, jsonPrimitive);
    }

    public static GsonBuilder getGsonBuilder() {
        return mGsonBuilder;
    }

    public static Bitmap decodeBase64Bitmap(String bitmapAsString) {
        return decodeString(bitmapAsString);
    }

    /**
     * Skips empty directories and duplicates, so each distinct saving directory appears once in
     * the list.
     */
    private void addSavingDirectory(WidgetInfo widgetInfo) {
        String saveTo = widgetInfo.getSaveTo();
        if (!TextUtils.isEmpty(saveTo) && !mAllWidgetSavingDirectoryList.contains(saveTo)) {
            mAllWidgetSavingDirectoryList.add(saveTo);
        }
    }

    /**
     * The map entry is refreshed before saveWidgetInfo because that method reads the info from the
     * map by id; true makes it write the bitmap JSON as well.
     */
    private void saveDisplayedImageInternal(String displayedImageUri, Bitmap displayedImageBitmap, int counter, Context context, WidgetInfo widgetInfo) {
        widgetInfo.update("widget_background_displayed_image_uri", displayedImageUri);
        WidgetInfo.putDisplayedBitmap(widgetInfo, displayedImageBitmap);
        mWidgetInfoMap.put(counter, widgetInfo);
        saveWidgetInfo(context, counter, true);
    }

    /**
     * Same sequence as the displayed-image save, but for the recent background and its URI.
     */
    private void saveRecentImageInternal(Bitmap recentBitmap, String recentImageUri, int counter, Context context, WidgetInfo widgetInfo) {
        WidgetInfo.putRecentBitmap(widgetInfo, recentBitmap);
        widgetInfo.update("widget_background_recent_image_uri", recentImageUri);
        mWidgetInfoMap.put(counter, widgetInfo);
        saveWidgetInfo(context, counter, true);
    }

    /**
     * Collects every known widget's saving directory for the normal camera, then clears the
     * current directory pair so no single widget directory stays selected.
     */
    private void loadAllWidgetSavingDirectoryForNormalCamera() {
        StringBuilder widgetInfoLog = new StringBuilder("loadAllWidgetSavingDirectoryForNormalCamera : ");
        getWidgetIdList().forEach(key -> {
            widgetInfoLog.append("[").append(key).append("]");
            Optional.ofNullable(mWidgetInfoMap.get(key))
                    .ifPresent(value -> addSavingDirectory(value));
        });
        if (getWidgetIdList().isEmpty()) {
            widgetInfoLog.append("empty");
        }
        Log.i(TAG, widgetInfoLog.toString());
        clearDirectoryInfo();
    }

    /**
     * Removes only the one key made of prefix and id; apply() writes asynchronously.
     */
    private void removeAllKeys(Context context, int key, String prefix) {
        SharedPreferences.Editor editor = getPreferences(context).edit();

        editor.remove(prefix + key);
        editor.apply();
    }

    /**
     * Appends the id unless it is already listed: "3,7" plus 9 becomes "3,7,9", "3,7" plus 7
     * writes nothing, and an empty list plus 9 becomes "9".
     */
    private void updateWidgetIdList(Context context, int widgetIdToSave) {
        String savedWidgetIdList = SharedPreferencesHelper.loadPreferences(getPreferences(context),
                "widget_ids", "");
        String newWidgetIdList = String.valueOf(widgetIdToSave);
        if (!TextUtils.isEmpty(savedWidgetIdList)) {
            if (getSavedWidgetIdStringList(context).contains(String.valueOf(widgetIdToSave))) {
                Log.w(TAG, "updateWidgetIdList : The widget id is already saved in list ,  widgetIdToSave=" +
                        widgetIdToSave + ",savedWidgetIdList=" + savedWidgetIdList);
                return;
            }
            newWidgetIdList = savedWidgetIdList + "," + newWidgetIdList;
        }
        SharedPreferencesHelper.savePreferences(getPreferences(context), "widget_ids", newWidgetIdList);
        Log.i(TAG, "updateWidgetIdList : newWidgetIdList=" + newWidgetIdList);
    }

    /**
     * Creates and registers an empty WidgetInfo when the id has none, so a new widget's settings
     * can be filled key by key.
     */
    private void updateWidgetInfo(CameraSettings.Key key, int value, int widgetId) {
        WidgetInfo widgetInfo = mWidgetInfoMap.get(widgetId);
        if (widgetInfo == null) {
            widgetInfo = new WidgetInfo();
            mWidgetInfoMap.put(widgetId, widgetInfo);
        }
        widgetInfo.update(key, value);
    }

    /**
     * Empties only the in-memory map; the stored preferences are left as they are.
     */
    public void clear() {
        mWidgetInfoMap.clear();
    }

    public List<String> getAllWidgetDirectoryList() {
        return mAllWidgetSavingDirectoryList;
    }

    public int getCameraFacing(int widgetId) {
        return getWidgetInfo(widgetId).getCameraFacing();
    }

    public String getCameraTitle(int widgetId) {
        return getWidgetInfo(widgetId).getCameraTitle();
    }

    /**
     * The widget id comes from the camera's WIDGET_CAMERA_ID setting; an id without stored info
     * reads the fallback's storage.
     */
    public int getCurrentWidgetStorage(CameraContext cameraContext) {
        int widgetId = cameraContext.getCameraSettings().get(CameraSettings.Key.WIDGET_CAMERA_ID);
        int currentWidgetStorage = getWidgetInfo(widgetId).getStorage();

        return currentWidgetStorage;
    }

    public int getInfo(CameraSettings.Key key, int widgetId) {
        return getWidgetInfo(widgetId).get(key);
    }

    public Bitmap getIrregularWelcomePageBitmap(Context context) {
        initializeIrregularWelcomePageBitmap(context);
        return mIrregularWelcomePageBitmap;
    }

    /**
     * Builds the same settings JSON as saveWidgetInfo plus only the selected cropped bitmap. The
     * id must be in the map, because the info is used without a null check; the bitmap getter may
     * first decode it from stored JSON.
     */
    public String getSmartSwitchBackupString(int counter) {
        Log.i(TAG, "getSmartSwitchBackupString : id=" + counter);

        WidgetInfo info = mWidgetInfoMap.get(counter);
        JsonObject infoJsonObject = new JsonObject();
        for (CameraSettings.Key key : WIDGET_SETTING_KEY_LIST) {
            int value = info.get(key);
            infoJsonObject.addProperty(key.getPreferenceKey(), value);
        }
        for (String preference : WIDGET_PREF_KEY_LIST) {
            String value = info.get(preference);
            infoJsonObject.addProperty(preference, value);
        }

        Bitmap selectedBitmap = info.getSelectedBitmap();
        if (selectedBitmap != null) {
            String selectedBitmapString = encodeToString(selectedBitmap);
            infoJsonObject.addProperty("widget_background_selected_cropped_image", selectedBitmapString);
        }

        GsonBuilder builder = getGsonBuilder();
        String widgetInfoToString = builder.create().toJson(infoJsonObject);

        return widgetInfoToString;
    }

    public int getStartingMode(int widgetId) {
        return getWidgetInfo(widgetId).getStartingMode();
    }

    public String getWatermarkCustomText(int widgetId) {
        return getWidgetInfo(widgetId).getWatermarkCustomText();
    }

    /**
     * Returns a fixed-size snapshot of the map's keys in HashMap order, so later map changes do
     * not affect it.
     */
    public List<Integer> getWidgetIdList() {
        return Arrays.asList(mWidgetInfoMap.keySet().toArray(new Integer[0]));
    }

    public String getWidgetImageSavingDirectory(int widgetId) {
        return getWidgetInfo(widgetId).getSaveTo();
    }

    /**
     * Never returns null: unknown ids get the shared fallback, so callers writing to the result
     * may be changing the defaults for all unknown ids.
     */
    public WidgetInfo getWidgetInfo(int widgetId) {
        WidgetInfo widgetInfo = mWidgetInfoMap.get(widgetId);
        if (widgetInfo == null) {
            widgetInfo = mTempWidgetInfo;
        }

        return widgetInfo;
    }

    /**
     * Unlike getWidgetInfo, an unknown id gives 0 here rather than the fallback's storage value.
     */
    public int getWidgetStorageInfo(int widgetId) {
        WidgetInfo updateWidgetInfo = mWidgetInfoMap.get(widgetId);
        int widgetStorage = (updateWidgetInfo == null) ? 0 : updateWidgetInfo.getStorage();
        return widgetStorage;
    }

    public boolean isWidgetIdListContains(int widgetId) {
        return getWidgetIdList().contains(widgetId);
    }

    /**
     * True when some stored widget uses the given storage, saves to the default location (empty
     * saveTo, or one equal to the default computed for counter) and has background change at 0.
     * For example, storage 0 and a widget with storage 0, empty saveTo and background change 0
     * gives true.
     */
    public boolean isWidgetListContainDefaultSavingDirectory(int storage, int counter) {
        boolean result = false;
        String defaultSavingDirectory = getDefaultSavingDirectory(counter, storage);
        for (WidgetInfo widgetInfo : mWidgetInfoMap.values()) {
            String widgetSaveToInfo = widgetInfo.get("widget_save_to");
            if (storage == widgetInfo.getStorage()
                    && (TextUtils.isEmpty(widgetSaveToInfo) || Objects.equals(defaultSavingDirectory, widgetSaveToInfo))
                    && widgetInfo.get(CameraSettings.Key.WIDGET_CHANGE_BACKGROUND_IMAGE) == 0) {
                result = true;
                break;
            }
        }

        return result;
    }

    // Returns 0 on success, 1 if no info exists for the id, 2 if the saving directory is missing,
    // 3 if the widget's storage is not available.
    public int loadWidgetImageSavingDirectory(Context context, int widgetId) {
        Log.i(TAG, "loadWidgetImageSavingDirectory");

        // Cleared up front, so after any non-zero id the list stays empty.
        mAllWidgetSavingDirectoryList.clear();
        if (widgetId == 0) {
            loadAllWidgetSavingDirectoryForNormalCamera();
            return 0;
        }

        WidgetInfo widgetInfo = mWidgetInfoMap.get(widgetId);
        if (widgetInfo == null) {
            clearDirectoryInfo();
            return 1;
        }

        if (!isWidgetStorageAvailable(context, widgetInfo.getStorage())) {
            // Only storage 1 can fail the availability check, so this records storage 0 with an
            // empty directory, which the no-argument static getter turns into storage 0's default
            // directory.
            setCurrentWidgetSavingDirectory("", widgetInfo.getStorage() == 0 ? 1 : 0);
            return 3;
        }

        if (!isWidgetSavingDirectoryAvailable(widgetInfo)) {
            // An empty directory with the widget's storage makes the static getters fall back to
            // that storage's default directory.
            setCurrentWidgetSavingDirectory("", widgetInfo.getStorage());
            return 2;
        }

        setCurrentWidgetSavingDirectory(widgetInfo.getSaveTo(), widgetInfo.getStorage());
        return 0;
    }

    /**
     * An empty string returns the shared fallback without storing anything. Otherwise a new info
     * replaces any map entry for the id, and its bitmaps are decoded at once here, unlike the
     * preference loader, which defers decoding.
     */
    public WidgetInfo loadWidgetInfo(int counter, String widgetInfoString) {
        if (TextUtils.isEmpty(widgetInfoString)) {
            return mTempWidgetInfo;
        }

        WidgetInfo widgetInfo = new WidgetInfo();
        JsonObject infoJsonObject = getGsonBuilder().create().fromJson(widgetInfoString, JsonObject.class);
        for (CameraSettings.Key key : WIDGET_SETTING_KEY_LIST) {
            Optional.ofNullable(infoJsonObject.getAsJsonPrimitive(key.getPreferenceKey()))
                    .ifPresent(value -> setIntSettingFromField(widgetInfo, key, value));
        }
        for (String preferenceKey : WIDGET_PREF_KEY_LIST) {
            Optional.ofNullable(infoJsonObject.getAsJsonPrimitive(preferenceKey))
                    .ifPresent(value -> setWidgetStringFromJson(widgetInfo, preferenceKey, value));
        }
        Optional.ofNullable(infoJsonObject.getAsJsonPrimitive("widget_background_recent_image"))
                .ifPresent(value -> setRecentBitmapFromJson(widgetInfo, value));
        Optional.ofNullable(infoJsonObject.getAsJsonPrimitive("widget_background_selected_cropped_image"))
                .ifPresent(value -> setSelectedBitmapFromJson(widgetInfo, value));

        mWidgetInfoMap.put(counter, widgetInfo);

        Log.i(TAG, "loadWidgetInfo " + counter + " , " + widgetInfo);
        return widgetInfo;
    }

    /**
     * Copies every listed setting from the stored widget, or from the fallback defaults when the
     * id is unknown. Bitmaps are copied only for a stored id, so for an unknown id the target
     * keeps its own bitmaps.
     */
    public void loadWidgetSettings(WidgetInfo widgetInfo, int widgetStartKey) {
        WidgetInfo tempWidgetInfo = getWidgetInfo(widgetStartKey);
        for (CameraSettings.Key key : WIDGET_SETTING_KEY_LIST) {
            widgetInfo.update(key, tempWidgetInfo.get(key));
        }
        for (String preferenceKey : WIDGET_PREF_KEY_LIST) {
            widgetInfo.update(preferenceKey, tempWidgetInfo.get(preferenceKey));
        }
        if (this.mWidgetInfoMap.containsKey(widgetStartKey)) {
            WidgetInfo.putRecentBitmap(widgetInfo, tempWidgetInfo.getRecentBitmap());
            WidgetInfo.putSelectedBitmap(widgetInfo, tempWidgetInfo.getSelectedBitmap());
        }
    }

    /**
     * For each id, drops the first matching entry from the stored list, the map entry, and both
     * its settings and bitmap keys; "3,7,9" minus 7 is rewritten as "3,9", and removing every id
     * stores an empty string.
     */
    public void removeWidgetIds(Context context, int[] ids) {
        Log.i(TAG, "removeWidgetIds ids : " + Arrays.toString(ids));
        String idsList = SharedPreferencesHelper.loadPreferences(getPreferences(context), "widget_ids", "");
        String[] widgetIdArray = idsList.split(",");
        ArrayList<String> widgetIds = new ArrayList<>(Arrays.asList(widgetIdArray));
        for (int id : ids) {
            widgetIds.remove(String.valueOf(id));
            mWidgetInfoMap.remove(id);

            removeAllKeys(context, id, "widget_info_");
            removeAllKeys(context, id, "widget_bitmap_info_");
        }
        StringBuilder newWidgetIds = new StringBuilder();
        if (!widgetIds.isEmpty()) {
            newWidgetIds = new StringBuilder(widgetIds.get(0));
            for (int i = 1; i < widgetIds.size(); i++) {
                newWidgetIds.append(",").append(widgetIds.get(i));
            }
        }
        SharedPreferencesHelper.savePreferences(getPreferences(context), "widget_ids", String.valueOf(newWidgetIds));
    }

    /**
     * Clears the saving directory and recent image URI. With insertSdCard the storage flips, 0 to
     * 1 and any other value to 0, and the current pair is set to that storage; the save skips
     * bitmaps, so the stored bitmap JSON is kept.
     */
    public void resetSavingFolder(Context context, int normalStartKey, boolean insertSdCard) {
        Optional.ofNullable(mWidgetInfoMap.get(normalStartKey))
                .ifPresent(value -> {
                    value.update("widget_save_to", "");
                    value.update("widget_background_recent_image_uri", "");
                    if (insertSdCard) {
                        int storage = value.getStorage() == 0 ? 1 : 0;
                        value.update(CameraSettings.Key.WIDGET_STORAGE, storage);
                        setCurrentWidgetSavingDirectory("", storage);
                    } else {
                        setCurrentWidgetSavingDirectory("", value.getStorage());
                    }

                    mWidgetInfoMap.put(normalStartKey, value);
                    saveWidgetInfo(context, normalStartKey, false);
                });
    }

    /**
     * Does nothing when the key has no stored info, so an unknown widget is never created here.
     */
    public void saveDisplayedImage(Context context, int key, Bitmap displayedImageBitmap, String displayedImageUri) {
        long time = System.currentTimeMillis();
        Optional.ofNullable(mWidgetInfoMap.get(key))
                .ifPresent(value -> invokeSaveDisplayedImage(key, context, displayedImageBitmap, value, this, displayedImageUri));
        Log.v(TAG, "saveDisplayedImage [" + (System.currentTimeMillis() - time) + "]");
    }

    /**
     * Same guard as saveDisplayedImage: only a widget already in the map is updated and saved.
     */
    public void saveRecentImage(Context context, int key, Bitmap recentBitmap, String recentImageUri) {
        Optional.ofNullable(mWidgetInfoMap.get(key))
                .ifPresent(value -> invokeSaveRecentImage(key, context, recentBitmap, value, this, recentImageUri));
    }

    /**
     * The counter must be in the map, because the info is used without a null check. The settings
     * JSON is always written; the bitmap JSON only when bitmapTypeInfo is true.
     */
    public void saveWidgetInfo(Context context, int counter, boolean bitmapTypeInfo) {
        long time = System.currentTimeMillis();
        WidgetInfo widgetInfo = mWidgetInfoMap.get(counter);

        JsonObject infoJsonObject = new JsonObject();
        for (CameraSettings.Key key : WIDGET_SETTING_KEY_LIST) {
            int value = widgetInfo.get(key);
            infoJsonObject.addProperty(key.getPreferenceKey(), value);
        }
        for (String preference : WIDGET_PREF_KEY_LIST) {
            String value = widgetInfo.get(preference);
            infoJsonObject.addProperty(preference, value);
        }
        String widgetInfoToString = getGsonBuilder().create().toJson(infoJsonObject);
        SharedPreferencesHelper.savePreferences(getPreferences(context), "widget_info_" + counter, widgetInfoToString);
        if (!bitmapTypeInfo) {
            Log.i(TAG, "saveWidgetInfo : id=" + counter + " [" + (System.currentTimeMillis() - time) + "], " + widgetInfo);
            return;
        }
        JsonObject bitmapInfoJsonObject = new JsonObject();

        // The getters decode any bitmap still held only as stored JSON, so untouched backgrounds
        // are re-encoded rather than lost; a bitmap that is null is simply left out of the new
        // JSON.
        Bitmap recentBitmap = widgetInfo.getRecentBitmap();
        if (recentBitmap != null) {
            String recentBitmapString = encodeToString(recentBitmap);
            bitmapInfoJsonObject.addProperty("widget_background_recent_image", recentBitmapString);
        }
        Bitmap selectedBitmap = widgetInfo.getSelectedBitmap();
        if (selectedBitmap != null) {
            String selectedBitmapString = encodeToString(selectedBitmap);
            bitmapInfoJsonObject.addProperty("widget_background_selected_cropped_image", selectedBitmapString);
        }
        Bitmap displayedBitmap = widgetInfo.getDisplayedBitmap();
        if (displayedBitmap != null) {
            String displayedBitmapString = encodeToString(displayedBitmap);
            bitmapInfoJsonObject.addProperty("widget_background_displayed_image", displayedBitmapString);
        }
        GsonBuilder builder = getGsonBuilder();
        String bitmapInfoString = builder.create().toJson(bitmapInfoJsonObject);
        SharedPreferencesHelper.savePreferences(getPreferences(context), "widget_bitmap_info_" + counter, bitmapInfoString);
        Log.i(TAG, "saveWidgetInfo : id=" + counter + " [" + (System.currentTimeMillis() - time) + "], " + widgetInfo);
    }

    /**
     * Registers the id, copies every setting into the map entry (created by the first update),
     * makes the saving directory when it does not exist, then copies the recent and selected
     * bitmaps and saves everything including bitmaps.
     */
    public void saveWidgetSettings(Context context, WidgetInfo widgetInfo, int widgetId) {
        updateWidgetIdList(context, widgetId);
        for (CameraSettings.Key key : WIDGET_SETTING_KEY_LIST) {
            int value = widgetInfo.get(key);
            updateWidgetInfo(key, value, widgetId);
        }
        for (String preference : WIDGET_PREF_KEY_LIST) {
            String value = widgetInfo.get(preference);
            updateWidgetInfo(preference, value, widgetId);
            if (preference.equals("widget_save_to")) {
                Path path = Path.of(value);
                if (Files.notExists(path)) {
                    try {
                        // Creates only the last path element; a failure, for example a missing
                        // parent, is logged and the save continues.
                        Files.createDirectory(path);
                    } catch (Exception e) {
                        Log.e(TAG, "can not make directory : " + path);
                    }
                }
            }

        }
        // The map entry exists at this point because the loops above created it through
        // updateWidgetInfo.
        WidgetInfo.putRecentBitmap(mWidgetInfoMap.get(widgetId), widgetInfo.getRecentBitmap());
        WidgetInfo.putSelectedBitmap(mWidgetInfoMap.get(widgetId), widgetInfo.getSelectedBitmap());
        saveWidgetInfo(context, widgetId, true);
    }

    /**
     * Both values change under the lock that the static getters take, so readers never see a
     * directory from one call with a storage from another.
     */
    public void setCurrentWidgetSavingDirectory(String currentWidgetSavingDirectory, int currentWidgetStorage) {
        synchronized (mLoadWidgetDirectoryLock) {
            WidgetInfoUpdater.mCurrentWidgetSavingDirectory = currentWidgetSavingDirectory;
            WidgetInfoUpdater.mCurrentWidgetStorage = currentWidgetStorage;
        }
    }

    /**
     * Changes the shared fallback, so every id without stored info reports background change on
     * and, when given, this selected URI.
     */
    public void updateDefaultWidgetInfoForShopDemo(Uri selectedUri) {
        Log.i(TAG, "updateDefaultWidgetInfoForShopDemo");
        mTempWidgetInfo.update(CameraSettings.Key.WIDGET_CHANGE_BACKGROUND_IMAGE, 1);

        if (selectedUri != null) {
            mTempWidgetInfo.update("widget_background_selected_image_uri", selectedUri.toString());
        }
    }

    public String getInfo(String preferenceKey, int widgetId) {
        return getWidgetInfo(widgetId).get(preferenceKey);
    }

    /**
     * Returns the directory only when the requested storage matches the current one and does no
     * default substitution; after the pair is cleared, storage is Integer.MIN_VALUE, so any
     * request gets "".
     */
    public static String getCurrentWidgetImageSavingDirectory(int widgetStorage) {
        synchronized (mLoadWidgetDirectoryLock) {
            if (mCurrentWidgetStorage != widgetStorage) {
                Log.w(TAG, "getCurrentWidgetImageSavingDirectory : saving storage is different (request) "
                        + widgetStorage + ", (current) " + mCurrentWidgetSavingDirectory);
                return "";
            }
            return mCurrentWidgetSavingDirectory;
        }
    }

    /**
     * Same on-demand creation as the int overload, for the string preferences.
     */
    private void updateWidgetInfo(String preferenceKey, String value, int widgetId) {
        WidgetInfo widgetInfo = mWidgetInfoMap.get(widgetId);
        if (widgetInfo == null) {
            widgetInfo = new WidgetInfo();
            mWidgetInfoMap.put(widgetId, widgetInfo);
        }
        widgetInfo.update(preferenceKey, value);
    }

    /**
     * Uses the given map as is and reads no preferences; it does not set the singleton instance.
     */
    public WidgetInfoUpdater(HashMap<Integer, WidgetInfo> mockWidgetInfoMap) {
        mWidgetInfoMap = mockWidgetInfoMap;
    }

    /**
     * Rebuilds the map from preferences. Empty ids and ids without a settings JSON are skipped, so
     * they stay out of the map while remaining in the stored id list.
     */
    private void loadWidgetInfo(Context context) {
        long start = System.currentTimeMillis();
        mWidgetInfoMap.clear();

        List<String> savedWidgetIdList = getSavedWidgetIdStringList(context);
        for (String currentWidgetIdToString : savedWidgetIdList) {
            if (TextUtils.isEmpty(currentWidgetIdToString)) {
                continue;
            }
            long time = System.currentTimeMillis();
            String widgetInfoString = SharedPreferencesHelper.loadPreferences(getPreferences(context),
                    "widget_info_" + currentWidgetIdToString, "");
            if (TextUtils.isEmpty(widgetInfoString)) {
                continue;
            }

            WidgetInfo widgetInfo = new WidgetInfo();
            JsonObject infoJsonObject = getGsonBuilder().create().fromJson(widgetInfoString, JsonObject.class);
            for (CameraSettings.Key key : WIDGET_SETTING_KEY_LIST) {
                Optional.ofNullable(infoJsonObject.getAsJsonPrimitive(key.getPreferenceKey()))
                        .ifPresent(value -> setIntSettingFromJsonValue(widgetInfo, key, value));
            }
            for (String preferenceKey : WIDGET_PREF_KEY_LIST) {
                Optional.ofNullable(infoJsonObject.getAsJsonPrimitive(preferenceKey))
                        .ifPresent(value -> setPreferenceFromJson(widgetInfo, preferenceKey, value));
            }
            // The id is parsed from its string form, so each entry in the stored list must be a
            // decimal integer.
            mWidgetInfoMap.put(Integer.parseInt(currentWidgetIdToString), widgetInfo);

            WidgetInfo.setWidgetId(widgetInfo, Integer.parseInt(currentWidgetIdToString));

            // The bitmap JSON is only stored with its id here; decoding waits until a bitmap
            // getter needs it, which keeps startup cheaper.
            String bitmapInfoString = SharedPreferencesHelper.loadPreferences(getPreferences(context),
                    "widget_bitmap_info_" + currentWidgetIdToString, "");
            WidgetInfo.setBitmapInfo(Integer.parseInt(currentWidgetIdToString), widgetInfo, bitmapInfoString);
            Log.v(TAG, "loadWidgetInfo : id=" + currentWidgetIdToString + " [" + (System.currentTimeMillis() - time) + "] , " + widgetInfo);
        }
        Log.v(TAG, "loadWidgetInfo : total [" + (System.currentTimeMillis() - start) + "]");
    }
}
