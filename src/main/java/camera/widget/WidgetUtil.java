/*
 * Static helpers for the home-screen camera widget. They decide which widgets need a new
 * background thumbnail, load and store that thumbnail, pick and blank the RemoteViews layout, mask
 * an image to a tile shape, and build the intents that open the camera or a configuration screen.
 * Per-widget state lives in WidgetInfo objects taken from the WidgetInfoUpdater singleton;
 * saveRecentImageUris, resetUnavailableStartingMode, readWatermarkExtras and the shop-demo helper
 * write into them. getContentChangedWidgetIds returns a list of ids in the form
 * saveRecentImageUris takes, and that method reloads thumbnails through getThumbnailData and
 * getLatestThumbnail.
 */
package camera.widget;

import app.animation.RecordingPresetMap;
import app.camera.settings.SettingKey;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import app.camera2.ImageUtils2;
import com.sec.android.app.camera.util.StorageProvider;
import app.camera2.WidgetInfo;
import app.camera2.WidgetInfoUpdater;
import app.latestmedia.LatestMediaProvider;

import layout.SizePolicy;

import android.annotation.SuppressLint;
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
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.sec.android.app.camera.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Has only static members, and being abstract it cannot be instantiated directly.
 */
public abstract class WidgetUtil {

    private static final String TAG = "WidgetUtil";
    /**
     * Pixel cap applied by getWidgetSelectedThumbnail to whichever side of the requested thumbnail
     * size is longer, height as well as width.
     */
    private static final int MAX_THUMBNAIL_WIDTH = 1920;
    public static final RecordingPresetMap PRESET_MAP = new RecordingPresetMap(19, false);
    /** Read by Camera's widget launch into an unused local; nothing assigns it. */
    public static SizePolicy sizePolicy;

    /**
     * This method checks whether the widget needs to be updated or refreshed.
     * When the widget needs to be updated, its widget id is returned.
     *
     * @param context                   Context
     * @return widget id list to update
     */
    @NonNull
    public static ArrayList<Integer> getContentChangedWidgetIds(@NonNull Context context) {
        // Used only to log the elapsed milliseconds once every widget has been checked.
        final long startTime = System.currentTimeMillis();

        ArrayList<Integer> contentChangedWidgetIdList = new ArrayList<>();
        // Per-call cache from thumbnail key to the change decision, so widgets with the same key
        // trigger only one media query and file-size check.
        HashMap<String, Boolean> isNeedToAddContentChangedList = new HashMap<>();

        List<Integer> widgetIds = WidgetInfoUpdater.getInstance(context).getWidgetIds();
        for (int widgetId : widgetIds) {
            WidgetInfo settings = WidgetInfoUpdater.getInstance(context).getSettings(widgetId);

            // A widget on unmounted storage is skipped entirely. It is never reported as changed
            // and adds no cache entry, even if its stored thumbnail is stale.
            if (!StorageProvider.isMounted(settings.storage)) {
                Log.w(TAG, "getContentChangedList : widgetId=" + widgetId + ", storage="
                        + settings.storage + ", the storage is not mounted");
                continue;
            }

            // The key is the storage/saveTo folder, stored recent URI and stored size when the
            // background follows the latest media (changeBackgroundImage == 0), and the selected
            // URI otherwise. A null key is a legal HashMap key, so all widgets with a null URI
            // share one cache entry.
            String thumbnailKey = (settings.changeBackgroundImage == 0)
                    ? WidgetInfoUpdater.resolveWidgetName(settings.storage, settings.saveTo) + "|"
                            + settings.backgroundRecentImageUri + "|" + settings.getBackgroundImageSize()
                    : settings.backgroundSelectedImageUri;
            // containsKey is used instead of checking get() for null because a cached false must
            // still count as already checked.
            boolean isFirstChecked = !isNeedToAddContentChangedList.containsKey(thumbnailKey);
            boolean isContentChanged;
            if (isFirstChecked) {
                isContentChanged = isNeedToAddContentChangedList(context, widgetId, settings);
            } else {
                // Cannot unbox a null here: the key is present, and every stored value comes from
                // an autoboxed primitive boolean.
                isContentChanged = isNeedToAddContentChangedList.get(thumbnailKey);
            }

            if (isContentChanged) {
                contentChangedWidgetIdList.add(widgetId);
            }

            // Only the first widget with a key records its answer. For example, widgets 5 and 7 on
            // the same folder with equal stored URI and size cause one query, and both are added
            // if that query reports a change.
            if (isFirstChecked) {
                isNeedToAddContentChangedList.put(thumbnailKey, isContentChanged);
            }
        }
        Log.i(TAG, "getContentChangedList : [" + (System.currentTimeMillis() - startTime) + " ms], "
                + "contentChangedWidgetIdList=" + contentChangedWidgetIdList);
        return contentChangedWidgetIdList;
    }

