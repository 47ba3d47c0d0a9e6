/*
 * Presenter for the flex control panel's detail-setting container. It keeps three lists of setting
 * items (main, manual focus and audio input type), tracks which item the selectable dialer shows
 * and which component is highlighted, and pushes list, dialer, size and highlight updates to the
 * view. Setting data arrives through onItemRangeChanged and onItemSettingChanged and is cached in
 * two maps that updateDialerMode reads later. View actions are forwarded to the panel event
 * listener. initPresenter must supply the engine before start, which builds the lists and
 * registers listeners that stop later unregisters.
 */
package com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.detailsetting;

import static com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.constants.FlexControlConstants.UNSET_ID;

import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;
import android.util.Range;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.PreviewAreaInfo;
import com.sec.android.app.camera.interfaces.PreviewManager;
import com.sec.android.app.camera.interfaces.PreviewTransitionManager;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.constants.ComponentType;
import com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.detailsetting.settinglist.FlexControlSettingItem;
import com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.detailsetting.settinglist.ItemType;
import com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.detailsetting.settinglist.SettingListAdapter;
import com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.interfaces.FlexControlPanelEventListener;
import com.sec.android.app.camera.shootingmode.pro.interfaces.SettingInfo;
import com.sec.android.app.camera.shootingmode.pro.resourcedata.ProResourceMap;
import com.sec.android.app.camera.shootingmode.pro.tips.ProTipsButton;
import com.sec.android.app.camera.shootingmode.pro.util.ProConstants;
import com.sec.android.app.camera.shootingmode.pro.zoomrocker.ZoomRockerContract;
import com.sec.android.app.camera.shootingmode.pro.zoomrocker.ZoomRockerPresenter;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import resourceset.ResourceIdSet;
import itemstate.ItemState;
import scroll.ScrollEvent;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

public class DetailSettingContainerPresenter implements DetailSettingContainerContract.Presenter, CameraSettings.CameraIdChangedListener, PreviewTransitionManager.PreviewTransitionStateListener, PreviewAnimationLayerManager.PreviewAnimationViewSizeChangeListener, ViewVisibilityEventManager.VisibilityChangeListener, RecordingManager.RecordingStateListener, Engine.CaptureStateListener, PreviewManager.PreviewLayoutChangedListener {

    private static final String TAG = "DetailSettingContainerPresenter";
    /**
     * Item ids that get dedicated dialers in the fixed setting state. ITEM_ID_SELECTED_DEFAULT is
     * the item the selectable dialer falls back to in that state, because there it is never left
     * without an item.
     */
    private static final int ITEM_ID_FIXED_ISO = 1;
    private static final int ITEM_ID_FIXED_SHUTTER_SPEED = 2;
    private static final int ITEM_ID_SELECTED_DEFAULT = 3;

    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final DetailSettingContainerContract.View mView;
    private final FlexControlPanelEventListener mFlexControlPanelEventListener;
    private ZoomRockerContract.Presenter mZoomRockerPresenter;
    /**
     * Main list items, rebuilt by initializeMainItems and then changed in place (selected,
     * enabled, text, color, background), so every view update receives the same objects.
     */
    private final List<FlexControlSettingItem> mMainItems = new ArrayList<>();
    private final List<FlexControlSettingItem> mManualFocusItems = new ArrayList<>();
    private final List<FlexControlSettingItem> mAudioInputTypeItems = new ArrayList<>();
    /**
     * Latest SettingInfo per item id, filled by onItemRangeChanged, onItemSettingChanged and
     * onMainItemSelected; updateDialerMode does nothing for an id that has no entry yet.
     */
    private final Map<Integer, SettingInfo> mSettingInfoMap = new HashMap<>();
    /**
     * Dial range per item id from onItemRangeChanged; updateDialerMode substitutes (0, 0) for an
     * id with no range.
     */
    private final Map<Integer, Range<Integer>> mItemRangeMap = new HashMap<>();
    private final ZoomManager.ZoomLensTypeTextVisibilityChangeListener mZoomLensTypeTextVisibilityChangeListener;
    /**
     * Its callback re-applies mIsResetEnabled when the count-down ends; while it runs,
     * updateResetButton keeps reset disabled outside the fixed state.
     */
    private final ApertureCountDownTimer mApertureCountDownTimer;
    /**
     * Item whose dialer the selectable component shows, or UNSET_ID when none; every change is
     * followed by updateSelectableComponentState so list flags match.
     */
    private int mSelectedItemId = UNSET_ID;
    /**
     * Id of the highlighted component; going from UNSET_ID to a real id is what shows the tips
     * button.
     */
    private int mHighlightedItemId = UNSET_ID;
    /**
     * Highlighted id captured when the tips view became visible, compared again when it hides in
     * onVisibilityChanged.
     */
    private int mPopupItemId = UNSET_ID;
    private Engine mEngine;
    /**
     * Last enabled state reported for item 0 through onMainItemEnabled, combined with the
     * count-down in updateResetButton.
     */
    private boolean mIsResetEnabled = false;

    public DetailSettingContainerPresenter(@NonNull CameraContext cameraContext, @NonNull DetailSettingContainerContract.View view, @NonNull FlexControlPanelEventListener flexControlPanelEventListener) {
        mCameraContext = cameraContext;
        mCameraSettings = cameraContext.getCameraSettings();
        mView = view;
        mFlexControlPanelEventListener = flexControlPanelEventListener;
        // When the zoom lens type text appears, the highlight is dropped without the animated tips
        // hide. The tips button visibility is then set to match the text visibility in both
        // directions.
        mZoomLensTypeTextVisibilityChangeListener = (commandId, isZoomLensTypeTextVisible) -> {
            if (isZoomLensTypeTextVisible) {
                resetHighlightedComponent(false);
            }
            view.updateTipsButtonVisibility(isZoomLensTypeTextVisible);
        };
        // Recording mode is pushed once here; it is not re-read when the view changes later.
        view.setRecordingMode(mCameraContext.getShootingModeFeature().isRecordingMode());
        mApertureCountDownTimer = new ApertureCountDownTimer(() -> view.setResetEnabled(mIsResetEnabled));
    }

