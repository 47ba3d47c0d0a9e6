/*
 * Receives filter packages sent through Quick Share, hands each one to the filter provider
 * service, and reports the outcome as a toast. handleEnhancedShare checks the payload, items and
 * context, registers responseReceiver for the response action, and calls receiveFilter for each
 * custom item. It then waits up to five seconds on installLatch and reads status. receiveFilter
 * copies the shared content into the cache, exposes the copy through FileProvider, and starts the
 * service with read and write grants. Nothing in this class sets status or counts installLatch
 * down, so the wait only succeeds if code outside it does both.
 */
package com.sec.android.app.camera.filter;

import a8.ShareResponseReceiver;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.samsung.android.sdk.quickshare.entity.EnhancedShareContent;
import com.samsung.android.sdk.quickshare.entity.EnhancedShareItem;
import com.samsung.android.sdk.quickshare.entity.EnhancedShareResult;
import com.samsung.android.sdk.quickshare.entity.OpenButtonBehavior;
import com.samsung.android.sdk.quickshare.entity.ToastConfig;
import com.samsung.android.sdk.quickshare.provider.EnhancedShareProvider;
import com.sec.android.app.camera.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class FilterShareProvider extends EnhancedShareProvider {
    private static final String TAG = "FilterShareProvider";
    private static final String ACTION_QUICK_SHARE_RECEIVE = "com.samsung.android.provider.filterprovider.QUICKSHARE_RECEIVE";
    private static final String ACTION_QUICK_SHARE_RESPONSE = ACTION_QUICK_SHARE_RECEIVE + ".RESPONSE";
    private static final String FILTER_PROVIDER_PACKAGE = "com.samsung.android.provider.filterprovider";
    private static final String EXTRA_FILTER_NAME = "filter_name";
    private static final String EXTRA_SOURCE_APP = "source_app";
    private static final String EXTRA_SOURCE_URI = "source_uri";
    private static final String FILTER_SHARING_SIGNATURE = "filter_sharing";
    private static final String SUCCESS = "success";

    /**
     * Replaced with a fresh single-count latch at each share, so a countdown left over from an
     * earlier share cannot end the next wait.
     */
    public CountDownLatch installLatch = new CountDownLatch(1);
    public String status;
    public final ShareResponseReceiver responseReceiver = new ShareResponseReceiver(this, 9);

    /**
     * synchronized keeps two shares from overlapping, since each call swaps installLatch and reads
     * the shared status field.
     */
    @NonNull
    @Override
    public synchronized EnhancedShareResult handleEnhancedShare(@NonNull EnhancedShareContent content) {
        // Content without the filter_sharing payload is not handled here; every early return gives
        // no toast and hides the open button.
        if (!FILTER_SHARING_SIGNATURE.equals(content.getPayload())) {
            Log.w(TAG, "handleEnhancedShare: it is not filter share. " + content.getPayload());
            return new EnhancedShareResult(ToastConfig.NONE, OpenButtonBehavior.HIDE);
        }

        List<EnhancedShareItem> items = content.getItems();
        if (items.isEmpty()) {
            Log.w(TAG, "handleEnhancedShare: There is no shared items.");
            return new EnhancedShareResult(ToastConfig.NONE, OpenButtonBehavior.HIDE);
        }

        Context context = getContext();
        if (context == null) {
            Log.e(TAG, "handleEnhancedShare: Context is null.");
            return new EnhancedShareResult(ToastConfig.NONE, OpenButtonBehavior.HIDE);
        }

        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_QUICK_SHARE_RESPONSE);
            context.registerReceiver(responseReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            installLatch = new CountDownLatch(1);
            // Items that are not Custom are skipped. The latch keeps a count of one however many
            // filters are sent, so a single countdown ends the wait for all of them.
            for (EnhancedShareItem item : items) {
                if (item instanceof EnhancedShareItem.Custom) {
                    receiveFilter((EnhancedShareItem.Custom) item);
                }
            }
            // await returns false when five seconds pass with the count still at one. A true
            // result with a status other than "success", including null, still takes the failure
            // toast.
            boolean result = installLatch.await(5, TimeUnit.SECONDS);
            if (result && SUCCESS.equals(status)) {
                // The toast is given the resource entry name of the string, not its localized
                // text.
                return new EnhancedShareResult(new ToastConfig.ShowToast(getContext().getResources().getResourceEntryName(R.string.my_filter_added_to_camera_and_gallery)),
                        OpenButtonBehavior.HIDE);
            } else {
                Log.w(TAG, "handleEnhancedShare: Filter installation timed out or failed. result: " + result + ", status: " + status);
                return new EnhancedShareResult(new ToastConfig.ShowToast(getContext().getResources().getResourceEntryName(R.string.my_filter_is_not_compatible_with_your_system)),
                        OpenButtonBehavior.HIDE);
            }
        } catch (InterruptedException e) {
            Log.e(TAG, "handleEnhancedShare: Waiting for filter installation was interrupted.");
        } finally {
            context.unregisterReceiver(responseReceiver);
        }
        return new EnhancedShareResult(ToastConfig.NONE, OpenButtonBehavior.HIDE);
    }

    public final void receiveFilter(@NonNull EnhancedShareItem.Custom customItem) {
        Uri sharedFileUri = customItem.getContentUri();
        // Every item is copied to its own name, so a later item does not overwrite the copy of an
        // earlier one.
        File tempFile = new File(getContext().getCacheDir() + File.separator + "received_filter_" + UUID.randomUUID() + ".zip");
        Uri tempFileUri = null;
        // Both streams close on leaving the block. tempFileUri stays null unless the whole copy
        // finishes, and the check below relies on that.
        try (InputStream in = getContext().getContentResolver().openInputStream(sharedFileUri);
             OutputStream out = new FileOutputStream(tempFile)) {

            if (in == null) {
                Log.e(TAG, "Failed to open InputStream from URI: " + sharedFileUri);
                return;
            }
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
            // The authority must match a FileProvider declared for this package, or getUriForFile
            // rejects the file.
            String authority = getContext().getPackageName() + ".FileProvider";
            tempFileUri = FileProvider.getUriForFile(getContext(), authority, tempFile);
        } catch (IOException e) {
            Log.e(TAG, "Error copying filter file from URI: " + sharedFileUri, e);
            // A partial copy is deleted so it does not stay in the cache; a failed delete is only
            // logged.
            if (tempFile.exists() && !tempFile.delete()) {
                Log.w(TAG, "Failed to delete received file: " + tempFile.getAbsolutePath());
            }
        }

        // Nothing to hand over when the copy failed.
        if (tempFileUri == null) {
            return;
        }

        Intent sendIt = new Intent(ACTION_QUICK_SHARE_RECEIVE, null);
        sendIt.setPackage(FILTER_PROVIDER_PACKAGE);
        sendIt.putExtra(EXTRA_FILTER_NAME, customItem.getFileName());
        sendIt.putExtra(EXTRA_SOURCE_APP, getContext().getPackageName());
        sendIt.putExtra(EXTRA_SOURCE_URI, tempFileUri.toString());
        // The URI goes in ClipData as well as in an extra because the grant flags apply to the
        // intent's data and ClipData URIs, not to string extras.
        sendIt.setClipData(ClipData.newRawUri("output", tempFileUri));
        sendIt.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        getContext().startService(sendIt);
    }
}