    /**
     * Only widgets that follow the latest media (changeBackgroundImage == 0) can be reported; any
     * other value returns false with no query. It finds the newest media in the widget's folder
     * and reports a change when its URI string differs from the stored recent URI. When the URIs
     * match, it reports a change if the file size on disk differs from the stored size.
     */
    private static boolean isNeedToAddContentChangedList(@NonNull Context context, int widgetId,
            @NonNull WidgetInfo settings) {
        if (settings.changeBackgroundImage == 0) { // recent image
            final long startTime = System.currentTimeMillis();
            LatestMediaProvider provider = new LatestMediaProvider(context);
            provider.updateLatestMedia(WidgetInfoUpdater.resolveWidgetName(settings.storage, settings.saveTo));
            Uri latestMediaUri = provider.getUri();

            // No latest media becomes the empty string, so it matches a stored empty URI and does
            // not count as a change against it.
            String contentUriString = (latestMediaUri != null) ? latestMediaUri.toString() : "";
            // Inside this branch the condition is always true, so the comparison is always against
            // backgroundRecentImageUri.
            boolean isUriChanged = !Objects.equals(contentUriString,
                    (settings.changeBackgroundImage == 0) ? settings.backgroundRecentImageUri : settings.backgroundSelectedImageUri);
            if (isUriChanged) {
                Log.d(TAG, "isNeedToAddContentChangedList : widgetId=" + widgetId + " ["
                            + (System.currentTimeMillis() - startTime) + " ms],  thumbnail uri is changed,"
                            + " uri=" + contentUriString);
            } else {
                String latestMediaPath = provider.getImagePath();
                // An empty path gives 0, and File.length() also returns 0 for a missing file. With
                // an unchanged URI, a stored size of 2048000 against a current 2050000 returns
                // true.
                long currentMediaFileSize = (TextUtils.isEmpty(latestMediaPath) ? 0L : new File(latestMediaPath).length());
                long prevMediaFileSize = settings.getBackgroundImageSize();

                if (currentMediaFileSize != prevMediaFileSize) {
                    Log.d(TAG, "isNeedToAddContentChangedList : widgetId=" + widgetId + " ["
                            + (System.currentTimeMillis() - startTime) + " ms], file size is changed,"
                            + " uri=" + contentUriString + ", file size=" + currentMediaFileSize);
                    return true;
                }
                Log.d(TAG, "isNeedToAddContentChangedList : widgetId=" + widgetId + " ["
                        + (System.currentTimeMillis() - startTime) + " ms],"
                        + " content is not changed,"
                        + " uri=" + contentUriString
                        + ", file size=" + currentMediaFileSize);
            }
            // Reached either because the URI changed (true) or because URI and size both matched
            // (false).
            return isUriChanged;
        }

        return false;
    }

