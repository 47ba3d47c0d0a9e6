/*
 * Runs the LUT (look-up table) picker menu shown over the camera preview. start() registers the
 * presenter for setting, preview-area and screen-visibility events, then sizes and scrolls the
 * list, selects the current setting value and shows the menu; stop() undoes that registration and
 * closes the menu. The current LUT index is a camera setting. Picking an entry through selectLut
 * writes that setting, updates the list selection and detail texts, and sends the entry's value to
 * the capture engine. Setting changes made elsewhere arrive in onRegionChanged, which moves the
 * selection but does not write the setting back.
 */
package app.lut.menu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.analytics.SaLogUtil;
import common.HolderItemConsumer;
import app.camera.settings2.CameraSettings;
import camera.control.ControlInfo;
import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.interfaces.ShootingModeFeatureProvider;
import layout.PreviewBoundsLayoutListener;
import log.LogUtil;
import menu.AbstractMenuPresenter;
import app.accessibility.delegate.CameraTaskHandler;
import app.accessibility.delegate.ImageInfo2;
import app.camera4.QuickIconResources;
import app.camera.control.CameraSession;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import settings.CameraInfo;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.ContextProvider;
import app.camera.settings.FocusAreaListener;
import app.camera.settings.MenuItemType;
import app.camera.settings.RegionListener;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingKey;
import app.camera.settings.ShootingStateListener;
import app.camera.settings.TipType;
import app.camera.settings.ViewVisibilityEvents;
import app.camera.touch.ViewVisibilityManager;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.menu.lut.LutList;
import com.sec.android.app.camera.layer.menu.lut.LutListLayoutManager;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Serves two menu types: the cinema-look portrait video menu, which uses its own setting key, LUT
 * list and engine rules, and every other menu type, which uses the preview LUT key.
 */
