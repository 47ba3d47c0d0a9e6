/*
 * Relays panorama engine callbacks to the panorama mode through dispatch. Data-carrying events go
 * out as small consumer objects, while state, direction, progress, availability, size,
 * capture-finish and preview start or stop become lambdas that cast each target to PanoramaManager
 * and act on it, its PanoramaPresenter2 and the PanoramaModeLayer views. The static helpers hold
 * that logic: applySize places the guide frame or warning indicator from the reported offsets,
 * onPanoramaDirection resets tracking and sets the capture direction, onPanoramaProgressValue
 * drives the stop button during stitching, and onPanoramaState ends, stops or completes capture
 * for an engine code.
 */
package app.camera.callback;

import com.sec.android.app.camera.shootingmode.panorama.PanoramaCenterButton;
import com.sec.android.app.camera.Camera;
import app.recording4.LifecycleListener;
import app.panorama.PanoramaView;
import app.panorama.CaptureDirection;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.control.PreviewStateListener;
import app.camera.control.CameraAction;
import app.analytics.SaLogUtil;
import android.util.Log;
import android.graphics.Point;
import android.graphics.PointF;
import android.widget.ImageView;

import android.util.Log;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.shootingmode.panorama.PanoramaGuide;
import app.camera.control.PanoramaEngineCallbacks;
import app.panorama.DeviceDirection;
import com.sec.android.app.camera.shootingmode.panorama.PanoramaManager;
import app.panorama.PanoramaModeLayer;
import app.panorama.PanoramaPresenter2;
import app.camera.maker.MakerHolder;
import app.panorama.PanoramaListener;
import camera.dialer.ActionConsumer;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PanoramaEventCallback;
import quicksetting.SwitchConsumer;

import java.io.File;
import java.util.Iterator;

public final class PanoramaEventCallback2 extends ListenerBase implements PanoramaEventCallback {
    public PanoramaEventCallback2(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
    }

    @Override // com.samsung.android.camera.core2.callback.PanoramaEventCallback
    public final void onPanoramaPreviewFrame(byte[] data, CamDevice camDevice) {
        // Preview frames go out as kind 3 and the final image from onPanoramaImageCaptured as kind
        // 2 of the same ResultDispatchConsumer, so the two byte arrays are told apart only by that
        // number.
        dispatch(new ResultDispatchConsumer(data, 3));
    }

    @Override // com.samsung.android.camera.core2.callback.PanoramaEventCallback
    public final void onPanoramaFrameCaptured(byte[] data, int value, CamDevice camDevice) {
        // A captured frame carries its bytes and the engine's integer, as ActionConsumer kind 7.
        dispatch(new ActionConsumer(data, value, 7));
    }

    @Override // com.samsung.android.camera.core2.callback.PanoramaEventCallback
    public final void onPanoramaStateChanged(int state, CamDevice camDevice) {
        // The lambdas capture the call's arguments, so each dispatch target sees the values of
        // this call.
        dispatch(target -> onPanoramaState(target, state));
    }

    @Override // com.samsung.android.camera.core2.callback.PanoramaEventCallback
    public final void onPanoramaDirectionChanged(int direction, CamDevice camDevice) {
        dispatch(target -> onPanoramaDirection(target, direction));
    }

    @Override // com.samsung.android.camera.core2.callback.PanoramaEventCallback
    public final void onPanoramaCaptureFinished(CamDevice camDevice) {
        // The end of capture is reported to the manager as onCapturedMaxFrames.
        dispatch(target -> ((PanoramaManager) target).onCapturedMaxFrames());
    }

    @Override // com.samsung.android.camera.core2.callback.PanoramaEventCallback
    public final void onPanoramaImageCaptured(byte[] data, CamDevice camDevice) {
        dispatch(new ResultDispatchConsumer(data, 2));
    }

    @Override // com.samsung.android.camera.core2.callback.PanoramaEventCallback
    public final void onPanoramaProgress(int progress, CamDevice camDevice) {
        dispatch(target -> onPanoramaProgressValue(target, progress));
    }

    @Override // com.samsung.android.camera.core2.callback.PanoramaEventCallback
    public final void onPanoramaAvailabilityChanged(boolean available, CamDevice camDevice) {
        // The flag is logged for every target, but it changes the UI only on applyAvailability's
        // panoramaType 1 path.
        dispatch(listener -> applyAvailability(available, listener));
    }

