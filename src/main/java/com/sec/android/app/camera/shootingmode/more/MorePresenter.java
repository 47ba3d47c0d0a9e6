/*
 * Drives the More screen, which lists extra shooting modes and lets the user reorder them in an
 * edit mode. onActivate sets up the view, the support flags for optional apps, the edit-button
 * listener and a local broadcast receiver. onInactivate tears these down and saves the current
 * order if edit mode is still open. Edit mode starts from a drag, the edit button, or the closing
 * of the edit help popup, and ends on save, back or deactivation. mIsEditMode guards both
 * transitions so that each transition's side effects run once. Saved orders go to
 * CameraShootingMode, and the key screen's shooting mode shortcut list is refreshed after each
 * change.
 */
package com.sec.android.app.camera.shootingmode.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;
import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraAudioManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.ConnectionInfo;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PreviewOverlayLayerManager;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.provider.AppUpdateCheckManager;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModePresenter;
import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListContract;
import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListPresenter;
import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListContract;
import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListPresenter;
import com.sec.android.app.camera.util.AppsStubUtil;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.PackageUtil;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;

import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.regex.Pattern;

import command.CommandDispatcher;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

public class MorePresenter extends AbstractShootingModePresenter<MoreContract.View> implements MoreContract.Presenter, KeyScreenLayerManager.ShootingModeEditButtonClickListener, ViewVisibilityEventManager.VisibilityChangeListener {
    private static final int MODE_LAUNCH_COUNT_INDEX = 1;
    /**
     * Same value as the launch threshold compared in showEditSmartTip.
     */
    private static final int SMART_TIP_LAUNCH_COUNT = 5;
    /**
     * Upper bound on how often the edit tip is shown, counted in shared preferences so the count
     * survives across sessions.
     */
    private static final int SMART_TIP_SHOWN_COUNT = 3;
    private static final String TAG = "MorePresenter";
    /**
     * One instance is used for both register and unregister, which the local broadcast manager
     * needs to match them.
     */
    private final BroadcastReceiver mLocalBroadcastReceiver = new UpdateCheckReceiver();
    /**
     * True while the edit help popup is up; it holds back onRefreshLayout and is cleared when the
     * popup hides or the presenter deactivates.
     */
    private boolean mIsEditHelpShowing = false;
    /**
     * Guard for changeEditMode and changeNormalMode; each one acts only when this flag is in the
     * opposite state.
     */
    private boolean mIsEditMode = false;

