/*
 * Builds the camera's in-memory sticker catalog from an external sticker content provider and
 * keeps it current. loadStickers first checks the provider's databases-info row, then reads the
 * installed package list into an insertion-ordered map keyed by package name. It then runs five
 * per-category queries (My Emoji, face AR, frame, stamp, watermark) that attach stickers only to
 * packages already in that map, giving each sticker a numeric id from per-category counters. The
 * finished map goes to PlugInStickerStorage.refreshAllStickers and a local refresh broadcast is
 * sent. The load runs as this AsyncTask's background work or from DBObserver on provider change
 * notices, and is synchronized so the two paths do not interleave; static helpers send intents to
 * the provider's service or write order and flag updates back.
 */
package com.sec.android.app.camera.plugin;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.feature.SemFloatingFeature;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Runs loadStickers on a worker thread through doInBackground; the same instance also owns the
 * content observer, so one object serves both the first load and later reloads.
 */
public class PlugInStickerLoader extends AsyncTask<Void, Void, Void> {
    private static final String TAG = "PlugInStickerLoader";
    /**
     * Static, so it is shared by every loader instance; in this class it is only ever set to true,
     * at the end of a loadStickers pass that reaches the refresh step.
     */
    private static boolean mIsStickerLoaded = false;

    private static final String AUTHORITY = "com.samsung.android.provider.stickerprovider";
    /**
     * Base content URI for all queries and updates; each MATCH_PATH constant below is appended to
     * it as one path segment to pick the provider table or action.
     */
    private static final Uri URI_AUTHORITY = Uri.parse("content://" + AUTHORITY);
    private static final String MATCH_PATH_QUERY_INSTALLED_STICKER_PACKAGE = "path_query_installed_sticker_package";
    private static final String MATCH_PATH_QUERY_INSTALLED_FACE_AR = "path_query_installed_face_ar";
    private static final String MATCH_PATH_QUERY_INSTALLED_FRAME = "path_query_installed_frame";
    private static final String MATCH_PATH_QUERY_INSTALLED_MY_EMOJI = "path_query_installed_avatar";
    private static final String MATCH_PATH_QUERY_INSTALLED_STAMP = "path_query_installed_stamp";
    private static final String MATCH_PATH_QUERY_INSTALLED_WATERMARK = "path_query_installed_watermark";
    /**
     * Update path whose single value clears the provider's new-sticker-installed flag; see
     * updateNewInstalledStickerChecked.
     */
    private static final String MATCH_PATH_UPDATE_NEW_STICKER_INSTALLED = "path_update_new_sticker_installed";
    /**
     * Update path to which a package name is appended, so each package's main_order row is written
     * by its own batch operation.
     */
    private static final String MATCH_PATH_UPDATE_ORDER_STICKER_PACKAGE = "path_update_order_sticker_package";
    /**
     * Query path returning one row of provider state; loadStickers reads columns 1 and 2 of its
     * first row as strings and tests them with contains("true").
     */
    private static final String MATCH_PATH_QUERY_DATABASES_INFO = "path_query_databases_info";
    /**
     * Column written by updateNewInstalledStickerChecked with the string "false", which matches
     * how loadStickers reads the same flag as text.
     */
    private static final String PROVIDER_DATABASES_INFO_COLUMN_NAME_NEW_STICKER_INSTALLED = "new_sticker_installed";
    /**
     * Used both as the column written by updateStickerMainOrder and as the sort order of the
     * package query, so the saved order is the order packages enter the map.
     */
    private static final String MAIN_ORDER = "main_order";

    // StickerProvider service
    private static final String PACKAGE_STICKER_PROVIDER = "com.samsung.android.provider.stickerprovider";
    /**
     * Service actions sent with an explicit package set to PACKAGE_STICKER_PROVIDER; REFRESH is
     * sent when the provider database is not yet initialized, CHECK during each package load, SYNC
     * and DELETE only from the static helpers.
     */
    private static final String ACTION_REFRESH_ALL_STICKERS = "com.samsung.android.provider.stickerprovider.action.REFRESH_STICKERS";
    private static final String ACTION_SYNC_UPLOADED_STICKER_LIST_DB = "com.samsung.android.provider.stickerprovider.action.SYNC_UPLOADED_STICKER_LIST_DB";
    private static final String ACTION_CHECK_UPLOADED_STICKER_LIST = "com.samsung.android.provider.stickerprovider.action.CHECK_UPLOADED_STICKER_LIST";
    private static final String ACTION_DELETE_DOWNLOAD_STICKER = "com.samsung.android.provider.stickerprovider.action.DELETE_DOWNLOAD_STICKER";

    /**
     * Extra keys read by the provider service for the sync and delete intents.
     */
    private static final String KEY_STICKER_TYPE = "key_sticker_type";
    private static final String KEY_STICKER_PACKAGE_NAME = "key_sticker_package_name";
    /**
     * Sent as an int extra under KEY_STICKER_TYPE by syncUploadedStickerListDBWithServer.
     */
    private static final int TYPE_FACE_AR = 1;

    /**
     * Supplies the Android Context for every resolver call and broadcast and the background
     * Handler that DBObserver posts on.
     */
    private CameraContext mCameraContext;
    /**
     * Created once in the constructor and reused by register and unregister, so the same observer
     * object must be passed to both calls.
     */
    private ContentObserver mDBObserver;

    /**
     * Preloaded package names that loadStickers maps to fixed categories; a preloaded package
     * whose name is not one of these, or the local CSC one, is skipped and so none of its stickers
     * can be attached later.
     */
    private static final String PRELOAD_PACKAGE_FACE_AR = "com.samsung.android.app.camera.sticker.facear.preload";
    private static final String PRELOAD_PACKAGE_FACE_AR_3D = "com.samsung.android.app.camera.sticker.facear3d.preload";
    private static final String PRELOAD_PACKAGE_FRAME = "com.samsung.android.app.camera.sticker.facearframe.preload";
    private static final String PRELOAD_PACKAGE_STAMP = "com.samsung.android.app.camera.sticker.stamp.preload";
    private static final String PRELOAD_PACKAGE_WATERMARK = "com.samsung.android.app.camera.sticker.watermark.preload";
    /**
     * Floating-feature key checked through SemFloatingFeature; when true, the synthetic My Emoji
     * package is added first and avatar sticker packages are filtered out of the package query.
     */
    private static final String FLOATING_FEATURE_MY_EMOJI = "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_AVATAR";
    private static final String PREFIX_MY_EMOJI_PACKAGE = "avatarauth.avatar";
    /**
     * Prefix used in a SQL LIKE pattern, so any package_name starting with it is excluded from the
     * package list when the My Emoji feature is on.
     */
    private static final String PREFIX_EMOJI_STICKER_PACKAGE = "avatarsticker.e";

    /**
     * Tokens matched against the first part of the changed URI's last path segment in
     * DBObserver.onChange; the segment has the form token-argument, for example
     * install-com.example.pkg.
     */
    private static final String NOTIFY_INDEXER_REFRESH_ALL = "refreshAll";
    private static final String NOTIFY_INDEXER_INSTALL = "install";
    private static final String NOTIFY_INDEXER_UPDATE = "update";
    private static final String NOTIFY_INDEXER_UNINSTALL = "uninstall";
    private static final String NOTIFY_INDEXER_NEW_STICKER_UPLOADED = "new_sticker_uploaded";
    /**
     * The segment is split on this character; for new_sticker_uploaded-true the parts are
     * new_sticker_uploaded and true.
     */
    private static final String NOTIFY_INDEXER_SEPARATOR = "-";