    @Override // com.samsung.android.camera.core2.callback.PanoramaEventCallback
    public final void onPanoramaSizeChanged(int width, int height, CamDevice camDevice) {
        dispatch(listener -> applySize(width, height, listener));
    }

    @Override // com.samsung.android.camera.core2.callback.PanoramaEventCallback
    public final void onPanoramaGuideUpdated(int left, int top, int right, int bottom, CamDevice camDevice) {
        // The four edges travel unchanged to PanoramaShotConsumer, which applies them only during
        // a type 1 capture.
        dispatch(new PanoramaShotConsumer(left, top, right, bottom));
    }

    @Override // com.samsung.android.camera.core2.callback.PanoramaEventCallback
    public final void onPanoramaPreviewStopped(CamDevice camDevice) {
        // Preview stop is delivered as the manager's onCaptured and preview start as onMoveSlowly;
        // nothing else runs for either event.
        dispatch(target -> ((PanoramaManager) target).onCaptured());
    }

    @Override // com.samsung.android.camera.core2.callback.PanoramaEventCallback
    public final void onPanoramaPreviewStarted(CamDevice camDevice) {
        dispatch(target -> ((PanoramaManager) target).onMoveSlowly());
    }

    @Override // com.samsung.android.camera.core2.callback.PanoramaEventCallback
    public final void onPanoramaFileSaved(File file, CamDevice camDevice) {
        // The saved file goes out as SwitchConsumer kind 12.
        dispatch(new SwitchConsumer(file, 12));
    }

    /**
     * Runs on the UI thread for each listener, which is the panorama mode's PanoramaManager: places
     * the guide frame and the warning indicator for the new panorama size (first by second).
     */
    /**
     * The 360 capture result, as StateConsumer kind 5 delivered it to each listener.
     */
    private static void applyAvailability(boolean enabled, Object object) {
        // Every call logs the flag; the UI reacts only when panoramaType is 1 and a presenter
        // exists. Then a false result shows the dual capture failure unless the landscape guide is
        // already shown, and a true result does nothing more.
        com.sec.android.app.camera.shootingmode.panorama.PanoramaManager panoramaManager = (com.sec.android.app.camera.shootingmode.panorama.PanoramaManager) ((PanoramaEngineCallbacks) object);
        String str = "on360CaptureResult : " + enabled;
        Log.v("PanoramaManager", str);
        if (panoramaManager.panoramaType == 1) {
            PanoramaListener listener = panoramaManager.presenter;
            if (listener != null) {
                PanoramaPresenter2 presenter = (PanoramaPresenter2) listener;
                String str2 = "onDual360CaptureResultUpdated : " + enabled + ", mIsLandscapeGuideShown = " + presenter.isLandscapeGuideShown;
                Log.v("PanoramaPresenter", str2);
                if (!enabled && !presenter.isLandscapeGuideShown) {
                    presenter.showDualCaptureFailure();
                }
            }
        }
    }