public final class LutMenuPresenter extends AbstractMenuPresenter implements LutMenuCallbacks, RegionListener,
        FocusAreaListener, ShootingStateListener {
    /**
     * Screen elements this presenter listens to while started; onStateChanged receives their show
     * and hide events.
     */
    public static final EnumSet<ScreenElement> visibilityEvents =
            EnumSet.of(ScreenElement.KEY_SCREEN_QUICK_SETTING_LIST_MENU);

    /**
     * Used as a CommonEngine for reconnectMaker and setCaptureParameter calls.
     */
    public final CameraSession uiListener;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ContextProvider camera2;
    /**
     * Taken from the Camera's cameraSettings and cast to CameraSettings for reads and writes of
     * the LUT index.
     */
    public final CameraInfo cameraInfo;
    /**
     * ImageInfo2 entries built by reloadLutList, in the same order as the setting value, so list
     * index N is LUT setting value N.
     */
    public final ArrayList lutItems = new ArrayList();

    /**
     * True while applyBlurMode has enabled blur; stop() and applyBlurMode use it so that b.q is
     * only called when the state flips.
     */
    public boolean blurActive;
    /**
     * HLG indicator state seen at the last list reload; start() compares it with the live setting
     * to decide whether to rebuild lutItems.
     */
    public boolean hlgIndicatorOn;

    public LutMenuPresenter(ContextProvider camera2, PreviewLutMenu view, CameraSession uiListener, MenuItemType menuType) {
        super(camera2, view, menuType);
        this.uiListener = uiListener;
        this.camera2 = camera2;
        this.cameraInfo = ((Camera) camera2).cameraSettings;
    }

    /**
     * Closes the menu when the preview is tapped outside the menu areas.
     *
     * @return true - consume event, false - pass event on
     */
    @Override
    public boolean handleTouch(int x, int y, boolean isDown) {
        // Touches on the key screens belong to those screens, so they are passed on and the menu
        // stays open.
        if (isTouchOutsideKeyScreens(x, y)) {
            Camera camera = (Camera) camera2;
            // Quick-setting strip, lens button and the queried key-screen view rect are also
            // passed through untouched.
            if (!camera.getLayerManager().getKeyScreenLayerManager().getQuickSettingItemVisibleRegion().contains(x, y)
                    && !camera.getLayerManager().getKeyScreenLayerManager().getZoomManager().getLensButtonVisibleRect().contains(x, y)
                    && !camera.getLayerManager().getKeyScreenLayerManager().getViewRect(32).contains(x, y)) {
                // A touch on this menu's own quick-setting icon is consumed without closing, so
                // that the icon tap does not close the menu and then reopen it.
                if ((CameraCommand) ((CameraTaskHandler) currentMenuItem).command == null || !camera.getLayerManager().getKeyScreenLayerManager().getQuickSettingItemRect((CameraCommand) ((CameraTaskHandler) currentMenuItem).command).contains(x, y)) {
                    // Only the down event closes the menu; the matching up and move events are
                    // still consumed so that nothing under the preview reacts to them.
                    if (isDown) {
                        PreviewLutMenu view = (PreviewLutMenu) (LutMenuListener) this.view;
                        if (view.binding.detailView.getVisibility() != View.INVISIBLE) {
                            // a tap on the visible detail view keeps the menu open
                            Rect targetRect = new Rect();
                            view.binding.detailView.getGlobalVisibleRect(targetRect);
                            if (targetRect.contains(x, y)) {
                                // Returning false here lets the detail view handle its own tap.
                                return false;
                            }
                        }
                        // Closing comes first, then the close reason is logged, then quick
                        // settings and any popups are hidden so that no tip toast stays behind the
                        // closed menu.
                        view.closeMenu();
                        SaLogUtil.sendDetail(SaLogEventId.LUT_MENU_CLOSE,
                                CameraSettingValue.LUT_MENU_CLOSE_PREVIEW_TAP);
                        camera.getLayerManager().getKeyScreenLayerManager().updateQuickSettingVisibility(false, true);
                        ((PopupLayerView) camera.getLayerManager().getPopupLayerManager()).hideAllPopups();
                    }
                    return true;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean handleBackInvoked() {
        // Logs the back gesture as the close reason before the base class handles the back action;
        // the event is always consumed.
        SaLogUtil.sendDetail(SaLogEventId.LUT_MENU_CLOSE, CameraSettingValue.LUT_MENU_CLOSE_NAVIGATION_BACK);
        super.handleBackInvoked();
        return true;
    }

    @Override
    public void onRegionChanged(int prevValue, int nextValue, SettingKey key) {
        LogUtil.logWithValue(new StringBuilder("onCameraSettingChanged key : ").append(key).append(" prevValue : ").append(prevValue)
                .append(" nextValue : "), nextValue, "LutMenuPresenter");
        // Equal values are ignored, so no extra redraws or engine reconnects happen when the same
        // value is reported twice.
        if (prevValue != nextValue) {
            ((PreviewLutMenu) (LutMenuListener) this.view).pendingPosition = nextValue;
            // Select
            LutListAdapter adapter = ((PreviewLutMenu) (LutMenuListener) this.view).adapter;
            List items = adapter.items;
            // The bounds check skips the selection update for an index outside the adapter, for
            // example -1 or a value past the end after a list reload.
            if (-1 < nextValue && nextValue < items.size()) {
                items.forEach(new ActionConsumer(0));
                ((ImageInfo2) items.get(nextValue)).loaded = true;
                adapter.notifyItemChanged(nextValue);
            }

            LutList lutList = ((PreviewLutMenu) (LutMenuListener) this.view).binding.lutList;
            // Only a view holder that is bound on screen is refreshed; if the new position is
            // scrolled away, holder is null and the adapter change above is enough.
            LutItemViewHolder holder = (LutItemViewHolder) lutList.findViewHolderForAdapterPosition(nextValue);
            if (holder != null) {
                LutListAdapter holderAdapter = holder.adapter;
                holderAdapter.items.forEach(new HolderItemConsumer(holder, 9));
                holderAdapter.notifyDataSetChanged();
            }

            // Outside the cinema-look menu, the engine reconnects only when the value moves to or
            // from 0: 0→3 or 3→0 reconnects, while 2→3 does not.
            if (menuType != MenuItemType.PORTRAIT_VIDEO_CINEMA_LOOK_LUT_MENU) {
                if (prevValue == 0 || nextValue == 0) {
                    ((CommonEngine) uiListener).reconnectMaker();
                }
            }
        }
    }

    @Override
    public void onStateChanged(ScreenElement element, boolean isShow) {
        if (!isShow && blurActive) {
            androidx.room.coroutines.b.q((Camera) camera2, false);
            ((PreviewLutMenu) (LutMenuListener) this.view).hidePopups();
        }
    }

    @Override
    public void clear() {
    }

    public SettingKey getLutSettingKey() {
        // The cinema-look menu keeps its LUT index under its own key, so the two menus never
        // overwrite each other's choice.
        return menuType == MenuItemType.PORTRAIT_VIDEO_CINEMA_LOOK_LUT_MENU ?
                SettingKey.PORTRAIT_VIDEO_CINEMA_LOOK_LUT :
                SettingKey.PREVIEW_LUT;
    }

    public boolean isHlgIndicatorOn() {
        // The HLG indicator counts as on only when its effective value is exactly 1.
        return ((Camera) camera2).cameraSettings
                .getEffectiveValue(SettingKey.HLG_INDICATOR) == 1;
    }

    public boolean isLutActive() {
        // Only the cinema-look menu has an off state, value 0; for every other menu this returns
        // true.
        if (menuType == MenuItemType.PORTRAIT_VIDEO_CINEMA_LOOK_LUT_MENU) {
            return ((CameraSettings) cameraInfo).getEffectiveValue(getLutSettingKey()) != 0;
        } else {
            return true;
        }
    }

    /**
     * Makes position the current LUT: it persists the setting, updates list selection, title,
     * description and thumbnail, and pushes the entry's value to the engine. The position must be
     * a valid index into lutItems, because the detail texts read lutItems.get(position) without a
     * bounds check.
     */
    public void selectLut(int position) {
        ((CameraSettings) cameraInfo).setSettingValue(getLutSettingKey(), position);

        ((PreviewLutMenu) (LutMenuListener) this.view).pendingPosition = position;
        // Select
        LutListAdapter adapter = ((PreviewLutMenu) (LutMenuListener) this.view).adapter;
        List items = adapter.items;
        if (-1 < position && position < items.size()) {
            items.forEach(new ActionConsumer(0));
            ((ImageInfo2) items.get(position)).loaded = true;
            adapter.notifyItemChanged(position);
        }

        LutList lutList = ((PreviewLutMenu) (LutMenuListener) this.view).binding.lutList;
        LutItemViewHolder holder = (LutItemViewHolder) lutList.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            LutListAdapter holderAdapter = holder.adapter;
            holderAdapter.items.forEach(new HolderItemConsumer(holder, 9));
            holderAdapter.notifyDataSetChanged();
        }

        ((PreviewLutMenu) (LutMenuListener) this.view).binding.titleText.setText(((ImageInfo2) ((LutMenuPresenter) (LutMenuCallbacks) ((PreviewLutMenu) (LutMenuListener) this.view).presenter).lutItems.get(position)).title);
        ((PreviewLutMenu) (LutMenuListener) this.view).binding.descriptionText.setText(((ImageInfo2) ((LutMenuPresenter) (LutMenuCallbacks) ((PreviewLutMenu) (LutMenuListener) this.view).presenter).lutItems.get(position)).path);
        ((PreviewLutMenu) (LutMenuListener) this.view).binding.thumbnailImage.setImageBitmap(((ImageInfo2) ((LutMenuPresenter) (LutMenuCallbacks) ((PreviewLutMenu) (LutMenuListener) this.view).presenter).lutItems.get(position)).thumbnail);

        // For the cinema look, the left tips button is shown only while a LUT is active. When the
        // visible state no longer matches isLutActive(), for example on picking 0 while the button
        // is visible, the button and the tips are refreshed.
        if (CameraCommand.PORTRAIT_VIDEO_CINEMA_LOOK_LUT_MENU.equals((CameraCommand) ((CameraTaskHandler) ((PreviewLutMenu) (LutMenuListener) this.view).menuItem).command)) {
            boolean isActive = ((PreviewLutMenu) (LutMenuListener) this.view).binding.menuContainer.getLeftButton().getVisibility() == View.VISIBLE;
            if (((LutMenuPresenter) (LutMenuCallbacks) ((PreviewLutMenu) (LutMenuListener) this.view).presenter).isLutActive() != isActive) {
                ((PreviewLutMenu) (LutMenuListener) this.view).binding.menuContainer.refreshLeftButton(false);
                ((PreviewLutMenu) (LutMenuListener) this.view).refreshTips();
            }
        }

        CommonEngine engine;
        // Position 0 sends an empty string instead of the entry's mimeType value, the same index
        // isLutActive treats as inactive for the cinema look.
        String params = position == 0 ? "" : ((ImageInfo2) lutItems.get(position)).mimeType;
        // Only the menu types with ordinals 44 and 45 forward the value, each under its own
        // capture key; any other menu type sets no capture parameter here.
        switch (menuType.ordinal()) {
            case 44:
                engine = (CommonEngine) uiListener;
                engine.setCaptureParameter(MakerPublicKey.X, params);
                break;
            case 45:
                engine = (CommonEngine) uiListener;
                engine.setCaptureParameter(MakerPublicKey.I, params);
                break;
        }
    }

    public void applyBlurMode(int orientation) {
        // Blur is wanted only for the preview LUT menu at a non-zero orientation. For example,
        // PREVIEW_LUT_MENU at orientation 0 gives false and any other orientation gives true.
        boolean enableBlur = menuType == MenuItemType.PREVIEW_LUT_MENU && orientation != 0;
        // Nothing happens when the state is unchanged, so b.q receives one call per transition,
        // with the inverse of the new blur state.
        if (blurActive == enableBlur) return;
        androidx.room.coroutines.b.q((Camera) camera2, !enableBlur);
        blurActive = enableBlur;
        ((PreviewLutMenu) (LutMenuListener) view).binding.menuContainer.setFullPartialBlurMode(blurActive);
    }

    @Override
    public void start() {
        // Setup order matters below: listeners are registered first, display-plus mode is set
        // before initLayout, and the list is reloaded if needed before positions and selection are
        // applied.
        startInactivityTimer();

        ((PreviewAnimationLayerView) ((Camera) camera2).getLayerManager().getPreviewAnimationLayerManager()).addRectListener(this);

        ((Camera) camera2).getLayerManager().getMenuLayerManager().setRecordingAvailable(true);
        ((Camera) camera2).cameraSettings.addSettingListener(getLutSettingKey(), this);
        ((ViewVisibilityManager) ((Camera) camera2).getLayerManager().getViewVisibilityEventManager()).addListeners(visibilityEvents, this);

        ShootingModeFeatureProvider provider = ((Camera) camera2).captureCapability;
        // Display-plus mode needs all four: the preview LUT menu, pro video support, display-plus
        // support, and a display-plus setting value of exactly 3.
        boolean displayPlusMode = menuType == MenuItemType.PREVIEW_LUT_MENU &&
                provider.features.isProVideoSupported() &&
                provider.features.isDisplayPlusSupported() &&
                ((CameraSettings) cameraInfo).getEffectiveValue(SettingKey.PRO_VIDEO_DISPLAY_PLUS_MODE) == 3;

        PreviewLutMenu lutMenu = (PreviewLutMenu) (LutMenuListener) this.view;
        lutMenu.displayPlusMode = displayPlusMode;
        lutMenu.binding.menuContainer.setDisplayPlusMode(displayPlusMode);
        lutMenu.initLayout();
        lutMenu.binding.lutList.dragging = false;

        // Reload the list when the HLG indicator state changed since the last start
        LutMenuPresenter presenter = (LutMenuPresenter) (LutMenuCallbacks) lutMenu.presenter;
        // hlgIndicatorOn starts false, so a first start with the indicator off skips this reload,
        // and one with it on rebuilds lutItems.
        if (presenter.hlgIndicatorOn != presenter.isHlgIndicatorOn()) {
            presenter.reloadLutList();
            presenter.hlgIndicatorOn = presenter.isHlgIndicatorOn();
        }

        PreviewLutMenu presenterView = (PreviewLutMenu) (LutMenuListener) presenter.view;
        int position = ((CameraSettings) presenter.cameraInfo).getEffectiveValue(presenter.getLutSettingKey());
        presenterView.initialPosition = position;
        presenterView.pendingPosition = position;
        LutList lutList = presenterView.binding.lutList;
        // The layout manager gets the offsets of item 0 and of the selected item, so it can scroll
        // from the list start to the current LUT.
        int startOffset = lutList.getScrollOffset(0);
        int targetOffset = lutList.getScrollOffset(position);
        LutListLayoutManager layoutManager = lutList.layoutManager;
        layoutManager.targetPosition = position;
        layoutManager.startOffset = startOffset;
        layoutManager.targetOffset = targetOffset;

        Camera camera = (Camera) presenter.camera2;
        Rect previewRect = camera.previewManager.getPreviewRect();
        int previewHeight = camera.getPreviewHeight();
        presenterView.previewRect = previewRect;
        presenterView.previewHeight = previewHeight;
        // Bounds need a laid-out view. Otherwise a global-layout listener applies the same rect
        // and height once layout has happened.
        if (presenterView.isLaidOut()) {
            presenterView.applyBounds(previewHeight, previewRect);
        } else {
            presenterView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new PreviewBoundsLayoutListener(presenterView, previewRect, previewHeight));
        }
        // Re-selects the stored value, which also writes that same value back to the setting and
        // sends it to the engine.
        presenter.selectLut(((CameraSettings) presenter.cameraInfo).getEffectiveValue(presenter.getLutSettingKey()));

        ((LutMenuPresenter) (LutMenuCallbacks) lutMenu.presenter).applyBlurMode(lutMenu.orientation);

        lutMenu.updateVisibility();
        lutMenu.showQuickIndicators();
        lutMenu.refreshTips();
        lutMenu.binding.menuContainer.showContainer(true);
        lutMenu.setVisibility(View.VISIBLE);

        // The tips toast is shown only when the tips button is not selected. Its tip type depends
        // on whether the menu was opened from the indicator or from quick settings.
        boolean tipsSelected = lutMenu.binding.menuContainer.getLeftButton().isSelected();
        boolean fromIndicator = CameraCommand.INDICATOR_QUICK_SETTING_MENU
                .equals((CameraCommand) ((CameraTaskHandler) lutMenu.menuItem).defaultCommand);
        LutMenuPresenter tipPresenter = (LutMenuPresenter) (LutMenuCallbacks) lutMenu.presenter;
        if (!tipsSelected) {
            TipType tipType = fromIndicator ? TipType.LUT_INDICATOR_TOAST : TipType.LUT_QUICK_SETTING_TOAST;
            int textResId = QuickIconResources.getResourceInfo(
                    (CameraCommand) ((CameraTaskHandler) tipPresenter.currentMenuItem).command).textResId;
            ((PopupLayerView) ((Camera) tipPresenter.camera2).getLayerManager().getPopupLayerManager())
                    .showPopupWithResId(textResId, tipType);
        }

        ViewVisibilityEvents viewVisibilityEventManager = ((Camera) camera2).getLayerManager().getViewVisibilityEventManager();
        CameraCommand command = ((CameraCommand) ((CameraTaskHandler) currentMenuItem).defaultCommand);
        // The screen element depends on how the menu was opened, and stop() sends the matching
        // hide event by the same rule.
        ScreenElement screenElement = CameraCommand.INDICATOR_QUICK_SETTING_MENU
                .equals(command) ? ScreenElement.MENU_LUT_INDICATOR : ScreenElement.MENU_LUT;
        ((ViewVisibilityManager) viewVisibilityEventManager).sendVisibilityEvent(screenElement, true);
    }

    @Override
    public void stop() {
        // Teardown order: the base stop runs, the menu closes, blur is reset if it was on, then
        // the listeners added in start() are removed.
        super.stop();
        ((PreviewLutMenu) (LutMenuListener) this.view).closeMenu();

        if (blurActive) {
            // Calls b.q with true, the same argument applyBlurMode uses when blur turns off, so
            // the camera side is left as if blur had never been on.
            androidx.room.coroutines.b.q((Camera) camera2, true);
            blurActive = false;
            ((PreviewLutMenu) (LutMenuListener) this.view).binding.menuContainer.setFullPartialBlurMode(false);
        }

        ((ViewVisibilityManager) ((Camera) camera2).getLayerManager().getViewVisibilityEventManager()).removeListeners(visibilityEvents, this);
        ((ViewVisibilityManager) ((Camera) camera2).getLayerManager().getViewVisibilityEventManager())
                .sendVisibilityEvent(CameraCommand.INDICATOR_QUICK_SETTING_MENU
                                .equals((CameraCommand) ((CameraTaskHandler) currentMenuItem).defaultCommand)
                                ? ScreenElement.MENU_LUT_INDICATOR
                                : ScreenElement.MENU_LUT,
                        false);

        ((PreviewAnimationLayerView) ((Camera) camera2).getLayerManager().getPreviewAnimationLayerManager()).removeRectListener(this);

        ((Camera) camera2).getLayerManager().getMenuLayerManager().setRecordingAvailable(true);
        ((Camera) camera2).cameraSettings.removeSettingListener(getLutSettingKey(), this);

        // Drops any callbacks still queued on the main-thread handler, so none run after the menu
        // has stopped.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onAreaChanged(Rect rect, boolean isShooting) {
        ((PreviewLutMenu) (LutMenuListener) this.view).applyBounds(((Camera) camera2).getPreviewHeight(), rect);
    }

    /**
     * Rebuilds lutItems from the camera configuration's LUT list, using list type 2 for the cinema
     * look and 1 otherwise. It then resets and remeasures the adapter if one exists.
     */
    public void reloadLutList() {
        lutItems.clear();

        ArrayList controlInfos = ((Camera) camera2).cameraConfig.getLutInfoList(
                menuType == MenuItemType.PORTRAIT_VIDEO_CINEMA_LOOK_LUT_MENU ? 2 : 1);
        for (int i = 0; i < controlInfos.size(); i++) {
            ImageInfo2 imageInfo = new ImageInfo2();
            // ControlInfo fields map across names: mode→orientation, subtitle→title, detail→path,
            // title→mimeType. selectLut shows title and path, and sends mimeType to the engine.
            imageInfo.orientation = ((ControlInfo) controlInfos.get(i)).mode;
            imageInfo.title = ((ControlInfo) controlInfos.get(i)).subtitle;
            imageInfo.path = ((ControlInfo) controlInfos.get(i)).detail;
            imageInfo.mimeType = ((ControlInfo) controlInfos.get(i)).title;
            String name = ((ControlInfo) controlInfos.get(i)).label;
            String thumbnailPath = ((ControlInfo) controlInfos.get(i)).summary;
            // A missing or undecodable thumbnail file leaves thumbnail null.
            try (FileInputStream thumbnailStream = new FileInputStream(new File(thumbnailPath))) {
                // BitmapFactory.decodeStream returns null for data it cannot decode, so the item
                // is still added, with a null thumbnail.
                Bitmap thumbnail = BitmapFactory.decodeStream(thumbnailStream);
                imageInfo.thumbnail = thumbnail;
            } catch (FileNotFoundException e) {
                // the item is listed without a thumbnail
            } catch (IOException e) {
                // closing the read stream failed; the decoded thumbnail is kept
            }
            // Every config entry is added, with or without a thumbnail, so list indices stay
            // aligned with setting values.
            lutItems.add(imageInfo);
        }

        // Resetting itemWidth to 0 before notifying forces the adapter to measure again for the
        // new items.
        if (((PreviewLutMenu) (LutMenuListener) this.view).adapter != null) {
            ((PreviewLutMenu) (LutMenuListener) this.view).adapter.itemWidth = 0;
            ((PreviewLutMenu) (LutMenuListener) this.view).adapter.notifyDataSetChanged();
        }

        LutListAdapter adapter = ((PreviewLutMenu) (LutMenuListener) this.view).adapter;
        // Without an adapter, the layout has not been built yet, so the width measurement is
        // skipped.
        if (adapter == null) return;
        ((PreviewLutMenu) (LutMenuListener) this.view).binding.menuContainer.setVerticalItemWidth(adapter.measureItemWidth());
    }
}