    private static final String PRELOAD_PACKAGE_PRELOAD_LOCAL_CSC = "com.samsung.android.app.camera.sticker.local_csc.preload";
    /**
     * addFrameList treats any package name containing this text as preloaded and reads its
     * thumbnail as a resource id instead of blob data.
     */
    private static final String POSTFIX_PRELOAD_PACKAGE = ".preload";

    /** Column index to read {@link PlugInStickerStorage.StickerPackage} information. */
    private static final int STICKER_PACKAGE_CURSOR_INDEX_PACKAGE_NAME = 0;
    /**
     * These positions are read from queries that pass a null projection, so they depend on the
     * provider returning columns in exactly this order; changing a column on the provider side
     * means changing the matching index here.
     */
    private static final int STICKER_PACKAGE_CURSOR_INDEX_IS_PRELOADED = 1;
    private static final int STICKER_PACKAGE_CURSOR_INDEX_REPRESENTATIVE_PRESSED_RESOURCE = 2;
    private static final int STICKER_PACKAGE_CURSOR_INDEX_REPRESENTATIVE_NORMAL_RESOURCE = 3;
    private static final int STICKER_PACKAGE_CURSOR_INDEX_REPRESENTATIVE_PRESSED_RESOURCE_ID = 4;
    private static final int STICKER_PACKAGE_CURSOR_INDEX_REPRESENTATIVE_NORMAL_RESOURCE_ID = 5;
    private static final int STICKER_PACKAGE_CURSOR_INDEX_CONTENT_NAME = 6;
    private static final int STICKER_PACKAGE_CURSOR_INDEX_CP_NAME = 7;
    private static final int STICKER_PACKAGE_CURSOR_INDEX_MAIN_ORDER = 8;

    /** Column index to read {@link PlugInStickerStorage.FaceARInfo} information. */
    private static final int FACE_AR_CURSOR_INDEX_PACKAGE_NAME = 0;
    private static final int FACE_AR_CURSOR_INDEX_STICKER_NAME = 1;
    private static final int FACE_AR_CURSOR_INDEX_THUMBNAIL_RESOURCE = 2;
    private static final int FACE_AR_CURSOR_INDEX_THUMBNAIL_RESOURCE_ID = 3;
    private static final int FACE_AR_CURSOR_INDEX_SCENE_TYPE = 4;
    private static final int FACE_AR_CURSOR_INDEX_SUB_ORDER = 5;

    /** Column index to read {@link PlugInStickerStorage.FrameInfo} information. */
    private static final int FRAME_CURSOR_INDEX_PACKAGE_NAME = 0;
    private static final int FRAME_CURSOR_INDEX_STICKER_NAME = 1;
    private static final int FRAME_CURSOR_INDEX_THUMBNAIL_RESOURCE = 2;
    private static final int FRAME_CURSOR_INDEX_THUMBNAIL_RESOURCE_ID = 3;
    private static final int FRAME_CURSOR_INDEX_SCENE_TYPE = 4;
    private static final int FRAME_CURSOR_INDEX_SUB_ORDER = 5;

    /** Column index to read {@link PlugInStickerStorage.MyEmojiInfo} information. */
    private static final String MY_EMOJI_COLUMN_SUB_ORDER = "sub_order";
    private static final int MY_EMOJI_CURSOR_INDEX_PACKAGE_NAME = 0;
    private static final int MY_EMOJI_CURSOR_INDEX_STICKER_NAME = 1;
    private static final int MY_EMOJI_CURSOR_INDEX_THUMBNAIL_RESOURCE = 2;
    private static final int MY_EMOJI_CURSOR_INDEX_THUMBNAIL_RESOURCE_ID = 3;
    private static final int MY_EMOJI_CURSOR_INDEX_SCENE_TYPE = 4;
    private static final int MY_EMOJI_CURSOR_INDEX_SUB_ORDER = 5;
    /**
     * Map key for the synthetic My Emoji category and also the substring addMyEmojiList uses to
     * tell built-in emoji stickers from created ones.
     */
    private static final String DUMMY_PACKAGE_MY_EMOJI = "com.sec.android.app.camera";

    /** Column index to read {@link PlugInStickerStorage.StampInfo} information. */
    private static final int STAMP_CURSOR_INDEX_PACKAGE_NAME = 0;
    private static final int STAMP_CURSOR_INDEX_STICKER_NAME = 1;
    private static final int STAMP_CURSOR_INDEX_THUMBNAIL_RESOURCE_ID = 2;
    private static final int STAMP_CURSOR_INDEX_PREVIEW_RESOURCE_ID = 3;
    private static final int STAMP_CURSOR_INDEX_PREVIEW_RESOURCE_WIDTH = 4;
    private static final int STAMP_CURSOR_INDEX_PREVIEW_RESOURCE_HEIGHT = 5;
    private static final int STAMP_CURSOR_INDEX_CAPTURE_RESOURCE_ID = 6;

    /**
     * First text slot of a stamp, columns 7 to 19; its type value must pass the range check in
     * addStampList or the whole stamp is dropped.
     */
    private static final int STAMP_CURSOR_INDEX_TEXT1_LEFT = 7;
    private static final int STAMP_CURSOR_INDEX_TEXT1_TOP = 8;
    private static final int STAMP_CURSOR_INDEX_TEXT1_WIDTH = 9;
    private static final int STAMP_CURSOR_INDEX_TEXT1_HEIGHT = 10;
    private static final int STAMP_CURSOR_INDEX_TEXT1_IS_EDITABLE = 11;
    private static final int STAMP_CURSOR_INDEX_TEXT1_IS_VERTICAL = 12;
    private static final int STAMP_CURSOR_INDEX_TEXT1_DEFAULT_TEXT = 13;
    private static final int STAMP_CURSOR_INDEX_TEXT1_TYPE = 14;
    private static final int STAMP_CURSOR_INDEX_TEXT1_FONT_SIZE = 15;
    private static final int STAMP_CURSOR_INDEX_TEXT1_FONT = 16;
    private static final int STAMP_CURSOR_INDEX_TEXT1_COLOR = 17;
    private static final int STAMP_CURSOR_INDEX_TEXT1_H_ALIGN = 18;
    private static final int STAMP_CURSOR_INDEX_TEXT1_V_ALIGN = 19;

    /**
     * Second text slot, columns 20 to 32, read and checked the same way as the first.
     */
    private static final int STAMP_CURSOR_INDEX_TEXT2_LEFT = 20;
    private static final int STAMP_CURSOR_INDEX_TEXT2_TOP = 21;
    private static final int STAMP_CURSOR_INDEX_TEXT2_WIDTH = 22;
    private static final int STAMP_CURSOR_INDEX_TEXT2_HEIGHT = 23;
    private static final int STAMP_CURSOR_INDEX_TEXT2_IS_EDITABLE = 24;
    private static final int STAMP_CURSOR_INDEX_TEXT2_IS_VERTICAL = 25;
    private static final int STAMP_CURSOR_INDEX_TEXT2_DEFAULT_TEXT = 26;
    private static final int STAMP_CURSOR_INDEX_TEXT2_TYPE = 27;
    private static final int STAMP_CURSOR_INDEX_TEXT2_FONT_SIZE = 28;
    private static final int STAMP_CURSOR_INDEX_TEXT2_FONT = 29;
    private static final int STAMP_CURSOR_INDEX_TEXT2_COLOR = 30;
    private static final int STAMP_CURSOR_INDEX_TEXT2_H_ALIGN = 31;
    private static final int STAMP_CURSOR_INDEX_TEXT2_V_ALIGN = 32;

