/*
 * Drives the exposure metering menu. start registers listeners, shows the tips button and places
 * the floating panel; stop removes the same listeners, hides the panel and clears tip state.
 * Metering choices arrive through selectItem, which stores the setting and refreshes an open tip
 * popup. start, onAreaChanged and onDismiss all feed a rect to applyMeteringRect, which picks a
 * display mode and bumps the widget's layoutVersion so stale deferred placements are dropped. The
 * PRO_TIPS_TYPE setting is 3 while tips are shown and Integer.MIN_VALUE otherwise, and
 * isTouchOutsideKeyScreens reads it.
 */
package taltavia;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import app.analytics.CameraOptionMapper;
import app.analytics.SaLogUtil;
import app.analytics.SettingRegistry;

import app.animation.RunnableDispatcher;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import app.camera.control.CameraSession;
import app.camera.control.CameraState;

import com.sec.android.app.camera.engine.CommonEngine;

import interfaces.AreaListener;
import app.camera.settings.CameraCommand;
import app.camera.settings.ContextProvider;
import app.camera.settings.DismissListener;
import app.camera.settings.MenuItemType;
import app.camera.settings.SettingKey;
import app.camera.settings.TipType;
import app.camera.settings.ScreenElement;

import items.CommandMenuItem;

import java.util.EnumSet;

import menu.AbstractMenuPresenter;
import com.sec.android.app.camera.engine.interfaces.Engine;