    class UpdateCheckReceiver extends BroadcastReceiver {
        UpdateCheckReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(MorePresenter.TAG, "onReceive: action = " + intent.getAction());
            String action = intent.getAction();
            BaseBundle bundle;
            // Only update-check completions are handled; other actions fall through with no
            // effect.
            if (action.equals("camera.action.UPDATE_CHECK_COMPLETED")) {
                bundle = intent.getBundleExtra("update_check_result");
                if (bundle == null) {
                    return;
                }
                if (bundle.containsKey("com.samsung.android.app.galaxyraw")) {
                    // Re-runs the expert raw package check before the list refresh, so the
                    // refreshed list reflects the updated package state.
                    CameraShootingMode.checkExpertRawPackage(MorePresenter.this.mCameraContext.getApplicationContext());
                    MorePresenter.this.mView.refreshModeList();
                    MorePresenter.this.mView.showOverlayView();
                }
                if (bundle.containsKey("com.samsung.android.arzone")) {
                    MorePresenter.this.mView.setSupportArZone(PackageUtil.isPackageExisted(MorePresenter.this.mCameraContext.getApplicationContext(), "com.samsung.android.arzone"), AppsStubUtil.isDownloadable(MorePresenter.this.mCameraContext.getApplicationContext(), "com.samsung.android.arzone"));
                    MorePresenter.this.mView.showMainView();
                }
                if (bundle.containsKey("com.samsung.android.visionintelligence")) {
                    MorePresenter.this.mView.setSupportWelnetixVision(PackageUtil.isPackageExisted(MorePresenter.this.mCameraContext.getApplicationContext(), "com.samsung.android.visionintelligence"), AppsStubUtil.isDownloadable(MorePresenter.this.mCameraContext.getApplicationContext(), "com.samsung.android.visionintelligence"));
                    MorePresenter.this.mView.showMainView();
                }
            }
        }
    }

    public MorePresenter(CameraContext cameraContext, MoreContract.View view, int initialWholeModeIndex) {
        super(cameraContext, view, initialWholeModeIndex);
        CameraShootingMode.checkExpertRawPackage(cameraContext.getApplicationContext());
        // Secure mode holds under KNOX, secure folder or the DO check, or on a SEP lite device
        // that is also in AFW mode.
        boolean isSecureMode = Util.isKNOXMode() || Util.isSecureFolderMode() || Util.isDoEnabled() || (Util.isSEPLiteDevice(this.mCameraContext.getContext()) && Util.isAFWMode(this.mCameraContext.getContext()));
        this.mView.setSecureMode(isSecureMode);
    }

    /**
     * Unlike the other constructor, this one does not set the view's secure mode.
     */
    public MorePresenter(Engine engine, CameraContext cameraContext, MoreContract.View view, int initialWholeModeIndex) {
        super(engine, cameraContext, view, initialWholeModeIndex);
        CameraShootingMode.checkExpertRawPackage(cameraContext.getApplicationContext());
    }

    @Override
    public void initializeSettingChangedListenerKey() {
    }

    @Override
    public void onInactivate() {
        super.onInactivate();
        // Unregistered first so that no update-check result can touch the view while it is being
        // hidden.
        unregisterLocalBroadcast();
        this.mCameraContext.getLayerManager().getKeyScreenLayerManager().setEditButtonClickListener(null);
        if (this.mIsEditMode) {
            // Must run before mIsEditMode is cleared, because changeNormalMode does nothing when
            // the flag is already false.
            changeNormalMode();
            this.mView.saveCurrentOrder();
            this.mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().refreshList();
            // Logged with the "other" detail to separate this implicit save from the save and back
            // buttons.
            SaLogUtil.sendSaLog(SaLogEventId.SELECT_SAVE_BUTTON, SaLogDetail.SELECT_OTHER);
            this.mIsEditMode = false;
        }
        this.mIsEditHelpShowing = false;
        this.mView.hideMainView();
        this.mView.enableRotateAction(false);
        // Turns off the full-screen blur over the activity's decor view as part of leaving the
        // screen.
        this.mCameraContext.getLayerManager().getPreviewOverlayLayerManager().enableFullScreenBlur(false, true, this.mCameraContext.getActivity().getWindow().getDecorView());
    }

    @Override
    public void onSaveButtonClick(String orderString, String moreOrderString) {
        // Both orders are persisted before the shortcut refresh, so the refreshed list reads the
        // new order.
        CameraShootingMode.setOrder(this.mCameraContext.getActivity(), orderString);
        CameraShootingMode.setMoreOrder(this.mCameraContext.getActivity(), moreOrderString);
        this.mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().refreshList();
        // The just-saved strings are passed on so that resetDrag matches what was persisted.
        changeNormalMode(orderString, moreOrderString);
        SaLogUtil.sendSaLog(SaLogEventId.SELECT_SAVE_BUTTON, SaLogDetail.SELECT_SAVE_BUTTON);
    }

    @Override
    public void onViewAttachedToWindow() {
        this.mCameraContext.getLayerManager().getKeyScreenLayerManager().hideView(-33);
    }

    /**
     * Resets the drag layout to the orders currently stored in preferences.
     */
    private void changeNormalMode() {
        changeNormalMode(CameraShootingMode.getOrderString(this.mCameraContext.getApplicationContext()), CameraShootingMode.getMoreOrderString(this.mCameraContext.getApplicationContext()));
    }

    private void changeNormalMode(String orderString, String moreOrderString) {
        if (this.mIsEditMode) {
            this.mIsEditMode = false;
            this.mView.changeNormalMode();
            this.mView.resetDrag(orderString, moreOrderString);
            // Reverses the hideView(32) done in changeEditMode.
            this.mCameraContext.getLayerManager().getKeyScreenLayerManager().showView(32);
        }
    }

    private void changeEditMode() {
        if (!this.mIsEditMode) {
            this.mIsEditMode = true;
            this.mCameraContext.getLayerManager().getKeyScreenLayerManager().hideView(32);
            this.mView.changeEditMode();
            // Disabling the help popup means later edit-button clicks enter edit mode directly
            // instead of showing the help again.
            this.mCameraContext.getLayerManager().getPopupLayerManager().setPopupEnabled(PopupLayerManager.PopupId.MORE_EDIT_HELP, false);
        }
    }

    private void handleEditModeBackKey() {
        // A back press during a drag is ignored, but handleBackKey still reports it as consumed.
        if (this.mView.isModeViewDragging()) {
            Log.w(TAG, "handleEditModeBackKey : Returned because mode view is dragging.");
            return;
        }
        changeNormalMode();
        // Normal mode is restored before saveCurrentOrder, so the view's order is saved after
        // resetDrag has run.
        this.mView.saveCurrentOrder();
        this.mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().refreshList();
        SaLogUtil.sendSaLog(SaLogEventId.SELECT_SAVE_BUTTON, SaLogDetail.SELECT_BACK_BUTTON);
    }

    @Override
    public void refreshAeAfProperty() {
        this.mCameraContext.getLayerManager().getPreviewOverlayLayerManager().refreshAeAfProperty(EnumSet.of(PreviewOverlayLayerManager.AeAfSupportUi.NONE));
    }

    @Override
    public void refreshKeyScreenView() {
        this.mCameraContext.getLayerManager().getKeyScreenLayerManager().disableView(-33);
    }

    @Override
    public void onActivate() {
        this.mView.enableRotateAction(true);
        if (FeatureChecker.isEnabled(CameraFeature.DEVICE_TABLET)) {
            this.mView.refreshLayout();
        }
        // The AR zone and DecoPic downloadability comes from AppUpdateCheckManager, while the
        // vision app uses AppsStubUtil.
        this.mView.setSupportArZone(PackageUtil.isPackageExisted(this.mCameraContext.getApplicationContext(), "com.samsung.android.arzone"), AppUpdateCheckManager.getInstance(this.mCameraContext.getApplicationContext()).isModeDownloadable("com.samsung.android.arzone"));
        this.mView.setSupportWelnetixVision(PackageUtil.isPackageExisted(this.mCameraContext.getApplicationContext(), "com.samsung.android.visionintelligence"), AppsStubUtil.isDownloadable(this.mCameraContext.getApplicationContext(), "com.samsung.android.visionintelligence"));
        this.mView.setSupportDecoPic(PackageUtil.isPackageExisted(this.mCameraContext.getApplicationContext(), "com.samsung.android.livestickers"), AppUpdateCheckManager.getInstance(this.mCameraContext.getApplicationContext()).isModeDownloadable("com.samsung.android.livestickers"));
        this.mView.initializeTopButton();
        this.mView.showMainView();
        this.mCameraContext.getLayerManager().getKeyScreenLayerManager().showView(32);
        // Paired with clearing the listener in onInactivate, so edit-button clicks reach this
        // presenter only while it is active.
        this.mCameraContext.getLayerManager().getKeyScreenLayerManager().setEditButtonClickListener(this);
        if (FeatureChecker.isEnabled(CameraFeature.DEVICE_TABLET)) {
            this.mCameraContext.getLayerManager().getPreviewOverlayLayerManager().refreshAeAfProperty(EnumSet.of(PreviewOverlayLayerManager.AeAfSupportUi.NONE));
        }
        // Runs on every activation, so the tip can appear up to SMART_TIP_SHOWN_COUNT times across
        // activations.
        showEditSmartTip();
        CameraShootingMode.checkExpertRawPackage(this.mCameraContext.getApplicationContext());
        this.mView.refreshModeList();
        this.mView.showOverlayView();
        // Registered last, after the view is populated, so a result only arrives once there is a
        // list to refresh.
        registerLocalBroadcast();
    }

    @Override
    public void onPrepareRotationRequested() {
        // Only edit mode needs the shortcut list refreshed before rotation.
        if (this.mIsEditMode) {
            this.mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().refreshList();
        }
    }

    @Override
    public void onRefreshLayout() {
        if (this.mCameraContext.isShootingModeActivated()) {
            // While the help popup is up the layout is left alone; onVisibilityChanged restores it
            // when the popup hides.
            if (this.mIsEditHelpShowing) {
                return;
            }
            if (this.mIsEditMode) {
                // The flag is cleared first because changeEditMode returns early when it is
                // already set; this forces the edit transition to run again on the rebuilt grid
                // view.
                this.mIsEditMode = false;
                this.mView.showMoreGridListView();
                changeEditMode();
            } else {
                this.mView.showMainView();
                this.mView.showOverlayView();
            }
        }
    }

    // Entries are "mode:launchCount"; the tip is shown for the most launched mode once it reaches the threshold.
    private void showEditSmartTip() {
        // Entries without a colon are dropped before parsing. Example: "a:2,b:6,c" keeps a and b
        // and picks b with count 6. An empty preference gives an empty stream and no tip, and a
        // non-numeric count makes parseInt throw.
        Optional<String[]> maxExecutedModeIndex = Pattern.compile(",").splitAsStream(SharedPreferencesHelper.loadPreferences(this.mCameraContext.getApplicationContext(), "pref_shooting_mode_launched_count_in_more", "")).filter(modeInfo -> modeInfo.contains(":")).map(modeInfo -> modeInfo.split(":")).max(Comparator.comparingInt((String[] launchInfo) -> Integer.parseInt(launchInfo[1])));
        if (maxExecutedModeIndex.isPresent()) {
            String[] maxModeLaunchInfo = maxExecutedModeIndex.get();
            // With b at 6, which is at least 5, and a stored shown count of 0, the tip is shown
            // and the count becomes 1. From a count of 3 onward it is never shown again.
            if (Integer.parseInt(maxModeLaunchInfo[1]) >= 5) {
                int currentTipShownCount = SharedPreferencesHelper.loadPreferences(this.mCameraContext.getApplicationContext(), "pref_edit_tip_shown_count", 0);
                if (currentTipShownCount < SMART_TIP_SHOWN_COUNT) {
                    this.mView.showEditSmartTip();
                    SharedPreferencesHelper.savePreferences(this.mCameraContext.getApplicationContext(), "pref_edit_tip_shown_count", currentTipShownCount + 1);
                }
            }
        }
    }

    @Override
    public void onDragStarted() {
        // A no-op if already in edit mode, but the sound, haptic and log below still fire on every
        // drag start.
        changeEditMode();
        this.mCameraContext.getCameraAudioManager().playSound(CameraAudioManager.SoundId.MORE_DRAG_BOX_DETACHED, 0);
        this.mCameraContext.playHaptic(CameraContext.HapticPattern.DRAG_AND_DROP_FLOATING);
        SaLogUtil.sendSaLog(SaLogEventId.SELECT_EDIT_BUTTON, SaLogDetail.SELECT_LONG_PRESS);
    }

    @Override
    public void onShootingModeEditButtonClick() {
        // The help popup stays enabled until edit mode is first entered, so the help path runs
        // first. It hides the main view, registers for the popup's visibility, and leaves the
        // switch to edit mode to onVisibilityChanged.
        if (this.mCameraContext.getLayerManager().getPopupLayerManager().isPopupEnabled(PopupLayerManager.PopupId.MORE_EDIT_HELP)) {
            if (FeatureChecker.isEnabled(CameraFeature.DEVICE_TABLET)) {
                this.mView.updateBottomBackgroundVisibility(false);
            }
            this.mView.hideMainView();
            this.mCameraContext.getLayerManager().getKeyScreenLayerManager().hideView(32);
            this.mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(EnumSet.of(ViewVisibilityEventManager.ViewId.POPUP_MORE_EDIT_HELP), this);
            // Holds the result of showPopup, so a popup that fails to show does not block
            // onRefreshLayout.
            this.mIsEditHelpShowing = this.mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.MORE_EDIT_HELP);
        } else if (this.mCameraContext.isShootingModeActivated()) {
            changeEditMode();
            this.mView.requestDefaultAccessibilityFocus();
            SaLogUtil.sendSaLog(SaLogEventId.SELECT_EDIT_BUTTON, SaLogDetail.SELECT_EDIT_BUTTON);
        }
    }

    @Override
    public void onConnectMakerPrepared(int makerPhase, Capability capability, ConnectionInfo info) {
    }

    @Override
    public void onStartPreviewPrepared(int makerPhase, Capability capability, Engine.MakerSettings settings) {
    }

    @Override
    public boolean handleShutterButtonClick(CameraContext.InputType inputType) {
        return false;
    }

    @Override
    public boolean onVolumeKeyDown(int volumeKeyTo) {
        // A VOLUME_KEY_TO value of 1 makes this screen consume the key without the base handling;
        // other values go to the superclass.
        if (this.mCameraContext.getCameraSettings().get(CameraSettings.Key.VOLUME_KEY_TO) == 1) {
            return true;
        }
        return super.onVolumeKeyDown(volumeKeyTo);
    }

    @Override
    public boolean onVolumeKeyUp(int volumeKeyTo) {
        if (this.mCameraContext.getCameraSettings().get(CameraSettings.Key.VOLUME_KEY_TO) == 1) {
            return true;
        }
        return super.onVolumeKeyUp(volumeKeyTo);
    }

    @Override
    public void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean isVisible) {
        // The listener is removed once the popup hides, so each help display leads to one
        // edit-mode entry at most.
        if (viewId == ViewVisibilityEventManager.ViewId.POPUP_MORE_EDIT_HELP && !isVisible) {
            this.mIsEditHelpShowing = false;
            this.mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(EnumSet.of(ViewVisibilityEventManager.ViewId.POPUP_MORE_EDIT_HELP), this);
            if (this.mCameraContext.isShootingModeActivated()) {
                this.mView.showMoreGridListView();
                // Restores the bottom background that the edit-button path hid on tablets before
                // showing the help.
                this.mView.updateBottomBackgroundVisibility(true);
                changeEditMode();
                this.mView.requestDefaultAccessibilityFocus();
                SaLogUtil.sendSaLog(SaLogEventId.SELECT_EDIT_BUTTON, SaLogDetail.SELECT_EDIT_BUTTON);
            }
        }
    }

    @Override
    public MoreGridListContract.Presenter getMoreGridListPresenter(MoreGridListContract.View view) {
        // Builds a new child presenter on each call; nothing is cached here.
        return new MoreGridListPresenter(this.mCameraContext, view);
    }

    @Override
    public MoreLinearListContract.Presenter getMoreLinearListPresenter(MoreLinearListContract.View view) {
        return new MoreLinearListPresenter(this.mCameraContext, view);
    }

    @Override
    public boolean handleBackKey() {
        if (this.mIsEditMode) {
            // Back in edit mode always ends edit mode and saves, and the key is consumed.
            handleEditModeBackKey();
            return true;
        } else if (!this.mCameraContext.getCommandReceiver().onBackButtonSelect()) {
            return false;
        } else {
            // When the command receiver handles back, the shortcut list moves to the default
            // shooting mode; otherwise false lets the caller handle the key.
            this.mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().translateList(CameraShootingMode.getDefaultShootingModeCommandId());
            return true;
        }
    }

    @Override
    public List<CommandId> getQuickSettingItemList() {
        return Collections.emptyList();
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int before, int current) {
    }

    @Override
    public void onArZoneButtonClick() {
        CommandDispatcher.obtain(CommandId.ACTION_BAR_AR_ZONE, this.mCameraContext.getCommandReceiver()).execute();
    }

    @Override
    public void onWelnetixButtonClick() {
        CommandDispatcher.obtain(CommandId.ACTION_BAR_WELNETIX_VISION, this.mCameraContext.getCommandReceiver()).execute();
    }

    @Override
    public boolean isZoomAvailable() {
        return false;
    }

    @Override
    public boolean onDragEventRequested() {
        return this.mCameraContext.isRunning() && this.mCameraContext.isShootingModeActivated();
    }

    @Override
    public boolean onScrollEvent(boolean isScrollUp) {
        if (this.mIsEditMode) {
            // Scrolls are left unconsumed in edit mode so they do not move the shortcut list while
            // reordering.
            return false;
        }
        if (isScrollUp) {
            // Up and down map to translateList(3) and translateList(4) respectively; the scroll is
            // consumed in either case.
            this.mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().translateList(3);
        } else {
            this.mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().translateList(4);
        }
        return true;
    }

    private void registerLocalBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        // Listens only for the update-check completion action that UpdateCheckReceiver handles.
        intentFilter.addAction("camera.action.UPDATE_CHECK_COMPLETED");
        CameraLocalBroadcastManager.register(this.mCameraContext.getApplicationContext(), this.mLocalBroadcastReceiver, intentFilter);
    }

    private void unregisterLocalBroadcast() {
        CameraLocalBroadcastManager.unregister(this.mCameraContext.getApplicationContext(), this.mLocalBroadcastReceiver);
    }
}
