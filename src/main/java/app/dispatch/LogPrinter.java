/*
 * Forwards every line it is given to the info log under one fixed tag.
 */
package app.dispatch;

import android.util.Log;
import android.util.Printer;

public final class LogPrinter implements Printer {

    @Override
    public final void println(String x) {

        Log.i("STPPreviewFrameManager", x);
    }
}
