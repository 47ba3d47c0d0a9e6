/*
 * Keeps per-widget settings in memory and in a private SharedPreferences file, and keeps widget
 * background images as JPEG files in the app-private "widget_images" directory. The constructor
 * reads the comma-separated id list under "widget_ids" and then each id's JSON object under
 * "widget_info_<id>", filling widgetMap through three key groups: integer setting keys, string
 * preference keys and image-file keys. registerWidget merges an incoming WidgetInfo into the
 * stored entry, creates its save folder, deletes image files that no longer apply, writes the new
 * bitmaps and ends with saveWidgetInfo so the stored JSON matches memory. One shared object comes
 * from getInstance, and static helpers name, load, save and delete the image files.
 */
package app.camera2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import app.camera.settings.SettingKey;
import app.camera.touch.DispatchConsumer;
import app.popup.TextFormatter;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;

public final class WidgetInfoUpdater {
    private static final String TAG = "WidgetInfoUpdater";
    /**
     * Returned by getSettings for any id not in widgetMap; it is one shared object, so changes
     * made to it show up for every unknown id.
     */
    public final WidgetInfo defaultSettings;
    public final ArrayList<String> widgetList;
    public final HashMap<Integer, WidgetInfo> widgetMap;
    public Bitmap previewBitmap;
    /**
     * Settings stored as ints through getValue/updateValue; the iteration order here is the
     * property order in both the saved and the backup JSON.
     */
    public static final ArrayList<SettingKey> optionKeys;
    /**
     * String values read with getString and written with updateString; written both by
     * saveWidgetInfo and by toBackupString.
     */
    public static final ArrayList<String> prefKeys;
    public static final Object instanceLock;
    public static WidgetInfoUpdater instance;
    /**
     * Saved by saveWidgetInfo and read back by the constructor, but left out of toBackupString,
     * which embeds the selected image itself instead.
     */
    public static final List imageFileKeys;
    public static final Object stateLock;
    public static final EnumMap indicatorMap;
    /**
     * IDENTITY naming keeps property names exactly as the keys above; pretty printing puts line
     * breaks and indentation into the stored JSON, which fromJson still reads.
     */
    public static final Gson gson;
    /**
     * pendingPath and pendingWidgetId are written together under stateLock by setPendingWidget.
     */
    public static String pendingPath;
    public static int pendingWidgetId;
    static {
        ArrayList optionList = new ArrayList();
        optionList.add(SettingKey.WIDGET_CAMERA_FACING);
        optionList.add(SettingKey.WIDGET_STARTING_MODE);
        optionList.add(SettingKey.WIDGET_STORAGE);
        optionList.add(SettingKey.WIDGET_CHANGE_BACKGROUND_IMAGE);
        // Kept in a local because the same key is also used as the value in indicatorMap below.
        SettingKey watermarkKey = SettingKey.WATERMARK;
        optionList.add(watermarkKey);
        optionList.add(SettingKey.WATERMARK_MODEL_NAME);
        optionList.add(SettingKey.WATERMARK_DATE);
        optionList.add(SettingKey.WATERMARK_DATE_FORMAT);
        optionList.add(SettingKey.WATERMARK_TIME);
        optionList.add(SettingKey.WATERMARK_TIME_FORMAT);
        optionList.add(SettingKey.WATERMARK_FONT);
        optionList.add(SettingKey.WATERMARK_ALIGNMENT);
        optionList.add(SettingKey.WATERMARK_TYPE);
        optionList.add(SettingKey.WATERMARK_FRAME_STYLE);
        optionList.add(SettingKey.WATERMARK_FRAME_COLOR);
        optionKeys = optionList;

        instanceLock = new Object();

        ArrayList prefList = new ArrayList();
        prefList.add("widget_camera_title");
        prefList.add("widget_shape");
        prefList.add("widget_save_to");
        prefList.add("widget_background_selected_image_uri");
        prefList.add("widget_background_recent_image_uri");
        prefList.add("widget_watermark_custom_text");
        prefList.add("widget_watermark_countdown_selected_day");
        prefKeys = prefList;

        EnumMap indicMap = new EnumMap(SettingKey.class);
        indicMap.put(SettingKey.WATERMARK_INDICATOR, watermarkKey);
        indicatorMap = indicMap;

        // Arrays.asList gives a fixed-size list, so entries cannot be added or removed later.
        List fileKeys = Arrays.asList("widget_background_image_file_size", "widget_background_recent_image_file_name", "widget_background_selected_image_file_name");
        imageFileKeys = fileKeys;
        GsonBuilder gsonBuilder = new GsonBuilder();
        FieldNamingPolicy fieldStyle = FieldNamingPolicy.IDENTITY;
        java.util.Objects.requireNonNull(fieldStyle);
        gsonBuilder.setFieldNamingPolicy(fieldStyle);
        gsonBuilder.setPrettyPrinting();
        gson = gsonBuilder.create();

        stateLock = new Object();
        pendingPath = "";
        // Integer.MIN_VALUE marks "no widget", the same sentinel resolveWidgetName checks.
        pendingWidgetId = Integer.MIN_VALUE;
    }
    /**
     * Empty entries in the id list are skipped, e.g. a stored "12,,15" splits into "12", "" and
     * "15" and loads two widgets, and an empty pref splits into one "" and loads none. An id with
     * no stored JSON is left out of widgetMap. A non-numeric id makes Integer.parseInt throw after
     * its JSON has been read, and malformed JSON makes fromJson throw; either way construction
     * fails.
     */
    public WidgetInfoUpdater(Context context) {
        long time = System.currentTimeMillis();
        widgetList = new ArrayList();
        widgetMap = new HashMap<>();
        defaultSettings = new WidgetInfo();

        widgetMap.clear();
        List savedIdList = getSavedWidgetIds(context);
        Iterator aListIter = savedIdList.iterator();
        while (aListIter.hasNext()) {
            String idString = (String)aListIter.next();
            if (!TextUtils.isEmpty(idString)) {
                long idTime = System.currentTimeMillis();
                SharedPreferences prefs = getPreferences(context);
                String key = "widget_info_" + idString;
                String jsonStr = prefs.getString(key, "");
                if (!TextUtils.isEmpty(jsonStr)) {
                    WidgetInfo widgetInfo = new WidgetInfo();

                    // The JSON is parsed once into a tree so each key group below can pick its own
                    // properties from it.
                    JsonObject jsonValues = (JsonObject)gson.fromJson(jsonStr, JsonObject.class);
                    Iterator optionIter = optionKeys.iterator();
                    while (optionIter.hasNext()) {
                        SettingKey settingKey = (SettingKey)optionIter.next();
                        String fieldKey = settingKey.getKey();
                        // A property missing from the JSON gives null, so the consumer is not
                        // called and the WidgetInfo keeps its default for that setting.
                        Optional.ofNullable(jsonValues.get(fieldKey)).ifPresent(new DispatchConsumer(7, widgetInfo, settingKey));
                    }

                    Iterator prefIter = prefKeys.iterator();
                    while (prefIter.hasNext()) {
                        String field = (String)prefIter.next();
                        Optional.ofNullable(jsonValues.get(field)).ifPresent(new SettingConsumer(widgetInfo, field, 0));
                    }

                    // Image-file keys are read with the same consumer type as the preference keys
                    // but with the other mode argument.
                    Iterator imageIter = imageFileKeys.iterator();
                    while (imageIter.hasNext()) {
                        String field = (String)imageIter.next();
                        Optional.ofNullable(jsonValues.get(field)).ifPresent(new SettingConsumer(widgetInfo, field, 1));
                    }

                    // The map entry is added only after every key group has been applied, so a
                    // widget appears fully loaded or not at all.
                    int widgetId = Integer.parseInt(idString);
                    widgetMap.put(widgetId, widgetInfo);

                    StringBuilder msgBuilder = new StringBuilder();
                    msgBuilder.append("loadWidgetInfo : id=");
                    msgBuilder.append(idString);
                    msgBuilder.append(" [");
                    msgBuilder.append(System.currentTimeMillis() - idTime);
                    msgBuilder.append("] , ");
                    msgBuilder.append(widgetInfo);
                    String logMsg = msgBuilder.toString();
                    Log.v(TAG, logMsg);
                }
            }
        }

        StringBuilder totalMsgBuilder = new StringBuilder();
        totalMsgBuilder.append("loadWidgetInfo : total [");
        totalMsgBuilder.append(System.currentTimeMillis() - time);
        totalMsgBuilder.append("]");
        String totalMsg = totalMsgBuilder.toString();
        Log.v(TAG, totalMsg);
    }

