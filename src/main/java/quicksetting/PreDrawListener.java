/*
 * Runs one item-position animation on the adapter just before the target view is next drawn, using
 * the item's checked state read at that moment rather than when the listener was built.
 */
package quicksetting;

import android.view.View;
import android.view.ViewTreeObserver;

import app.accessibility.delegate.SettingMenuItem;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final View targetView;
    public final int mode;
    public final SettingMenuItem item;
    public final QuickSettingAdapter host;

    public PreDrawListener(QuickSettingAdapter quickSettingAdapter, View view, int i, SettingMenuItem settingMenuItem) {
        this.host = quickSettingAdapter;
        this.targetView = view;
        this.mode = i;
        this.item = settingMenuItem;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        // Removed first, so it fires for a single frame; left registered it would restart the
        // animation on every draw.
        this.targetView.getViewTreeObserver().removeOnPreDrawListener(this);
        this.host.animateItemPosition(this.targetView, this.mode, this.item.checked);
        // Returning true lets the frame draw as planned.
        return true;
    }
}