    @Override
    public void onPreviewAnimationViewSizeChanged(@NonNull final PreviewAreaInfo previewAreaInfo) {
        // Ignored during a preview transition animation; onPreviewTransitionState supplies the
        // guideline once the state is no longer TRANSIT.
        if (mCameraContext.getPreviewManager().getPreviewTransitionManager().isPreviewTransitionAnimationRunning()) {
            return;
        }

        mView.updatePreviewGuideline(previewAreaInfo.getArea(false), getLayoutState());
    }

    @Override
    public void onPreviewAnimationViewSizeChanged(Rect rect, boolean isValid, boolean isVideoBackground) {

    }

    /**
     * Type 4 gets a Bluetooth LE resource set only while the audio manager reports an LE mic;
     * every other case comes from ProResourceMap. Callers re-run this on each refresh so the icon
     * follows mic availability.
     */
    private ResourceIdSet getAudioItemResourceIdSet(int type) {
        if (type == 4 && mCameraContext.getCameraAudioManager().isBluetoothLeMicAvailable()) {
            return new ResourceIdSet(R.drawable.pro_audio_control_panel_sound_bluetooth_le_selector, R.string.Title_Audio_Bluetooth_LE, CommandId.EMPTY, 0, R.drawable.pro_audio_control_panel_sound_bluetooth_le_selector_dark);
        } else {
            return ProResourceMap.getAudioPanelResourceIdSet(type);
        }
    }

    /**
     * Maps an item id to the dialer currently showing it, or null when none does. Example: fixed
     * state with 3 selected gives id 2 as FIXED_SHUTTER_SPEED, id 3 as SELECTABLE and id 5 as
     * null; outside the fixed state only id 3 maps.
     */
    private ComponentType getComponentTypeFromItemId(int itemId) {
        if (isFixedSettingState()) {
            if (itemId == ITEM_ID_FIXED_ISO) {
                return ComponentType.FIXED_ISO;
            } else if (itemId == ITEM_ID_FIXED_SHUTTER_SPEED) {
                return ComponentType.FIXED_SHUTTER_SPEED;
            } else if (itemId == mSelectedItemId) {
                return ComponentType.SELECTABLE;
            }
        } else {
            if (itemId == mSelectedItemId) {
                return ComponentType.SELECTABLE;
            }
        }

        return null;
    }

    /**
     * Inverse of getComponentTypeFromItemId. SELECTABLE returns mSelectedItemId, which can be
     * UNSET_ID; updateHighlightedComponent treats that as a request to clear the highlight.
     */
    private int getItemIdFromComponentType(ComponentType componentType) {
        switch (componentType) {
            case FIXED_ISO:
                return ITEM_ID_FIXED_ISO;
            case FIXED_SHUTTER_SPEED:
                return ITEM_ID_FIXED_SHUTTER_SPEED;
            case SELECTABLE:
                return mSelectedItemId;
            default:
                throw new IllegalArgumentException("componentType(" + componentType + ") does not support.");
        }
    }

    /**
     * No-op when nothing is selected or in the fixed state, where the selectable dialer must keep
     * an item. The field is cleared before the UI steps, so updateSelectableComponentState
     * unselects every main item and hides the sub list; the listener is told last.
     */
    private void handleItemDeselected(boolean toAnimate) {
        Log.i(TAG, "handleItemDeselected, selectedItemId : " + mSelectedItemId);

        if (mSelectedItemId == UNSET_ID || isFixedSettingState()) {
            return;
        }

        mSelectedItemId = UNSET_ID;

        // UI Update
        ComponentType selectableComponentType = ComponentType.SELECTABLE;
        mView.resetDialer(selectableComponentType);
        mView.updateComponentSize(UNSET_ID, toAnimate);
        resetHighlightedComponent(true);
        updateSelectableComponentState();

        // Notify item deselected
        mFlexControlPanelEventListener.onItemDeselected();
    }

    /**
     * Picking the already selected item toggles it off outside the fixed state. Otherwise the id
     * becomes selected, and its dialer is refreshed from the cached SettingInfo before being
     * highlighted, resized and synced with the lists.
     */
    private void handleItemSelected(int itemId) {
        Log.i(TAG, "handleItemSelected, selectedItemId : " + mSelectedItemId + ", itemId : " + itemId);

        if (itemId == UNSET_ID) {
            return;
        }

        if (mSelectedItemId == itemId && !isFixedSettingState()) {
            handleItemDeselected(true);
        } else {
            mSelectedItemId = itemId;
            ComponentType selectableComponentType = ComponentType.SELECTABLE;
            updateDialerMode(selectableComponentType, itemId);
            updateHighlightedComponent(selectableComponentType);
            mView.updateComponentSize(itemId, true);
            updateSelectableComponentState();

            // Selecting item 7 shrinks the zoom manager's area if it is currently extended.
            if (itemId == 7 && mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isExtend()) {
                mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().reduceArea();
            }
        }
    }

