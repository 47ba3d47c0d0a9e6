package com.sec.android.app.camera.setting.launcherwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.WidgetInfoUpdater;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Static helpers of the camera home-screen widget: its size and shape from the launcher's options,
 * the thumbnail it shows (the latest media of its folder or a selected picture), the layouts and
 * resources of each size, the intents it starts, and the watermark settings handed to the widget
 * watermark screen.
 */
public final class WidgetUtil {
    private static final String TAG = "WidgetUtil";
    private static final int MAX_THUMBNAIL_WIDTH = 1920;

    /** The widget's grid size on the home screen. */
    public enum WidgetSize {
        TINY, SMALL, MEDIUM, LARGE
    }

    /** SIMPLE is the plain rectangle; the irregular shapes mask the picture of a 2x2 widget. */
    public enum WidgetShape {
        SIMPLE, IRREGULAR_1, IRREGULAR_2, IRREGULAR_3, IRREGULAR_4
    }

    /** COLORFUL is the home-screen widget, MONOTONE the brief (lock screen) widget. */
    public enum WidgetStyle {
        COLORFUL, MONOTONE
    }

    /** A thumbnail with the content uri it was read from ("" for none). */
    public static class ThumbnailData {
        private final Bitmap mBitmap;
        private final String mUri;

        public ThumbnailData(@Nullable Bitmap bitmap, @NonNull String uri) {
            mBitmap = bitmap;
            mUri = uri;
        }

        @Nullable
        public Bitmap getBitmap() {
            return mBitmap;
        }

        @NonNull
        public String getUri() {
            return mUri;
        }
    }

    private WidgetUtil() {
    }

    /**
     * The ids of the widgets that follow the latest media of their folder and whose latest media
     * is no longer the one they show.
     */
    @NonNull
    public static ArrayList<Integer> getContentChangedWidgetIds(@NonNull Context context) {
        WidgetInfoUpdater updater = WidgetInfoUpdater.getInstance(context);
        ArrayList<Integer> changedIds = new ArrayList<>();
        // One query per folder: widgets saving to the same folder share the answer.
        HashMap<String, String> latestUriOfDirectory = new HashMap<>();
        for (int widgetId : updater.getWidgetIdList()) {
            WidgetInfoUpdater.WidgetInfo info = updater.getWidgetInfo(widgetId);
            if (info.getChangeBackgroundImage() != 0) {
                continue;
            }
            String directory = WidgetInfoUpdater.getWidgetDirectoryWithStorageInfo(info.getSaveTo(), info.getStorage());
            String latestUri = latestUriOfDirectory.get(directory);
            if (latestUri == null) {
                Uri uri = queryLatestMediaUri(context, directory);
                latestUri = (uri != null) ? uri.toString() : "";
                latestUriOfDirectory.put(directory, latestUri);
            }
            if (!Objects.equals(latestUri, info.getBackgroundRecentImageUri())) {
                changedIds.add(widgetId);
            }
        }
        Log.i(TAG, "getContentChangedWidgetIds : " + changedIds);
        return changedIds;
    }

    /**
     * Saves the latest media of each given widget's folder as its recent image; returns the ids
     * whose image was saved.
     */
    @NonNull
    public static List<Integer> saveRecentImageUris(@NonNull Context context, @NonNull ArrayList<Integer> widgetIds) {
        WidgetInfoUpdater updater = WidgetInfoUpdater.getInstance(context);
        List<Integer> savedIds = new ArrayList<>();
        HashMap<String, ThumbnailData> thumbnailOfDirectory = new HashMap<>();
        for (int widgetId : widgetIds) {
            WidgetInfoUpdater.WidgetInfo info = updater.getWidgetInfo(widgetId);
            if (info.getChangeBackgroundImage() != 0) {
                continue;
            }
            String directory = WidgetInfoUpdater.getWidgetDirectoryWithStorageInfo(info.getSaveTo(), info.getStorage());
            ThumbnailData thumbnailData = thumbnailOfDirectory.get(directory);
            if (thumbnailData == null) {
                thumbnailData = getLatestMediaThumbnail(context, directory);
                thumbnailOfDirectory.put(directory, thumbnailData);
            }
            updater.saveRecentImage(context, widgetId, thumbnailData.getBitmap(), thumbnailData.getUri());
            savedIds.add(widgetId);
        }
        Log.v(TAG, "saveRecentImageUris : " + savedIds);
        return savedIds;
    }

