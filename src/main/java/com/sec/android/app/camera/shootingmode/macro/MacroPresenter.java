/*
 * Runs the macro shooting mode. Shutter clicks become single captures, and long presses or
 * swipe-downs become burst captures through a BurstShotManager. Around these it shows and hides a
 * help-guide popup and opens filter menus. onActivate has to run before the shutter handlers: it
 * creates the burst manager and registers the listeners that onInactivate later removes. A burst
 * asked for while a capture is still running is kept in a ShutterPendingAction and replayed when
 * onCaptureEvent reports CAPTURE_COMPLETED. Launch intent extras decide which screen activation
 * opens.
 */
package com.sec.android.app.camera.shootingmode.macro;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.engine.interfaces.ConnectionInfo;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PreviewManager;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModePresenter;
import com.sec.android.app.camera.util.Util;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;

public class MacroPresenter extends AbstractShootingModePresenter<MacroContract.View>
        implements MacroContract.Presenter, PreviewManager.PreviewLayoutChangedListener,
        Engine.PreviewEventListener, ViewVisibilityEventManager.VisibilityChangeListener {

    private static final String TAG = "MacroPresenter";
    /**
     * Created in onActivate unless injectMock has already set one. Every shutter handler
     * dereferences it, so they depend on activation having run first.
     */
    private BurstShotManager mBurstShotManager;

    /**
     * Holds at most one deferred burst request. It goes back to NONE with VIEW_CLICK once the
     * request is replayed or cancelled.
     */
    private final ShutterPendingAction mShutterPendingAction = new ShutterPendingAction();

    public MacroPresenter(CameraContext cameraContext, MacroContract.View view, int mode) {
        super(cameraContext, view, mode);
    }

    public MacroPresenter(Engine engine, CameraContext cameraContext, MacroContract.View view, int mode) {
        super(engine, cameraContext, view, mode);
    }

    @Override
    public void initializeSettingChangedListenerKey() {
        // Subscribes to the macro filter and macro torch keys, although this class's own
        // onCameraSettingChanged does nothing with them.
        mSettingChangedListenerKeys.add(CameraSettings.Key.BACK_MACRO_FILTER);
        mSettingChangedListenerKeys.add(CameraSettings.Key.BACK_MACRO_TORCH);
    }

    @Override
    public boolean onShutterButtonTouchDown(CameraContext.InputType type) {
        Log.i(TAG, "onShutterButtonTouchDown ");
        // With capture-when-pressed set to 1, the photo is taken on touch down through
        // onShutterButtonClick instead of on release; any other value leaves the touch to the base
        // class.
        if (mCameraSettings.get(CameraSettings.Key.CAPTURE_WHEN_PRESSED) == 1) {
            return onShutterButtonClick(type);
        } else {
            return super.onShutterButtonTouchDown(type);
        }
    }

    @Override
    public void onCaptureEvent(AbstractShootingModePresenter.CaptureEvent event) {
        Log.d(TAG, "onCaptureEvent : " + event);
        switch (event) {
            case CAPTURE_COMPLETED:
                handlePendingShutterAction();
                break;
            default:
                break;
        }
    }

    @Override
    public void onShutterTimerEvent(AbstractShootingModePresenter.TimerEvent event) {}

    @Override
    public boolean handleShutterButtonClick(CameraContext.InputType inputType) {
        // A click during a running burst only stops the burst and takes no photo. Otherwise it
        // resets an enabled composition guide, then asks for a single capture and confirms it only
        // if the request was accepted. Both paths return true.
        if (mBurstShotManager.isBurstCaptureStarted()) {
            Log.w(TAG, "handleShutterButtonClick : returned because burst capture is started");
            mBurstShotManager.handleBurstCaptureStopped();
        } else {
            if (mCameraSettings.get(CameraSettings.Key.COMPOSITION_GUIDE) == 1) {
                mEngine.resetCompositionGuide(false);
            }

            if (mEngine.getCaptureManager().requestCapture(inputType, CaptureManager.CaptureType.SINGLE_CAPTURE)) {
                mEngine.getCaptureManager().confirmCapture(inputType, CaptureManager.CaptureType.SINGLE_CAPTURE);
            }
        }
        return true;
    }

    @Override
    public boolean handleShutterButtonSwipeDownEnd(CameraContext.InputType type) {
        Log.v(TAG, "handleShutterButtonSwipeDownEnd : " + type);

        // Releasing the swipe cancels a burst still waiting for the current capture, so
        // handlePendingShutterAction later finds NONE and starts nothing.
        if (mShutterPendingAction.getType() == ShutterPendingAction.Type.BURST_SHOT) {
            mShutterPendingAction.set(ShutterPendingAction.Type.NONE, CameraContext.InputType.VIEW_CLICK);
        }

        if (mBurstShotManager.isBurstCaptureStarted()) {
            mBurstShotManager.handleBurstCaptureStopped();
        }
        return true;
    }

    @Override
    public boolean onShutterButtonLongPress(CameraContext.InputType inputType) {
        // A long press starts a burst only when quick take is unsupported, or when the input is
        // BLE_SPEN or VOLUME_KEY. A plain touch long press with quick take enabled returns false
        // here.
        if (!ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_QUICK_TAKE)
                || inputType == CameraContext.InputType.BLE_SPEN
                || inputType == CameraContext.InputType.VOLUME_KEY) {
            hideHelpGuideText();
            return handleBurstCaptureRequested(inputType);
        }
        return false;
    }

    @Override
    public boolean onShutterButtonSwipeDown(CameraContext.InputType inputType) {
        Log.v(TAG, "onShutterButtonSwipeDown");
        hideHelpGuideText();
        return handleBurstCaptureRequested(inputType);
    }

    @Override
    public List<KeyScreenLayerManager.CenterButtonAction> getCenterButtonAction() {
        return Arrays.asList(KeyScreenLayerManager.CenterButtonAction.LONG_PRESS,
                KeyScreenLayerManager.CenterButtonAction.SWIPE_DOWN,
                KeyScreenLayerManager.CenterButtonAction.SWIPE_UP);
    }

    /**
     * Returns false when bursts are unavailable. During a capture, the request is stored and
     * reported as handled only if capture-when-pressed is on and no burst is running; otherwise it
     * is dropped with false. Example: touch down starts a capture, the user swipes down before it
     * finishes, and the burst runs at CAPTURE_COMPLETED. With no capture in progress,
     * BurstShotManager decides.
     */
    private boolean handleBurstCaptureRequested(CameraContext.InputType inputType) {
        if (!mBurstShotManager.isBurstCaptureAvailable()) {
            Log.w(TAG, "handleBurstCaptureRequested : returned because burst capture is not available");
            return false;
        }
        if (mCameraContext.isCapturing()) {
            // Remember the burst request so it runs once the current capture completes
            if (mCameraContext.getCameraSettings().get(CameraSettings.Key.CAPTURE_WHEN_PRESSED) == 1
                    && !mBurstShotManager.isBurstCaptureStarted()) {
                mShutterPendingAction.set(ShutterPendingAction.Type.BURST_SHOT, inputType);
                return true;
            }
            return false;
        }

        return mBurstShotManager.handleBurstCaptureRequested(inputType);
    }

    @Override
    public void onActivate() {
        // These three views are unregistered together in onInactivate. POPUP_QUICK_SETTING is
        // registered on its own at the end of this method and is also removed there.
        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .registerListener(EnumSet.of(ViewVisibilityEventManager.ViewId.MACRO_MENU_EFFECT,
                        ViewVisibilityEventManager.ViewId.MENU_CREATE_MY_FILTER,
                        ViewVisibilityEventManager.ViewId.POPUP_SMART_TIPS_WIDGET_SETTING), this);

        mCameraContext.getPreviewManager().registerPreviewLayoutChangedListener(this);
        // Keeps an existing manager across reactivations, including one set by injectMock.
        if (mBurstShotManager == null) {
            mBurstShotManager = new BurstShotManager(mCameraContext, mEngine);
        }

        registerLocalBroadcast();
        enableEngineEventListeners(true);

        // Started only after the broadcast and engine preview listeners are registered.
        mBurstShotManager.start();

        // Extras are checked in priority order: a selected image URI for a new filter, then a
        // filter download request, then a rename result. Only when none applies is the key screen
        // shown together with the help guide.
        if (RequestHelper.getIntentStringExtra(
                mCameraContext, "CREATE_MY_FILTER_SELECTED_IMAGE_URI") != null) {
            showMyFilterMenu();
        } else if (RequestHelper.getBooleanIntentExtra(
                mCameraContext, "request_download_filter", false)) {
            showFilterMenu();
        } else if (RequestHelper.getBooleanIntentExtra(
                mCameraContext, "RENAME_MY_FILTER", false)) {
            handleFilterRenameResult();
        } else {
            mCameraContext.getLayerManager().setKeyScreenLayerVisibility(true);
            showHelpGuideText();
        }
        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .registerListener(EnumSet.of(ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING), this);
    }

    @Override
    public void onInactivate() {
        super.onInactivate();
        Log.v(TAG, "onInactivate");
        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .unregisterListener(EnumSet.of(
                        ViewVisibilityEventManager.ViewId.MACRO_MENU_EFFECT,
                        ViewVisibilityEventManager.ViewId.MENU_CREATE_MY_FILTER,
                                ViewVisibilityEventManager.ViewId.POPUP_SMART_TIPS_WIDGET_SETTING), this);

        // The camera-busy broadcast may already have unregistered this receiver by itself before
        // this point.
        CameraLocalBroadcastManager.unregister(mCameraContext.getApplicationContext(),
                mLocalBroadcastReceiver);

        mCameraContext.getPreviewManager().unregisterPreviewLayoutChangedListener(this);
        enableEngineEventListeners(false);
        mBurstShotManager.stop();
        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .unregisterListener(EnumSet.of(ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING), this);
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {}

    @Override
    public void onConnectMakerPrepared(CameraId cameraId, Capability capability, ConnectionInfo connectionInfo) {
        Log.v(TAG, "onConnectMakerPrepared");
        // Effect processor mode is 1 whenever any macro filter is selected (for example filter
        // value 3 gives 1) and 0 when none is. The stored exposure value is passed on as the last
        // AE compensation.
        connectionInfo.setEffectProcessorMode(
                mCameraSettings.getBackMacroFilter() != 0 ? 1 : 0);
        connectionInfo.setAeLastExposureCompensation(
                mCameraSettings.get(CameraSettings.Key.EXPOSURE_VALUE));
    }

    @Override
    public void onStartPreviewRequested() {}

    @Override
    public void onStartPreviewPrepared(CameraId cameraId, Capability capability,
                                       Engine.MakerSettings makerSettings) {}

    @Override
    public void onStartPreviewCompleted() {}

    private void enableEngineEventListeners(boolean enable) {
        if (enable) {
            mEngine.registerPreviewEventListener(this);
        } else {
            mEngine.unregisterPreviewEventListener(this);
        }
    }

    @Override
    public void onPreviewLayoutChanged() {
        // Calls showPopup again only while the guide is visible, so a layout change refreshes a
        // guide that is showing and never brings back one that was hidden.
        if (mCameraContext.getLayerManager().getPopupLayerManager()
                .isPopupVisible(PopupLayerManager.PopupId.MACRO_HELP_GUIDE)) {
            showHelpGuideText();
        }
    }

    @Override
    public void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean visible) {
        // Opening the effects menu hides the guide and forces the key screen visible. Closing
        // create-my-filter refreshes the floating shutter button. Closing the tips widget-setting
        // popup shows the guide again, and opening quick settings hides it.
        switch (viewId) {
            case MACRO_MENU_EFFECT:
                if (visible) {
                    hideHelpGuideText();
                    mCameraContext.getLayerManager().setKeyScreenLayerVisibility(true);
                }
                break;
            case MENU_CREATE_MY_FILTER:
                if (!visible) {
                    RequestHelper.refreshFloatingShutterButton2(mCameraContext, true);
                }
                break;
            case POPUP_SMART_TIPS_WIDGET_SETTING:
                if (!visible) {
                    showHelpGuideText();
                }
                break;
            case POPUP_QUICK_SETTING:
                if (visible) {
                    hideHelpGuideText();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles two local broadcasts. A camera-busy error makes the receiver unregister itself, and
     * a filter-name change reopens the filter menu when a rename was requested. Any other action
     * is ignored.
     */
    private final BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Log.d(TAG, "onReceive: action = " + action);

            switch (action) {
                case "camera.action.ERROR_CAMERA_BUSY": {
                    if (mLocalBroadcastReceiver != null) {
                        CameraLocalBroadcastManager.unregister(mCameraContext.getApplicationContext(),
                                mLocalBroadcastReceiver);
                    }
                    break;
                }

                case "camera.action.FILTER_NAME_CHANGED": {
                    onFilterNameChanged();
                    break;
                }
            }
        }
    };

    private void registerLocalBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("camera.action.ERROR_CAMERA_BUSY");
        filter.addAction("camera.action.FILTER_NAME_CHANGED");
        CameraLocalBroadcastManager.register(mCameraContext.getApplicationContext(),
                mLocalBroadcastReceiver, filter);
    }

    /**
     * Clears RENAME_MY_FILTER before showing the menu, so neither a later broadcast nor onActivate
     * handles the same rename again.
     */
    private void onFilterNameChanged() {
        if (RequestHelper.getBooleanIntentExtra(mCameraContext,
                "RENAME_MY_FILTER", false)) {
            RequestHelper.removeIntentExtra(mCameraContext,
                    "RENAME_MY_FILTER");
            showFilterMenu();
        }
    }

    private void showFilterMenu() {
        MenuLayerManager.MenuId menuId = MenuLayerManager.MenuId.MACRO_EFFECTS;

        // An effects menu that is already active is not shown a second time. Instead a visible
        // event for MACRO_MENU_EFFECT is sent, and onVisibilityChanged answers it by hiding the
        // guide and showing the key screen.
        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(menuId)) {
            mCameraContext.getLayerManager().getViewVisibilityEventManager()
                    .sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MACRO_MENU_EFFECT, true);
        } else {
            mCameraContext.getLayerManager().getMenuLayerManager().showMenu(menuId);
        }
    }

    /**
     * Reads both name extras and then clears them.
     */
    private void handleFilterRenameResult() {
        String originName = RequestHelper.getIntentStringExtra(mCameraContext,
                "MY_FILTER_ORIGIN_NAME");
        String editName = RequestHelper.getIntentStringExtra(mCameraContext,
                "MY_FILTER_EDIT_NAME");
        RequestHelper.removeIntentExtra(mCameraContext, "MY_FILTER_ORIGIN_NAME");
        RequestHelper.removeIntentExtra(mCameraContext, "MY_FILTER_EDIT_NAME");

        // If a name is missing or unchanged (for example "A" renamed to "A"), the rename flag is
        // cleared and the menu reopens at once. Otherwise the flag stays set, so
        // onFilterNameChanged can clear it and open the menu when FILTER_NAME_CHANGED arrives.
        if (editName == null || originName == null || editName.equals(originName)) {
            RequestHelper.removeIntentExtra(mCameraContext, "RENAME_MY_FILTER");
            showFilterMenu();
        } else {
            mCameraContext.getFilterManager().updateFilterName(originName, editName);
        }
    }

    private void showHelpGuideText() {
        // The guide is skipped while the more menu is active or the widget-setting tips popup is
        // showing; the branch below only picks which of two help strings to use.
        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.MORE_MENU)) {
            Log.w(TAG, "Help guide not shown - more menu is visible");
            return;
        }
        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(PopupLayerManager.PopupId.WIDGET_SETTING_TIPS)){
            return;
        }
        if (Util.isUsa()) {
            mCameraContext.getLayerManager().getPopupLayerManager()
                    .showPopup(PopupLayerManager.PopupId.MACRO_HELP_GUIDE, AppResources.string.help_text_macro);
        } else {
            mCameraContext.getLayerManager().getPopupLayerManager()
                    .showPopup(PopupLayerManager.PopupId.MACRO_HELP_GUIDE, AppResources.string.help_text_macro_hebrew);
        }
    }

    private void hideHelpGuideText() {
        mCameraContext.getLayerManager().getPopupLayerManager()
                .hidePopup(PopupLayerManager.PopupId.MACRO_HELP_GUIDE);
    }

    private void handlePendingShutterAction() {
        // If capture-when-pressed was turned off after the burst was deferred, this returns early
        // and leaves the pending action untouched.
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.CAPTURE_WHEN_PRESSED) != 1) {
            return;
        }

        // Replays the deferred burst through onShutterButtonSwipeDown with the stored input, which
        // runs the availability and capture checks again. The reset below follows every type.
        switch (mShutterPendingAction.getType()) {
            case BURST_SHOT:
                onShutterButtonSwipeDown(mShutterPendingAction.getInputType());
                break;
        }
        mShutterPendingAction.set(ShutterPendingAction.Type.NONE, CameraContext.InputType.VIEW_CLICK);
    }

    public void injectMock(BurstShotManager burstShotManager) {
        // onActivate keeps this manager, because it creates one only when the field is null.
        mBurstShotManager = burstShotManager;
    }

    private void showMyFilterMenu() {
        // Reads the extra straight from the activity intent. An empty value drops the extra and
        // opens the effects menu; any other value opens the create-my-filter menu.
        if (!Objects.equals(mCameraContext.getActivity().getIntent()
                .getStringExtra("CREATE_MY_FILTER_SELECTED_IMAGE_URI"), "")) {
            mCameraContext.getLayerManager().getMenuLayerManager().showMenu(MenuLayerManager.MenuId.CREATE_MY_FILTER);
        } else {
            RequestHelper.removeIntentExtra(mCameraContext, "CREATE_MY_FILTER_SELECTED_IMAGE_URI");
            mCameraContext.getLayerManager().getMenuLayerManager().showMenu(MenuLayerManager.MenuId.MACRO_EFFECTS);
        }
    }
}