    /**
     * This method applys the shape if shape for custom shaped widget is valid.
     *
     * @param context                   Context
     * @param imageBitmap               Bitmap
     * @param shape                     Shape
     * @param widgetWidth               int
     * @param widgetHeight              int
     * @return masked bitmap
     */
    public static Bitmap applyWidgetShape(@NonNull Context context, @NonNull Bitmap imageBitmap,
                                   @NonNull TileShape shape, int widgetWidth, int widgetHeight) {
        // simple shape does not require mask.
        if (shape == TileShape.SIMPLE) {
            // A SIMPLE tile is only center-cropped to the widget size; no mask bitmap is built or
            // recycled.
            return ImageUtils2.scaleCenterCrop(imageBitmap, widgetWidth, widgetHeight);
        }

        final long startTime = System.currentTimeMillis();

        int id;
        switch(shape) {
            case IRREGULAR_1:
                id = R.drawable.widget_irregular_shape_1;
                break;
            case IRREGULAR_2:
                id = R.drawable.widget_irregular_shape_2;
                break;
            case IRREGULAR_3:
                id = R.drawable.widget_irregular_shape_3;
                break;
            case IRREGULAR_4:
                id = R.drawable.widget_irregular_shape_4;
                break;
            default:
                id = 0;
                break;
        }

        Drawable mask = AppCompatResources.getDrawable(context, id);
        Canvas canvas = new Canvas();
        // setBounds stretches the mask drawable over a new bitmap of exactly the widget's width
        // and height, so the outline scales with the widget instead of keeping the drawable's
        // intrinsic size.
        Bitmap maskBitmap = Bitmap.createBitmap(widgetWidth, widgetHeight, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(maskBitmap);
        mask.setBounds(0 /* left */, 0 /* top */, widgetWidth, widgetHeight);
        mask.draw(canvas);

        Bitmap ret = ImageUtils2.applyMask(imageBitmap, maskBitmap);
        // The temporary mask bitmap is recycled once applyMask has returned; only its result goes
        // back to the caller.
        maskBitmap.recycle();
        Log.v(TAG, "getImageBitmapWithShape [" + (System.currentTimeMillis() - startTime) + "]");
        return ret;
    }

    /**
     * With isCameraOpen set, the intent targets the widget camera activity and carries the
     * starting mode's activity name and a facing string, both read from this widget's settings.
     * Otherwise it opens a configuration activity, the lockscreen variant when the color style is
     * MONOTONE. Both kinds clear the task and start a new one, and both carry is_brief_widget and
     * the widget id.
     */
    public static Intent createWidgetIntent(@NonNull Context context, boolean isCameraOpen,
                                     int widgetId, @NonNull ColorStyle colorStyle) {
        boolean isBriefWidget = colorStyle == ColorStyle.MONOTONE;
        Intent intent;
        if (isCameraOpen) {
            intent = new Intent("com.sec.android.app.camera.action.WIDGET_MODE_CAMERA");
            intent.setClassName(context, "com.sec.android.app.camera.WidgetActivity");
            String mode = WidgetModeRegistry.getActivityName(
                    WidgetInfoUpdater.getInstance(context).getSettings(widgetId).startingMode);
            intent.putExtra("activity_name", mode);
            // cameraFacing 0 maps to "back"; any other value maps to "front".
            String cameraId = (WidgetInfoUpdater.getInstance(context).getSettings(widgetId).cameraFacing == 0) ? "back" : "front";
            intent.putExtra("camerafacing", cameraId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.setClassName(context, (isBriefWidget)
                    ? "com.sec.android.app.camera.setting.WidgetLockscreenConfigurationActivity"
                    : "com.sec.android.app.camera.setting.WidgetConfigurationActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.putExtra("is_brief_widget", isBriefWidget);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        return intent;
    }

    /**
     * This method returns the latest media thumbnail and file size from MediaStore.
     * The returned data is Bitmap, uri and file size.
     */
    public static ThumbnailInfo getLatestThumbnail(Context context, String savePath) {
        final long startTime = System.currentTimeMillis();

        LatestMediaProvider provider = new LatestMediaProvider(context);

        // getUri and getImagePath are read from the same provider after getLatestThumbnail has run
        // for savePath.
        Bitmap thumbnail = provider.getLatestThumbnail(context, savePath);
        Uri uri = provider.getUri();
        String contentUriString = (uri != null) ? uri.toString() : "";
        String latestMediaPath = provider.getImagePath();
        // Measured the same way as the current file in isNeedToAddContentChangedList: 0 for an
        // empty path, otherwise the length on disk, so the stored and current sizes are
        // comparable.
        long fileSize = (TextUtils.isEmpty(latestMediaPath))
                ? 0 : new File(latestMediaPath).length();

        Log.i(TAG, "getLatestMediaThumbnail : [" + (System.currentTimeMillis() - startTime) + " ms], "
                + uri + ", file size=" + fileSize);
        return new ThumbnailInfo(thumbnail, contentUriString, fileSize);
    }

    /**
     * Returns the localized name of the mode entry for this facing, or "" when the lookup yields
     * null.
     */
    public static String getModeTitle(@NonNull Context context, int mode, int facing) {
        ModeEntry modeEntity = WidgetModeRegistry.getModes(facing, context).get(mode);
        String title = "";
        if (modeEntity != null) {
            title = context.getString(modeEntity.nameResId);

            // For the front camera, mark the title except for modes 14 and 15
            if (mode != 14 && mode != 15 && facing == 1) {
                String frontCameraIndication = context.getString(R.string.widget_preview_front);
                // The separator is a middle dot between spaces, giving "<mode name> · <front
                // label>".
                title = title + " \u00b7 " + frontCameraIndication;
            }
        }
        return title;
    }

    /**
     * This method returns remote views for the widget size and shape, with their content cleared.
     *
     * @param context Context
     * @param widgetId int
     * @return widget layout
     */
    @SuppressLint("RestrictedApi")
    public static RemoteViews createRemoteViews(@NonNull Context context, int widgetId, @NonNull WidgetSize widgetSize, @NonNull TileShape tileShape) {
        // The layout is chosen by widget size and, for MEDIUM only, also by tile shape, with all
        // four irregular shapes sharing one layout.
        Log.i(TAG, "getRemoteViews : widgetId : " + widgetId + ", widgetSize=" + widgetSize.name());

        String packageName = context.getPackageName();
        int layoutRes;
        switch (widgetSize) {
            case TINY:
                layoutRes = R.layout.camera_widget_tiny_monotone;
                break;
            case SMALL:
                layoutRes = R.layout.camera_widget_small;
                break;
            case MEDIUM:
                switch (tileShape) {
                    case SIMPLE:
                        layoutRes = R.layout.camera_widget_medium;
                        break;
                    case IRREGULAR_1:
                    case IRREGULAR_2:
                    case IRREGULAR_3:
                    case IRREGULAR_4:
                        layoutRes = R.layout.camera_widget_medium_irregular_type;
                        break;
                    default:
                        throw new IncompatibleClassChangeError();
                }
                break;
            case LARGE:
                layoutRes = R.layout.camera_widget_large;
                break;
            default:
                throw new IncompatibleClassChangeError();
        }
        RemoteViews remoteViews = new RemoteViews(packageName, layoutRes);

        // A setBackgroundResource of 0 removes the background. With texts, description and bitmap
        // also emptied, callers fill every view in from a blank state.
        remoteViews.setInt(
                R.id.widget_mode_image, "setBackgroundResource", 0);
        remoteViews.setTextViewText(
                R.id.widget_title, "");
        remoteViews.setTextViewText(
                R.id.widget_mode_text, "");
        remoteViews.setContentDescription(R.id.widget_image, "");
        remoteViews.setImageViewBitmap(R.id.widget_image, null);
        remoteViews.setInt(R.id.widget_dim_image, "setBackgroundResource", 0);
        remoteViews.setInt(R.id.widget_image, "setBackgroundResource", 0);

        // The root is set to MATCH_PARENT in both directions so it fills the area the host gives
        // the widget.
        remoteViews.setViewLayoutWidth(R.id.widget_root_layout, ViewGroup.LayoutParams.MATCH_PARENT, TypedValue.COMPLEX_UNIT_PX);
        remoteViews.setViewLayoutHeight(R.id.widget_root_layout, ViewGroup.LayoutParams.MATCH_PARENT, TypedValue.COMPLEX_UNIT_PX);

        return remoteViews;
    }

    /**
     * White text is chosen whenever a thumbnail is shown or the configuration is in dark mode;
     * black only when there is no thumbnail in light mode. getColor with a null theme resolves the
     * color without theme attributes.
     */
    public static int getTextColor(@NonNull Context context, boolean isThumbEnabled) {
        int colorId;
        if (isThumbEnabled || CameraUtil.isDarkMode(context.getResources().getConfiguration())) {
            colorId = R.color.widget_text_white_color;
        } else {
            colorId = R.color.widget_text_black_color;
        }
        return context.getResources().getColor(colorId, null);
    }

    @NonNull
    public static ThumbnailInfo getThumbnailData(@NonNull Context context, @NonNull WidgetInfo settings, boolean isBriefWidget) {
        String thumbnailPath = "";
        long thumbnailFileSize = 0;

        Bitmap bitmap;
        if (settings.changeBackgroundImage == 0) {
            // read from file or get latest thumbnail from MediaStore
            if (isBriefWidget && settings.getRecentBitmap(context) != null) {
                // If monotone widget, try reuse recent image.
                bitmap = settings.getRecentBitmap(context);
                thumbnailPath = settings.backgroundRecentImageUri;
                thumbnailFileSize = settings.getBackgroundImageSize();
            } else {
                // Get latest thumbnail from MediaStore
                ThumbnailInfo thumbnailInfo = getLatestThumbnail(context,
                        WidgetInfoUpdater.resolveWidgetName(settings.storage, settings.saveTo));
                bitmap = thumbnailInfo.bitmap;
                thumbnailPath = thumbnailInfo.path;
                thumbnailFileSize = thumbnailInfo.size;
            }
        } else {
            // read from file or get selected thumbnail from MediaStore
            if (isBriefWidget && settings.getSelectedBitmap(context) != null) {
                // If monotone widget, try reuse selected image.
                bitmap = settings.getSelectedBitmap(context);
                thumbnailPath = settings.backgroundSelectedImageUri;
                thumbnailFileSize = 0;
            } else if (!settings.backgroundSelectedImageUri.isEmpty() || CameraUtil.isShopDemo(context)) {
                bitmap = getWidgetSelectedThumbnail(context, settings.backgroundSelectedImageUri);
                thumbnailPath = settings.backgroundSelectedImageUri;
                thumbnailFileSize = 0;
            } else {
                // do not show selected image. because the preference saved bitmap has changed.
                Log.w(TAG, "getThumbnailData : Do not show selected image. Because the preference saved bitmap has changed.");
                bitmap = null;
                thumbnailPath = "";
                thumbnailFileSize = 0;
            }
        }

        return new ThumbnailInfo(bitmap, thumbnailPath, thumbnailFileSize);
    }

    @Nullable
    private static Bitmap getWidgetSelectedThumbnail(@NonNull Context context, @Nullable String imagePath) {
        if (TextUtils.isEmpty(imagePath) || Uri.parse(imagePath) == null) {
            return null;
        }
        Uri uri = Uri.parse(imagePath);

        int orientation = 0;
        Bitmap thumbnail = null;

        Log.i(TAG, "getWidgetSelectedThumbnail");
        final long startTime = System.currentTimeMillis();

        String[] metaData = new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.ORIENTATION};
        // try-with-resources closes the cursor on every path, including the early return when no
        // row is found.
        try (Cursor cursor = context.getContentResolver().query(uri, metaData, null, null)) {
            int width;
            int height;
            int thumbnailWidth;
            int thumbnailHeight;
            String filePath = null;
            if (cursor != null && cursor.getCount() > 0) {
                // Only the first row is read; any further rows are ignored.
                cursor.moveToNext();
                int dataIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                filePath = cursor.getString(dataIdx);
                int widthIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH);
                width = cursor.getInt(widthIndex);
                int heightIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT);
                height = cursor.getInt(heightIndex);
                int orientationIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION);
                orientation = cursor.getInt(orientationIndex);

                // limit the longer side of the requested thumbnail
                thumbnailWidth = width;
                thumbnailHeight = height;
                // Landscape 4000x3000 becomes 1920x(3000*1920/4000)=1920x1440, and portrait
                // 3000x4000 becomes 1440x1920. Both branches need a strict inequality, so a square
                // image keeps its full size even above 1920.
                if (width > height && width > MAX_THUMBNAIL_WIDTH) {
                    thumbnailHeight = (height * MAX_THUMBNAIL_WIDTH / width);
                    thumbnailWidth = MAX_THUMBNAIL_WIDTH;
                } else if (width < height && height > MAX_THUMBNAIL_WIDTH) {
                    thumbnailWidth = (width * MAX_THUMBNAIL_WIDTH / height);
                    thumbnailHeight = MAX_THUMBNAIL_WIDTH;
                }
            } else {
                Log.e(TAG, "getWidgetSelectedThumbnail: Invalid uri " + uri);
                return null;
            }
            try {
                Size size = new Size(thumbnailWidth, thumbnailHeight);
                thumbnail = context.getContentResolver().loadThumbnail(uri, size, null);
            } catch (IOException ie) {
                Log.e(TAG, "getWidgetSelectedThumbnail: IOException");
                thumbnail = null;
            }
            // The fallback decodes from filePath with the original width, height and orientation
            // from the cursor. For example, a 1920x400 panorama thumbnail has a shorter side below
            // 512 and is reloaded.
            if (thumbnail != null && Math.min(thumbnail.getWidth(), thumbnail.getHeight()) < 512) {
                Log.i(TAG, "getWidgetSelectedThumbnail: bitmap size "
                        + thumbnail.getWidth() + "x" + thumbnail.getHeight());
                thumbnail = ImageUtils2.loadScreenSizedBitmap(context, filePath, width, height, orientation);
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "getWidgetSelectedThumbnail: Cursor failed.");
        }

        Log.i(TAG, "getWidgetSelectedThumbnail [" + (System.currentTimeMillis() - startTime) + "]");

        return thumbnail;
    }