    /**
     * Saves a picture just taken into the given folder as the recent image of every widget that
     * follows the latest media of that folder; returns their ids.
     */
    @NonNull
    public static List<Integer> saveRecentImageUri(@NonNull Context context, String directory, Bitmap bitmap, String uri) {
        WidgetInfoUpdater updater = WidgetInfoUpdater.getInstance(context);
        List<Integer> savedIds = new ArrayList<>();
        for (int widgetId : updater.getWidgetIdList()) {
            WidgetInfoUpdater.WidgetInfo info = updater.getWidgetInfo(widgetId);
            if (info.getChangeBackgroundImage() != 0
                    || !Objects.equals(directory, updater.getWidgetImageSavingDirectory(widgetId))) {
                continue;
            }
            updater.saveRecentImage(context, widgetId, bitmap, uri);
            savedIds.add(widgetId);
        }
        Log.v(TAG, "saveRecentImageUri : directory=" + directory + ", " + savedIds);
        return savedIds;
    }

    /**
     * The thumbnail of the newest picture or video in the given folder.
     */
    @NonNull
    public static ThumbnailData getLatestMediaThumbnail(@NonNull Context context, String directory) {
        Uri uri = queryLatestMediaUri(context, directory);
        if (uri == null) {
            return new ThumbnailData(null, "");
        }
        return new ThumbnailData(loadThumbnail(context, uri), uri.toString());
    }

    /**
     * The picture the widget shows: the latest media of its folder, or the selected picture. A
     * brief widget reuses the bitmap it stored before when it has one.
     */
    @NonNull
    public static ThumbnailData getThumbnailData(@NonNull Context context, @NonNull WidgetInfoUpdater.WidgetInfo info, boolean isBriefWidget) {
        if (info.getChangeBackgroundImage() == 0) {
            if (isBriefWidget && info.getRecentBitmap() != null) {
                return new ThumbnailData(info.getRecentBitmap(), info.getBackgroundRecentImageUri());
            }
            return getLatestMediaThumbnail(context,
                    WidgetInfoUpdater.getWidgetDirectoryWithStorageInfo(info.getSaveTo(), info.getStorage()));
        }
        if (isBriefWidget && info.getSelectedBitmap() != null) {
            return new ThumbnailData(info.getSelectedBitmap(), info.getBackgroundSelectedImageUri());
        }
        String selectedUri = info.getBackgroundSelectedImageUri();
        if (TextUtils.isEmpty(selectedUri)) {
            return new ThumbnailData(null, "");
        }
        return new ThumbnailData(loadThumbnail(context, Uri.parse(selectedUri)), selectedUri);
    }

    public static int getTextColor(@NonNull Context context, boolean hasImage) {
        // White over a picture or in dark mode; black only on a plain light background.
        int colorId = (hasImage || Util.isDarkMode(context.getResources().getConfiguration()))
                ? R.color.widget_text_white_color : R.color.widget_text_black_color;
        return context.getResources().getColor(colorId, null);
    }

