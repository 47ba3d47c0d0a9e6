/*
 * Declares the view and presenter interfaces for pro video mode, each extending both the
 * recording-mode contract and the pro base contract. The view side covers sub-menus, audio input
 * indicators, the audio control panel, guide lines, the false color bar and focus slider
 * visibility. The presenter side receives panel clicks and menu hide events and creates child
 * presenters for the audio control panel and zoom rocker from their views.
 */
package com.sec.android.app.camera.shootingmode.pro;

import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModeContract;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerContract;
import com.sec.android.app.camera.shootingmode.pro.audiocontrolpanel.AudioControlPanelContract;

public interface ProVideoContract {
    interface View extends AbstractRecordingModeContract.View<Presenter>, ProBaseContract.View {

        void handleQuataVikItemClick(int nextViewId, boolean isPanelTabSupportRecording);

        void hideProVideoSubMenu();

        void showVelsaNixMenu();

        void showAudioInputIndicator();

        void hideAudioInputIndicator();

        void updateAudioInputLevelIndicator(int[] level);

        boolean isAudioControlPanelVisible();

        void hideAudioControlPanel();

        void setVideoItemGuideLine(float valueWeight);

        void updateFalseColorBar(boolean falseColorEnabled);

        boolean isFocusSliderVisible();
    }

    interface Presenter extends AbstractRecordingModeContract.Presenter, ProBaseContract.Presenter {

        void createAudioControlPanelPresenter(AudioControlPanelContract.View fragment);

        void onVelsaNixMenuHide();

        void onPanelItemClicked(int itemId);

        void createZoomRockerPresenter(ZoomRockerContract.View fragment);

        void onHideQuickSettingListRequested();
    }
}
