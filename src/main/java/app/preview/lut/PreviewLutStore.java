/*
 * Keeps the provider URI for LUT rows, the shared list of loaded items, and the lock every reader
 * and writer of that list synchronizes on.
 */
package app.preview.lut;

import android.net.Uri;

import java.util.ArrayList;

public abstract class PreviewLutStore {

    public static final Uri contentUri;

    public static final ArrayList lutList;

    public static final Object lock;

    static {
        lutList = new ArrayList();
        contentUri = Uri.parse("content://com.samsung.android.provider.filterprovider/loglut");
        lock = new Object();
    }
}
