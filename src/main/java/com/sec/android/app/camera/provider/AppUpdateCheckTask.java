/*
 * Asks a remote service whether an update exists for one package, and records when it last asked.
 * A caller builds the task through create or createIfAvailable and runs call, typically on an
 * executor. call fetches and parses an XML response into mStubBundle via getUpdateCheckResult,
 * then processUpdateCheckResult reads the parsed version from that same bundle and writes it, plus
 * the check time, to shared preferences. The stored check time is what createIfAvailable compares
 * against the interval on the next attempt.
 */
package com.sec.android.app.camera.provider;

import android.content.Context;
import android.os.Bundle;
import android.os.UserHandle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.sec.android.app.camera.service.DeviceIdCallbackService;
import com.sec.android.app.camera.util.AppsStubUtil;
import com.sec.android.app.camera.util.PackageUtil;
import com.sec.android.app.camera.util.SharedPreferencesHelper;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Callable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class AppUpdateCheckTask implements Callable<Pair<String, Integer>> {
    private static final String TAG = "AppUpdateCheckTask";

    private final Context mContext;
    private final String mPackageName;
    /**
     * Holds every recognised XML tag value as a string keyed by tag name; filled by
     * parsingCheckResult and read afterwards by processUpdateCheckResult, so it carries state
     * between the two steps of call.
     */
    private final Bundle mStubBundle = new Bundle();

    private static final int TYPE_UPDATE = 1;
    private static final int TYPE_DOWNLOAD = 2;

    private static final int CONNECTION_TIMEOUT_VALUE = 1000 * 30; // 30 sec
    private static final int SERVICE_TIMEOUT_VALUE = 1000 * 60 * 5; // 5 min

    @Override
    public Pair<String, Integer> call() {
        int updateResult;

        // Must run before processUpdateCheckResult, because that step reads versionCode out of
        // mStubBundle, which is only populated here.
        updateResult = getUpdateCheckResult(TYPE_UPDATE);
        processUpdateCheckResult(updateResult);

        // The result code is returned alongside the package name so a caller collecting several
        // tasks can tell which package each code belongs to.
        return Pair.create(mPackageName, updateResult);
    }

    private AppUpdateCheckTask(Context context, String packageName) {
        mContext = context;
        mPackageName = packageName;
    }

    private static boolean checkTimeForAppUpdate(Context context, String pkgName) {
        final String PREFERENCE_KEY = "key_recent_app_download_check_time_" + pkgName;

        long recentAppDownloadCheckTime = SharedPreferencesHelper.loadPreferences(context,
                PREFERENCE_KEY, 0L);
        long currentTime = System.currentTimeMillis();
        // Example: a stored time of 1,000,000 ms and a current time of 1,500,000 ms give a
        // difference of 500,000; with an interval of 600,000 the method returns false. With no
        // stored time the default 0 makes the difference the full current time.
        long timeDifference = currentTime - recentAppDownloadCheckTime;

        Log.i(TAG, "[" + pkgName + "] checkTimeForAppUpdate : recent = " + recentAppDownloadCheckTime
                + ", diff = " + timeDifference);

        long interval = AppsStubUtil.getAppUpdateCheckTimeInterval(pkgName);
        return (timeDifference > interval);
    }

    public static AppUpdateCheckTask create(Context context, String packageName) {
        return new AppUpdateCheckTask(context, packageName);
    }

    public static AppUpdateCheckTask createIfAvailable(Context context, String packageName) {
        // The app's own package always proceeds to the time check; any other package is skipped
        // when it is already installed for the current user.
        if (packageName.equals(context.getPackageName())) {
            // do nothing
        } else if (PackageUtil.isPkgExistAsUser(context, packageName, UserHandle.semGetMyUserId())) {
            return null;
        }

        // Refuses to build a task when the last recorded check is still within the package's
        // interval.
        if (!checkTimeForAppUpdate(context, packageName)) {
            return null;
        }

        return new AppUpdateCheckTask(context, packageName);
    }

    private String getSecondaryUniqueId(Context context) {
        String secondaryUniqueId;
        String optoutOaId = DeviceIdCallbackService.getOaId();
        // An empty or null OAID falls back to the Secure ANDROID_ID.
        if (TextUtils.isEmpty(optoutOaId)) {
            secondaryUniqueId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            secondaryUniqueId = optoutOaId;
        }
        return secondaryUniqueId;
    }

    private int getUpdateCheckResult(int type) {
        Log.d(TAG, "[" + mPackageName + "] getUpdateCheckResult : type = " + type);

        int result;
        try {
            URL url;
            if (type == TYPE_UPDATE) {
                url = AppsStubUtil.getUpdateCheckUrl(mContext, mPackageName, getSecondaryUniqueId(mContext));
            } else {
                url = AppsStubUtil.getDownloadUrl(mContext, mPackageName);
            }
            // Any exception thrown while building the URL or parsing is caught below and turned
            // into 3.
            result = parsingCheckResult(url, type, mStubBundle);
        } catch (Throwable t) {
            Log.e(TAG, "[" + mPackageName + "] getUpdateCheckResult : No network error, so return.");
            // no network
            return 3;
        }

        Log.d(TAG, "[" + mPackageName + "] getUpdateCheckResult : result = " + result);
        return result;
    }

    /**
     * Returns 3 when the connection, the read, the XML parse or the integer parse throws;
     * otherwise returns the parsed resultCode, or 1000 when the response has no resultCode tag.
     */
    private int parsingCheckResult(URL url, int type, Bundle stubBundle) {
        Log.i(TAG, "[" + mPackageName + "] parsingCheckResult : " + type);

        int result = 3;
        try {
            final XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
            final XmlPullParser parser = parserFactory.newPullParser();
            URLConnection conn = url.openConnection();
            conn.setConnectTimeout(CONNECTION_TIMEOUT_VALUE);
            conn.setReadTimeout(CONNECTION_TIMEOUT_VALUE);
            conn.connect();
            Log.d(TAG, "[" + mPackageName + "] parsingCheckResult : connected url");

            try (InputStream in = conn.getInputStream()) {
                parser.setInput(in, null);
                int event = parser.getEventType();
                while (event != XmlPullParser.END_DOCUMENT) {
                    switch (event) {
                        case XmlPullParser.START_TAG:
                            final String name = parser.getName();

                            for (String tag : AppsStubUtil.TAG_LIST) {
                                if (tag.equals(name)) {
                                    // Advances the parser by one event to reach the tag's text;
                                    // tags with no text child store nothing. A tag seen twice
                                    // overwrites the earlier value.
                                    if (parser.next() == XmlPullParser.TEXT) {
                                        Log.i(TAG, "[" + mPackageName + "] parsingCheckResult : [Result] " + name + " - "
                                                + parser.getText());
                                        stubBundle.putString(name, parser.getText());
                                    }
                                }
                            }
                            break;
                    }
                    event = parser.next();
                }
                // A non-numeric resultCode throws here and is caught below, leaving the result at
                // 3.
                result = Integer
                        .parseInt(stubBundle.getString("resultCode",
                                        String.valueOf(1000)));
            }
        } catch (Throwable t) {
            Log.e(TAG, "[" + mPackageName + "] parsingCheckResult : InputStream parsing error.");
        }
        return result;
    }

    private void processUpdateCheckResult(int result) {
        final String downloadableVersion = mStubBundle.getString("versionCode", "");
        Log.d(TAG, "[" + mPackageName + "] processUpdateCheckResult : " + result + " marketVersion " + downloadableVersion);

        // With a result of 3 the stored downloadable version is left unchanged; any other result
        // saves versionCode, an empty string if the response lacked it.
        if (result != 3) {
            SharedPreferencesHelper.savePreferences(
                    mContext, "pref_downloadable_version_" + mPackageName,
                    downloadableVersion);
        }

        // Update the update check/download check time in prefs
        SharedPreferencesHelper.savePreferences(mContext, "key_recent_app_download_check_time_" + mPackageName,
                System.currentTimeMillis());
    }
}