    /**
     * Reads width and height from dimension resources for the widget size; getDimension returns
     * pixels for the current density, and the cast truncates them to int.
     */
    public static Size getPreviewSize(@NonNull Context context, @NonNull WidgetSize widgetSize) {
        int widthId;
        int heightId;
        switch (widgetSize) {
            case LARGE:
                widthId = androidx.glance.appwidget.support.R.dimen.sesl_appwidget_preview_large_width;
                heightId = androidx.glance.appwidget.support.R.dimen.sesl_appwidget_preview_large_height;
                break;
            case MEDIUM:
                widthId = androidx.glance.appwidget.support.R.dimen.sesl_appwidget_preview_medium_width;
                heightId = androidx.glance.appwidget.support.R.dimen.sesl_appwidget_preview_medium_height;
                break;
            case SMALL:
                widthId = androidx.glance.appwidget.support.R.dimen.sesl_appwidget_preview_small_width;
                heightId = androidx.glance.appwidget.support.R.dimen.sesl_appwidget_preview_small_height;
                break;
            case TINY:
                widthId = androidx.glance.appwidget.support.R.dimen.sesl_appwidget_preview_tiny_width;
                heightId = androidx.glance.appwidget.support.R.dimen.sesl_appwidget_preview_tiny_height;
                break;
            default:
                widthId = 0;
                heightId = 0;
        }
        return new Size(
                (int) context.getResources().getDimension(widthId),
                (int) context.getResources().getDimension(heightId));
    }

