/*
 * Pairs the View and Presenter interfaces of the quick-setting chooser menu. The View takes two
 * adapters, on-screen and generic, for a given orientation, plus description, value, show, hide
 * and blur updates. The Presenter receives the initialization signal and the item chosen in the
 * list.
 */
package com.sec.android.app.camera.layer.menu.chooser;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuContract;

import quicksetting.QuickSettingItem;

public class QuickSettingChooserMenuContract {
    public interface View extends AbstractMenuContract.View<Presenter> {
        void updateDescription(CommandId commandId);
        void setValue(int value);
        void applyTabletConstraint(int orientation);
        void hideMenuWithAnimation();
        void setAdapter(int orientation, QuickSettingChooserAdapter onScreenAdapter, QuickSettingChooserAdapter genericAdapter);
        void showMenu(boolean isInstantRecordShowing);
        void enablePartialBlur();
        void clearBlurInfo();
    }

    public interface Presenter extends AbstractMenuContract.Presenter {
        void onInitialized();
        void onItemClicked(QuickSettingItem item);
    }
}
