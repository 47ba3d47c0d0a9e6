/*
 * One-shot pre-draw callback for QuickSettingView whose mode chooses the action. Mode 1 recomputes
 * the main list translations. Any other mode clears layoutScheduled and resets the main list after
 * entry. Each branch first removes the listener so it runs for a single frame, and returns true so
 * that frame is still drawn.
 */
package quicksetting;

import android.view.ViewTreeObserver;

import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;

public final class QuickSettingPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final int mode;
    public final QuickSettingView quickSettingView;
    public final ViewTreeObserver observer;

    /**
     * The observer passed in must be the one this listener is registered on, since removal goes
     * through it.
     */
    public QuickSettingPreDrawListener(QuickSettingView quickSettingView, ViewTreeObserver viewTreeObserver, int i) {
        this.mode = i;
        this.quickSettingView = quickSettingView;
        this.observer = viewTreeObserver;
    }

    @Override
    public final boolean onPreDraw() {
        int i = this.mode;
        QuickSettingView quickSettingView = this.quickSettingView;
        ViewTreeObserver viewTreeObserver = this.observer;
        switch (i) {
            case 0:
                viewTreeObserver.removeOnPreDrawListener(this);
                quickSettingView.layoutScheduled = false;
                QuickSettingView.resetMainListAfterEntry(quickSettingView);
                return true;
            case 1:
                viewTreeObserver.removeOnPreDrawListener(this);
                QuickSettingFloatProperty quickSettingFloatProperty = QuickSettingView.MAIN_LIST_EXPAND_PROGRESS;
                quickSettingView.updateMainListTranslations();
                return true;
            default:
                viewTreeObserver.removeOnPreDrawListener(this);
                quickSettingView.layoutScheduled = false;
                QuickSettingView.resetMainListAfterEntry(quickSettingView);
                return true;
        }
    }
}
