/*
 * A Callable that asks the update server about one package and records the answer in preferences.
 * create gates whether a check is due. call builds the request URL using a device id, and
 * parseUpdateCheckResult fetches the XML, copies known tags into resultBundle and yields a result
 * code, where 3 means failure. call then stores the market version and the check time, and returns
 * Pair(packageName, code).
 */
package app.camera.device;

import android.content.Context;
import android.os.Bundle;
import android.os.UserHandle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Callable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import androidx.appcompat.app.g_2;
import androidx.compose.remote.core.operations.a_2;
import com.sec.android.app.camera.service.DeviceIdCallbackService;
import app.camera2.AppsStubUtil;
import app.camera2.DeviceUtils;
import app.camera2.PackageUtil;

public final class AppUpdateCheckTask implements Callable {
    public final Context context;
    public final String packageName;
    /**
     * Filled with tag text by parseUpdateCheckResult and read back by call for "versionCode".
     */
    public final Bundle resultBundle = new Bundle();

    public AppUpdateCheckTask(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    public static AppUpdateCheckTask create(Context context, String packageName) {
        // Any other package already installed for the current user is skipped, and the app's own
        // package always passes this first gate.
        if (!packageName.equals(context.getPackageName()) && PackageUtil.isPackageInstalledForUser(context, packageName, UserHandle.semGetMyUserId())) {
            return null;
        }
        long recentChecktime = DeviceUtils.getPrefLong(context, "key_recent_app_download_check_time_".concat(packageName));
        long diffTime = System.currentTimeMillis() - recentChecktime;
        Log.i("AppUpdateCheckTask", "[" + packageName + "] checkTimeForAppUpdate : recent = " + recentChecktime + ", diff = " + diffTime);
        // Example: a last check at time T, read now at T+d, gives a task only when d exceeds that
        // package's interval; otherwise null.
        if (diffTime > AppsStubUtil.getAppUpdateCheckTimeInterval(packageName)) {
            return new AppUpdateCheckTask(context, packageName);
        }
        return null;
    }

    public final int parseUpdateCheckResult(URL url, Bundle result) {
        String packageName = this.packageName;
        // This value stays 3 whenever any step below throws, including a non-numeric resultCode.
        int resultCode = 3;
        Log.i("AppUpdateCheckTask", "[" + packageName + "] parsingCheckResult : 1");
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            URLConnection connection = url.openConnection();
            // The connect and read timeouts are 30 s each; a read timeout surfaces as
            // SocketTimeoutException.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.connect();
            Log.d("AppUpdateCheckTask", "[" + packageName + "] parsingCheckResult : connected url");
            InputStream is = connection.getInputStream();
            try {
                parser.setInput(is, null);
                // 1 = END_DOCUMENT, 2 = START_TAG, 4 = TEXT
                for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
                    if (eventType == 2) {
                        String tagName = parser.getName();
                        String[] strArr = AppsStubUtil.RESPONSE_KEYS;
                        int i2 = 0;
                        // The bound of 13 requires RESPONSE_KEYS to hold at least 13 entries.
                        // Only text directly after a matching start tag is stored, and a repeated
                        // tag overwrites the earlier value.
                        while (i2 < 13) {
                            if (strArr[i2].equals(tagName) && parser.next() == 4) {
                                Log.i("AppUpdateCheckTask", "[" + packageName + "] parsingCheckResult : [Result] " + tagName + " - " + parser.getText());
                                result.putString(tagName, parser.getText());
                            }
                            i2++;
                        }
                    }
                }
                // A response without a resultCode tag yields 1000.
                resultCode = Integer.parseInt(result.getString("resultCode", String.valueOf(1000)));
            } catch (Throwable th) {
                // The stream is closed by hand with any close failure added as suppressed, which
                // keeps the parse error as the one rethrown.
                if (is != null) {
                    try {
                        is.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            if (is != null) {
                is.close();
            }
        } catch (Throwable e) {
            Log.e("AppUpdateCheckTask", "[" + packageName + "] parsingCheckResult : InputStream parsing error. " + e);
            // A non-timeout InterruptedIOException restores the thread's interrupt flag, which
            // call then checks with isInterrupted.
            if ((e instanceof InterruptedIOException) && !(e instanceof SocketTimeoutException)) {
                Thread.currentThread().interrupt();
            }
        }
        return resultCode;
    }

    @Override
    public final Object call() {
        Bundle result = this.resultBundle;
        Context context = this.context;
        String packageName = this.packageName;
        Log.d("AppUpdateCheckTask", "[" + packageName + "] getUpdateCheckResult : type = 1");
        int updateCheckResult;
        try {
            String deviceId = DeviceIdCallbackService.getOaId();
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            }
            updateCheckResult = parseUpdateCheckResult(AppsStubUtil.buildUpdateCheckUrl(context, packageName, deviceId), result);
            Log.d("AppUpdateCheckTask", "[" + packageName + "] getUpdateCheckResult : result = " + updateCheckResult);
        } catch (Throwable e) {
            Log.e("AppUpdateCheckTask", "[" + packageName + "] getUpdateCheckResult : No network error, so return.");
            updateCheckResult = 3;
        }
        // Empty when the response carried no versionCode.
        String marketVersion = result.getString("versionCode", "");
        StringBuilder sb = g_2.newBuilderWithNamedValue("[", updateCheckResult, packageName, "] processUpdateCheckResult : ", " marketVersion ");
        sb.append(marketVersion);
        Log.d("AppUpdateCheckTask", sb.toString());
        // An interrupted failure writes nothing, so the next create is not held back by the
        // interval. A plain failure still stamps the check time but keeps the stored version. Any
        // other code stores both.
        if (updateCheckResult == 3 && Thread.currentThread().isInterrupted()) {
            Log.w("AppUpdateCheckTask", "[" + packageName + "] processUpdateCheckResult : interrupted");
        } else {
            if (updateCheckResult != 3) {
                DeviceUtils.putPrefString(context, "pref_downloadable_version_" + packageName, marketVersion);
            }
            DeviceUtils.putPrefLong(context, a_2.concatTwo("key_recent_app_download_check_time_", packageName), System.currentTimeMillis());
        }
        return Pair.create(packageName, updateCheckResult);
    }
}
