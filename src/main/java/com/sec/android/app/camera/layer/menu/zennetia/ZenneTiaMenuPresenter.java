/*
 * Runs a menu of three on/off scan options (finger, corner-fold and moire removal) backed by
 * camera settings. onInitialized reads each setting into a CommandItem list for the adapter. A
 * click writes the setting as 1 or 0 and then either starts a filter on the camera controller or
 * dispatches the matching ProcessStep. start and stop must be called in pairs. start shows the
 * menu, hides the quick-setting list and popup, registers for view-visibility and preview events,
 * and announces MENU_SCAN_REMOVE as visible. stop clears the blur, undoes both registrations and
 * announces it hidden. While the menu is registered, some other views appearing or disappearing
 * hide it, and taps on empty preview areas can close it.
 */
package com.sec.android.app.camera.layer.menu.zennetia;

import app.dispatch3.ScanDispatcher;
import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuPresenter;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogEventIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import camera.interfaces.menu.CommandItem;

import app.camera.settings.MenuKeyMap;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;

public class ZenneTiaMenuPresenter extends AbstractMenuPresenter<ZenneTiaMenuContract.View>
        implements Engine.PreviewEventListener, ZenneTiaMenuContract.Presenter, ViewVisibilityEventManager.VisibilityChangeListener {

    private static final String TAG = "ZenneTiaMenuPresenter";

    private static final long MENU_TIMED_OUT = 7000;

    /**
     * This order is the row order, so adapter positions map to these entries. Each entry needs a
     * key in commandIdKeyEnumMap and a case in onZenneTiaItemClicked.
     */
    private static final List<CommandId> SCAN_REMOVE_MENU_ITEMS = List.of(
        CommandId.BACK_MULTI_SCAN_REMOVE_FINGER,
        CommandId.BACK_MULTI_SCAN_REMOVE_CORNER_FOLD,
        CommandId.BACK_MULTI_SCAN_REMOVE_MOIRE);

    /**
     * getItemList reads each row's setting through this map, so every entry of
     * SCAN_REMOVE_MENU_ITEMS needs a key here.
     */
    EnumMap<CommandId, CameraSettings.Key> commandIdKeyEnumMap = new EnumMap<>(CommandId.class) {{
        put(CommandId.BACK_MULTI_SCAN_REMOVE_FINGER, CameraSettings.Key.BACK_MULTI_SCAN_REMOVER_FINGERS);
        put(CommandId.BACK_MULTI_SCAN_REMOVE_CORNER_FOLD, CameraSettings.Key.BACK_MULTI_SCAN_REMOVER_CORNER_FOLD);
        put(CommandId.BACK_MULTI_SCAN_REMOVE_MOIRE, CameraSettings.Key.BACK_MULTI_SCAN_REMOVER_MOIRE);
    }};

    /**
     * These views are registered in start and unregistered in stop. onVisibilityChanged acts on
     * the first three; KEY_SCREEN_QUICK_SETTING_LIST_MENU has no case there, so its events change
     * nothing.
     */
    private final EnumSet<ViewVisibilityEventManager.ViewId> mViewVisibilitySet =
            EnumSet.of(
                    ViewVisibilityEventManager.ViewId.POPUP_ZOOM_RESTRICTION,
                    ViewVisibilityEventManager.ViewId.MENU_EFFECT,
                    ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING,
                    ViewVisibilityEventManager.ViewId.KEY_SCREEN_QUICK_SETTING_LIST_MENU);

    private final Engine mEngine;

    public ZenneTiaMenuPresenter(CameraContext cameraContext, Engine engine, ZenneTiaMenuContract.View view, MenuLayerManager.MenuId menuId) {
        super(cameraContext, view, menuId);

        mEngine = engine;
    }

    /**
     * Rows follow SCAN_REMOVE_MENU_ITEMS order, and a row is selected only when its setting equals
     * 1. Example: settings 1, 0, 0 give a selected finger row and two unselected rows.
     */
    private ArrayList<CommandItem> getItemList() {
        ArrayList<CommandItem> itemList = new ArrayList<>();

        for (CommandId commandId : SCAN_REMOVE_MENU_ITEMS) {
            CameraSettings.Key settings = commandIdKeyEnumMap.get(commandId);
            int value = mCameraSettings.get(settings);
            itemList.add(new CommandItem(commandId, value == 1, getItemText(commandId)));
        }
        return itemList;
    }

    /**
     * Labels come from the context's string resources, so they follow the current locale.
     */
    private String getItemText(CommandId commandId) {
        switch (commandId) {
            case BACK_MULTI_SCAN_REMOVE_FINGER:
                return mCameraContext.getContext().getString(R.string.remove_fingers);
            case BACK_MULTI_SCAN_REMOVE_CORNER_FOLD:
                return mCameraContext.getContext().getString(R.string.remove_corner_fold);
            case BACK_MULTI_SCAN_REMOVE_MOIRE:
                return mCameraContext.getContext().getString(R.string.remove_moire);
            default:
                return "";
        }
    }

    /**
     * Looks up the setting key through MenuKeyMap and returns with a warning when there is none.
     * Otherwise it sends an event id built from the key and camera facing, with detail built from
     * the key and the mapped value.
     */
    private void sendSaLog(CommandId commandId) {
        CameraSettings.Key settingKey = MenuKeyMap.getSettingKey(commandId);
        if (settingKey == null) {
            Log.w(TAG, "sendSaLog return, setting key is null");
            return;
        }

        int settingValue = MenuKeyMap.getSettingValue(commandId);
        SaLogUtil.sendSaLog(SaLogEventIdConverter.getCameraSettingEventId(settingKey, mCameraSettings.getCameraFacing()),
                SaLogDetailConverter.getDetailByCameraSetting(settingKey, settingValue));
    }

    @Override
    public void clear() {
    }

    @Override
    public boolean handleBackInvoked() {
        SaLogUtil.sendSaLog(SaLogEventId.SCAN_REMOVE_POPUP_CLOSE, SaLogDetail.ACTION_BACK_KEY);
        return super.handleBackInvoked();
    }

    @Override
    public void onBlurClampChangeRequested(boolean done) {
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().setBlurClamp(done);
    }

    @Override
    public boolean onEmptyAreaTouch(boolean animation, int x, int y) {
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

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().
                getViewVisibleRect(32).contains(x, y)) {
            return false;
        }


        // A touch on the quick-setting indicator for this menu's own command is consumed without
        // closing, so the tap that opened the menu does not dismiss it.
        if (mMenuItem.getCommandId() != null &&
                mCameraContext.getLayerManager().getKeyScreenLayerManager().
                        getQuickSettingIndicatorItemVisibleRect(mMenuItem.getCommandId()).contains(x, y)) {
            return true;
        }

        // When animation is false the touch is still consumed, but nothing is hidden or logged.
        if (animation) {
            mView.hideMenuWithAnimation();
            RequestHelper.hideQuickSettingList2(mCameraContext, false, true);
            SaLogUtil.sendSaLog(SaLogEventId.SCAN_REMOVE_POPUP_CLOSE, SaLogDetail.ACTION_TOUCH_PREVIEW_AREA);
        }

        return true;
    }

    @Override
    public void onInitialized() {
        // Builds a fresh adapter from the current settings each time, so the rows show values
        // saved by earlier clicks.
        ZenneTiaListAdapter adapter = new ZenneTiaListAdapter(mCameraContext.getContext(), getItemList());
        mView.setAdapter(adapter);
    }

    @Override
    public void onZenneTiaItemClicked(int position, CommandId commandId, boolean isSelected) {
        CameraSettings.Key settingKey = null;
        ProcessStep solutionType = null;

        switch (commandId) {
            case BACK_MULTI_SCAN_REMOVE_FINGER:
                settingKey = CameraSettings.Key.BACK_MULTI_SCAN_REMOVER_FINGERS;
                solutionType = ProcessStep.REMOVE_FINGERS;
                break;
            case BACK_MULTI_SCAN_REMOVE_CORNER_FOLD:
                settingKey = CameraSettings.Key.BACK_MULTI_SCAN_REMOVER_CORNER_FOLD;
                solutionType = ProcessStep.REMOVE_DOG_EAR;
                break;
            case BACK_MULTI_SCAN_REMOVE_MOIRE:
                settingKey = CameraSettings.Key.BACK_MULTI_SCAN_REMOVER_MOIRE;
                solutionType = ProcessStep.REMOVE_MOIRE;
                break;
        }

        if (null != settingKey) {
            mCameraSettings.set(settingKey, isSelected ? 1 : 0);

            if (isSelected) {
                ((Camera) mCameraContext).getCameraController().initFilterSet(solutionType);
            } else {
                new ScanDispatcher(((Camera) mCameraContext).getCameraController(), 3).accept(solutionType);
            }
        }

        SaLogUtil.sendSaLog(SaLogEventIdConverter.getEventIdByCommandId(commandId), isSelected);
    }

    @Override
    public void onStartPreviewCompleted() {
        mView.enablePartialBlur();
    }

    @Override
    public void onStartPreviewRequested() {
        // Do Nothing
    }

    @Override
    public void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean isShowing) {
        switch (viewId) {
            case POPUP_ZOOM_RESTRICTION:
            case MENU_EFFECT:
            case POPUP_QUICK_SETTING:
                mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(MenuLayerManager.MenuId.BACK_SCAN_REMOVE_MENU);
                break;
        }
    }

    @Override
    public void start() {
        // The base class starts first, then the menu is shown asynchronously and the quick-setting
        // list and popup are hidden so they do not overlap it.
        super.start();

        Log.i(TAG, "start");

        mView.showMenu(true);

        RequestHelper.hideQuickSettingList2(mCameraContext, true, true);

        mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(PopupLayerManager.PopupId.QUICK_SETTING);

        // The listener is registered before this menu broadcasts its own visibility.
        // MENU_SCAN_REMOVE is not in the registered set, so this presenter does not react to its
        // own event.
        mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(mViewVisibilitySet, this);

        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_SCAN_REMOVE, true);

        mEngine.registerPreviewEventListener(this);
    }

    @Override
    public void stop() {
        // Mirrors start: each registration made there is removed here, and the visibility event is
        // sent as false so other listeners see the menu close.
        super.stop();

        Log.i(TAG, "stop");

        mView.clearBlurInfo();

        mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(mViewVisibilitySet, this);

        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_SCAN_REMOVE, false);

        mEngine.unregisterPreviewEventListener(this);
    }

}
