/*
 * Static shared state: a parsed content URI, a raw ArrayList and a lock object, held only as
 * static fields.
 */
package camera.control;

import android.net.Uri;

import java.util.ArrayList;

public abstract class FilterLogState {
    public static final Uri logUri =
        Uri.parse("content://com.samsung.android.provider.filterprovider/loglut");
    public static final ArrayList logEntries = new ArrayList<>();
    public static final Object logLock = new Object();
}
