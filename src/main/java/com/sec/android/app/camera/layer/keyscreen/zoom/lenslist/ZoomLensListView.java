/*
 * Shows the camera's zoom lens buttons in a horizontal RecyclerView, tracks which button is
 * selected, passes clicks and touches to a listener and sends analytics events for lens taps.
 * initializeButtonList sets up the layout manager, adapter, item animator and listeners on its
 * first call and only submits a new list on later calls; while the item animator runs, the request
 * is stored in pendingInitialization instead. From each submit until the commit callback
 * (onItemsUpdated) or clear, itemUpdating blocks clicks, touches, text updates and selection
 * changes. setButtonSelectionStatus maps a zoom value to the button whose range holds it, then
 * shifts the subtitle texts and starts the selected button's stroke animation. When the selection
 * state does not fit the list, a text dump of the adapter, children and camera settings is thrown
 * with IllegalStateSignal.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.lenslist;


import app.animation.ValueDispatcher;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Range;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import coroutine.IllegalStateSignal;

import app.camera.settings.CameraSettingValue;
import app.camera.settings.CameraFeatureType;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.InputEventType;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomView;
import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomConditionChecker;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensTextButton;

import app.camera.touch.CameraViewTouchListener;


import app.capture.DeferredTask;

import app.interpolator.PresetPathInterpolator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import app.keyframes.IntPair;
import app.keyframes.IndexedEntry;

import app.listeners.ActionConsumer;




import zoom.ZoomLensUpdateTask;
import zoom.LensItemDiffCallback;
import zoom.LensListTouchInterceptor;
import zoom.ZoomLensItemAnimator;
import zoom.ZoomLensListAdapter;


import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensButton;

import app.analytics.SaLogUtil;
import app.analytics.CameraOptionMapper;

import app.camera.command2.MenuOptionRegistry;
import app.camera.settings.MenuKeyMap;

import app.camera2.DeviceUtils;
import app.camera2.VoiceAssistantManager;

public class ZoomLensListView extends RecyclerView implements ZoomLensListContract.View, View.OnClickListener, View.OnTouchListener {
    public static final PathInterpolator INTERPOLATOR = new PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f);
    public final HashMap zoomButtonMap;
    /**
     * Used as selectedButtonSize when the zoom category has no level support; lensButtonSize is
     * used otherwise.
     */
    public final float lensImageButtonResourceSize;
    public final float lensImageButtonSize;
    /**
     * Passed to the adapter when it is created on the first initializeButtonList call.
     */
    public final LensItemDiffCallback itemCallbacks;
    public final float lensButtonSize;
    /**
     * Starts as NOT_SUPPORT. The adapter receives it when created and again on every later submit,
     * and it also decides button size, speech output and hasSelectableButtons.
     */
    public CameraFeatureType zoomCategory;
    /**
     * True from the moment a list is submitted until onItemsUpdated or clear resets it; while
     * true, touch, clicks, text updates and selection changes return early.
     */
    public boolean itemUpdating;

    /**
     * Set only on the first initializeButtonList call. onTouch, handleZoomButtonClick and the
     * error dump all read it, and the dump also casts it to ZoomView.
     */
    public ZoomLensListContract.LensListEventListener touchHandler;
    /**
     * Guards the one-time setup in initializeButtonList. clear does not reset it, so the adapter
     * and listeners survive a clear.
     */
    public boolean initialized;
    public boolean pendingFlag;
    public ZoomLensListContract.Presenter presenter;
    /**
     * Holds the latest initializeButtonList request made while an item animation ran. clear and
     * detaching drop it.
     */
    public ZoomLensUpdateTask pendingInitialization;
    /**
     * These three hold -1 until updateSelectedState records a newly selected button, and clear
     * sets them back to -1.
     */
    public float selectedButtonSize;
    public int selectedZoomValue;
    public int selectedOffset;

    public ZoomLensListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // getDimension returns pixels as a float. The int cast drops the fraction, so 40.5 is
        // stored as 40.0f.
        lensImageButtonSize = (int) getResources().getDimension(R.dimen.overlay_layout_zoom_group_lens_image_button_size);
        lensImageButtonResourceSize = (int) getResources().getDimension(R.dimen.overlay_layout_zoom_group_lens_image_button_resource_size);
        lensButtonSize = (int) getResources().getDimension(R.dimen.overlay_layout_zoom_group_lens_button_size);

        zoomButtonMap = new HashMap<>();
        itemUpdating = false;
        pendingFlag = false;
        zoomCategory = CameraFeatureType.NOT_SUPPORT;
        selectedOffset = -1;
        selectedZoomValue = -1;
        selectedButtonSize = -1;
        pendingInitialization = null;
        // The diff callback is built around this view, so item comparisons can reach the list's
        // state.
        itemCallbacks = new LensItemDiffCallback(this);
    }

    /**
     * Builds the diagnostic text attached to IllegalStateSignal. The settings and the engine are
     * the ones the zoom view's condition checker holds (the program's camera context and engine).
     */
    private String getErrorDumpString() {
        // Starts from an empty list and an empty IntPair so the dump can still be built when no
        // adapter is set.
        List list = Collections.EMPTY_LIST;
        IntPair snapshot = new IntPair();
        if (getAdapter() != null) {
            ZoomLensListAdapter adapter = (ZoomLensListAdapter) getAdapter();
            list = adapter.getCurrentList();
            // The adapter's zoomState is the snapshot printed below as the default zoom value and
            // default lens type.
            snapshot = adapter.zoomState;
        }
        ArrayList currentChildViewList = new ArrayList();
        // Every child is cast to ZoomLensButton, so any other child type throws here.
        for (int i = 0; i < getChildCount(); i++) {
            currentChildViewList.add((ZoomLensButton) getChildAt(i));
        }
        CameraFeatureType zoomCategory2 = zoomCategory;
        // The cast needs touchHandler to be a ZoomView. Before the first initialization it is
        // still null, so building the dump that early fails.
        ZoomConditionChecker checker = ((ZoomView) touchHandler).zoomConditionChecker;
        Engine cameraSession = checker.engine;
        StringBuilder str = new StringBuilder();
        str.append("----- Dump Zoom Lens Error Info - Start -----\n");
        str.append("Default Zoom Value = ");
        str.append(snapshot.first);
        str.append("\n");
        str.append("Default Lens Type = ");
        str.append(snapshot.second);
        str.append("\n");
        str.append("Current Zoom Value = ");
        com.sec.android.app.camera.interfaces.CameraSettings settings = checker.cameraContext.getCameraSettings();
        str.append(settings.get(com.sec.android.app.camera.interfaces.CameraSettings.Key.ZOOM_VALUE));
        str.append("\n");
        str.append("Current Lens Type = ");
        str.append(settings.get(com.sec.android.app.camera.interfaces.CameraSettings.Key.CAMERA_LENS_TYPE));
        str.append("\n");
        str.append("Current Camera ID = ");
        str.append(settings.getCameraId());
        str.append("\n");
        // A facing value of 0 adds the engine's max and min zoom levels; any other value adds the
        // sensor crop setting and the front crop angle zoom value.
        if (settings.getCameraFacing() == 0) {
            str.append("Engine Max Zoom Level = ");
            str.append(cameraSession.getMaxZoomLevel());
            str.append("\n");
            str.append("Engine Min Zoom Level = ");
            str.append(cameraSession.getMinZoomLevel());
            str.append("\n");
        } else {
            str.append("Current Sensor Crop Setting = ");
            str.append(settings.get(com.sec.android.app.camera.interfaces.CameraSettings.Key.SENSOR_CROP));
            str.append("\n");
            str.append("Front Crop Angle Zoom Value = ");
            str.append(cameraSession.getFrontCropAngleZoomValue());
            str.append("\n");
        }
        str.append("Current ZoomCategory = ");
        str.append(zoomCategory2);
        str.append("\n");
        str.append("Current zoom lens data list\n[\n");
        // Each list entry's item is printed as the command id and its index as the zoom value, so
        // the submitted data can be compared with the bound children below.
        for (IndexedEntry cachedData : (List<IndexedEntry>) list) {
            str.append("CommandId = ");
            str.append(cachedData.item);
            str.append(", Lens Type = ");
            str.append(MenuOptionRegistry.getValue(cachedData.item));
            str.append(", Zoom Value = ");
            str.append(cachedData.index);
            str.append("\n");
        }
        str.append("]\n");
        str.append("Current child view list\n[\n");
        // Children are printed with their own command id and zoom value, which can differ from the
        // list while a diff is still being applied.
        Iterator it = currentChildViewList.iterator();
        while (it.hasNext()) {
            ZoomLensButton child = (ZoomLensButton) it.next();
            str.append("CommandId = ");
            str.append(child.getCommandId());
            str.append(", Lens Type = ");
            str.append(MenuKeyMap.getSettingValue(child.getCommandId()));
            str.append(", Zoom Value = ");
            str.append(child.getZoomValue());
            str.append("\n");
        }
        str.append("]\n");
        str.append("----- Dump Zoom Lens Error Info - End -----");
        return str.toString();
    }

    /**
     * Walks adapter positions rather than attached children, so the result is the adapter index of
     * the first item the adapter reports as selected in its current list. Returns -1 when no
     * ZoomLensListAdapter is set or no item is selected.
     */
    private int getSelectedButtonPosition() {
        if (!(getAdapter() instanceof ZoomLensListAdapter)) {
            Log.w("ZoomLensListView", "getSelectedButtonPosition: adapter is null or not ZoomLensListAdapter");
            return -1;
        }
        ZoomLensListAdapter adapter = (ZoomLensListAdapter) getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.isItemSelected(i, adapter.getCurrentList())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Looks only at attached children and returns the first selected one. Returns null when
     * nothing is selected or the selected item has no attached view.
     */
    @Nullable
    private ZoomLensButton getSelectedLensButton() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((child instanceof ZoomLensButton) && child.isSelected()) {
                return (ZoomLensButton) child;
            }
        }
        return (ZoomLensButton) null;
    }

    /**
     * Runs as the commit callback of submitList. When the view is detached, nothing happens:
     * itemUpdating stays true and the callback is not posted.
     */
    public static void onItemsUpdated(ZoomLensListView view, DeferredTask callback) {
        if (view.isAttachedToWindow()) {
            // Cleared before the check so that selection calls made from the callback are not
            // turned away.
            view.itemUpdating = false;
            if (view.getSelectedButtonPosition() == -1) {
                // A committed list with no selected item counts as a broken state, signalled with
                // code 1 and the dump.
                throw new IllegalStateSignal(1, view.getErrorDumpString());
            }
            // Posted rather than run directly, so the callback runs in a later message on the
            // view's handler.
            view.post(callback);
        }
    }

    public static int getSelectedPositionOf(ZoomLensListView view) {
        return view.getSelectedButtonPosition();
    }

    @Override
    public final void clear() {
        // The adapter step runs only when an adapter is set. The fields below return to their
        // constructor values, while the adapter, listeners and the initialized flag stay in place.
        Optional.ofNullable((ZoomLensListAdapter) getAdapter()).ifPresent(new ActionConsumer(29));
        itemUpdating = false;
        pendingInitialization = null;
        selectedOffset = -1;
        selectedZoomValue = -1;
        selectedButtonSize = -1;
        zoomButtonMap.clear();
    }

    @Override
    public final void onClick(View v) {
        // Only lens buttons are handled, and they are tagged as VIEW_CLICK input; clicks on any
        // other view are ignored.
        if (v instanceof ZoomLensButton) {
            handleZoomButtonClick((ZoomLensButton) v, InputEventType.VIEW_CLICK);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the deferred request so it is not applied to a detached view. Ending the item
        // animations makes isAnimationRunning report false afterwards.
        pendingInitialization = null;
        stopLensStrokeAnimations();
        if (getItemAnimator() != null) {
            getItemAnimator().endAnimations();
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the event while an animation runs or items update, so the
        // listener never sees it.
        if (!isItemTouchAvailable()) {
            return true;
        }
        return touchHandler.onLensListTouch(v, event);
    }

    public final void updateSelectedState(ZoomLensButton button) {
        int left = button.getLeft();
        // Distance of the button's centre from the list's centre. With left 300, width 100 and
        // list width 1000, the result is 350 − 500 = −150, so a negative value means the button is
        // left of centre.
        selectedOffset = (left + (button.getWidth() / 2)) - (getWidth() / 2);
        selectedZoomValue = button.getZoomValue();
        selectedButtonSize = zoomCategory.isLevelEnabled() ? lensButtonSize : lensImageButtonResourceSize;
    }

    public final void updateSelectedButtonText(int newZoomLevelScaled) {
        // Children may still show the old list during an update, so the text is left alone until
        // onItemsUpdated.
        if (itemUpdating) {
            Log.w("ZoomLensListView", "updateSelectedButtonText: returned because item is updating");
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.isSelected() && (child instanceof ZoomLensTextButton)) {
                ((ZoomLensTextButton) child).setText(newZoomLevelScaled);
            }
        }
    }

    public final boolean handleZoomButtonClick(ZoomLensButton button, InputEventType inputEventType) {
        // An adapter position of -1 means the button is not bound to an item, for example while it
        // is being removed.
        int position = getChildAdapterPosition(button);
        boolean z = false;
        if (position == -1) {
            Log.w("ZoomLensListView", "handleZoomButtonClickEvent: commandId=" + button.getCommandId() + ", value=" + button.getZoomValue() + " returned because no position");
            return false;
        } else if (isAnimationRunning()) {
            Log.w("ZoomLensListView", "handleZoomButtonClickEvent: commandId=" + button.getCommandId() + ", value=" + button.getZoomValue() + " returned because animation running");
            return false;
        } else if (itemUpdating) {
            Log.w("ZoomLensListView", "handleZoomButtonClickEvent: commandId=" + button.getCommandId() + ", value=" + button.getZoomValue() + " returned because item is updating");
            return false;
        } else {
            CommandId commandId = button.getCommandId();
            int zoomValue = button.getZoomValue();
            // Both flags are read before the listener runs, so they describe the state before this
            // click.
            boolean isAlreadySelected = button.isSelected();
            Log.d("ZoomLensListView", "handleZoomButtonClickEvent : commandId=" + commandId + ", value=" + button.getZoomValue());
            boolean isPinned = button.isSelected();
            // The zoom view (the list's event listener) takes the click when touch is allowed and
            // hands it to the program's zoom presenter.
            z = touchHandler.onZoomButtonClick(zoomValue, commandId, isPinned);
            // The listener must accept the click before the selection moves. Tapping a button that
            // is already selected changes nothing here, but it is still logged below.
            if (z && !isAlreadySelected) {
                setButtonSelectionStatus(zoomValue, true);
                // Only these four categories announce the new zoom value through the voice
                // assistant.
                switch (zoomCategory) {
                    case LEVEL:
                    case SUPER_STEADY:
                    case HYPER_LAPSE:
                    case AUTO_FRAMING:
                        // The zoom value is divided by 1000 as a float, so 2000 becomes 2.0f,
                        // before it is passed on for speech.
                        VoiceAssistantManager.speakDelayed(getContext(), com.samsung.context.sdk.samsunganalytics.internal.sender.b.N(((float) zoomValue) / 1000.0f, getContext()));
                        break;
                    default:
                        break;
                }
            }
            // Smart angle changes skip the start-zoom event. The lens button event below is sent
            // for every input, even when the listener returned false.
            if (inputEventType != InputEventType.SMART_ANGLE_CHANGE) {
                SaLogUtil.sendEventLog(SaLogEventId.START_TO_ZOOM, CameraOptionMapper.getStartZoomOption(inputEventType));
            }
            SaLogEventId lensButtonId;
            // Each lens command id maps to an analytics button id, and command ids not listed map
            // to INVALID.
            switch (commandId) {
                case BACK_CAMERA_ZOOM_NORMAL:
                case BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL:
                case BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_NORMAL:
                case BACK_CAMERA_PANORAMA_LENS_TYPE_NORMAL:
                case BACK_CAMERA_PRO_LENS_TYPE_NORMAL:
                case BACK_CAMERA_BOKEH_LENS_TYPE_NORMAL:
                case BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE_NORMAL:
                case BACK_CAMERA_VIDEO_PORTRAIT_LENS_TYPE_NORMAL:
                    lensButtonId = SaLogEventId.NORMAL_LENS_BUTTON;
                    break;
                case BACK_CAMERA_ZOOM_WIDE:
                case BACK_CAMERA_VIDEO_LENS_TYPE_WIDE:
                case BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_WIDE:
                case BACK_CAMERA_PANORAMA_LENS_TYPE_WIDE:
                case BACK_CAMERA_PRO_LENS_TYPE_WIDE:
                    lensButtonId = SaLogEventId.WIDE_LENS_BUTTON;
                    break;
                case BACK_CAMERA_ZOOM_TELE:
                case BACK_CAMERA_VIDEO_LENS_TYPE_TELE:
                case BACK_CAMERA_PRO_LENS_TYPE_TELE:
                case BACK_CAMERA_BOKEH_LENS_TYPE_TELE:
                case BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE_TELE:
                    lensButtonId = SaLogEventId.TELE_LENS_BUTTON;
                    break;
                case BACK_CAMERA_ZOOM_SECOND_TELE:
                case BACK_CAMERA_VIDEO_LENS_TYPE_SECOND_TELE:
                case BACK_CAMERA_PRO_LENS_TYPE_SECOND_TELE:
                case BACK_CAMERA_BOKEH_LENS_TYPE_SECOND_TELE:
                    lensButtonId = SaLogEventId.SECOND_TELE_LENS_BUTTON;
                    break;
                case BACK_CAMERA_BOKEH_LENS_TYPE_NORMAL_X2:
                case BACK_CAMERA_ZOOM_NORMAL_X2:
                case BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL_X2:
                case BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_NORMAL_X2:
                case BACK_CAMERA_VIDEO_PORTRAIT_LENS_TYPE_NORMAL_X2:
                    lensButtonId = SaLogEventId.NORMAL_X2_LENS_BUTTON;
                    break;
                // SECOND_TELE_X2 reports under the X10 button id. CommandId declares no X3 or X10
                // lens command, so those labels of the other version's command type are gone.
                case BACK_CAMERA_ZOOM_SECOND_TELE_X2:
                    lensButtonId = SaLogEventId.X10_LENS_BUTTON;
                    break;
                case BACK_CAMERA_ZOOM_X100:
                    lensButtonId = SaLogEventId.X100_LENS_BUTTON;
                    break;
                case FRONT_CAMERA_ANGLE_FULL:
                    lensButtonId = SaLogEventId.FRONT_WIDE_ANGLE;
                    break;
                case FRONT_CAMERA_ANGLE_CROP:
                    lensButtonId = SaLogEventId.FRONT_NORMAL_ANGLE;
                    break;
                default:
                    lensButtonId = SaLogEventId.INVALID;
                    break;
            }
            CameraSettingValue zoomDetail;
            // Input types not listed throw IllegalArgumentException, and by then the listener has
            // already run and the start-zoom event has been sent.
            switch (inputEventType) {
                case VIEW_CLICK:
                    zoomDetail = CameraSettingValue.ZOOM_LENS_TAP;
                    break;
                case VOLUME_KEY:
                    zoomDetail = CameraSettingValue.ZOOM_VOLUME_KEY;
                    break;
                case BLE_SPEN:
                    zoomDetail = CameraSettingValue.ZOOM_BT_PEN;
                    break;
                case WELNETIX_COMMAND:
                    zoomDetail = CameraSettingValue.ZOOM_WELNETIX;
                    break;
                case WATCH_COMMAND:
                    zoomDetail = CameraSettingValue.ZOOM_WATCH_COMMAND;
                    break;
                case HID_COMMAND:
                    zoomDetail = CameraSettingValue.ZOOM_HUMAN_INTERFACE_DEVICE_COMMAND;
                    break;
                case GESTURE:
                    zoomDetail = CameraSettingValue.ZOOM_PINCH;
                    break;
                case SMART_ANGLE_CHANGE:
                    zoomDetail = CameraSettingValue.ZOOM_SMART_ANGLE_CHANGE;
                    break;
                default:
                    throw new IllegalArgumentException("Wrong input type for zoom detail : " + inputEventType);
            }
            SaLogUtil.sendEventLog(lensButtonId, zoomDetail);
            return z;
        }
    }

    public final void initializeButtonList(ZoomLensListContract.LensListEventListener newHandler, List<IndexedEntry> newList, IntPair snapshot, int newOrientation, DeferredTask callback) {
        // Only the newest request is kept, because a later call made during the same animation
        // replaces the stored task.
        if (isAnimationRunning()) {
            Log.i("ZoomLensListView", "initializeButtonList pending because animation running");
            pendingInitialization = new ZoomLensUpdateTask(this, newHandler, newList, snapshot, newOrientation, callback);
            return;
        }
        // Set before submitting and cleared in onItemsUpdated once the diff commits.
        itemUpdating = true;
        final Runnable difUpdateCallback = () -> onItemsUpdated(this, callback);
        if (!ZoomLensListView.this.initialized) {
            ZoomLensListView.this.initialized = true;
            // Orientation 0 is LinearLayoutManager.HORIZONTAL, and the layout is not reversed.
            ZoomLensListView.this.setLayoutManager(new LinearLayoutManager(ZoomLensListView.this.getContext(), 0, false));
            ZoomLensListAdapter adapter = new ZoomLensListAdapter(ZoomLensListView.this.getContext(), ZoomLensListView.this.zoomCategory, snapshot, ZoomLensListView.this.itemCallbacks);
            ZoomLensListView.this.setAdapter(adapter);
            // isAnimationRunning only checks animators of this type, so this animator is what
            // makes later requests wait.
            ZoomLensListView.this.setItemAnimator(new ZoomLensItemAnimator(ZoomLensListView.this, adapter));
            // The same view is stored in both of the adapter's list-view fields.
            adapter.frontLensListView = ZoomLensListView.this;
            adapter.backLensListView = ZoomLensListView.this;
            adapter.orientation = newOrientation;
            adapter.submitList(newList, difUpdateCallback);
            // The handler is stored only here, so the handler passed to later calls is ignored.
            ZoomLensListView.this.touchHandler = newHandler;
            ZoomLensListView.this.setOnClickListener(ZoomLensListView.this);
            // The touch interceptor and the CameraViewTouchListener are added only once, during
            // this first setup.
            ZoomLensListView.this.addOnItemTouchListener(new LensListTouchInterceptor(ZoomLensListView.this));
            ZoomLensListView.this.setOnTouchListener(new CameraViewTouchListener(ZoomLensListView.this, 7));
            return;
        }
        // The orientation is applied before the new list is submitted.
        ZoomLensListView.this.setAdapterOrientation(newOrientation);
        // Later calls take the view's current category and the new selection state, then submit.
        Optional.ofNullable((ZoomLensListAdapter) ZoomLensListView.this.getAdapter()).ifPresent(adapter -> {
            adapter.zoomMode = ZoomLensListView.this.zoomCategory;
            adapter.zoomState = snapshot;
            adapter.submitList(newList, difUpdateCallback);
        });
        // An empty list clears state at once, including itemUpdating, instead of waiting for the
        // commit callback. The first-call path returns before this check.
        if (newList.isEmpty()) {
            ZoomLensListView.this.clear();
        }
    }

    public void setAdapterOrientation(int i) {
        // Does nothing when no adapter is set.
        Optional.ofNullable((ZoomLensListAdapter) getAdapter()).ifPresent(new ValueDispatcher(i, 14));
    }

    public final boolean isAnimationRunning() {
        // Returns false when there is no animator or the animator is some other type.
        if (!(getItemAnimator() instanceof ZoomLensItemAnimator)) {
            return false;
        }
        return getItemAnimator().isRunning();
    }

    /**
     * Checks the same two conditions as the click guard, in the same order, and logs the reason
     * for refusing.
     */
    public final boolean isItemTouchAvailable() {
        if (isAnimationRunning()) {
            Log.w("ZoomLensListView", "isItemTouchAvailable : return because animation running");
            return false;
        } else if (!itemUpdating) {
            return true;
        } else {
            Log.w("ZoomLensListView", "isItemTouchAvailable : return because item is updating");
            return false;
        }
    }

    public final boolean hasSelectableButtons() {
        // True only with an adapter and either the LEVEL category, or at least two items in a
        // level-enabled category. For example, LEVEL with one item gives true, another
        // level-enabled category with one item gives false, and no adapter gives false.
        return (getAdapter() == null || (this.zoomCategory != CameraFeatureType.LEVEL && (getAdapter().getItemCount() < 2 || !this.zoomCategory.isLevelEnabled()))) ? false : true;
    }

    /**
     * Each bound button covers the range from its own zoom value to one below the next bound
     * button's value. The last bound button covers up to Integer.MAX_VALUE when switchButton is
     * true, otherwise only its own value. With buttons at 1000, 2000 and 5000, a value of 3000
     * selects the 2000 button, since its range is [2000, 4999].
     */
    public final void setButtonSelectionStatus(int newValue, boolean switchButton) {
        if (getAdapter() == null) {
            Log.w("ZoomLensListView", "setButtonSelectionStatus: returned because there is no adapter");
        } else if (itemUpdating) {
            Log.w("ZoomLensListView", "setButtonSelectionStatus: returned because item is updating");
        } else {
            int selectedPosition = -1;
            for (int i = 0; i < getAdapter().getItemCount(); i++) {
                // Positions without a bound view are skipped, and a button whose next position is
                // unbound is treated as the last one.
                ViewHolder holder = findViewHolderForAdapterPosition(i);
                if (holder != null) {
                    ZoomLensButton itemView = (ZoomLensButton) holder.itemView;
                    ViewHolder nextHolder = findViewHolderForAdapterPosition(i + 1);
                    int fromZoomValue = itemView.getZoomValue();
                    int middleZoomValue = switchButton ? Integer.MAX_VALUE : fromZoomValue;
                    if (nextHolder != null) {
                        middleZoomValue = ((ZoomLensButton) nextHolder.itemView).getZoomValue() - 1;
                    }
                    // Zoom values that decrease along the list break the ranges, so this is
                    // signalled with code 2.
                    if (fromZoomValue > middleZoomValue) {
                        throw new IllegalStateSignal(2, getErrorDumpString());
                    } else if (Range.create(Integer.valueOf(fromZoomValue), Integer.valueOf(middleZoomValue)).contains(Integer.valueOf(newValue))) {
                        // Only a newly selected button updates the selected fields and
                        // selectedPosition. If the matching button was already selected, the text
                        // shift and stroke animation below are skipped.
                        if (!itemView.isSelected()) {
                            itemView.setSelected(true);
                            updateSelectedState(itemView);
                            selectedPosition = i;
                        }
                        // The matching button's text shows the requested value; the others
                        // show their own, as the button's bind does.
                        fromZoomValue = newValue;
                    } else if (itemView.isSelected()) {
                        itemView.setSelected(false);
                    }
                    if (itemView instanceof ZoomLensTextButton) {
                        ((ZoomLensTextButton) itemView).setText(fromZoomValue);
                    }
                    itemView.updateContentDescription();
                }
            }
            if (selectedPosition != -1) {
                // Shifts the subtitle texts with animation around the newly selected position.
                translateChildButtonText(selectedPosition, true);
                int i2 = 0;
                while (true) {
                    if (i2 >= getChildCount()) {
                        break;
                    }
                    View child = getChildAt(i2);
                    // The stroke animation starts at most once, and only if some attached button
                    // has touch enabled.
                    if ((child instanceof ZoomLensButton) && ((ZoomLensButton) child).isTouchEnabled()) {
                        startLensStrokeAnimation();
                        break;
                    }
                    i2++;
                }
            }
        }
    }

    public final void startLensStrokeAnimation() {
        // Stopping every button first leaves only the selected one running its stroke.
        stopLensStrokeAnimations();
        ZoomLensButton selectedButton = getSelectedLensButton();
        if (selectedButton == null) {
            Log.w("ZoomLensListView", "startLensStrokeAnimation: returned because there is no selected button");
            return;
        }
        Log.i("ZoomLensListView", "startLensStrokeAnimation: " + selectedButton.getCommandId());
        selectedButton.onShown();
    }

    public final void stopLensStrokeAnimations() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ZoomLensButton) {
                ((ZoomLensButton) child).onHidden();
            }
        }
    }

    public final void translateChildButtonText(int selectedPosition, boolean withAnimation) {
        Log.i("ZoomLensListView", "translateChildButtonText: selectedButtonPosition = " + selectedPosition + ", withAnimation = " + withAnimation);
        for (int i2 = 0; i2 < getChildCount(); i2++) {
            View child = getChildAt(i2);
            if ((child instanceof ZoomLensTextButton) && getChildAdapterPosition(child) != -1) {
                ZoomLensTextButton textButton = (ZoomLensTextButton) child;
                textButton.setPosition(getChildAdapterPosition(child));
                boolean animate = withAnimation;
                // For a false request, the button still animates when the adapter previously had
                // items, its holder is found and the list's animator is a ZoomLensItemAnimator.
                if (!withAnimation) {
                    RecyclerView.ViewHolder containingViewHolder;
                    if (getAdapter() instanceof ZoomLensListAdapter && ((ZoomLensListAdapter) getAdapter()).previousItemCount != 0
                            && (containingViewHolder = findContainingViewHolder(child)) != null && getItemAnimator() instanceof ZoomLensItemAnimator) {
                        ZoomLensItemAnimator zoomLensItemAnimator = (ZoomLensItemAnimator) getItemAnimator();
                        // Buttons that are being added or removed are not animated
                        animate = !zoomLensItemAnimator.pendingAdds.contains(containingViewHolder) && !zoomLensItemAnimator.pendingRemoves.contains(containingViewHolder);
                    }
                }
                AnimatorSet scaleAnimatorSet = textButton.scaleAnimatorSet;
                float allowedTranslation = textButton.translationXDistance;
                switch (textButton.getZoomCategory()) {
                    case LEVEL:
                    case LENS_AND_LEVEL:
                        // For level categories, selected buttons and two-item lists get 0. The
                        // first position keeps +distance and the last gets −distance; the button
                        // right after the selected one keeps +distance, the button right before it
                        // gets −distance, and any other gets 0. With four buttons and position 1
                        // selected, positions 0 and 2 get +d and position 3 gets −d.
                        if (!textButton.isSelected() && textButton.getListSize() != 2) {
                            if (textButton.getPosition() != 0) {
                                if (textButton.getPosition() == textButton.getListSize() - 1) {
                                    allowedTranslation = -allowedTranslation;
                                } else if (textButton.getPosition() - 1 != selectedPosition) {
                                    if (textButton.getPosition() + 1 == selectedPosition) {
                                        allowedTranslation = -allowedTranslation;
                                    } else {
                                        allowedTranslation = 0.0f;
                                    }
                                }
                            }
                        } else {
                            allowedTranslation = 0.0f;
                        }
                        // Cancelling the old set and replacing it keeps an earlier shift from
                        // running against the new one.
                        scaleAnimatorSet.cancel();
                        scaleAnimatorSet = textButton.scaleAnimatorSet = new AnimatorSet();
                        if (!animate) {
                            textButton.setTextTranslationX(allowedTranslation);
                            break;
                        }
                        View lensText = textButton.binding.subtitle;
                        // The animation starts from the subtitle's current translation, so a shift
                        // interrupted halfway continues smoothly from where it stopped.
                        scaleAnimatorSet.play(DeviceUtils.createTranslationXAnimator(lensText, lensText.getTranslationX(), allowedTranslation, textButton.textTranslateDuration, new PresetPathInterpolator(0.22f, 0.25f, 0.0f, 1.0f)));
                        scaleAnimatorSet.start();
                        break;
                    default:
                        // Categories without level support always reset the text to its resting
                        // position.
                        textButton.setTextTranslationX(0.0f);
                        break;
                }
            }
        }
    }

    /**
     * Setup happens in initializeButtonList, so this method does nothing.
     */
    @Override
    public final void initialize() {
    }

    /**
     * The zoom presenter hands this in (getZoomLensListPresenter) when the zoom view initializes.
     */
    @Override
    public void setPresenter(ZoomLensListContract.Presenter zoomLensListPresenter) {
        presenter = zoomLensListPresenter;
    }

    /**
     * The category takes effect at once for button size, speech and hasSelectableButtons, but the
     * adapter receives it only on the next initializeButtonList call.
     */
    public void setZoomCategory(CameraFeatureType cameraFeatureType) {
        zoomCategory = cameraFeatureType;
    }
}