    /**
     * Only a widget spanning exactly 2 rows by 2 columns can be irregular. Any other span gives
     * SIMPLE, including options without the span keys, for which Bundle.getInt returns 0. For 2x2,
     * an empty stored name defaults to IRREGULAR_1.
     */
    public static TileShape getWidgetShape(int widgetId, @NonNull Context context, @NonNull WidgetInfo settings) {
        final AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        int row = widgetManager.getAppWidgetOptions(widgetId).getInt("semAppWidgetRowSpan");
        int column = widgetManager.getAppWidgetOptions(widgetId).getInt("semAppWidgetColumnSpan");
        if (row != 2 || column != 2) {
            return TileShape.SIMPLE;
        }

        String shapeName = settings.getString("widget_shape");
        if (shapeName.isEmpty()) {
            return TileShape.IRREGULAR_1;
        }
        return parseWidgetShape(shapeName);
    }

    /**
     * Matches the exact, case-sensitive enum constant name. An unknown name throws a
     * RuntimeException instead of falling back, so a stored shape must be one of the TileShape
     * names.
     */
    public static TileShape parseWidgetShape(@NonNull String name) {
        for (TileShape shape : TileShape.values()) {
            if (name.equals(shape.name())) {
                return shape;
            }
        }
        throw new RuntimeException("Not supported widget shape : ".concat(name));
    }

