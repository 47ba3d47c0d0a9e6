/*
 * Serves the camera's settings to the system settings search through a read-only content provider.
 * attachInfo checks the manifest attributes, builds two URI matchers on one authority and requires
 * a non-empty fingerprint. query and getType try the sec_settings matcher first and fall back to
 * the standard indexables matcher. Each cursor is built fresh per request from resources, feature
 * flags, installed packages and storage state: XML resource rows, raw document rows, site map
 * pairs, and a list of keys reported as non-indexable. call answers version, locale, availability
 * and fingerprint requests, and both call and query store display and isDexMode values in
 * mQueryExtras.
 */
package com.sec.android.app.camera;

import app.popup.ComposeMath;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.BaseBundle;
import android.provider.SearchIndexablesContract;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.room.coroutines.b;

import app.camera.settings.SettingKey;

import app.camera.device.AeAfCrossLinePolicy;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import app.camera2.CameraSettingsManager;
import app.camera2.DeviceUtils;
import app.camera2.PackageUtil;
import com.sec.android.app.camera.util.StorageProvider;
import app.camera2.WatermarkRestrictionHelper;

import com.sec.android.app.camera.setting.CameraSettingActivity;

import java.util.Locale;
import java.util.Set;

/**
 * Insert, update and delete all throw, so data leaves only through query, getType and call; the
 * matchers and mContext must be set by attachInfo before any of them runs.
 */
public class CustomIndexablesSearchProvider extends ContentProvider {
    /**
     * Authority from the provider info; attachInfo copies the same value into mSecAuthority, so
     * both matchers share it.
     */
    public String mAuthority;
    /**
     * Maps the six settings/ paths to codes 1 to 6 for getIndexablesType and queryIndexables.
     */
    public UriMatcher mIndexablesMatcher;
    public String mSecAuthority;
    /**
     * Matches the two sec_settings paths; it is built in attachInfo after initUriMatchers returns.
     */
    public UriMatcher mSecUriMatcher;
    /**
     * Set in onCreate; while it is null every build method returns a null cursor and the
     * fingerprint has an empty version name.
     */
    public Context mContext;
    /**
     * Holds the latest displayId and isDexMode values taken from query parameters or call extras;
     * each new value overwrites the one before it.
     */
    public final Bundle mQueryExtras = new Bundle();

    private static final String SETTING_INTENT_ACTION = "com.sec.android.intent.action.SEC_APPLICATION_SETTINGS";
    private static final String PACKAGE_NAME = "com.sec.android.app.camera";

    /**
     * Codes for mIndexablesMatcher; codes 4 and 5 have no MIME type in getIndexablesType.
     */
    private static final int MATCH_XML_RES_CODE = 1;
    private static final int MATCH_RAW_DATA_CODE = 2;
    private static final int MATCH_NON_INDEXABLES_KEY_CODE = 3;
    private static final int MATCH_SITE_MAP_PAIRS_CODE = 4;
    private static final int MATCH_SLICE_URI_PAIRS_CODE = 5;
    private static final int MATCH_DYNAMIC_RAW_DATA_CODE = 6;

    /**
     * Codes for mSecUriMatcher, which getType and query check before the standard codes.
     */
    private static final int MATCH_SEC_RAW_DATA_CODE = 301;
    private static final int MATCH_SEC_NON_INDEXABLES_KEY_CODE = 300;
    /**
     * These keys serve both as URI query parameter names and as Bundle keys.
     */
    private static final String PREF_LOCALE = "locale";
    private static final String PREF_DISPLAY_ID = "displayId";
    private static final String PREF_IS_DEX_MODE = "isDexMode";

    public final Cursor addLocale(Uri uri, MatrixCursor result) {
        // A null cursor is logged and handed back unchanged, which is how the dynamic raw path
        // ends up returning null.
        if (result == null) {
            Log.w("SearchIndexablesProvider", "addLocaleIfNeeded() cursor is null. uri : " + uri);
            return result;
        }
        try {
            Bundle bundle = new Bundle();
            // Reads the resource configuration's locale list, not Locale.getDefault as
            // getFingerprint does; the whole list's toString is stored.
            String locale = getContext().getResources().getConfiguration().getLocales().toString();
            Log.w("SearchIndexablesProvider", "addLocaleIfNeeded() uri : " + uri + " / locale : " + locale);
            bundle.putString(PREF_LOCALE, locale);
            // setExtras replaces whatever extras the cursor had, so the locale bundle is the only
            // extras the caller sees.
            result.setExtras(bundle);
        } catch (Exception e) {
            // On failure the cursor is still returned, just without the locale extra.
            Log.e("SearchIndexablesProvider", "addLocaleIfNeeded() uri : " + uri + " [Exception occured] " + e);
        }
        return result;
    }

