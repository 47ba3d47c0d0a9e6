/*
 * Drives the pro-mode focus control panel: it builds the focus items, hands them to the view in a
 * FocusControlPanelAdapter, keeps FOCUS_TYPE in line with the items offered and selects the
 * matching item. Per-lens focus type and focus length changes arrive through
 * onCameraSettingChanged and are routed by key through mSettingChangeConsumerMap to
 * handleFocusTypeChanged or handleFocusLengthChanged. Those act only when the key's lens index
 * matches BACK_CAMERA_PRO_LENS_TYPE. A manual length change switches to focus type 1 and is
 * remembered for onInitialize. The manager must be supplied before any method that uses it runs.
 */
package com.sec.android.app.camera.shootingmode.pro.focuscontrolpanel;

import app.feature.ConfigHolder;

import app.callback.ListAddConsumer;

import android.graphics.Rect;
import android.util.Log;

import com.sec.android.app.camera.engine.SettingListenerConsumer;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.shootingmode.pro.resourcedata.ProResourceMap;
import com.sec.android.app.camera.shootingmode.pro.util.ProUtil;

import camera.interfaces.menu.ItemState;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Optional;

import app.feature2.CameraFeature;


import logging.DebugLogger;

/**
 * Serves the panel view and also listens to camera setting changes and preview animation view size
 * changes; the size listener is registered only between start and stop.
 */