    /**
     * This method retrieves the latest media addded by the camera and passes it for
     * preview and saves it for updating.
     *
     * @param updatePendingWidgets  ArrayList of widget ids that need to update thumbnail
     * @return ArrayList of widget ids fully updated
     */
    public static List<Integer> saveRecentImageUris(
            @NonNull Context context,
            @NonNull ArrayList<Integer> updatePendingWidgets) {
        // An empty input is returned as the same list object, not a new one.
        if (updatePendingWidgets.isEmpty()) {
            return updatePendingWidgets;
        }

        Log.v(TAG, "saveRecentImageUri : start, widgetIdList=" + updatePendingWidgets);
        final long startTime = System.currentTimeMillis();

        WidgetInfoUpdater updater = WidgetInfoUpdater.getInstance(context);
        ArrayList<Integer> updatedWidgetIdList = new ArrayList<>();
        // thumbnailBitmapList records every key already loaded in this call. newestThumbnailList
        // holds only loads whose URI or size differed from the first widget's stored values. A
        // later widget with the same key skips the query and is updated whenever that first widget
        // was, whatever its own stored values.
        HashMap<String, ThumbnailInfo> thumbnailBitmapList = new HashMap<>();
        HashMap<String, ThumbnailInfo> newestThumbnailList = new HashMap<>();
        for (int widgetId : updatePendingWidgets) {
            WidgetInfo settings = updater.getSettings(widgetId);
            // Only latest-media widgets are handled, so the key is the resolved storage and saveTo
            // name.
            if (settings.changeBackgroundImage != 0) {
                continue;
            }

            String thumbnailKey = "";
            if (settings.changeBackgroundImage == 0) {
                thumbnailKey = WidgetInfoUpdater.resolveWidgetName(settings.storage, settings.saveTo);
            } else {
                if (!TextUtils.isEmpty(settings.backgroundSelectedImageUri) && Uri.parse(settings.backgroundSelectedImageUri) != null) {
                    thumbnailKey = settings.backgroundSelectedImageUri;
                }
            }
            // A widget whose key resolves to empty is skipped and left out of the result.
            if (TextUtils.isEmpty(thumbnailKey)) {
                continue;
            }

            if (!thumbnailBitmapList.containsKey(thumbnailKey)) {
                // Passing false for isBriefWidget forces a fresh MediaStore lookup instead of
                // reusing the stored recent bitmap.
                ThumbnailInfo thumbnailInfo = getThumbnailData(context, settings, false);
                thumbnailBitmapList.put(thumbnailKey, thumbnailInfo);

                String prevUri = settings.backgroundRecentImageUri;
                String currentUri = thumbnailInfo.path;
                Bitmap thumbnail = thumbnailInfo.bitmap;
                boolean isFileSizeSame = (settings.getBackgroundImageSize() == thumbnailInfo.size);

                // Matching URI and size write nothing and add no newestThumbnailList entry, so no
                // widget with this key is saved or returned.
                if (prevUri.equals(currentUri) && isFileSizeSame) {
                    Log.d(TAG, "updateRecentImageFile : returned same uri and same file size");
                } else {
                    String filename = WidgetInfoUpdater.recentImageFileName(settings.saveTo);

                    // no thumbnail, delete the file
                    if (thumbnail == null) {
                        WidgetInfoUpdater.deleteImageFile(context, filename);
                    }

                    // The file name depends only on saveTo.
                    WidgetInfoUpdater.saveBitmapToFile(context, filename, thumbnail);

                    newestThumbnailList.put(thumbnailKey, thumbnailInfo);
                }
            }
            ThumbnailInfo newestInfo = newestThumbnailList.get(thumbnailKey);
            if (newestInfo != null) {
                // The currently stored bitmap is passed to savePreviousBackgroundBitmap before
                // saveRecentBitmap replaces it with the new bitmap, path and size.
                settings.savePreviousBackgroundBitmap(settings.getRecentBitmap(context), true);
                settings.saveRecentBitmap(newestInfo.bitmap, newestInfo.path, newestInfo.size);

                // Each widget is saved on its own before its id is added, so the returned list
                // holds only widgets whose settings were written.
                updater.saveWidgetInfo(widgetId, context);
                updatedWidgetIdList.add(widgetId);
            }
        }
        Log.v(TAG, "saveRecentImageUri : end [" + (System.currentTimeMillis() - startTime) + " ms],"
                + " updatedWidgetIdList=" + updatedWidgetIdList);
        return updatedWidgetIdList;
    }

