/*
 * Declares the View and Presenter contract shared by the Pro shooting modes; ProContract,
 * ProLiteContract and ProLiteVideoContract each extend both nested interfaces with mode-specific
 * calls. The View side shows, hides and queries the Pro panels, sliders, histogram, tips, preset
 * and display-off buttons. The Presenter side receives user events from those widgets and creates
 * the child presenters for the slider container, QuataVik, focus control panel, white balance tint
 * panel and histogram. Events flow from view widgets into Presenter callbacks, and the presenter
 * drives the View methods in response.
 */
package com.sec.android.app.camera.shootingmode.pro;

import android.graphics.Rect;

import com.sec.android.app.camera.shootingmode.pro.focuscontrolpanel.FocusControlPanelContract;
import com.sec.android.app.camera.shootingmode.pro.histogram.HistogramContract;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik.QuataVikContract;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.whitebalancetintpanel.WhiteBalanceTintPanelContract;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerContract;
import com.sec.android.app.camera.shootingmode.pro.tips.ProTipsButton;

public interface ProBaseContract {

    /**
     * Operations the presenter calls to drive the Pro UI. The boolean queries let it check panel,
     * slider and histogram state before acting.
     */
    interface View {
        void showProPanel(int commandId);

        boolean isFocusControlPanelVisible();
        void refreshFocusMenu();
        void showFocusControlPanel();
        void hideFocusControlPanel(int commandId);
        void enableColorCorrectionModeCCT(boolean enable);
        boolean isWhiteBalanceTintPanelVisible();
        void showWhiteBalanceTintPanel();
        void hideWhiteBalanceTintPanel();
        void showQuataVik();
        void hideQuataVik();
        boolean isDisplayOffButtonSelected();
        void showDisplayOffButton();
        void hideDisplayOffButton();
        void updateDisplayOffButtonState(boolean on);
        void updateDisplayOffButtonBackground(int color);
        void showTipsButton(int position);
        void hideTipsButton();
        void updateTipsPosition(int sliderRelativePos);
        void showPresetButton();
        void hidePresetButton();
        boolean isHistogramVisible();
        boolean isHistogramIndicatorVisible();
        void hideHistogram();
        void setPreviewRect(Rect previewRect);
        void refreshIsoSliderRange();
        void refreshShutterSpeedSliderRange();
        void setHistogramListeners();
        void showHistogram();
        void updateHistogram(int[] r, int g);
        void resetProView();
        boolean isSliderInitialized();
        boolean isSliderVisible();
        void hideActiveSlider(boolean useAnimation, int weightState);
    }

    /**
     * Callbacks from the Pro UI. Each create method receives the sub-view that the new child
     * presenter will work with, and the slider callbacks identify the slider by an int type.
     */
    interface Presenter {
        void createDralaTiaContainerPresenter(DralaTiaContainerContract.View view);
        void createQuataVikPresenter(QuataVikContract.View view);
        void createFocusControlPanelPresenter(FocusControlPanelContract.View view);
        void createWhiteBalanceTintPanelPresenter(WhiteBalanceTintPanelContract.View view);
        void createHistogramPresenter(HistogramContract.View view);
        void onDimmedItemClicked();
        void onProControlPanelItemClicked(int commandId);
        void onQuataVikShown();
        void onQuataVikHide();
        void onItemSelected(int type, boolean selected);
        void onDisplayOffButtonClicked(boolean displayOff);
        void updateIndicatorPosition(boolean active, boolean recreate);
        void refreshProTipsButton();
        void onProTipsButtonEvent(ProTipsButton.ProTipsButtonEventListener.EventId eventId);
        void onHistogramVisibilityChanged(boolean active);
        void resetProSetting();
        void onActiveSliderIdChanged(int from, int to);
        void onSliderValueChanged(int type, int value);
        void onSliderAutoButtonClicked(int type, boolean active);
        boolean onTouchRequested();
    }
}