    private static void applySize(int first, int second, Object obj) {
        PanoramaManager manager = (PanoramaManager) ((PanoramaEngineCallbacks) obj);
        // Nothing happens while progress is 0 or for panoramaType 1; the type 1 guide is drawn
        // from onPanoramaGuideUpdated through PanoramaShotConsumer.
        if (manager.progress != 0 && manager.panoramaType != 1) {
            PanoramaPresenter2 panoramaPresenter2 = (PanoramaPresenter2) manager.presenter;
            // The reported size becomes ratios of the presenter's capture size; for example first
            // 120 with captureWidth 400 gives widthRatio 0.3. In every direction branch below
            // guideX is driven by heightRatio and guideY by widthRatio.
            float widthRatio = (float) first / panoramaPresenter2.captureWidth;
            float heightRatio = (float) second / panoramaPresenter2.captureHeight;
            PanoramaGuide panoramaGuide = ((PanoramaModeLayer) panoramaPresenter2.view).binding.panoramaGuide;
            PointF upDownGuideSize = panoramaGuide.upDownGuideSize;
            PointF portraitCaptureSize = panoramaGuide.portraitCaptureSize;
            float offset = panoramaGuide.liveThumbnailOffset;
            PointF landscapeGuideSize = panoramaGuide.landscapeGuideSize;
            PointF landscapeCaptureSize = panoramaGuide.landscapeCaptureSize;
            // The branch follows the guide's captureDirection ordinal; ordinals other than 1 to 4
            // leave both positions and both deviations at 0, which gives level 0 and puts the
            // guide frame at (0, 0).
            int ordinal = panoramaGuide.captureDirection.ordinal();
            double halfDeviation = 0.0;
            double heightDeviation;
            double widthDeviation;
            float guideY;
            float guideX;
            if (ordinal != 1) {
                if (ordinal != 2) {
                    float absHeightRatio;
                    if (ordinal != 3) {
                        if (ordinal != 4) {
                            guideX = 0.0f;
                            guideY = 0.0f;
                            heightDeviation = 0.0;
                            widthDeviation = 0.0;
                        } else {
                            float baseY = (panoramaGuide.getHeight() - landscapeGuideSize.x) / 2.0f + panoramaGuide.binding.liveThumbnail.getHeight() - upDownGuideSize.x + offset;
                            float baseX = (panoramaGuide.getWidth() - landscapeGuideSize.y) / 2.0f;
                            guideX = upDownGuideSize.x * heightRatio + baseX;
                            guideY = upDownGuideSize.y * widthRatio + baseY;
                            // captureEdgeLimit works as a ratchet: while widthRatio is positive,
                            // guideY cannot fall below the last stored limit, and the new value
                            // becomes the limit. Ordinal 2 does the same on X with Math.max, and
                            // ordinals 1 and 3 use Math.min for negative ratios.
                            if (widthRatio > 0.0f) {
                                guideY = Math.max(panoramaGuide.captureEdgeLimit, guideY);
                                panoramaGuide.captureEdgeLimit = guideY;
                            }
                            // The ratio that drives the clamp counts only when the clamp does not
                            // apply, and at half weight: widthRatio -0.4 gives widthDeviation 20,
                            // a positive widthRatio gives 0. The other ratio counts fully, so
                            // heightRatio 0.35 gives heightDeviation 35.
                            if (!(widthRatio > 0.0f)) {
                                halfDeviation = Math.abs(widthRatio / 2.0f) * 100.0f;
                            }
                            absHeightRatio = Math.abs(heightRatio);
                            heightDeviation = absHeightRatio * 100.0f;
                            widthDeviation = halfDeviation;
                        }
                    } else {
                        float height = panoramaGuide.getHeight();
                        float sizeX = landscapeGuideSize.x;
                        float baseY = androidx.compose.animation.b.centerOffset(height, sizeX, 2.0f, sizeX) - panoramaGuide.binding.liveThumbnail.getHeight() - offset;
                        float baseX = (panoramaGuide.getWidth() - landscapeGuideSize.y) / 2.0f;
                        guideX = upDownGuideSize.x * heightRatio + baseX;
                        guideY = upDownGuideSize.y * widthRatio + baseY;
                        // Mirror of the ordinal 4 branch: a negative widthRatio clamps guideY with
                        // Math.min, and only a non-negative widthRatio adds half-weight deviation.
                        if (widthRatio < 0.0f) {
                            guideY = Math.min(panoramaGuide.captureEdgeLimit, guideY);
                            panoramaGuide.captureEdgeLimit = guideY;
                        }
                        if (!(widthRatio < 0.0f)) {
                            halfDeviation = Math.abs(widthRatio / 2.0f) * 100.0f;
                        }
                        absHeightRatio = Math.abs(heightRatio);
                        heightDeviation = absHeightRatio * 100.0f;
                        widthDeviation = halfDeviation;
                    }
                } else {
                    float baseX = (panoramaGuide.getWidth() - portraitCaptureSize.x) / 2.0f - landscapeCaptureSize.x + panoramaGuide.binding.liveThumbnail.getWidth() + offset;
                    guideX = landscapeCaptureSize.x * heightRatio + baseX;
                    // Ordinal 2 applies the ratchet on X: a positive heightRatio keeps guideX at
                    // or above captureEdgeLimit, only a non-positive heightRatio adds half-weight
                    // heightDeviation, and widthDeviation counts in full.
                    if (heightRatio > 0.0f) {
                        guideX = Math.max(panoramaGuide.captureEdgeLimit, guideX);
                        panoramaGuide.captureEdgeLimit = guideX;
                    }
                    float baseY = (panoramaGuide.getHeight() - portraitCaptureSize.y) / 2.0f;
                    guideY = landscapeCaptureSize.y * widthRatio + baseY;
                    widthDeviation = Math.abs(widthRatio) * 100.0f;
                    if (!(heightRatio > 0.0f)) {
                        halfDeviation = Math.abs(heightRatio / 2.0f) * 100.0f;
                    }
                    heightDeviation = halfDeviation;
                }
            } else {
                float width = panoramaGuide.getWidth();
                float sizeX = portraitCaptureSize.x;
                float baseX = androidx.compose.animation.b.centerOffset(width, sizeX, 2.0f, sizeX) - panoramaGuide.binding.liveThumbnail.getWidth() - offset;
                guideX = landscapeCaptureSize.x * heightRatio + baseX;
                // Ordinal 1 mirrors ordinal 2, clamping with Math.min for a negative heightRatio.
                if (heightRatio < 0.0f) {
                    guideX = Math.min(panoramaGuide.captureEdgeLimit, guideX);
                    panoramaGuide.captureEdgeLimit = guideX;
                }
                float baseY = (panoramaGuide.getHeight() - portraitCaptureSize.y) / 2.0f;
                guideY = landscapeCaptureSize.y * widthRatio + baseY;
                widthDeviation = Math.abs(widthRatio) * 100.0f;
                if (!(heightRatio < 0.0f)) {
                    halfDeviation = Math.abs(heightRatio / 2.0f) * 100.0f;
                }
                heightDeviation = halfDeviation;
            }
            double max = Math.max(widthDeviation, heightDeviation);
            // The larger deviation picks the level: under 30 is 0, 30 up to under 50 is 1,
            // otherwise 2. With widthDeviation 20 and heightDeviation 35 the level is 1, so the
            // warning indicator takes the guide frame's place.
            int level = max < 30.0d ? 0 : max < 50.0d ? 1 : 2;
            // Level 0 shows the guide frame (visibility 0 is View.VISIBLE) at the computed
            // position and lays the guide text out around it.
            if (level == 0) {
                panoramaGuide.binding.guideFrame.setVisibility(0);
                panoramaGuide.binding.guideFrame.setX(guideX);
                panoramaGuide.binding.guideFrame.setY(guideY);
                panoramaGuide.updateGuideTextLayout(panoramaGuide.binding.guideFrame);
            }
            // For LEFT or RIGHT the indicator is updated only when the width deviation is at least
            // the height deviation, and gets widthRatio; for other directions only when the height
            // deviation is at least the width deviation, with heightRatio. Equal deviations update
            // it in both cases.
            if (panoramaGuide.captureDirection.equals(DeviceDirection.LEFT) || panoramaGuide.captureDirection.equals(DeviceDirection.RIGHT)) {
                if (widthDeviation >= heightDeviation) {
                    panoramaGuide.updateWarningIndicator(level, widthRatio, 0.0f, guideX, guideY);
                }
            } else if (widthDeviation <= heightDeviation) {
                panoramaGuide.updateWarningIndicator(level, 0.0f, heightRatio, guideX, guideY);
            }
            // At level 0 every warning arrow and the indicator become INVISIBLE (4); at higher
            // levels the guide frame is hidden and the indicator is shown instead.
            if (level == 0) {
                Iterator it = panoramaGuide.warningArrowViews.values().iterator();
                while (it.hasNext()) {
                    ((ImageView) it.next()).setVisibility(4);
                }
                panoramaGuide.binding.warningIndicator.setVisibility(4);
            } else {
                panoramaGuide.binding.guideFrame.setVisibility(4);
                // The indicator is sized from the guide frame's current width and height before it
                // is moved and shown, so it covers the area the frame would.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) panoramaGuide.binding.warningIndicator.getLayoutParams();
                layoutParams.width = panoramaGuide.binding.guideFrame.getWidth();
                layoutParams.height = panoramaGuide.binding.guideFrame.getHeight();
                panoramaGuide.binding.warningIndicator.requestLayout();
                panoramaGuide.binding.warningIndicator.setX(guideX);
                panoramaGuide.binding.warningIndicator.setY(guideY);
                panoramaGuide.binding.warningIndicator.setVisibility(0);
                panoramaGuide.updateGuideTextLayout(panoramaGuide.binding.warningIndicator);
                return;
            }
            return;
        }
    }

