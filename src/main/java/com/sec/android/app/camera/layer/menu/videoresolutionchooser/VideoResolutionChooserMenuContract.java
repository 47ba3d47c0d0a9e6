/*
 * Pairs the view and presenter of the video resolution chooser menu: the view is given separate
 * size and fps adapters plus show, hide, blur and tablet-bounds calls, while the presenter takes
 * resolution clicks and setup events and supplies the quick-setting rectangle.
 */
package com.sec.android.app.camera.layer.menu.videoresolutionchooser;

import android.graphics.Rect;

import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuContract;

public interface VideoResolutionChooserMenuContract {
    interface View extends AbstractMenuContract.View<Presenter> {
        void setAdapter(int selectedFpsPosition, VideoResolutionChooserAdapter sizeAdapter, VideoResolutionChooserAdapter fpsAdapter);

        void setResolution(Resolution resolution);

        void applyTabletConstraint(Rect rect);

        void showMenu();

        void hideMenu();

        void enablePartialBlur();

        void disablePartialBlur();
    }

    interface Presenter extends AbstractMenuContract.Presenter {
        void onResolutionClicked(Resolution resolution);

        void onInitialized();

        Rect getQuickSettingRect();
    }
}
