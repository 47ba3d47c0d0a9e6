/*
 * Holds an in-memory model of a camera widget's settings: integer options keyed by SettingKey,
 * string options keyed by preference strings, and background bitmaps with their URIs, file names
 * and size. The getValue/updateValue pair and the getString/updateString pair address the same
 * fields by the same keys. Any unknown key is logged and throws IllegalArgumentException.
 * Background bitmaps are loaded lazily through WidgetInfoUpdater from the stored file names, then
 * cached in fields until the save methods replace them.
 */
package app.camera2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Binder;
import android.util.Log;

import app.camera.settings.SettingKey;

import java.util.Locale;

public final class WidgetInfo {
    /**
     * Cache that is filled on the first getRecentBitmap call with a non-null Context, or set
     * directly by saveRecentBitmap.
     */
    public Bitmap recentBitmap;
    public Bitmap selectedBitmap;
    /**
     * Stored together with previousBackgroundFlag by savePreviousBackgroundBitmap; nothing in this
     * class reads either back.
     */
    public Bitmap previousBackgroundBitmap;
    public int cameraFacing = 0;
    public int changeBackgroundImage = 0;
    public int startingMode = 0;
    public int storage = 0;
    public boolean previousBackgroundFlag = false;
    public String backgroundRecentImageUri = "";
    public String backgroundSelectedImageUri = "";
    public String saveTo = "";
    public String cameraTitle = "";
    public String shape = "";
    /**
     * Kept as a decimal string because it travels through updateString and getString;
     * getBackgroundImageSize parses it back to a long.
     */
    public String backgroundImageFileSize = "0";
    public String backgroundRecentImageFileName = "";
    public String backgroundSelectedImageFileName = "";
    public int watermark = 0;
    /**
     * Starts at 1, while the other watermark switches start at 0.
     */
    public int watermarkModelName = 1;
    public int watermarkDate = 0;
    public int watermarkDateFormat = 0;
    public int watermarkTime = 0;
    public int watermarkTimeFormat;
    public int watermarkFont;
    public int watermarkAlignment;
    public String watermarkCustomText;
    public String watermarkCountdownSelectedDay;
    public int watermarkIndicator;
    public int watermarkFrameStyle;
    public int watermarkFrameColor;
    public int watermarkType;

    public WidgetInfo() {
        // reading the shared binder loads CameraUtil
        Binder binder = CameraUtil.binder;
        // Defaults to 1 when the default locale's language is "iw" and to 0 otherwise. The locale
        // is read only once here, so a later locale change leaves an existing instance unchanged.
        watermarkTimeFormat = "iw".equals(Locale.getDefault().getLanguage()) ? 1 : 0;
        watermarkFont = 3;
        watermarkAlignment = 0;
        watermarkCustomText = "";
        watermarkCountdownSelectedDay = "";
        watermarkIndicator = 0;
        watermarkFrameStyle = 0;
        watermarkFrameColor = 0;
        watermarkType = 0;
    }

    /**
     * Reads the same keys that updateValue(SettingKey, int) writes, so a key added to one switch must
     * be added to the other.
     */
    public final int getValue(SettingKey settingKey) {
        // A null key throws NullPointerException from the enum switch before anything is logged.
        switch (settingKey) {
            case WIDGET_CAMERA_FACING:
                return this.cameraFacing;
            case WIDGET_CHANGE_BACKGROUND_IMAGE:
                return this.changeBackgroundImage;
            case WIDGET_STARTING_MODE:
                return this.startingMode;
            case WIDGET_STORAGE:
                return this.storage;
            case WATERMARK:
                return this.watermark;
            case WATERMARK_MODEL_NAME:
                return this.watermarkModelName;
            case WATERMARK_DATE:
                return this.watermarkDate;
            case WATERMARK_DATE_FORMAT:
                return this.watermarkDateFormat;
            case WATERMARK_TIME:
                return this.watermarkTime;
            case WATERMARK_TIME_FORMAT:
                return this.watermarkTimeFormat;
            case WATERMARK_FONT:
                return this.watermarkFont;
            case WATERMARK_ALIGNMENT:
                return this.watermarkAlignment;
            case WATERMARK_INDICATOR:
                return this.watermarkIndicator;
            case WATERMARK_TYPE:
                return this.watermarkType;
            case WATERMARK_FRAME_STYLE:
                return this.watermarkFrameStyle;
            case WATERMARK_FRAME_COLOR:
                return this.watermarkFrameColor;
            default:
                // Keys handled by neither switch end here; every message in this class uses the
                // WidgetInfoUpdater tag.
                Log.e("WidgetInfoUpdater", "get : invalid key - " + settingKey);
                throw new IllegalArgumentException();
        }
    }