    /** Kind 10 of the old animation.ValueDispatcher (built only here): the capture direction changed. */
    private static void onPanoramaDirection(Object target, int value) {
                    PanoramaManager manager = (PanoramaManager) (PanoramaEngineCallbacks) target;
                    manager.getClass();
                    Log.v("PanoramaManager", "onDirectionChanged : " + value);
                    // These resets run on every direction change, even at progress 0: the raw
                    // direction value is stored in frameCount, the start point goes to (0, 0) and
                    // samples to null.
                    manager.frameCount = value;
                    Point startPoint = manager.startPoint;
                    startPoint.x = 0;
                    startPoint.y = 0;
                    manager.samples = null;
                    if (manager.progress != 0) {
                        // Values 1, 2, 4 and 8 send the DOWN, UP, RIGHT and LEFT analytics events;
                        // any other value sends none but still goes through the direction and
                        // button updates below.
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
                        // A fixed direction resets the guide view; otherwise the value is looked
                        // up in PanoramaPresenter2.DIRECTIONS and set on the mode layer. The stop
                        // button is enabled either way.
                        if (presenter.isDirectionFixed()) {
                            ((PanoramaModeLayer) (PanoramaView) view).binding.guideView.resetDirection();
                        } else {
                            PanoramaView panoramaView = (PanoramaView) view;
                            CaptureDirection direction = (CaptureDirection) PanoramaPresenter2.DIRECTIONS.get(value);
                            ((PanoramaModeLayer) panoramaView).setCaptureDirection(direction);
                        }
                        ((PanoramaModeLayer) (PanoramaView) view).setEnableCaptureStopButton(true);
                        com.samsung.android.sdk.scs.ai.core.a_2.s((Camera) manager.camera, 1);
                    }
    }

