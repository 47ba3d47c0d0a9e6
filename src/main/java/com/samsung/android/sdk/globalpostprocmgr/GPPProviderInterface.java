/*
 * Gives an app a blocking, time-limited client for one content provider, used to ask for
 * permission to start post-processing, force jobs to start or stop, read and write the app's own
 * state row, fetch provider info and submit jobs. Every provider call, query and update runs on a
 * new single-thread executor, and the caller waits at most CALL_TIMEOUT seconds for it. Most
 * public methods first ask isGPPMDisabled, which checks the device model list, a floating feature
 * flag and whether the GPPM package is installed. A positive install result is cached in the
 * shared singleton. When the provider is disabled, times out or fails, several methods return
 * permissive defaults (true, NONE, an empty Bundle) so the caller can carry on.
 */
package com.samsung.android.sdk.globalpostprocmgr;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.SemSystemProperties;
import android.util.Log;

import androidx.annotation.NonNull;

import com.samsung.android.feature.SemFloatingFeature;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

public class GPPProviderInterface {

    private static final String TAG = "GPPProviderInterface";
    private static final String ENABLE_GPPM_1_0_FEATURE = "SEC_FLOATING_FEATURE_CAMERA_CONFIG_IS_GPPM_1_0_ENABLED";
    /**
     * Matched exactly against the ro.product.device property in isGPPMDisabled. A model that is
     * not listed counts as disabled unless the floating feature flag is set.
     */
    private final static String[] devicelist = {"b2q", "b4q", "b5q", "b6q", "b7s", "b7r", "o1s", "o1q", "t2s", "t2q",
            "p3s", "p3q", "r0s", "r0q", "g0s", "g0q", "b0s", "b0q", "dm1q", "dm2q", "dm3q", "e1s", "e2s", "e1q", "e2q",
            "e3q", "pa1s", "pa2s", "pa1q", "pa2q", "pa3q", "q2q", "q4q", "q5q", "q6q", "q6qksx", "q7q", "q7mq", "psq"};
    /**
     * A set, so the per-call model check is a single contains lookup.
     */
    private final HashSet<String> mSupportedModelList = new HashSet<>(Arrays.asList(devicelist));

    /**
     * Set only from a package check and never reset here. Once true, isGPPMDisabled returns false
     * at once and skips both the model check and the package check. While it is false, the package
     * is checked again on every call that reaches that step.
     */
    private boolean isGPPMInstalled = false;

    /**
     * Every call, query and update in this class targets this one URI.
     */
    private final Uri uri = Uri.parse("content://" + GPPProviderInterface.CONSTANT.PROVIDER_AUTHORITY);

    public interface CONSTANT {
        /**
         * A number of seconds. All three async helpers pass it with TimeUnit.SECONDS, so each
         * provider operation blocks its caller for at most about one second.
         */
        int CALL_TIMEOUT = 1;
        String METHOD_ENABLE_GPPM = "ENABLE_GPPM";
        String METHOD_GPPM_INFO = "GPPM_INFO";
        String PROVIDER_AUTHORITY = "com.samsung.provider.gppm/ppapp_info";
        String GLOBALPOSTPROCMANAGER_APPLICATION_NAME = "com.samsung.android.globalpostprocmgr";

        String METHOD_ADD_MEDIA_POST_PROCESSING = "add_media_post_processing";

        String METHOD_REQUEST_PERMISSION = "request_permission";
        String METHOD_FORCE_START_JOB = "FORCE_START_JOB";
        String METHOD_FORCE_STOP_JOB = "FORCE_STOP_JOB";
        String METHOD_BACKGROUND_APP = "BACKGROUND_APP";
        String METHOD_FOREGROUND_APP = "FOREGROUND_APP";

        String KEY_PERMISSION = "permission";
        String KEY_PACKAGE_NAME = "package_name";
        String KEY_VERSION = "version";
        String KEY_SEC_MP_IDS = "sec_mp_ids";
        String KEY_SEC_MP_ID = "sec_mp_id";
        String KEY_FORCE_END_TIME = "force_end_time";

        String VALUE_GRANTED = "granted";
        String VALUE_DENIED = "denied";

        String ARGUMENT_START = "start";
    }

