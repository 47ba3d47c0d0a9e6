/*
 * Stand-in for the phone's media scanner (the media provider's scan service that MediaScannerConnection asks):
 * Robolectric's own only records the paths and never answers, so a caller waiting for the scan waits in vain. Here
 * each file asked for gets its row in the media provider (Robolectric's FakeMediaProvider) through the caller's content
 * resolver: its name, its folder under the external storage and its mime type (the one given, else the one its name
 * tells; the fake provider makes a path of its own), and the caller's listener is told that row's uri on a thread of
 * its own, as the service answers on one of its binder threads.
 */
package com.sec.android.app.camera.start.device;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.net.URLConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaScannerConnection.class)
public class DeviceMediaScannerShadow {

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
            MediaScannerConnection.OnScanCompletedListener callback) {
        new Thread(() -> {
            for (int i = 0; i < paths.length; i++) {
                String path = paths[i];
                File file = new File(path);
                ContentValues row = new ContentValues();
                row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
                row.put(MediaStore.MediaColumns.RELATIVE_PATH,
                        Environment.getExternalStorageDirectory().toPath().relativize(file.getParentFile().toPath()) + "/");
                row.put(MediaStore.MediaColumns.MIME_TYPE,
                        mimeTypes != null ? mimeTypes[i] : URLConnection.guessContentTypeFromName(file.getName()));
                Uri uri = context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), row);
                if (callback != null) {
                    callback.onScanCompleted(path, uri);
                }
            }
        }, "media scanner").start();
    }
}
