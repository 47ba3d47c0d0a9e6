/*
 * Formats a log line for allowStateToHideInternal when invoke() is called. It shows the layout's
 * c0 and M values, read at that time, beside the hide flag stored at construction.
 */
package app.appbar;

import com.google.android.material.appbar.AppBarLayout;

import androidx.compose.remote.core.operations.a_2;
import functions.AlphaListener;

/** Lazy log-message builder for hide-state application. */
public final class HideStateLog implements AlphaListener {
    public final AppBarLayout layout;
    public final boolean hideRequested;

    public HideStateLog(AppBarLayout layout, boolean hideRequested) {
        this.layout = layout;
        this.hideRequested = hideRequested;
    }

    @Override
    public final Object invoke() {
        int i = AppBarLayout.h0;
        StringBuilder sb = new StringBuilder("allowStateToHideInternal ");
        AppBarLayout layout = this.layout;
        // The text after the flag hard-codes requested=false; only the orientationChanged value
        // that follows comes from the layout.
        a_2.appendFlagsAndTexts(sb, layout.c0, " -> ", this.hideRequested, " requested=false orientationChanged=");
        sb.append(layout.M);
        return sb.toString();
    }
}