    /**
     * This method adds a dim effect to the image.
     *
     * @param input bitmap to add dim effect
     */
    public static void dimBitmap(@NonNull Context context, @Nullable Bitmap input) {
        // Tints the bitmap in place. The SRC_IN filter turns each drawn pixel into the dim color
        // scaled by that pixel's alpha, and this is blended over the original pixels, so the shape
        // is kept. The bitmap must be mutable, because a Canvas cannot be built on an immutable
        // bitmap.
        Paint paint = new Paint();
        int dimColor = context.getColor(R.color.widget_black_dimmed_image);
        paint.setColorFilter(new PorterDuffColorFilter(dimColor, PorterDuff.Mode.SRC_IN));
        Canvas canvas = new Canvas(input);
        canvas.drawBitmap(input, 0f, 0f, paint);
    }

    public static void updateDefaultWidgetInfoForShopDemo(@NonNull Context context) {
        Log.i(TAG, "updateDefaultWidgetInfoForShopDemo");

        // Fixed folder on storage 0 whose newest media becomes the default selected background.
        String widgetName = StorageProvider.getPath(0) + "/DCIM/RetailMedia/Image/Widget";

        LatestMediaProvider provider = new LatestMediaProvider(context);
        provider.updateLatestMedia(widgetName);
        Uri mediaUri;
        // Reads the uri field directly, holding the provider's monitor while it does.
        synchronized (provider) {
            mediaUri = provider.uri;
        }

        WidgetInfoUpdater updater = WidgetInfoUpdater.getInstance(context);
        Log.i("WidgetInfoUpdater", "updateDefaultWidgetInfoForShopDemo");
        // Changes the shared default settings object in place: background mode 1 is set every
        // time.
        WidgetInfo defaultWidgetInfo = updater.defaultSettings;
        defaultWidgetInfo.updateValue(SettingKey.WIDGET_CHANGE_BACKGROUND_IMAGE, 1);
        // When no media is found, the URI already held in the defaults is left as it was.
        if (mediaUri != null) {
            defaultWidgetInfo.updateString("widget_background_selected_image_uri", mediaUri.toString());
        }
    }

    /**
     * Copies thirteen watermark settings into extras. readWatermarkExtras reads the same keys
     * back, so a key renamed in one method must be renamed in the other.
     */
    public static void putWatermarkExtras(@NonNull Intent intent, @NonNull WidgetInfo settings) {
        intent.putExtra("widget_watermark_enabled", settings.getValue(SettingKey.WATERMARK));
        intent.putExtra("widget_watermark_custom_text_enabled", settings.getValue(SettingKey.WATERMARK_MODEL_NAME));
        intent.putExtra("widget_watermark_custom_text", settings.getString("widget_watermark_custom_text"));
        intent.putExtra("widget_watermark_date_enabled", settings.getValue(SettingKey.WATERMARK_DATE));
        intent.putExtra("widget_watermark_date_format", settings.getValue(SettingKey.WATERMARK_DATE_FORMAT));
        intent.putExtra("widget_watermark_countdown_selected_day", settings.getString("widget_watermark_countdown_selected_day"));
        intent.putExtra("widget_watermark_time_enabled", settings.getValue(SettingKey.WATERMARK_TIME));
        intent.putExtra("widget_watermark_time_format", settings.getValue(SettingKey.WATERMARK_TIME_FORMAT));
        intent.putExtra("widget_watermark_font", settings.getValue(SettingKey.WATERMARK_FONT));
        intent.putExtra("widget_watermark_alignment", settings.getValue(SettingKey.WATERMARK_ALIGNMENT));
        intent.putExtra("widget_watermark_type", settings.getValue(SettingKey.WATERMARK_TYPE));
        intent.putExtra("widget_watermark_frame_style", settings.getValue(SettingKey.WATERMARK_FRAME_STYLE));
        intent.putExtra("widget_watermark_frame_color", settings.getValue(SettingKey.WATERMARK_FRAME_COLOR));
    }

