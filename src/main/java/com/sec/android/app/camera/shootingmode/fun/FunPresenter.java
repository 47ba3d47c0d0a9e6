/*
 * Drives a camera shooting mode that puts lens effects on the preview, takes a photo when the
 * focused lens button is tapped and records a short quick take clip while it is long-pressed. Lens
 * lists reach addLens, which fills a main strip (mSnapList) and a more-lenses page list
 * (mPopupList); a pick from either path ends in applyFunModeLens, and lastAppliedLens keeps the
 * last chosen lens. onActivate and onInactivate are a pair: the first registers the engine,
 * visibility, back and adapter listeners, starts the selfie angle manager and checks consent and
 * network state, and the second undoes this and drops pending handler work. Recording state lives
 * in mRecordingStarted, changed only by onFocusedLongSnapButtonPressed, handleBackInvoked and stop
 * or cancel events, with a main-thread Handler delaying the stop so a clip lasts at least one
 * second. Network and consent checks decide whether the lens list is requested or a network dialog
 * or a one-time mobile data notice is shown.
 */
package com.sec.android.app.camera.shootingmode.fun;

import android.animation.ValueAnimator;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import app.feature2.CameraFeature;
import app.feature.CameraFeatures;
import logging.DebugLogger;

import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.engine.interfaces.ConnectionInfo;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.LayerManager;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModePresenter;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModePresenter;
import com.sec.android.app.camera.shootingmode.common.manager.SmartSelfieAngleManager;
import com.sec.android.app.camera.util.PerformanceLog;
import com.sec.android.app.camera.util.SemExtendedFormatUtils;
import com.sec.android.app.camera.util.Util;
import com.belrorix.camerakit.lenses.LensesComponent;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * One object receives preview, capture, screen flash, face detection, view visibility and lens
 * adapter callbacks; the listeners that onActivate registers are released again in onInactivate.
 */
