package app.animation;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import app.accessibility.delegate.ModeEntry;
import app.accessibility.delegate.ModeEntry2;
import app.analytics.SaLogUtil;
import app.camera.control.CameraAction;
import app.camera.control.PanoramaEngineCallbacks;
import app.camera.control.PreviewStateListener;
import app.camera.control.RecorderCallback;
import app.camera.control.RecorderInfoListener;
import app.camera.control.RecordingState;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.ContextProvider;
import app.camera.settings.IndexListener;
import app.camera.settings.SettingConstants;
import app.camera.settings.SettingKey;
import app.camera.settings.TipType;
import app.daltano.ColorTuneProgressListener;
import app.panorama.CaptureDirection;
import com.sec.android.app.camera.shootingmode.panorama.PanoramaManager;
import app.panorama.PanoramaModeLayer;
import app.panorama.PanoramaPresenter2;
import app.panorama.PanoramaView;
import app.dralatia.DralaTiaCallback;
import app.dralatia.DralaTiaContainerPresenter;
import app.dralatia.DralaTiaDialer;
import app.recording2.RecordingManager;
import app.recording2.RecordingStateTask;
import app.recording3.RecordingSessionController;
import app.recording4.AbstractRecordingModePresenter;
import app.recording4.LifecycleListener;
import app.settings.IndexSelectListener;
import app.recording3.RecordingErrorListener;
import com.sec.android.app.camera.engine.CommonEngine;
import beautylist.BeautyListAdapter;
import calnelia.duration.DurationAdapter;
import ui.moredrag.MoreDragBox;
import zoom.ZoomLensListAdapter;
import welvelor.ZoomExpandedShortcutAdapter;
import welvelor.ZoomShortcutAdapter;
import com.samsung.android.camera.core2.processor.postSaving.PostSavingStateManager;
import com.samsung.android.camera.core2.processor.postSaving.PostSavingStateManagerGroup;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomView;
import com.sec.android.app.camera.layer.keyscreen.zoom.lenslist.ZoomLensListView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomExpandedShortcutListView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomShortcutButton;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomShortcutListView;
import com.sec.android.app.camera.layer.menu.beauty.maualbeautylist.ManualBeautyListView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.shootingmode.ShootingModeLayerView;
import com.sec.android.app.camera.scanner.multi.interfaces.BitmapCallback;
import com.sec.android.app.camera.setting.CustomSpinner;
import com.sec.android.app.camera.shootingmode.panorama.PanoramaCenterButton;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerView;
import com.sec.android.app.camera.widget.dialer.Dialer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.function.Consumer;

/** Hands an int value to the accepted target; kind selects what is done with it. */
public final class ValueDispatcher implements Consumer {
    public final int kind;
    public final int value;

