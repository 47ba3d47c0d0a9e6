/*
 * Defines the contract between the video resolution chooser menu's view and its presenter. The
 * view is given two chooser adapters, one for sizes and one for frame rates, and shows the current
 * resolution. The presenter gets user events and initialization callbacks.
 */
package com.sec.android.app.camera.layer.menu.chooser;

import android.graphics.Rect;

import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuContract;

public interface VideoResolutionChooserMenuContract {
    interface View extends AbstractMenuContract.View<Presenter> {
        /**
         * Receives separate adapters for the size list and the fps list, along with the
         * orientation to lay them out for.
         */
        void setAdapter(int orientation,
                        VideoResolutionChooserAdapter sizeChooserAdapter,
                        VideoResolutionChooserAdapter fpsChooserAdapter);

        void setResolution(Resolution resolution);

        MenuLayerManager.MenuId getMenuId();

        void showMenu();

        void hideMenuWithAnimation();

        void applyTabletConstraint(int orientation);

        void enablePartialBlur();

        void clearBlurInfo();
    }

    interface Presenter extends AbstractMenuContract.Presenter {
        void onInitialized();

        Rect getQuickSettingRect();

        /**
         * Called when a chooser entry is picked, with the resolution it stands for.
         */
        void onResolutionClicked(Resolution resolution);

        void onCloseButtonClicked();

        void updateLevelGuideVisibility(boolean visible);
    }
}