    /**
     * Sub order is the last column, read only after both text slots pass.
     */
    private static final int STAMP_CURSOR_INDEX_SUB_ORDER = 33;

    /** Column index to read {@link PlugInStickerStorage.WatermarkInfo} information. */
    private static final int WATERMARK_CURSOR_INDEX_PACKAGE_NAME = 0;
    private static final int WATERMARK_CURSOR_INDEX_STICKER_NAME = 1;
    private static final int WATERMARK_CURSOR_INDEX_THUMBNAIL_RESOURCE_ID = 2;
    private static final int WATERMARK_CURSOR_INDEX_PREVIEW_RESOURCE_ID = 3;
    private static final int WATERMARK_CURSOR_INDEX_PREVIEW_RESOURCE_WIDTH = 4;
    private static final int WATERMARK_CURSOR_INDEX_PREVIEW_RESOURCE_HEIGHT = 5;
    private static final int WATERMARK_CURSOR_INDEX_CAPTURE_RESOURCE_ID = 6;

    /**
     * Watermark rows use the same 34-column layout as stamp rows, with text slots at 7 to 19 and
     * 20 to 32.
     */
    private static final int WATERMARK_CURSOR_INDEX_TEXT1_LEFT = 7;
    private static final int WATERMARK_CURSOR_INDEX_TEXT1_TOP = 8;
    private static final int WATERMARK_CURSOR_INDEX_TEXT1_WIDTH = 9;
    private static final int WATERMARK_CURSOR_INDEX_TEXT1_HEIGHT = 10;
    private static final int WATERMARK_CURSOR_INDEX_TEXT1_IS_EDITABLE = 11;
    private static final int WATERMARK_CURSOR_INDEX_TEXT1_IS_VERTICAL = 12;
    private static final int WATERMARK_CURSOR_INDEX_TEXT1_DEFAULT_TEXT = 13;
    private static final int WATERMARK_CURSOR_INDEX_TEXT1_TYPE = 14;
    private static final int WATERMARK_CURSOR_INDEX_TEXT1_FONT_SIZE = 15;
    private static final int WATERMARK_CURSOR_INDEX_TEXT1_FONT = 16;
    private static final int WATERMARK_CURSOR_INDEX_TEXT1_COLOR = 17;
    private static final int WATERMARK_CURSOR_INDEX_TEXT1_H_ALIGN = 18;
    private static final int WATERMARK_CURSOR_INDEX_TEXT1_V_ALIGN = 19;

    private static final int WATERMARK_CURSOR_INDEX_TEXT2_LEFT = 20;
    private static final int WATERMARK_CURSOR_INDEX_TEXT2_TOP = 21;
    private static final int WATERMARK_CURSOR_INDEX_TEXT2_WIDTH = 22;
    private static final int WATERMARK_CURSOR_INDEX_TEXT2_HEIGHT = 23;
    private static final int WATERMARK_CURSOR_INDEX_TEXT2_IS_EDITABLE = 24;
    private static final int WATERMARK_CURSOR_INDEX_TEXT2_IS_VERTICAL = 25;
    private static final int WATERMARK_CURSOR_INDEX_TEXT2_DEFAULT_TEXT = 26;
    private static final int WATERMARK_CURSOR_INDEX_TEXT2_TYPE = 27;
    private static final int WATERMARK_CURSOR_INDEX_TEXT2_FONT_SIZE = 28;
    private static final int WATERMARK_CURSOR_INDEX_TEXT2_FONT = 29;
    private static final int WATERMARK_CURSOR_INDEX_TEXT2_COLOR = 30;
    private static final int WATERMARK_CURSOR_INDEX_TEXT2_H_ALIGN = 31;
    private static final int WATERMARK_CURSOR_INDEX_TEXT2_V_ALIGN = 32;

    private static final int WATERMARK_CURSOR_INDEX_SUB_ORDER = 33;

    /** Column indexes to read the databases info of the StickerProvider. */
    private static final int PROVIDER_DATABASES_INFO_CURSOR_INDEX_DATABASES_INITIALIZED = 1;
    private static final int PROVIDER_DATABASES_INFO_CURSOR_INDEX_NEW_STICKER_INSTALLED = 2;

    /**
     * The observer is built here but not registered; registerObserver must be called before
     * provider changes can trigger reloads, and its callbacks run on the camera background
     * handler.
     */
    public PlugInStickerLoader(CameraContext context) {
        mCameraContext = context;
        mDBObserver = new DBObserver(mCameraContext.getBackgroundHandler());
    }

    /**
     * Asks the provider's service to delete a downloaded sticker; the result arrives, if at all,
     * through provider change notices rather than a return value.
     */
    public static void deleteDownloadStickerWithServer(Context context, String stickerType, String packageName) {
        Log.d(TAG, "deleteDownloadSticker, packageName : " + packageName);
        Intent intent = new Intent();
        intent.setPackage(PACKAGE_STICKER_PROVIDER);
        intent.setAction(ACTION_DELETE_DOWNLOAD_STICKER);
        intent.putExtra(KEY_STICKER_TYPE, stickerType);
        intent.putExtra(KEY_STICKER_PACKAGE_NAME, packageName);
        context.startService(intent);
    }

    /**
     * Reports whether any load pass has reached the end of loadStickers; it does not become false
     * again when a later reload starts.
     */
    public static boolean isStickerLoaded() {
        return mIsStickerLoaded;
    }

    /**
     * Clears the local new-upload flag before asking the service to resync, so the indicator goes
     * away at once even though the provider works asynchronously.
     */
    public static void syncUploadedStickerListDBWithServer(Context context) {
        Log.d(TAG, "syncUploadedStickerListDBWithServer");
        PlugInStickerStorage.setNewStickerUploadInfo(false);

        Intent intent = new Intent();
        intent.setPackage(PACKAGE_STICKER_PROVIDER);
        intent.setAction(ACTION_SYNC_UPLOADED_STICKER_LIST_DB);
        intent.putExtra(KEY_STICKER_TYPE, TYPE_FACE_AR);
        context.startService(intent);
    }

    /**
     * Writes the flag as the string "false" so a later loadStickers, which tests the text for
     * "true", no longer reports a new install.
     */
    public static void updateNewInstalledStickerChecked(Context context) {
        Log.d(TAG, "updateNewInstalledStickerChecked");
        ContentValues values = new ContentValues();
        values.put(PROVIDER_DATABASES_INFO_COLUMN_NAME_NEW_STICKER_INSTALLED, String.valueOf(false));
        context.getContentResolver().update(
                Uri.withAppendedPath(
                        URI_AUTHORITY, MATCH_PATH_UPDATE_NEW_STICKER_INSTALLED),
                values, null, null);
    }