    /**
     * The size the launcher gave the widget, from its row and column span.
     */
    @NonNull
    public static WidgetSize getWidgetSize(@NonNull Context context, int widgetId) {
        Bundle options = AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId);
        int rowSpan = options.getInt("semAppWidgetRowSpan");
        int columnSpan = options.getInt("semAppWidgetColumnSpan");
        Log.v(TAG, "getWidgetSize : row=" + rowSpan + ", column=" + columnSpan);
        if (rowSpan == 0 || columnSpan == 0) {
            return WidgetSize.SMALL;
        }
        if (rowSpan == 1) {
            return (columnSpan == 1) ? WidgetSize.TINY : WidgetSize.SMALL;
        }
        if (rowSpan == 2 && columnSpan == 2) {
            return WidgetSize.MEDIUM;
        }
        if (rowSpan == 2 && columnSpan == 3) {
            return (Settings.System.getInt(context.getContentResolver(), "easy_mode_switch", 1) != 0)
                    ? WidgetSize.MEDIUM : WidgetSize.LARGE;
        }
        return WidgetSize.LARGE;
    }

    /**
     * The widget's smallest size in pixels, from the launcher's options (in dp).
     */
    @NonNull
    public static Size getWidgetMinSize(@NonNull Context context, int widgetId) {
        Bundle options = AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId);
        int widthDp = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        int heightDp = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
        int width = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp,
                context.getResources().getDisplayMetrics()));
        int height = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp,
                context.getResources().getDisplayMetrics()));
        return new Size(width, height);
    }

    /**
     * The shape before any was chosen: irregular shapes apply to 2x2 widgets only.
     */
    @NonNull
    public static WidgetShape getInitialWidgetShape(@NonNull Context context, int widgetId) {
        return isIrregularShapeAvailable(context, widgetId) ? WidgetShape.IRREGULAR_1 : WidgetShape.SIMPLE;
    }

    /**
     * The shape stored for the widget (its enum name), IRREGULAR_1 when none is stored yet;
     * SIMPLE for any widget other than 2x2.
     */
    @NonNull
    public static WidgetShape getWidgetShape(@NonNull Context context, int widgetId, @NonNull WidgetInfoUpdater.WidgetInfo info) {
        if (!isIrregularShapeAvailable(context, widgetId)) {
            return WidgetShape.SIMPLE;
        }
        String shapeName = info.get("widget_shape");
        if (TextUtils.isEmpty(shapeName)) {
            return WidgetShape.IRREGULAR_1;
        }
        return WidgetShape.valueOf(shapeName);
    }

    private static boolean isIrregularShapeAvailable(Context context, int widgetId) {
        Bundle options = AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId);
        return options.getInt("semAppWidgetRowSpan") == 2 && options.getInt("semAppWidgetColumnSpan") == 2;
    }

    public static int getIrregularShapeDrawableResourceId(@NonNull WidgetShape shape) {
        switch (shape) {
            case IRREGULAR_1:
                return R.drawable.widget_irregular_shape_1;
            case IRREGULAR_2:
                return R.drawable.widget_irregular_shape_2;
            case IRREGULAR_3:
                return R.drawable.widget_irregular_shape_3;
            case IRREGULAR_4:
                return R.drawable.widget_irregular_shape_4;
            default:
                return R.drawable.widget_simple_shape;
        }
    }

    /**
     * The picture cropped to the widget's size; an irregular shape masks it.
     */
    @NonNull
    public static Bitmap getImageBitmapWithShape(@NonNull Context context, @NonNull Bitmap bitmap, @NonNull WidgetShape shape,
            int width, int height) {
        if (shape == WidgetShape.SIMPLE) {
            return ImageUtils.scaleCenterCrop(bitmap, width, height);
        }
        Drawable mask = AppCompatResources.getDrawable(context, getIrregularShapeDrawableResourceId(shape));
        Bitmap maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(maskBitmap);
        Objects.requireNonNull(mask).setBounds(0, 0, width, height);
        mask.draw(canvas);
        Bitmap result = ImageUtils.getMaskedBitmap(bitmap, maskBitmap);
        maskBitmap.recycle();
        return result;
    }

    /**
     * Tints the (mutable) bitmap in place with the given color resource over its own alpha.
     */
    public static void setBitmapColorFilter(@NonNull Context context, @Nullable Bitmap bitmap, int colorResId) {
        if (bitmap == null) {
            return;
        }
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(context.getColor(colorResId), PorterDuff.Mode.SRC_IN));
        new Canvas(bitmap).drawBitmap(bitmap, 0f, 0f, paint);
    }

    public static int getEmptyImageResId(@NonNull WidgetSize widgetSize) {
        return (widgetSize == WidgetSize.TINY || widgetSize == WidgetSize.SMALL)
                ? R.drawable.widget_small_empty_image : R.drawable.widget_medium_large_empty_image;
    }

    public static int getBackgroundImageBorderResourceId(@NonNull WidgetSize widgetSize) {
        switch (widgetSize) {
            case TINY:
                return R.drawable.widget_monotone_small_image_border;
            case SMALL:
                return R.drawable.widget_small_image_border;
            default:
                return R.drawable.widget_medium_large_image_border;
        }
    }

    public static int getDimmedImageResourceId(@NonNull WidgetSize widgetSize) {
        return (widgetSize == WidgetSize.TINY || widgetSize == WidgetSize.SMALL)
                ? R.drawable.widget_small_dim_image : R.drawable.widget_medium_large_dim_image;
    }

    public static int getWelcomePageImageResourceId(@NonNull WidgetSize widgetSize) {
        switch (widgetSize) {
            case TINY:
            case SMALL:
                return R.drawable.widget_sample_image_small;
            case MEDIUM:
                return R.drawable.widget_sample_image_medium;
            default:
                return R.drawable.widget_sample_image_large;
        }
    }

    /**
     * The mode icon of a starting mode (WidgetModeId); the camera icon for a mode without one.
     */
    public static int getModeImageResourceId(int widgetModeId) {
        switch (widgetModeId) {
            case WidgetModeId.WIDGET_MODE_PHOTO:
                return R.drawable.widget_ic_mode_photo;
            case WidgetModeId.WIDGET_MODE_PORTRAIT:
            case WidgetModeId.WIDGET_MODE_SINGLE_BOKEH_PORTRAIT:
                return R.drawable.widget_ic_mode_livefocus;
            case WidgetModeId.WIDGET_MODE_VIDEO:
                return R.drawable.widget_ic_mode_video;
            case WidgetModeId.WIDGET_MODE_FUN:
                return R.drawable.widget_ic_mode_fun;
            case WidgetModeId.WIDGET_MODE_PRO:
            case WidgetModeId.WIDGET_MODE_PRO_LITE:
                return R.drawable.widget_ic_mode_pro;
            case WidgetModeId.WIDGET_MODE_PRO_VIDEO:
            case WidgetModeId.WIDGET_MODE_PRO_LITE_VIDEO:
                return R.drawable.widget_ic_mode_provideo;
            case WidgetModeId.WIDGET_MODE_NIGHT:
                return R.drawable.widget_ic_mode_night;
            case WidgetModeId.WIDGET_MODE_FOOD:
                return R.drawable.widget_ic_mode_food;
            case WidgetModeId.WIDGET_MODE_PANORAMA:
                return R.drawable.widget_ic_mode_panorama;
            case WidgetModeId.WIDGET_MODE_MACRO:
                return R.drawable.widget_ic_mode_macro;
            case WidgetModeId.WIDGET_MODE_SUPER_SLOW_MOTION:
                return R.drawable.widget_ic_mode_superslowmo;
            case WidgetModeId.WIDGET_MODE_SLOW_MOTION:
                return R.drawable.widget_ic_mode_slowmo;
            case WidgetModeId.WIDGET_MODE_HYPER_LAPSE:
                return R.drawable.widget_ic_mode_calnelia;
            case WidgetModeId.WIDGET_MODE_PORTRAIT_VIDEO:
                return R.drawable.widget_ic_mode_livefocusvideo;
            case WidgetModeId.WIDGET_MODE_MULTI_RECORDING:
                return R.drawable.widget_ic_mode_directorsview;
            case WidgetModeId.WIDGET_MODE_DUAL_RECORDING:
            case WidgetModeId.WIDGET_MODE_DUAL_RECORDING_V2:
                return R.drawable.widget_ic_mode_dualrec;
            case WidgetModeId.WIDGET_MODE_SINGLE_TAKE:
                return R.drawable.widget_ic_mode_elrevio;
            default:
                return R.drawable.widget_ic_camera;
        }
    }

    /**
     * The mode's name, with the front camera marked for the front facing; null for a mode the
     * facing does not list.
     */
    @Nullable
    public static String getModeNameWithFacing(@NonNull Context context, int widgetModeId, int facing) {
        SparseArray<WidgetModeList.ModeListInfo> modeList = WidgetModeList.getModeList(context, facing);
        WidgetModeList.ModeListInfo modeInfo = modeList.get(widgetModeId);
        if (modeInfo == null) {
            return null;
        }
        String modeName = context.getString(modeInfo.getTitleId());
        if (facing == 1) {
            modeName = modeName + " \u00b7 " + context.getString(R.string.widget_preview_front);
        }
        return modeName;
    }

    /**
     * The widget's layout for its size and shape, with its content views cleared.
     */
    @NonNull
    public static RemoteViews getRemoteViews(@NonNull Context context, int widgetId, @NonNull WidgetSize widgetSize,
            @NonNull WidgetShape widgetShape) {
        Log.i(TAG, "getRemoteViews : widgetId=" + widgetId + ", widgetSize=" + widgetSize.name());
        int layoutId;
        switch (widgetSize) {
            case TINY:
                layoutId = R.layout.camera_widget_tiny_monotone;
                break;
            case SMALL:
                layoutId = R.layout.camera_widget_small;
                break;
            case MEDIUM:
                layoutId = (widgetShape == WidgetShape.SIMPLE)
                        ? R.layout.camera_widget_medium : R.layout.camera_widget_medium_irregular_type;
                break;
            default:
                layoutId = R.layout.camera_widget_large;
                break;
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
        remoteViews.setInt(R.id.widget_mode_image, "setBackgroundResource", 0);
        remoteViews.setTextViewText(R.id.widget_title, "");
        remoteViews.setTextViewText(R.id.widget_mode_text, "");
        remoteViews.setContentDescription(R.id.widget_image, "");
        remoteViews.setImageViewBitmap(R.id.widget_image, null);
        remoteViews.setInt(R.id.widget_dim_image, "setBackgroundResource", 0);
        remoteViews.setInt(R.id.widget_image, "setBackgroundResource", 0);
        remoteViews.setViewLayoutWidth(R.id.widget_root_layout, ViewGroup.LayoutParams.MATCH_PARENT, TypedValue.COMPLEX_UNIT_PX);
        remoteViews.setViewLayoutHeight(R.id.widget_root_layout, ViewGroup.LayoutParams.MATCH_PARENT, TypedValue.COMPLEX_UNIT_PX);
        return remoteViews;
    }

    /**
     * Opening the camera starts the widget's mode and facing; otherwise the widget's settings
     * screen (the lock screen one for a brief widget).
     */
    @NonNull
    public static Intent getIntent(@NonNull Context context, boolean isCameraOpen, int widgetId, @NonNull WidgetStyle widgetStyle) {
        boolean isBriefWidget = widgetStyle == WidgetStyle.MONOTONE;
        Intent intent;
        if (isCameraOpen) {
            WidgetInfoUpdater updater = WidgetInfoUpdater.getInstance(context);
            intent = new Intent("com.sec.android.app.camera.action.WIDGET_MODE_CAMERA");
            intent.setClassName(context, "com.sec.android.app.camera.WidgetActivity");
            intent.putExtra("activity_name", WidgetModeList.getActivityName(updater.getStartingMode(widgetId)));
            intent.putExtra("camerafacing", (updater.getCameraFacing(widgetId) == 0) ? "back" : "front");
        } else {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.setClassName(context, isBriefWidget
                    ? "com.sec.android.app.camera.setting.WidgetLockscreenConfigurationActivity"
                    : "com.sec.android.app.camera.setting.WidgetConfigurationActivity");
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("is_brief_widget", isBriefWidget);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        return intent;
    }

    /**
     * In a shop demo the widgets show the retail demo picture as their selected image.
     */
    public static void updateDefaultWidgetInfoForShopDemo(@NonNull Context context) {
        Log.i(TAG, "updateDefaultWidgetInfoForShopDemo");
        String demoDirectory = WidgetInfoUpdater.getWidgetDirectoryWithStorageInfo("/DCIM/RetailMedia/Image/Widget", 0);
        WidgetInfoUpdater.getInstance(context).updateDefaultWidgetInfoForShopDemo(queryLatestMediaUri(context, demoDirectory));
    }

    /**
     * The watermark settings of the widget, as the extras the widget watermark screen reads.
     */
    public static void updateIntentForWatermark(@NonNull Intent intent, @NonNull WidgetInfoUpdater.WidgetInfo info) {
        for (int i = 0; i < WATERMARK_KEYS.length; i++) {
            intent.putExtra(WATERMARK_EXTRAS[i], info.get(WATERMARK_KEYS[i]));
        }
        for (String preferenceKey : WATERMARK_STRING_EXTRAS) {
            intent.putExtra(preferenceKey, info.get(preferenceKey));
        }
    }

    /**
     * Takes back the watermark settings that the widget watermark screen returns in the same
     * extras.
     */
    public static void updateWidgetInfoForWatermark(@NonNull WidgetInfoUpdater.WidgetInfo info, @Nullable Intent data) {
        if (data == null) {
            return;
        }
        for (int i = 0; i < WATERMARK_KEYS.length; i++) {
            if (data.hasExtra(WATERMARK_EXTRAS[i])) {
                info.update(WATERMARK_KEYS[i], data.getIntExtra(WATERMARK_EXTRAS[i], 0));
            }
        }
        for (String preferenceKey : WATERMARK_STRING_EXTRAS) {
            if (data.hasExtra(preferenceKey)) {
                info.update(preferenceKey, data.getStringExtra(preferenceKey));
            }
        }
    }

    private static final CameraSettings.Key[] WATERMARK_KEYS = {
            CameraSettings.Key.WATERMARK, CameraSettings.Key.WATERMARK_MODEL_NAME, CameraSettings.Key.WATERMARK_DATE,
            CameraSettings.Key.WATERMARK_DATE_FORMAT, CameraSettings.Key.WATERMARK_TIME, CameraSettings.Key.WATERMARK_TIME_FORMAT,
            CameraSettings.Key.WATERMARK_FONT, CameraSettings.Key.WATERMARK_ALIGNMENT, CameraSettings.Key.WATERMARK_TYPE,
            CameraSettings.Key.WATERMARK_FRAME_STYLE, CameraSettings.Key.WATERMARK_FRAME_COLOR
    };

    private static final String[] WATERMARK_EXTRAS = {
            "widget_watermark_enabled", "widget_watermark_custom_text_enabled", "widget_watermark_date_enabled",
            "widget_watermark_date_format", "widget_watermark_time_enabled", "widget_watermark_time_format",
            "widget_watermark_font", "widget_watermark_alignment", "widget_watermark_type",
            "widget_watermark_frame_style", "widget_watermark_frame_color"
    };

    private static final String[] WATERMARK_STRING_EXTRAS = {
            "widget_watermark_custom_text", "widget_watermark_countdown_selected_day"
    };

    /**
     * The content uri of the newest picture or video whose file lies in the given folder.
     */
    @Nullable
    private static Uri queryLatestMediaUri(@NonNull Context context, @Nullable String directory) {
        if (TextUtils.isEmpty(directory)) {
            return null;
        }
        Uri filesUri = MediaStore.Files.getContentUri("external");
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.MEDIA_TYPE};
        String selection = MediaStore.Files.FileColumns.DATA + " LIKE ? AND ("
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?)";
        String[] selectionArgs = {directory + "/%",
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
        try (Cursor cursor = context.getContentResolver().query(filesUri, projection, selection, selectionArgs,
                MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            long id = cursor.getLong(0);
            boolean isVideo = cursor.getInt(1) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
            return Uri.withAppendedPath(isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } catch (RuntimeException e) {
            Log.e(TAG, "queryLatestMediaUri : " + e.getMessage());
            return null;
        }
    }

    /**
     * A thumbnail of the media at most MAX_THUMBNAIL_WIDTH on its longer side.
     */
    @Nullable
    private static Bitmap loadThumbnail(@NonNull Context context, @NonNull Uri uri) {
        try {
            return context.getContentResolver().loadThumbnail(uri, new Size(MAX_THUMBNAIL_WIDTH, MAX_THUMBNAIL_WIDTH), null);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "loadThumbnail : " + uri + ", " + e.getMessage());
            return null;
        }
    }
}