    /**
     * Returns null when context is null, the name is empty, the file is absent, or BitmapFactory
     * cannot decode the file; the elapsed time is logged only when the file exists.
     */
    public static Bitmap loadBitmap(Context context, String fileName) {
        long time = System.currentTimeMillis();
        if (context != null && !TextUtils.isEmpty(fileName)) {
            // getDir creates the app-private directory if it does not exist yet.
            File imageDir = context.getDir("widget_images", Context.MODE_PRIVATE);
            File imageFile = new File(imageDir, fileName);
            if (imageFile.exists()) {
                String path = imageFile.getAbsolutePath();
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                StringBuilder msgBuilder = new StringBuilder();
                msgBuilder.append("loadBitmapFromFile [");
                msgBuilder.append(System.currentTimeMillis() - time);
                msgBuilder.append("]");
                String logMsg = msgBuilder.toString();
                Log.d(TAG, logMsg);
                return bitmap;
            }
        }
        return null;
    }

    /**
     * An empty name is a no-op; a missing file or a failed delete is silent, and only a successful
     * delete is logged.
     */
    public static void deleteImageFile(Context context, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }

        long startTime = System.currentTimeMillis();
        File imageDir = context.getDir("widget_images", Context.MODE_PRIVATE);
        File imageFile = new File(imageDir, fileName);
        if (imageFile.exists()) {
            boolean deleted = imageFile.delete();
            if (deleted) {
                long elapsed = System.currentTimeMillis() - startTime;
                StringBuilder msgBuilder = new StringBuilder();
                msgBuilder.append("deleteImageFile : [");
                msgBuilder.append(elapsed);
                msgBuilder.append("]");
                String logMsg = msgBuilder.toString();
                Log.i(TAG, logMsg);
            }
        }
    }

    /**
     * Only the Context passed on the first call builds the instance; contexts passed later are
     * ignored.
     */
    public static synchronized WidgetInfoUpdater getInstance(Context context) {
        synchronized (instanceLock) {
            if (instance == null) {
                instance = new WidgetInfoUpdater(context);
            }
            return instance;
        }
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("widget_preferences_name", Context.MODE_PRIVATE);
    }

    /**
     * The name is built from "widget_recent_", the last segment of the folder path and ".jpg",
     * with "Camera" used when the path is empty or null. Two folders with the same last segment
     * share one file name, and so do all widgets saving to one folder.
     */
    public static String recentImageFileName(String path) {
        String folderName = !TextUtils.isEmpty(path) ? new File(path).getName() : "Camera";
        Locale locale = Locale.UK;
        return androidx.compose.animation.b.concatThree("widget_recent_", folderName, ".jpg");
    }

    /**
     * The result comes from Arrays.asList, so it is fixed-size; an unset pref yields a list
     * holding one empty string, not an empty list.
     */
    public static List getSavedWidgetIds(Context context) {
        long startTime = System.currentTimeMillis();
        SharedPreferences prefs = getPreferences(context);
        String deviceIds = prefs.getString("widget_ids", "");
        String[] splitIds = deviceIds.split(",");
        List idList = Arrays.asList(splitIds);
        long elapsed = System.currentTimeMillis() - startTime;
        StringBuilder msgBuilder = new StringBuilder();
        msgBuilder.append("getSavedWidgetIdStringList [");
        msgBuilder.append(elapsed);
        msgBuilder.append("]");
        String logMsg = msgBuilder.toString();
        Log.v(TAG, logMsg);
        return idList;
    }

    /**
     * For example, id 7 gives "widget_7_selected.jpg"; Locale.UK keeps the digits ASCII whatever
     * the device locale.
     */
    public static String selectedImageFileName(int widgetId) {
        return String.format(Locale.UK, "widget_%d_selected.jpg", Integer.valueOf(widgetId));
    }

    /**
     * An empty name is replaced only when the id is a real one; with Integer.MIN_VALUE the empty
     * name is returned as it is.
     */
    public static String resolveWidgetName(int widgetId, String currentName) {
        return TextUtils.isEmpty(currentName) && widgetId != Integer.MIN_VALUE ?
                ImageUtils2.getDefaultCameraDirectory(widgetId) : currentName;
    }

    /**
     * A null bitmap is a no-op. Any existing file of that name is overwritten with a JPEG at
     * quality 95, and an IOException is only logged, so callers cannot tell a failed write from a
     * good one.
     */
    public static void saveBitmapToFile(Context context, String fileName, Bitmap bitmap) {
        if (bitmap == null) {
            Log.d(TAG, "saveBitmapToFile : there is no bitmap to save to file");
            return;
        }

        long startTime = System.currentTimeMillis();
        File imageDir = context.getDir("widget_images", Context.MODE_PRIVATE);
        File imageFile = new File(imageDir, fileName);

        try (FileOutputStream fileOut = new FileOutputStream(imageFile);
             BufferedOutputStream bufOut = new BufferedOutputStream(fileOut)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, bufOut);
            // Flushing before reading the length pushes the buffered bytes to the file, so the
            // logged size includes them.
            bufOut.flush();

            long elapsed = System.currentTimeMillis() - startTime;
            StringBuilder msgBuilder = new StringBuilder();
            msgBuilder.append("saveBitmapToFile : [");
            msgBuilder.append(elapsed);
            msgBuilder.append(" ms]");
            msgBuilder.append(", file size=");
            long fileSize = imageFile.length();
            msgBuilder.append(fileSize);
            String logMsg = msgBuilder.toString();
            Log.i(TAG, logMsg);
        } catch (IOException e) {
            Log.e(TAG, "saveBitmapToFile failed : " + e.getMessage());
        }
    }

    public static void setPendingWidget(int widgetId, String path) {
        synchronized (stateLock) {
            pendingPath = path;
            pendingWidgetId = widgetId;
        }
    }

    /**
     * Returns a copy of the ids in HashMap order, not registration order; later changes to
     * widgetMap do not show in it.
     */
    public final List getWidgetIds() {
        Set keySet = widgetMap.keySet();
        Integer[] items = (Integer[]) keySet.toArray(new Integer[0]);
        return Arrays.asList(items);
    }

    /**
     * Needs the widget to be present in widgetMap. Unlike saveWidgetInfo, it omits the image-file
     * keys and instead adds the selected background as Base64 JPEG text at quality 100, so the
     * backup carries the image and not a file name.
     */
    public final String toBackupString(int widgetId, Context context) {
        androidx.room.coroutines.b.logInfoInt(widgetId, "getSmartSwitchBackupString : id=", TAG);

        WidgetInfo settings = widgetMap.get(widgetId);
        JsonObject backupJson = new JsonObject();

        Iterator optionIter = optionKeys.iterator();
        while (optionIter.hasNext()) {
            SettingKey key = (SettingKey)optionIter.next();
            int value = settings.getValue(key);
            String keyName = key.getKey();
            backupJson.addProperty(keyName, value);
        }

        Iterator prefIter = prefKeys.iterator();
        while (prefIter.hasNext()) {
            String key = (String)prefIter.next();
            String value = settings.getString(key);
            backupJson.addProperty(key, value);
        }

        Bitmap selectedBitmap = settings.getSelectedBitmap(context);
        if (selectedBitmap != null) {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteStream);
            byte[] bitmapBytes = byteStream.toByteArray();
            // Base64.DEFAULT wraps lines every 76 characters, so whatever decodes this must accept
            // line breaks.
            String encoded = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            backupJson.addProperty("widget_background_selected_cropped_image", encoded);
        }

        return gson.toJson(backupJson);
    }

    /**
     * Unknown ids get defaultSettings rather than null, so callers need no null check.
     */
    public final WidgetInfo getSettings(int widgetId) {
        WidgetInfo info = widgetMap.get(widgetId);
        return (info == null) ? defaultSettings : info;
    }

    /**
     * True only when some widget saves to this path and has background type 0; widgets saving
     * there with another type do not count. registerWidget calls this after updating its own
     * widget, so that widget is checked with its new values.
     */
    public final boolean isFolderUsed(String path) {
        Collection values = widgetMap.values();
        Iterator valueIter = values.iterator();
        boolean found = false;
        while (valueIter.hasNext()) {
            WidgetInfo info = (WidgetInfo)valueIter.next();
            String savedPath = info.saveTo;
            if (savedPath.equals(path)) {
                int bgType = info.changeBackgroundImage;
                if (bgType == 0) {
                    Log.v(TAG, "isFolderUsed : the folder is used");
                    found = true;
                    break;
                }
            }
        }
        if (!found) {
            Log.v(TAG, "isFolderUsed : the folder is not used");
        }
        return found;
    }

    /**
     * Does nothing for an id not in widgetMap.
     */
    public final void refreshWidget(Context context, int widgetId, boolean updatePreview) {
        WidgetInfo widgetInfo = widgetMap.get(widgetId);
        Consumer consumer = new WidgetSaveConsumer(this, updatePreview, context, widgetId);
        Optional.ofNullable(widgetInfo).ifPresent(consumer);
    }

    /**
     * The key must match the "widget_info_" + id form the constructor reads. apply() updates the
     * in-memory preferences at once and writes to disk in the background, and this writes only the
     * widget's JSON, not the id list.
     */
    public final void saveWidgetInfo(int widgetId, Context context) {
        long startTime = System.currentTimeMillis();
        WidgetInfo info = widgetMap.get(widgetId);

        JsonObject jsonObj = new JsonObject();

        Iterator optionIter = optionKeys.iterator();
        while (optionIter.hasNext()) {
            SettingKey key = (SettingKey)optionIter.next();
            int value = info.getValue(key);
            String keyName = key.getKey();

            jsonObj.addProperty(keyName, value);
        }

        Iterator prefIter = prefKeys.iterator();
        while (prefIter.hasNext()) {
            String key = (String)prefIter.next();
            String value = info.getString(key);
            jsonObj.addProperty(key, value);
        }

        // The image file names are stored so the constructor can find the bitmap files again after
        // a restart.
        Iterator imageIter = imageFileKeys.iterator();
        while (imageIter.hasNext()) {
            String key = (String)imageIter.next();
            String value = info.getString(key);
            jsonObj.addProperty(key, value);
        }

        String jsonStr = gson.toJson(jsonObj);
        SharedPreferences prefs = getPreferences(context);
        String prefKey = TextFormatter.concatIntToString(widgetId, "widget_info_");

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(prefKey, jsonStr);
        editor.apply();

        long elapsed = System.currentTimeMillis() - startTime;
        StringBuilder msgBuilder = new StringBuilder();
        msgBuilder.append("saveWidgetInfo : id=");
        msgBuilder.append(widgetId);
        msgBuilder.append(" [");
        msgBuilder.append(elapsed);
        msgBuilder.append(" ms], ");
        msgBuilder.append(info);
        String logMsg = msgBuilder.toString();
        Log.i(TAG, logMsg);
    }

    /**
     * Order matters: the id list is updated first, then the stored entry's old path and background
     * type are captured before the loops overwrite them, then stale files are deleted, then new
     * files are written and the JSON saved.
     */
    public final void registerWidget(int widgetId, Context context, WidgetInfo info) {
        SharedPreferences prefs = getPreferences(context);
        String currentIdList = prefs.getString("widget_ids", "");

        String widgetIdStr = String.valueOf(widgetId);
        boolean alreadyExists = false;
        if (!TextUtils.isEmpty(currentIdList)) {
            // The check compares whole id strings, so 1 does not match an existing 12.
            alreadyExists = getSavedWidgetIds(context).contains(String.valueOf(widgetId));
            if (alreadyExists) {
                StringBuilder warnBuilder = new StringBuilder();
                warnBuilder.append("updateWidgetIdList : The widget id is already saved in list ,  widgetIdToSave=");
                warnBuilder.append(widgetId);
                warnBuilder.append(",savedWidgetIdList=");
                warnBuilder.append(currentIdList);
                String warnMsg = warnBuilder.toString();
                Log.w(TAG, warnMsg);
            } else {
                // For example, a stored "3,8" with new id 12 becomes "3,8,12".
                currentIdList = TextFormatter.concat(currentIdList, ",", widgetIdStr);
            }
        } else {
            currentIdList = widgetIdStr;
        }

        // The stored id list is only rewritten when the id was not listed yet
        if (!alreadyExists) {
            SharedPreferences.Editor editor = getPreferences(context).edit();
            editor.putString("widget_ids", currentIdList);
            editor.apply();

            com.samsung.android.sdk.scs.ai.core.a_2.logInfo("updateWidgetIdList : newWidgetIdList=", currentIdList, TAG);
        }

        Integer idKey = Integer.valueOf(widgetId);
        Function<Integer, WidgetInfo> defaultFactory = new IndexedFunction(4);
        // existingInfo is the live map entry, so the updates below change it in place;
        // previousPath and previousBgType must be read here, before that happens.
        WidgetInfo existingInfo = widgetMap.computeIfAbsent(idKey, defaultFactory);
        String previousPath = existingInfo.saveTo;
        String newPath = info.saveTo;
        SettingKey bgKey = SettingKey.WIDGET_CHANGE_BACKGROUND_IMAGE;
        int previousBgType = existingInfo.getValue(bgKey);
        int newBgType = info.getValue(bgKey);

        Iterator optionIter = optionKeys.iterator();
        while (optionIter.hasNext()) {
            SettingKey key = (SettingKey)optionIter.next();
            int value = info.getValue(key);

            WidgetInfo target = widgetMap.get(widgetId);
            WidgetInfo updateTarget = target;
            if (target == null) {
                updateTarget = new WidgetInfo();
                widgetMap.put(widgetId, updateTarget);
            }
            updateTarget.updateValue(key, value);
        }

        Iterator prefIter = prefKeys.iterator();
        while (prefIter.hasNext()) {
            String key = (String)prefIter.next();
            String value = info.getString(key);

            WidgetInfo target = widgetMap.get(widgetId);
            WidgetInfo updateTarget = target;
            if (target == null) {
                updateTarget = new WidgetInfo();
                widgetMap.put(widgetId, updateTarget);
            }
            updateTarget.updateString(key, value);

            if (key.equals("widget_save_to")) {
                // createDirectory makes only the last level and fails if the parent is missing or
                // the path exists as a file; the failure is only logged and registration carries
                // on.
                Path folderPath = Path.of(value);
                boolean folderExists = Files.exists(folderPath);
                if (!folderExists) {
                    try {
                        Files.createDirectory(folderPath);
                    } catch (Exception e) {
                        StringBuilder errBuilder = new StringBuilder();
                        errBuilder.append("createDirectory : Failed to create directory : ");
                        errBuilder.append(folderPath);
                        String errMsg = errBuilder.toString();
                        Log.e(TAG, errMsg);
                    }
                }
            }
        }

        // When the save folder changes, the old folder's recent image is deleted only if no widget
        // with background type 0 still saves there; this widget already holds the new path, so it
        // does not count.
        if (!java.util.Objects.equals(previousPath, newPath)) {
            boolean isUsed = isFolderUsed(previousPath);
            if (!isUsed) {
                String prevFileName = recentImageFileName(previousPath);
                deleteImageFile(context, prevFileName);
            }
        }

        // Leaving type 0 drops the old folder's recent image under the same shared-use check, and
        // leaving any other type drops this widget's selected image.
        if (previousBgType != newBgType) {
            if (previousBgType == 0) {
                boolean isUsed = isFolderUsed(previousPath);
                if (!isUsed) {
                    String prevFileName = recentImageFileName(previousPath);
                    deleteImageFile(context, prevFileName);
                }
            } else {
                String prevSelectedFile = selectedImageFileName(widgetId);
                deleteImageFile(context, prevSelectedFile);
            }
        }

        Bitmap newPreviousBitmap = info.previousBackgroundBitmap;
        boolean newPreviousFlag = info.previousBackgroundFlag;
        existingInfo.savePreviousBackgroundBitmap(newPreviousBitmap, newPreviousFlag);

        Bitmap newRecentBitmap = info.getRecentBitmap(context);
        String newRecentUri = info.backgroundRecentImageUri;
        long newImageSize = info.getBackgroundImageSize();
        existingInfo.saveRecentBitmap(newRecentBitmap, newRecentUri, newImageSize);

        Bitmap newSelectedBitmap = info.getSelectedBitmap(context);
        String newSelectedUri = info.backgroundSelectedImageUri;
        existingInfo.saveSelectedBitmap(newSelectedBitmap, newSelectedUri);

        // The stored file name is set only when there is a selected bitmap and cleared otherwise,
        // so saveWidgetInfo records a name only for a file about to be written.
        Bitmap selectedBitmap = info.getSelectedBitmap(context);
        if (selectedBitmap != null) {
            existingInfo.backgroundSelectedImageFileName = selectedImageFileName(widgetId);
        } else {
            existingInfo.backgroundSelectedImageFileName = "";
        }

        // The recent image is written under the name for the new path; a null bitmap writes
        // nothing.
        Bitmap recentBitmap = info.getRecentBitmap(context);
        String recentFileName = recentImageFileName(newPath);
        saveBitmapToFile(context, recentFileName, recentBitmap);

        Bitmap selectedBmp = info.getSelectedBitmap(context);
        String selectedFileName = existingInfo.backgroundSelectedImageFileName;
        saveBitmapToFile(context, selectedFileName, selectedBmp);
        // Saved last so the stored JSON includes the selected file name set above.
        saveWidgetInfo(widgetId, context);
    }
}