public class FunPresenter extends AbstractRecordingModePresenter<FunContract.View>
        implements FunContract.Presenter, CallbackManager.PreviewSnapShotListener,
        Engine.PreviewEventListener, CaptureManager.SefUpdateListener,
        ViewVisibilityEventManager.VisibilityChangeListener, CaptureManager.ScreenFlashEventListener,
        CameraContext.FunListener, CallbackManager.FaceDetectionListener {
    private static final String TAG = "FunPresenter";
    /**
     * How long, in milliseconds, the mobile data notice stays before the handler hides it; each
     * show removes any pending hide first, so the 2000 ms count from the latest show.
     */
    private static final int KEEP_SHOWING_LENS_MOBILE_DATA_POPUP_MIN_TIME = 2000;
    /**
     * Same view object as mView, held under the contract view type; only onCaptureEvent reads it.
     */
    FunContract.View mFunView;
    /**
     * Main-looper handler for the delayed recording stop and the delayed notice hide; onInactivate
     * clears all of its pending work.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SmartSelfieAngleManager mSmartSelfieAngleManager;
    private boolean mRecordingStarted;
    private long mStartRecordingTime;
    /**
     * Shortest quick take clip in ms: a release 300 ms after the start posts the stop 700 ms
     * later, a release after 1500 ms posts it with no delay.
     */
    private final long mMinRecordingTime = 1000L;
    private boolean mIsScreenFlashStarted = false;
    private LensesComponent.Lens mDefaultLens;
    /**
     * Lenses in the main strip: after onInitialize index 0 is the placeholder DummyLens, addLens
     * replaces the whole list, and a pick from the more-lenses page narrows it to that single
     * lens.
     */
    private ArrayList<LensesComponent.Lens> mSnapList = new ArrayList();
    /**
     * Lenses on the more-lenses page; onPopupLensClick indexes it by the tapped position.
     */
    private ArrayList<LensesComponent.Lens> mPopupList = new ArrayList();
    /**
     * True while a lens picked on the more-lenses page is in use; it changes the key screen
     * layout, back handling and which analytics event is sent.
     */
    private boolean mPopUpLensApplied;
    /**
     * Set while the more-lenses bottom sheet is open; addLens does not refresh the strip view
     * while it is true.
     */
    private boolean isPopUpLensBack = false;
    /**
     * Limits the mobile data notice to one show for this presenter; nothing here clears it again.
     */
    private boolean mIsMobileDataToastDisplayed;
    /**
     * Last chosen lens, compared by reference, so choosing the same object again does not reapply
     * it.
     */
    private LensesComponent.Lens lastAppliedLens = null;
    /**
     * Drag state for onPopupTouch: the view height at touch down and the raw Y at down and at the
     * last move.
     */
    private int defaultViewHeight;
    private int startFingerPosition;
    private int previousFingerPosition;
    /**
     * Strip position saved when a quick take starts; mStopVideoRecording passes it back so the
     * stop scrolls the strip to it.
     */
    private int mVideoLensPosition;
    /**
     * Restriction text from the last long press; while non-null, the next touch event clears it
     * and turns a release into a photo.
     */
    private String quickTakeRestrictionString = null;
    /**
     * Preview snapshot from the engine, held until clearCaptureSnapShotBitmap recycles it.
     */
    private Bitmap mCaptureSnapshotBitmap = null;

    /**
     * Keeps the view a second time as mFunView; the other constructor also passes an explicit
     * engine to the base class.
     */
    public FunPresenter(CameraContext cameraContext, FunContract.View view, int shootingModeId) {
        super(cameraContext, view, shootingModeId);
        mFunView = view;
    }

    public FunPresenter(Engine engine, CameraContext cameraContext, FunContract.View view, int shootingModeId) {
        super(engine, cameraContext, view, shootingModeId);
        mFunView = view;
    }

    @Override
    public void initializeSettingChangedListenerKey() {
        // Listens to zoom plus the ratio key of the current facing: facing 0 picks the back
        // camcorder ratio, any other value the front one.
        mSettingChangedListenerKeys.add(CameraSettings.Key.ZOOM_VALUE);
        if (mCameraSettings.getCameraFacing() == 0) {
            mSettingChangedListenerKeys.add(CameraSettings.Key.BACK_CAMCORDER_FUN_RATIO);
        } else {
            mSettingChangedListenerKeys.add(CameraSettings.Key.FRONT_CAMCORDER_FUN_RATIO);
        }
    }

    @Override
    public void onInitialize() {
        // The strip starts with one placeholder lens, so the adapter has an item before any list
        // arrives; making it the applied lens lets addLens auto-select index 0 later.
        mSnapList = new ArrayList<>();
        mDefaultLens = new DummyLens("Default Lens");
        lastAppliedLens = mDefaultLens;
        mSnapList.add(mDefaultLens);
        // The adapters are given mSnapList and mPopupList; later changes to those lists are
        // followed by mView.addLens.
        mView.setAdapter(new FunAdapter(mCameraContext.getContext(), mSnapList));
        mView.setLensAdapter(new LensAdapter(mCameraContext.getContext(), mPopupList));
        // Offline with the setting at 1, the network dialog opens right away and the analytics
        // screen switches to the network error screen.
        if (!Util.isNetworkConnected(mCameraContext.getApplicationContext())
                && mCameraSettings.getShowSnapchatLensesFunMode() == 1) {
            mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.FUN_MODE_NETWORK_DLG);
            SaLogUtil.setSaScreenId(SaLogScreenId.SHOOTINGMODE_FUN_NETWORK_ERROR);
        }
    }

    @Override
    public void onStartPreviewRequested() {
    }

    @Override
    public void onStartPreviewPrepared(CameraId cameraId, Capability capability, Engine.MakerSettings makerSettings) {
        // With the setting at 0 the strip is reset to the placeholder and any popup lens is
        // dropped; otherwise the last chosen lens is applied to the engine again as the preview
        // starts.
        if (mCameraSettings.getShowSnapchatLensesFunMode() == 0) {
            mSnapList.clear();
            lastAppliedLens = mDefaultLens;
            mSnapList.add(mDefaultLens);
            mView.addLens();
            mPopUpLensApplied = false;
        } else {
            if (lastAppliedLens != null && mEngine != null) {
                applyFunModeLens(lastAppliedLens);
            }
        }
    }

    @Override
    public void onConnectMakerPrepared(CameraId cameraId, Capability capability, ConnectionInfo connectionInfo) {
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int previousValue, int value) {
        Log.v(TAG, "onCameraSettingChanged : key=" + key.toString() + ", value=" + value);
        // Logs every change and returns early with a warning while the mode is not active.
        if (!mCameraContext.isShootingModeActivated()) {
            Log.w(TAG, "onCameraSettingChanged return : not activated");
            return;
        }
    }

    @Override
    public void onActivate() {
        // The key screen buttons take the strip layout only when no popup lens is applied; the
        // center button gets the custom resource from getCenterButtonProperty.
        mCameraContext.getLayerManager().getKeyScreenLayerManager().updateKeyScreenButtonPositionForFunMode(!isPopUpLensApplied());
        mCameraContext.getLayerManager().getKeyScreenLayerManager().refreshCenterButton(CommandId.SHOOTING_MODE_FUN, getCenterButtonProperty());
        mCameraContext.getLayerManager().getKeyScreenLayerManager().hideView(1);
        // A popup lens stays across inactivation, so its back button, back listener and hidden key
        // screen view are set up again here.
        if (isPopUpLensApplied()) {
            mView.showMoreLensesBackButton();
            mCameraContext.getLayerManager().getBackInvokedEventManager()
                    .registerListener(LayerManager.LayerId.SHOOTING_MODE_LAYER, mBackInvokedEventListener);
            RequestHelper.hideKeyScreenView(mCameraContext, 32);
        }
        mView.showSnapButton();
        mView.setScrollEnabled(true);
        // Created on first activation and reused; starting a quick take or inactivating stops it,
        // and stopping a quick take starts it again.
        if (mSmartSelfieAngleManager == null) {
            mSmartSelfieAngleManager = new SmartSelfieAngleManager(mCameraContext);
        }
        mSmartSelfieAngleManager.start();
        // Registers for four view ids, though onVisibilityChanged acts only on the zoom group and
        // the consent dialog.
        mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(EnumSet.of(ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_GROUP, ViewVisibilityEventManager.ViewId.SHOOTING_MODE_OVERLAY_TIMER,ViewVisibilityEventManager.ViewId.DLG_FUN_MODE_USER_CONSENT,ViewVisibilityEventManager.ViewId.SHOOTING_MODE_OVERLAY_SCREEN_FLASH), this);
        mCameraContext.registerFunAdapterListener(this);
        enableEngineEventListener(true);
        // Setting 0 shows the consent dialog; when that dialog hides, onVisibilityChanged goes on
        // with the network check.
        if (mCameraSettings.getShowSnapchatLensesFunMode() == 0) {
            mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.FUN_MODE_USER_CONSENT_DLG);
            isPopUpLensBack = false;
            mView.onSnapLensEnd(false);
            SaLogUtil.setSaScreenId(SaLogScreenId.SHOOTINGMODE_FUN_USER_CONSENT);
        } else {
            if (!Util.isNetworkConnected(mCameraContext.getApplicationContext())) {
                // Offline with only the placeholder, the network dialog is enough; with a loaded
                // list the strip is rebuilt around a new placeholder, which is applied to the
                // engine before the dialog shows.
                if (getmSnapListSize() == 1) {
                    mView.hideSnapName();
                    mView.onSnapLensEnd(false);
                    mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.FUN_MODE_NETWORK_DLG);
                } else if (getmSnapListSize() > 1) {
                    mView.hideSnapName();
                    mView.onSnapLensEnd(false);
                    mSnapList.clear();
                    mDefaultLens = new DummyLens("Default Lens");
                    lastAppliedLens = mDefaultLens;
                    mSnapList.add(mDefaultLens);
                    mView.addLens();
                    if (lastAppliedLens != null && mEngine != null) {
                        applyFunModeLens(lastAppliedLens);
                    }
                    mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.FUN_MODE_NETWORK_DLG);
                }
            } else {
                // The outer branch already found a network, so only the once-per-presenter flag
                // decides; the flag is set before the more-menu check, so if that menu is open the
                // notice is skipped and not tried again.
                if (!mIsMobileDataToastDisplayed && Util.isNetworkConnected(mCameraContext.getApplicationContext())) {
                    mIsMobileDataToastDisplayed = true;
                    // Hides the zoom text first when the zoom area is extended.
                    if (getZoomManager().isExtend()) {
                        getZoomManager().hideZoomText(0);
                    }
                    if (!mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.MORE_MENU)) {
                        mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.MOBILE_DATA_NOTICE,
                                mCameraContext.getApplicationContext().getString(AppResources.string.fun_mode_network_mobile_data_toast));
                        mHandler.removeCallbacks(mHideMobileDataNoticePopupRunnable);
                        mHandler.postDelayed(mHideMobileDataNoticePopupRunnable,KEEP_SHOWING_LENS_MOBILE_DATA_POPUP_MIN_TIME);
                    }
                }
                // In every online case the name label shows and the lens list is requested again.
                mView.showSnapName();
                updateLensList();
            }
        }
    }

    /**
     * Only asks the engine's fun controller; the lists here change when addLens is called.
     */
    private void updateLensList() {
        mEngine.getFunController().addLens();
    }

    @Override
    public void showBottomSheetLens() {
        // Marks the bottom sheet as open, so addLens stops refreshing the strip until
        // handleBackInvoked or onActivate clears the flag.
        isPopUpLensBack = true;
        mView.showBottomSheetLens(mCameraContext);
        SaLogUtil.setSaScreenId(SaLogScreenId.SHOOTINGMODE_FUN_MORE_LENS);
    }

    /**
     * Strip size; 1 means only the placeholder or a single popup lens is present.
     */
    public int getmSnapListSize() {
        return mSnapList.size();
    }

    public boolean isPopUpLensBack() {
        return isPopUpLensBack;
    }

    @Override
    public void addLens(List<LensesComponent.Lens> list, boolean isPopUpLens) {
        Log.d(TAG, "addLens");
        // Ignored while a popup lens is applied, so an incoming list cannot replace that single
        // lens in the strip.
        if (!isPopUpLensApplied()) {
            if (isPopUpLens) {
                mPopupList.clear();
                mPopupList.addAll(list);
            } else {
                mSnapList.clear();
                mSnapList.addAll(list);
                // Auto-selects index 0 of the new list when nothing or the placeholder was
                // applied; a real lens chosen earlier stays applied even if the new list lacks it.
                if (lastAppliedLens == null || lastAppliedLens.getId().equals("Default Lens")) {
                    final int position = 0;
                    onLensSelected(position);
                }
            }
            // The strip view is refreshed only while the more-lenses sheet is closed.
            if (!isPopUpLensBack) {
                mView.addLens();
            }
        }
    }

    @Override
    public void onImageSefUpdatePrepared(Engine.SefDataHolder sefDataHolder) {
        super.onImageSefUpdatePrepared(sefDataHolder);
        // Front camera images (facing 1) also get the selfie info block in their extended data.
        if (mCameraSettings.getCameraFacing() == 1) {
            DebugLogger.sendSefInfo("Front_Cam_Selfie_Info", sefDataHolder, "Front_Cam_Selfie_Info", 2320);
        }
    }

    @Override
    public Pair<KeyScreenLayerManager.CenterButtonCapturingResourceType, Integer> getCenterButtonProperty() {
        // Custom center button resource with value 0.
        return new Pair<>(KeyScreenLayerManager.CenterButtonCapturingResourceType.CUSTOM, 0);
    }

    @Override
    public boolean onRecordStopButtonClick(CameraContext.InputType inputType) {
        Log.d(TAG, "onRecordStopButtonClick");
        // Schedules the quick take stop, honouring the minimum length, before the base class
        // handles the click.
        onFocusedSnapButtonTouch();
        return super.onRecordStopButtonClick(inputType);
    }

    public boolean onFocusedSnapButtonTouch() {
        // With a quick take running it posts the stop and returns true; the delay is what is left
        // of mMinRecordingTime, or 0 once that has passed.
        if (mRecordingStarted) {
            long SUB_RECORDING = (System.currentTimeMillis() - mStartRecordingTime) < mMinRecordingTime ?
                    mMinRecordingTime - (System.currentTimeMillis() - mStartRecordingTime) : 0;
            mHandler.postDelayed(mStopVideoRecording, SUB_RECORDING);
            return true;
        }
        return false;
    }

    @Override
    public boolean onFocusedSnapButtonTouch(MotionEvent event) {
        // While recording, every event is consumed; only up or cancel schedules the stop, so a
        // move does not end the clip.
        if (isRecordingStarted()) {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Keep the recording running for at least the minimum recording time
                long remainingTime = (System.currentTimeMillis() - mStartRecordingTime) < mMinRecordingTime ?
                        mMinRecordingTime - (System.currentTimeMillis() - mStartRecordingTime) : 0;
                mHandler.postDelayed(mStopVideoRecording, remainingTime);
            }
            return true;
        }
        // After a refused long press the next event clears the text, and if that event is a
        // release a photo is taken instead.
        if (quickTakeRestrictionString != null) {
            quickTakeRestrictionString = null;
            if (event.getAction() == MotionEvent.ACTION_UP) {
                onFocusedSnapButtonClicked();
            }
        }
        return false;
    }

    @Override
    public boolean onFocusedLongSnapButtonPressed(int pos) {
        // Blocked while the consent dialog is up and the setting is still 0.
        if (mCameraContext.getCameraDialogManager().isDialogEnabled(CameraDialogManager.DialogId.FUN_MODE_USER_CONSENT_DLG) && mCameraSettings.getShowSnapchatLensesFunMode() == 0) {
            Log.w(TAG, "User consent popup is showing, Recording is not available");
            return false;
        }

        // The long press works as a toggle: the first call starts recording and a second call,
        // usually from mStopVideoRecording, stops it.
        quickTakeRestrictionString = getQuickTakeRecordingRestrictionString();
        if (quickTakeRestrictionString != null) {
            Toast.makeText(mCameraContext.getContext(), quickTakeRestrictionString, Toast.LENGTH_SHORT).show();
            return false;
        }
        // Stop path: scrolls back to the given position, removes the effect, shrinks the zoom area
        // when stopping is not yet allowed, restarts the angle manager and terminates through the
        // base class.
        if (mRecordingStarted) {
            mView.scrollToPosition(pos);
            mView.hideQuickTakeEffect();
            if (!mRecordingManager.isStopRecordingAvailable()) {
                getZoomManager().reduceArea();
            }
            mSmartSelfieAngleManager.start();
            super.terminateRecording();
            mRecordingStarted = false;
        } else {
            // Recording starts only from idle, preparing or prepared and when the context allows
            // it; anything else, such as a capture in progress, returns false and changes no
            // state.
            if ((mEngine.getRecordingManager().getRecordingState() == RecordingManager.RecordingState.IDLE ||
                    mEngine.getRecordingManager().getRecordingState() == RecordingManager.RecordingState.PREPARING ||
                    mEngine.getRecordingManager().getRecordingState() == RecordingManager.RecordingState.PREPARED) &&
                    mCameraContext.isRecordingAvailable(true)) {
                // Position and start time are saved for the delayed stop, and the angle manager is
                // paused for the clip.
                mVideoLensPosition = pos;
                mSmartSelfieAngleManager.stop();
                super.startRecording();
                RequestHelper.hideQuickSettingList2(mCameraContext, false, true);
                RequestHelper.hideKeyScreenView(mCameraContext, 0xFE);
                mRecordingStarted = true;
                mStartRecordingTime = System.currentTimeMillis();
            } else {
                Log.w(TAG, "Recording is not available - Capturing.");
                return false;
            }
        }
        // Analytics falls back to the placeholder id only when no lens was chosen; with the
        // placeholder applied getName() returns null, which String.valueOf turns into the text
        // null.
        String lensSaLogName = (lastAppliedLens != null) ? lastAppliedLens.getName() : "Default Lens";
        if (isPopUpLensApplied()) {
            SaLogUtil.sendSaLog(SaLogEventId.FUN_SNAPCHAT_LENS_TYPE_SELECTED_FROM_MORE_LENSES, String.valueOf(lensSaLogName));
        } else {
            SaLogUtil.sendSaLog(SaLogEventId.FUN_SNAPCHAT_LENS_TYPE, String.valueOf(lensSaLogName));
        }
        SaLogUtil.setSaScreenId(SaLogScreenId.SHOOTINGMODE_FUN_RECORDING);
        return true;
    }

    @Override
    public void onFocusedSnapButtonClicked() {
        // Guard order: the consent check comes first, a tap during the timer countdown cancels the
        // timer instead of capturing, and an unavailable capture only resets AE/AF.
        if (mCameraContext.getCameraDialogManager().isDialogEnabled(CameraDialogManager.DialogId.FUN_MODE_USER_CONSENT_DLG) && mCameraSettings.getShowSnapchatLensesFunMode() == 0) {
            Log.w(TAG, "User consent popup is showing, Snap Capture is not available");
            return;
        }
        if (mCameraContext.getLayerManager().getOverlayLayerManager().isTimerShowing()) {
            cancelShutterTimer();
            return;
        }

        if (!mCameraContext.isCaptureAvailable()) {
            mEngine.getAeAfManager().resetAeAfAwb();
            return;
        }
        TraceWrapper.asyncTraceBegin("TakePictureSequence", 0);
        PerformanceLog.log("Capture - " + "TakePictureSequence", true);
        // confirmCapture follows only when requestCapture accepts, but the lens analytics event is
        // sent in both cases.
        if (mEngine.getCaptureManager().requestCapture(CameraContext.InputType.VIEW_CLICK, CaptureManager.CaptureType.SINGLE_CAPTURE)) {
            mEngine.getCaptureManager().confirmCapture(CameraContext.InputType.VIEW_CLICK, CaptureManager.CaptureType.SINGLE_CAPTURE);
        }
        String lensSaLogName = (lastAppliedLens != null) ? lastAppliedLens.getName() : "Default Lens";
        if (isPopUpLensApplied()) {
            SaLogUtil.sendSaLog(SaLogEventId.FUN_SNAPCHAT_LENS_TYPE_SELECTED_FROM_MORE_LENSES, String.valueOf(lensSaLogName));
        } else {
            SaLogUtil.sendSaLog(SaLogEventId.FUN_SNAPCHAT_LENS_TYPE, String.valueOf(lensSaLogName));
        }
    }

    @Override
    public void onDiscoverButtonClicked() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://click.snapchat.com/aVHG?pid=Acme_Camera&c=Acme_Integration&af_dp=snapchat%3A%2F%2Flenses&purpose=Acme_camera&af_force_deeplink=true"));
        // In secure camera the keyguard is dismissed first and the activity opens from its
        // callback; analytics is sent only on the unlocked path.
        if (mCameraSettings.isSecureCamera()) {
            startActivityWithDismissKeyguard(intent);
        } else {
            mCameraContext.getActivity().startActivity(intent);
            SaLogUtil.sendSaLog(SaLogEventId.FUN_LAUNCH_SNAPCHAT);
        }
    }

    @Override
    public void onVisibilityChanged(ViewVisibilityEventManager.ViewId id, boolean visible) {
        // Zoom group hidden shows the more-lenses back button (not while recording) and shown
        // hides it; either way the mobile data notice is removed.
        switch (id) {
            case KEY_SCREEN_ZOOM_GROUP:
                if (!visible && isPopUpLensApplied() && !mRecordingStarted) {
                    mView.showMoreLensesBackButton();
                } else if (visible && isPopUpLensApplied()) {
                    mView.hideMoreLensesBackButton();
                }
                hideMobileDataNoticePopup();
                break;
            case DLG_FUN_MODE_USER_CONSENT:
                if (visible) {
                    // When the consent dialog appears, a visible network dialog is dismissed.
                    if (mCameraContext.getCameraDialogManager().isCameraDialogVisible(CameraDialogManager.DialogId.FUN_MODE_NETWORK_DLG)) {
                        mCameraContext.getCameraDialogManager().dismissCameraDialog(CameraDialogManager.DialogId.FUN_MODE_NETWORK_DLG);
                    }
                } else {
                    // When it hides: offline with consent not enabled shows the network dialog;
                    // otherwise the one-time notice, name label and list request follow as in
                    // onActivate, but with no more-menu check.
                    if (!Util.isNetworkConnected(mCameraContext.getApplicationContext()) && !mCameraContext.getCameraDialogManager().isDialogEnabled(CameraDialogManager.DialogId.FUN_MODE_USER_CONSENT_DLG)) {
                        mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.FUN_MODE_NETWORK_DLG);
                        SaLogUtil.setSaScreenId(SaLogScreenId.SHOOTINGMODE_FUN_NETWORK_ERROR);
                    } else {
                        if (!mIsMobileDataToastDisplayed && Util.isNetworkConnected(mCameraContext.getApplicationContext())) {
                            mIsMobileDataToastDisplayed = true;
                            if (getZoomManager().isExtend()) {
                                getZoomManager().hideZoomText(0);
                            }
                            mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.MOBILE_DATA_NOTICE,
                                    mCameraContext.getApplicationContext().getString(AppResources.string.fun_mode_network_mobile_data_toast));
                            mHandler.removeCallbacks(mHideMobileDataNoticePopupRunnable);
                            mHandler.postDelayed(mHideMobileDataNoticePopupRunnable, KEEP_SHOWING_LENS_MOBILE_DATA_POPUP_MIN_TIME);
                            SaLogUtil.setSaScreenId(SaLogScreenId.SHOOTINGMODE_FUN);
                        }
                        mView.showSnapName();
                        mView.hideMoreLensesBackButton();
                        updateLensList();
                    }
                }
                break;
        }
    }

    @Override
    public boolean onVolumeKeyDown(int keyCode) {
        // VOLUME_KEY_TO 0 makes the volume keys a shutter: key down is consumed and the capture
        // fires on key up; 1 swallows both keys during a quick take; every other case goes to the
        // base class.
        if(mCameraContext.getCameraSettings().get(CameraSettings.Key.VOLUME_KEY_TO) == 0){
            return true;
        }else if(mCameraContext.getCameraSettings().get(CameraSettings.Key.VOLUME_KEY_TO) == 1 &&
                mRecordingStarted){
            return true;
        }
        return super.onVolumeKeyDown(keyCode);
    }

    @Override
    public boolean onVolumeKeyUp(int keyCode) {
        if(mCameraContext.getCameraSettings().get(CameraSettings.Key.VOLUME_KEY_TO) == 0){
            onFocusedSnapButtonClicked();
            return true;
        }else if(mCameraContext.getCameraSettings().get(CameraSettings.Key.VOLUME_KEY_TO) == 1 &&
                mRecordingStarted){
            return true;
        }
        return super.onVolumeKeyUp(keyCode);
    }

    private void hideFunScreen() {
        Log.d(TAG, "hideFunScreen");
        // Puts the center button back to idle and enabled after a capture completes or is
        // cancelled, and on inactivation.
        mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonState(KeyScreenLayerManager.CenterButtonState.IDLE);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonEnabled(true);
    }

    private void startActivityWithDismissKeyguard(Intent intent) {
        KeyguardManager keyguardManager  = (KeyguardManager) mCameraContext.getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
        // Without a keyguard service the intent is dropped after logging.
        if(keyguardManager == null){
            Log.e(TAG, "startActivityWithDismissKeyguard fail : keyguard is null");
            return;
        }
        keyguardManager.requestDismissKeyguard(mCameraContext.getActivity(), new KeyguardManager.KeyguardDismissCallback() {
            @Override
            public void onDismissSucceeded() {
                Log.d(TAG, "startActivityWithDismissKeyguard : onDismissSucceeded");
                try {
                    // NEW_TASK is needed because the activity is started from the application
                    // context, not from an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mCameraContext.getApplicationContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, e.toString());
                }
            }
        });
    }

    private void enableEngineEventListener(boolean isEnabled){
        // One method attaches (true) or detaches (false) the engine listeners, keeping activation
        // and inactivation symmetric; passing null clears a callback.
        mEngine.getCallbackManager().setPreviewSnapShotListener(isEnabled? this: null);
        mEngine.getCallbackManager().setFaceDetectionListener(isEnabled ? this : null);
        mEngine.getCaptureManager().setScreenFlashEventListener(isEnabled? this: null);
        if(isEnabled) {
            mEngine.registerPreviewEventListener(this);
        }else{
            mEngine.unregisterPreviewEventListener(this);
        }
        //limitation seamless lens change VI
        if (mCameraSettings.getCameraFacing() == 0
                && CameraFeatures.isSupported(CameraFeature.SUPPORT_LIMITATION_SEAMLESS_LENS_CHANGE_VI)) {
            // Physical camera id and lens info callbacks are switched only for the back camera on
            // devices with that feature.
            mEngine.getCallbackManager().enableRunningPhysicalCameraIdInfoCallback(isEnabled);
            mEngine.getCallbackManager().enableGeneralLensInfoTypeCallback(isEnabled);
        }
    }

    private void handleCaptureStarted() {
        Log.d(TAG, "handleCaptureStarted");
        // Stops the inactivity timer while a capture runs; completion and cancel start it again.
        mCameraContext.stopInactivityTimer();
    }

    private void handleCaptureCompleted() {
        Log.d(TAG, "handleCaptureCompleted");
        hideFunScreen();
        mCameraContext.restartInactivityTimer();
    }

    private void handleCaptureCancelled() {
        mCameraContext.restartInactivityTimer();
        // Cancel also drops the stored snapshot, which completion keeps.
        clearCaptureSnapShotBitmap();
        hideFunScreen();
    }

    private void clearCaptureSnapShotBitmap() {
        // recycle frees the pixel memory, so the field is set to null and a later call does
        // nothing.
        if (mCaptureSnapshotBitmap != null) {
            mCaptureSnapshotBitmap.recycle();
            mCaptureSnapshotBitmap = null;
        }
    }

    private final Runnable mHideMobileDataNoticePopupRunnable = new Runnable() {
        @Override
        public void run() {
            hideMobileDataNoticePopup();
        }
    };

    @Override
    public void hideMobileDataNoticePopup() {
        // Hides only a visible notice, so repeated calls or a call after the timer do nothing
        // more.
        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(PopupLayerManager.PopupId.MOBILE_DATA_NOTICE)) {
            mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(PopupLayerManager.PopupId.MOBILE_DATA_NOTICE);
        }
    }

    // Stops the running quick take recording
    private final Runnable mStopVideoRecording = new Runnable() {
        @Override
        public void run() {
            // mRecordingStarted is still true here, so the toggle takes its stop branch;
            // handleBackInvoked removes this runnable so it cannot fire after a back stop and
            // start a new clip.
            onFocusedLongSnapButtonPressed(mVideoLensPosition);
        }
    };


    @Override
    public void onRecordingEvent(RecordingManager.RecordingEvent recordingEvent) {
        // Stop and cancel share one reset: the flag is cleared and, if the camera still runs, the
        // maker is reconnected or the next recording is prepared.
        Log.d(TAG, "onRecordingEvent : " + recordingEvent);
        switch (recordingEvent) {
            case STOPPED:
            case CANCELLED:
                mView.updateStopRecordingLayout(true);
                mRecordingStarted = false;
                if (mCameraContext.isRunning()) {
                    if (mIsReconnectRequiredOnStop) {
                        mIsReconnectRequiredOnStop = false;
                        mEngine.reconnectMaker();
                    } else {
                        mRecordingManager.prepareVideoRecording();
                    }
                }
                mView.hideQuickTakeButton();
                // The key screen view hidden for a popup lens stays hidden; otherwise it comes
                // back.
                if(!isPopUpLensApplied()) {
                    RequestHelper.showKeyScreenView(mCameraContext, 32);
                }
                mView.updateBackButton(isPopUpLensApplied());
                // The name label is hidden when the placeholder or nothing is applied, since that
                // lens has no name.
                if (lastAppliedLens == null || lastAppliedLens.getId().equals("Default Lens")) {
                    mView.hideSnapName();
                }
                setCenterButtonStateForRecording(KeyScreenLayerManager.CenterButtonState.IDLE);
                SaLogUtil.setSaScreenId(SaLogScreenId.SHOOTINGMODE_FUN);
                break;
        }
    }

    @Override
    public void onStartPreviewCompleted() {
        // Gives the view the laid-out preview rect and turns off face rectangles, which
        // onInactivate turns back on.
        mView.setPreviewRect(mCameraContext.getPreviewManager().getPreviewLayoutRect());
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().enableFaceRectView(false);
        // With a popup lens, the front camera shows the back button again after the preview
        // restarts.
        if (isPopUpLensApplied() && mCameraSettings.getCameraFacing() == 1) {
            mView.showMoreLensesBackButton();
        }
    }

    @Override
    public void onVideoSefUpdatePrepared(CameraId cameraId, Engine.SefDataHolder sefDataHolder) {
        Log.i(TAG, "onVideoDbUpdatePreparedEvent");
        int cameraRatioValue = SemExtendedFormatUtils.getShootingModeInfo(mShootingModeId);
        // -1 means no mode info for this shooting mode, so nothing is written.
        if (cameraRatioValue != -1) {
            DebugLogger.sendSefInfo(String.valueOf(cameraRatioValue), sefDataHolder, "Camera_Capture_Mode_Info", 3169);
        }
    }

    @Override
    public void onInactivate() {
        // Undoes onActivate; it relies on onActivate having created mSmartSelfieAngleManager
        // before this runs.
        super.onInactivate();
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().enableFaceRectView(true);
        // The back listener and key screen view tied to the popup lens are released, but
        // mPopUpLensApplied is kept so onActivate can restore them.
        if (isPopUpLensApplied()) {
            mCameraContext.getLayerManager().getBackInvokedEventManager()
                    .unregisterListener(LayerManager.LayerId.SHOOTING_MODE_LAYER);
            RequestHelper.showKeyScreenView(mCameraContext, 32);
        }
        RequestHelper.showKeyScreenView(mCameraContext, 1);
        RequestHelper.showKeyScreenView(mCameraContext, 2);
        mView.hideSnapButton();
        mView.hideQuickTakeEffect();
        mView.hideQuickTakeButton();
        mSmartSelfieAngleManager.stop();
        enableEngineEventListener(false);
        mCameraContext.unregisterFunAdapterListener();
        hideFunScreen();
        clearCaptureSnapShotBitmap();
        mView.hideSnapName();
        mView.hideLensGuide();
        mView.updateScrollToPosition();
        mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(EnumSet.of(ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_GROUP, ViewVisibilityEventManager.ViewId.SHOOTING_MODE_OVERLAY_TIMER,ViewVisibilityEventManager.ViewId.DLG_FUN_MODE_USER_CONSENT,ViewVisibilityEventManager.ViewId.SHOOTING_MODE_OVERLAY_SCREEN_FLASH), this);
        // Drops both the pending recording stop and the pending notice hide.
        mHandler.removeCallbacksAndMessages(null);
        // Screen flash is cleared here only for the front camera and only once it has started.
        if(mCameraSettings.getCameraFacing() == 1 && mIsScreenFlashStarted){
            hideScreenFlash();
        }
    }

    /**
     * Replaces mRecordingManager, which the stop checks and prepareVideoRecording use.
     */
    public void injectMock(RecordingManager recordingManager) {
        mRecordingManager = recordingManager;
    }

    public boolean isPopUpLensApplied() {
        return mPopUpLensApplied;
    }

    private void applyFunModeLens(LensesComponent.Lens lens) {
        // Callers check mEngine for null first; this method does not.
        mEngine.getFunController().applyLens(lens);
    }

    @Override
    public boolean handleBackInvoked() {
        Log.i(TAG, "handleBackInvoked");
        // Back is consumed while screen flash runs.
        if(mIsScreenFlashStarted){
            Log.w(TAG, "Ignore back key because screen flash is started");
            return true;
        }
        // With a popup lens applied and no recording running, back reopens the more-lenses page
        // instead of leaving the mode.
        if (isPopUpLensApplied() && !isRecordingStarted()) {
            mView.showMoreLensPage();
            return true;
        } else if (isRecordingStarted()) {
            mView.hideQuickTakeButton();
            if (!mRecordingManager.isStopRecordingAvailable()) {
                getZoomManager().reduceArea();
            }
            if(isPopUpLensApplied()) {
                RequestHelper.showKeyScreenView(mCameraContext, 70);
            }else{
                RequestHelper.showKeyScreenView(mCameraContext, 102);
            }
            mHandler.removeCallbacks(mStopVideoRecording);
            super.terminateRecording();
            mRecordingStarted = false;
            return true;
        } else {
            // Closing an open more-lenses page also selects the last strip lens, e.g. index 4 of
            // five; only when nothing was closed does back go to the base class.
            if (mView.hideMoreLensPage()) {
                isPopUpLensBack = false;
                mView.scrollToPosition(getmSnapListSize() - 1);
                onLensSelected(getmSnapListSize() -1);
                return true;
            }
            return super.handleBackInvoked();
        }
    }

    @Override
    public boolean isRecordingStarted() {
        return mRecordingStarted;
    }

    @Override
    public boolean onFaceDetection(Rect[] faceRects) {
        // Consumes every face detection result without using the rectangles.
        return true;
    }

    @Override
    public void onPreviewSnapShotTaken(Bitmap bitmap, Size resolution) {
        Log.d(TAG, "onPreviewSnapShotTaken");
        // Kept until a capture is cancelled or the mode is inactivated.
        mCaptureSnapshotBitmap = bitmap;
    }

    @Override
    public void onShutterTimerEvent(AbstractShootingModePresenter.TimerEvent timerEvent) {
    }

    @Override
    public void onCaptureEvent(AbstractShootingModePresenter.CaptureEvent captureEvent) {
        Log.d(TAG, "onCaptureEvent : " + captureEvent);
        switch (captureEvent) {
            case CAPTURE_REQUESTED:
                mFunView.updateScrollToPosition();
                mView.showSnapButton();
                break;
            case CAPTURE_STARTED:
            {
                // Scrolling stays off from capture start until the capture completes, is cancelled
                // or is interrupted, so the strip stays on one lens during capture.
                mView.setScrollEnabled(false);
                handleCaptureStarted();
                break;
            }
            case CAPTURE_COMPLETED:
            {
                handleCaptureCompleted();
                mView.setScrollEnabled(true);
                break;
            }
            case CAPTURE_CANCELLED:
            case CAPTURE_INTERRUPTED:
            {
                mView.setScrollEnabled(true);
                handleCaptureCancelled();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onOneShotIntervalCanceled() {
        super.onOneShotIntervalCanceled();
        // After the interval, key screen view 1 is hidden again, and view 32 too for a popup lens,
        // matching onActivate.
        mCameraContext.getLayerManager().getKeyScreenLayerManager().hideView(1);
        if (isPopUpLensApplied()) {
            RequestHelper.hideKeyScreenView(mCameraContext, 32);
        }
    }

    @Override
    public void onOneShotIntervalFinished() {
        super.onOneShotIntervalFinished();
        // Same hiding as for a cancelled interval.
        mCameraContext.getLayerManager().getKeyScreenLayerManager().hideView(1);
        if (isPopUpLensApplied()) {
            RequestHelper.hideKeyScreenView(mCameraContext, 32);
        }
    }

    @Override
    public void onCaptureCompleted() {
        // Routes to the same handling as a CAPTURE_COMPLETED event.
        onCaptureEvent(AbstractShootingModePresenter.CaptureEvent.CAPTURE_COMPLETED);
    }

    @Override
    public void onPopupLensClick(int position) {
        // A popup pick shrinks an extended zoom area, applies the lens if it is a different
        // object, then narrows the strip to that lens.
        if (getZoomManager().isExtend()) {
            getZoomManager().reduceArea();
        }
        LensesComponent.Lens lens = mPopupList.get(position);
        if (lastAppliedLens == null || lastAppliedLens != lens) {
            Log.d(TAG, "Apply Lens : " + lens.getId());
            if (lens.getName() != null) {
                mView.updateSnapLensName(lens.getName());
            }
            lastAppliedLens = lens;
            if (mEngine != null) {
                // The popup flag is set only when the engine exists and the lens differs; picking
                // the applied lens again leaves the flag as it was.
                mPopUpLensApplied = true;
                applyFunModeLens(lens);
            }
        }
        mSnapList.clear();
        mSnapList.add(lens);
        mView.addLens();
        // Switches to the popup key screen layout and registers back, so handleBackInvoked can
        // reopen the more-lenses page.
        mCameraContext.getLayerManager().getKeyScreenLayerManager().updateKeyScreenButtonPositionForFunMode(false);
        RequestHelper.hideKeyScreenView(mCameraContext, 32);
        mCameraContext.getLayerManager().getBackInvokedEventManager()
                .registerListener(LayerManager.LayerId.SHOOTING_MODE_LAYER, mBackInvokedEventListener);
        SaLogUtil.sendSaLog(SaLogEventId.FUN_SNAPCHAT_LENS_TYPE_MORE_LENSES, String.valueOf(lens.getName()));
        SaLogUtil.setSaScreenId(SaLogScreenId.SHOOTINGMODE_FUN_MORE_LENS_SELECTED);
    }

    @Override
    public void onPopupTouch(View view, MotionEvent event) {
        // Raw Y is measured on the screen, so positions stay comparable while the view itself
        // moves.
        int fingerPosition = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                defaultViewHeight = view.getHeight();
                previousFingerPosition = fingerPosition;
                startFingerPosition = fingerPosition;
                break;
            case MotionEvent.ACTION_UP:
                // Dragged down far enough: close the page, otherwise animate it back
                if (startFingerPosition < previousFingerPosition
                        && (Math.abs(previousFingerPosition - startFingerPosition) > defaultViewHeight / 3
                        || fingerPosition - previousFingerPosition > 30)) {
                    // With height 900 a drag from 100 to 450 is 350 px, above 300, so the page
                    // closes; a final step over 30 px closes it too.
                    mView.hideMoreLensPage();
                    break;
                }
                // reverse() plays from defaultViewHeight - y back to defaultViewHeight: with
                // height 900 and y 200 the height grows from 700 to 900 over 250 ms while y falls
                // from 200 to 0.
                ValueAnimator animator = ValueAnimator.ofInt(defaultViewHeight, (int) (defaultViewHeight - view.getY())).setDuration(250);
                animator.reverse();
                animator.addUpdateListener(animation -> {
                    Integer animatedValue = (Integer) animation.getAnimatedValue();
                    view.setY(defaultViewHeight - animatedValue);
                    view.getLayoutParams().height = animatedValue;
                    view.requestLayout();
                });
                break;
            case MotionEvent.ACTION_MOVE:
                // A move that would push the view above the top pins it at y 0 with full height;
                // previousFingerPosition is not updated then.
                if (view.getY() + (fingerPosition - previousFingerPosition) < 0) {
                    view.setY(0);
                    view.getLayoutParams().height = defaultViewHeight;
                    view.requestLayout();
                    break;
                }
                // Otherwise y shifts by the step and the height is defaultViewHeight minus that
                // step, e.g. a 40 px step down gives y + 40 and height default - 40.
                view.setY(view.getY() + (fingerPosition - previousFingerPosition));
                view.getLayoutParams().height = defaultViewHeight - (fingerPosition - previousFingerPosition);
                view.requestLayout();
                previousFingerPosition = fingerPosition;
                break;
            default:
                break;
        }
    }

    @Override
    public void onLensSelected(int position) {
        // position must lie inside mSnapList; the reference check skips the same object, and the
        // label updates only for named lenses, so the placeholder leaves the old label.
        LensesComponent.Lens lens = mSnapList.get(position);
        if (lastAppliedLens == null || lastAppliedLens != lens) {
            Log.d(TAG, "Apply Lens : " + lens.getId());
            if (lens.getName() != null) {
                mView.updateSnapLensName(lens.getName());
            }
            lastAppliedLens = lens;
            if (mEngine != null) {
                applyFunModeLens(lens);
                SaLogUtil.setSaScreenId(SaLogScreenId.SHOOTINGMODE_FUN);
            }
        }
    }

    @Override
    public void onMoreLensBackButtonClicked() {
        // The flag is cleared before the list request, since addLens ignores lists while it is
        // set.
        mPopUpLensApplied = false;
        updateLensList();
        mCameraContext.getLayerManager().getKeyScreenLayerManager().updateKeyScreenButtonPositionForFunMode(true);
        RequestHelper.showKeyScreenView(mCameraContext, 36);
        mCameraContext.getLayerManager().getBackInvokedEventManager()
                .unregisterListener(LayerManager.LayerId.SHOOTING_MODE_LAYER);
    }

    @Override
    public boolean handleShutterButtonClick(CameraContext.InputType inputType) {
        // Returns true even when the capture request is refused; only the consent check returns
        // false.
        if (mCameraContext.getCameraDialogManager().isDialogEnabled(CameraDialogManager.DialogId.FUN_MODE_USER_CONSENT_DLG) && mCameraSettings.getShowSnapchatLensesFunMode() == 0) {
            Log.w(TAG, "User consent popup is showing, Capture is not available");
            return false;
        }
        if (mEngine.getCaptureManager().requestCapture(inputType, CaptureManager.CaptureType.SINGLE_CAPTURE)) {
            mEngine.getCaptureManager().confirmCapture(inputType, CaptureManager.CaptureType.SINGLE_CAPTURE);
        }
        return true;
    }

    @Override
    public boolean handleShutterButtonLongPress(CameraContext.InputType inputType) {
        Log.v(TAG,"handleShutterButtonLongPress : " + inputType);
        // Forwards to the view and always consumes the press.
        mView.onLongPressKey();
        return true;
    }

    @Override
    public void updateBottomButtonGroupShrinkStateFunMode(boolean needShrink) {
        mView.updateBottomButtonGroupShrinkStateFunMode(needShrink);
    }

    @Override
    public void showLensGuide(String lensGuideText, boolean visible) {
        mView.showLensGuide(lensGuideText, visible);
    }

    @Override
    public void onScreenFlashStarted(){
        // The flag makes handleBackInvoked ignore back and tells onInactivate to take the flash
        // down.
        mIsScreenFlashStarted = true;
        mCameraContext.getLayerManager().setKeyScreenLayerVisibility(false);
        mCameraContext.getLayerManager().getOverlayLayerManager().startScreenFlashAnimation();
    }

    @Override
    public void onScreenFlashStopped(){
        hideScreenFlash();
    }
    private void hideScreenFlash(){
        // Restores the key screen layer and clears the flag that blocks back.
        mCameraContext.getLayerManager().getOverlayLayerManager().hideScreenFlashAnimation();
        mCameraContext.getLayerManager().setKeyScreenLayerVisibility(true);
        mIsScreenFlashStarted = false;
    }

    private String getQuickTakeRecordingRestrictionString() {
        String restrictionString;
        if (mCameraSettings.isResizableMode()) {
            restrictionString = null;
        } else {
            restrictionString = mCameraSettings.isAttachMode() ? null : null;
        }
        return restrictionString;
    }
    /**
     * Placeholder lens holding only an id; addLens and onRecordingEvent test for the id "Default
     * Lens", and its null name keeps the label unchanged.
     */
    public class DummyLens implements LensesComponent.Lens{
        String lensId;
        public DummyLens(String id){
            lensId = id;
        }
        @Override
        public String getId() {
            return lensId;
        }

        @Override
        public String getName() {
            return null;
        }

        @Override
        public String getIconUri() {
            return "";
        }

        public Map<String, String> getVendorData() {
            return null;
        }

        public Facing getFacingPreference() {
            return null;
        }

        @Override
        public Preview getPreview() {
            return null;
        }

        public String getGroupId() {
            return null;
        }
    }
}