    public interface IPPAppInfoColumns {
        String FIELD_ID = "_id";
        String FIELD_PKG_NAME = "package_name";
        String FIELD_PRIORITY = "priority";
        String FIELD_STATE = "state";
        String FIELD_PID = "pid";
        String FIELD_UID = "uid";
        String FIELD_REVISION = "revision";
        String FIELD_STATE_UPDATE_TIME = "update_time";
        String FIELD_IS_FOREGROUND = "is_foreground";
        String FIELD_RELATED_PKG_LIST = "related_package_list";
        String FIELD_REMAIN_COUNT = "remain_count";

    }

    /**
     * The integer values are what the provider stores in the state column. updateState writes
     * getValue() and getState reads it back through fromInteger.
     */
    public enum PPAppState {
        NONE(0),
        READY(1),
        STARTING(2),
        STARTED(3),
        BLOCKED(4),
        STOPPING(5),
        STOPPED(6);

        int mValue;

        PPAppState(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * Any number outside 0..6 gives null, not NONE. For example, a stored 7 makes getState
         * return null.
         */
        public static PPAppState fromInteger(int value) {
            switch (value) {
                case 0:
                    return NONE;
                case 1:
                    return READY;
                case 2:
                    return STARTING;
                case 3:
                    return STARTED;
                case 4:
                    return BLOCKED;
                case 5:
                    return STOPPING;
                case 6:
                    return STOPPED;
                default:
                    return null;
            }
        }

        /**
         * valueOf needs the exact constant name. "STARTED" works, while "started" throws
         * IllegalArgumentException.
         */
        public static PPAppState fromString(String value) {
            return PPAppState.valueOf(value);
        }
    }

    /**
     * Holder idiom: INSTANCE is built when this nested class is first initialised, which happens
     * on the first getSingleton call.
     */
    public static class SingletonHelper {
        @SuppressLint("StaticFieldLeak")
        private static final GPPProviderInterface INSTANCE = new GPPProviderInterface();

        private SingletonHelper() {}

        public static GPPProviderInterface getSingleton() {
            return INSTANCE;
        }
    }

    private GPPProviderInterface() {}

    /**
     * All callers share this one instance, so they also share the isGPPMInstalled cache.
     */
    public static synchronized GPPProviderInterface getInstance() {
        return SingletonHelper.getSingleton();
    }

    /**
     * Returns false only when the provider answers with a Bundle whose permission value is not
     * "granted", such as "denied" or a missing key. A disabled provider, a null result from a
     * timeout or failure, or an exception all give true.
     */
    private boolean call(Context context, Bundle bundle, String method, String extra) {
        if (isGPPMDisabled(context)) {
            return true;
        }

        try {
            Bundle result = callContentProviderAsync(context, method, extra, bundle);

            if (result != null) {
                String granted = result.getString(CONSTANT.KEY_PERMISSION);
                return CONSTANT.VALUE_GRANTED.equals(granted);
            }
        } catch (Exception e) {
            Log.e(TAG, "call Error: " + e.toString());
        }

        return true;
    }

    /**
     * Each call gets its own executor, and the finally block always shuts it down. On timeout the
     * method returns null, shutdownNow interrupts the worker, and any late result is discarded.
     */
    private Bundle callContentProviderAsync(Context context, String method, String extra, Bundle bundle) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<Bundle> future = executor.submit(() -> invokeProvider(context, method, extra, bundle));
        Bundle result = null;
        try {
            result = future.get(CONSTANT.CALL_TIMEOUT, TimeUnit.SECONDS);
        } catch (TimeoutException e) {
            Log.d(TAG, "callContentProviderOnExecutor Timed out");
        } catch (Exception e) {
            Log.d(TAG, "callContentProviderOnExecutor had exception: " + e.getLocalizedMessage());
        } finally {
            Log.d(TAG, "Shutting down executor");
            executor.shutdownNow();
        }
        return result;
    }

    /**
     * Defaults the other way from call: only an explicit "granted" gives true, and a null result
     * or any exception gives false. It does not consult isGPPMDisabled first.
     */
    private boolean callEnableGPPM(@NonNull Context context) {
        try {
            Bundle result = callContentProviderAsync(context, CONSTANT.METHOD_ENABLE_GPPM, null, null);
            return result != null && CONSTANT.VALUE_GRANTED.equals(result.getString(CONSTANT.KEY_PERMISSION, ""));
        } catch (Exception e) {
            Log.e(TAG, "Call Error: " + e.toString());
            return false;
        }
    }