    /**
     * Order matters: initUriMatchers validates the manifest and calls super.attachInfo, which runs
     * onCreate and sets mContext, and getFingerprint needs that context to read the package
     * version. An empty fingerprint aborts the attach with a ClassCastException.
     */
    @Override
    public final void attachInfo(Context context, ProviderInfo info) {
        initUriMatchers(context, info);
        String fingerprint = getFingerprint();
        if (TextUtils.isEmpty(fingerprint)) {
            throw new ClassCastException("secQueryGetFingerprint must implement");
        }
        // The sec matcher reuses the same authority, so one URI is tested against the sec_settings
        // paths first and the standard paths second.
        this.mSecAuthority = info.authority;
        this.mSecUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        this.mSecUriMatcher.addURI(this.mSecAuthority, "sec_settings/sec_variable_raw_data", MATCH_SEC_RAW_DATA_CODE);
        this.mSecUriMatcher.addURI(this.mSecAuthority, "sec_settings/sec_non_indexables_key", MATCH_SEC_NON_INDEXABLES_KEY_CODE);
    }

    /**
     * Builds the standard matcher, then refuses to attach unless the provider is exported, grants
     * URI permissions and requires READ_SEARCH_INDEXABLES.
     */
    public final void initUriMatchers(Context context, ProviderInfo info) {
        this.mAuthority = info.authority;
        this.mIndexablesMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        this.mIndexablesMatcher.addURI(this.mAuthority, "settings/indexables_xml_res", MATCH_XML_RES_CODE);
        this.mIndexablesMatcher.addURI(this.mAuthority, "settings/indexables_raw", MATCH_RAW_DATA_CODE);
        this.mIndexablesMatcher.addURI(this.mAuthority, "settings/non_indexables_key", MATCH_NON_INDEXABLES_KEY_CODE);
        this.mIndexablesMatcher.addURI(this.mAuthority, "settings/site_map_pairs", MATCH_SITE_MAP_PAIRS_CODE);
        this.mIndexablesMatcher.addURI(this.mAuthority, "settings/slice_uri_pairs", MATCH_SLICE_URI_PAIRS_CODE);
        this.mIndexablesMatcher.addURI(this.mAuthority, "settings/dynamic_indexables_raw", MATCH_DYNAMIC_RAW_DATA_CODE);
        // These checks run after the matcher is built but before super.attachInfo, so a failing
        // check leaves the provider without a context.
        if (!info.exported) {
            throw new SecurityException("Provider must be exported");
        }
        if (!info.grantUriPermissions) {
            throw new SecurityException("Provider must grantUriPermissions");
        }
        // The read permission must equal this exact string; a missing or different permission
        // throws.
        if (!"android.permission.READ_SEARCH_INDEXABLES".equals(info.readPermission)) {
            throw new SecurityException("Provider must be protected by READ_SEARCH_INDEXABLES");
        }
        super.attachInfo(context, info);
    }

