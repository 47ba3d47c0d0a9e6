/*
 * Runs one of four jobs, chosen by kind, reading its inputs from four untyped fields whose meaning
 * changes per kind. Kind 0 writes preset JSON to the cache file preset_data.cpd, then posts a kind
 * 1 task to the UI thread. Kind 1 launches Quick Share with that file. Kind 2 reads a content URI
 * of up to 1 MiB, imports it and posts the result through a handler. Other kinds run update-check
 * callables on an executor and broadcast the collected results.
 */
package camera.preset;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;

import androidx.core.content.FileProvider;

import app.accessibility.delegate.CameraLensInfo;
import app.camera.device.AppUpdateCheckManager;
import app.camera.device.ReceiverUtils;
import app.camera2.CameraPresetHelper;

import com.samsung.android.sdk.quickshare.QuickShareStatic;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.receiver.DispatchingRunnable;
import com.sec.android.app.camera.shootingmode.pro.preset.ProPresetImportActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

/**
 * Runs one of several tasks, selected by {@code kind}: writing a preset share file,
 * starting Quick Share for it, importing a preset,
 * or running the app update checks.
 */
public final class PresetTask implements Runnable {
    private static final String TAG = "PresetShareHelper";

    /**
     * Kinds 0 and 1 hold activity, context, preset, then JSON or file. Kind 2 holds uri, context,
     * handler and activity. Other kinds hold executor, manager, tasks and preTasks.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int kind;

    /**
     * The parameters come in the order second, fourth, first, third, unlike the fields. For
     * example, the share constructor passes (context, file, activity, info), giving
     * first=activity, second=context, third=info, fourth=file.
     */
    public PresetTask(Object second, Object fourth, Object first, Object third, int taskId) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = taskId;
    }

    public PresetTask(Activity activity, Context context, CameraLensInfo info, File file) {
        // Kind 1, as posted by writeShareFile.
        this(context, file, activity, info, 1);
    }

    public PresetTask(ProPresetImportActivity activity, Context context, Uri uri, Handler handler) {
        // Kind 2, with the activity stored in fourth and the uri in first.
        this(context, activity, uri, handler, 2);
    }

    @Override
    public final void run() {
        // Any kind other than 0 to 2 runs the update check.
        switch (kind) {
            case 0 -> writeShareFile();

            case 1 -> sharePreset();

            case 2 -> importPreset();

            default -> checkUpdate();
        }
    }

    private void writeShareFile() {
        Activity activity = (Activity) this.first;
        Context context = (Context) this.second;
        CameraLensInfo preset = (CameraLensInfo) this.third;
        String json = (String) this.fourth;
        File file = null;

        // With no cache dir the file stays null. The kind 1 task is still posted and stops there.
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            Log.e(TAG, "writeShareFile: cache dir is null");
        } else {
            File shareFile = new File(cacheDir, "preset_data.cpd");
            // If the delete fails, FileOutputStream still truncates and overwrites the file.
            if (shareFile.exists() && !shareFile.delete()) {
                Log.w(TAG, "writeShareFile: failed to delete existing file " + shareFile.getAbsolutePath());
            }
            try {
                try (FileOutputStream stream = new FileOutputStream(shareFile)) {
                    stream.write(json.getBytes(StandardCharsets.UTF_8));
                }
                // Assigned only after the stream has closed without error.
                file = shareFile;
            } catch (IOException e) {
                Log.e(TAG, "writeShareFile: error writing share file", e);
            }
        }

        // Always hands off to the UI thread, even when writing failed.
        activity.runOnUiThread(new PresetTask(activity, context, preset, file));
    }

    private void launchQuickShare(Activity activity, Context context, CameraLensInfo preset, File file) {
        String name = preset.name;

        // Skips the launch when the activity is finishing.
        if (activity.isFinishing()) {
            Log.w(TAG, "sharePreset: activity is finishing, skip launch");
            return;
        }

        if (file == null) {
            Log.e(TAG, "sharePreset: failed to create share file");
            return;
        }

        // The authority is the package name plus ".FileProvider", which must match a declared
        // FileProvider.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", file);

        Log.i(TAG, "sharePreset: shareUri=" + uri);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/camset");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the cached file through the URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setPackage("com.samsung.android.app.sharelive");

        try {
            // The payload "preset_sharing" is what PresetShareHandler accepts on the receiving
            // side. The builder's returned intent replaces the one built above. RuntimeException
            // also covers ActivityNotFoundException when Quick Share is absent.
            intent = QuickShareStatic.enhancedShareIntentBuilder().title(name).addCustom(uri, "application/camset", "preset_data.cpd", "").unsupportedMessage(activity.getResources().getResourceEntryName(R.string.pro_preset_device_does_not_support_preset_sharing)).payload("preset_sharing").featureVersion(1).putInto(intent, context);
            activity.startActivity(intent);
            Log.i(TAG, "sharePreset: Quick Share started");
        } catch (RuntimeException exception) {
            Log.e(TAG, "sharePreset: failed to start Quick Share", exception);
        }
    }

    private void sharePreset() {
        Activity activity = (Activity) this.first;
        Context context = (Context) this.second;
        CameraLensInfo preset = (CameraLensInfo) this.third;
        File file = (File) this.fourth;

        launchQuickShare(activity, context, preset, file);
    }

    private void importPreset() {
        ProPresetImportActivity activity = (ProPresetImportActivity) fourth;
        Context uiContext = (Context) second;
        Uri uri = (Uri) first;
        Handler uiHandler = (Handler) third;

        String json = null;
        String cameraJSONStr = null;

        // Uses the same 1 MiB cap as PresetShareHandler.readText; oversized or unreadable content
        // leaves json null.
        try (InputStream inputStream = uiContext.getContentResolver().openInputStream(uri)) {
            try (ByteArrayOutputStream buffer = new ByteArrayOutputStream()) {
                if (inputStream == null) {
                    Log.e("ProPresetImportActivity", "readText: failed to open input stream");
                } else {
                    byte[] chunk = new byte[4096];
                    int total = 0;
                    int length;

                    while ((length = inputStream.read(chunk)) != -1) {
                        total += length;
                        if (total > 1048576) {
                            Log.e("ProPresetImportActivity", "readText: file exceeds max size " + 1048576);
                            break;
                        }
                        buffer.write(chunk, 0, length);
                    }

                    // Oversized content is discarded
                    if (total <= 1048576) {
                        json = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
                    }
                }
            }
        } catch (IOException e) {
            Log.e("ProPresetImportActivity", "readText: error reading content", e);
        }

        // Null or empty content leaves cameraJSONStr null.
        if (json != null && !json.isEmpty()) {
            cameraJSONStr = CameraPresetHelper.importPresetFromJson(uiContext, json);
        } else {
            Log.e("ProPresetImportActivity", "importPreset: failed to read preset json");
        }

        // Posted whether or not the import succeeded, carrying null when it failed.
        uiHandler.post(new DispatchingRunnable(4, activity, cameraJSONStr));
    }

    private void checkUpdate() {
        ArrayList<Future<Pair<String, Integer>>> futures = new ArrayList<>();
        Bundle bundle = new Bundle();
        ExecutorService executorService = (ExecutorService) this.first;
        AppUpdateCheckManager appUpdateCheckManager = (AppUpdateCheckManager) this.second;
        ArrayList<Callable<Pair<String, Integer>>> tasks = (ArrayList<Callable<Pair<String, Integer>>>) this.third;
        ArrayList<Callable<Pair<String, Integer>>> preTasks = (ArrayList<Callable<Pair<String, Integer>>>) this.fourth;
        try {

            // Pre-tasks run first and their results are discarded. invokeAll blocks until every
            // one finishes.
            if (!preTasks.isEmpty()) {
                executorService.invokeAll(preTasks);
            }

            // Futures come back in the same order as tasks.
            futures.addAll(executorService.invokeAll(tasks));
            for (Future<Pair<String, Integer>> future : futures) {
                // get rethrows a task's failure as ExecutionException, which ends collection and
                // leaves the bundle partial.
                Pair<String, Integer> keyValue = future.get();
                // A repeated key overwrites the earlier value.
                bundle.putInt((String) keyValue.first, ((Integer) keyValue.second).intValue());
            }
            Log.i("AppUpdateCheckManager", "startUpdateCheckTask : done " + bundle);
        } catch (InterruptedException | RejectedExecutionException | ExecutionException e) {
            Log.e("AppUpdateCheckManager", "startUpdateCheckTask : Exception " + e.getMessage());
        } finally {
            // The executor is shut down after every outcome.
            executorService.shutdown();
        }
        // The broadcast is sent even after an exception, carrying whatever results were collected.
        Intent intent = new Intent();
        intent.setAction("camera.action.UPDATE_CHECK_COMPLETED");
        intent.putExtra("update_check_result", bundle);
        ReceiverUtils.sendBroadcast(appUpdateCheckManager.context, intent);
    }
}