    public ValueDispatcher(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void accept(Object target) {
        // kind picks the branch, and target must be of the type that branch casts to, or a
        // ClassCastException is thrown.
        int kind = this.kind;
        int value = this.value;
        switch (kind) {
            case 0:
                ((MoreDragBox) target).setShortcutRotation(value);
                return;
            case 2:
                ((TextView) target).setVisibility(value);
                return;
            case 3:
                ((TextView) target).setText(value);
                return;
            case 4:
                PostSavingStateManagerGroup.recoverManager(value, (PostSavingStateManager) target);
                return;
            case 5:
                ((RecorderInfoListener) target).onInfo(value);
                return;
            case 7:
                {
                    Dialer dialer = (DralaTiaDialer) target;
                    int unsetId = DralaTiaContainerView.UNSET_ID;
                    dialer.animateToValue2(value, true);
                    return;
                }
            case 9:
                ((BitmapCallback) target).onBitmapLoaded(null, value, false);
                return;
            case 10:
                {
                    PanoramaManager manager = (PanoramaManager) (PanoramaEngineCallbacks) target;
                    manager.getClass();
                    Log.v("PanoramaManager", "onDirectionChanged : " + value);
                    // frameCount, startPoint and samples are reset on every direction change, even
                    // when progress is 0 and nothing else happens.
                    manager.frameCount = value;
                    Point startPoint = manager.startPoint;
                    startPoint.x = 0;
                    startPoint.y = 0;
                    manager.samples = null;
                    // Analytics and view updates run only when progress is nonzero. Values 1, 2, 4
                    // and 8 send down, up, right and left events. Any other value sends no event
                    // but still updates the view.
                    if (manager.progress != 0) {
                        if (value != 1) {
                            if (value != 2) {
                                if (value != 4) {
                                    if (value == 8) {
                                        SaLogUtil.sendEvent(SaLogEventId.PANORAMA_DIRECTION_LEFT);
                                    }
                                } else {
                                    SaLogUtil.sendEvent(SaLogEventId.PANORAMA_DIRECTION_RIGHT);
                                }
                            } else {
                                SaLogUtil.sendEvent(SaLogEventId.PANORAMA_DIRECTION_UP);
                            }
                        } else {
                            SaLogUtil.sendEvent(SaLogEventId.PANORAMA_DIRECTION_DOWN);
                        }
                        PanoramaPresenter2 presenter = (PanoramaPresenter2) manager.presenter;
                        LifecycleListener view = presenter.view;
                        // With a fixed direction the guide is reset, so the new value is not
                        // applied to the view.
                        if (presenter.isDirectionFixed()) {
                            ((PanoramaModeLayer) (PanoramaView) view).binding.guideView.resetDirection();
                        } else {
                            PanoramaView panoramaView = (PanoramaView) view;
                            // The same value is used as the key into DIRECTIONS.
                            CaptureDirection direction = (CaptureDirection) PanoramaPresenter2.DIRECTIONS.get(value);
                            ((PanoramaModeLayer) panoramaView).setCaptureDirection(direction);
                        }
                        ((PanoramaModeLayer) (PanoramaView) view).setEnableCaptureStopButton(true);
                        com.samsung.android.sdk.scs.ai.core.a_2.s((Camera) manager.camera, 1);
                    }
                    return;
                }
            case 11:
                {
                    PanoramaManager manager = (PanoramaManager) (PanoramaEngineCallbacks) target;
                    manager.getClass();
                    Log.v("PanoramaManager", "onProgressStitching : " + value);
                    app.panorama.RecordingState stopping = app.panorama.RecordingState.STOPPING;
                    // Progress is ignored unless the capture state is STOPPING, so stitching
                    // updates that arrive in any other state change nothing.
                    if (!manager.captureState.equals(stopping)) {
                        Log.w("PanoramaManager", "onProgressStitching : Current capture state is not stopping, return.");
                    } else {
                        // At 0 the pending handler messages with what 1 are removed and the stop
                        // button is disabled. At 100 the center icon animation is stopped before
                        // the stop button is updated. Every value other than 0 enables the stop
                        // button.
                        if (value == 0) {
                            manager.handler.removeMessages(1);
                        }
                        PanoramaPresenter2 presenter = (PanoramaPresenter2) manager.presenter;
                        LifecycleListener view = presenter.view;
                        presenter.stitchingProgress = value;
                        if (value == 0) {
                            ((PanoramaModeLayer) (PanoramaView) view).setEnableCaptureStopButton(false);
                        } else {
                            if (value == 100) {
                                PanoramaModeLayer modeLayer = (PanoramaModeLayer) (PanoramaView) view;
                                PanoramaCenterButton centerButton = modeLayer.binding.centerButton;
                                centerButton.binding.centerIcon.animate().cancel();
                                centerButton.binding.centerIcon.clearAnimation();
                                modeLayer.binding.centerButton.updateStopButton(true);
                            }
                            ((PanoramaModeLayer) (PanoramaView) view).setEnableCaptureStopButton(true);
                        }
                    }
                    return;
                }
            case 12:
                {
                    PanoramaManager manager = (PanoramaManager) (PanoramaEngineCallbacks) target;
                    manager.getClass();
                    Log.v("PanoramaManager", "onError : " + value);
                    // Error 0 cancels the stitching request, releases system key events and
                    // finishes capture. Errors 2 and 3 stop capturing. Error 5 cancels the request
                    // and completes capture. Error 6 only shows the error. Any other value
                    // finishes capture.
                    if (value != 0) {
                        if (value != 2 && value != 3) {
                            if (value != 5) {
                                if (value != 6) {
                                    ((PanoramaPresenter2) manager.presenter).finishCapture(true, false);
                                }
                            } else {
                                PreviewStateListener stateListener = ((CommonEngine) manager.engine).core.callbacks.stateListener;
                                CameraAction action = CameraAction.STOP_STITCHING_CAPTURE;
                                CommonEngine engine = (CommonEngine) stateListener;
                                engine.cancelRequest(action);
                                ((Camera) engine.getCameraContext()).requestSystemKeyEvents(false);
                                ((PanoramaPresenter2) manager.presenter).onCaptureCompleted();
                            }
                        } else {
                            app.panorama.RecordingState stopping = app.panorama.RecordingState.STOPPING;
                            // This early return also skips showCaptureError, so no error is shown
                            // when capture is already stopping.
                            if (manager.captureState.equals(stopping)) {
                                Log.w("PanoramaManager", "onError : Already stopping, return");
                                return;
                            }
                            ((PanoramaPresenter2) manager.presenter).stopCapturing();
                        }
                    } else {
                        PreviewStateListener stateListener = ((CommonEngine) manager.engine).core.callbacks.stateListener;
                        CameraAction action = CameraAction.STOP_STITCHING_CAPTURE;
                        CommonEngine engine = (CommonEngine) stateListener;
                        engine.cancelRequest(action);
                        ((Camera) engine.getCameraContext()).requestSystemKeyEvents(false);
                        ((PanoramaPresenter2) manager.presenter).finishCapture(true, false);
                    }
                    ((PanoramaPresenter2) manager.presenter).showCaptureError(value);
                    return;
                }
            case 13:
                {
                    IndexListener listener = (IndexListener) target;
                    int defaultValue = ShootingModeLayerView.DEFAULT_VALUE;
                    listener.onIndexChanged(value);
                    return;
                }
            case 14:
                {
                    ZoomLensListAdapter adapter = (ZoomLensListAdapter) target;
                    PathInterpolator interpolator = ZoomLensListView.INTERPOLATOR;
                    adapter.orientation = value;
                    return;
                }
            case 15:
                {
                    ContextProvider provider;
                    ContextProvider context = provider = ((AbstractRecordingModePresenter) (RecorderCallback) target).host;
                    Camera camera = (Camera) provider;
                    camera.getLayerManagerView().getKeyScreenLayerManager().setShutterProgress(value);
                    // This runs only when the progress wheel is not already showing, so repeated
                    // progress values only update the percentage.
                    if (!camera.getLayerManagerView().getKeyScreenLayerManager().isShutterProgressShowing()) {
                        camera.getLayerManagerView().setShootingModeLayerVisibility(false);
                        // The saving popup is shown only when no other popup is visible.
                        if (!((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).hasOtherVisiblePopup(null)) {
                            SettingConstants popupLayerManager = camera.getLayerManagerView().getPopupLayerManager();
                            TipType popupType = TipType.POPUP_SAVING_WITH_SHUTTER_PROGRESS_WHEEL;
                            ((PopupLayerView) popupLayerManager).showPopup(popupType);
                        }
                        camera.getLayerManagerView().getKeyScreenLayerManager().setShutterState(-2);
                        // The wheel duration comes from a resource integer, so it can differ per
                        // device configuration.
                        camera.getLayerManagerView().getKeyScreenLayerManager()
                                .showShutterProgress(context.getApplicationContext().getResources()
                                .getInteger(R.integer.animation_duration_shutter_progress_usb_storage));
                    }
                    return;
                }
            case 16:
                {
                    app.zoom.ZoomPresenter presenter = (app.zoom.ZoomPresenter) ((app.zoom.ZoomTouchState) target).view.presenter;
                    app.camera.settings.CameraSettings settings = presenter.settings;
                    SettingKey zoomValueKey = SettingKey.ZOOM_VALUE;
                    ((app.camera.settings2.CameraSettings) settings).setSettingValue(zoomValueKey, value);
                    CommonEngine engine = (CommonEngine) presenter.engine;
                    // When value equals the current or maximum zoom level, only the text is
                    // refreshed. Otherwise the zoom level is applied and the shortcut list follows
                    // it.
                    if (value != engine.getCurrentZoomLevel() && value != engine.getMaxZoomLevel()) {
                        presenter.setZoomLevel(value);
                        ((ZoomView) presenter.view).updateShortcutList(value);
                    } else {
                        presenter.updateZoomText(value);
                    }
                    return;
                }
            case 17:
                ((ColorTuneProgressListener) target).onProgressChanged(value);
                return;
            case 18:
                {
                    ZoomExpandedShortcutAdapter adapter = (ZoomExpandedShortcutAdapter) target;
                    int defaultValue = ZoomExpandedShortcutListView.DEFAULT_VALUE;
                    adapter.rotation = value;
                    return;
                }
            case 19:
                {
                    Drawable drawable = (Drawable) target;
                    int defaultValue = ZoomShortcutButton.DEFAULT_VALUE;
                    drawable.setAlpha(value);
                    // Drawable alpha runs from 0 (transparent) to 255 (opaque).
                    return;
                }
            case 20:
                {
                    ZoomShortcutAdapter adapter = (ZoomShortcutAdapter) target;
                    int defaultValue = ZoomShortcutListView.DEFAULT_VALUE;
                    adapter.rotation = value;
                    return;
                }
            case 22:
                {
                    ArrayList items = ((DurationAdapter) target).items;
                    // At most one item ends up selected. An out-of-range value such as -1 clears
                    // every item.
                    for (int index = 0; index < items.size(); index++) {
                        ((ModeEntry2) items.get(index)).selected = index == value;
                    }
                    return;
                }
            case 23:
                ((IndexSelectListener) target).onIndexSelected(value);
                return;
            case 24:
                {
                    IndexSelectListener listener = (IndexSelectListener) target;
                    int defaultValue = CustomSpinner.DEFAULT_VALUE;
                    listener.onIndexSelected(value);
                    return;
                }
            case 25:
                {
                    RecordingManager recordingManager = ((RecordingSessionController) (RecordingErrorListener) target).session;
                    // Error 1 goes to handleRecordingError unless recording is cancelling or idle.
                    // Error 100 posts a reconnect task to the UI thread only when the state is
                    // PREPARED. All other values are only logged.
                    if (value != 1) {
                        if (value != 100) {
                            recordingManager.getClass();
                            Log.w("RecordingManager", "onError - " + value);
                        } else if (recordingManager.recordingState == RecordingState.PREPARED) {
                            Log.w("RecordingManager", "onError - MEDIA_ERROR_SERVER_DIED : notify to reconnect.");
                            PreviewStateListener cameraHost = recordingManager.cameraHost;
                            RecordingStateTask task = new RecordingStateTask(recordingManager, 7);
                            ((CommonEngine) cameraHost).postToUiThread(task);
                        }
                    } else {
                        RecordingState state = recordingManager.recordingState;
                        if (state != RecordingState.CANCELLING && state != RecordingState.IDLE) {
                            recordingManager.handleRecordingError(-14);
                        } else {
                            Log.w("RecordingManager",
                                    "onError - MEDIA_RECORDER_ERROR_UNKNOWN : ignored because cancel recording is in progress or cancelled.");
                        }
                    }
                    return;
                }
            case 26:
                {
                    BeautyListAdapter adapter = (BeautyListAdapter) target;
                    int defaultValue = ManualBeautyListView.DEFAULT_VALUE;
                    // The label is the decimal text of value, so 35 becomes "35". It is also
                    // passed as the change payload.
                    String text = String.valueOf(value);
                    ArrayList items = adapter.items;
                    Iterator iterator = items.iterator();
                    int index;
                    // Finds the first enabled entry. Only that one entry gets the new label.
                    while (true) {
                        if (!iterator.hasNext()) {
                            index = -1;
                            break;
                        }
                        ModeEntry entry = (ModeEntry) iterator.next();
                        if (entry.enabled) {
                            index = items.indexOf(entry);
                            break;
                        }
                    }
                    ArrayList items2 = adapter.items;
                    // No enabled entry leaves index at -1
                    if (index >= 0 && (ModeEntry) items2.get(index) != null) {
                        ((ModeEntry) items2.get(index)).label = text;
                        adapter.notifyItemChanged(index, text);
                    }
                    return;
                }
            // Every kind outside 0 to 26 lands here, so an unknown kind writes manualFocusPosition
            // and needs a DralaTiaContainerPresenter target.
            default:
                ((DralaTiaContainerPresenter) (DralaTiaCallback) target).manualFocusPosition = value;
                return;
        }
    }
}