public class FocusControlPanelPresenter implements FocusControlPanelContract.Presenter, CameraSettings.CameraSettingChangedListener,
        PreviewAnimationLayerManager.PreviewAnimationViewSizeChangeListener {
    private static final String TAG = "FocusControlPanelPresenter";
    /**
     * Maps each of the twenty per-lens focus type and focus length keys to its lens index: front
     * and back normal keys give 0, wide 1, tele 2, second tele 3. It holds exactly the keys of
     * mSettingChangeConsumerMap, so the unboxing in both handle methods finds an entry for any key
     * dispatched through onCameraSettingChanged.
     */
    private final EnumMap<CameraSettings.Key, Integer> mSettingKeyLensTypeMap = initializeSettingKeyLensTypeMap();

    private final FocusControlPanelContract.View mView;

    /**
     * Items currently shown. It starts empty, and handleFocusLengthChanged treats an empty list as
     * a panel not yet built and skips the selection.
     */
    private List<ItemState> mControlPanelItemList = new ArrayList();
    private FocusControlPanelManager mManager;

    /**
     * Set once a manual focus length reaches handleFocusLengthChanged for the active lens;
     * onInitialize then restores focus type 1. Nothing in this class sets it back to false.
     */
    private boolean mIsManualFocusValueChanged = false;
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;

    /**
     * Lookup table for onCameraSettingChanged; a key without an entry is ignored there.
     */
    private final EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> mSettingChangeConsumerMap = initializeSettingChangeConsumerMap();
    /**
     * Item ids without multi-AF are 0 and 1. With multi-AF the list is 3, 2, 1 and has no 0, which
     * is why correctFocusType moves 0 to 3 when multi-focus is supported.
     */
    private static final List<Integer> FOCUS_ITEMS = List.of(Integer.valueOf(0), Integer.valueOf(1));
    private static final List<Integer> MULTI_AF_FOCUS_ITEMS = List.of(Integer.valueOf(3), Integer.valueOf(2), Integer.valueOf(1));

    /**
     * Only stores collaborators. The manager arrives later through
     * onFocusControlPanelManagerCreated or injectMock, and every method that touches mManager
     * depends on that having happened first.
     */
    public FocusControlPanelPresenter(CameraContext cameraContext, FocusControlPanelContract.View view) {
        this.mView = view;
        this.mCameraContext = cameraContext;
        this.mCameraSettings = cameraContext.getCameraSettings();
    }

    // Static entry points to the handlers of some setting keys.
    public static void invokeOnBackSecondTeleVideoFocusLengthChanged(FocusControlPanelPresenter focusControlPanelPresenter, CameraSettings.Key key, int oldValue, int newValue) {
        focusControlPanelPresenter.onBackSecondTeleVideoFocusLengthChanged(key, oldValue, newValue);
    }

    public static void invokeOnBackTelePhotoFocusTypeChanged(FocusControlPanelPresenter focusControlPanelPresenter, CameraSettings.Key key, int oldValue, int newValue) {
        focusControlPanelPresenter.onBackTelePhotoFocusTypeChanged(key, oldValue, newValue);
    }

    public static void invokeOnBackTelePhotoFocusLengthChanged(FocusControlPanelPresenter focusControlPanelPresenter, CameraSettings.Key key, int oldValue, int newValue) {
        focusControlPanelPresenter.onBackTelePhotoFocusLengthChanged(key, oldValue, newValue);
    }

    public static void invokeOnBackWideVideoFocusLengthChanged(FocusControlPanelPresenter focusControlPanelPresenter, CameraSettings.Key key, int oldValue, int newValue) {
        focusControlPanelPresenter.onBackWideVideoFocusLengthChanged(key, oldValue, newValue);
    }

    public static void invokeOnFrontNormalVideoFocusLengthChanged(FocusControlPanelPresenter focusControlPanelPresenter, CameraSettings.Key key, int oldValue, int newValue) {
        focusControlPanelPresenter.onFrontNormalVideoFocusLengthChanged(key, oldValue, newValue);
    }

    public static void invokeOnFrontNormalPhotoFocusLengthChanged(FocusControlPanelPresenter focusControlPanelPresenter, CameraSettings.Key key, int oldValue, int newValue) {
        focusControlPanelPresenter.onFrontNormalPhotoFocusLengthChanged(key, oldValue, newValue);
    }

    /**
     * Used by the task onShow posts to the main handler, so the selection runs after the current
     * main-thread message has finished.
     */
    public static void invokeSelectFocusType(FocusControlPanelPresenter focusControlPanelPresenter, int focusType) {
        focusControlPanelPresenter.selectFocusType(focusType);
    }

    /**
     * Brings FOCUS_TYPE into the set of items refreshButtonList just built. Type 1 is in both
     * lists and stays. Without multi-focus any other value becomes 0; with it, 0 becomes 3 while 2
     * and 3 stay. For example, multi-focus supported and type 0 gives 3, the first multi-AF item;
     * unsupported and type 2 gives 0.
     */
    private void correctFocusType() {
        if (this.mCameraSettings.get(CameraSettings.Key.FOCUS_TYPE) == 1) {
            return;
        }
        if (!this.mManager.isMultiFocusSupported()) {
            this.mCameraSettings.set(CameraSettings.Key.FOCUS_TYPE, 0);
            return;
        }
        if (this.mCameraSettings.get(CameraSettings.Key.FOCUS_TYPE) == 0) {
            this.mCameraSettings.set(CameraSettings.Key.FOCUS_TYPE, 3);
        }
    }

    /**
     * Runs during field initialization, before the constructor body, while mView and
     * mCameraSettings are still unassigned. Each key's change goes to the handler named for it.
     */
    private EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> initializeSettingChangeConsumerMap() {
        EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> enumMap = new EnumMap<>(CameraSettings.Key.class);
        enumMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_FOCUS_TYPE, this::onBackNormalPhotoFocusTypeChanged);
        enumMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_FOCUS_TYPE, this::onBackWidePhotoFocusTypeChanged);
        enumMap.put(CameraSettings.Key.BACK_TELE_PHOTO_FOCUS_TYPE, this::onBackTelePhotoFocusTypeChanged);
        enumMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_FOCUS_TYPE, this::onBackSecondTelePhotoFocusTypeChanged);
        enumMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_FOCUS_TYPE, this::onFrontNormalPhotoFocusTypeChanged);
        enumMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_FOCUS_TYPE, this::onBackNormalVideoFocusTypeChanged);
        enumMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_FOCUS_TYPE, this::onBackWideVideoFocusTypeChanged);
        enumMap.put(CameraSettings.Key.BACK_TELE_VIDEO_FOCUS_TYPE, this::onBackTeleVideoFocusTypeChanged);
        enumMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_FOCUS_TYPE, this::onBackSecondTeleVideoFocusTypeChanged);
        enumMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_FOCUS_TYPE, this::onFrontNormalVideoFocusTypeChanged);
        enumMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_FOCUS_LENGTH, this::onBackNormalPhotoFocusLengthChanged);
        enumMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_FOCUS_LENGTH, this::onBackWidePhotoFocusLengthChanged);
        enumMap.put(CameraSettings.Key.BACK_TELE_PHOTO_FOCUS_LENGTH, this::onBackTelePhotoFocusLengthChanged);
        enumMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_FOCUS_LENGTH, this::onBackSecondTelePhotoFocusLengthChanged);
        enumMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_FOCUS_LENGTH, this::onFrontNormalPhotoFocusLengthChanged);
        enumMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_FOCUS_LENGTH, this::onBackNormalVideoFocusLengthChanged);
        enumMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_FOCUS_LENGTH, this::onBackWideVideoFocusLengthChanged);
        enumMap.put(CameraSettings.Key.BACK_TELE_VIDEO_FOCUS_LENGTH, this::onBackTeleVideoFocusLengthChanged);
        enumMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_FOCUS_LENGTH, this::onBackSecondTeleVideoFocusLengthChanged);
        enumMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_FOCUS_LENGTH, this::onFrontNormalVideoFocusLengthChanged);
        return enumMap;
    }

    /**
     * Front keys share index 0 with the back normal keys, so with BACK_CAMERA_PRO_LENS_TYPE at 0 a
     * front key also passes the lens check in the handle methods.
     */
    private EnumMap<CameraSettings.Key, Integer> initializeSettingKeyLensTypeMap() {
        EnumMap<CameraSettings.Key, Integer> enumMap = new EnumMap<>(CameraSettings.Key.class);
        enumMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_FOCUS_LENGTH, 0);
        enumMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_FOCUS_LENGTH, 0);
        enumMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_FOCUS_LENGTH, 0);
        enumMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_FOCUS_LENGTH, 1);
        enumMap.put(CameraSettings.Key.BACK_TELE_PHOTO_FOCUS_LENGTH, 2);
        enumMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_FOCUS_LENGTH, 3);
        enumMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_FOCUS_LENGTH, 0);
        enumMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_FOCUS_LENGTH, 1);
        enumMap.put(CameraSettings.Key.BACK_TELE_VIDEO_FOCUS_LENGTH, 2);
        enumMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_FOCUS_LENGTH, 3);
        enumMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_FOCUS_TYPE, 0);
        enumMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_FOCUS_TYPE, 0);
        enumMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_FOCUS_TYPE, 0);
        enumMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_FOCUS_TYPE, 1);
        enumMap.put(CameraSettings.Key.BACK_TELE_PHOTO_FOCUS_TYPE, 2);
        enumMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_FOCUS_TYPE, 3);
        enumMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_FOCUS_TYPE, 0);
        enumMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_FOCUS_TYPE, 1);
        enumMap.put(CameraSettings.Key.BACK_TELE_VIDEO_FOCUS_TYPE, 2);
        enumMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_FOCUS_TYPE, 3);
        return enumMap;
    }

    /**
     * Like the other invoke methods, this calls the private handler directly and so skips the key
     * lookup in onCameraSettingChanged.
     */
    public static void invokeOnFrontNormalVideoFocusTypeChanged(FocusControlPanelPresenter focusControlPanelPresenter, CameraSettings.Key key, int oldValue, int newValue) {
        focusControlPanelPresenter.onFrontNormalVideoFocusTypeChanged(key, oldValue, newValue);
    }

    public static void invokeOnBackWidePhotoFocusLengthChanged(FocusControlPanelPresenter focusControlPanelPresenter, CameraSettings.Key key, int oldValue, int newValue) {
        focusControlPanelPresenter.onBackWidePhotoFocusLengthChanged(key, oldValue, newValue);
    }

    public static void invokeOnBackSecondTelePhotoFocusLengthChanged(FocusControlPanelPresenter focusControlPanelPresenter, CameraSettings.Key key, int oldValue, int newValue) {
        focusControlPanelPresenter.onBackSecondTelePhotoFocusLengthChanged(key, oldValue, newValue);
    }

    public static void invokeOnBackWidePhotoFocusTypeChanged(FocusControlPanelPresenter focusControlPanelPresenter, CameraSettings.Key key, int oldValue, int newValue) {
        focusControlPanelPresenter.onBackWidePhotoFocusTypeChanged(key, oldValue, newValue);
    }

    public static void invokeOnBackTeleVideoFocusTypeChanged(FocusControlPanelPresenter focusControlPanelPresenter, CameraSettings.Key key, int oldValue, int newValue) {
        focusControlPanelPresenter.onBackTeleVideoFocusTypeChanged(key, oldValue, newValue);
    }

    public static void invokeOnBackSecondTeleVideoFocusTypeChanged(FocusControlPanelPresenter focusControlPanelPresenter, CameraSettings.Key key, int oldValue, int newValue) {
        focusControlPanelPresenter.onBackSecondTeleVideoFocusTypeChanged(key, oldValue, newValue);
    }

    public static void invokeOnBackNormalPhotoFocusLengthChanged(FocusControlPanelPresenter focusControlPanelPresenter, CameraSettings.Key key, int oldValue, int newValue) {
        focusControlPanelPresenter.onBackNormalPhotoFocusLengthChanged(key, oldValue, newValue);
    }

    public static void invokeOnBackWideVideoFocusTypeChanged(FocusControlPanelPresenter focusControlPanelPresenter, CameraSettings.Key key, int oldValue, int newValue) {
        focusControlPanelPresenter.onBackWideVideoFocusTypeChanged(key, oldValue, newValue);
    }

    public static void invokeOnFrontNormalPhotoFocusTypeChanged(FocusControlPanelPresenter focusControlPanelPresenter, CameraSettings.Key key, int oldValue, int newValue) {
        focusControlPanelPresenter.onFrontNormalPhotoFocusTypeChanged(key, oldValue, newValue);
    }

    public static void invokeOnBackNormalVideoFocusLengthChanged(FocusControlPanelPresenter focusControlPanelPresenter, CameraSettings.Key key, int oldValue, int newValue) {
        focusControlPanelPresenter.onBackNormalVideoFocusLengthChanged(key, oldValue, newValue);
    }

    public static void invokeOnBackNormalPhotoFocusTypeChanged(FocusControlPanelPresenter focusControlPanelPresenter, CameraSettings.Key key, int oldValue, int newValue) {
        focusControlPanelPresenter.onBackNormalPhotoFocusTypeChanged(key, oldValue, newValue);
    }

    /**
     * Public static wrapper that takes a raw ArrayList and appends one ItemState to it through
     * addProItem.
     */
    public static void addFocusItem(ArrayList list, Integer num) {
        addProItem(list, num);
    }

    public static void invokeOnBackSecondTelePhotoFocusTypeChanged(FocusControlPanelPresenter focusControlPanelPresenter, CameraSettings.Key key, int oldValue, int newValue) {
        focusControlPanelPresenter.onBackSecondTelePhotoFocusTypeChanged(key, oldValue, newValue);
    }

    public static void invokeOnBackNormalVideoFocusTypeChanged(FocusControlPanelPresenter focusControlPanelPresenter, CameraSettings.Key key, int oldValue, int newValue) {
        focusControlPanelPresenter.onBackNormalVideoFocusTypeChanged(key, oldValue, newValue);
    }

    public static void invokeOnBackTeleVideoFocusLengthChanged(FocusControlPanelPresenter focusControlPanelPresenter, CameraSettings.Key key, int oldValue, int newValue) {
        focusControlPanelPresenter.onBackTeleVideoFocusLengthChanged(key, oldValue, newValue);
    }

    public static void invokeNotifyListener(CameraSettings.Key key, int oldValue, int newValue, CameraSettings.CameraSettingChangedListener cameraSettingChangedListener) {
        notifyListener(key, oldValue, newValue, cameraSettingChangedListener);
    }

    /**
     * Calls the listener directly with the key and both values; a null listener throws
     * NullPointerException.
     */
    private static void notifyListener(CameraSettings.Key key, int oldValue, int newValue, CameraSettings.CameraSettingChangedListener cameraSettingChangedListener) {
        cameraSettingChangedListener.onCameraSettingChanged(key, oldValue, newValue);
    }

    /**
     * The ItemState's id is the item number and its resources come from ProResourceMap for that
     * same number. The Integer is unboxed, so a null num throws.
     */
    private static void addProItem(List<ItemState> list, Integer num) {
        list.add(new ItemState(num.intValue(), ProResourceMap.getFocusPanelResourceIdSet(num)));
    }

    /**
     * Only marks the item in the view; FOCUS_TYPE is not written here.
     */
    private void selectFocusType(int focusType) {
        this.mView.setSelected(focusType, true);
    }

    /**
     * The ten focus type handlers ignore both values and re-check FOCUS_TYPE through
     * handleFocusTypeChanged for their own key.
     */
    private void onBackNormalPhotoFocusTypeChanged(CameraSettings.Key key, int oldValue, int newValue) {
        handleFocusTypeChanged(key);
    }

    private void onBackWidePhotoFocusTypeChanged(CameraSettings.Key key, int oldValue, int newValue) {
        handleFocusTypeChanged(key);
    }

    private void onBackTelePhotoFocusTypeChanged(CameraSettings.Key key, int oldValue, int newValue) {
        handleFocusTypeChanged(key);
    }

    private void onBackSecondTelePhotoFocusTypeChanged(CameraSettings.Key key, int oldValue, int newValue) {
        handleFocusTypeChanged(key);
    }

    private void onFrontNormalPhotoFocusTypeChanged(CameraSettings.Key key, int oldValue, int newValue) {
        handleFocusTypeChanged(key);
    }

    private void onBackNormalVideoFocusTypeChanged(CameraSettings.Key key, int oldValue, int newValue) {
        handleFocusTypeChanged(key);
    }

    private void onBackWideVideoFocusTypeChanged(CameraSettings.Key key, int oldValue, int newValue) {
        handleFocusTypeChanged(key);
    }

    private void onBackTeleVideoFocusTypeChanged(CameraSettings.Key key, int oldValue, int newValue) {
        handleFocusTypeChanged(key);
    }

    private void onBackSecondTeleVideoFocusTypeChanged(CameraSettings.Key key, int oldValue, int newValue) {
        handleFocusTypeChanged(key);
    }

    private void onFrontNormalVideoFocusTypeChanged(CameraSettings.Key key, int oldValue, int newValue) {
        handleFocusTypeChanged(key);
    }

    /**
     * The ten focus length handlers pass on only the new value; the old value is unused.
     */
    private void onBackNormalPhotoFocusLengthChanged(CameraSettings.Key key, int oldValue, int newValue) {
        handleFocusLengthChanged(key, newValue);
    }

    private void onBackWidePhotoFocusLengthChanged(CameraSettings.Key key, int oldValue, int newValue) {
        handleFocusLengthChanged(key, newValue);
    }

    private void onBackTelePhotoFocusLengthChanged(CameraSettings.Key key, int oldValue, int newValue) {
        handleFocusLengthChanged(key, newValue);
    }

    private void onBackSecondTelePhotoFocusLengthChanged(CameraSettings.Key key, int oldValue, int newValue) {
        handleFocusLengthChanged(key, newValue);
    }

    private void onFrontNormalPhotoFocusLengthChanged(CameraSettings.Key key, int oldValue, int newValue) {
        handleFocusLengthChanged(key, newValue);
    }

    private void onBackNormalVideoFocusLengthChanged(CameraSettings.Key key, int oldValue, int newValue) {
        handleFocusLengthChanged(key, newValue);
    }

    private void onBackWideVideoFocusLengthChanged(CameraSettings.Key key, int oldValue, int newValue) {
        handleFocusLengthChanged(key, newValue);
    }

    private void onBackTeleVideoFocusLengthChanged(CameraSettings.Key key, int oldValue, int newValue) {
        handleFocusLengthChanged(key, newValue);
    }

    private void onBackSecondTeleVideoFocusLengthChanged(CameraSettings.Key key, int oldValue, int newValue) {
        handleFocusLengthChanged(key, newValue);
    }

    private void onFrontNormalVideoFocusLengthChanged(CameraSettings.Key key, int oldValue, int newValue) {
        handleFocusLengthChanged(key, newValue);
    }

    /**
     * Returns early, keeping the current list and adapter, when AF is not supported. Otherwise it
     * rebuilds the items from the manager's multi-focus support and replaces the adapter. Only
     * after that does it correct FOCUS_TYPE, so the type matches the new items.
     */
    private void refreshButtonList() {
        if (!this.mManager.isAfSupported()) {
            return;
        }
        Log.d(TAG, "refreshButtonList isMultiFocusSupported : " + this.mManager.isMultiFocusSupported());
        this.mControlPanelItemList = getProItemList(this.mManager.isMultiFocusSupported());
        this.mView.setAdapter(new FocusControlPanelAdapter(this.mCameraContext.getContext(), this.mControlPanelItemList));
        correctFocusType();
    }

    /**
     * Called before a new focus type is stored. Touch AE/AF is reset only if it was started, and
     * the AF lock only if an AF or AE/AF lock is held; both can happen in one call.
     */
    private void resetAf() {
        if (this.mManager.isTouchAeAfStarted()) {
            this.mManager.resetAeAfAwb();
        }
        if (this.mManager.isAfLockState() || this.mManager.isAeAfLockState()) {
            this.mManager.resetAfLock();
        }
    }

    /**
     * Turns the chosen id list into ItemStates, in list order, through ListAddConsumer. With
     * multi-AF the panel gets 3, 2, 1, otherwise 0, 1. Each call returns a new list.
     */
    private List<ItemState> getProItemList(boolean isMultiAf) {
        ArrayList arrayList = new ArrayList();
        (isMultiAf ? MULTI_AF_FOCUS_ITEMS : FOCUS_ITEMS).forEach(new ListAddConsumer(arrayList, 9));
        return arrayList;
    }

    /**
     * Assigns the same field as onFocusControlPanelManagerCreated, replacing whatever manager was
     * there.
     */
    public void injectMock(FocusControlPanelManager manager) {
        this.mManager = manager;
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int cameraType, int value) {
        // A key without a handler does nothing. A found handler is handed to a
        // SettingListenerConsumer built with the key and both int arguments.
        Optional.ofNullable(this.mSettingChangeConsumerMap.get(key)).ifPresent(new SettingListenerConsumer(key, cameraType, value, 7));
    }

    /**
     * The clicked position is stored unchanged as FOCUS_TYPE and selected in the view. For any
     * position other than 1, FOCUS_LENGTH is set to -2, the same value handleFocusLengthChanged
     * ignores. The AF reset runs first, before the new type is written.
     */
    @Override
    public void onFocusControlPanelItemClicked(int position) {
        resetAf();
        this.mCameraSettings.set(CameraSettings.Key.FOCUS_TYPE, position);
        if (position != 1) {
            this.mCameraSettings.set(CameraSettings.Key.FOCUS_LENGTH, -2);
        }
        this.mView.setSelected(position, true);
        SaLogUtil.sendSaLog(SaLogEventId.PRO_FOCUS_CONTROL_OPTION_SELECT, SaLogDetailConverter.getDetailByFocusType(position));
    }

    @Override
    public void onFocusControlPanelManagerCreated(FocusControlPanelManager manager) {
        this.mManager = manager;
    }

    /**
     * Builds items from the SUPPORT_MULTI_AF feature flag rather than from mManager, so this
     * method does not touch the manager. If a manual length change was seen earlier, FOCUS_TYPE is
     * set back to 1 and that item is selected.
     */
    @Override
    public void onInitialize() {
        this.mControlPanelItemList = getProItemList(ConfigHolder.getBoolean(CameraFeature.SUPPORT_MULTI_AF));
        this.mView.setAdapter(new FocusControlPanelAdapter(this.mCameraContext.getContext(), this.mControlPanelItemList));
        if (this.mIsManualFocusValueChanged) {
            this.mCameraSettings.set(CameraSettings.Key.FOCUS_TYPE, 1);
            this.mView.setSelected(1, true);
        }
    }

    @Override
    public void onPanelHide(int discardEvent) {
        // The slider is hidden for every discardEvent except 2; the close event is logged in every
        // case, with a detail from ProUtil.
        if (discardEvent != 2) {
            this.mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_SLIDER, false);
        }
        SaLogUtil.sendSaLog(SaLogEventId.PRO_FOCUS_CONTROL_OPTION_CLOSE, ProUtil.getCloseReasonDetail(discardEvent));
    }

    /**
     * Only the new bottom edge is used; both direction flags are ignored.
     */
    @Override
    public void onPreviewAnimationViewSizeChanged(Rect currentRect, boolean changeVertically, boolean changeHorizontally) {
        this.mView.updateBackground(currentRect.bottom, this.mCameraContext.getCurrentWindowHeight());
    }

    /**
     * Turns focus peaking off through the manager only when MANUAL_COLOR_TUNE is 1; other values
     * leave peaking as it is.
     */
    @Override
    public void onRecordingStarted() {
        if (this.mCameraSettings.get(CameraSettings.Key.MANUAL_COLOR_TUNE) == 1) {
            this.mManager.enableFocusPeaking(false);
        }
    }

    @Override
    public void onRefreshButtonList() {
        refreshButtonList();
    }

    @Override
    public void onShow() {
        // Read before refreshButtonList, which can rewrite FOCUS_TYPE in correctFocusType; the
        // posted selection uses the value read here.
        int currentFocusType = this.mCameraSettings.get(CameraSettings.Key.FOCUS_TYPE);
        DebugLogger.logValue(currentFocusType, "onShow focusType : ", TAG);
        refreshButtonList();
        // Posting defers the selection until this method and the current message are done, after
        // the new adapter has been set.
        this.mCameraContext.getMainHandler().post(() -> invokeSelectFocusType(this, currentFocusType));
        // Sized from the preview layout's bottom and the window height, the same pair
        // onPreviewAnimationViewSizeChanged later updates.
        this.mView.initBackground(this.mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom, this.mCameraContext.getCurrentWindowHeight());
        // Shows the slider; onPanelHide sends the matching hide event.
        this.mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_SLIDER, true);
    }

    @Override
    public void start() {
        // stop must unregister this same instance.
        this.mCameraContext.getLayerManager().getPreviewAnimationLayerManager().registerPreviewAnimationViewSizeChangeListener(this);
    }

    @Override
    public void stop() {
        this.mCameraContext.getLayerManager().getPreviewAnimationLayerManager().unregisterPreviewAnimationViewSizeChangeListener(this);
    }

    @Override
    public void clear() {
        // Delegates to the view; the item list and the manual-focus flag are kept.
        this.mView.clear();
    }

    /**
     * Acts only when the key belongs to the active pro lens and the value is not -2. Example:
     * BACK_TELE_PHOTO_FOCUS_LENGTH maps to 2. With BACK_CAMERA_PRO_LENS_TYPE at 2 and a value of
     * 40, the flag is set, FOCUS_TYPE becomes 1 and item 1 is selected; with lens type 0 nothing
     * happens.
     */
    private void handleFocusLengthChanged(CameraSettings.Key key, int nextValue) {
        if (this.mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE) != this.mSettingKeyLensTypeMap.get(key).intValue() || nextValue == -2) {
            return;
        }
        DebugLogger.logValue(nextValue, "handleFocusLengthChanged nextValue : ", TAG);
        // Set before the empty-list check, so a change that arrives before the panel has items
        // still takes effect in onInitialize.
        this.mIsManualFocusValueChanged = true;
        if (this.mControlPanelItemList.isEmpty()) {
            return;
        }
        this.mCameraSettings.set(CameraSettings.Key.FOCUS_TYPE, 1);
        this.mView.setSelected(1, true);
    }

    /**
     * Ignores keys of other lenses. For the active lens it applies the same correction
     * refreshButtonList does, which needs mManager set.
     */
    private void handleFocusTypeChanged(CameraSettings.Key key) {
        if (this.mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE) != this.mSettingKeyLensTypeMap.get(key).intValue()) {
            return;
        }
        correctFocusType();
    }
}