    /**
     * @param context
     * @return the stored state of the package, NONE if unknown or GPPM is disabled
     */
    @SuppressLint("Range")
    public PPAppState getState(@NonNull Context context, @NonNull String packageName) {

        //if GPPM is disabled
        if (isGPPMDisabled(context)) {
            return PPAppState.NONE;
        }

        // Selects only the state column of rows whose package name equals the argument. If several
        // rows match, the first one decides the result.
        String[] JOB_STATE_COLUMNS = {IPPAppInfoColumns.FIELD_STATE};
        String WHERE = IPPAppInfoColumns.FIELD_PKG_NAME + "=?";
        String[] WHERE_ARGS = {packageName};

        // Try-with-resources closes the cursor on every path and skips closing when the helper
        // returns null after a timeout or failure.
        try (Cursor cursor = queryContentProviderAsync(context, JOB_STATE_COLUMNS, WHERE, WHERE_ARGS)) {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int value = cursor.getInt(cursor.getColumnIndex(IPPAppInfoColumns.FIELD_STATE));
                    return PPAppState.fromInteger(value);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getState Error: " + e.toString());
        }
        return PPAppState.NONE;
    }

    /**
     * updateStarted, updateStopping and updateStopped only fix the state argument passed to
     * updateState.
     */
    public boolean updateStarted(@NonNull Context context, @NonNull String packageName) {
        return updateState(context, packageName, PPAppState.STARTED);
    }

    public boolean updateStopping(@NonNull Context context, @NonNull String packageName) {
        return updateState(context, packageName, PPAppState.STOPPING);
    }

    public boolean updateStopped(@NonNull Context context, @NonNull String packageName) {
        return updateState(context, packageName, PPAppState.STOPPED);
    }

    /**
     * Writes the state's integer value together with the current wall-clock time in milliseconds.
     * When the provider is disabled or an exception is thrown, it reports true without writing
     * anything.
     */
    public boolean updateState(@NonNull Context context, @NonNull String packageName, @NonNull PPAppState state) {
        if (isGPPMDisabled(context)) {
            return true;
        }

        try {
            ContentValues values = new ContentValues();
            values.put(IPPAppInfoColumns.FIELD_STATE, state.getValue());
            values.put(IPPAppInfoColumns.FIELD_STATE_UPDATE_TIME, System.currentTimeMillis());

            // Gives false only when the update finishes in time and touches no row, for example
            // when the package has no row, or when the update fails and returns -1.
            return updateContentProviderAsync(context, values, IPPAppInfoColumns.FIELD_PKG_NAME + "=?", new String[]{packageName});
        } catch (Exception e) {
            Log.e(TAG, "updateState: Error: " + e.toString());
        }
        return true;
    }

    public boolean forceStart(@NonNull Context context, @NonNull String packageName) {
        Bundle b = bundleForPackage(packageName);
        return call(context, b, CONSTANT.METHOD_FORCE_START_JOB, null);
    }

    /**
     * The end time is added only when it is positive. Zero or a negative value sends the same
     * request as the two-argument overload.
     */
    public boolean forceStart(@NonNull Context context, @NonNull String packageName, int slowMotionEndTime) {
        Bundle b = bundleForPackage(packageName);
        if (slowMotionEndTime > 0)
            b.putInt(CONSTANT.KEY_FORCE_END_TIME, slowMotionEndTime);
        return call(context, b, CONSTANT.METHOD_FORCE_START_JOB, null);
    }

    public boolean forceStop(@NonNull Context context, @NonNull String packageName) {
        Bundle b = bundleForPackage(packageName);
        return call(context, b, CONSTANT.METHOD_FORCE_STOP_JOB, null);
    }

    /**
     * Sends request_permission with "start" as the argument string. The grant logic in call
     * decides the result.
     */
    public boolean requestStart(@NonNull Context context, @NonNull String packageName) {
        Bundle b = bundleForPackage(packageName);
        return call(context, b, CONSTANT.METHOD_REQUEST_PERMISSION, CONSTANT.ARGUMENT_START);
    }


    /**
     * Like backgroundApp below, returns true without contacting the provider.
     */
    public boolean foregroundApp(@NonNull Context context, @NonNull String packageName) {
        return true;
    }

    public boolean backgroundApp(@NonNull Context context, @NonNull String packageName) {
        return true;
    }

    /**
     * Every request bundle in this class carries the package name under KEY_PACKAGE_NAME.
     */
    private static Bundle bundleForPackage(String packageName) {
        Bundle bundle = new Bundle();
        bundle.putString(CONSTANT.KEY_PACKAGE_NAME, packageName);
        return bundle;
    }