    /**
     * Writes 1-based main_order values in list order in one batch; for packages A, B, C the rows
     * get 1, 2, 3. Returns false on a null or empty list or when applyBatch throws, true
     * otherwise.
     */
    public static boolean updateStickerMainOrder(Context context, List<PlugInStickerStorage.StickerPackage> stickerPackages) {
        if (stickerPackages == null || stickerPackages.isEmpty()) {
            return false;
        }
        Log.d(TAG, "updateStickerMainOrder");

        Uri updateUri = Uri.withAppendedPath(URI_AUTHORITY, MATCH_PATH_UPDATE_ORDER_STICKER_PACKAGE);
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();
        int order = 0;
        for (PlugInStickerStorage.StickerPackage pkg : stickerPackages) {
            ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(
                    Uri.withAppendedPath(updateUri, pkg.packageName));
            // Pre-increment makes the first package 1, not 0, which matches loadStickers expecting
            // the synthetic My Emoji package, when present, to sit before all provider packages.
            builder.withValue(MAIN_ORDER, ++order);
            batch.add(builder.build());
        }

        if (!batch.isEmpty()) {
            try {
                // All updates go through one applyBatch call on the provider authority; a
                // RemoteException or OperationApplicationException is logged and turned into a
                // false result.
                context.getContentResolver().applyBatch(AUTHORITY, batch);
            } catch (RemoteException | OperationApplicationException e) {
                Log.e(TAG, "Failed to save order", e);
                return false;
            }
        }
        return true;
    }

    /**
     * Synchronized because it is reached both from doInBackground and from DBObserver.onChange on
     * the background handler; the map is rebuilt from scratch each time and then replaces the
     * stored catalog in one refreshAllStickers call.
     */
    public synchronized void loadStickers() {
        Log.d(TAG, "loadStickers - START");
        LinkedHashMap<String, PlugInStickerStorage.StickerPackage> stickerPackageMap
            = new LinkedHashMap<String, PlugInStickerStorage.StickerPackage>();

        // Make sure the StickerProvider database is initialized.
        try (Cursor cursor = mCameraContext.getContext().getContentResolver().query(
                Uri.withAppendedPath(
                        URI_AUTHORITY, MATCH_PATH_QUERY_DATABASES_INFO),
                null, null, null, null)) {
            // A missing row leaves this false, which is treated the same as an uninitialized
            // provider.
            boolean isProviderDBInitialized = false;
            if (cursor.moveToFirst()) {
                isProviderDBInitialized =
                    cursor.getString(PROVIDER_DATABASES_INFO_CURSOR_INDEX_DATABASES_INITIALIZED).contains("true");
            }

            // When the provider is not ready, the method starts the refresh service and returns
            // from loadStickers entirely, so no catalog refresh, broadcast or loaded flag is set
            // on this pass.
            if (!isProviderDBInitialized) {
                Log.d(TAG, "loadStickers() - Return and Start StickerProvider service. Because StickerProvider DB is not initialized.");

                Intent intent = new Intent();
                intent.setAction(ACTION_REFRESH_ALL_STICKERS);
                intent.setPackage(PACKAGE_STICKER_PROVIDER);
                mCameraContext.getContext().startService(intent);
                return;
            }

            // Only read after the initialized check passed, which means moveToFirst succeeded and
            // the row exists.
            boolean isNewStickerInstalled =
                cursor.getString(PROVIDER_DATABASES_INFO_CURSOR_INDEX_NEW_STICKER_INSTALLED).contains("true");
            Log.i(TAG, "New sticker is installed : " + isNewStickerInstalled);
            // Sets the storage flag and sends a local broadcast only when the flag is true; a
            // false flag leaves the stored download info as it was.
            if (isNewStickerInstalled) {
                PlugInStickerStorage.setNewStickerDownloadInfo(isNewStickerInstalled);
                CameraLocalBroadcastManager.send(
                        mCameraContext.getContext(),
                        new Intent("camera.action.STICKER_INSTALLED"));
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "StickerProvider databases info query exception : " + e.toString());
        }

        String avatarWhereClause = null;
        if (SemFloatingFeature.getInstance().getBoolean(FLOATING_FEATURE_MY_EMOJI)) {
            // The synthetic My Emoji package takes main order 1 and is inserted first, so it leads
            // the insertion-ordered map and addMyEmojiList can find it by its dummy key.
            stickerPackageMap.put(DUMMY_PACKAGE_MY_EMOJI
                , new PlugInStickerStorage.StickerPackage(
                    CommandId.STICKER_CATEGORY_MY_EMOJI, 0,
                    DUMMY_PACKAGE_MY_EMOJI, true,
                    R.drawable.camera_effect_ic_preload_avatar_normal,
                    R.drawable.camera_effect_ic_preload_avatar_selected,
                    "Not_Applicable",
                    "Not_Applicable", 1)
            );
            avatarWhereClause = " package_name NOT LIKE '" + PREFIX_EMOJI_STICKER_PACKAGE + "%'";
        }
        // Package rows come back sorted by main_order, and the LinkedHashMap keeps that order, so
        // later category methods and the storage see packages in saved order.
        try (Cursor cursor = mCameraContext.getContext().getContentResolver().query(
                Uri.withAppendedPath(URI_AUTHORITY, MATCH_PATH_QUERY_INSTALLED_STICKER_PACKAGE),
                null,
                avatarWhereClause,
                null,
                MAIN_ORDER)) {

            // A null cursor returns from loadStickers itself, so none of the category methods run
            // and the stored catalog is not refreshed.
            if (cursor == null) {
                Log.w(TAG, "return. cursor of package sticker info is null");
                return;
            }
            // The uploaded-list check is always started outside China builds; on China builds it
            // runs only when the network permission preference is saved as true.
            if (!Feature.COUNTRY_CHINA || SharedPreferencesHelper.loadPreferences(
                    mCameraContext.getContext(),
                    "pref_network_permission_enabled", false)) {
                checkUploadedStickerList();
            }

            // Starts at 1 and counts only downloaded packages, so the first downloaded package
            // gets category id 1 whatever preloaded packages come before it.
            int downloadedStickerIndex = 1;
            Log.i(TAG, "count of sticker package : " + cursor.getCount());

            while (cursor.moveToNext()) {
                // Throwing lands in the RuntimeException catch below, which ends this loop; the
                // category methods still run and each throws the same way on its first row, so a
                // cancelled task stores whatever was built so far.
                if (isCancelled()) {
                    throw new IllegalStateException();
                }

                String packageName =
                        cursor.getString(STICKER_PACKAGE_CURSOR_INDEX_PACKAGE_NAME);
                // The preloaded flag is stored as text and must equal "true" exactly; a null value
                // here throws NullPointerException, which the catch below logs.
                boolean isPreloaded =
                        (cursor.getString(STICKER_PACKAGE_CURSOR_INDEX_IS_PRELOADED)).equals("true");
                byte[] representativeNoramalIconData =
                        cursor.getBlob(STICKER_PACKAGE_CURSOR_INDEX_REPRESENTATIVE_NORMAL_RESOURCE);
                byte[] representativePressedIconData =
                        cursor.getBlob(STICKER_PACKAGE_CURSOR_INDEX_REPRESENTATIVE_PRESSED_RESOURCE);
                int representativeNoramlIconId =
                        cursor.getInt(STICKER_PACKAGE_CURSOR_INDEX_REPRESENTATIVE_NORMAL_RESOURCE_ID);
                int representativePressedeIconId =
                        cursor.getInt(STICKER_PACKAGE_CURSOR_INDEX_REPRESENTATIVE_PRESSED_RESOURCE_ID);
                String contentName =
                        cursor.getString(STICKER_PACKAGE_CURSOR_INDEX_CONTENT_NAME);
                String cpName =
                        cursor.getString(STICKER_PACKAGE_CURSOR_INDEX_CP_NAME);
                int order = cursor.getInt(STICKER_PACKAGE_CURSOR_INDEX_MAIN_ORDER);
                // When the synthetic My Emoji package holds order 1, each provider order is
                // shifted by one; a provider order of 1 becomes 2.
                if (stickerPackageMap.get(DUMMY_PACKAGE_MY_EMOJI) != null) {
                    order++;
                }

                // Default for downloaded packages; preloaded ones are reassigned below by exact
                // package name.
                CommandId commandId = CommandId.STICKER_CATEGORY_FACE_AR_DOWNLOAD;

                if (isPreloaded) {
                    switch (packageName) {
                        case PRELOAD_PACKAGE_FACE_AR:
                            commandId = CommandId.STICKER_CATEGORY_FACE_AR;
                            break;
                        case PRELOAD_PACKAGE_PRELOAD_LOCAL_CSC:
                            commandId = CommandId.STICKER_CATEGORY_LOCAL_CSC;
                            break;
                        case PRELOAD_PACKAGE_FACE_AR_3D:
                            commandId = CommandId.STICKER_CATEGORY_FACE_AR_3D;
                            break;
                        case PRELOAD_PACKAGE_FRAME:
                            commandId = CommandId.STICKER_CATEGORY_FRAME;
                            break;
                        case PRELOAD_PACKAGE_STAMP:
                            commandId = CommandId.STICKER_CATEGORY_STAMP;
                            break;
                        case PRELOAD_PACKAGE_WATERMARK:
                            commandId = CommandId.STICKER_CATEGORY_WATERMARK;
                            break;
                        default:
                            // Continue applies to the while loop, so an unrecognized preloaded
                            // package never enters the map.
                            continue;
                    }
                    // Preloaded packages keep category id 0 and use resource ids for their icons,
                    // while downloaded packages below get a running category id and the raw icon
                    // blobs.
                    stickerPackageMap.put(packageName,
                            new PlugInStickerStorage.StickerPackage(
                                    commandId, 0/* downloadedCategoryId */,
                                    packageName, isPreloaded,
                                    representativeNoramlIconId,
                                    representativePressedeIconId, contentName, cpName, order));
                } else {
                    // The post-increment gives this package the current index and bumps it for the
                    // next downloaded package.
                    stickerPackageMap.put(packageName,
                            new PlugInStickerStorage.StickerPackage(
                                    commandId, downloadedStickerIndex++,
                                    packageName, isPreloaded,
                                    representativeNoramalIconData,
                                    representativePressedIconData, contentName, cpName, order));
                }
            }
        } catch (NullPointerException e) {
            Log.w(TAG, "NullPointerException while loading sticker packages");
        } catch (RuntimeException e) {
            Log.w(TAG, "loading sticker packages is cancelled : " + e.toString());
        }

        // Order matters only in that each category method must run after the map is complete,
        // since stickers are attached solely to packages already in it.
        addMyEmojiList(stickerPackageMap);
        addFaceARList(stickerPackageMap);
        addFrameList(stickerPackageMap);
        addStampList(stickerPackageMap);
        addWaterMarkList(stickerPackageMap);

        // Hands over the whole rebuilt map, then broadcasts so listeners reload from storage.
        PlugInStickerStorage.refreshAllStickers(stickerPackageMap);
        CameraLocalBroadcastManager.send(
                mCameraContext.getContext(),
                new Intent("camera.action.ACTION_REFRESH_STICKERS"));
        // Set after the refresh even if some category queries failed or were cancelled, since
        // their exceptions are caught inside each method.
        mIsStickerLoaded = true;
        Log.d(TAG, "loadStickers - END");
    }

