/*
 * Runs the preview LUT selection menu: it builds display items from the SDR entries of the preview
 * LUT manager, gives them to the view, and applies a pick by storing its position in the
 * PREVIEW_LUT setting and sending the item's file path to the engine. start registers for
 * preview-size and PREVIEW_LUT setting changes and shows the view; stop hides the view and removes
 * both registrations. onInitialize must run before onItemSelected and onShow, since those index
 * into the item list it fills. Touches outside the menu either pass through, are absorbed, or
 * close the menu on a preview tap.
 */
package com.sec.android.app.camera.layer.menu.previewLut;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.PreviewLutManager;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuPresenter;
import com.sec.android.app.camera.logging.SaLogUtil;

import app.util.LogHelper;
import camera.interfaces.menu.ItemDisplayInfo;
import logging.DebugLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PreviewLutMenuPresenter extends AbstractMenuPresenter<PreviewLutMenuContract.View> implements PreviewLutMenuContract.Presenter,
        CameraSettings.CameraSettingChangedListener,
        PreviewAnimationLayerManager.PreviewAnimationViewSizeChangeListener {
    private static final String TAG = "PreviewLutMenuPresenter";

    /**
     * Bound to the main looper; stop removes every pending callback and message queued on it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Engine mEngine;
    private final CameraSettings mCameraSettings;
    private final CameraContext mCameraContext;

    /**
     * Filled by onInitialize. A position in this list is also the PREVIEW_LUT setting value, and
     * each item's description holds its LUT file path.
     */
    private final List<ItemDisplayInfo> mPreviewLutItemList = new ArrayList<>();

    public PreviewLutMenuPresenter(CameraContext cameraContext, PreviewLutMenuContract.View itemMenuView, Engine engine,
                                   MenuLayerManager.MenuId menuId) {
        super(cameraContext, itemMenuView, menuId);
        mEngine = engine;

        mCameraContext = cameraContext;
        mCameraSettings = mCameraContext.getCameraSettings();
    }

    /**
     * Copies one manager entry into a display item; the file path goes into description so that
     * onItemSelected can read it back, and the icon is decoded from the thumbnail path and may be
     * null.
     */
    private ItemDisplayInfo getListItem(ArrayList<PreviewLutManager.PreviewLut> previewLutList, int index) {
        ItemDisplayInfo itemDisplayInfo = new ItemDisplayInfo();
        itemDisplayInfo.resId = previewLutList.get(index).getId();
        itemDisplayInfo.title = previewLutList.get(index).getTitle();
        itemDisplayInfo.subTitle = previewLutList.get(index).getDescription();
        itemDisplayInfo.description = previewLutList.get(index).getFilePath();
        itemDisplayInfo.icon = loadPreviewLutThumbnail(previewLutList.get(index).getThumbnailPath());

        return itemDisplayInfo;
    }

    /**
     * Appends to mPreviewLutItemList without clearing it first.
     */
    private void updatePreviewLutItemList() {
        ArrayList<PreviewLutManager.PreviewLut> previewLutList = mCameraContext.getPreviewLutManager().getPreviewLutList();
        for (int i = 0; i < previewLutList.size(); i++) {
            // Only entries whose LUT type equals "SDR" are kept, so positions count the filtered
            // entries: a manager list of SDR, HDR, SDR gives two items, built from manager indices
            // 0 and 2.
            if (previewLutList.get(i).getLutType().equals("SDR")) {
                mPreviewLutItemList.add(getListItem(previewLutList, i));
            }
        }

    }

    @Override
    public void clear() {

    }

    @Override
    public List<ItemDisplayInfo> getPreviewLutList() {
        return mPreviewLutItemList;
    }

    @Override
    public boolean handleBackInvoked() {
        SaLogUtil.sendSaLog(SaLogEventId.LUT_MENU_CLOSE, SaLogDetail.LUT_MENU_CLOSE_NAVIGATION_BACK);
        return super.handleBackInvoked();
    }

    /**
     * Reads the whole file through BitmapFactory.decodeStream, which returns null when the bytes
     * cannot be decoded as an image, so callers can get null without an exception.
     */
    public Bitmap loadPreviewLutThumbnail(String previewLutFileFullPath) {
        File file;
        Bitmap previewLutThumbnail = null;
        try {
            file = new File(previewLutFileFullPath);
            try (FileInputStream stream = new FileInputStream(file)) {
                previewLutThumbnail = BitmapFactory.decodeStream(stream);
            }
        } catch (FileNotFoundException e) {
            // A missing thumbnail file leaves this item's icon null.
            Log.w(TAG, "loadPreviewLutThumbnail : " + e.getMessage());
        } catch (IOException e) {
            // closing the read stream failed; the decoded thumbnail is kept
        }
        return previewLutThumbnail;
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int prevValue, int nextValue) {
        LogHelper.appendValueAndLog(new StringBuilder("onCameraSettingChanged key : ").append(key).append(" prevValue : ").append(prevValue)
                .append(" nextValue : "), TAG, nextValue);

        // A repeated value does nothing, so rewriting the current value neither refreshes the view
        // nor reconnects the engine.
        if (prevValue == nextValue) {
            return;
        }
        mView.updateListItem(nextValue);
        // The engine reconnects only when moving to or from position 0: 0 to 3 and 3 to 0
        // reconnect, while 2 to 3 does not.
        if (prevValue == 0 || nextValue == 0) {
            mEngine.reconnectMaker();
        }
    }

    /**
     * Returning false lets the touch reach the control under it; returning true absorbs it. The
     * checks run in order, so the first region that holds the point decides.
     */
    @Override
    public boolean onEmptyAreaTouch(boolean isPreviewTap, int x, int y) {
        if (!isEmptyAreaTouchAvailable(x, y)) {
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getQuickSettingItemVisibleRegion().contains(x, y)) {
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getQuickSettingEntryButtonVisibleRect().contains(x, y)) {
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().getLensButtonVisibleRect().contains(x, y)) {
            return false;
        }

        // Region id 32 is passed to the key screen layer manager as it stands.
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getViewVisibleRect(32).contains(x, y)) {
            return false;
        }

        // A touch on this menu's own quick-setting indicator is absorbed without closing the menu;
        // the null check skips the lookup when the menu item has no command id.
        if (mMenuItem.getCommandId() != null &&
                mCameraContext.getLayerManager().getKeyScreenLayerManager().getQuickSettingIndicatorItemVisibleRect(mMenuItem.getCommandId()).contains(x, y)) {
            return true;
        }

        // Only a preview tap outside the tips closes the menu; any other touch that reaches here
        // is absorbed and the menu stays open.
        if (isPreviewTap) {
            if (mView.isTouchInTheTips(x, y)) {
                return false;
            }

            mView.hideMenu();
            SaLogUtil.sendSaLog(SaLogEventId.LUT_MENU_CLOSE, SaLogDetail.LUT_MENU_CLOSE_PREVIEW_TAP);
            // After hiding the menu and logging, the quick-setting list is hidden and any debug
            // toast is dismissed.
            RequestHelper.hideQuickSettingList2(mCameraContext, false, true);
            DebugLogger.dismissToast(mCameraContext);
        }

        return true;
    }

    @Override
    public void onHideMenuRequested() {
        mView.hideMenu();
        SaLogUtil.sendSaLog(SaLogEventId.LUT_MENU_CLOSE, SaLogDetail.LUT_MENU_CLOSE_BUTTON);
    }

    @Override
    public void onHideToastRequested() {

        DebugLogger.dismissToast(mCameraContext);
    }

    @Override
    public void onInitialize() {
        updatePreviewLutItemList();
        mView.setAdapter(mPreviewLutItemList);
    }

    @Override
    public void onItemSelected(int selectedPosition) {
        // The position is stored as the setting value and also used as an index into
        // mPreviewLutItemList, so it must lie within that list.
        mCameraSettings.set(CameraSettings.Key.PREVIEW_LUT, selectedPosition);
        mView.updateListItem(selectedPosition);
        mView.changeTip(selectedPosition);
        // Position 0 has no lookup: the engine gets an empty path and the list is never indexed.
        if (selectedPosition == 0) {
            mEngine.setLogVideoPreviewLutPath("");
            return;
        }

        // Reads back the file path that getListItem stored in description.
        String previewLutPath = mPreviewLutItemList.get(selectedPosition).description;
        mEngine.setLogVideoPreviewLutPath(previewLutPath);
    }

    @Override
    public void onLutTipsHide() {
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_PREVIEW_LUT_TIPS, false);
    }

    @Override
    public void onLutTipsShown() {
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_PREVIEW_LUT_TIPS, true);
    }

    @Override
    public void onPreviewAnimationViewSizeChanged(Rect previewVisibleRect, boolean withAnimation, boolean isFullScreen) {
        // The view recomputes its dark mode from the new visible preview rect and the current
        // window height.
        mView.updateDarkMode(previewVisibleRect, mCameraContext.getCurrentWindowHeight());
    }

    @Override
    public void onShow() {
        // The slider and background are set up from the stored setting and preview layout, and
        // then the stored position is applied through onItemSelected, so the view, tip and engine
        // path match the setting each time the menu shows.
        mView.initSliderCenterPosition(mCameraSettings.get(CameraSettings.Key.PREVIEW_LUT));
        mView.initBackground(mCameraContext.getPreviewManager().getPreviewLayoutRect(),mCameraContext.getCurrentWindowHeight());
        onItemSelected(mCameraSettings.get(CameraSettings.Key.PREVIEW_LUT));
    }

    @Override
    public void onShowToastRequested(int prevNightCaptureCount, boolean isQuickSettingIndicatorItemEntry, boolean isQuickSettingEntry) {
        // An entry from the quick-setting indicator shows no toast at all; this check comes before
        // the others.
        if (isQuickSettingIndicatorItemEntry) {
            return;
        }

        // A value of 90 or -90 selects the landscape toast and takes precedence over the
        // quick-setting entry toast.
        if (prevNightCaptureCount == 90 || prevNightCaptureCount == -90) {
            mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.PRO_EXPOSURE_MONITOR_RECORDING_LANDSCAPE_TOAST, R.string.Title_lut);

            return;
        }

        if (isQuickSettingEntry) {
            mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.PREVIEW_LUT_INDICATOR_TOAST, R.string.Title_lut);

            return;
        }

        // Reached when neither earlier case applies, and shows the quick-setting toast.
        mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.PREVIEW_LUT_QUICK_SETTING_TOAST, R.string.Title_lut);
    }

    @Override
    public void start() {
        super.start();
        // Both registrations here are undone in stop; without that, this presenter would keep
        // receiving callbacks after the menu closes.
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().registerPreviewAnimationViewSizeChangeListener(this);
        mCameraContext.getCameraSettings().registerCameraSettingChangedListener(CameraSettings.Key.PREVIEW_LUT, this);
        mView.show();
        // The visibility event is sent after the view is shown, and stop sends the matching false
        // event.
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_PREVIEW_LUT, true);
    }

    @Override
    public void stop() {
        super.stop();
        mView.hideMenu();
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_PREVIEW_LUT, false);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().unregisterPreviewAnimationViewSizeChangeListener(this);
        mCameraContext.getCameraSettings().unregisterCameraSettingChangedListener(CameraSettings.Key.PREVIEW_LUT, this);
        // Drops anything still queued on the main-thread handler so nothing runs after the menu
        // stops.
        mHandler.removeCallbacksAndMessages(null);

    }

}