public final class TaltaViaPresenter extends AbstractMenuPresenter
        implements AreaListener, DismissListener {

    /**
     * A single instance is kept so stop can remove exactly the listener that start added.
     */
    public final ViewVisibilityListener visibilityListener = new ViewVisibilityListener(this, 0);
    /**
     * Last clamp state pushed by applyMeteringRect. It starts false, so the first call only
     * reaches setBlurClamp when the indicator clamp applies.
     */
    public boolean blurClamp;
    public final CameraSession stateModel;

    public TaltaViaPresenter(ContextProvider camera, TaltaViaWidget view,
                                     CameraSession stateModel, MenuItemType itemType) {
        super(camera, view, itemType);
        this.stateModel = stateModel;
    }

    @Override
    public final void start() {
        Log.i("TaltaViaPresenter", "start");
        registerBackInvoked();
        TaltaViaWidget view = (TaltaViaWidget) this.view;
        // Set before applyMeteringRect because that method calls updateTipsLayout, which reads the
        // indicator flag to choose the panel's anchor and margin.
        view.setIndicatorMenu(getMeteringMenuId() == ScreenElement.MENU_EXPOSURE_METERING_INDICATOR);
        Camera camera = (Camera) this.camera;
        camera.getLayerManagerView().getViewVisibilityEventManager()
                .addListeners(EnumSet.of(ScreenElement.SHOOTING_MODE_PRO_TIPS,
                                ScreenElement.KEY_SCREEN_QUICK_SETTING_LIST_MENU,
                                ScreenElement.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU,
                                ScreenElement.SHOOTING_MODE_PRO_CUSTOM_OPTION),
                        this.visibilityListener);
        // The first placement uses the whole preview layout rect. Later rects come from
        // onAreaChanged, and onDismiss puts this rect back.
        applyMeteringRect(camera.previewController.getPreviewLayoutRect());
        view.setItemSelected(this.settings.getEffectiveValue(SettingKey.EXPOSURE_METERING));
        // showTipsButton returns early while the container is visible. stop leaves it INVISIBLE,
        // so each start animates it in again.
        view.showTipsButton();
        view.setTipsButtonSelected(isProTipsVisible());
        camera.getLayerManagerView().getViewVisibilityEventManager()
                .sendVisibilityEvent(getMeteringMenuId(), true);
        // The rect and preview listeners added here are removed in stop, so a start without a
        // matching stop leaves them registered.
        camera.getLayerManagerView().getPreviewAnimationLayerManager().addRectListener(this);
        camera.previewController.addListener(this);
        camera.getLayerManagerView().getPopupLayerManager()
                .showPopupWithResId(R.string.Title_Metering, TipType.PRO_METERING_TOAST);
    }

    @Override
    public final void stop() {
        Log.i("TaltaViaPresenter", "stop");
        // The superclass stop runs before this class's own teardown.
        super.stop();
        Camera camera = (Camera) this.camera;
        camera.getLayerManagerView().getViewVisibilityEventManager()
                .removeListeners(EnumSet.of(ScreenElement.SHOOTING_MODE_PRO_TIPS,
                                ScreenElement.KEY_SCREEN_QUICK_SETTING_LIST_MENU,
                                ScreenElement.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU,
                                ScreenElement.SHOOTING_MODE_PRO_CUSTOM_OPTION),
                        this.visibilityListener);
        TaltaViaWidget view = (TaltaViaWidget) this.view;
        // Alpha is restored to full before hiding, so the next showAnimated begins from a known
        // alpha.
        view.binding.floatingContainer.setAlpha(1.0F);
        view.binding.floatingContainer.setVisibility(View.INVISIBLE);
        camera.getLayerManagerView().getPopupLayerManager().hideAllPopups();
        // Only a true clamp state needs undoing here. The field is then reset so the next start's
        // first applyMeteringRect compares against false.
        if (this.blurClamp) {
            androidx.room.coroutines.b.q(camera, true);
            this.blurClamp = false;
        }
        // Clearing the tips marker here matches hideProTips, so isTouchOutsideKeyScreens treats
        // tips as closed after the menu stops.
        this.settings.setSettingValue(SettingKey.PRO_TIPS_TYPE, Integer.MIN_VALUE);
        camera.getLayerManagerView().getViewVisibilityEventManager()
                .sendVisibilityEvent(getMeteringMenuId(), false);
        camera.getLayerManagerView().getPreviewAnimationLayerManager().removeRectListener(this);
        camera.previewController.removeListener(this);
    }

    @Override
    public final void clear() {
    }

    @Override
    public final void onAreaChanged(Rect indicatorRect, boolean proTipsVisible) {
        // The proTipsVisible flag is ignored; only the new rect matters for placement.
        applyMeteringRect(indicatorRect);
    }

    public final void selectItem(int index) {
        // Changes are refused while a capture is PREPARING or CAPTURING, and only a warning is
        // logged. Neither the widget nor the setting changes.
        if (!((CommonEngine) this.stateModel).isCurrentCaptureState(Engine.CaptureState.CAPTURING)
                && !((CommonEngine) this.stateModel).isCurrentCaptureState(Engine.CaptureState.PREPARING)) {
            androidx.room.coroutines.b.logInfoInt(index, "onItemClicked: ", "TaltaViaPresenter");
            ((TaltaViaWidget) this.view).setItemSelected(index);
            // The widget is updated before the setting is written.
            boolean proTipsVisible = isProTipsVisible();
            this.settings.setSettingValue(SettingKey.EXPOSURE_METERING, index);
            SaLogUtil.sendDetailString(SettingRegistry.getMainQuickSetting(SettingKey.EXPOSURE_METERING, this.settings.getFacing()), CameraOptionMapper.getCalneLiaParamId(SettingKey.EXPOSURE_METERING, index));
            // showProTips picks its tip type from the metering setting, so it runs after the
            // write. With tips open, switching from 0 to 2 swaps the center tip for the spot tip.
            if (proTipsVisible) {
                hideProTips();
                showProTips();
                return;
            }
            return;
        }
        androidx.compose.remote.core.operations.a_2.logWarnIntBetween(index, "onItemClicked: ",
                " returned because not supported capture state", "TaltaViaPresenter");
    }

    @Override
    public final boolean onVolumeKeyDown() {
        ((Camera) this.camera).getLayerManagerView().getMenuLayerManager()
                .hideMenu(MenuItemType.EXPOSURE_METERING_MENU);
        // Any volume key press closes the metering menu, and the method returns true
        // unconditionally.
        return true;
    }

    public final void applyMeteringRect(Rect indicatorRect) {
        // The clamp applies only for the indicator menu with a non-empty square rect: 1080x1080
        // gives true, while 1080x1440 or 0x0 gives false.
        boolean clampIndicator = getMeteringMenuId() == ScreenElement.MENU_EXPOSURE_METERING_INDICATOR
                && indicatorRect.width() > 0 && indicatorRect.width() == indicatorRect.height();
        // setBlurClamp is called only when the state changes, with the inverse of clampIndicator.
        if (this.blurClamp != clampIndicator) {
            ((Camera) this.camera).getLayerManagerView().getPreviewOverlayLayerManager()
                    .setBlurClamp(!clampIndicator);
            this.blurClamp = clampIndicator;
        }
        MeteringDisplayMode mode = clampIndicator ? MeteringDisplayMode.INDICATOR_BLUR
                : MeteringDisplayMode.AUTOMATIC;
        // The preview controller's displayPlus flag overrides both other modes.
        if (((Camera) this.camera).previewController.displayPlus) {
            mode = MeteringDisplayMode.DISPLAY_PLUS;
        }
        TaltaViaView view = (TaltaViaView) this.view;
        int orientation = ((Camera) this.camera).getPreviewHeight();
        TaltaViaWidget widget = (TaltaViaWidget) view;
        // The version is taken before any placement. A PositionLayoutListener created by an
        // earlier call then sees a higher value and skips.
        int version = ++widget.layoutVersion;
        widget.updateTipsLayout();
        boolean displayPlus = mode == MeteringDisplayMode.DISPLAY_PLUS;
        widget.updateTipsButtonStyle(displayPlus);
        // In display-plus mode only a background override is applied. resetState and bounds
        // posting are skipped.
        if (displayPlus) {
            widget.binding.floatingContainer.setOverrideBackground(
                    R.drawable.widget_slider_wrapper_background_display_plus);
            return;
        }
        // The container is reset before the other two modes place it, so a display-plus override
        // does not carry over.
        widget.binding.floatingContainer.resetState();
        if (mode == MeteringDisplayMode.INDICATOR_BLUR) {
            View view2 = widget.binding.floatingContainer;
            view2.getClass();
            view2.post(new RunnableDispatcher(view2, 16));
        } else if (widget.isLaidOut()) {
            widget.binding.floatingContainer.postBounds(orientation, indicatorRect);
        } else {
            widget.getViewTreeObserver().addOnGlobalLayoutListener(
                    new PositionLayoutListener(widget, version, indicatorRect, orientation));
        }
    }

    public final boolean isProTipsVisible() {
        // Checks all three metering tip types, so the answer does not depend on the currently
        // selected metering mode.
        return ((Camera) this.camera).getLayerManagerView().getPopupLayerManager()
                .isAnyPopupVisible(new TipType[]{TipType.PRO_TIPS_METERING_CENTER, TipType.PRO_TIPS_METERING_MATRIX, TipType.PRO_TIPS_METERING_SPOT});
    }

    public final void showProTips() {
        int selectedMetering = this.settings.getEffectiveValue(SettingKey.EXPOSURE_METERING);
        TipType tipType;
        // Setting value 1 maps to matrix and 2 to spot. 0 and any other value fall back to the
        // center tip.
        switch (selectedMetering) {
            case 1:
                tipType = TipType.PRO_TIPS_METERING_MATRIX;
                break;
            case 2:
                tipType = TipType.PRO_TIPS_METERING_SPOT;
                break;
            default:
                tipType = TipType.PRO_TIPS_METERING_CENTER;
                break;
        }
        // Marks tips as shown. hideProTips and stop reset the marker to Integer.MIN_VALUE, which
        // isTouchOutsideKeyScreens tests.
        this.settings.setSettingValue(SettingKey.PRO_TIPS_TYPE, 3);
        ((Camera) this.camera).getLayerManagerView().getPopupLayerManager().showPopup(tipType);
        ((TaltaViaWidget) this.view).setTipsButtonSelected(true);
    }

    public final void hideProTips() {
        ((Camera) this.camera).getLayerManagerView().getPopupLayerManager()
                .hidePopups(new TipType[]{TipType.PRO_TIPS_METERING_CENTER, TipType.PRO_TIPS_METERING_MATRIX, TipType.PRO_TIPS_METERING_SPOT});
        this.settings.setSettingValue(SettingKey.PRO_TIPS_TYPE, Integer.MIN_VALUE);
        ((TaltaViaWidget) this.view).setTipsButtonSelected(false);
    }

    public final ScreenElement getMeteringMenuId() {
        // A null current item or any other command gives the plain metering id. The cast assumes a
        // non-null item is a CommandMenuItem.
        if (this.currentMenuItem != null) {
            if (CameraCommand.INDICATOR_QUICK_SETTING_MENU.equals(((CommandMenuItem) this.currentMenuItem).command)) {
                return ScreenElement.MENU_EXPOSURE_METERING_INDICATOR;
            }
        }
        return ScreenElement.MENU_EXPOSURE_METERING;
    }

    @Override
    public final boolean isTouchOutsideKeyScreens(int x, int y) {
        // A touch on the tips button counts as inside the menu only while the marker is
        // Integer.MIN_VALUE (no tips shown). Otherwise the superclass decides.
        if (((TaltaViaWidget) this.view).getProTipsViewVisibleRect().contains(x, y)
                && this.settings.getEffectiveValue(SettingKey.PRO_TIPS_TYPE) == Integer.MIN_VALUE) {
            return false;
        }
        return super.isTouchOutsideKeyScreens(x, y);
    }

    @Override
    public final void onDismiss() {
        // Re-places the panel against the full preview layout rect, as start does.
        applyMeteringRect(((Camera) this.camera).previewController.getPreviewLayoutRect());
    }
}