    /** Kind 11 of the old animation.ValueDispatcher (built only here): stitching progress. */
    private static void onPanoramaProgressValue(Object target, int value) {
                    PanoramaManager manager = (PanoramaManager) (PanoramaEngineCallbacks) target;
                    manager.getClass();
                    Log.v("PanoramaManager", "onProgressStitching : " + value);
                    app.panorama.RecordingState stopping = app.panorama.RecordingState.STOPPING;
                    // Progress is ignored with a warning unless the capture state is STOPPING.
                    if (!manager.captureState.equals(stopping)) {
                        Log.w("PanoramaManager", "onProgressStitching : Current capture state is not stopping, return.");
                    } else {
                        // At 0, pending handler messages with what 1 are removed and the stop
                        // button is disabled; any other value enables it, and 100 first cancels
                        // the centre icon animation and calls updateStopButton(true).
                        if (value == 0) {
                            manager.handler.removeMessages(1);
                        }
                        PanoramaPresenter2 presenter = (PanoramaPresenter2) manager.presenter;
                        LifecycleListener view = presenter.view;
                        // The value is kept on the presenter before any button change.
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
    }

    /** Kind 12 of the old animation.ValueDispatcher (built only here): the panorama engine's state or error. */
    private static void onPanoramaState(Object target, int value) {
                    PanoramaManager manager = (PanoramaManager) (PanoramaEngineCallbacks) target;
                    manager.getClass();
                    Log.v("PanoramaManager", "onError : " + value);
                    // Every code ends in showCaptureError(value) except 2 or 3 while already
                    // STOPPING. Code 0 cancels the STOP_STITCHING_CAPTURE request, releases system
                    // key events and finishes capture; 2 and 3 stop capturing; 5 cancels and
                    // releases like 0 but completes capture; 6 only shows the error; any other
                    // code finishes capture. For example code 4 runs finishCapture(true, false)
                    // and then showCaptureError(4).
                    if (value != 0) {
                        if (value != 2 && value != 3) {
                            if (value != 5) {
                                if (value != 6) {
                                    ((PanoramaPresenter2) manager.presenter).finishCapture(true, false);
                                }
                            } else {
                                // The engine is reached through the manager's engine, its core
                                // callbacks' stateListener, cast to CommonEngine, the same chain
                                // as on the code 0 path.
                                PreviewStateListener stateListener = ((CommonEngine) manager.engine).core.callbacks.stateListener;
                                CameraAction action = CameraAction.STOP_STITCHING_CAPTURE;
                                CommonEngine engine = (CommonEngine) stateListener;
                                engine.cancelRequest(action);
                                ((Camera) engine.getCameraContext()).requestSystemKeyEvents(false);
                                ((PanoramaPresenter2) manager.presenter).onCaptureCompleted();
                            }
                        } else {
                            app.panorama.RecordingState stopping = app.panorama.RecordingState.STOPPING;
                            // A second stop during STOPPING returns before showCaptureError, so no
                            // error is shown for it.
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
    }
}
