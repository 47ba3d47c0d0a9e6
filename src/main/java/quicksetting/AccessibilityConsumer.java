/*
 * Applies one menu item's update when an accessibility-related state changes. Callers supply a
 * presenter, an enabled flag and a case index, and each accept call receives the item. Indexes 0
 * and 1 highlight the item through the presenter. Any other index posts a deferred update onto the
 * quick setting view, but skips it when enabling while an accessibility service matching the
 * pattern is on.
 */
package quicksetting;

import android.content.Context;
import android.os.Binder;
import android.provider.Settings;

import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;

import app.accessibility.delegate.SettingMenuItem;
import app.camera2.CameraUtil;

import java.util.function.Consumer;

public final class AccessibilityConsumer implements Consumer {
    /**
     * Chooses the branch in accept; MenuToggleListener passes 0, 1 and 2.
     */
    public final int caseIndex;
    public final QuickSettingPresenter owner;
    public final boolean enabled;

    public AccessibilityConsumer(QuickSettingPresenter quickSettingPresenter, boolean z, int i) {
        this.caseIndex = i;
        this.owner = quickSettingPresenter;
        this.enabled = z;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.caseIndex;
        boolean z = this.enabled;
        QuickSettingPresenter quickSettingPresenter = this.owner;
        SettingMenuItem settingMenuItem = (SettingMenuItem) obj;
        switch (i) {
            case 0:
                quickSettingPresenter.highlightItem(settingMenuItem, z);
                return;
            case 1:
                quickSettingPresenter.highlightItem(settingMenuItem, z);
                return;
            default:
                QuickSettingControl quickSettingControl = quickSettingPresenter.view;
                if (z) {
                    QuickSettingView quickSettingView = (QuickSettingView) quickSettingControl;
                    Context context = quickSettingView.getContext();
                    Binder binder = CameraUtil.lcdFlashToken;
                    // Reads the colon-separated list of enabled services from secure settings;
                    // null (none set) counts as no match, so the update is still posted.
                    String string = Settings.Secure.getString(context.getContentResolver(), "enabled_accessibility_services");
                    // Skipped while the Universal Switch accessibility service is enabled
                    if (string == null || !string.matches("(?i).*com.samsung.accessibility/com.samsung.accessibility.universalswitch.UniversalSwitchService.*")) {
                        // Posting runs the update later on the view's message queue instead of
                        // inside this callback.
                        quickSettingView.post(new DeferredItemUpdate(quickSettingView, settingMenuItem, 2));
                        return;
                    }
                    return;
                }
                QuickSettingView quickSettingView2 = (QuickSettingView) quickSettingControl;
                // Disabling posts mode 0 with no settings check.
                quickSettingView2.post(new DeferredItemUpdate(quickSettingView2, settingMenuItem, 0));
                return;
        }
    }
}