    /**
     * Descendant notifications are enabled, so a change on any path under the authority reaches
     * DBObserver; calling it twice with the same observer registers it against the resolver again.
     */
    public synchronized void registerObserver() {
        mCameraContext.getContext().getContentResolver().registerContentObserver(
                URI_AUTHORITY, true,
                mDBObserver);
    }

    public void unregisterObserver() {
        mCameraContext.getContext().getContentResolver().unregisterContentObserver(
                mDBObserver);
    }

    @Override
    protected Void doInBackground(Void... Param) {
        // All results are published inside loadStickers through storage and broadcasts, so nothing
        // is returned to onPostExecute.
        loadStickers();
        return null;
    }

    @Override
    protected void onPostExecute(Void param) {

    }

    @Override
    protected void onProgressUpdate(Void... values) {

    }

    /**
     * Attaches face AR stickers to their packages and assigns ids from three counters, each
     * starting at 1; rows whose package is not in the map are dropped.
     */
    private void addFaceARList(LinkedHashMap<String, PlugInStickerStorage.StickerPackage> stickerPackageMap) {
        int preloadedFaceARIndex = 1;
        int downloadedFaceARIndex = 1;
        int preloadedFaceAR3DIndex = 1;
        try (Cursor cursor = mCameraContext.getContext().getContentResolver().query(
                    Uri.withAppendedPath(
                        URI_AUTHORITY, MATCH_PATH_QUERY_INSTALLED_FACE_AR),
                    null, null, null, null)) {

            while (cursor.moveToNext()) {
                if (isCancelled()) {
                    throw new IllegalStateException();
                }

                String packageName = cursor.getString(FACE_AR_CURSOR_INDEX_PACKAGE_NAME);
                String stickerName = cursor.getString(FACE_AR_CURSOR_INDEX_STICKER_NAME);
                byte[] thumbnailIconData = cursor.getBlob(FACE_AR_CURSOR_INDEX_THUMBNAIL_RESOURCE);
                int thumbnailIconResId = cursor.getInt(FACE_AR_CURSOR_INDEX_THUMBNAIL_RESOURCE_ID);
                String sceneType = cursor.getString(FACE_AR_CURSOR_INDEX_SCENE_TYPE);
                int subOrder = cursor.getInt(FACE_AR_CURSOR_INDEX_SUB_ORDER);

                PlugInStickerStorage.StickerPackage packageInfo = stickerPackageMap.get(packageName);

                if (packageInfo != null) {
                    CommandId commandId = CommandId.STICKER_CATEGORY_FACE_AR_DOWNLOAD;
                    int downloadCategoryId = packageInfo.downloadCategoryId;

                    // Preloaded stickers get a category-specific offset added to their own
                    // counter; downloaded stickers share one counter offset by 1000.
                    if (packageInfo.isPreloaded) {
                        int firstId = 0;
                        // Scene type decides the 3D case before the package name is checked, so a
                        // 3D sticker in any preloaded package is filed as face AR 3D; the first
                        // such sticker gets id 1 + 100 = 101.
                        if (sceneType.contains("3D")) {
                            commandId = CommandId.STICKER_CATEGORY_FACE_AR_3D;
                            downloadCategoryId = preloadedFaceAR3DIndex++;
                            firstId = 100;
                        } else if (packageName.equals(PRELOAD_PACKAGE_FACE_AR)) {
                            commandId = CommandId.STICKER_CATEGORY_FACE_AR;
                            downloadCategoryId = preloadedFaceARIndex++;
                            firstId = 200;
                        } else {
                            commandId = CommandId.STICKER_CATEGORY_LOCAL_CSC;
                            downloadCategoryId = preloadedFaceARIndex++;
                            firstId = 700;
                        }
                        // Preloaded stickers pass 0 as the category id argument and the offset
                        // counter value as the sticker id, and use a resource id rather than blob
                        // data for the thumbnail.
                        packageInfo.addSticker(stickerName,
                                new PlugInStickerStorage.FaceARInfo(
                                        packageName, stickerName, "TypeD",
                                        thumbnailIconResId, sceneType,
                                        subOrder, commandId, 0 /* downloadCategoryId */,
                                        downloadCategoryId + firstId));
                        continue;
                    }

                    // Downloaded stickers take the category id of their package and ids from 1001
                    // upward in cursor order, for example 1001, 1002, 1003.
                    packageInfo.addSticker(stickerName,
                            new PlugInStickerStorage.FaceARInfo(
                                    packageName, stickerName, "TypeD",
                                    thumbnailIconData, sceneType,
                                    subOrder, commandId, downloadCategoryId,
                                    downloadedFaceARIndex++ + 1000));
                }
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "loading faceAR is cancelled : " + e.toString());
        }
    }

