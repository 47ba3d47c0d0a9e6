/*
 * Sends filters that arrive through an enhanced share to a separate filter provider service, then
 * waits for a reply to pick the toast shown to the user. share registers a receiver for the
 * provider's response and replaces the latch. It then copies each Custom item into the cache
 * through copyAndSendFilter, which starts the provider service with a content URI. It then blocks
 * until the latch is counted down or five seconds pass, and reads installStatus. Calls to share
 * are serialized, because they share the latch and status fields.
 */
package app.camera.device;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import app.animation.BroadcastDispatcher;
import app.camera.settings.ShareHandler;

import com.samsung.android.sdk.quickshare.entity.EnhancedShareContent;
import com.samsung.android.sdk.quickshare.entity.EnhancedShareItem;
import com.samsung.android.sdk.quickshare.entity.EnhancedShareResult;
import com.samsung.android.sdk.quickshare.entity.OpenButtonBehavior;
import com.samsung.android.sdk.quickshare.entity.ToastConfig;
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

public final class FilterShareHandler implements ShareHandler {
    /**
     * Holds a single count. It is replaced at the start of every share, because a CountDownLatch
     * cannot be reset and one already at zero would make the next await return at once. This class
     * itself never counts it down.
     */
    public CountDownLatch installLatch = new CountDownLatch(1);
    /**
     * Read by share after the wait. Only the exact string "success" counts as installed, so null
     * or any other value gives the incompatible toast. This class never writes it.
     */
    public String installStatus;
    public final BroadcastDispatcher receiver = new BroadcastDispatcher(this, 24);

    @Override
    public final boolean isShareable(String type) {
        return "filter_sharing".equals(type);
    }

    /**
     * Synchronized so a second share cannot swap installLatch or installStatus while the first is
     * still waiting on them.
     */
    @Override
    public final synchronized EnhancedShareResult share(Context context, EnhancedShareContent shareContent) {
        List<EnhancedShareItem> shareItemList = shareContent.getItems();
        // Returns before registering the receiver, which is why the finally block that unregisters
        // it only covers the try.
        if (shareItemList.isEmpty()) {
            Log.w("FilterShareHandler", "handle: There is no shared items.");
            return new EnhancedShareResult(ToastConfig.NONE, OpenButtonBehavior.HIDE);
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.samsung.android.provider.filterprovider.QUICKSHARE_RECEIVE.RESPONSE");
            // 2: receiver is exported so the filter provider can reply
            context.registerReceiver(this.receiver, filter, 2);
            // Created after registration and before any filter is sent, so a reply for this call
            // cannot count down a latch that is then thrown away.
            this.installLatch = new CountDownLatch(1);
            for (EnhancedShareItem item : shareItemList) {
                if (item instanceof EnhancedShareItem.Custom) {
                    // Items that are not Custom are skipped. Every Custom item is copied to its
                    // own cache path, so a later item does not overwrite an earlier copy.
                    copyAndSendFilter(context, (EnhancedShareItem.Custom) item);
                }
            }
            // Returns false on timeout. With a count of one, the first count-down releases the
            // wait even when several filters were sent.
            boolean waitResult = this.installLatch.await(5, TimeUnit.SECONDS);
            if (waitResult && "success".equals(this.installStatus)) {
                // The toast is built from the resource entry name of the string, not from its
                // translated text.
                return new EnhancedShareResult(new ToastConfig.ShowToast(context.getResources().getResourceEntryName(R.string.my_filter_added_to_camera_and_gallery)), OpenButtonBehavior.HIDE);
            }
            Log.w("FilterShareHandler", "handle: Filter installation timed out or failed. result: " + waitResult + ", status: " + this.installStatus);
            return new EnhancedShareResult(new ToastConfig.ShowToast(context.getResources().getResourceEntryName(R.string.my_filter_is_not_compatible_with_your_system)), OpenButtonBehavior.HIDE);
        } catch (InterruptedException e) {
            Log.e("FilterShareHandler", "handle: Waiting for filter installation was interrupted.");
            return new EnhancedShareResult(ToastConfig.NONE, OpenButtonBehavior.HIDE);
        } finally {
            // Runs on success, failure and interruption alike, so the receiver never stays
            // registered after share returns.
            context.unregisterReceiver(this.receiver);
        }
    }

    /** Copies the shared filter into the cache and hands it to the filter provider service. */
    public static void copyAndSendFilter(Context context, EnhancedShareItem.Custom custom) {
        Uri destinationFile;
        Uri sourceUri = custom.getContentUri();
        // A random UUID in the name gives every copy a distinct file in the app cache directory.
        File tempFile = new File(context.getCacheDir() + File.separator + "received_filter_" + UUID.randomUUID() + ".zip");
        try (InputStream inputStream = context.getContentResolver().openInputStream(sourceUri);
             OutputStream output = new FileOutputStream(tempFile)) {
            // openInputStream can return null instead of throwing. In that case no URI is produced
            // and nothing is sent for this item.
            if (inputStream == null) {
                Log.e("FilterShareHandler", "Failed to open InputStream from URI: " + sourceUri);
                destinationFile = null;
            } else {
                // Copies in 4096-byte chunks and writes only the count actually read. For example,
                // a 10000-byte file is written as 4096, 4096 and 1808 bytes, and the next read
                // returns -1.
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    output.write(buffer, 0, read);
                }
                // Wraps the cache file in a content URI whose authority is the package name plus
                // ".FileProvider". FileProvider throws IllegalArgumentException if the file lies
                // outside its configured paths.
                destinationFile = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", tempFile);
            }
        } catch (IOException e) {
            Log.e("FilterShareHandler", "Error copying filter file from URI: " + sourceUri, e);
            // Removes a partly written copy after an I/O error. A failed delete is only logged.
            if (tempFile.exists() && !tempFile.delete()) {
                Log.w("FilterShareHandler", "Failed to delete received file: " + tempFile.getAbsolutePath());
            }
            destinationFile = null;
        }
        // A null URI means the copy failed, so no intent is sent and share waits out its timeout
        // unless a reply arrives.
        if (destinationFile == null) {
            return;
        }
        Intent intent = new Intent("com.samsung.android.provider.filterprovider.QUICKSHARE_RECEIVE", null);
        // Setting the package makes the intent explicit, so only the filter provider package can
        // receive it.
        intent.setPackage("com.samsung.android.provider.filterprovider");
        intent.putExtra("filter_name", custom.getFileName());
        intent.putExtra("source_app", context.getPackageName());
        intent.putExtra("source_uri", destinationFile.toString());
        // The URI is placed in ClipData as well as in the extra, because grant flags apply to the
        // intent's data and ClipData URIs, not to string extras.
        intent.setClipData(ClipData.newRawUri("output", destinationFile));
        // grant read and write permission on the URI
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        context.startService(intent);
    }
}