    /**
     * Writes the results into the caller's own extras Bundle, or into a new Bundle when extras is
     * null, and returns it; unknown methods go to ContentProvider.call, which returns null.
     */
    @Override
    public final Bundle call(String method, String arg, Bundle extras) {
        // Any call that carries extras resets the stored isDexMode, and an absent key stores -1.
        if (extras != null) {
            this.mQueryExtras.putInt(PREF_IS_DEX_MODE, extras.getInt(PREF_IS_DEX_MODE, -1));
        }
        Bundle result = extras == null ? new Bundle() : extras;
        switch (method) {
            case "secGetVersion":
                // The version is reported as the string "1" under key_version.
                result.putString("key_version", String.valueOf(1));
                return result;
            case "secCheckLocale":
                Context context = getContext();
                // Both values start as the string "null", so a failure still gives a readable log
                // line and a non-null key_locale.
                String uri = "null";
                String locale = "null";
                try {
                    uri = context.getPackageName();
                    locale = context.getResources().getConfiguration().getLocales().toString();
                } catch (Exception e) {
                    Log.w("SecSearchIndexablesProvider", "getCurrentLocale() uri : " + uri + " / " + e);
                }
                Log.w("SecSearchIndexablesProvider", "getCurrentLocale() uri : " + uri + " / locale : " + locale);
                result.putString("key_locale", locale);
                return result;
            case "secGetAvailability":
                // An absent or empty preference_key leaves do_available true, so the reply is
                // availability 1.
                String targetKey = result.getString("preference_key", "");
                boolean do_available = true;
                if (!TextUtils.isEmpty(targetKey)) {
                    Cursor rawData;
                    if (result.containsKey("requiringConfigInfo")) {
                        rawData = buildSupportedPreferences();
                    } else {
                        rawData = buildSupportedPreferences();
                    }
                    // Once a key is given, availability becomes 1 only if that key appears in
                    // column 0 of the supported-preferences cursor, and a null or empty cursor
                    // gives 0. For example, with SUPPORT_LOG_VIDEO off the LOG_VIDEO key is in
                    // that cursor, so a request for it returns 1.
                    do_available = false;
                    if (rawData != null) {
                        if (rawData.getCount() >= 1) {
                            while (true) {
                                if (!rawData.moveToNext()) {
                                    break;
                                }
                                if (targetKey.equals(rawData.getString(0))) {
                                    do_available = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                result.putInt("availability", do_available ? 1 : 0);
                return result;
            case "secGetFingerprint":
                // The fingerprint is recomputed on every call from the current version and default
                // locale.
                result.putString("key_fingerprint", getFingerprint());
                return result;
            default:
                return super.call(method, arg, result);
        }
    }

    /**
     * Rows are built from resources and feature flags on each query, so there is nothing to
     * delete; update and insert throw the same way.
     */
    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Delete not supported");
    }

    @Override
    public final String getType(Uri uri) {
        // sec_settings paths are checked first; any other URI goes to getIndexablesType, which
        // throws for paths it does not know.
        switch (this.mSecUriMatcher.match(uri)) {
            case MATCH_SEC_RAW_DATA_CODE /*301*/:
                return "vnd.android.cursor.dir/sec_variable_raw_data";
            case MATCH_SEC_NON_INDEXABLES_KEY_CODE /*300*/:
                return "vnd.android.cursor.dir/sec_non_indexables_key";
            default:
                return getIndexablesType(uri);
        }
    }

    /**
     * Static and dynamic raw data share one MIME type. Site map and slice URIs match codes 4 and 5
     * but fall to the default branch, so getType throws IllegalArgumentException for them.
     */
    public final String getIndexablesType(Uri uri) {
        switch (this.mIndexablesMatcher.match(uri)) {
            case MATCH_XML_RES_CODE:
                return "vnd.android.cursor.dir/indexables_xml_res";
            case MATCH_RAW_DATA_CODE:
            case MATCH_DYNAMIC_RAW_DATA_CODE:
                return "vnd.android.cursor.dir/indexables_raw";
            case MATCH_NON_INDEXABLES_KEY_CODE:
                return "vnd.android.cursor.dir/non_indexables_key";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public final boolean onCreate() {
        // super.attachInfo runs this from inside initUriMatchers, before attachInfo reads the
        // fingerprint; external volumes are refreshed here, ahead of any query.
        mContext = getContext();
        StorageProvider.updateExternalVolumes(mContext);
        return false;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Copies displayId (default 0) and isDexMode (default -1) from the URI into mQueryExtras
        // and ignores other parameters. For example, ?displayId=2&isDexMode=x stores displayId 2
        // and isDexMode -1, because the value that cannot be parsed falls back to the default.
        if (uri != null) {
            Set<String> params = uri.getQueryParameterNames();
            if (!(params == null || params.isEmpty())) {
                for (String param : params) {
                    if (param.equals(PREF_DISPLAY_ID)) {
                        this.mQueryExtras.putInt(PREF_DISPLAY_ID, getIntParam(uri, PREF_DISPLAY_ID, 0));
                    } else if (param.equals(PREF_IS_DEX_MODE)) {
                        this.mQueryExtras.putInt(PREF_IS_DEX_MODE, getIntParam(uri, PREF_IS_DEX_MODE, -1));
                    }
                }
            }
        }
        Cursor cS;
        switch (this.mSecUriMatcher.match(uri)) {
            // The sec raw-data path is answered with a null cursor.
            case MATCH_SEC_RAW_DATA_CODE /*301*/:
                cS = null;
                break;
            case MATCH_SEC_NON_INDEXABLES_KEY_CODE /*300*/:
                Set<String> params2 = uri.getQueryParameterNames();
                if (!(params2 == null || params2.isEmpty())) {
                    Bundle queryExtras = new Bundle();
                    for (String param2 : params2) {
                        queryExtras.putString(param2, uri.getQueryParameter(param2));
                    }
                }
                // The reply is the same key list that settings/non_indexables_key returns.
                cS = buildSupportedPreferences();
                break;
            default:
                // Every other URI, including one neither matcher knows, goes to the standard
                // matcher.
                cS = queryIndexables(uri, projection, selection, selectionArgs, sortOrder);
                break;
        }
        return cS;
    }

    public final Cursor queryIndexables(Uri uri, String[] reference, String selection, String[] wantedColumns, String sortOrder) {
        try {
            // Each standard code maps to one builder; the builders return null when mContext is
            // not yet set.
            switch (this.mIndexablesMatcher.match(uri)) {
                case MATCH_XML_RES_CODE:
                    return buildXmlResources();
                case MATCH_RAW_DATA_CODE:
                    // Raw document rows get the current configuration locale attached as cursor
                    // extras.
                    return addLocale(uri, buildDocumentRows());
                case MATCH_NON_INDEXABLES_KEY_CODE:
                    return buildSupportedPreferences();
                case MATCH_SITE_MAP_PAIRS_CODE:
                    return buildSiteMapPairs();
                case MATCH_SLICE_URI_PAIRS_CODE:
                    // Slice URI pairs are answered with no cursor.
                    return null;
                case MATCH_DYNAMIC_RAW_DATA_CODE:
                    // Dynamic raw data has no rows: addLocale logs the null and returns it.
                    return addLocale(uri, null);
                default:
                    throw new UnsupportedOperationException("Unknown Uri " + uri);
            }
        } catch (UnsupportedOperationException e) {
            throw e;
        } catch (Exception e2) {
            Log.e("SearchIndexablesProvider", "Provider querying exception:", e2);
            return null;
        }
    }

    /**
     * Passes the package version name, the default locale and an optional "_proscan" suffix to
     * ComposeMath.concatThree and returns its result; attachInfo rejects an empty result.
     */
    public final String getFingerprint() {
        String packageName = "";
        String versionName = "";
        if (mContext != null) {
            packageName = mContext.getPackageName();
            Context context = mContext;
            if (context != null) {
                try {
                    // A NameNotFoundException leaves versionName as the empty string.
                    versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
        }
        // Uses the process default locale, unlike the configuration locale read by addLocale and
        // secCheckLocale.
        String locale = Locale.getDefault().toString();
        String support_option = "";
        if (FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_PRO_SCAN)) {
            support_option = "_proscan";
        }
        return ComposeMath.concatThree(versionName, locale, support_option);
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Update not supported");
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Insert not supported");
    }

    /**
     * Lists, in column 0 of a raw-columns cursor, the preference keys to report as non-indexable:
     * keys whose feature flag is off, keys hidden on every device, and keys chosen by installed
     * packages, storage and policy. A key can be added more than once. With SUPPORT_SMART_SCAN and
     * SUPPORT_MULTI_SCAN both off, SCAN_RESOLUTION, SCAN_PDF_COMPRESSION and
     * SCAN_ADD_SCAN_DOCUMENTS_TO_APPS_SCREEN each appear twice, and SCAN_PDF_COMPRESSION appears a
     * third time if SUPPORT_MULTI_SCAN_PDF_OPTIONS is also off.
     */
    public final MatrixCursor buildSupportedPreferences() {
        if (this.mContext == null) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(SearchIndexablesContract.INDEXABLES_RAW_COLUMNS);

        // sec_non_indexables_key
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
            addKeyRow(cursor, SettingKey.HDR_ENABLED.getKey());
        }
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU)) {
            addKeyRow(cursor, SettingKey.HLG.getKey());
        }
        // The HDR10 recording key is not indexed when HDR videos replaces it, or when HDR10 is
        // unsupported or blocked.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU) ||
            DeviceUtils.isHdr10Unsupported() || DeviceUtils.isHdr10Blocked()) {
            addKeyRow(cursor, SettingKey.HDR10_RECORDING.getKey());
        }

        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_OBJECT_TRACKING_AF)) {
            addKeyRow(cursor, SettingKey.TRACKING_AF.getKey());
        }

        // Stabilisation is hidden only when neither anti-shake flag is set.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMCORDER_ANTI_SHAKE) &&
            !FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMCORDER_FRONT_ANTI_SHAKE)) {
            addKeyRow(cursor, SettingKey.VIDEO_STABILISATION.getKey());
        }
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_PREVIEW_FIT_TO_FULL_SCREEN)) {
            addKeyRow(cursor, SettingKey.VIEW_MODE.getKey());
        }
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_HOME_KEY_QUICK_LAUNCH) &&
            !FeatureChecker.getBoolean(CameraFeature.SUPPORT_POWER_KEY_QUICK_LAUNCH)) {
             addKeyRow(cursor, SettingKey.QUICK_LAUNCH.getKey());
        }
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_COMPOSITION_GUIDE)) {
            addKeyRow(cursor, SettingKey.COMPOSITION_GUIDE.getKey());
        }
        // Unlike the composition guide check above, suggest framing is hidden when either
        // composition guide or dynamic frame support is missing.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_COMPOSITION_GUIDE) ||
            !FeatureChecker.getBoolean(CameraFeature.SUPPORT_DYNAMIC_FRAME)) {
            addKeyRow(cursor, SettingKey.SUGGEST_FRAMING.getKey());
        }
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_SHUTTER_SOUND_MENU)) {
            addKeyRow(cursor, SettingKey.SHUTTER_SOUND.getKey());
        }
        // Exactly one of the two save keys is added: "save_options" when all three of these
        // features are off, and PICTURE_FORMAT otherwise.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_CAMERA) &&
            !FeatureChecker.getBoolean(CameraFeature.SUPPORT_HEIF_FORMAT) &&
            !FeatureChecker.getBoolean(CameraFeature.SUPPORT_WIDE_LENS_CORRECTION)) {
            addKeyRow(cursor, "save_options");
        } else {
            addKeyRow(cursor, SettingKey.PICTURE_FORMAT.getKey());
        }
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
            addKeyRow(cursor, SettingKey.VIDEO_AUTO_FPS.getKey());
        }
        // With default HEVC the HEVC toggle is hidden; without it, both per-format keys are hidden
        // instead.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DEFAULT_HEVC)) {
            addKeyRow(cursor, SettingKey.HEVC.getKey());
        } else {
            addKeyRow(cursor, "video_format_hevc");
            addKeyRow(cursor, "video_format_h264");
        }
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_RECORDING_360_BT_MIC)) {
            addKeyRow(cursor, SettingKey.RECORDING_360_BT_MIC.getKey());
        }
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_HIGH_BITRATE)) {
            addKeyRow(cursor, SettingKey.HIGH_BITRATE_VIDEO.getKey());
        }
        // Without smart scan every scan-related key is hidden; the multi-scan and PDF checks below
        // can add some of the same keys again.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_SMART_SCAN)) {
            addKeyRow(cursor, "scan");
            addKeyRow(cursor, SettingKey.SCAN_TEXT.getKey());
            addKeyRow(cursor, SettingKey.SCAN_DOCUMENTS.getKey());
            addKeyRow(cursor, SettingKey.SCAN_RESOLUTION.getKey());
            addKeyRow(cursor, SettingKey.SCAN_PDF_COMPRESSION.getKey());
            addKeyRow(cursor, SettingKey.SCAN_ADD_SCAN_DOCUMENTS_TO_APPS_SCREEN.getKey());
            addKeyRow(cursor, SettingKey.DOCUMENT_AUTO_SCAN.getKey());
            addKeyRow(cursor, SettingKey.DOCUMENT_OBJECT_REMOVAL.getKey());
        }
        // Both branches add keys: without multi-scan its resolution, PDF and apps-screen keys are
        // hidden, and with it the auto-scan and object-removal keys are hidden.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN)) {
            addKeyRow(cursor, SettingKey.SCAN_RESOLUTION.getKey());
            addKeyRow(cursor, SettingKey.SCAN_PDF_COMPRESSION.getKey());
            addKeyRow(cursor, SettingKey.SCAN_ADD_SCAN_DOCUMENTS_TO_APPS_SCREEN.getKey());
        } else {
            addKeyRow(cursor, SettingKey.DOCUMENT_AUTO_SCAN.getKey());
            addKeyRow(cursor, SettingKey.DOCUMENT_OBJECT_REMOVAL.getKey());
        }
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN_PDF_OPTIONS)) {
            addKeyRow(cursor, SettingKey.SCAN_PDF_COMPRESSION.getKey());
        }
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_DOCUMENT_SCAN_OBJECT_REMOVAL)) {
            addKeyRow(cursor, SettingKey.DOCUMENT_OBJECT_REMOVAL.getKey());
        }

        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_LOG_VIDEO)) {
            addKeyRow(cursor, SettingKey.LOG_VIDEO.getKey());
        }
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE)) {
            addKeyRow(cursor, SettingKey.OPEN_GATE.getKey());
        }
        // Without APV, the APV, safe-save and list-style external storage keys are hidden; with
        // it, the switch-style external storage key is hidden instead.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_APV)) {
            addKeyRow(cursor, SettingKey.APV.getKey());
            addKeyRow(cursor, SettingKey.SAFE_SAVE.getKey());
            addKeyRow(cursor, "save_videos_to_external_storage_switch_list");
        } else {
            addKeyRow(cursor, "save_videos_to_external_storage_switch");
        }
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_MOTION_PHOTO_CAPTURE_MODE)) {
            addKeyRow(cursor, SettingKey.MOTION_PHOTO_CAPTURE_MODE.getKey());
        }
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_AUTO_PORTRAIT)) {
            addKeyRow(cursor, SettingKey.PORTRAIT_EFFECT_IN_PHOTO.getKey());
        }
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_DUAL_RECORDING_IN_VIDEO_MODE)) {
            addKeyRow(cursor, SettingKey.MULTI_RECORDING_SAVE_OPTION.getKey());
        }
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_LENS_TYPE_CHANGE) &&
            !FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_SEAMLESS_ZOOM)) {
            addKeyRow(cursor, SettingKey.KEEP_PORTRAIT_ZOOM.getKey());
        }
        // This check uses app.camera.feature.CameraFeature, a different class from the imported
        // CameraFeature.
        if (!FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_SPATIAL_AUDIO)) {
            addKeyRow(cursor, SettingKey.SPATIAL_AUDIO.getKey());
        }

        // Added without any condition, so this key is non-indexable on every device.
        addKeyRow(cursor, "customization_service");

        // "contact_us" stays indexable only when a new enough feedback app is installed
        if (mContext != null) {
            boolean isContactUs = true;
            try {
                // A NameNotFoundException keeps isContactUs true, so contact_us is also hidden
                // when the package is not installed.
                final PackageInfo pi = mContext.getPackageManager().getPackageInfo("com.samsung.android.voc", 0);
                if (pi.getLongVersionCode() >= 170001000L) {
                    isContactUs = false;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
            if (isContactUs) addKeyRow(cursor, "contact_us");
        }

        if (!StorageProvider.isMounted(1)) {
            addKeyRow(cursor, SettingKey.STORAGE.getKey());
        }
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_QR_CODE_DETECTION)) {
            addKeyRow(cursor, SettingKey.QR_CODE_DETECTION.getKey());
        }
        addKeyRow(cursor, "how_to_use");

        // Hidden when the feature is off or its companion package is missing.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT) || !PackageUtil.isPackageInstalled(getContext(), "com.samsung.android.app.cameraassistant")) {
            addKeyRow(cursor, "camera_assistant");
        }
        addKeyRow(cursor, "features");
        if (mContext != null) {
            // The six watermark keys are hidden when the restriction settings exist and have
            // grayout true; a null bundle keeps them searchable.
            BaseBundle configInfo = WatermarkRestrictionHelper.getWatermarkSettings(this.mContext.getApplicationContext());
            if (configInfo != null && configInfo.getBoolean("grayout")) {
                addKeyRow(cursor, SettingKey.WATERMARK.getKey());
                addKeyRow(cursor, SettingKey.WATERMARK_ALIGNMENT.getKey());
                addKeyRow(cursor, SettingKey.WATERMARK_DATE.getKey());
                addKeyRow(cursor, SettingKey.WATERMARK_FONT.getKey());
                addKeyRow(cursor, SettingKey.WATERMARK_MODEL_NAME.getKey());
                addKeyRow(cursor, SettingKey.WATERMARK_TIME.getKey());
            }
        }
        // The AE/AF touch indicator key is hidden when the cross-line policy reports that it is
        // not required.
        boolean isAeAfCrossLineRequired = AeAfCrossLinePolicy.checkAeAfCrossLine(false);
        b.logVerboseFlag("updateSupportedPreference : isAeAfCrossLineRequired=", "CustomIndexablesSearchProvider", isAeAfCrossLineRequired);
        if (!isAeAfCrossLineRequired){
            addKeyRow(cursor, SettingKey.AF_AE_TOUCH_INDICATOR.getKey());
        }
        if (mContext != null) {
            // These four keys come from string resources through CameraSettingsManager rather than
            // from SettingKey.
            addKeyRow(cursor, CameraSettingsManager.getString(R.string.dep_pictures));
            addKeyRow(cursor, CameraSettingsManager.getString(R.string.dep_videos));
            addKeyRow(cursor, CameraSettingsManager.getString(R.string.dep_useful_features));
            addKeyRow(cursor, CameraSettingsManager.getString(R.string.dep_camera_assistant));
        }
        // The three quality optimization keys are always hidden.
        addKeyRow(cursor,"quality_optimization_max");
        addKeyRow(cursor,"quality_optimization_mid");
        addKeyRow(cursor,"quality_optimization_min");
        // Each call builds a new cursor, and the caller owns it.
        return cursor;
    }

    /**
     * Builds a 16-value row with only column 0, the key, set; the length must match the cursor's
     * column count because MatrixCursor.addRow rejects any other length.
     */
    public static void addKeyRow(MatrixCursor cursor, String key) {
        Object[] row = new Object[16];
        row[0] = key;
        cursor.addRow(row);
    }

    /**
     * Returns the parsed query parameter or the given fallback. A missing parameter and a
     * non-numeric one both end in the catch and are logged; for example, displayId=abc with
     * fallback 0 returns 0.
     */
    public static int getIntParam(Uri uri, String name, int invalid) {
        try {
            return Integer.parseInt(uri.getQueryParameter(name));
        } catch (NullPointerException | NumberFormatException e) {
            Log.e("SecSearchIndexablesProvider", "getValueAsInt() " + uri + " / " + e);
            return invalid;
        }
    }

    /**
     * Fills a 7-value XML-resource row: column 1 holds the XML resource id, column 2 the class
     * name passed as topLevelTitle, and columns 4 to 6 the intent action, package and receiver
     * activity that open the setting. Columns 0 and 3 stay null.
     */
    public static Object[] buildSettingRow(int resID, String topLevelTitle) {
        Object[] rows = new Object[7];
        rows[1] = resID;
        rows[2] = topLevelTitle;
        rows[4] = SETTING_INTENT_ACTION;
        rows[5] = PACKAGE_NAME;
        rows[6] = "com.sec.android.app.camera.SettingReceiverActivity";
        return rows;
    }

    /**
     * Returns nine rows, one per settings XML, each paired with the class name of the screen it
     * belongs to, in the order of the calls below.
     */
    public final MatrixCursor buildXmlResources() {
        if (this.mContext == null) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(SearchIndexablesContract.INDEXABLES_XML_RES_COLUMNS);
        cursor.addRow(buildSettingRow(R.xml.setting, CameraSettingActivity.class.getName()));
        cursor.addRow(buildSettingRow(R.xml.save_options, "com.sec.android.app.camera.setting.SaveOptions"));
        cursor.addRow(buildSettingRow(R.xml.advanced_recording_options_categorized, "com.sec.android.app.camera.setting.AdvancedRecordingOptions"));
        cursor.addRow(buildSettingRow(R.xml.advanced_intelligent_options, "com.sec.android.app.camera.setting.AdvancedIntelligentOptions"));
        cursor.addRow(buildSettingRow(R.xml.shooting_method, "com.sec.android.app.camera.setting.ShootingMethod"));
        cursor.addRow(buildSettingRow(R.xml.settings_to_keep, "com.sec.android.app.camera.setting.SettingToKeep"));
        cursor.addRow(buildSettingRow(R.xml.watermark, "com.sec.android.app.camera.setting.Watermark"));
        cursor.addRow(buildSettingRow(R.xml.scan, "com.sec.android.app.camera.setting.Scan"));
        cursor.addRow(buildSettingRow(R.xml.audio, "com.sec.android.app.camera.setting.Audio"));
        return cursor;
    }

    public final MatrixCursor buildDocumentRows() {
        if (this.mContext == null) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(SearchIndexablesContract.INDEXABLES_RAW_COLUMNS);
        // The scanner title resource is the parent screen title for the document rows and the
        // title text of the SCAN_DOCUMENTS row.
        int scan = PackageUtil.getScannerTitleResId();
        try {
            cursor.addRow(buildSearchRow(this.mContext.getResources().getString(R.string.Title_auto_scan), scan, SettingKey.DOCUMENT_AUTO_SCAN, "com.sec.android.app.camera.setting.DocumentActivity"));
            cursor.addRow(buildSearchRow(this.mContext.getResources().getString(R.string.Title_object_removal), scan, SettingKey.DOCUMENT_OBJECT_REMOVAL, "com.sec.android.app.camera.setting.DocumentActivity"));
            cursor.addRow(buildSearchRow(this.mContext.getResources().getString(scan), R.string.Title_scan, SettingKey.SCAN_DOCUMENTS, "com.sec.android.app.camera.setting.Scan"));
            cursor.addRow(buildSearchRow(this.mContext.getResources().getString(R.string.Title_scan_text), R.string.Title_scan, SettingKey.SCAN_TEXT, "com.sec.android.app.camera.setting.Scan"));
            // The QR row is indexed only when smart scan is supported.
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SMART_SCAN)) {
                cursor.addRow(buildSearchRow(this.mContext.getResources().getString(R.string.Title_scan_qr), R.string.Title_scan, SettingKey.QR_CODE_DETECTION, "com.sec.android.app.camera.setting.Scan"));
            }
            cursor.addRow(buildSearchRow(this.mContext.getResources().getString(R.string.title_safe_save), R.string.Title_Save_to_external_storage, SettingKey.SAFE_SAVE, "com.sec.android.app.camera.setting.SaveToExternalStorageActivity"));
            cursor.addRow(buildSearchRow(this.mContext.getResources().getString(R.string.title_scan_resolution), scan, SettingKey.SCAN_RESOLUTION, "com.sec.android.app.camera.setting.DocumentActivity"));
            cursor.addRow(buildSearchRow(this.mContext.getResources().getString(R.string.title_scan_pdf_quality), scan, SettingKey.SCAN_PDF_COMPRESSION, "com.sec.android.app.camera.setting.DocumentActivity"));
            // The apps-screen title is a format string that takes the scanner title as its
            // argument.
            cursor.addRow(buildSearchRow(this.mContext.getResources().getString(R.string.title_add_scan_documents_to_apps_screen, this.mContext.getResources().getString(scan)), scan, SettingKey.SCAN_ADD_SCAN_DOCUMENTS_TO_APPS_SCREEN, "com.sec.android.app.camera.setting.DocumentActivity"));
            return cursor;
        } catch (RuntimeException e) {
            cursor.close();
            throw e;
        }
    }

    /**
     * Fills a 16-value raw row: column 1 the title, 6 the screen title resolved from parentId, 7
     * the class name, 9 to 11 the intent action, package and receiver, and 12 the setting key; all
     * other columns stay null. For example, the Title_scan_text row gets screen title Title_scan,
     * key SCAN_TEXT and class Scan.
     */
    public static Object[] buildSearchRow(String name, int parentId, SettingKey key, String intentTargetClass) {
        Object[] rows = new Object[16];
        rows[1] = name;
        rows[12] = key.getKey();
        rows[6] = CameraSettingsManager.getString(parentId);
        rows[7] = intentTargetClass;
        rows[9] = SETTING_INTENT_ACTION;
        rows[10] = PACKAGE_NAME;
        rows[11] = "com.sec.android.app.camera.SettingReceiverActivity";
        return rows;
    }

    /**
     * Links nine settings screens to CameraSettingActivity under the settings title, then
     * DocumentActivity to Scan under the Title_scan title, giving ten pairs.
     */
    public final MatrixCursor buildSiteMapPairs() {
        if (this.mContext == null) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(SearchIndexablesContract.SITE_MAP_COLUMNS);
        String parentClassName = CameraSettingActivity.class.getName();
        cursor.addRow(buildIntentRow(R.string.Title_scan, R.string.settings, "com.sec.android.app.camera.setting.Scan", parentClassName));
        String parentClassName2 = CameraSettingActivity.class.getName();
        cursor.addRow(buildIntentRow(R.string.Title_SaveOptions, R.string.settings, "com.sec.android.app.camera.setting.SaveOptions", parentClassName2));
        String parentClassName3 = CameraSettingActivity.class.getName();
        cursor.addRow(buildIntentRow(R.string.Title_video_format, R.string.settings, "com.sec.android.app.camera.setting.AdvancedRecordingOptions", parentClassName3));
        String parentClassName4 = CameraSettingActivity.class.getName();
        cursor.addRow(buildIntentRow(R.string.Title_Auto_Photo_Enhancer, R.string.settings, "com.sec.android.app.camera.setting.AdvancedIntelligentOptions", parentClassName4));
        String parentClassName5 = CameraSettingActivity.class.getName();
        cursor.addRow(buildIntentRow(R.string.Title_ShootingMethod, R.string.settings, "com.sec.android.app.camera.setting.ShootingMethod", parentClassName5));
        String parentClassName6 = CameraSettingActivity.class.getName();
        cursor.addRow(buildIntentRow(R.string.Title_SettingsToKeep, R.string.settings, "com.sec.android.app.camera.setting.SettingToKeep", parentClassName6));
        String parentClassName7 = CameraSettingActivity.class.getName();
        cursor.addRow(buildIntentRow(R.string.Title_Watermark, R.string.settings, "com.sec.android.app.camera.setting.Watermark", parentClassName7));
        String parentClassName8 = CameraSettingActivity.class.getName();
        cursor.addRow(buildIntentRow(R.string.Title_audio, R.string.settings, "com.sec.android.app.camera.setting.Audio", parentClassName8));
        String parentClassName9 = CameraSettingActivity.class.getName();
        cursor.addRow(buildIntentRow(R.string.Title_Save_to_external_storage, R.string.settings, "com.sec.android.app.camera.setting.SaveToExternalStorageActivity", parentClassName9));
        cursor.addRow(buildIntentRow(PackageUtil.getScannerTitleResId(), R.string.Title_scan, "com.sec.android.app.camera.setting.DocumentActivity", "com.sec.android.app.camera.setting.Scan"));
        return cursor;
    }

    /**
     * Writes the fourth argument to column 0 and the third to column 2, and resolves the second
     * and first arguments through CameraSettingsManager into columns 1 and 3. With (Title_scan,
     * settings, Scan, CameraSettingActivity) the row reads CameraSettingActivity, the settings
     * text, Scan, the Title_scan text. Without a context the row is four nulls.
     */
    public final Object[] buildIntentRow(int targetParentId, int itemID, String className, String intentTargetClass) {
        Object[] rows = new Object[4];
        if (this.mContext != null) {
            rows[3] = CameraSettingsManager.getString(targetParentId);
            rows[2] = className;
            rows[1] = CameraSettingsManager.getString(itemID);
            rows[0] = intentTargetClass;
        }
        return rows;
    }
}
