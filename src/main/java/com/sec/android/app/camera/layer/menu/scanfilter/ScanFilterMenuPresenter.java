/*
 * Drives the scan filter menu by building the five filter entries from the stored
 * BACK_MULTI_SCAN_FILTER value and handing them to the view in an adapter. When a filter is
 * chosen, it stores that filter in the settings and passes it to the camera controller. start
 * shows the menu, hides the quick setting list and popup, and registers for view visibility and
 * preview events. stop clears the blur and undoes each registration with the same objects. While
 * the menu is running, certain other views becoming visible, or a touch on the empty preview area,
 * close the menu.
 */
package com.sec.android.app.camera.layer.menu.scanfilter;

import android.util.Log;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuPresenter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import camera.interfaces.menu.IdNameEntry;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class ScanFilterMenuPresenter extends AbstractMenuPresenter<ScanFilterMenuContract.View> implements Engine.PreviewEventListener, ScanFilterMenuContract.Presenter, ViewVisibilityEventManager.VisibilityChangeListener {
    private static final String TAG = "ScanFilterMenuPresenter";
    private final Engine mEngine;
    /**
     * Ids are listed in ascending order from 0, so an entry's adapter position equals its id; the
     * view passes positions straight to onScanFilterItemClicked as ids.
     */
    private static final List<Integer> SCAN_FILTER_MENU_ITEMS = List.of(
            // Break the column wrap
            0,
            1,
            2,
            3,
            4
    );
    /**
     * The same set is passed to registerListener in start and to unregisterListener in stop.
     */
    private final EnumSet<ViewVisibilityEventManager.ViewId> mViewVisibilitySet = EnumSet.of(
            ViewVisibilityEventManager.ViewId.POPUP_ZOOM_RESTRICTION,
            ViewVisibilityEventManager.ViewId.MENU_EFFECT,
            ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING,

            ViewVisibilityEventManager.ViewId.KEY_SCREEN_QUICK_SETTING_LIST_MENU
            );

    public ScanFilterMenuPresenter(CameraContext cameraContext, Engine engine, ScanFilterMenuContract.View view, MenuLayerManager.MenuId menuId) {
        super(cameraContext, view, menuId);
        mEngine = engine;
    }

    private ArrayList<IdNameEntry> getItemList() {
        ArrayList<IdNameEntry> itemList = new ArrayList<>();

        for (int id : SCAN_FILTER_MENU_ITEMS) {
            // The stored setting is compared with each id, so exactly one entry is enabled when it
            // holds a value from 0 to 4; for example, a stored 2 enables only the natural entry.
            boolean isEnabledItem = mCameraSettings.get(CameraSettings.Key.BACK_MULTI_SCAN_FILTER) == id;
            IdNameEntry entry = new IdNameEntry(id, getItemText(id), isEnabledItem);
            itemList.add(entry);
        }

        return itemList;
    }

    private String getItemText(int id) {
        // Ids without a case keep this empty text.
        String itemText = "";
        switch (id) {
            case 0:
                itemText = mCameraContext.getContext().getString(AppResources.string.filter_none);
                break;
            case 1:
                itemText = mCameraContext.getContext().getString(AppResources.string.filter_clean);
                break;
            case 2:
                itemText = mCameraContext.getContext().getString(AppResources.string.filter_natural);
                break;
            case 3:
                itemText = mCameraContext.getContext().getString(AppResources.string.filter_grayscale);
                break;
            case 4:
                itemText = mCameraContext.getContext().getString(AppResources.string.filter_bw);
                break;
        }

        return itemText;
    }

    @Override
    public void clear() {

    }

    @Override
    public boolean handleBackInvoked() {
        SaLogUtil.sendSaLog(SaLogEventId.SCAN_FILTER_POPUP_CLOSE, SaLogDetail.ACTION_BACK_KEY);
        return super.handleBackInvoked();
    }

    @Override
    public void onBlurClampChangeRequested(boolean clamp) {
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().setBlurClamp(clamp);
    }

    @Override
    public boolean onEmptyAreaTouch(boolean consumed, int x, int y) {
        // Each check below returns false so that touches on those key screen controls reach the
        // controls instead of closing the menu.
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
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getViewVisibleRect(32).contains(x, y)) {
            return false;
        }

        // A touch on this menu's own quick setting indicator is reported as handled but leaves the
        // menu open.
        if (mMenuItem.getCommandId() != null) {
            if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getQuickSettingIndicatorItemVisibleRect(mMenuItem.getCommandId()).contains(x, y)) {
                return true;
            }
        }

        // The menu is closed with its animation and the quick setting list is hidden only when the
        // caller reports the touch as consumed; either way the touch counts as handled.
        if (consumed) {
            mView.hideMenuWithAnimation();
            RequestHelper.hideQuickSettingList2(mCameraContext, false, true);
            SaLogUtil.sendSaLog(SaLogEventId.SCAN_FILTER_POPUP_CLOSE, SaLogDetail.ACTION_TOUCH_PREVIEW_AREA);
        }
        return true;
    }

    @Override
    public void onInitialized() {
        ScanFilterAdapter adapter = new ScanFilterAdapter(mCameraContext.getContext(), getItemList());
        mView.setAdapter(adapter);
    }

    @Override
    public void onScanFilterItemClicked(int id, boolean enable) {
        // Stays null for an id outside 0 to 4, and that null is still passed to setCurrentFilter.
        ProcessStep solutionType = null;
        switch (id) {
            case 1:
                solutionType = ProcessStep.FILTER_CLEAN;
                break;
            case 2:
                solutionType = ProcessStep.FILTER_NATURAL;
                break;
            case 3:
                solutionType = ProcessStep.FILTER_GRAYSCALE;
                break;
            case 4:
                solutionType = ProcessStep.FILTER_BLACK_AND_WHITE;
                break;
            case 0:
                solutionType = ProcessStep.FILTER_ORIGINAL;
                break;
        }

        // The setting is written before the controller call, so getItemList reflects the choice
        // when the adapter is built again.
        mCameraSettings.set(CameraSettings.Key.BACK_MULTI_SCAN_FILTER, id);
        ((Camera) mCameraContext).getCameraController().setCurrentFilter(solutionType, enable);
        SaLogUtil.sendSaLog(SaLogEventId.SCAN_FILTER_SELECT, String.valueOf(id));
    }

    @Override
    public void onStartPreviewCompleted() {

    }

    @Override
    public void onStartPreviewRequested() {

    }

    @Override
    public void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean showing) {
        // Only these three views close the menu; events for KEY_SCREEN_QUICK_SETTING_LIST_MENU,
        // though included in the registered set, fall through with no action.
        switch (viewId) {
            case POPUP_ZOOM_RESTRICTION:
            case MENU_EFFECT:
            case POPUP_QUICK_SETTING:
                mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(MenuLayerManager.MenuId.BACK_SCAN_FILTER_MENU);
                break;
        }
    }

    @Override
    public void start() {
        super.start();
        Log.i(TAG, "start");
        mView.showMenu(true);
        RequestHelper.hideQuickSettingList2(mCameraContext, true, true);
        mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(PopupLayerManager.PopupId.QUICK_SETTING);
        // Registering here rather than in the constructor limits visibility callbacks to the span
        // between start and stop.
        mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(mViewVisibilitySet, this);
        // Announces this menu as visible to the visibility listeners; stop sends the matching
        // false.
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_SCAN_FILTER, true);
        mEngine.registerPreviewEventListener(this);
    }

    @Override
    public void stop() {
        super.stop();
        Log.i(TAG, "stop");
        // Removes the panel's partial blur and clamps the preview blur again, undoing what
        // updatePartialBlur set during showMenu.
        mView.clearBlurInfo();
        mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(mViewVisibilitySet, this);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_SCAN_FILTER, false);
        mEngine.unregisterPreviewEventListener(this);
    }
}