    /**
     * Attaches frame stickers; one counter serves preloaded and downloaded frames alike, so ids
     * run 301, 302, and so on across both kinds in cursor order.
     */
    private void addFrameList(LinkedHashMap<String, PlugInStickerStorage.StickerPackage> stickerPackageMap) {
        int downloadedFrameIndex = 1;
        try (Cursor cursor = mCameraContext.getContext().getContentResolver().query(
                    Uri.withAppendedPath(
                        URI_AUTHORITY, MATCH_PATH_QUERY_INSTALLED_FRAME),
                    null, null, null, null)) {

            while (cursor.moveToNext()) {
                if (isCancelled()) {
                    throw new IllegalStateException();
                }

                String packageName = cursor.getString(FRAME_CURSOR_INDEX_PACKAGE_NAME);
                String stickerName = cursor.getString(FRAME_CURSOR_INDEX_STICKER_NAME);
                byte[] stickerIconData = cursor.getBlob(FRAME_CURSOR_INDEX_THUMBNAIL_RESOURCE);
                int thumbnailIconResId = cursor.getInt(FRAME_CURSOR_INDEX_THUMBNAIL_RESOURCE_ID);
                String sceneType = cursor.getString(FRAME_CURSOR_INDEX_SCENE_TYPE);
                int subOrder = cursor.getInt(FRAME_CURSOR_INDEX_SUB_ORDER);

                PlugInStickerStorage.StickerPackage packageInfo = stickerPackageMap.get(packageName);
                if (packageInfo != null) {
                    // A package name containing ".preload" selects the resource-id thumbnail; all
                    // others use the blob thumbnail.
                    if (packageName.contains(POSTFIX_PRELOAD_PACKAGE)) {
                        packageInfo.addSticker(stickerName, new PlugInStickerStorage.FrameInfo(packageName, stickerName, "TypeD",
                                thumbnailIconResId, sceneType, subOrder, CommandId.STICKER_CATEGORY_FRAME, packageInfo.downloadCategoryId, downloadedFrameIndex++ + 300));
                    } else {
                        packageInfo.addSticker(stickerName, new PlugInStickerStorage.FrameInfo(packageName, stickerName, "TypeD",
                                stickerIconData, sceneType, subOrder, CommandId.STICKER_CATEGORY_FRAME, packageInfo.downloadCategoryId, downloadedFrameIndex++ + 300));
                    }
                }
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "loading frame is cancelled : " + e.toString());
        }
    }

    /**
     * Attaches every My Emoji row to the synthetic dummy package regardless of the row's own
     * package name, then saves the total count to preferences.
     */
    private void addMyEmojiList(LinkedHashMap<String, PlugInStickerStorage.StickerPackage> stickerPackageMap) {
        int downloadedMyEmojiIndex = 0;
        int preloadedMyEmojiIndex = 0;
        // Rows come sorted by sub_order descending, so the highest sub_order sticker of each kind
        // receives the lowest id.
        try (Cursor cursor = mCameraContext.getContext().getContentResolver().query(
                    Uri.withAppendedPath(URI_AUTHORITY, MATCH_PATH_QUERY_INSTALLED_MY_EMOJI),
                    null, null, null, MY_EMOJI_COLUMN_SUB_ORDER + " DESC")) {

            Log.i(TAG, "my emoji sticker cursor count : " + cursor.getCount());

            while (cursor.moveToNext()) {
                if (isCancelled()) {
                    throw new IllegalStateException();
                }

                String packageName = cursor.getString(MY_EMOJI_CURSOR_INDEX_PACKAGE_NAME);
                String stickerName = cursor.getString(MY_EMOJI_CURSOR_INDEX_STICKER_NAME);
                byte[] stickerIconData = cursor.getBlob(MY_EMOJI_CURSOR_INDEX_THUMBNAIL_RESOURCE);
                int thumbnailIconResId = cursor.getInt(MY_EMOJI_CURSOR_INDEX_THUMBNAIL_RESOURCE_ID);
                String sceneType = cursor.getString(MY_EMOJI_CURSOR_INDEX_SCENE_TYPE);
                int subOrder = cursor.getInt(MY_EMOJI_CURSOR_INDEX_SUB_ORDER);

                PlugInStickerStorage.StickerPackage packageInfo = stickerPackageMap.get(DUMMY_PACKAGE_MY_EMOJI);
                // When the My Emoji feature is off the dummy package is absent, every row is
                // skipped, and the saved count is 0.
                if (packageInfo != null) {
                    // Names containing the camera package are built-in stickers with resource
                    // thumbnails and ids from 11 upward; the others are created stickers with blob
                    // thumbnails and ids from 601 upward, since both counters start at 0 and are
                    // pre-incremented.
                    if (packageName.contains(DUMMY_PACKAGE_MY_EMOJI)) {
                        packageInfo.addSticker(stickerName, new PlugInStickerStorage.MyEmojiInfo(
                                packageName, stickerName, "TypeD2", thumbnailIconResId, sceneType, subOrder,
                                CommandId.STICKER_CATEGORY_MY_EMOJI, packageInfo.downloadCategoryId, ++preloadedMyEmojiIndex + 10));
                    } else {
                        packageInfo.addSticker(stickerName, new PlugInStickerStorage.MyEmojiInfo(
                                packageName, stickerName, "TypeD2", stickerIconData, sceneType, subOrder,
                                CommandId.STICKER_CATEGORY_MY_EMOJI, packageInfo.downloadCategoryId, ++downloadedMyEmojiIndex + 600));
                    }
                }
            }
            Log.i(TAG, "The number of my emoji sticker Id's"
                    + " assigned preload = " + preloadedMyEmojiIndex
                    + " created = " + downloadedMyEmojiIndex);
            // The saved count is the sum of both counters; 3 built-in and 2 created stickers store
            // 5. It is not written if the query fails or is cancelled first.
            SharedPreferencesHelper.savePreferences(
                    mCameraContext.getContext(),
                    "my_emoji_count",
                    preloadedMyEmojiIndex + downloadedMyEmojiIndex);
        } catch (RuntimeException e) {
            Log.w(TAG, "loading my emoji is cancelled : " + e.toString());
        }
    }