    /**
     * Same key set as updateString(String, String). A null key throws NullPointerException from the
     * string switch.
     */
    public final String getString(String key) {
        switch (key) {
            case "widget_camera_title":
                return this.cameraTitle;
            case "widget_watermark_countdown_selected_day":
                return this.watermarkCountdownSelectedDay;
            case "widget_background_recent_image_uri":
                return this.backgroundRecentImageUri;
            case "widget_background_selected_image_file_name":
                return this.backgroundSelectedImageFileName;
            case "widget_background_image_file_size":
                return this.backgroundImageFileSize;
            case "widget_background_selected_image_uri":
                return this.backgroundSelectedImageUri;
            case "widget_save_to":
                return this.saveTo;
            case "widget_shape":
                return this.shape;
            case "widget_background_recent_image_file_name":
                return this.backgroundRecentImageFileName;
            case "widget_watermark_custom_text":
                return this.watermarkCustomText;
            default:
                // Matching is exact and case-sensitive, so a key such as "Widget_Shape" lands
                // here.
                Log.e("WidgetInfoUpdater", "get : invalid preferenceKey - ".concat(key));
                throw new IllegalArgumentException();
        }
    }

    public final long getBackgroundImageSize() {
        // Parses the size kept as text; e.g. "2048" gives 2048, while "", "12kb" or a value beyond
        // long range is logged and reported as 0.
        try {
            return Long.parseLong(this.backgroundImageFileSize);
        } catch (NumberFormatException e) {
            Log.e("WidgetInfoUpdater", "getBackgroundImageSize : invalid file size=" + this.backgroundImageFileSize);
            return 0L;
        }
    }

    public final Bitmap getRecentBitmap(Context context) {
        // Loads only while the cache is empty. A null Context returns the cached value, possibly
        // null, without loading. If loadBitmap returns null, the cache stays empty and the next
        // call tries again.
        if (this.recentBitmap == null && context != null) {
            this.recentBitmap = WidgetInfoUpdater.loadBitmap(context, this.backgroundRecentImageFileName);
        }
        return this.recentBitmap;
    }

    public final Bitmap getSelectedBitmap(Context context) {
        // Uses the same lazy caching as getRecentBitmap, but loads from the selected image file
        // name.
        if (this.selectedBitmap == null && context != null) {
            this.selectedBitmap = WidgetInfoUpdater.loadBitmap(context, this.backgroundSelectedImageFileName);
        }
        return this.selectedBitmap;
    }

    public final void savePreviousBackgroundBitmap(Bitmap bitmap, boolean previousBackgroundFlag) {
        Log.v("WidgetInfoUpdater", "savePreviousBackgroundBitmap : " + bitmap);
        this.previousBackgroundBitmap = bitmap;
        this.previousBackgroundFlag = previousBackgroundFlag;
    }

    public final void saveRecentBitmap(Bitmap bitmap, String uri, long fileSize) {
        Log.v("WidgetInfoUpdater", "saveRecentBitmap : " + bitmap + ", uri=" + uri + ", file size=" + fileSize);
        this.recentBitmap = bitmap;
        this.backgroundRecentImageUri = uri;
        // The size is stored as its decimal string, e.g. 2048 becomes "2048", which is the form
        // getBackgroundImageSize parses.
        this.backgroundImageFileSize = String.valueOf(fileSize);
        // A null bitmap resets the file name to "". Otherwise the name is derived from saveTo as
        // it stands at this call, so a later saveTo change does not rename it.
        this.backgroundRecentImageFileName = bitmap != null ? WidgetInfoUpdater.recentImageFileName(this.saveTo) : "";
    }