    /**
     * One item per PRO_AUDIO_ITEMS type with list index 3, matching the index updateSettingList
     * uses for this list. The type equal to the saved AUDIO_INPUT_TYPE starts selected.
     */
    private void initializeAudioInputTypeItems() {
        int selectedAudioInputType = mCameraSettings.get(CameraSettings.Key.AUDIO_INPUT_TYPE);
        mAudioInputTypeItems.clear();
        mAudioInputTypeItems.addAll(ProConstants.PRO_AUDIO_ITEMS.stream()
                .map(type -> {
                    ResourceIdSet resourceIdSet = getAudioItemResourceIdSet(type);
                    ItemState itemState = new ItemState(type, resourceIdSet);
                    FlexControlSettingItem item = new FlexControlSettingItem(3, type, itemState);
                    item.setSelected(item.getType() == selectedAudioInputType);
                    return item;
                })
                .collect(Collectors.toList()));
    }

    /**
     * Builds from the video or photo type list and drops type 0, which is handled through
     * onMainItemEnabled and the reset button. The index is 1 in recording mode and 0 otherwise,
     * the same dataListIndex updateSettingList sends.
     */
    private void initializeMainItems() {
        Collection<Integer> mainItemTypes = mCameraContext.getShootingModeFeature().isRecordingMode() ? ProConstants.PRO_VIDEO_ITEMS : ProConstants.PRO_ITEMS;
        mMainItems.clear();
        int index = mCameraContext.getShootingModeFeature().isRecordingMode() ? 1 : 0;
        mMainItems.addAll(mainItemTypes.stream()
                .filter(type -> (type != 0))
                .map(type -> {
                    ResourceIdSet resourceIdSet = ProResourceMap.getControlPanelResourceIdSet(type);
                    ItemState itemState = new ItemState(type, resourceIdSet);
                    FlexControlSettingItem item = new FlexControlSettingItem(index, type, itemState);
                    // Item 3 starts disabled when SHUTTER_SPEED is nonzero; with AE priority
                    // support ISO must also be nonzero. Example: with priority support, shutter 5
                    // and ISO 0 give evHasAutoState false, so the item is enabled.
                    if (type == 3) {
                        boolean evHasAutoState;
                        int ev = mCameraSettings.get(CameraSettings.Key.SHUTTER_SPEED);
                        int iso = mCameraSettings.get(CameraSettings.Key.ISO);
                        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_PRO_AE_PRIORITY_MODE)) {
                            evHasAutoState = ev != 0 && iso != 0;
                        } else {
                            evHasAutoState = ev != 0;
                        }
                        item.setEnabled(!evHasAutoState);
                    } else if (type == 4) {
                        // Item 4 follows the engine capability, so mEngine must already be set
                        // through initPresenter.
                        item.setEnabled(mEngine.getCapability().isAfSupported());
                    }
                    return item;
                })
                .collect(Collectors.toList()));
    }

    private void initializeManualFocusItems() {
        // With multi-AF support the sub list offers types 3, 2, 1 in that order, otherwise 0 and
        // 1. Index 2 matches the sub list update in updateSettingList. onCameraIdChanged rebuilds
        // this list.
        Collection<Integer> manualFocusItems = mEngine.getAeAfManager().isMultiAfSupported() ? List.of(3, 2, 1) : List.of(0, 1);
        int selectedFocusType = mCameraSettings.get(CameraSettings.Key.FOCUS_TYPE);
        mManualFocusItems.clear();
        mManualFocusItems.addAll(manualFocusItems.stream()
                .map(type -> {
                    ResourceIdSet resourceIdSet = ProResourceMap.getFocusPanelResourceIdSet(type);
                    ItemState itemState = new ItemState(type, resourceIdSet);
                    FlexControlSettingItem item = new FlexControlSettingItem(2, type, itemState);
                    item.setSelected(item.getType() == selectedFocusType);
                    return item;
                })
                .collect(Collectors.toList()));
    }

    /**
     * Tells the dialer whether its auto/manual switch may be used. Without AE priority support,
     * item 1 allows it only when SHUTTER_SPEED is 0; every other case returns true.
     */
    private boolean isAutoManualEnabled(int itemId) {
        boolean isAutoManualEnabled = true;
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_PRO_AE_PRIORITY_MODE) && itemId == 1) {
            final int ev = mCameraSettings.get(CameraSettings.Key.SHUTTER_SPEED);
            isAutoManualEnabled = (ev == 0);
        }
        return isAutoManualEnabled;
    }

    /**
     * Fixed state requires a flex vertical layout, landscape per FoldUtil and the preview at the
     * top. It is recomputed from the live layout state on each call, unlike the flag the view
     * caches through setFixedSettingState.
     */
    private boolean isFixedSettingState() {
        LayoutState layoutState = getLayoutState();
        return layoutState.getType() == LayoutState.Type.FLEX_VERTICAL && FoldUtil.isLandscape(mCameraContext.getContext()) && layoutState.isPreviewPositionTop();
    }

    /**
     * Only item 6 can be disabled here: when the saved audio input is type 4 and an LE mic is
     * available.
     */
    private boolean isSubSettingItemDisabled() {
        boolean isSubSettingItemDisabled = false;
        if (mSelectedItemId == 6) {
            final int audioInputType = mCameraSettings.get(CameraSettings.Key.AUDIO_INPUT_TYPE);
            if (audioInputType == 4 && mCameraContext.getCameraAudioManager().isBluetoothLeMicAvailable()) {
                isSubSettingItemDisabled = true;
            }
        }

        return isSubSettingItemDisabled;
    }

    /**
     * Items 4 and 6 carry a sub list (mManualFocusItems and mAudioInputTypeItems) below the main
     * list.
     */
    private boolean isSubSettingListType(int itemId) {
        return itemId == 4 || itemId == 6;
    }

    /**
     * Acts only when a highlight exists, so the listener hears onItemHighlight(UNSET_ID) once per
     * change. The tips button is hidden only when animating; the zoom lens callback passes false
     * and then sets the button itself.
     */
    private void resetHighlightedComponent(boolean animate) {
        if (mHighlightedItemId != UNSET_ID) {
            mHighlightedItemId = UNSET_ID;
            mView.updateHighlightedComponent(null, UNSET_ID);
            if (animate) {
                mView.updateTipsButtonVisibility(false);
            }
            mFlexControlPanelEventListener.onItemHighlight(mHighlightedItemId);
        }
    }

    /**
     * Refreshes the dialer with the cached info and range, then switches it to manual or auto
     * mode. Returns early when no SettingInfo has arrived yet, as happens before the first
     * onItemRangeChanged for that id.
     */
    private void updateDialerMode(ComponentType componentType, int itemId) {
        SettingInfo settingInfo = mSettingInfoMap.get(itemId);
        if (settingInfo == null) {
            return;
        }

        // ItemRange Update
        Range<Integer> range = Optional.ofNullable(mItemRangeMap.get(itemId)).orElseGet(() -> new Range<>(0, 0));
        mView.refreshDialer(componentType, settingInfo, range);

        if (settingInfo.isManualMode()) {
            mView.updateDialerManualMode(componentType, settingInfo, isAutoManualEnabled(settingInfo.getItemId()));
        } else {
            mView.updateDialerAutoMode(componentType, settingInfo);
        }
    }

    /**
     * The view and listener are updated only when the highlighted id changes. The tips button is
     * shown only on the step from no highlight to some highlight, so moving between components
     * does not re-show it.
     */
    private void updateHighlightedComponent(ComponentType componentType) {
        int itemId = getItemIdFromComponentType(componentType);
        Log.i(TAG, "updateHighlightedComponent, componentType : " + componentType + ", itemId : " + itemId);

        if (itemId == UNSET_ID) {
            resetHighlightedComponent(true);
            return;
        }

        if (mHighlightedItemId != itemId) {
            final int lastHighlightedItemId = mHighlightedItemId;
            mHighlightedItemId = itemId;
            mView.updateHighlightedComponent(componentType, itemId);
            if (lastHighlightedItemId == UNSET_ID) {
                mView.updateTipsButtonVisibility(true);
            }
            mFlexControlPanelEventListener.onItemHighlight(itemId);
        }
    }

    /**
     * In the fixed state the cached flag is applied directly. Otherwise reset also stays off while
     * the aperture count-down runs, and the timer callback re-applies the flag when it ends.
     */
    private void updateResetButton() {
        if (mView.isFixedSettingState()) {
            mView.setResetEnabled(mIsResetEnabled);
        } else {
            mView.setResetEnabled(!mApertureCountDownTimer.isRunning() && mIsResetEnabled);
        }
    }

    /**
     * Sub-list items use the audio disable rule. Main items use their own enabled flag, and an id
     * missing from mMainItems counts as enabled.
     */
    private void updateSelectableComponentEnableState() {
        if (mSelectedItemId == UNSET_ID) {
            return;
        }

        boolean enabled;
        if (isSubSettingListType(mSelectedItemId)) {
            enabled = !isSubSettingItemDisabled();
        } else {
            enabled = mMainItems.stream()
                    .filter(item -> item.getType() == mSelectedItemId)
                    .map(FlexControlSettingItem::isEnabled)
                    .findFirst()
                    .orElse(Boolean.TRUE);
        }

        mView.setComponentEnabled(ComponentType.SELECTABLE, enabled);
    }

    /**
     * Syncs selected flags with mSelectedItemId. It re-reads focus type or audio input from
     * settings for the open sub list, then pushes the lists, the enable state and the sub-list
     * animation.
     */
    private void updateSelectableComponentState() {
        mMainItems.forEach(item -> item.setSelected(item.getType() == mSelectedItemId));

        if (mSelectedItemId != UNSET_ID) {
            if (mSelectedItemId == 4) {
                int selectedFocusType = mCameraSettings.get(CameraSettings.Key.FOCUS_TYPE);
                mManualFocusItems.forEach(item -> item.setSelected(item.getType() == selectedFocusType));
            } else if (mSelectedItemId == 6) {
                int selectedAudioInputType = mCameraSettings.get(CameraSettings.Key.AUDIO_INPUT_TYPE);
                mAudioInputTypeItems.forEach(item -> {
                    // Refresh resourceIdSet for Audio
                    item.setResourceIdSet(getAudioItemResourceIdSet(item.getType()));
                    item.setSelected(item.getType() == selectedAudioInputType);
                });
            }
        }

        updateSettingList();
        updateSelectableComponentEnableState();
        mView.showSubSettingListAnimation(isSubSettingListType(mSelectedItemId));
    }

    /**
     * Pushes the main list, and for item 4 or 6 its sub list at index 2 or 3, with a background
     * chosen by the fixed state. The fixed-state list is a filtered copy, but it holds the same
     * item objects, so backgrounds set here also change mMainItems.
     */
    private void updateSettingList() {
        int backgroundResourceId = (isFixedSettingState()) ? R.drawable.flex_control_panel_selected_item_background_fixed_state : R.drawable.flex_control_panel_selected_item_background_unfixed_state;
        List<FlexControlSettingItem> filteredItems = mMainItems;
        if (isFixedSettingState()) {
            // ISO and shutter speed have their own fixed components, so they are left out of the list
            Predicate<Integer> listedItemPredicate = type -> type != ITEM_ID_FIXED_ISO && type != ITEM_ID_FIXED_SHUTTER_SPEED;
            filteredItems = mMainItems.stream()
                    .filter(item -> listedItemPredicate.test(item.getType()))
                    .collect(Collectors.toList());
        }

        filteredItems.forEach(item -> item.setBackgroundResourceId(backgroundResourceId));
        int dataListIndex = mCameraContext.getShootingModeFeature().isRecordingMode() ? 1 : 0;
        mView.updateSettingList(filteredItems, dataListIndex);

        if (mSelectedItemId == 4) {
            mManualFocusItems.forEach(item -> item.setBackgroundResourceId(backgroundResourceId));
            mView.updateSettingList(mManualFocusItems, 2);
        } else if (mSelectedItemId == 6) {
            mAudioInputTypeItems.forEach(item -> item.setBackgroundResourceId(backgroundResourceId));
            mView.updateSettingList(mAudioInputTypeItems, 3);
        }
    }

    @Override
    public void clear() {
    }

    @Override
    public void createZoomRockerPresenter(ZoomRockerContract.View view) {
        if (mZoomRockerPresenter == null) {
            mZoomRockerPresenter = new ZoomRockerPresenter(mCameraContext, view);
        }
        view.setPresenter(mZoomRockerPresenter);
    }

    @Override
    public LayoutState getLayoutState() {
        return mCameraContext.getLayoutStateManager().getLayoutState();
    }

    /**
     * Must run before start; start, stop, the item builders and onPreviewLayoutChanged all read
     * mEngine.
     */
    public void initPresenter(Engine engine) {
        mEngine = engine;
    }

    @Override
    public void onAutoButtonClicked(int itemId) {
        Log.i(TAG, "onAutoButtonClicked, itemId : " + itemId);
        // Auto and manual clicks share one listener call, told apart by the boolean: false here,
        // true in onManualButtonClicked.
        mFlexControlPanelEventListener.onAutoManualButtonClicked(itemId, false);
    }

    @Override
    public boolean onBackKeyPressed() {
        // Consumes the key only when a selection can be cleared. In the fixed state the selectable
        // dialer keeps its item and false is returned.
        if (!isFixedSettingState() && mSelectedItemId != UNSET_ID) {
            handleItemDeselected(true);
            return true;
        }

        return false;
    }

    @Override
    public void onCameraIdChanged(int newCameraId, int oldCameraId, boolean isCreateStateChanged) {
        // Only with SUPPORT_BACK_WIDE_PRO: the focus sub list is rebuilt, the selection is reset
        // to the default item in the fixed state or cleared otherwise, and reset is held back by
        // restarting the count-down.
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_BACK_WIDE_PRO)) {
            initializeManualFocusItems();

            if (isFixedSettingState()) {
                if (mSelectedItemId != ITEM_ID_SELECTED_DEFAULT) {
                    mSelectedItemId = ITEM_ID_SELECTED_DEFAULT;
                    updateDialerMode(ComponentType.SELECTABLE, mSelectedItemId);
                    mView.updateComponentSize(mSelectedItemId, true);
                    updateSelectableComponentState();
                } else {
                    updateDialerMode(ComponentType.SELECTABLE, mSelectedItemId);
                }
            } else {
                handleItemDeselected(true);
            }

            mApertureCountDownTimer.start();
        }
    }

    @Override
    public void onCaptureState(Engine.CaptureState captureState) {
        // Asks the view to intercept touch events whenever capture is not idle.
        if (captureState != Engine.CaptureState.IDLE) {
            mView.requestInterceptTouchEvent();
        }
    }

    @Override
    public void onComponentItemRangeUpdate(SettingInfo settingInfo, Range<Integer> range) {
        // Only refreshes a dialer that currently shows the item. The dialer takes its range from
        // mItemRangeMap, which onItemRangeChanged fills, not from the argument.
        Optional.ofNullable(getComponentTypeFromItemId(settingInfo.getItemId())).ifPresent(componentType -> updateDialerMode(componentType, settingInfo.getItemId()));
    }

    @Override
    public void onComponentItemSettingUpdate(SettingInfo settingInfo) {
        // The dialer value updates only if shown, but the lists are always re-pushed so main item
        // text follows the new setting.
        Optional.ofNullable(getComponentTypeFromItemId(settingInfo.getItemId())).ifPresent(componentType -> {
            mView.updateDialerValue(componentType, settingInfo, isAutoManualEnabled(settingInfo.getItemId()));
        });
        updateSettingList();
    }

    @Override
    public void onComponentSelected(ComponentType componentType) {
        Log.d(TAG, "onComponentSelected, componentType : " + componentType);
        // Highlight, touch interception and size follow the touched component. SELECTABLE with no
        // selection clears the highlight and sizes for UNSET_ID.
        updateHighlightedComponent(componentType);
        mView.requestInterceptTouchEvent();
        mView.updateComponentSize(getItemIdFromComponentType(componentType), true);
    }

    @Override
    public void onEvent(ProTipsButton.ProTipsButtonEventListener.EventId eventId) {
        // Only the two hide-animation events are forwarded; other event ids are ignored.
        switch (eventId) {
            case HIDE_ANIMATION_START:
                mFlexControlPanelEventListener.onTipsEvent(FlexControlPanelEventListener.TipsEvent.HIDE_ANIMATION_START);
                break;
            case HIDE_ANIMATION_END:
                mFlexControlPanelEventListener.onTipsEvent(FlexControlPanelEventListener.TipsEvent.HIDE_ANIMATION_END);
                break;
        }
    }

    @Override
    public void onFixedSettingChanged() {
        // Swaps in a new main adapter (SIMPLE items in the fixed state, NORMAL otherwise), then
        // refills it and re-applies the reset button.
        mView.updateContainerGuideline();
        mView.setMainAdapter(new SettingListAdapter(mCameraContext.getContext(), mFlexControlPanelEventListener, isFixedSettingState() ? ItemType.SIMPLE : ItemType.NORMAL));
        updateSettingList();
        updateResetButton();
    }

    @Override
    public void onHide() {
        Log.i(TAG, "onHide");
        // Pairs with the registration in onShow.
        mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(EnumSet.of(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_TIPS), this);
    }

    @Override
    public void onInitialized() {
        // Both adapters start as SIMPLE; onFixedSettingChanged later replaces the main one.
        mView.setMainAdapter(new SettingListAdapter(mCameraContext.getContext(), mFlexControlPanelEventListener, ItemType.SIMPLE));
        mView.setSubAdapter(new SettingListAdapter(mCameraContext.getContext(), mFlexControlPanelEventListener, ItemType.SIMPLE));
    }

    @Override
    public void onInterceptTouch() {
        // Cancels scrolling for the selected item, which may be UNSET_ID.
        mFlexControlPanelEventListener.onScrollEvent(mSelectedItemId, ScrollEvent.CANCEL);
    }

    @Override
    public void onItemRangeChanged(int itemId, SettingInfo settingInfo, Range<Integer> range) {
        Log.d(TAG, "onItemRangeChanged, settingInfo : " + settingInfo + ", itemRange : " + range);
        // Caches only; the dialer reads these on the next updateDialerMode.
        mItemRangeMap.put(itemId, range);
        mSettingInfoMap.put(itemId, settingInfo);
    }

    @Override
    public void onItemSettingChanged(SettingInfo settingInfo, boolean enabled) {
        Log.d(TAG, "onItemSettingChanged, settingInfo : " + settingInfo + ", selectedItemId : " + mSelectedItemId);

        // Caches the info, then sets main item text and color. Item 3 in auto mode is white for
        // values strictly between -20 and 20 and the limit color otherwise (20 gives the limit
        // color). Other items drop the override when enabled and use the active text color when
        // not. Nothing is pushed to the view here.
        mSettingInfoMap.put(settingInfo.getItemId(), settingInfo);
        final int itemId = settingInfo.getItemId();
        mMainItems.stream()
                .filter(item -> item.getType() == itemId)
                .forEach(item -> {
                    item.setButtonText(settingInfo.getDisplayText());
                    if (itemId == 3 && !settingInfo.isManualMode()) {
                        if (settingInfo.getValue() < 20 && settingInfo.getValue() > -20) {
                            item.setOverriddenItemColor(Color.WHITE);
                        } else {
                            item.setOverriddenItemColor(mCameraContext.getContext().getColor(R.color.pro_ev_limit_color));
                        }
                    } else {
                        item.setOverriddenItemColor(enabled ? null : mCameraContext.getContext().getColor(R.color.pro_button_text_active));
                    }
                });

        // For items 4 and 6 the sub list selection follows the info's type; audio icons are
        // reloaded as well.
        if (itemId == 4) {
            mManualFocusItems.forEach(item -> item.setSelected(item.getType() == settingInfo.getType()));
        }

        if (itemId == 6) {
            mAudioInputTypeItems.forEach(item -> {
                // Refresh resourceIdSet for Audio
                item.setResourceIdSet(getAudioItemResourceIdSet(item.getType()));
                item.setSelected(item.getType() == settingInfo.getType());
            });
        }
    }

    @Override
    public void onLayoutStateChanged(LayoutState layoutState, int changedBitmap) {
        // Reacts only to the two change flags tested here, and then only in flex vertical
        // landscape layouts.
        boolean isVerticalScreenLayoutChanged = LayoutUtil.isStateChanged(changedBitmap, 2);
        boolean isBackgroundTypeChanged = LayoutUtil.isStateChanged(changedBitmap, 8);
        if (!isVerticalScreenLayoutChanged && !isBackgroundTypeChanged) {
            return;
        }

        if (layoutState.getType() != LayoutState.Type.FLEX_VERTICAL || !FoldUtil.isLandscape(mCameraContext.getContext())) {
            return;
        }

        // The view flag is set first because the branch below reads it back.
        mView.setFixedSettingState(isFixedSettingState());
        if (mView.isFixedSettingState()) {
            // Entering the fixed state, the selection falls back to the default item when none is
            // set, when it was ISO or shutter speed (which now have their own dialers), or when
            // the background type changed; all three dialers are then refreshed.
            if (isBackgroundTypeChanged || mSelectedItemId == UNSET_ID || mSelectedItemId == ITEM_ID_FIXED_ISO || mSelectedItemId == ITEM_ID_FIXED_SHUTTER_SPEED) {
                mSelectedItemId = ITEM_ID_SELECTED_DEFAULT;
            }

            updateDialerMode(ComponentType.FIXED_ISO, ITEM_ID_FIXED_ISO);
            updateDialerMode(ComponentType.FIXED_SHUTTER_SPEED, ITEM_ID_FIXED_SHUTTER_SPEED);
            updateDialerMode(ComponentType.SELECTABLE, mSelectedItemId);
            mView.updateComponentSize(mSelectedItemId, false);
            updateSelectableComponentState();
        } else {
            // Outside the fixed state, a background change clears the selection without animation;
            // otherwise only the size is re-applied.
            if (isBackgroundTypeChanged) {
                handleItemDeselected(false);
            } else {
                mView.updateComponentSize(mSelectedItemId, false);
            }
        }
    }

    @Override
    public void onMainItemDeselected() {
        // In the fixed state the selectable dialer always keeps an item, so deselection is
        // ignored.
        if (isFixedSettingState()) {
            return;
        }

        handleItemDeselected(true);
    }

    @Override
    public void onMainItemEnabled(int itemId, boolean enabled) {
        Log.i(TAG, "onMainItemEnabled, itemId : " + itemId + ", enabled : " + enabled);

        // Item 0 drives the reset button, not a list item.
        if (itemId == 0) {
            mIsResetEnabled = enabled;
            updateResetButton();
        } else {
            mMainItems.stream()
                    .filter(item -> item.getType() == itemId)
                    .forEach(item -> item.setEnabled(enabled));

            // The main list is re-pushed only while neither item 4 nor item 6 is selected.
            if (!isSubSettingListType(mSelectedItemId)) {
                updateSettingList();
            }

            // If the selected item is disabled, its dialer is disabled and, outside the fixed
            // state, the selection is dropped.
            if (mSelectedItemId == itemId) {
                mView.setComponentEnabled(ComponentType.SELECTABLE, enabled);
                if (!enabled && !isFixedSettingState()) {
                    handleItemDeselected(true);
                }
            }
        }
    }

    @Override
    public void onMainItemSelected(SettingInfo settingInfo) {
        final int itemId = settingInfo.getItemId();
        mView.requestInterceptTouchEvent();
        // Cached before dispatch so handleItemSelected's updateDialerMode finds this info.
        mSettingInfoMap.put(itemId, settingInfo);

        switch (itemId) {
            case 0:
                // Item 0 returns the selectable dialer to the default item in the fixed state, or
                // only repositions it when already there; outside the fixed state it clears the
                // selection.
                if (isFixedSettingState()) {
                    if (mSelectedItemId == ITEM_ID_SELECTED_DEFAULT) {
                        mView.updateDialerPosition(ComponentType.SELECTABLE);
                    } else {
                        handleItemSelected(ITEM_ID_SELECTED_DEFAULT);
                    }
                } else {
                    handleItemDeselected(true);
                }
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                // In the fixed setting state, ISO and shutter speed have their own fixed components
                if (isFixedSettingState() && (itemId == ITEM_ID_FIXED_ISO || itemId == ITEM_ID_FIXED_SHUTTER_SPEED)) {
                    break;
                }

                handleItemSelected(itemId);
                break;
            // Ids outside 0 to 7 are only logged.
            default:
                Log.w(TAG, "onMainItemSelected, itemId(" + itemId + ") does not support.");
                break;
        }
    }

    @Override
    public void onManualButtonClicked(int itemId) {
        Log.i(TAG, "onManualButtonClicked, itemId : " + itemId);
        mFlexControlPanelEventListener.onAutoManualButtonClicked(itemId, true);
    }

    @Override
    public void onOutsideTouch() {
        Log.d(TAG, "onOutsideTouch");
        // In the fixed state an outside touch only drops the highlight, because the selection must
        // stay.
        if (isFixedSettingState()) {
            resetHighlightedComponent(true);
        } else {
            handleItemDeselected(true);
        }
    }

    @Override
    public void onPreviewLayoutChanged() {
        // Reset is turned off and the count-down restarted when reset is enabled and the preview
        // is not at the top, provided PICTURE_FORMAT is nonzero or HDR10 recording is available
        // with no recording in progress.
        if (mIsResetEnabled
                && !getLayoutState().isPreviewPositionTop()
                && ((mCameraSettings.get(CameraSettings.Key.PICTURE_FORMAT) != 0) || (mEngine.getRecordingManager().isHdr10RecordingAvailable() && !mEngine.getRecordingManager().isRecordingInProgress()))) {
            mView.setResetEnabled(false);
            mApertureCountDownTimer.start();
        }
    }

    @Override
    public void onPreviewTransitionState(PreviewTransitionManager.TransitionState transitionState, Rect rect, Rect rect1) {
        // TRANSIT is skipped; other states use the second rect as the guideline source.
        if (transitionState == PreviewTransitionManager.TransitionState.TRANSIT) {
            return;
        }

        mView.updatePreviewGuideline(rect1, getLayoutState());
    }

    @Override
    public void onRecordingStateChanged(RecordingManager.RecordingState recordingState) {
        // The tips button is usable only before recording runs: IDLE, PREPARING or PREPARED.
        boolean enabled = (recordingState == RecordingManager.RecordingState.IDLE || recordingState == RecordingManager.RecordingState.PREPARING || recordingState == RecordingManager.RecordingState.PREPARED);
        mView.setTipsButtonEnabled(enabled);
    }

    @Override
    public void onResetButtonClicked() {
        // Reset is reported to the listener as main item 0.
        mFlexControlPanelEventListener.onMainItemSelected(0);
    }

    @Override
    public void onScrollChanged(int itemId, int index) {
        // Only ids 1 to 6 are forwarded; 7 and any other id are dropped.
        switch (itemId) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                mFlexControlPanelEventListener.onScrollChanged(itemId, index);
                break;
        }
    }

    @Override
    public void onScrollEvent(int itemId, ScrollEvent scrollEvent) {
        Log.d(TAG, "onScrollEvent, itemId : " + itemId + ", scrollEvent : " + scrollEvent);
        // Besides forwarding ids 1 to 6, it highlights the component showing the item, if any, and
        // grows it.
        switch (itemId) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                mFlexControlPanelEventListener.onScrollEvent(itemId, scrollEvent);
                ComponentType componentType = getComponentTypeFromItemId(itemId);
                if (componentType != null) {
                    updateHighlightedComponent(componentType);
                }
                mView.updateComponentSize(itemId, true);
                break;
        }
    }

    @Override
    public void onScrollTickReached(int itemId) {
        // Same 1 to 6 filter as the other scroll callbacks.
        switch (itemId) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                mFlexControlPanelEventListener.onScrollTickReached(itemId);
                break;
        }
    }

    @Override
    public void onShow() {
        // Order matters: the fixed dialers are refreshed, and in the fixed state the selection is
        // defaulted before updateSelectableComponentState syncs the lists. The view's fixed flag,
        // size, guidelines and reset button follow.
        Log.i(TAG, "onShow");
        mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(EnumSet.of(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_TIPS), this);

        boolean isFixedSettingState = isFixedSettingState();
        updateDialerMode(ComponentType.FIXED_ISO, ITEM_ID_FIXED_ISO);
        updateDialerMode(ComponentType.FIXED_SHUTTER_SPEED, ITEM_ID_FIXED_SHUTTER_SPEED);
        if (isFixedSettingState) {
            if (mSelectedItemId == UNSET_ID) {
                mSelectedItemId = ITEM_ID_SELECTED_DEFAULT;
            }
            updateDialerMode(ComponentType.SELECTABLE, mSelectedItemId);
        }
        updateSelectableComponentState();
        mView.setFixedSettingState(isFixedSettingState);
        mView.updateComponentSize(mSelectedItemId, false);
        mView.updateContainerGuideline();
        mView.updatePreviewGuideline(mCameraContext.getPreviewManager().getPreviewLayoutRect(mCameraContext.getCurrentResolution()), getLayoutState());
        updateResetButton();
    }

    @Override
    public void onSubItemEnabled(int itemId, int type, boolean enabled) {
        // Only the audio sub list has per-type enable state; the list is re-pushed only while item
        // 6 is selected.
        Log.d(TAG, "onSubItemEnabled, itemId : " + itemId + ", type : " + type + ", enabled : " + enabled);

        if (itemId == 6) {
            mAudioInputTypeItems.stream()
                    .filter(item -> item.getType() == type)
                    .forEach(item -> item.setEnabled(enabled));

            if (mSelectedItemId == 6) {
                updateSettingList();
            }
        }
    }

    @Override
    public void onSubItemSelected(SettingInfo settingInfo) {
        // A sub-list choice keeps the selectable component highlighted and enlarged. For the audio
        // list the dialer is refreshed, and the enable state is re-evaluated, which disables it in
        // the LE mic case.
        Log.d(TAG, "onSubItemSelected, settingInfo : " + settingInfo);

        ComponentType componentType = ComponentType.SELECTABLE;
        updateHighlightedComponent(componentType);
        mView.updateComponentSize(settingInfo.getItemId(), true);

        if (mSelectedItemId == 6 && settingInfo.getItemId() == 6) {
            updateDialerMode(componentType, mSelectedItemId);
        }

        updateSelectableComponentEnableState();
    }

    @Override
    public void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean isVisible) {
        if (viewId == ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_TIPS) {
            if (isVisible) {
                mPopupItemId = mHighlightedItemId;
            } else {
                if (!mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(ProConstants.PRO_TIPS_POPUP_IDS)) {
                    if (mPopupItemId == mHighlightedItemId && mHighlightedItemId != UNSET_ID) {
                        mView.updateTipsButtonVisibility(true);
                        mPopupItemId = UNSET_ID;
                    }
                }
            }
        }
    }

    @Override
    public void setZoomRockerTouchEventListener(ZoomRockerContract.Presenter.ZoomRockerTouchEventListener zoomRockerTouchEventListener) {
        // Requires createZoomRockerPresenter to have run first.
        mZoomRockerPresenter.setZoomRockerEventListener(zoomRockerTouchEventListener);
    }

    @Override
    public void start() {
        initializeMainItems();
        initializeManualFocusItems();
        if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
            initializeAudioInputTypeItems();
        }
        mEngine.getCaptureStateManager().registerCaptureStateListener(this);
        mEngine.getRecordingManager().registerRecordingStateListener(this);
        mCameraSettings.registerCameraIdChangedListener(this);
        mCameraContext.getLayoutStateManager().registerLayoutStateChangedListener(this);
        mCameraContext.getPreviewManager().getPreviewTransitionManager().registerPreviewTransitionStateListener(this);
        mCameraContext.getPreviewManager().registerPreviewLayoutChangedListener(this);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().registerPreviewAnimationViewSizeChangeListener(this);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().registerZoomLensTypeTextVisibilityChangeListener(mZoomLensTypeTextVisibilityChangeListener);
        if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
            mZoomRockerPresenter.start();
        }
        mApertureCountDownTimer.start();
    }

    @Override
    public void stop() {
        // Stops the count-down, clears highlight and selection, and resets the selectable dialer.
        // It then unregisters each listener that start registered and turns reset off.
        mApertureCountDownTimer.stop();
        resetHighlightedComponent(true);
        mSelectedItemId = UNSET_ID;
        mView.resetDialer(ComponentType.SELECTABLE);
        mView.updateComponentSize(mSelectedItemId, false);
        if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
            mZoomRockerPresenter.stop();
        }
        mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().unregisterZoomLensTypeTextVisibilityChangeListener(mZoomLensTypeTextVisibilityChangeListener);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().unregisterPreviewAnimationViewSizeChangeListener(this);
        mCameraContext.getPreviewManager().getPreviewTransitionManager().unregisterPreviewTransitionStateListener(this);
        mCameraContext.getPreviewManager().unregisterPreviewLayoutChangedListener(this);
        mCameraContext.getLayoutStateManager().unregisterLayoutStateChangedListener(this);
        mEngine.getRecordingManager().unregisterRecordingStateListener(this);
        mEngine.getCaptureStateManager().unregisterCaptureStateListener(this);
        mCameraSettings.unregisterCameraIdChangedListener(this);
        mView.setResetEnabled(false);
    }
}