    /**
     * Attaches stamp stickers with two text slots each; stamp ids run from 401 upward and only
     * count stamps that were actually attached.
     */
    private void addStampList(LinkedHashMap<String, PlugInStickerStorage.StickerPackage> stickerPackageMap) {
        int stampIndex = 1;
        try (Cursor cursor = mCameraContext.getContext().getContentResolver().query(
                    Uri.withAppendedPath(URI_AUTHORITY, MATCH_PATH_QUERY_INSTALLED_STAMP),
                    null, null, null, null)) {

            while (cursor.moveToNext()) {
                if (isCancelled()) {
                    throw new IllegalStateException();
                }

                // A fresh array per row, because the array is passed to StampInfo and must not be
                // shared between stamps.
                PlugInStickerStorage.TextInfo textInfo[] = new PlugInStickerStorage.TextInfo[2];

                String packageName = cursor.getString(STAMP_CURSOR_INDEX_PACKAGE_NAME);
                String stickerName = cursor.getString(STAMP_CURSOR_INDEX_STICKER_NAME);
                int thumbnailIconResId = cursor.getInt(STAMP_CURSOR_INDEX_THUMBNAIL_RESOURCE_ID);
                int previewResId = cursor.getInt(STAMP_CURSOR_INDEX_PREVIEW_RESOURCE_ID);
                int previewResWidth = cursor.getInt(STAMP_CURSOR_INDEX_PREVIEW_RESOURCE_WIDTH);
                int previewResHeight = cursor.getInt(STAMP_CURSOR_INDEX_PREVIEW_RESOURCE_HEIGHT);
                int captureResId = cursor.getInt(STAMP_CURSOR_INDEX_CAPTURE_RESOURCE_ID);

                float left = cursor.getFloat(STAMP_CURSOR_INDEX_TEXT1_LEFT);
                float top = cursor.getFloat(STAMP_CURSOR_INDEX_TEXT1_TOP);
                float width = cursor.getFloat(STAMP_CURSOR_INDEX_TEXT1_WIDTH);
                float height = cursor.getFloat(STAMP_CURSOR_INDEX_TEXT1_HEIGHT);
                boolean isEditable = (cursor.getString(STAMP_CURSOR_INDEX_TEXT1_IS_EDITABLE)).equals("true");
                boolean isVertical = (cursor.getString(STAMP_CURSOR_INDEX_TEXT1_IS_VERTICAL)).equals("true");
                String defaultText = cursor.getString(STAMP_CURSOR_INDEX_TEXT1_DEFAULT_TEXT);
                int type = cursor.getInt(STAMP_CURSOR_INDEX_TEXT1_TYPE);
                float fontSize = cursor.getFloat(STAMP_CURSOR_INDEX_TEXT1_FONT_SIZE);
                int font = cursor.getInt(STAMP_CURSOR_INDEX_TEXT1_FONT);
                int color = cursor.getInt(STAMP_CURSOR_INDEX_TEXT1_COLOR);
                int hAlign = cursor.getInt(STAMP_CURSOR_INDEX_TEXT1_H_ALIGN);
                int vAlign = cursor.getInt(STAMP_CURSOR_INDEX_TEXT1_V_ALIGN);
                // Text type 25 is only accepted when signature stamps are supported
                if (type < 0 || type > 32 ||
                        (!Feature.SUPPORT_SIGNATURE_STAMP && type == 25)) {
                    continue;
                } else {
                    textInfo[0] = new PlugInStickerStorage.TextInfo(left, top, width, height, isEditable, isVertical, defaultText, type, fontSize, font, color, hAlign, vAlign);
                }

                left = cursor.getFloat(STAMP_CURSOR_INDEX_TEXT2_LEFT);
                top = cursor.getFloat(STAMP_CURSOR_INDEX_TEXT2_TOP);
                width = cursor.getFloat(STAMP_CURSOR_INDEX_TEXT2_WIDTH);
                height = cursor.getFloat(STAMP_CURSOR_INDEX_TEXT2_HEIGHT);
                isEditable = (cursor.getString(STAMP_CURSOR_INDEX_TEXT2_IS_EDITABLE)).equals("true");
                isVertical = (cursor.getString(STAMP_CURSOR_INDEX_TEXT2_IS_VERTICAL)).equals("true");
                defaultText = cursor.getString(STAMP_CURSOR_INDEX_TEXT2_DEFAULT_TEXT);
                type = cursor.getInt(STAMP_CURSOR_INDEX_TEXT2_TYPE);
                fontSize = cursor.getFloat(STAMP_CURSOR_INDEX_TEXT2_FONT_SIZE);
                font = cursor.getInt(STAMP_CURSOR_INDEX_TEXT2_FONT);
                color = cursor.getInt(STAMP_CURSOR_INDEX_TEXT2_COLOR);
                hAlign = cursor.getInt(STAMP_CURSOR_INDEX_TEXT2_H_ALIGN);
                vAlign = cursor.getInt(STAMP_CURSOR_INDEX_TEXT2_V_ALIGN);
                // The second slot is checked the same way, so a stamp is kept only when both slots
                // pass; a skipped row does not advance stampIndex, so the next kept stamp takes
                // the next id without a gap.
                if (type < 0 || type > 32 ||
                        (!Feature.SUPPORT_SIGNATURE_STAMP && type == 25)) {
                    continue;
                } else {
                    textInfo[1] = new PlugInStickerStorage.TextInfo(left, top, width, height, isEditable, isVertical, defaultText, type, fontSize, font, color, hAlign, vAlign);
                }

                int subOrder = cursor.getInt(STAMP_CURSOR_INDEX_SUB_ORDER);

                // Stamps whose package is not in the map are not attached and do not use up an id.
                PlugInStickerStorage.StickerPackage packageInfo = stickerPackageMap.get(packageName);
                if (packageInfo != null) {
                    packageInfo.addSticker(stickerName,
                            new PlugInStickerStorage.StampInfo(
                                    packageName, stickerName,
                                    thumbnailIconResId, previewResId,
                                    previewResWidth, previewResHeight,
                                    captureResId, textInfo, subOrder,
                                    CommandId.STICKER_CATEGORY_STAMP, 0 /* downloadCategoryId*/,
                                    stampIndex++ + 400));
                }
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "loading stamp is cancelled : " + e.toString());
        }
    }