    public final void saveSelectedBitmap(Bitmap bitmap, String uri) {
        Log.v("WidgetInfoUpdater", "saveSelectedBitmap : " + bitmap + ", uri=" + uri);
        this.selectedBitmap = bitmap;
        // Unlike saveRecentBitmap, this touches neither the file name nor the size;
        // backgroundSelectedImageFileName changes only through updateString.
        this.backgroundSelectedImageUri = uri;
    }

    public final void updateValue(SettingKey settingKey, int value) {
        Log.v("WidgetInfoUpdater", "update : key=" + settingKey + ", value=" + value);
        // Writes the field that getValue reads for the same key, with no range check on value.
        // Unknown keys are logged and throw IllegalArgumentException; a null key throws
        // NullPointerException.
        switch (settingKey) {
            case WIDGET_CAMERA_FACING:
                this.cameraFacing = value;
                return;
            case WIDGET_CHANGE_BACKGROUND_IMAGE:
                this.changeBackgroundImage = value;
                return;
            case WIDGET_STARTING_MODE:
                this.startingMode = value;
                return;
            case WIDGET_STORAGE:
                this.storage = value;
                return;
            case WATERMARK:
                this.watermark = value;
                return;
            case WATERMARK_MODEL_NAME:
                this.watermarkModelName = value;
                return;
            case WATERMARK_DATE:
                this.watermarkDate = value;
                return;
            case WATERMARK_DATE_FORMAT:
                this.watermarkDateFormat = value;
                return;
            case WATERMARK_TIME:
                this.watermarkTime = value;
                return;
            case WATERMARK_TIME_FORMAT:
                this.watermarkTimeFormat = value;
                return;
            case WATERMARK_FONT:
                this.watermarkFont = value;
                return;
            case WATERMARK_ALIGNMENT:
                this.watermarkAlignment = value;
                return;
            case WATERMARK_INDICATOR:
                this.watermarkIndicator = value;
                return;
            case WATERMARK_TYPE:
                this.watermarkType = value;
                return;
            case WATERMARK_FRAME_STYLE:
                this.watermarkFrameStyle = value;
                return;
            case WATERMARK_FRAME_COLOR:
                this.watermarkFrameColor = value;
                return;
            default:
                Log.e("WidgetInfoUpdater", "get : invalid key - " + settingKey);
                throw new IllegalArgumentException();
        }
    }

    public final void updateString(String str, String str2) {
        Log.v("WidgetInfoUpdater", "update : preferenceKey=" + str + ", value=" + str2);
        // Uses the same ten keys as getString. A null str throws NullPointerException, while the
        // value, null included, is stored unchanged.
        switch (str) {
            case "widget_camera_title":
                this.cameraTitle = str2;
                return;
            case "widget_watermark_countdown_selected_day":
                this.watermarkCountdownSelectedDay = str2;
                return;
            case "widget_background_recent_image_uri":
                this.backgroundRecentImageUri = str2;
                return;
            case "widget_background_selected_image_file_name":
                this.backgroundSelectedImageFileName = str2;
                return;
            case "widget_background_image_file_size":
                this.backgroundImageFileSize = str2;
                return;
            case "widget_background_selected_image_uri":
                this.backgroundSelectedImageUri = str2;
                return;
            case "widget_save_to":
                this.saveTo = str2;
                return;
            case "widget_shape":
                this.shape = str2;
                return;
            case "widget_background_recent_image_file_name":
                this.backgroundRecentImageFileName = str2;
                return;
            case "widget_watermark_custom_text":
                this.watermarkCustomText = str2;
                return;
            default:
                Log.e("WidgetInfoUpdater", "update : invalid preferenceKey - ".concat(str));
                throw new IllegalArgumentException();
        }
    }

    @Override
    public final String toString() {
        // Reports only a subset of the state: the cached bitmaps, file names, size and watermark
        // details other than the on/off switch are left out.
        return "info : , CameraFacing : " + this.cameraFacing + ", StartingMode : " + this.startingMode + ", WaterMarkEnabled : " + this.watermark + ", Storage : " + this.storage + ", ChangeBackgroundImage : " + this.changeBackgroundImage + ", BackgroundSelectedImageUri : " + this.backgroundSelectedImageUri + ", BackgroundRecentImageUri : " + this.backgroundRecentImageUri;
    }
}