    /**
     * Only starting modes 6, 15 and 16 are checked, each against its own setting key. When that
     * setting reads exactly 0, the widget's starting mode becomes 0, the settings are saved and
     * true is returned. In every other case it returns false and changes nothing.
     */
    public static boolean resetUnavailableStartingMode(int widgetId, @NonNull Context context) {
        WidgetInfoUpdater updater = WidgetInfoUpdater.getInstance(context);
        int widgetModeId = updater.getSettings(widgetId).startingMode;
        switch (widgetModeId) {
            case 16:
            case 6:
            case 15:
                String key;
                switch (widgetModeId) {
                    case 15:
                        key = SettingKey.DUAL_RECORDING_MODE.getKey();
                        break;
                    case 16:
                        key = SettingKey.SINGLE_TAKE_MODE.getKey();
                        break;
                    case 6:
                    // Mode 6 shares the default label, but the outer switch only lets 6, 15 and 16
                    // reach this switch.
                    default:
                        key = SettingKey.NIGHT_MODE.getKey();
                        break;
                }
                int currentSettingValue =
                        DeviceUtils.getInt(context, key, Integer.MIN_VALUE);
                final int settingShotMode = 0;
                if (currentSettingValue == settingShotMode) {
                    androidx.compose.remote.core.operations.a_2.logWarnIntBetween(widgetModeId, "updateStartingMode : widgetModeId=",
                            ", the starting mode is not available, so it is changed to photo mode.", TAG);
                    // 0 is the photo mode
                    updater.getSettings(widgetId).updateValue(SettingKey.WIDGET_STARTING_MODE, 0);
                    updater.saveWidgetInfo(widgetId, context);
                    return true;
                }
                break;
            default: break;
        }
        return false;
    }

    /**
     * A missing int extra falls back to a default: 0 for most settings, 3 for font, 1 for
     * alignment, and for time format 1 under an "iw" default language, otherwise 0. A missing
     * string extra passes null to updateString.
     */
    public static void readWatermarkExtras(@NonNull Intent intent, @NonNull WidgetInfo widgetInfo) {
        widgetInfo.updateValue(SettingKey.WATERMARK,
                intent.getIntExtra("widget_watermark_enabled", 0));
        widgetInfo.updateValue(SettingKey.WATERMARK_MODEL_NAME,
                intent.getIntExtra("widget_watermark_custom_text_enabled", 0));
        widgetInfo.updateString("widget_watermark_custom_text",
                intent.getStringExtra("widget_watermark_custom_text"));
        widgetInfo.updateValue(SettingKey.WATERMARK_DATE,
                intent.getIntExtra("widget_watermark_date_enabled", 0));
        widgetInfo.updateValue(SettingKey.WATERMARK_DATE_FORMAT,
                intent.getIntExtra("widget_watermark_date_format", 0));
        widgetInfo.updateString("widget_watermark_countdown_selected_day",
                intent.getStringExtra("widget_watermark_countdown_selected_day"));
        widgetInfo.updateValue(SettingKey.WATERMARK_TIME,
                intent.getIntExtra("widget_watermark_time_enabled", 0));
        // Only the exact language code "iw" selects default time format 1.
        boolean rightToLeft = "iw".equals(Locale.getDefault().getLanguage());
        widgetInfo.updateValue(SettingKey.WATERMARK_TIME_FORMAT,
                intent.getIntExtra("widget_watermark_time_format", rightToLeft ? 1 : 0));
        widgetInfo.updateValue(SettingKey.WATERMARK_FONT,
                intent.getIntExtra("widget_watermark_font", 3));
        widgetInfo.updateValue(SettingKey.WATERMARK_ALIGNMENT,
                intent.getIntExtra("widget_watermark_alignment", 1));
        widgetInfo.updateValue(SettingKey.WATERMARK_TYPE,
                intent.getIntExtra("widget_watermark_type", 0));
        widgetInfo.updateValue(SettingKey.WATERMARK_FRAME_STYLE,
                intent.getIntExtra("widget_watermark_frame_style", 0));
        widgetInfo.updateValue(SettingKey.WATERMARK_FRAME_COLOR,
                intent.getIntExtra("widget_watermark_frame_color", 0));
    }
}