    private final Function<String, Bundle> bundleWithPackageNameKey = GPPProviderInterface::bundleForPackage;

    /**
     * The order of checks matters. A cached install returns false before the model is even
     * considered. An unlisted model without the feature flag returns true without checking the
     * package. Otherwise the package check decides, and its result is cached. Example: a listed
     * model without the package installed returns true and checks the package again on the next
     * call.
     */
    public boolean isGPPMDisabled(@NonNull Context context) {
        Log.i(TAG, "GPPM Installed: " + isGPPMInstalled);
        String model = SemSystemProperties.get("ro.product.device");
        if (isGPPMInstalled) {
            return false;
        }

        if (!mSupportedModelList.contains(model) && !SemFloatingFeature.getInstance().getBoolean(ENABLE_GPPM_1_0_FEATURE)) {
            Log.i(TAG, "isGPPMDisabled true for : " + model + " because GPPM 1.0 supports only flagship models.");
            return true;
        }
        isGPPMInstalled = isInstalledApplication(context);
        Log.i(TAG, "isGPPMDisabled for " + model + " : " + !isGPPMInstalled);
        return !isGPPMInstalled;
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the package is absent, and that
     * exception is the only signal used here.
     */
    private boolean isInstalledApplication(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getApplicationInfo(CONSTANT.GLOBALPOSTPROCMANAGER_APPLICATION_NAME, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Does not consult isGPPMDisabled. A timeout or failure gives an empty Bundle, so callers
     * never receive null.
     */
    public Bundle getGPPMInfo(@NonNull Context context) {
        Bundle result = callContentProviderAsync(context, CONSTANT.METHOD_GPPM_INFO, null, null);
        return result != null ? result : new Bundle();

    }

    /**
     * Catches every exception and returns null, so a failing provider call reaches the async
     * callers as a null result.
     */
    private Bundle invokeProvider(Context context, String method, String extra, Bundle bundle) {
        try {
            return context.getContentResolver().call(uri, method, extra, bundle);
        } catch (Exception e) {
            Log.e(TAG, "call Error: " + e.toString());
            return null;
        }
    }

    private Cursor queryProvider(Context context, String[] JOB_STATE_COLUMNS, String WHERE, String[] WHERE_ARGS) {
        try {
            return context.getContentResolver().query(uri, JOB_STATE_COLUMNS, WHERE, WHERE_ARGS, null);
        } catch (Exception e) {
            Log.e(TAG, "query Error: " + e.toString());
            return null;
        }
    }

    /**
     * The pending flag decides who owns the cursor when the query and the timeout race. Whichever
     * side flips it from true to false first owns it. If the waiter flips it first, the worker
     * closes any cursor it gets later. If the worker flips it first, the waiter must collect the
     * cursor so the caller can close it.
     */
    private Cursor queryContentProviderAsync(Context context, String[] JOB_STATE_COLUMNS, String WHERE, String[] WHERE_ARGS) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        AtomicBoolean pending = new AtomicBoolean(true);
        Future<Cursor> future = executor.submit(() -> {
            Cursor c = queryProvider(context, JOB_STATE_COLUMNS, WHERE, WHERE_ARGS);
            // Only a non-null cursor triggers the flip. A null query result leaves pending true,
            // so a timed-out waiter simply returns null.
            if (c != null && !pending.compareAndSet(true, false)) {
                c.close();
                return null;
            }
            return c;
        });
        Cursor result = null;
        try {
            result = future.get(CONSTANT.CALL_TIMEOUT, TimeUnit.SECONDS);
        } catch (TimeoutException e) {
            Log.d(TAG, "queryContentProviderAsync Timed out");
            // This flip fails only when the worker already claimed a non-null cursor and is about
            // to return it. The untimed get() then collects that cursor instead of leaving it
            // unclosed. Example: a query takes 1.2 s and the worker flips just before the waiter;
            // the waiter blocks briefly and returns the cursor.
            if (!pending.compareAndSet(true, false)) {
                try {
                    result = future.get();
                } catch (Exception ignored) {
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "queryContentProviderAsync had exception: " + e.getLocalizedMessage());
        } finally {
            Log.d(TAG, "Shutting down executor");
            executor.shutdownNow();
        }
        return result;
    }

    /**
     * The provider reports the number of rows updated, and this method gives -1 on any exception,
     * so the value is never null when unboxed below.
     */
    private Integer updateProvider(Context context, ContentValues values, String WHERE, String[] WHERE_ARGS) {
        try {
            return context.getContentResolver().update(uri, values, WHERE, WHERE_ARGS);
        } catch (Exception e) {
            Log.e(TAG, "update Error: " + e.toString());
            return -1;
        }
    }

    /**
     * The result starts as true, so a timeout or executor exception reports success. Only a
     * finished update with a count of 0 or -1 gives false.
     */
    private boolean updateContentProviderAsync(Context context, ContentValues values, String WHERE, String[] WHERE_ARGS) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<Integer> future = executor.submit(() -> updateProvider(context, values, WHERE, WHERE_ARGS));
        boolean result = true;
        try {
            result = future.get(CONSTANT.CALL_TIMEOUT, TimeUnit.SECONDS) > 0;
        } catch (TimeoutException e) {
            Log.d(TAG, "updateContentProviderAsync Timed out");
        } catch (Exception e) {
            Log.d(TAG, "updateContentProviderAsync had exception: " + e.getLocalizedMessage());
        } finally {
            Log.d(TAG, "Shutting down executor");
            executor.shutdownNow();
        }
        return result;
    }

    /**
     * Here b is the request and bundle is the caller's output. When the provider returns
     * sec_mp_id, it is copied into bundle. A null bundle then throws NullPointerException inside
     * the try, which is caught, and the method returns true.
     */
    private boolean call(Context context, Bundle b, String method, String passed, Bundle bundle) {
        //if GPPM is disabled
        if (isGPPMDisabled(context)) {
            return true;
        }
        try {
            Bundle result = callContentProviderAsync(context, method, passed, b);
            // The id is copied before the grant check, so the caller receives it even when
            // permission is denied.
            if (result != null && result.containsKey(CONSTANT.KEY_SEC_MP_ID)) {
                String secmpid = result.getString(CONSTANT.KEY_SEC_MP_ID);
                bundle.putString(CONSTANT.KEY_SEC_MP_ID, secmpid);
                Log.i(TAG, "sec mp id : " + secmpid);
            }

            if (result != null) {
                return CONSTANT.VALUE_GRANTED.equals(result.getString(CONSTANT.KEY_PERMISSION));
            }

        } catch (Exception e) {
            Log.e(TAG, "call Error: " + e.toString());
        }
        return true;
    }

    public boolean requestStart(@NonNull Context context, @NonNull String packageName, Bundle bundle) {
        Bundle b = bundleForPackage(packageName);
        return call(context, b, CONSTANT.METHOD_REQUEST_PERMISSION, CONSTANT.ARGUMENT_START, bundle);
    }

    /**
     * Passes the task id as a decimal string argument and extra as the provider extras, without
     * consulting isGPPMDisabled. A timeout gives null. UnsupportedOperationException is rethrown
     * with the same message for addJob to handle.
     */
    private Bundle priorityJob(Context context, long taskId, String method, Bundle extra) {
        try {
            Log.e(TAG, "call : add media post processing");

            return callContentProviderAsync(context, method,  String.valueOf(taskId), extra);
        }
        catch (IllegalArgumentException e)
        {
            Log.e(TAG, "GPPM uninstalled");
        }
        catch(UnsupportedOperationException e)
        {
            Log.e(TAG, e.getMessage());
            Log.e(TAG, "call after - GPPM disabled");
            throw new UnsupportedOperationException(e.getMessage());
        }
        catch (Exception e)
        {
            Log.e(TAG, "failed", e);
        }
        return null;
    }

    /**
     * A null from priorityJob, such as after a timeout, is passed straight through. Only the three
     * caught exception types are turned into an empty Bundle.
     */
    public Bundle addJob(@NonNull Context context, @NonNull long taskId, @NonNull Bundle extra) {
        try {
            return priorityJob(context, taskId, CONSTANT.METHOD_ADD_MEDIA_POST_PROCESSING, extra);
        }catch (IllegalArgumentException e)
        {
            Log.e(TAG, "GPPM uninstalled");
            Log.e(TAG, e.getMessage());
            return new Bundle();
        }catch (UnsupportedOperationException e)
        {
            Log.e(TAG, "priorityJob after - PPM disabled");
            Log.e(TAG, e.getMessage());
            return new Bundle();
        }
        catch (NullPointerException e)
        {
            Log.e(TAG, e.getMessage());
            return new Bundle();
        }
    }
}