    /**
     * Same flow as addStampList over the watermark table, with ids from 501 upward and the same
     * two-slot type check.
     */
    private void addWaterMarkList(LinkedHashMap<String, PlugInStickerStorage.StickerPackage> stickerPackageMap) {
        int watermarkIndex = 1;
        try (Cursor cursor = mCameraContext.getContext().getContentResolver().query(
                    Uri.withAppendedPath(URI_AUTHORITY, MATCH_PATH_QUERY_INSTALLED_WATERMARK),
                    null, null, null, null)) {

            while (cursor.moveToNext()) {
                if (isCancelled()) {
                    throw new IllegalStateException();
                }

                PlugInStickerStorage.TextInfo textInfo[] = new PlugInStickerStorage.TextInfo[2];

                String packageName = cursor.getString(WATERMARK_CURSOR_INDEX_PACKAGE_NAME);
                String stickerName = cursor.getString(WATERMARK_CURSOR_INDEX_STICKER_NAME);
                int thumbnailIconResId = cursor.getInt(WATERMARK_CURSOR_INDEX_THUMBNAIL_RESOURCE_ID);
                int previewResId = cursor.getInt(WATERMARK_CURSOR_INDEX_PREVIEW_RESOURCE_ID);
                int previewResWidth = cursor.getInt(WATERMARK_CURSOR_INDEX_PREVIEW_RESOURCE_WIDTH);
                int previewResHeight = cursor.getInt(WATERMARK_CURSOR_INDEX_PREVIEW_RESOURCE_HEIGHT);
                int captureResId = cursor.getInt(WATERMARK_CURSOR_INDEX_CAPTURE_RESOURCE_ID);

                float left = cursor.getFloat(WATERMARK_CURSOR_INDEX_TEXT1_LEFT);
                float top = cursor.getFloat(WATERMARK_CURSOR_INDEX_TEXT1_TOP);
                float width = cursor.getFloat(WATERMARK_CURSOR_INDEX_TEXT1_WIDTH);
                float height = cursor.getFloat(WATERMARK_CURSOR_INDEX_TEXT1_HEIGHT);
                boolean isEditable = (cursor.getString(WATERMARK_CURSOR_INDEX_TEXT1_IS_EDITABLE)).equals("true");
                boolean isVertical = (cursor.getString(WATERMARK_CURSOR_INDEX_TEXT1_IS_VERTICAL)).equals("true");
                String defaultText = cursor.getString(WATERMARK_CURSOR_INDEX_TEXT1_DEFAULT_TEXT);
                int type = cursor.getInt(WATERMARK_CURSOR_INDEX_TEXT1_TYPE);
                float fontSize = cursor.getFloat(WATERMARK_CURSOR_INDEX_TEXT1_FONT_SIZE);
                int font = cursor.getInt(WATERMARK_CURSOR_INDEX_TEXT1_FONT);
                int color = cursor.getInt(WATERMARK_CURSOR_INDEX_TEXT1_COLOR);
                int hAlign = cursor.getInt(WATERMARK_CURSOR_INDEX_TEXT1_H_ALIGN);
                int vAlign = cursor.getInt(WATERMARK_CURSOR_INDEX_TEXT1_V_ALIGN);
                // Text type 25 is only accepted when signature stamps are supported
                if (type < 0 || type > 32 ||
                        (!Feature.SUPPORT_SIGNATURE_STAMP && type == 25)) {
                    continue;
                } else {
                    textInfo[0] = new PlugInStickerStorage.TextInfo(left, top, width, height, isEditable, isVertical, defaultText, type, fontSize, font, color, hAlign, vAlign);
                }

                left = cursor.getFloat(WATERMARK_CURSOR_INDEX_TEXT2_LEFT);
                top = cursor.getFloat(WATERMARK_CURSOR_INDEX_TEXT2_TOP);
                width = cursor.getFloat(WATERMARK_CURSOR_INDEX_TEXT2_WIDTH);
                height = cursor.getFloat(WATERMARK_CURSOR_INDEX_TEXT2_HEIGHT);
                isEditable = (cursor.getString(WATERMARK_CURSOR_INDEX_TEXT2_IS_EDITABLE)).equals("true");
                isVertical = (cursor.getString(WATERMARK_CURSOR_INDEX_TEXT2_IS_VERTICAL)).equals("true");
                defaultText = cursor.getString(WATERMARK_CURSOR_INDEX_TEXT2_DEFAULT_TEXT);
                type = cursor.getInt(WATERMARK_CURSOR_INDEX_TEXT2_TYPE);
                fontSize = cursor.getFloat(WATERMARK_CURSOR_INDEX_TEXT2_FONT_SIZE);
                font = cursor.getInt(WATERMARK_CURSOR_INDEX_TEXT2_FONT);
                color = cursor.getInt(WATERMARK_CURSOR_INDEX_TEXT2_COLOR);
                hAlign = cursor.getInt(WATERMARK_CURSOR_INDEX_TEXT2_H_ALIGN);
                vAlign = cursor.getInt(WATERMARK_CURSOR_INDEX_TEXT2_V_ALIGN);
                // A watermark whose second text slot fails is dropped even if its first slot
                // passed.
                if (type < 0 || type > 32 ||
                        (!Feature.SUPPORT_SIGNATURE_STAMP && type == 25)) {
                    continue;
                } else {
                    textInfo[1] = new PlugInStickerStorage.TextInfo(left, top, width, height, isEditable, isVertical, defaultText, type, fontSize, font, color, hAlign, vAlign);
                }

                int subOrder = cursor.getInt(WATERMARK_CURSOR_INDEX_SUB_ORDER);

                // Watermark ids advance only when a watermark is attached to a package present in
                // the map.
                PlugInStickerStorage.StickerPackage packageInfo = stickerPackageMap.get(packageName);
                if (packageInfo != null) {
                    packageInfo.addSticker(stickerName,
                            new PlugInStickerStorage.WatermarkInfo(
                                    packageName, stickerName,
                                    thumbnailIconResId, previewResId,
                                    previewResWidth, previewResHeight,
                                    captureResId, textInfo, subOrder,
                                    CommandId.STICKER_CATEGORY_WATERMARK, 0 /* downloadCategoryId*/,
                                    watermarkIndex++ + 500));
                }
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "loading watermark is cancelled : " + e.toString());
        }
    }

    /**
     * Receives provider change notices on the handler passed in, decodes the action from the URI's
     * last path segment, and reloads or updates flags.
     */
    private class DBObserver extends ContentObserver {
        private DBObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            Log.v(TAG, "onChange: " + selfChange + ", uri : " + uri);
            // Only the first part chooses the action; the second part is used as a package name
            // for logging or, for uploads, as the flag text.
            String[] splitPath = uri.getLastPathSegment().split(NOTIFY_INDEXER_SEPARATOR);
            switch (splitPath[0]) {
                // Install, update, uninstall and refresh all lead to a full reload; the package
                // name is only logged, so no per-package update is made.
                case NOTIFY_INDEXER_REFRESH_ALL:
                    Log.v(TAG, "Refresh All Stickers");
                    loadStickers();
                    break;
                case NOTIFY_INDEXER_INSTALL:
                    String pkgName = splitPath[1];
                    Log.v(TAG, "Installed Sticker package : " + pkgName);
                    loadStickers();
                    break;
                case NOTIFY_INDEXER_UPDATE:
                    pkgName = splitPath[1];
                    Log.v(TAG, "Updated Sticker package : " + pkgName);
                    loadStickers();
                    break;
                case NOTIFY_INDEXER_UNINSTALL:
                    pkgName = splitPath[1];
                    Log.v(TAG, "Uninstalled Sticker package : " + pkgName);
                    loadStickers();
                    break;
                case NOTIFY_INDEXER_NEW_STICKER_UPLOADED:
                    // The upload flag is true only when the argument part is exactly "true"; the
                    // broadcast is sent in both cases.
                    PlugInStickerStorage.setNewStickerUploadInfo((splitPath[1]).equals("true"));
                    CameraLocalBroadcastManager.send(
                            mCameraContext.getContext(),
                            new Intent("camera.action.NEW_STICKER_UPLOADED"));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Asks the provider's service to check the uploaded sticker list; loadStickers calls it during
     * each package load that passes the China network-permission check.
     */
    private void checkUploadedStickerList() {
        Log.d(TAG, "checkUploadedStickerList");
        Intent intent = new Intent();
        intent.setAction(ACTION_CHECK_UPLOADED_STICKER_LIST);
        intent.setPackage(PACKAGE_STICKER_PROVIDER);
        mCameraContext.getContext().startService(intent);
    }
}
