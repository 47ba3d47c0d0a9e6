/*
 * One-shot global layout listener that applies a captured rectangle and flag to a QuickSettingView
 * once the next layout pass completes.
 */
package quicksetting;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;

public final class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Rect rect;
    public final boolean enabled;
    public final QuickSettingView view;

    public LayoutChangeListener(QuickSettingView view, Rect rect, boolean enabled) {
        this.view = view;
        this.rect = rect;
        this.enabled = enabled;
    }

    @Override
    public final void onGlobalLayout() {
        // Unregisters first so that later layout passes, including any triggered by the update
        // below, do not run it again.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        view.updateLayoutForRect(rect, enabled);
    }
}
