/*
 * Drives the exposure value slider. At construction it cuts a 41-entry window from the exposure
 * label resource and builds a tick-drawable map, and onInitialized hands both to the view as
 * dialer properties. start shows the slider at the stored exposure value, announces the menu as
 * visible and listens for the quick setting popup; stop reverses both, so the two must be called
 * in pairs. Each slider change is written straight to the EXPOSURE_VALUE setting. The close
 * button, back and preview-tap paths log why the menu was closed.
 */
package com.sec.android.app.camera.layer.menu.exposurevalue;

import android.content.res.Resources;
import android.util.SparseIntArray;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuPresenter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.widget.dialer.DialerProperties;
import com.sec.android.app.camera.widget.dialer.DialerPropertiesBuilder;
import com.sec.android.app.camera.widget.dialer.ScrollState;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

public class ExposureValueMenuPresenter extends AbstractMenuPresenter<ExposureValueMenuContract.View>
        implements ExposureValueMenuContract.Presenter, ViewVisibilityEventManager.VisibilityChangeListener {
    /**
     * Dialer labels, fixed for the presenter's lifetime; their count sets the dialer's step count.
     */
    private final List<String> mLabelList;
    /**
     * Maps a step index to the tick drawable drawn at that step.
     */
    private final SparseIntArray mTickDrawableResourceIdArray;

    /**
     * Every tenth step gets a large tick drawable and a stronger haptic.
     */
    private static final int EXPOSURE_SLIDER_LARGE_TICK_STEP = 10;

    public ExposureValueMenuPresenter(final CameraContext cameraContext, final ExposureValueMenuContract.View view,
                                      final MenuLayerManager.MenuId menuId) {
        super(cameraContext, view, menuId);

        mLabelList = initializeLabelList();
        mTickDrawableResourceIdArray = initializeTickDrawableResourceIdArray(mLabelList.size());
    }

    /**
     * Menus opened from the indicator report their own view id, which also lets
     * onVisibilityChanged close only that variant.
     */
    private ViewVisibilityEventManager.ViewId getViewId() {
        if (CommandId.INDICATOR_QUICK_SETTING_MENU.equals(mMenuItem.getSubCommandId())) {
            return ViewVisibilityEventManager.ViewId.MENU_EXPOSURE_VALUE_INDICATOR;
        } else {
            return ViewVisibilityEventManager.ViewId.MENU_EXPOSURE_VALUE;
        }
    }

    private List<String> initializeLabelList() {
        final Resources resources = mCameraContext.getApplicationContext().getResources();
        final List<String> labelArray = Arrays.asList(resources.getStringArray(AppResources.array.exposure_value));
        // Keeps 20 labels on either side of the middle, 41 in all. For example, with 61 labels
        // size / 2 is 30, so subList(10, 51) returns indices 10 to 50 and the middle label lands
        // at position 20. The resource needs at least 41 entries, or subList throws.
        return labelArray.subList(labelArray.size() / 2 - 20, labelArray.size() / 2 + 21);
    }

    private SparseIntArray initializeTickDrawableResourceIdArray(int exposureValueLabelArraySize) {
        SparseIntArray tickDrawableResourceIdArray = new SparseIntArray();
        // The loop runs up to the size inclusive, so 41 labels give 42 keys (0 to 41). Keys 0, 10,
        // 20, 30 and 40 get the large tick and the rest get a transparent one.
        for (int index = 0; index <= exposureValueLabelArraySize; index++) {
            if (index % EXPOSURE_SLIDER_LARGE_TICK_STEP == 0) {
                tickDrawableResourceIdArray.append(index, AppResources.drawable.slider_bar_shortcut);
            } else {
                tickDrawableResourceIdArray.append(index, AppResources.drawable.slider_bar_transparency);
            }
        }
        // Overwrites the middle key (41 / 2 = 20) with the zero marker. SparseIntArray.append
        // replaces the value of an existing key, so this must come after the loop.
        tickDrawableResourceIdArray.append(exposureValueLabelArraySize / 2, AppResources.drawable.slider_bar_zero);

        return tickDrawableResourceIdArray;
    }

    @Override
    public void clear() {
        //do nothing
    }

    @Override
    public int getCurrentShootingMode() {
        // The view compares this value with a shooting mode id when it places the tablet dialer.
        return mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING);
    }

    @Override
    public boolean handleBackInvoked() {
        SaLogUtil.sendSaLog(SaLogEventId.EXPOSURE_VALUE_MENU_CLOSE, SaLogDetail.CLOSED_BY_NAVIGATION_BACK);
        return super.handleBackInvoked();
    }

    @Override
    public void onCloseButtonClicked() {
        // Logs both the menu close and the quick control close, then hides the menu.
        SaLogUtil.sendSaLog(SaLogEventId.EXPOSURE_VALUE_MENU_CLOSE, SaLogDetail.CLOSED_BY_CLOSE_BUTTON);
        SaLogUtil.sendSaLog(SaLogEventId.QUICK_CONTROL_CLOSE, SaLogDetail.QUICK_CONTROL_CLOSE_EXPOSURE_VALUE);
        mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(MenuLayerManager.MenuId.EXPOSURE_VALUE_MENU);
    }

    @Override
    public boolean onEmptyAreaTouch(boolean isInValidArea, int x, int y) {
        boolean isTouchActionSuccessful = super.onEmptyAreaTouch(isInValidArea, x, y);
        // Logs a preview-tap close only when the base handling succeeded and the touch fell inside
        // the valid area.
        if (isTouchActionSuccessful && isInValidArea) {
            SaLogUtil.sendSaLog(SaLogEventId.EXPOSURE_VALUE_MENU_CLOSE, SaLogDetail.CLOSED_BY_PREVIEW_TAP);
        }
        return isTouchActionSuccessful;
    }

    @Override
    public void onInitialized() {
        final Resources resources = mCameraContext.getApplicationContext().getResources();
        final DialerPropertiesBuilder builder = DialerPropertiesBuilder.create();
        // One dialer step per label; the tick map supplies each step's drawable.
        builder.totalStep = mLabelList.size();
        builder.tickDistance = resources.getDimensionPixelSize(AppResources.dimen.exposure_value_menu_dialer_tick_distance);
        builder.labels = mLabelList;
        builder.stepIntervals = mTickDrawableResourceIdArray;
        final DialerProperties dialerProperties = new DialerProperties(builder);
        // -20 is only the initial selection; showSlider later moves the dialer to the stored
        // EXPOSURE_VALUE.
        mView.initializeSlider(-20, dialerProperties);
    }

    @Override
    public void onScrollEvent(final ScrollState scrollState) {
    }

    @Override
    public void onScrollTickReached(int currentValue) {
        // Java's % keeps the sign, so -10, 0 and 10 play the large-tick haptic, while -15 gives -5
        // and plays the regular slider haptic.
        if (currentValue % EXPOSURE_SLIDER_LARGE_TICK_STEP == 0) {
            mCameraContext.playHaptic(CameraContext.HapticPattern.EXPOSURE_SLIDER_LARGE_TICK);
        } else {
            mCameraContext.playHaptic(CameraContext.HapticPattern.SLIDER);
        }
    }

    @Override
    public void onSliderValueChange(int sliderValue) {
        // Each reported value goes straight into the settings, so exposure follows the slider as
        // it scrolls.
        mCameraSettings.set(CameraSettings.Key.EXPOSURE_VALUE, sliderValue);
    }

    @Override
    public void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean isVisible) {
        //close the indicator exposure value menu when quick settings are opened
        if (viewId == ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING
                && isVisible && getViewId() == ViewVisibilityEventManager.ViewId.MENU_EXPOSURE_VALUE_INDICATOR) {
            // A hide event of the popup, or a menu opened from quick settings, leaves the menu
            // open.
            mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(MenuLayerManager.MenuId.EXPOSURE_VALUE_MENU);
        }
    }

    @Override
    public boolean onVolumeKeyDown() {
        // Any volume key press closes the menu, and returning true reports the key as handled.
        mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(MenuLayerManager.MenuId.EXPOSURE_VALUE_MENU);
        return true;
    }

    @Override
    public void start() {
        super.start();
        mView.showSlider(mCameraContext.getPreviewManager().getPreviewLayoutRect(),
                mCameraSettings.get(CameraSettings.Key.EXPOSURE_VALUE));
        mView.updateDarkMode(mCameraContext.getCurrentWindowHeight());
        // Announces this menu's view id as visible, then listens only for the quick setting popup;
        // stop sends the matching hidden event and unregisters with the same set.
        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .sendViewVisibilityEvent(getViewId(), true);
        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .registerListener(EnumSet.of(ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING), this);
    }

    @Override
    public void stop() {
        super.stop();
        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .sendViewVisibilityEvent(getViewId(), false);
        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .unregisterListener(EnumSet.of(ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING), this);
    }
}
