/*
 * Describes a change of the app bar's collapsed height when invoke() is called. It pairs the
 * layout's E value, read at invoke time rather than at construction, with the new height and the
 * byUser flag.
 */
package app.appbar;

import com.google.android.material.appbar.AppBarLayout;

import androidx.appcompat.app.g_2;
import functions.AlphaListener;

/** Lazy log-message builder describing a collapsed-height change. */
public final class CollapsedHeightLog implements AlphaListener {
    public final AppBarLayout layout;
    public final float height;
    public final boolean byUser;

    public CollapsedHeightLog(AppBarLayout layout, float height, boolean byUser) {
        this.layout = layout;
        this.height = height;
        this.byUser = byUser;
    }

    @Override
    public final Object invoke() {
        int i = AppBarLayout.h0;
        StringBuilder sb = new StringBuilder("seslSetCollapsedHeight ");
        g_2.appendTwoFloats(sb, this.layout.E, " -> ", this.height, " byUser=");
        sb.append(this.byUser);
        // repositionOffset is written as a fixed true; no field feeds it.
        sb.append(" repositionOffset=true");
        return sb.toString();
    }
}
