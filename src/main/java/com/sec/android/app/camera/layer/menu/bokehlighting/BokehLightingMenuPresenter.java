/*
 * Backs the bokeh lighting slider by reading and writing the lighting level setting of whichever
 * bokeh effect is active for the current camera facing. On start it pushes the preview rectangle
 * and stored level to the view, reports the menu as visible and starts watching the quick-setting
 * popup; stop reverses both. Slider changes are written to settings at once, while the level is
 * logged for analytics only when a scroll ends. Closing by button, back navigation or bezel touch
 * each logs its own close reason.
 */
package com.sec.android.app.camera.layer.menu.bokehlighting;

import android.graphics.Rect;

import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuPresenter;
import com.sec.android.app.camera.logging.SaLogEventIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.BokehUtil;
import com.sec.android.app.camera.widget.dialer.ScrollState;

import java.util.EnumSet;

public class BokehLightingMenuPresenter extends AbstractMenuPresenter<BokehLightingMenuContract.View>
                                        implements BokehLightingMenuContract.Presenter, ViewVisibilityEventManager.VisibilityChangeListener {

    public BokehLightingMenuPresenter(CameraContext cameraContext, BokehLightingMenuContract.View view, MenuLayerManager.MenuId id) {
        super(cameraContext, view, id);
    }

    /**
     * The key is looked up on every call, so a change of facing or effect type between calls sends
     * reads and writes to a different setting; facing 0 uses the back effect type and dual key,
     * any other facing the single ones.
     */
    private CameraSettings.Key getLightingKey() {
        boolean isBack = mCameraSettings.getCameraFacing() == 0;
        int effectType = isBack ? mCameraSettings.get(CameraSettings.Key.BACK_BOKEH_EFFECT_TYPE)
                : mCameraSettings.get(CameraSettings.Key.SINGLE_BOKEH_EFFECT_TYPE);
        return isBack ? BokehUtil.getDualBokehLightingLevelSettingKey(effectType)
                : BokehUtil.getSingleBokehLightingLevelSettingKey(effectType);
    }

    @Override
    public void clear() {
        // do nothing
    }

    @Override
    public void start() {
        super.start();

        // showSlider must run before updateDarkMode, because the view's dark-mode update reads the
        // preview rectangle that showSlider stores.
        final Rect previewRect = mCameraContext.getPreviewManager().getPreviewLayoutRect();
        final int value = mCameraSettings.get(getLightingKey());
        mView.showSlider(previewRect, value);
        mView.updateDarkMode(mCameraContext.getCurrentWindowHeight());

        // The indicator id is used when the menu was opened from the indicator quick-setting menu;
        // stop derives the same id, so its hidden event matches this shown event.
        final ViewId viewId = CommandId.INDICATOR_QUICK_SETTING_MENU.equals(mMenuItem.getSubCommandId())
                ? ViewId.MENU_BOKEH_LIGHTING_INDICATOR : ViewId.MENU_BOKEH_LIGHTING;
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(viewId, true);
        // Registered with the same set that stop unregisters, so the listener is removed when the
        // menu stops.
        mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(EnumSet.of(ViewId.POPUP_QUICK_SETTING), this);
    }

    @Override
    public void stop() {
        super.stop();

        final ViewId viewId = CommandId.INDICATOR_QUICK_SETTING_MENU.equals(mMenuItem.getSubCommandId())
                ? ViewId.MENU_BOKEH_LIGHTING_INDICATOR : ViewId.MENU_BOKEH_LIGHTING;
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(viewId, false);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(EnumSet.of(ViewId.POPUP_QUICK_SETTING), this);
    }

    @Override
    public void onSliderValueChange(int value) {
        mCameraSettings.set(getLightingKey(), value);
    }

    @Override
    public void onScrollEvent(ScrollState state) {
        // Only the END phase logs, so a drag across several steps produces one analytics event
        // with the level then stored.
        if (ScrollState.END.equals(state)) {
            final CameraSettings.Key lightingKey = getLightingKey();
            final SaLogEventId saLogEventId = SaLogEventIdConverter.getBokehEffectEventId(lightingKey);
            RequestHelper.sendSettingSaLog(mCameraSettings, lightingKey, saLogEventId);
        }
    }

    @Override
    public void onScrollTickReached(int value) {
        mCameraContext.playHaptic(CameraContext.HapticPattern.SLIDER);
    }

    @Override
    public void onCloseButtonClicked() {
        mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(MenuLayerManager.MenuId.BOKEH_LIGHTING_MENU);
        SaLogUtil.sendSaLog(SaLogEventId.BOKEH_LIGHTING_CLOSE, SaLogDetail.CLOSED_BY_CLOSE_BUTTON);
        SaLogUtil.sendSaLog(SaLogEventId.QUICK_CONTROL_CLOSE, SaLogDetail.QUICK_CONTROL_CLOSE_BOKEH_LIGHTING);
    }

    @Override
    public boolean onEmptyAreaTouch(boolean isBezelTouch, int x, int y) {
        final boolean isTouchConsumed = super.onEmptyAreaTouch(isBezelTouch, x, y);
        // A close reason is logged only when the base class consumed the touch and it came from
        // the bezel; other empty-area touches go unlogged.
        if (isTouchConsumed && isBezelTouch) {
            SaLogUtil.sendSaLog(SaLogEventId.BOKEH_LIGHTING_CLOSE, SaLogDetail.CLOSED_BY_PREVIEW_TAP);
        }
        return isTouchConsumed;
    }

    @Override
    public boolean handleBackInvoked() {
        // Logged before delegating, whatever the base class then returns.
        SaLogUtil.sendSaLog(SaLogEventId.BOKEH_LIGHTING_CLOSE, SaLogDetail.CLOSED_BY_NAVIGATION_BACK);
        return super.handleBackInvoked();
    }

    private ViewVisibilityEventManager.ViewId getViewId() {
        return CommandId.INDICATOR_QUICK_SETTING_MENU.equals(mMenuItem.getSubCommandId())
                ? ViewVisibilityEventManager.ViewId.MENU_BOKEH_LIGHTING_INDICATOR
                : ViewVisibilityEventManager.ViewId.MENU_BOKEH_LIGHTING;
    }

    @Override
    public void onVisibilityChanged(ViewId viewId, boolean isVisible) {
        // Only the indicator variant hides when the quick-setting popup appears; the plain variant
        // stays open, and popup hide events are ignored.
        if (viewId == ViewId.POPUP_QUICK_SETTING && isVisible
                && getViewId() == ViewId.MENU_BOKEH_LIGHTING_INDICATOR) {
            mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(MenuLayerManager.MenuId.BOKEH_LIGHTING_MENU);
        }
    }
}
