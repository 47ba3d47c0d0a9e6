/*
 * Runs the shooting-mode chooser menu. start hides quick settings and other key-screen layers,
 * configures and shows the view, and registers a shooting-mode listener and a local broadcast
 * receiver; stop reverses each of these steps. The shared state is an edit-mode flag that guards
 * the switches between edit and normal mode, so repeated calls do nothing. Hiding works only while
 * the camera is running with a shooting mode active, and it refreshes the key screen with the last
 * mode the listener reported. It also launches the Welnetix vision app, dismissing the keyguard
 * first on a secure camera, and shows a count-limited edit tip.
 */
package com.sec.android.app.camera.layer.menu.chooser;

import app.feature.ConfigHolder;

import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.UserHandle;
import android.util.Log;
import android.widget.ImageView;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.interfaces.CameraAudioManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuPresenter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListContract;
import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListPresenter;
import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListContract;
import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListPresenter;
import com.sec.android.app.camera.util.AppsStubUtil;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.PackageUtil;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;

import app.feature2.CameraFeature;


import java.util.Comparator;
import java.util.Optional;
import java.util.regex.Pattern;

public class ShootingModeChooserMenuPresenter extends AbstractMenuPresenter<ShootingModeChooserMenuContract.View>
        implements ShootingModeChooserMenuContract.Presenter, CameraSettings.ShootingModeChangedListener {
    private static final String TAG = ShootingModeChooserMenuPresenter.class.getSimpleName();

    /**
     * Position of the count in each "mode:count" entry of the stored launched-modes string; "a:7"
     * splits to ["a","7"], and index 1 gives 7.
     */
    private static final int MODE_LAUNCH_COUNT_INDEX = 1;
    /**
     * The highest stored launch count must reach this value before the edit tip may appear.
     */
    private static final int SMART_TIP_LAUNCH_COUNT = 5;
    /**
     * Upper bound on how many times the edit tip is ever shown; the count is kept in preferences,
     * so it holds across launches.
     */
    private static final int SMART_TIP_SHOWN_COUNT = 3;

    /**
     * True while the view is in edit mode; only changeEditMode sets it, and changeNormalMode
     * clears it.
     */
    private boolean mIsEditMode = false;
    /**
     * Created lazily on the first request; start and stop forward to it only once it exists.
     */
    private MoreGridListContract.Presenter mMoreGridListPresenter;
    /**
     * Last new mode from onShootingModeChanged, 0 until the first callback; handleHideMenu uses it
     * to refresh the key screen.
     */
    private int mCurrentShootingMode = 0;

    /**
     * Registered in start and unregistered in stop, so update-check results are only handled while
     * the menu is started.
     */
    private final BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "onReceive: action = " + intent.getAction());

            switch (intent.getAction()) {
                case "camera.action.UPDATE_CHECK_COMPLETED":
                    Bundle updateResultBundle = intent.getBundleExtra("update_check_result");
                    if (updateResultBundle != null) {
                        // When the result names the first package, the package check is re-run so
                        // the mode list and overlay can be rebuilt.
                        if (updateResultBundle.containsKey("com.samsung.android.app.galaxyraw")) {
                            CameraShootingMode.checkExpertRawPackage(mCameraContext.getApplicationContext());
                            mView.refreshModeList();
                            mView.showOverlayView();
                        }
                        // When the result names the vision package, both support flags are
                        // recomputed and the main view is re-laid out on the current preview rect.
                        if (updateResultBundle.containsKey("com.samsung.android.visionintelligence")) {
                            mView.setSupportWelnetixVision(isWelnetixVisionSupported(), AppsStubUtil.isDownloadable(mCameraContext.getApplicationContext(), "com.samsung.android.visionintelligence"));
                            mView.showMainView(mCameraContext.getPreviewManager().getPreviewLayoutRect());
                        }
                    }
                    break;
            }
        }
    };

    public ShootingModeChooserMenuPresenter(CameraContext cameraContext, ShootingModeChooserMenuContract.View view, MenuLayerManager.MenuId menuId) {
        super(cameraContext, view, menuId);
        Log.d(TAG, "ShootingModeChooserMenuPresenter : menuId=" + menuId);
    }

    @Override
    public MoreGridListContract.Presenter getMoreGridListPresenter(MoreGridListContract.View view) {
        // Only the first call creates the presenter; later calls return that same instance and
        // ignore the view they pass in.
        if (mMoreGridListPresenter == null) {
            mMoreGridListPresenter = new MoreGridListPresenter(mCameraContext, view);
        }
        return mMoreGridListPresenter;
    }

    @Override
    public MoreLinearListContract.Presenter getMoreLinearListPresenter(MoreLinearListContract.View view) {
        // Each call builds a new instance that is not kept, so start and stop never reach it.
        return new MoreLinearListPresenter(mCameraContext, view);
    }

    @Override
    public void clear() {
        // nothing to do
    }

    @Override
    public void onTouchUpperTopLayout() {
        // In edit mode, the view first returns to normal mode with the stored orders, then saves
        // its current order and resizes the grid before the menu hides.
        if (mIsEditMode) {
            changeNormalMode();
            mView.saveCurrentOrder();
            mView.updateGridListHeight();
        }
        handleHideMenu();
    }

    @Override
    public void onViewAttachedToWindow() {
        RequestHelper.hideKeyScreenView(mCameraContext, -33);
    }

    @Override
    public void start() {
        Log.i(TAG, "start");
        super.start();
        mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(PopupLayerManager.PopupId.QUICK_SETTING);
        Rect previewRect = mCameraContext.getPreviewManager().getPreviewLayoutRect();
        // The black surface is shown only for a square preview: 1080x1080 shows it, 1080x1440 does
        // not, and a null rect skips it. stop hides it in every case.
        if (previewRect != null && previewRect.width() == previewRect.height()) {
            mCameraContext.getLayerManager().getPreviewAnimationLayerManager().showBlackSurface(previewRect);
        }
        mView.enableRotateAction(true);
        // The view enters secure mode if any one of the three conditions holds.
        mView.setSecureMode(mCameraSettings.isKnoxCamera() || Util.isSecureFolderMode() || Util.isDoEnabled());
        mView.setSupportWelnetixVision(isWelnetixVisionSupported(), AppsStubUtil.isDownloadable(mCameraContext.getApplicationContext(), "com.samsung.android.visionintelligence"));
        mView.showMainView(mCameraContext.getPreviewManager().getPreviewLayoutRect());

        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_SHOOTING_MODE_CHOOSER, true);
        RequestHelper.hideQuickSettingList2(mCameraContext, true, true);

        mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager().hideRemainCountIndicator();
        mCameraContext.getLayerManager().setShootingModeLayerVisibility(false);
        mCameraContext.getLayerManager().setPreviewOverlayLayerVisibility(false);

        // The edit tip is checked before the mode list is refreshed and the overlay is shown.
        showEditSmartTip();
        CameraShootingMode.checkExpertRawPackage(mCameraContext.getApplicationContext());
        mView.refreshModeList();

        mView.showOverlayView();
        mView.enableDrag();

        mCameraContext.getCameraSettings().registerShootingModeChangedListener(this);
        // The grid presenter is started only if the view has already requested it.
        Optional.ofNullable(mMoreGridListPresenter).ifPresent(MoreGridListContract.Presenter::start);

        registerLocalBroadcast();
    }

    @Override
    public void stop() {
        Log.i(TAG, "stop");
        super.stop();
        unregisterLocalBroadcast();
        mCameraContext.getCameraSettings().unregisterShootingModeChangedListener(this);
        Optional.ofNullable(mMoreGridListPresenter).ifPresent(MoreGridListContract.Presenter::stop);
        mView.clearBlurInfo();

        // Leaving the menu while editing saves the order as the back button does, but logs it as a
        // different source.
        if (mIsEditMode) {
            changeNormalMode();
            mView.saveCurrentOrder();
            mView.updateGridListHeight();
            SaLogUtil.sendSaLog(SaLogEventId.SELECT_SAVE_BUTTON, SaLogDetail.SELECT_OTHER);
            mIsEditMode = false;
        }
        // The remaining steps undo what start set up: drag, rotation, black surface, blur,
        // visibility event and layer visibility.
        mView.disableDrag();
        mView.enableRotateAction(false);

        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().hideBlackSurface();
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().enableFullScreenBlur(false, true, mCameraContext.getActivity().getWindow().getDecorView());
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_SHOOTING_MODE_CHOOSER, false);
        mCameraContext.getLayerManager().setShootingModeLayerVisibility(true);
        mCameraContext.getLayerManager().setPreviewOverlayLayerVisibility(true);
        RequestHelper.showKeyScreenView(mCameraContext, -1);
    }

    @Override
    public boolean handleBackInvoked() {
        Log.i(TAG, "handleBackInvoked");
        // Always consumes back. In edit mode it leaves edit mode and keeps the menu open;
        // otherwise it hides the menu.
        if (mIsEditMode) {
            handleEditModeBackButtonClick();
        } else {
            handleHideMenu();
        }
        return true;
    }

    @Override
    public void onBlurClampChangeRequested(boolean isBlurClampVisible) {
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().setBlurClamp(isBlurClampVisible);
    }

    @Override
    public boolean isEmptyAreaTouchAvailable(int x, int y) {
        // Points inside the visible rect of the key-screen view with this fixed id do not count as
        // empty-area touches.
        return !mCameraContext.getLayerManager().getKeyScreenLayerManager().getViewVisibleRectOnScreen(32).contains(x, y);
    }

    @Override
    public boolean onEmptyAreaTouch(boolean isTouchUp, int x, int y) {
        // Only the touch-up hides the menu; both down and up are still passed to the superclass.
        if (isTouchUp) {
            handleHideMenu();
        }

        return super.onEmptyAreaTouch(isTouchUp, x, y);
    }

    @Override
    public void onWelnetixButtonClick() {
        Log.v(TAG, "onWelnetixButtonClick");
        // The click is ignored unless a shooting mode is active and the shortcut list is not
        // moving.
        if (mCameraContext.isShootingModeActivated()) {
            if (!mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().isListTranslating()) {
                if (!mCameraSettings.isSecureCamera()) {
                    startWelnetixVisionActivity();
                } else {
                    Log.d(TAG, "onWelnetixButtonClick : secure lock. Can not start welnetix vision before unlock.");
                    // On a secure camera the app opens only after the keyguard is dismissed; if no
                    // keyguard manager is returned, nothing happens.
                    KeyguardManager km = (KeyguardManager) mCameraContext.getActivity().getSystemService(Context.KEYGUARD_SERVICE);
                    if (km != null) {
                        km.requestDismissKeyguard(mCameraContext.getActivity(), new KeyguardManager.KeyguardDismissCallback() {
                            @Override
                            public void onDismissSucceeded() {
                                startWelnetixVisionActivity();
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onEditButtonClick() {
        onShootingModeEditButtonClick();
    }

    @Override
    public void onDragStarted() {
        // Enters edit mode only if not already in it, but the sound, haptic and log fire on every
        // drag start.
        changeEditMode();
        mCameraContext.getCameraAudioManager().playSound(CameraAudioManager.SoundId.MORE_DRAG_BOX_DETACHED, 0);
        mCameraContext.playHaptic(CameraContext.HapticPattern.DRAG_AND_DROP_FLOATING);
        SaLogUtil.sendSaLog(SaLogEventId.SELECT_EDIT_BUTTON, SaLogDetail.SELECT_LONG_PRESS);
    }

    @Override
    public boolean onDragEventRequested() {
        // Dragging is allowed only while the camera is running and a shooting mode is active.
        if (!mCameraContext.isRunning()) {
            return false;
        } else if (!mCameraContext.isShootingModeActivated()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onScrollEvent(boolean isUp) {
        // Scrolling is not consumed in edit mode; otherwise the shortcut list moves with one of
        // two fixed direction arguments, and the event is consumed.
        if (mIsEditMode) {
            return false;
        }

        if (isUp) {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().translateList(3);
        } else {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().translateList(4);
        }
        return true;
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onSaveButtonClick(String order, String moreOrder) {
        // Both orders are persisted and the shortcut list is refreshed before normal mode resets
        // the view's drag state to these same strings.
        CameraShootingMode.setOrder(mCameraContext.getActivity(), order);
        CameraShootingMode.setMoreOrder(mCameraContext.getActivity(), moreOrder);

        mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().refreshList(CommandId.SHOOTING_MODE_MORE);

        changeNormalMode(order, moreOrder);
        SaLogUtil.sendSaLog(SaLogEventId.SELECT_SAVE_BUTTON, SaLogDetail.SELECT_SAVE_BUTTON);
    }

    @Override
    public void onShootingModeChanged(int newMode, int oldMode, boolean isKeyguardLocked) {
        mCurrentShootingMode = newMode;
    }

    private void showEditSmartTip() {
        // The stored value is comma-separated "mode:count" entries. Entries without a colon are
        // dropped, and the one with the highest count is checked: "a:2,b:6,c" keeps a and b, picks
        // b:6, and 6 reaches the limit of 5. An empty value yields no entries and no tip.
        String launchedModes = SharedPreferencesHelper.loadPreferences(mCameraContext.getApplicationContext(), "pref_shooting_mode_launched_count_in_more", "");
        Pattern.compile(",").splitAsStream(launchedModes).
                filter(mode -> hasColon(mode)).
                map(ShootingModeChooserMenuPresenter::splitByColon).
                max(Comparator.comparingInt(ShootingModeChooserMenuPresenter::parseLaunchCount)).
                ifPresent(shootingMode -> checkEditSmartTip(shootingMode));
    }

    private void checkEditSmartTip(String[] parsedShootingMode) {
        // Returns early unless the highest launch count reaches SMART_TIP_LAUNCH_COUNT.
        if (parseLaunchCount(parsedShootingMode) < SMART_TIP_LAUNCH_COUNT) {
            return;
        }

        int shownCount = SharedPreferencesHelper.loadPreferences(mCameraContext.getApplicationContext(),
                "pref_edit_tip_shown_count", 0);
        // The tip is skipped once the stored shown count reaches SMART_TIP_SHOWN_COUNT.
        if (shownCount >= SMART_TIP_SHOWN_COUNT) {
            return;
        }

        // The counter is increased after each display: a stored 2 shows the tip and saves 3, which
        // blocks it from then on.
        mView.showEditSmartTip();
        SharedPreferencesHelper.savePreferences(mCameraContext.getApplicationContext(),
                "pref_edit_tip_shown_count", shownCount + 1);
    }

    private static boolean hasColon(String entry) {
        return entry.contains(":");
    }

    static String[] splitByColon(String entry) {
        return entry.split(":");
    }

    static int parseLaunchCount(String[] entry) {
        return Integer.parseInt(entry[MODE_LAUNCH_COUNT_INDEX]);
    }

    private void onShootingModeEditButtonClick() {
        // Acts only while a shooting mode is active; after entering edit mode, accessibility focus
        // moves to the view's default element.
        if (mCameraContext.isShootingModeActivated()) {
            changeEditMode();
            mView.requestDefaultAccessibilityFocus();
            SaLogUtil.sendSaLog(SaLogEventId.SELECT_EDIT_BUTTON, SaLogDetail.SELECT_EDIT_BUTTON);
        }
    }

    private void changeEditMode() {
        // The guard keeps a second call from hiding the key-screen view or switching the view
        // again.
        if (mIsEditMode) {
            return;
        }

        mIsEditMode = true;
        RequestHelper.hideKeyScreenView(mCameraContext, 32);
        mView.changeEditMode();
    }

    private void changeNormalMode(String order, String moreOrder) {
        // Does nothing outside edit mode. The flag is cleared before the view is switched, and the
        // key-screen view hidden in changeEditMode is shown again.
        if (!mIsEditMode) {
            return;
        }

        mIsEditMode = false;
        mView.changeNormalMode();
        mView.resetDrag(order, moreOrder);
        RequestHelper.showKeyScreenView(mCameraContext, 32);
    }

    private void changeNormalMode() {
        // Reads the persisted home and "more" orders so the view resets to what is stored.
        String homeOrder = CameraShootingMode.getOrderString(mCameraContext.getApplicationContext());
        String moreOrder = CameraShootingMode.getMoreOrderString(mCameraContext.getApplicationContext());
        changeNormalMode(homeOrder, moreOrder);
    }

    private void handleEditModeBackButtonClick() {
        // Back is ignored while a mode view is being dragged, so edit mode stays on.
        if (mView.isModeViewDragging()) {
            Log.w(TAG, "handleEditModeBackButtonClick : Returned because mode view is dragging.");
            return;
        }

        changeNormalMode();
        mView.saveCurrentOrder();
        mView.updateGridListHeight();
        RequestHelper.showKeyScreenView(mCameraContext, 32);
        SaLogUtil.sendSaLog(SaLogEventId.SELECT_SAVE_BUTTON, SaLogDetail.SELECT_BACK_BUTTON);
    }

    private void handleHideMenu() {
        // Hiding is refused unless the camera is running and a shooting mode is active; both
        // checks log and return without touching the view.
        if (!mCameraContext.isRunning()) {
            Log.i(TAG, "handleHideMenu : return camera is not running");
            return;
        }

        if (!mCameraContext.isShootingModeActivated()) {
            Log.i(TAG, "handleHideMenu : return because shooting mode not activated");
            return;
        }

        mCameraContext.getLayerManager().getKeyScreenLayerManager().updateRemainCounter();
        // The key screen is refreshed with the command id of the last reported mode and the
        // current camera facing before the menu animates away.
        mCameraContext.getLayerManager().getKeyScreenLayerManager().
                refreshShootingMode(CameraShootingMode.getCommandId(mCurrentShootingMode), mCameraContext.getCameraSettings().getCameraFacing());
        mView.hideMenuWithAnimation();
        mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().refreshList();
    }

    private void showInstallPopup(ImageView imageView) {
        // Runs as the completion callback of the download animation and opens the quick-install
        // popup for the vision package.
        Util.showQuickInstallationPopup(mCameraContext.getContext(), "com.samsung.android.visionintelligence");
    }

    private void registerLocalBroadcast() {
        // The filter lists only the update-check action that the receiver handles.
        IntentFilter filter = new IntentFilter("camera.action.UPDATE_CHECK_COMPLETED");
        CameraLocalBroadcastManager.register(mCameraContext.getApplicationContext(), mLocalBroadcastReceiver, filter);
    }

    private void unregisterLocalBroadcast() {
        CameraLocalBroadcastManager.unregister(mCameraContext.getApplicationContext(), mLocalBroadcastReceiver);
    }

    public boolean isAiVisionSupported() {
        // Reads a metadata flag from the vision package; a missing value counts as false.
        Boolean isAiVisionSupported = (Boolean) PackageUtil.getPackageMetadata(mCameraContext.getContext(), "com.samsung.android.visionintelligence", "com.samsung.android.visionintelligence.supports_ai_vision");
        return isAiVisionSupported != null && isAiVisionSupported;
    }

    private boolean startWelnetixVisionActivity() {
        // The click is logged before any checks, so attempts that fail are counted too.
        SaLogUtil.sendSaLog(SaLogEventId.VISION_INTELLIGENCE_BUTTON);

        // If the package is missing, the download animation plays and then the install popup
        // opens; no activity is started.
        if (!PackageUtil.isPkgExist(mCameraContext.getApplicationContext(), "com.samsung.android.visionintelligence")) {
            mCameraContext.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(
                    PreviewAnimationLayerManager.PreviewAnimationType.DOWNLOAD_APPS, this::showInstallPopup, null);
            return false;
        }

        // With the China feature on and the package disabled, the enable dialog is shown instead
        // of launching.
        if (ConfigHolder.getBoolean(CameraFeature.IS_COUNTRY_CHINA) && !PackageUtil.isPkgEnabled(mCameraContext.getApplicationContext(), "com.samsung.android.visionintelligence")) {
            mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.WELNETIX_VISION_ENABLE_DLG);
            return false;
        }

        Intent intent = new Intent("samsung.intentfilter.visionintelligence.camera");
        intent.setPackage("com.samsung.android.visionintelligence");
        intent.putExtra("LAUNCH_MODE", 0);
        intent.putExtra("INTELLIGENT_MODE", 0);
        // The intent carries fixed mode extras and whether the camera is in secure mode.
        intent.putExtra("isSecure", mCameraContext.getCameraSettings().isSecureCamera());

        try {
            // The launched flag is saved before the activity starts, so it stays set even when the
            // activity is not found.
            SharedPreferencesHelper.savePreferences(mCameraContext.getApplicationContext(), "welnetix_application_launched", true);
            mCameraContext.getActivity().startActivityForResult(intent, 2060);
            mCameraContext.getLayerManager().getPreviewAnimationLayerManager().preparePausedPreviewSnapshot();
            mCameraContext.getActivity().overridePendingTransition(AppResources.anim.alpha_in_scale, AppResources.anim.alpha_out);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "startWelnetixVisionActivity : Activity is not found");
            return false;
        }
    }

    private boolean isWelnetixVisionSupported() {
        // Supported only when the package is installed for the current user and does not report
        // the AI-vision flag.
        return PackageUtil.isPkgExistAsUser(mCameraContext.getApplicationContext(), "com.samsung.android.visionintelligence", UserHandle.semGetMyUserId()) && !isAiVisionSupported();
    }
}
