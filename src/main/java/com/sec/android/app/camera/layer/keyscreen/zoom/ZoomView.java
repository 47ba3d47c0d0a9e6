/*
 * Shows and hides the key screen's zoom controls (lens buttons, a shortcut row, an expanded
 * lens-shortcut row, a zoom text and a tick slider) and passes key, touch and slider events to a
 * presenter that changes the engine's zoom. refreshProperty maps a ZoomManager.ZoomProperty into
 * zoomCategory and supportUiSet, and every part checks that set before it touches its view. The
 * presenter then calls back into the refresh, initialize, show and update methods here. A zoom
 * change either jumps at once, animates with a main-thread ValueAnimator, or runs as timed steps
 * posted to a private HandlerThread. zoomAreaVisible, zoomTransitionRunning, the alpha animators
 * and the main-thread hide timers are the shared state that the show and hide paths read before
 * they act.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Range;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;


import app.camera.settings.CameraCommand;
import app.camera.settings.CameraFeatureType;
import app.camera.settings.InputEventType;
import app.camera.settings.ResettableView;
import app.camera.settings.ShootingModeObserver;
import app.camera.settings.ZoomControlType;

import app.camera.maker.CameraCapabilities;

import app.capture.DeferredTask;

import com.samsung.android.camera.core2.DispatchConsumer;
import com.samsung.android.camera.core2.container.DefaultValueSupplier;
import com.samsung.android.camera.core2.maker.NodeReleaser;
import com.samsung.android.camera.core2.node.ListAddConsumer;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.zoom.lenslist.ZoomLensListView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomExpandedShortcutListView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomShortcutListView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomTextView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomTickSlider;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

import app.accessibility.delegate.ResultMapper;
import app.accessibility.delegate.ScaleStep;


import app.databinding.ZoomControlBindingBase;
import app.databinding.ZoomShortcutBinding;


import app.animation.ValueDispatcher;
import app.camera.dispatch2.ValueConverter;
import app.camera.dispatch2.ValueSupplier;

import com.sec.android.app.camera.engine.CommonEngine;

import feature.FeatureChecker;
import app.feature2.CameraLayoutParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import app.keyframes.IndexedEntry;
import app.listeners.ActionConsumer;
import app.keyframes.IntPair;
import app.keyframes.KeyframeListConsumer;
import app.keyframes.KeyframeTrackStore;

import zoom.ViewHolderCallbackConsumer;
import zoom.ZoomLensListAdapter;


import app.util.LogHelper;

import quatavik.ValuePredicate;




import com.sec.android.app.camera.layer.keyscreen.zoom.slider.ZoomSliderContract;
import com.sec.android.app.camera.layer.keyscreen.zoom.slider.ZoomSliderView;


import app.camera.touch.CameraViewTouchListener;

import app.camera.ui.AnimationEventListener;
import app.camera.ui.StateConsumer;

import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import app.camera2.VoiceAssistantManager;
import app.popup.DispatchTask;

import app.zoom.ZoomAccessibilityDelegate;
import app.zoom.ZoomAnimatorListener;
import app.zoom.ZoomDeferredAction;
import app.zoom.ZoomGestureListener;
import app.zoom.ZoomHideRunnable;
import app.zoom.ZoomStepRunnable;
import app.zoom.ZoomTouchState;
import app.zoom.ZoomValueRunnable;
import app.zoom.ZoomViewHolder;



import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensButton;
import welvelor.ScrollToPositionListener;
import welvelor.ZoomShortcutAdapter;
import welvelor.ZoomShortcutItemDecoration;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.layer.keyscreen.zoom.lenslist.ZoomLensListContract;
import com.sec.android.app.camera.layer.keyscreen.zoom.data.ZoomDefaultValue;
import com.sec.android.app.camera.layer.keyscreen.zoom.data.ZoomLensDataList;
import com.sec.android.app.camera.layer.keyscreen.zoom.data.ZoomTtsData;

/**
 * Zoom control layer for the key screen. It holds the lens buttons, shortcut list, expanded
 * shortcut list, zoom text and slider, and drives their show and hide animations. presenter,
 * binding and zoomConditionChecker must be set before most methods run. The presenter is the
 * program's ZoomContract.Presenter; the view is also the lens list's event listener.
 */
public class ZoomView extends ConstraintLayout implements ZoomContract.View, ZoomManager,
        ZoomLensListContract.LensListEventListener, ZoomSliderContract.ScrollEventListener {
    public static final int DEFAULT_VALUE;
    /**
     * Both slider animators are rebuilt on each show or hide. While sliderShowAnimator is started,
     * showZoomSlider starts no second fade-in, and setZoomEnabled only refocuses the slider and
     * moves the shortcut row.
     */
    public ObjectAnimator sliderShowAnimator;
    public ObjectAnimator sliderHideAnimator;
    /**
     * Plays the shortcut, slider and expanded-shortcut fade-outs together in resetZoom. While it
     * is started, a second resetZoom returns at once instead of restarting the fades.
     */
    public AnimatorSet hideAnimatorSet;
    /**
     * Only stored by setZoomKeyEventListener and set back to null by clear.
     */
    public ShootingModeObserver zoomKeyEventListener;
    public ZoomManager.ZoomSliderVisibilityChangeListener zoomSliderVisibilityListener;
    public ZoomManager.ZoomTransitionAnimationEventListener zoomTransitionAnimationListener;
    /**
     * Set through setViewBinding. Nearly every method dereferences it, so it must be set before
     * initialize or any show, hide or refresh call.
     */
    public ZoomControlBindingBase binding;
    public ZoomContract.Presenter presenter;
    public GestureDetector gestureDetector;
    /**
     * Supplies the engine and camera context for isZoomAvailable, handleKeyEvent and
     * isZoomEnabledInPreview. refreshProperty writes the property's availability checker into it,
     * so it must be set before the first refresh.
     */
    public ZoomConditionChecker zoomConditionChecker;
    /**
     * Built in initializeShortcutList by mapping each command id through ResultMapper.
     * resetShortcutCommandIdList sets it back to an empty list, and clear passes it to a consumer.
     */
    public List shortCutList;
    /**
     * Transition tracks keyed by "from_to" strings, read by startZoomTransition. initialize
     * creates it only when it is still null, so later initialize calls keep the stored tracks.
     */
    public KeyframeTrackStore zoomTransitionMap;
    /**
     * Pre-incremented for each stepped transition, and the new value travels with that
     * transition's step runnable as its request id. cancelZoomTransitionAnimation sets it back to
     * 0.
     */
    public int zoomRequestCounter;
    /**
     * Rotation in degrees as passed to setOrientation. The code compares it with 0, 90, -90 and
     * 180 to choose axes, text rotation and upright checks.
     */
    public int orientation;
    /**
     * Only read for the mirrored axis in handleSliderTransferTouch. With orientation -90,
     * positions are taken as screenOffset minus a raw X.
     */
    public int screenOffset;
    /**
     * Becomes true when the slider, shortcut row or lens shortcuts start to show. It becomes false
     * in resetZoom and resetLocalVariable. isExtend reports it, and updateZoomValueView uses it to
     * choose how the lens selection moves.
     */
    public boolean zoomAreaVisible;
    /**
     * True from the start of a stepped transition until resetSliderValue. A touch handed to the
     * slider cancels the transition while this is set.
     */
    public boolean zoomTransitionRunning;
    /**
     * Set by setResizableMode. When true, the zoom text anchors to previewArea, previewArea
     * follows the shutter rect, and a size change hides the text at once.
     */
    public boolean resizableMode;
    /**
     * Main-thread animator for unstepped transitions. A started one is handed to its consumer in
     * startZoomTransition and clear before it is replaced.
     */
    public ValueAnimator zoomValueAnimator;
    public ObjectAnimator lensButtonShowAnimator;
    public ObjectAnimator lensButtonHideAnimator;
    public ObjectAnimator shortcutShowAnimator;
    public ObjectAnimator shortcutHideAnimator;
    /**
     * Fade-in of the expanded lens-shortcut list, built by showZoomLensShortcut. While it is
     * started, that method does not restart it.
     */
    public ObjectAnimator spareAnimator;
    public ObjectAnimator expandedShortcutHideAnimator;
    /**
     * Mapped from the property's category in refreshProperty. NOT_SUPPORT makes key zoom show a
     * toast, makes setLensIndex do nothing, and makes isZoomAvailable false.
     */
    public CameraFeatureType zoomCategory = CameraFeatureType.NOT_SUPPORT;
    /**
     * Raw EnumSet of ZoomControlType that gates each part. When SLIDER is present, refreshProperty
     * adds SHORTCUT and EXPANDED_SHORTCUT to it.
     */
    public EnumSet supportUiSet = EnumSet.noneOf(ZoomControlType.class);
    /**
     * Lens entries built by refreshLensButton, each pairing a zoom value (index) with a
     * CameraCommand (item), in the order of the lens data list. onCommand, getLensList and the
     * lens-type text listeners read it.
     */
    public List buttonList = Collections.EMPTY_LIST;
    /**
     * Starts true. updateSliderFocus changes it only when SLIDER is supported, and setZoomEnabled
     * and applyZoomValue reuse it when they extend the area.
     */
    public boolean sliderFocused = true;
    /**
     * Decided once on ACTION_DOWN in handleSliderTransferTouch and kept for the rest of that
     * gesture. It is cleared on up or cancel.
     */
    public boolean touchInSliderArea = false;
    /**
     * Delay in milliseconds for the area-hide and text-hide posts. It is read from resources when
     * the view is built and can be replaced only on debuggable builds.
     */
    public int zoomBarHideTimeout = getResources().getInteger(R.integer.zoom_slider_hide_delay);
    /**
     * All hide, unfocus, text and retry runnables go through this main-looper handler. detach,
     * clear and resetZoomHandler wipe it.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Its active flag is true between onFlingScrollStart and onFlingScrollEnd. It is reported as
     * isFlingScroll, and handleZoomAreaTouch reads it.
     */
    public final ZoomTouchState sliderTouchState = new ZoomTouchState(this);
    /**
     * Raw list of ResettableView listeners. Adding, removing and the reset loop in handleKeyEvent
     * all lock on the list itself.
     */
    public final ArrayList zoomEventListeners = new ArrayList<>();
    /**
     * Posted and removed by restartZoomAreaHideMessage and removeZoomAreaHideMessage, so at most
     * one is pending at a time.
     */
    public final ZoomHideRunnable hideZoomAreaRunnable = new ZoomHideRunnable(this, 1);
    /**
     * Removed from uiHandler before each stepped transition starts.
     */
    public final ZoomHideRunnable transitionRunnable = new ZoomHideRunnable(this, 2);
    /**
     * Posted by restartZoomSliderUnfocusedTimer. setZoomEnabled, handleZoomAreaTouch and
     * onFlingScrollStart remove it.
     */
    public final ZoomHideRunnable sliderUnfocusedRunnable = new ZoomHideRunnable(this, 3);
    public final ZoomViewHolder shortcutItemListener = new ZoomViewHolder(this);
    public final ZoomViewHolder expandedItemListener = new ZoomViewHolder(this);
    public final ZoomGestureListener gestureListener = new ZoomGestureListener(this);
    /**
     * Fades the zoom text over 200 ms. restartZoomTextHideRunnable posts it after
     * zoomBarHideTimeout.
     */
    public final Runnable textHideRunnable = () -> setZoomTarget(200);
    /**
     * Both listener lists ignore duplicate registrations. handleGestureEvent walks a copy of the
     * gesture list.
     */
    public final List<ZoomManager.ZoomLensTypeTextVisibilityChangeListener> lensTypeTextVisibilityListeners = new ArrayList<>();
    public final List<ZoomManager.ZoomGestureEventListener> zoomGestureEventListeners = new ArrayList<>();
    /**
     * Null until the first refreshProperty. getZoomCategory and isScaleUpDownZoomSupported treat
     * null as no zoom.
     */
    public ZoomManager.ZoomProperty zoomProperty;
    /**
     * Command ids of the current shortcuts. prepareSlider hands them to the slider, so
     * initializeShortcutList must run before initializeSlider.
     */
    public List<CommandId> shortcutCommandIdList = Collections.emptyList();
    /**
     * Background looper that runs the timed steps of a stepped transition. It is created in the
     * constructor, and clear quits and joins it.
     */
    public HandlerThread zoomCurveThread;
    public Handler zoomCurveHandler;
    /**
     * Created in the constructor rather than inflated. initialize places it as the center view of
     * sliderContainer.
     */
    public final ZoomSliderView zoomSlider;

    static {
        DEFAULT_VALUE = 0;
    }

    public ZoomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The dedicated thread keeps the timed transition steps off the main looper. The step
        // runnables are posted to zoomCurveHandler with delays taken from the step list.
        if (this.zoomCurveThread == null) {
            this.zoomCurveThread = new HandlerThread("ZoomCurveHandlerThread");
            this.zoomCurveThread.start();
            this.zoomCurveHandler = new Handler(this.zoomCurveThread.getLooper());
        }
        this.zoomSlider = new ZoomSliderView(context);
    }

    public static void focusSlider(ZoomView view) {
        view.updateSliderFocus(true);
    }

    /**
     * Uses isStarted rather than isRunning, so an animator still waiting out a start delay already
     * counts as running. A null animator counts as not running.
     */
    public static boolean isAnimatorRunning(Animator animator) {
        return animator != null ? animator.isStarted() : false;
    }

    /**
     * Builds, but does not start, a 100 ms fade from the list's current alpha to 0. It returns
     * null when the list is unsupported or not visible.
     */
    private Animator getHideZoomExpandedShortcutAnimator() {
        if (this.supportUiSet.contains(ZoomControlType.EXPANDED_SHORTCUT)) {
            if (this.binding.expandedShortcutList.getVisibility() != View.VISIBLE) return null;
            View expandedShortcutList = this.binding.expandedShortcutList;
            this.expandedShortcutHideAnimator = DeviceUtils.animateAlpha(100, expandedShortcutList, expandedShortcutList.getAlpha(), 0.0F);
            this.expandedShortcutHideAnimator.addListener(new ZoomAnimatorListener(this, 2));
            // The children's spring-out begins at once, when the animator is built, not when
            // resetZoom later starts the set.
            this.binding.expandedShortcutList.springChildrenOut();
            return this.expandedShortcutHideAnimator;
        } else return null;
    }

    /**
     * Builds, but does not start, a 200 ms fade of the shortcut row from its current alpha. It
     * returns null when SHORTCUT is unsupported or the row is not visible.
     */
    private Animator getHideZoomShortcutAnimator() {
        if (this.supportUiSet.contains(ZoomControlType.SHORTCUT)) {
            if (this.binding.shortcutList.getVisibility() != View.VISIBLE) return null;
            View shortcutList = this.binding.shortcutList;
            this.shortcutHideAnimator = DeviceUtils.animateAlpha(200, shortcutList, shortcutList.getAlpha(), 0.0F);
            this.shortcutHideAnimator.addListener(new ZoomAnimatorListener(this, 3));
            return this.shortcutHideAnimator;
        } else return null;
    }

    /**
     * Builds, but does not start, a 200 ms fade of the slider layout. It returns null when SLIDER
     * is unsupported or the layout is not visible.
     */
    private Animator getHideZoomSliderAnimator() {
        if (this.supportUiSet.contains(ZoomControlType.SLIDER)) {
            if (this.binding.sliderLayout.getVisibility() != View.VISIBLE) return null;
            View sliderLayout = this.binding.sliderLayout;
            this.sliderHideAnimator = DeviceUtils.animateAlpha(200, sliderLayout, sliderLayout.getAlpha(), 0.0F);
            this.sliderHideAnimator.addListener(new ZoomAnimatorListener(this, 4));
            return this.sliderHideAnimator;
        } else return null;
    }

    /**
     * A focused slider uses no masking margin. An unfocused one is masked by the close-button
     * padding dimension, and the container is laid out again so the margin takes effect.
     */
    private void updateSliderFocus(boolean focused) {
        androidx.room.coroutines.b.logDebugFlag("setZoomSliderFocused = ", "ZoomView", focused);
        // Without SLIDER support, sliderFocused keeps its old value and the margin is untouched.
        if (this.supportUiSet.contains(ZoomControlType.SLIDER) == false) return;
        this.sliderFocused = focused;
        int maskingMargin = focused ? 0
                : getResources().getDimensionPixelSize(R.dimen.overlay_layout_zoom_group_slider_horizontal_padding_with_close_button);
        this.zoomSlider.setHorizontalMaskingMargin(maskingMargin);
        this.binding.sliderContainer.updateLayout(true);
    }

    /**
     * Jumps without animation: restarts the hide timer, asks the presenter for the value, then
     * updates the lens buttons and shortcuts straight away. startZoomTransition uses it for
     * categories that have no transition.
     */
    private void setZoomValue(int zoomValue) {
        this.restartZoomAreaHideMessage();
        this.presenter.onZoomValueChangeRequested(zoomValue);
        this.updateZoomValueView(zoomValue);
    }

    // Direction 4 zooms in and 3 zooms out; key codes 168 and 169 are zoom in and zoom out.
    public final boolean handleKeyEvent(int direction, CameraContext.InputType inputType) {
        ZoomConditionChecker checker = this.zoomConditionChecker;
        CameraContext checkerCamera = checker.cameraContext;
        Engine checkerEngine = checker.engine;
        CommonEngine checkerCommonEngine = (CommonEngine) checkerEngine;
        int zoomIn = 0;
        // The same engine gate as the last steps of isZoomAvailable: previewing, the checker's
        // isRecordingState, no preview animation, no effect processor, and either a non-recording
        // mode or a nonzero quick-take recording status.
        if (checkerCommonEngine.isCurrentState(Engine.State.PREVIEWING) && checker.isRecordingState()) {
            Camera camera = (Camera) checkerCamera;
            if (!((PreviewAnimationLayerView) camera.getLayerManager().getPreviewAnimationLayerManager()).isPreviewAnimating()
                    && (!checkerEngine.isEffectProcessorActivated()
                    && (!checkerCamera.getShootingModeFeature().isRecordingMode()
                    || checkerCamera.getCameraSettings().get(com.sec.android.app.camera.interfaces.CameraSettings.Key.QUICK_TAKE_RECORDING_STATUS) != 0))) {
                // The reset loop holds the list's lock, so setZoomChangeListener or
                // removeZoomListener on another thread cannot change the list mid-iteration.
                synchronized (this.zoomEventListeners) {
                    for (ResettableView listener : (ArrayList<ResettableView>) this.zoomEventListeners) {
                        listener.reset();
                    }
                }
                // The rest of the key zoom is the program's presenter's (onGestureEventRequested): the
                // category and gesture checks with their popup, the slider or text step for pen, watch
                // and HID input, and else changeLensButton below.
                return handleGestureEvent(direction, inputType);
            }
        }
        // Any failed gate returns false without resetting listeners or reaching the gesture
        // listeners.
        return false;
    }

    public final void setZoomEnabled(boolean focused) {
        // While the slider is still fading in, only the focus and the shortcut row are updated.
        // Cancelling here would cut that fade-in short.
        if (isAnimatorRunning(this.sliderShowAnimator)) {
            setShortcutVisible(focused);
            return;
        }
        // Otherwise every fade stops, and both the unfocus and area-hide timers are dropped, so a
        // pending hide cannot run against the area that is about to extend.
        cancelZoomAnimations();
        uiHandler.removeCallbacks(sliderUnfocusedRunnable);
        removeZoomAreaHideMessage();
        setShortcutVisible(focused);
        // The presenter hides the quick settings, sends the zoom group's visibility event, hides
        // the lens button and shows the slider and text at the current zoom value.
        this.presenter.onZoomAreaExtendRequested();
        // The slider-visibility listener hears true after the presenter call, whatever that call
        // did.
        Optional.ofNullable(zoomSliderVisibilityListener).ifPresent(listener -> listener.onZoomSliderVisibilityChanged(true));
    }

    public final void cancelZoomAnimations() {
        // Each started show or hide animator goes to AnimatorObjectConsumer. The hide set uses
        // different predicate and consumer arguments. zoomValueAnimator is not in this list, so a
        // running value animation is not stopped here.
        Optional.ofNullable(lensButtonShowAnimator).filter(new AnimatorStartedPredicate(3)).ifPresent(new AnimatorObjectConsumer(10));
        Optional.ofNullable(lensButtonHideAnimator).filter(new AnimatorStartedPredicate(3)).ifPresent(new AnimatorObjectConsumer(10));
        Optional.ofNullable(shortcutShowAnimator).filter(new AnimatorStartedPredicate(3)).ifPresent(new AnimatorObjectConsumer(10));
        Optional.ofNullable(shortcutHideAnimator).filter(new AnimatorStartedPredicate(3)).ifPresent(new AnimatorObjectConsumer(10));
        Optional.ofNullable(spareAnimator).filter(new AnimatorStartedPredicate(3)).ifPresent(new AnimatorObjectConsumer(10));
        Optional.ofNullable(expandedShortcutHideAnimator).filter(new AnimatorStartedPredicate(3)).ifPresent(new AnimatorObjectConsumer(10));
        Optional.ofNullable(sliderShowAnimator).filter(new AnimatorStartedPredicate(3)).ifPresent(new AnimatorObjectConsumer(10));
        Optional.ofNullable(sliderHideAnimator).filter(new AnimatorStartedPredicate(3)).ifPresent(new AnimatorObjectConsumer(10));
        Optional.ofNullable(hideAnimatorSet).filter(new AnimatorStartedPredicate(1)).ifPresent(new AnimatorObjectConsumer(4));
        this.binding.zoomText.cancelAnimations();
    }

    /**
     * Offset of the given view along the current orientation, computed by CameraUtil from the
     * orientation and this view's height. The lens, shortcut and expanded lists use it for dark
     * mode and baselines.
     */
    public final int getZoomViewOffset(View view) {
        return CameraUtil.getViewOffset(view, this.orientation, this.getHeight());
    }

    /**
     * Routes a single slider gesture. A down starts a scroll. A move follows the finger once the
     * slider is scrolling. Up and cancel end the scroll. Any other action value is ignored.
     */
    public final void handleSliderTouch(MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            ZoomSliderView slider = this.zoomSlider;
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    // While scrolling, the slider follows the finger along the orientation's axis
                    // (its magnetic helper snaps onto the large ticks); a move that is no scroll
                    // yet starts one.
                    if (slider.isScrolling()) {
                        slider.handleSliderMove(event, this.getWidth());
                        return;
                    }
                    this.handleZoomAreaTouch(event);
                    return;
                }
                if (action != MotionEvent.ACTION_CANCEL) {
                    return;
                }
            }
            // Reached only for ACTION_UP and ACTION_CANCEL. The hide timer restarts first, then
            // the presenter ends the scroll, then the slider does.
            this.restartZoomAreaHideMessage();
            this.presenter.onScrollEnd();
            slider.onScrollEnd();
            return;
        }
        this.handleZoomAreaTouch(event);
    }

    /**
     * Outside LEVEL and LENS_AND_LEVEL, the volume keys and the zoom in and out keys are
     * remapped into handleKeyEvent directions. Other codes are ignored.
     */
    public final void setZoomLevel(int keyCode) {
        // Checked before the category switch, so every category without zoom gets the toast,
        // whatever key was pressed.
        if (this.zoomCategory == CameraFeatureType.NOT_SUPPORT) {
            this.presenter.onZoomRestrictionToastShowRequested(R.string.not_supported_zoom_toast_popup);
            return;
        }
        // Example: in a LENS category, KEYCODE_VOLUME_DOWN becomes handleKeyEvent(3, VOLUME_KEY),
        // and KEYCODE_ZOOM_IN becomes direction 4 with HID_COMMAND.
        if (!this.isZoomVisible()) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                this.handleKeyEvent(4, CameraContext.InputType.VOLUME_KEY);
                return;
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                this.handleKeyEvent(3, CameraContext.InputType.VOLUME_KEY);
                return;
            }
            if (keyCode == KeyEvent.KEYCODE_ZOOM_IN) {
                this.handleKeyEvent(4, CameraContext.InputType.HID_COMMAND);
                return;
            }
            if (keyCode == KeyEvent.KEYCODE_ZOOM_OUT) {
                this.handleKeyEvent(3, CameraContext.InputType.HID_COMMAND);
                return;
            }
        } else {
            if (!this.zoomConditionChecker.isZoomSupported()) {
                this.presenter.onZoomRestrictionToastShowRequested(R.string.not_supported_zoom_toast_popup);
                return;
            }
            // When zoom is unavailable (slider not initialized, engine busy, preview animating and
            // so on), the key is dropped with no toast.
            if (this.isZoomAvailable()) {
                // Logged as zoom control when the slider is already shown, otherwise as zoom
                // start. Both are tagged VOLUME_KEY, even for the zoom in and out keys.
                if (this.isSliderShown()) {
                    this.presenter.onSaLogControlZoomRequested(CameraContext.InputType.VOLUME_KEY);
                } else {
                    this.presenter.onSaLogStartToZoomRequested(CameraContext.InputType.VOLUME_KEY);
                }
                // The hide timer stays off and slider scroll events are ignored until
                // setLensIndex, on key up, reverses both.
                this.removeZoomAreaHideMessage();
                this.setIgnoreScrollEvent(true);
                // The presenter extends the area (or focuses the slider), resets the engine's
                // target zoom and, for 168 and 169 only, steps the zoom in or out.
                this.presenter.onZoomKeyDownRequested(keyCode);
            }
        }
    }

    /**
     * Start of a slider drag: any transition is cancelled and a fling is stopped before the slider
     * seeds its scroll from this event and this view's width.
     */
    public final void handleZoomAreaTouch(MotionEvent event) {
        this.presenter.onZoomTransitionAnimationCancel();
        ZoomSliderView slider = this.zoomSlider;
        slider.stopFling();
        slider.onScrollStart(event, this.getWidth());
        CameraContext.InputType inputType = CameraContext.InputType.SCREEN_TOUCH;
        // The presenter ends a running transition, extends the area or focuses the slider.
        this.presenter.onScrollStart(inputType);
        this.removeZoomAreaHideMessage();
        this.uiHandler.removeCallbacks(this.sliderUnfocusedRunnable);
        // Logged only when the slider is shown and no fling is active, so a touch that catches a
        // running fling is not logged again.
        if (this.isSliderShown() && !this.sliderTouchState.active) {
            this.presenter.onSaLogControlZoomRequested(inputType);
        }
    }

    public final boolean handleSliderTransferTouch(MotionEvent event) {
        int action = event.getAction();
        // Multi-finger gestures are refused, except for their up or cancel, so a drag already
        // handed over can still end. Actions 0, 1 and 3 are MotionEvent's down, up and cancel.
        if (event.getPointerCount() > 1 && action != 3 && action != 1) {
            LogHelper.logInt(action, "handleSliderTransferTouchEvent() returned because count is more than 1, event = ",
                    "ZoomView");
            return false;
        }
        // On down, the slider's extent is found along the orientation's axis and compared with the
        // touch, so that the whole gesture is either handed to the slider or not.
        if (action == 0) {
            int[] location = new int[2];
            Rect rect = new Rect();
            this.binding.sliderLayout.getGlobalVisibleRect(rect);
            int currentOrientation = this.orientation;
            int currentScreenOffset = this.screenOffset;
            Binder token = CameraUtil.lcdFlashToken;
            location[0] = rect.left;
            location[1] = rect.top;
            int sliderStart;
            // At 90 the slider starts at rect.left, at -90 its X start is mirrored through
            // screenOffset, and otherwise it starts at rect.top. Example: orientation 0, rect.top
            // 1500 and a layout height of 200 give 1500 to 1700, so a raw Y of 1600 is inside.
            if (currentOrientation == 90) {
                sliderStart = location[0];
            } else if (currentOrientation == -90) {
                sliderStart = currentScreenOffset - location[0] - rect.width();
            } else {
                sliderStart = location[1];
            }
            // The far end adds the layout's height on every axis, and both ends count as inside.
            int sliderEnd = this.binding.sliderLayout.getHeight() + sliderStart;
            int touchOrientation = this.orientation;
            float touchPosition;
            if (touchOrientation == 0) {
                touchPosition = event.getRawY();
            } else if (touchOrientation == 90) {
                touchPosition = event.getRawX();
            } else {
                touchPosition = this.screenOffset - event.getRawX();
            }
            this.touchInSliderArea = touchPosition >= sliderStart && touchPosition <= sliderEnd;
        }
        // A gesture whose down landed outside stays outside, so none of its moves reach the
        // slider.
        if (!this.touchInSliderArea) {
            Log.d("ZoomView", "handleSliderTransferTouchEvent() returned because event is not transferred to slider");
            return false;
        }
        if (this.zoomTransitionRunning) {
            this.cancelZoomTransitionAnimation();
        }
        this.handleSliderTouch(event);
        // Up and cancel also clear the flag so the next gesture decides afresh. The event is
        // reported as consumed either way.
        if (action != 1 && action != 3) {
            return true;
        }
        this.touchInSliderArea = false;
        return true;
    }

    /**
     * Nothing happens when zoom is unsupported.
     */
    public final void setLensIndex(int keyCode) {
        if (this.zoomCategory == CameraFeatureType.NOT_SUPPORT) {
            return;
        }
        // Undoes the key-down steps of setZoomLevel: scroll events are taken again and the
        // area-hide timer is restarted.
        this.setIgnoreScrollEvent(false);
        this.restartZoomAreaHideMessage();
        // The presenter ends the key's transient zoom, logs the value and restarts the 1 s
        // unfocus timer.
        this.presenter.onZoomKeyUpRequested(keyCode);
    }

    /**
     * Hides the text at once (alpha 0, no translation, INVISIBLE) before the presenter's text-hide
     * callback. setZoomTarget(0) and a resizable size change end up here.
     */
    public final void resetTextLayer() {
        this.binding.zoomText.setAlpha(0.0F);
        this.binding.zoomText.setTranslationY(0.0F);
        this.binding.zoomText.setVisibility(View.INVISIBLE);
        // In resizable or scan mode the presenter shows the key screen layout again and sends the
        // hidden event for the matching element.
        this.presenter.onZoomTextHide();
    }

    /**
     * Ends a stepped transition, whether it finished or was cancelled.
     */
    public final void resetSliderValue() {
        // The presenter restarts the hide and unfocus timers, shows the current zoom value and
        // ends the engine's transient zoom.
        this.presenter.onZoomTransitionAnimationEnd();
        // The transition listener is passed to its consumer only when one is registered.
        Optional.ofNullable(this.zoomTransitionAnimationListener).ifPresent(new AnimatorObjectConsumer(9));
        this.setIgnoreScrollEvent(false);
        // Cleared last, after the presenter and listener calls, so those calls still see the
        // transition as running.
        this.zoomTransitionRunning = false;
    }

    public final boolean isZoomSliderVisible() {
        // Unlike isSliderShown, this also requires SLIDER support.
        return !this.supportUiSet.contains(ZoomControlType.SLIDER) ? false
                : this.binding.sliderLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public final boolean isZoomTransitionAnimationRunning() {
        return this.zoomTransitionRunning;
    }

    /**
     * A duration of 0 hides the row at once and runs endAction synchronously. Otherwise a visible
     * row fades from its current alpha, and endAction is handed to the fade's listener. A hidden
     * row, or one already fading out, gets neither, and endAction does not run.
     */
    public final void animateLensButton(int duration, Runnable endAction) {
        // Any fade-in is stopped first on both paths, so a show and a hide never run together.
        Optional.ofNullable(this.lensButtonShowAnimator).filter(new AnimatorStartedPredicate(3)).ifPresent(new AnimatorObjectConsumer(10));
        if (duration == 0) {
            Optional.ofNullable(this.lensButtonHideAnimator).filter(new AnimatorStartedPredicate(3)).ifPresent(new AnimatorObjectConsumer(10));
            this.binding.lensButtonLayout.setVisibility(View.INVISIBLE);
            this.binding.lensButtonLayout.setAlpha(0.0F);
            Optional.ofNullable(endAction).ifPresent(new NodeReleaser(20));
        } else if (this.binding.lensButtonLayout.getVisibility() == View.VISIBLE
                && isAnimatorRunning(this.lensButtonHideAnimator) == false) {
            View lensButtonLayout = this.binding.lensButtonLayout;
            this.lensButtonHideAnimator = DeviceUtils.animateAlpha(duration, lensButtonLayout, lensButtonLayout.getAlpha(), 0.0F);
            this.lensButtonHideAnimator.addListener(new AnimationEventListener(this, 6, endAction));
            this.lensButtonHideAnimator.start();
        }
    }

    /**
     * The bar counts as showing while the slider scrolls or flings.
     */
    public final boolean isZoomBarShowing() {
        return isSliderScrolling() || isFlingScroll();
    }

    /**
     * Only forwards the value to the presenter's transition request.
     */
    public final void setZoomBarVisibility(int zoomValue) {
        this.presenter.onStartZoomTransitionRequested(zoomValue);
    }

    public final boolean isSliderShown() {
        // Reads only the layout's visibility, whatever supportUiSet holds.
        return this.binding.sliderLayout.getVisibility() == View.VISIBLE;
    }

    public final boolean isUprightOrientation() {
        // True only with DISPLAY_FOCAL_LENGTH at 0 or 180 degrees. In that case showZoomText does
        // nothing and setOrientation hides a visible text.
        if (this.supportUiSet.contains(ZoomControlType.DISPLAY_FOCAL_LENGTH)) {
            int currentOrientation = this.orientation;
            if (currentOrientation == 0 || currentOrientation == 180) {
                return true;
            }
        }
        return false;
    }

    public final boolean supportsZoomTransition() {
        // These four categories jump with setZoomValue instead of animating. Every other category
        // passes, NOT_SUPPORT included.
        switch (this.zoomCategory) {
            case SUPER_STEADY:
            case AUTO_FRAMING:
            case HYPER_LAPSE:
            case LENS:
                return false;
            default:
                return true;
        }
    }

    public final void removeZoomAreaHideMessage() {
        Log.d("ZoomView", "removeZoomAreaHideMessage");
        this.uiHandler.removeCallbacks(this.hideZoomAreaRunnable);
    }

    public final void restartZoomAreaHideMessage() {
        Log.d("ZoomView", "restartZoomAreaHideMessage");
        // The old post is always removed first, so only one hide can be pending.
        this.uiHandler.removeCallbacks(this.hideZoomAreaRunnable);
        // While the voice assistant is active no new hide is posted, and the area stays up.
        if (!VoiceAssistantManager.isVoiceAssistantActive(this.getContext())) {
            this.uiHandler.postDelayed(this.hideZoomAreaRunnable, (long) this.zoomBarHideTimeout);
        }
    }

    public final boolean isLensButtonVisible() {
        // True only when LENS is present and neither SLIDER nor TEXT is. Example: a property with
        // LENS and SLIDER gives false.
        return this.supportUiSet.contains(ZoomControlType.LENS) && !this.supportUiSet.contains(ZoomControlType.SLIDER)
                && !this.supportUiSet.contains(ZoomControlType.TEXT);
    }

    public final void restartZoomSliderUnfocusedTimer(long delayMillis) {
        Log.d("ZoomView", "restartZoomSliderUnfocusedTimer");
        // Removing before posting keeps a single pending unfocus. Unlike the area hide, this timer
        // is posted even while the voice assistant is active.
        this.uiHandler.removeCallbacks(this.sliderUnfocusedRunnable);
        this.uiHandler.postDelayed(this.sliderUnfocusedRunnable, delayMillis);
    }

    public final void setZoomChangeListener(ResettableView listener) {
        synchronized (this.zoomEventListeners) {
            // A listener that is already present is not added again, so it is reset once per key
            // zoom.
            if (!this.zoomEventListeners.contains(listener)) {
                this.zoomEventListeners.add(listener);
            }
        }
    }

    public final void translateZoomSlider(int zoomLevel) {
        // An unsupported or invisible slider keeps its old position. showZoomSlider sets a fresh
        // scroll position when it shows the slider.
        if (supportUiSet.contains(ZoomControlType.SLIDER) && binding.sliderLayout.getVisibility() == View.VISIBLE) {
            this.zoomSlider.scrollSlider(zoomLevel);
        }
    }

    public final void showLensButton() {
        if (supportUiSet.contains(ZoomControlType.LENS)) {
            // A running fade-out is stopped first, so the fade-in can take over from it.
            Optional.ofNullable(lensButtonHideAnimator).filter(new AnimatorStartedPredicate(3)).ifPresent(new AnimatorObjectConsumer(10));
            // A fade-in starts only when the row is not visible at full alpha and no fade-in is
            // running. It always starts from alpha 0, even if the row was partly visible.
            if ((binding.lensButtonLayout.getVisibility() != View.VISIBLE
                    || !CameraUtil.isFloatEqual(binding.lensButtonLayout.getAlpha(), 1.0F))
                    && !isAnimatorRunning(lensButtonShowAnimator)) {
                lensButtonShowAnimator = DeviceUtils.createAlphaAnimator(binding.lensButtonLayout, 0.0F, 1.0F);
                lensButtonShowAnimator.addListener(new ZoomAnimatorListener(this, 5));
                lensButtonShowAnimator.start();
            }
        }
    }

    public final void setOrientation(int orientation) {
        // Read before the field changes, so the text can be shown again when the view turns away
        // from an upright focal-length orientation.
        boolean wasUpright = isUprightOrientation();
        this.orientation = orientation;
        this.zoomSlider.onOrientationChanged(orientation);
        this.binding.sliderContainer.setOrientation(orientation);
        // Lens buttons already on screen rotate now, and the adapter stores the orientation for
        // the buttons it binds later.
        if (supportUiSet.contains(ZoomControlType.LENS)) {
            ZoomLensListView lensList = binding.lensList;
            for (int i = 0; i < lensList.getChildCount(); i++) {
                View childAt = lensList.getChildAt(i);
                if (childAt instanceof ZoomLensButton) {
                    ((ZoomLensButton) childAt).rotateView(orientation, true);
                }
            }
            lensList.setAdapterOrientation(orientation);
        }
        if (supportUiSet.contains(ZoomControlType.SHORTCUT)) {
            ZoomShortcutListView shortcutList = binding.shortcutList;
            // The shortcut adapter, when present, gets the new orientation through
            // ValueDispatcher.
            Optional.ofNullable(shortcutList.adapter).ifPresent(new ValueDispatcher(orientation, 20));
            for (int i = 0; i < shortcutList.getChildCount(); i++) {
                Optional.ofNullable((ZoomShortcutBinding) DataBindingUtil.bind(shortcutList.getChildAt(i)))
                        // Bound buttons turn now, as onBindViewHolder turns new ones.
                        .ifPresent(shortcutBinding -> shortcutBinding.zoomShortcut.setRotation(orientation));
            }
        }
        // The expanded list rotates its children itself.
        if (supportUiSet.contains(ZoomControlType.EXPANDED_SHORTCUT)) {
            binding.expandedShortcutList.setChildRotation(orientation);
        }
        // A visible text is hidden at once when the new orientation is upright, and rotated
        // otherwise. Either way the method ends here.
        if (supportUiSet.contains(ZoomControlType.TEXT) && binding.zoomText.getVisibility() == View.VISIBLE) {
            if (isUprightOrientation()) {
                setZoomTarget(0);
                return;
            }
            binding.zoomText.setRotation(orientation);
            return;
        }
        // The text is shown again only when TEXT is supported, the old orientation was upright and
        // the new one is not, the area is extended, and the slider is shown. The value comes from
        // the camera settings, and the text anchors to the preview layout's bottom.
        if (supportUiSet.contains(ZoomControlType.TEXT) && wasUpright && !isUprightOrientation() && zoomAreaVisible
                && isSliderShown()) {
            CameraContext cameraContext = this.zoomConditionChecker.cameraContext;
            updateZoomText(cameraContext.getCameraSettings().get(com.sec.android.app.camera.interfaces.CameraSettings.Key.ZOOM_VALUE));
            showZoomText(cameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
        }
    }

    public final void showZoomSlider(int zoomLevel) {
        // Skipped when SLIDER is unsupported, when the slider is already fully shown, or while a
        // fade-in runs.
        if (!supportUiSet.contains(ZoomControlType.SLIDER)
                || binding.sliderLayout.getVisibility() == View.VISIBLE
                && CameraUtil.isFloatEqual(binding.sliderLayout.getAlpha(), 1.0F)
                || isAnimatorRunning(this.sliderShowAnimator)) {
            return;
        }
        // Set before any retry, so the area counts as extended while the slider waits for its
        // ticks.
        zoomAreaVisible = true;
        ZoomSliderView slider = this.zoomSlider;
        // A negative scroll position means the ticks cannot be placed yet. The slider is asked to
        // initialize only if it has not been, and a ZoomValueRunnable with the same level is
        // posted to this view to try again.
        int scrollPosition = slider.getScrollValueByZoomLevel(zoomLevel);
        if (scrollPosition < 0) {
            if (!slider.isSliderViewInitialized()) {
                Log.w("ZoomView", "showZoomSlider : Zoom tick slider view is not initialized, So request to initialize the view.");
                slider.initializeSliderView(getZoomCategory());
            }
            Log.w("ZoomView", "showZoomSlider : Retry to show zoom slider for waiting that zoom tick slider view is added by posting to handler.");
            post(new ZoomValueRunnable(this, zoomLevel, 0));
            return;
        }
        // The slider's magnetic helper starts from this position too, so a drag that begins right
        // after showing starts here.
        slider.initializeScrollX(scrollPosition);
        // The fade-out is stopped before the fade-in, which always starts from alpha 0.
        Optional.ofNullable(this.sliderHideAnimator).filter(new AnimatorStartedPredicate(3)).ifPresent(new AnimatorObjectConsumer(10));
        this.sliderShowAnimator = DeviceUtils.createAlphaAnimator(this.binding.sliderLayout, 0.0F, 1.0F);
        this.sliderShowAnimator.addListener(new ZoomAnimatorListener(this, 1));
        this.sliderShowAnimator.start();
    }

    public final void showZoomText(int bottom) {
        // Nothing happens without TEXT or in an upright focal-length orientation, so the
        // presenter's text-show call is skipped too.
        if (supportUiSet.contains(ZoomControlType.TEXT) && !isUprightOrientation()) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.binding.zoomText.getLayoutParams();
            // In resizable mode the text sits above previewArea, otherwise above the lens button
            // row. The constraint is set before the text is shown.
            if (this.resizableMode) {
                layoutParams.bottomToTop = this.binding.previewArea.getId();
            } else {
                layoutParams.bottomToTop = this.binding.lensButtonLayout.getId();
            }
            this.binding.zoomText.setLayoutParams(layoutParams);
            // In resizable or scan mode the presenter hides the key screen layout and hands back
            // its visible rect through updateResizableShutterArea.
            this.presenter.onZoomTextShow();
            // An already visible text is not shown again. Its animations, such as a fade from
            // setZoomTarget, are cancelled, and it snaps back to full alpha and scale.
            if (this.binding.zoomText.getVisibility() == View.VISIBLE) {
                ZoomTextView textView = this.binding.zoomText;
                textView.cancelAnimations();
                textView.setAlpha(1.0F);
                textView.setScaleX(1.0F);
                textView.setScaleY(1.0F);
                return;
            }
            ZoomTextView textView = this.binding.zoomText;
            int textOrientation = this.orientation;
            // The last argument is true when DISPLAY_FOCAL_LENGTH is absent.
            textView.show(bottom, textOrientation, !this.supportUiSet.contains(ZoomControlType.DISPLAY_FOCAL_LENGTH));
        }
    }

    @Override
    public final boolean isZoomAvailable() {
        // The checks run in order: slider ready, a zoom category, the checker's support, the
        // property's availability checker (none counts as available), then the same engine gate as
        // handleKeyEvent.
        if (this.supportUiSet.contains(ZoomControlType.SLIDER) && !this.zoomSlider.isSliderInitialized()) {
            Log.w("ZoomView", "isZoomAvailable: false, slider is not initialized");
            return false;
        }
        if (this.zoomCategory == CameraFeatureType.NOT_SUPPORT) {
            Log.w("ZoomView", "isZoomAvailable: zoom is not supported");
            return false;
        }
        ZoomConditionChecker checker = this.zoomConditionChecker;
        Engine engine = checker.engine;
        CameraContext cameraProvider = checker.cameraContext;
        if (checker.isZoomSupported()) {
            ZoomManager.ZoomAvailabilityChecker availabilityChecker = checker.zoomAvailabilityChecker;
            if (availabilityChecker == null || availabilityChecker.isZoomAvailable()) {
                CommonEngine commonEngine = (CommonEngine) engine;
                if (commonEngine.isCurrentState(Engine.State.PREVIEWING) && checker.isRecordingState()) {
                    Camera camera = (Camera) cameraProvider;
                    if (!((PreviewAnimationLayerView) camera.getLayerManager().getPreviewAnimationLayerManager()).isPreviewAnimating()
                            && !engine.isEffectProcessorActivated()
                            && (!cameraProvider.getShootingModeFeature().isRecordingMode()
                            || cameraProvider.getCameraSettings().get(com.sec.android.app.camera.interfaces.CameraSettings.Key.QUICK_TAKE_RECORDING_STATUS) != 0)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final void startZoomTransition(int fromValue, int toValue) {
        Log.d("ZoomView", "startZoomTransition : zoomCategory=" + this.zoomCategory.name() + ", value=" + fromValue + " -> " + toValue);
        // Categories without a transition fall through to setZoomValue(toValue) at the end.
        if (this.supportsZoomTransition()) {
            KeyframeTrackStore transitionMap = this.zoomTransitionMap;
            LinkedHashMap tracks = transitionMap.tracks;
            // Exact track key. Example: 1000 to 3000 gives "1000_3000".
            String trackKey = fromValue + "_" + toValue;
            ArrayList fallbackSteps;
            // A fallback step list is filled from the first track key that passes both value
            // predicates. Zooming in and zooming out use different converter, predicate and
            // consumer arguments.
            if (fromValue < toValue) {
                fallbackSteps = new ArrayList<>();
                transitionMap.tracks.keySet().stream().map(new ValueConverter(7)).filter(new ValuePredicate(fromValue, 3))
                        .filter(new ValuePredicate(toValue, 4)).findFirst()
                        .ifPresent(new KeyframeListConsumer(transitionMap, fallbackSteps, fromValue, toValue, 1));
            } else {
                fallbackSteps = new ArrayList<>();
                transitionMap.tracks.keySet().stream().map(new ValueConverter(6)).filter(new ValuePredicate(fromValue, 1))
                        .filter(new ValuePredicate(toValue, 2)).findFirst()
                        .ifPresent(new KeyframeListConsumer(transitionMap, fallbackSteps, fromValue, toValue, 0));
            }
            // getOrDefault uses the exact track when its key exists. The fallback is built
            // beforehand either way and used only when the key is absent.
            ArrayList steps = (ArrayList) tracks.getOrDefault(trackKey, fallbackSteps);
            Objects.requireNonNull(steps);
            // The ValueAnimator path is taken for FOV, for an empty step list, or when the current
            // camera session lacks smooth zoom. Otherwise the stepped path below runs.
            if (this.zoomCategory == CameraFeatureType.FOV || steps.isEmpty()
                    || !((CameraCapabilities) ((CommonEngine) this.zoomConditionChecker.engine).getCurrentCameraSession()).isSmoothZoomSupported()) {
                // A started animator is handed to its consumer before the field is overwritten.
                Optional.ofNullable(this.zoomValueAnimator).filter(new AnimatorStartedPredicate(0)).ifPresent(new AnimatorObjectConsumer(1));
                // The new animator is assigned to zoomValueAnimator inside the argument list, so
                // the field already holds it when the next line reads it.
                androidx.room.coroutines.b.setPathInterpolator(0.22F, 0.25F, 0.0F, 1.0F, this.zoomValueAnimator = ValueAnimator.ofInt(fromValue, toValue));
                ValueAnimator animator = this.zoomValueAnimator;
                ZoomLensListView lensList = this.binding.lensList;
                int duration;
                // The long duration is chosen only when a third lens button exists, the range's
                // lower end is below 1000, and that button's value lies in the inclusive range.
                // Example: 500 to 3000 with the third button at 2000 is long. 1000 to 3000 is
                // short, because 1000 is not below 1000.
                if (lensList.getChildCount() > 2) {
                    Range range = new Range<>(Math.min(fromValue, toValue), Math.max(fromValue, toValue));
                    ZoomLensButton childAt = (ZoomLensButton) lensList.getChildAt(2);
                    if (childAt != null && ((Integer) range.getLower()).intValue() < 1000
                            && range.contains(Integer.valueOf(childAt.getZoomValue()))) {
                        duration = lensList.getResources().getInteger(R.integer.animation_duration_zoom_long);
                    } else {
                        duration = lensList.getResources().getInteger(R.integer.animation_duration_zoom_short);
                    }
                } else {
                    duration = lensList.getResources().getInteger(R.integer.animation_duration_zoom_short);
                }
                animator.setDuration(duration);
                // Each frame's value goes to the presenter (the engine's zoom) and to the lens
                // buttons and shortcuts.
                this.zoomValueAnimator.addUpdateListener(animation -> {
                    int zoomValue = (Integer) animation.getAnimatedValue();
                    this.presenter.onZoomValueChangeRequested(zoomValue);
                    updateZoomValueView(zoomValue);
                });
                this.zoomValueAnimator.addListener(new ZoomAnimatorListener(this, 6));
                this.zoomValueAnimator.start();
                return;
            }
            // Stepped path: the pending transitionRunnable is dropped, the transition is marked
            // running, slider scrolls are ignored, and the presenter is told before the first step
            // is posted.
            this.uiHandler.removeCallbacks(this.transitionRunnable);
            this.zoomTransitionRunning = true;
            this.setIgnoreScrollEvent(true);
            this.presenter.onZoomTransitionAnimationStart();
            // The new counter value is this run's id. Starting another transition, or a cancel,
            // leaves the older runnables holding a stale id.
            long requestId = ++this.zoomRequestCounter;
            ScaleStep firstStep = (ScaleStep) steps.get(0);
            ZoomStepRunnable stepRunnable = new ZoomStepRunnable(this, requestId, steps, 1);
            // The first step's step field is the delay before the runnable first runs on the curve
            // thread.
            long delay = firstStep.step;
            this.zoomCurveHandler.postDelayed(stepRunnable, delay);
            return;
        }
        this.setZoomValue(toValue);
    }

    @Override
    public final void clear() {
        // Pending steps are removed before the thread quits, so none of them runs during shutdown.
        this.zoomCurveHandler.removeCallbacksAndMessages(null);
        Log.i("ZoomView", "stopZoomCurveHandler - start");
        HandlerThread thread = this.zoomCurveThread;
        if (thread != null) {
            // quitSafely lets a step that is already running finish. join then blocks the caller
            // until the thread ends.
            thread.quitSafely();
            try {
                this.zoomCurveThread.join();
            } catch (InterruptedException exception) {
                Log.e("ZoomView", "stopZoomCurveHandler : interrupted - " + exception.getMessage());
            }
            // Only the thread field is set to null. zoomCurveHandler keeps its reference.
            this.zoomCurveThread = null;
        }
        Log.i("ZoomView", "stopZoomCurveHandler - end");
        // Main-thread teardown follows: the value animator, shortcut list, transition tracks,
        // slider and lens list are released, then every pending main-thread post and the three
        // listeners are dropped.
        Optional.ofNullable(this.zoomValueAnimator).filter(new AnimatorStartedPredicate(0)).ifPresent(new AnimatorObjectConsumer(1));
        Optional.ofNullable(this.shortCutList).ifPresent(new AnimatorObjectConsumer(7));
        Optional.ofNullable(this.zoomTransitionMap).ifPresent(new ActionConsumer(11));
        this.zoomSlider.clear();
        this.binding.lensList.clear();
        this.uiHandler.removeCallbacksAndMessages(null);
        this.zoomKeyEventListener = null;
        this.zoomSliderVisibilityListener = null;
        this.zoomTransitionAnimationListener = null;
    }

    /**
     * Sets each lens button's baseline: top minus the list's offset, minus the margin that centers
     * the holder in the list, minus half the holder's spare room around the button. Example: top
     * 1200, offset 1000, list 300 with holder 200 gives a margin of 50. A 120 button leaves 40.
     * The baseline is 1200 - 1000 - 50 - 40 = 110.
     */
    public final void updateLensListBaseLine(int top) {
        ZoomLensListView lensList = this.binding.lensList;
        int lensListViewOffset = this.getZoomViewOffset(lensList);
        // A detached list is left untouched, because its offset and height are not meaningful yet.
        if (lensList.isAttachedToWindow()) {
            // The list's bottom is its offset plus the holder height plus the extra touch area.
            // When that reaches top, the adapter is told the row overlaps, through StateConsumer.
            int bottom = (int) lensList.getResources().getDimension(R.dimen.overlay_layout_zoom_group_lens_button_extra_touch_area)
                    + lensListViewOffset
                    + (int) lensList.getResources().getDimension(R.dimen.overlay_layout_zoom_group_lens_button_list_height);
            boolean overlapped = bottom >= top;
            Optional.ofNullable((ZoomLensListAdapter) lensList.getAdapter()).ifPresent(new StateConsumer(overlapped, 9));
            int listHeight = lensList.getResources().getDimensionPixelSize(R.dimen.overlay_layout_zoom_group_lens_button_list_height);
            int childMarginTop = (lensList.getHeight() - listHeight) / 2;
            float childHolderHeightPx = lensList.getResources().getDimension(R.dimen.overlay_layout_zoom_group_lens_button_list_height);
            // The text button size applies when there are two or more items and the category has
            // levels. Otherwise the image button size applies.
            float buttonSize = lensList.getAdapter() != null && lensList.getAdapter().getItemCount() > 1
                    && lensList.zoomCategory.isLevelEnabled() ? lensList.lensButtonSize : lensList.lensImageButtonSize;
            for (int i = 0; i < lensList.getChildCount(); i++) {
                View childAt = lensList.getChildAt(i);
                if (childAt instanceof ZoomLensButton) {
                    ((ZoomLensButton) childAt).setBaseLine(top - lensListViewOffset - childMarginTop
                            - (int) ((childHolderHeightPx - buttonSize) / 2.0F));
                }
            }
        }
    }

    public final void updateZoomValueView(int zoomLevel) {
        // With the area extended, the expanded shortcuts follow the ratio and the selection moves
        // with its second argument false. With the area hidden, that argument is true.
        // LENS_AND_LEVEL rewrites the selected button's text instead in both cases.
        if (zoomAreaVisible) {
            if (this.supportUiSet.contains(ZoomControlType.EXPANDED_SHORTCUT)) {
                binding.expandedShortcutList.updateFocalRatio(zoomLevel);
            }
            ZoomLensListView lensList = this.binding.lensList;
            lensList.getClass();
            switch (lensList.zoomCategory) {
                case LENS_AND_LEVEL:
                    lensList.updateSelectedButtonText(zoomLevel);
                    break;
                default:
                    lensList.setButtonSelectionStatus(zoomLevel, false);
                    break;
            }
        } else {
            ZoomLensListView lensList = this.binding.lensList;
            lensList.getClass();
            switch (lensList.zoomCategory) {
                case LENS_AND_LEVEL:
                    lensList.updateSelectedButtonText(zoomLevel);
                    break;
                default:
                    lensList.setButtonSelectionStatus(zoomLevel, true);
                    break;
            }
        }
        // Shortcut alpha follows the value whether or not the area is extended.
        updateShortcutList(zoomLevel);
    }

    public final void setZoomTarget(int duration) {
        // Does nothing when TEXT is unsupported or the text is already hidden, so repeated calls
        // are harmless.
        if (!supportUiSet.contains(ZoomControlType.TEXT) || binding.zoomText.getVisibility() != View.VISIBLE) {
            return;
        }
        // A duration of 0 hides at once. Otherwise the text fades on a hardware layer for the
        // given milliseconds, and ZoomDeferredAction runs at the end.
        if (duration == 0) {
            resetTextLayer();
            return;
        }
        binding.zoomText.animate().withLayer().alpha(0.0F).setDuration((long) duration).withEndAction(
                new ZoomDeferredAction(this, 0));
    }

    public final void updateSliderArea(Rect rect) {
        // Only resizable mode moves previewArea. In other modes the text anchors to the lens row
        // instead.
        if (!this.resizableMode) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.binding.previewArea.getLayoutParams();
        // previewArea takes the rect's size and left margin, and its bottom margin is this view's
        // height minus the rect's bottom. Example: height 2400 and a bottom of 2000 give a bottom
        // margin of 400.
        layoutParams.width = rect.width();
        layoutParams.height = rect.height();
        layoutParams.setMargins(rect.left, 0, 0, this.getHeight() - rect.bottom);
        this.binding.previewArea.setLayoutParams(layoutParams);
    }

    public final boolean isZoomInProgress() {
        // Reads only the text's visibility, so it is true during a fade-out until the text is set
        // invisible.
        return this.binding.zoomText.getVisibility() == View.VISIBLE;
    }

    public final void removeZoomListener(ResettableView listener) {
        synchronized (this.zoomEventListeners) {
            if (this.zoomEventListeners.contains(listener)) {
                this.zoomEventListeners.remove(listener);
            }
        }
    }

    public final void updateShortcutList(int zoomValue) {
        if (!this.supportUiSet.contains(ZoomControlType.SHORTCUT)) {
            return;
        }
        ZoomShortcutListView shortcutList = this.binding.shortcutList;
        // Alpha is applied now only after a finished layout. Otherwise the value is kept in
        // pendingAlpha, and a newer value replaces an older one.
        if (shortcutList.isLaidOut() && !shortcutList.isLayoutRequested()) {
            shortcutList.pendingAlpha = null;
            shortcutList.applyAlphaToChildren(zoomValue);
            return;
        }
        shortcutList.pendingAlpha = zoomValue;
    }

    @Override
    public Rect getButtonAreaVisibleRect() {
        Rect rect = new Rect();
        // Empty without LENS. Unlike getLensButtonVisibleRect, the button layout's visibility is
        // not checked.
        if (this.supportUiSet.contains(ZoomControlType.LENS)) {
            binding.lensButtonLayout.getGlobalVisibleRect(rect);
        }
        return rect;
    }

    @Override
    public Rect getLensButtonVisibleRect() {
        Rect rect = new Rect();
        if (this.supportUiSet.contains(ZoomControlType.LENS) && binding.lensButtonLayout.getVisibility() == View.VISIBLE) {
            binding.lensList.getGlobalVisibleRect(rect);
        }
        return rect;
    }

    @Override
    public List<Integer> getLensList() {
        // A new list on each call, filled from buttonList by ListAddConsumer, so callers can
        // change it freely.
        ArrayList<Integer> lensList = new ArrayList<>();
        Optional.ofNullable(this.buttonList).ifPresent(new ListAddConsumer(lensList, 11));
        return lensList;
    }

    public int getOrientation() {
        return this.orientation;
    }

    @Override
    public List<CommandId> getShortCutList() {
        return this.shortcutCommandIdList;
    }

    /**
     * The category of the property last refreshed; NOT_SUPPORT before the first.
     */
    @Override
    public ZoomManager.ZoomCategory getZoomCategory() {
        return this.zoomProperty == null ? ZoomManager.ZoomCategory.NOT_SUPPORT : this.zoomProperty.getZoomCategory();
    }

    @NonNull
    public Rect getZoomTextVisibleRect() {
        Rect rect = new Rect();
        if (supportUiSet.contains(ZoomControlType.TEXT) && binding.zoomText.getVisibility() == View.VISIBLE) {
            binding.zoomText.getGlobalVisibleRect(rect);
        }
        return rect;
    }

    public final void setShortcutVisible(boolean focused) {
        // The focused argument drives both parts: true focuses the slider and hides the shortcut
        // row, and false unfocuses it and shows the row.
        updateSliderFocus(focused);
        if (focused) {
            ZoomControlType shortcutType = ZoomControlType.SHORTCUT;
            if (supportUiSet.contains(shortcutType)) {
                Optional.ofNullable(shortcutShowAnimator).filter(new AnimatorStartedPredicate(3)).ifPresent(new AnimatorObjectConsumer(10));
                // A fade-out already running is left alone. Otherwise the hide animator starts,
                // and when the row is not visible there is none to start.
                if (!isAnimatorRunning(shortcutHideAnimator)) {
                    Optional.ofNullable(getHideZoomShortcutAnimator()).ifPresent(Animator::start);
                    return;
                }
            }
        } else {
            ZoomControlType shortcutType = ZoomControlType.SHORTCUT;
            // The row is shown only when it is not already visible at full alpha and no fade-in
            // runs. The fade continues from the current alpha.
            if (supportUiSet.contains(shortcutType)
                    && (binding.shortcutList.getVisibility() != View.VISIBLE
                    || !CameraUtil.isFloatEqual(binding.shortcutList.getAlpha(), 1.0F))
                    && !isAnimatorRunning(shortcutShowAnimator)) {
                // Marked extended so that resetZoom later fades the row out again.
                zoomAreaVisible = true;
                Optional.ofNullable(shortcutHideAnimator).filter(new AnimatorStartedPredicate(3)).ifPresent(new AnimatorObjectConsumer(10));
                View shortcutView = binding.shortcutList;
                shortcutShowAnimator = DeviceUtils.createAlphaAnimator(shortcutView, shortcutView.getAlpha(), 1.0F);
                binding.shortcutList.setVisibility(View.VISIBLE);
                shortcutShowAnimator.start();
                // The presenter hears about the show after the fade has started.
                this.presenter.onZoomShortcutShow();
                return;
            }
        }
    }

    @Override
    public final void initialize() {
        // initialize must run after setViewBinding and setPresenter. It wires the lens list and
        // slider presenters, mounts the slider in the floating container with its close button,
        // and installs this view's touch listener.
        this.zoomTransitionMap = (KeyframeTrackStore) Optional.ofNullable(this.zoomTransitionMap).orElseGet(new DefaultValueSupplier(17));
        ZoomLensListView lensList = binding.lensList;
        lensList.setPresenter(this.presenter.getZoomLensListPresenter(lensList));
        FloatingContainerWidget sliderContainer = binding.sliderContainer;
        ZoomSliderView slider = zoomSlider;
        sliderContainer.setCenterView(slider);
        binding.sliderContainer.setCenterViewHorizontalMargin(getResources()
                .getDimensionPixelSize(R.dimen.overlay_layout_zoom_group_slider_horizontal_margin));
        // The container's right button runs ZoomHideRunnable, and ValueSupplier decides when that
        // button shows.
        binding.sliderContainer.setRightButtonAction(new ZoomHideRunnable(this, 0));
        binding.sliderContainer.setShowRightButtonCondition(new ValueSupplier(this, 1));
        binding.sliderContainer.setRightButtonSize(getResources()
                .getDimensionPixelSize(R.dimen.overlay_layout_zoom_group_shortcut_button_size));
        slider.setPresenter(this.presenter.getZoomSliderPresenter(slider));
        slider.setOverScrollMode(OVER_SCROLL_NEVER);
        slider.setHorizontalScrollBarEnabled(false);
        slider.setVerticalScrollBarEnabled(false);
        // The slider is initialized only after its presenter and scroll settings are in place.
        slider.initialize();
        binding.zoomOverlay.bringToFront();
        // The two guidelines take their percentages from the layout parameters read through
        // FeatureChecker.
        binding.bottomGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        binding.shutterAreaGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
        ViewCompat.setAccessibilityDelegate(binding.lensButtonLayout, new ZoomAccessibilityDelegate());
        setOnTouchListener(new CameraViewTouchListener(this, 5));
    }

    public final void onCommand(CameraCommand command) {
        ZoomContract.Presenter zoomPresenter = this.presenter;
        // Searches buttonList in order, and the first entry whose command matches gives its zoom
        // value to the presenter.
        for (IndexedEntry entry : (List<IndexedEntry>) this.buttonList) {
            if (entry.item == command) {
                int zoomValue = entry.index;
                zoomPresenter.onStartZoomTransitionRequested(zoomValue);
                return;
            }
        }
        // A command with no lens button throws. startZoomTransition(CommandId) converts by name
        // and calls this with no check of its own.
        throw new RuntimeException("Not supported commandId in current zoom button list : " + command.name());
    }

    public final boolean isZoomMagnetic() {
        // Reports zoomAreaVisible, the same flag that isExtend returns.
        return this.zoomAreaVisible;
    }

    public final boolean isZoomEnabledInPreview() {
        // Checked in order: shooting mode active, engine previewing (or the recovery manager in
        // DEVICE_ERROR), shooting-mode list not translating, no capture, and no preview animation.
        // Logs use the ZoomConditionChecker tag.
        ZoomConditionChecker checker = this.zoomConditionChecker;
        Camera camera = (Camera) checker.cameraContext;
        if (!camera.isShootingModeActive()) {
            Log.w("ZoomConditionChecker", "isLensChangeAvailable : Returned because shooting mode is not activated");
            return false;
        }
        Engine engine = checker.engine;
        if (!((CommonEngine) engine).isCurrentState(Engine.State.PREVIEWING)) {
            // A DEVICE_ERROR recovery state lets a non-previewing engine pass this step.
            if (!camera.getCameraRecoveryManager().isCurrentState(
                    com.sec.android.app.camera.interfaces.CameraRecoveryManager.State.DEVICE_ERROR)) {
                Log.w("ZoomConditionChecker", "isLensChangeAvailable : Returned because current state is not PREVIEWING");
                return false;
            }
        }
        if (camera.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().isListTranslating()) {
            Log.w("ZoomConditionChecker", "isLensChangeAvailable : Returned because shooting mode list translating");
            return false;
        }
        if (camera.isCapturing()) {
            Log.w("ZoomConditionChecker", "isLensChangeAvailable : Returned because capture is now in progress");
            return false;
        }
        if (((PreviewAnimationLayerView) camera.getLayerManager().getPreviewAnimationLayerManager()).isPreviewAnimating()) {
            Log.w("ZoomConditionChecker", "isLensChangeAvailable : Returned because Preview animation is running");
            return false;
        }
        return true;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Animations and main-thread posts stop here. The curve thread stays alive until clear.
        this.cancelZoomAnimations();
        this.uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Only ACTION_UP is checked. When the presenter refuses touch, the up is taken from the
        // children so no click completes, while downs and moves still reach them. A null presenter
        // falls through.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ZoomContract.Presenter presenter = this.presenter;
            if (presenter != null && !presenter.onTouchEventRequested()) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // A resizable layout resize hides the text at once, because its anchor has moved.
        if (!this.resizableMode) {
            return;
        }
        this.resetTextLayer();
    }

    /**
     * The presenter checks availability and range (bounds inclusive), then extends the area and
     * starts the transition.
     */
    public final void requestZoomValueChange(int zoomValue) {
        this.presenter.onZoomValueChangeEventRequested(zoomValue);
    }

    public final void applyZoomValue(int zoomValue) {
        // Extends the area with the current focus, sets the zoom, and moves the slider. The hide
        // timer restarts only when the slider is neither scrolling nor flinging, so a drag keeps
        // the area up.
        setZoomEnabled(this.sliderFocused);
        this.presenter.onZoomValueChangeRequested(zoomValue);
        translateZoomSlider(zoomValue);
        if (!isZoomBarShowing()) {
            restartZoomAreaHideMessage();
        }
    }

    @Override
    public void setIgnoreScrollEvent(boolean ignore) {
        this.zoomSlider.setIgnoreScrollEvent(ignore);
    }

    @Override
    public void setResizableMode(boolean resizableMode) {
        this.resizableMode = resizableMode;
        this.binding.zoomText.setResizableMode(resizableMode);
    }

    @Override
    public void setScanMode(boolean scanMode) {
        this.binding.zoomText.setScanMode(scanMode);
    }

    public void setViewBinding(ViewDataBinding binding) {
        this.binding = (ZoomControlBindingBase) binding;
    }

    @Override
    public void setVisibility(int visibility) {
        // INVISIBLE first fades out an extended area, or hides the text, before the view itself
        // hides. GONE and VISIBLE skip this.
        if (visibility == View.INVISIBLE) {
            resetZoom();
        }
        super.setVisibility(visibility);
    }

    @Override
    public void setZoomBarHideTimeout(int timeout) {
        // Ignored outside debuggable builds. There, 0 or a negative value restores the resource
        // default instead of disabling the hide.
        if (CameraUtil.isDebuggableBuild()) {
            LogHelper.logInt(timeout, "setZoomBarHideTimeout : timeoutMillis=", "ZoomView");
            if (timeout <= 0) {
                this.zoomBarHideTimeout = getResources().getInteger(R.integer.zoom_slider_hide_delay);
                return;
            }
            this.zoomBarHideTimeout = timeout;
        }
    }

    @Override
    public void setZoomConditionChecker(@NonNull ZoomConditionChecker zoomConditionChecker) {
        this.zoomConditionChecker = zoomConditionChecker;
    }

    public void setZoomKeyEventListener(ShootingModeObserver zoomKeyEventListener) {
        this.zoomKeyEventListener = zoomKeyEventListener;
    }

    @Override
    public void setZoomSliderMagneticEffectEnabled(boolean enabled) {
        this.zoomSlider.setZoomSliderMagneticEffectEnabled(enabled);
    }

    @Override
    public void setZoomSliderVisibilityChangeListener(ZoomManager.ZoomSliderVisibilityChangeListener listener) {
        this.zoomSliderVisibilityListener = listener;
    }

    @Override
    public void setZoomTransitionAnimationEventListener(ZoomManager.ZoomTransitionAnimationEventListener listener) {
        this.zoomTransitionAnimationListener = listener;
    }

    public final void resetZoom() {
        // When the area is not extended, only the text is hidden at once.
        if (!this.zoomAreaVisible) {
            this.setZoomTarget(0);
            return;
        }
        // A hide set already running is left to finish rather than restarted.
        if (isAnimatorRunning(this.hideAnimatorSet)) {
            return;
        }
        Log.i("ZoomView", "reduceArea");
        this.cancelZoomAnimations();
        // Cleared before the new set starts, so a call during the fade takes the text-only path.
        this.zoomAreaVisible = false;
        // The three getters build fresh animators, and the expanded list starts its spring-out,
        // before the filter runs.
        List animators = Stream.of(new Animator[]{getHideZoomShortcutAnimator(), getHideZoomSliderAnimator(),
                getHideZoomExpandedShortcutAnimator()}).filter(new AnimatorStartedPredicate(2)).toList();
        this.hideAnimatorSet = new AnimatorSet();
        this.hideAnimatorSet.playTogether(animators);
        this.hideAnimatorSet.addListener(new ZoomAnimatorListener(this, 0));
        this.hideAnimatorSet.start();
    }

    public final boolean isZoomVisible() {
        // True only for LEVEL and LENS_AND_LEVEL. It decides whether keys are remapped in
        // setZoomLevel and whether pinch zoom is offered.
        switch (this.zoomCategory) {
            case LEVEL:
            case LENS_AND_LEVEL:
                return true;
            default:
                return false;
        }
    }

    public final boolean isTouchZoomAllowed() {
        // Delegates entirely to the condition checker, without the slider, category or engine
        // checks of isZoomAvailable.
        return this.zoomConditionChecker.isZoomSupported();
    }

    /**
     * A lens button click counts only while the presenter allows touch and zoom is enabled in the
     * preview; the program's presenter then runs the button's command and, by zoom category, shows
     * or logs the lens shortcuts (LEVEL; a pinned button collapses an extended area) or updates
     * the zoom text (LENS kinds).
     */
    @Override
    public boolean onZoomButtonClick(int zoomValue, CommandId commandId, boolean isPinned) {
        // The presenter's touch check runs first, so isZoomEnabledInPreview is not evaluated while
        // touch is refused.
        if (this.presenter.onTouchEventRequested() && this.isZoomEnabledInPreview()) {
            Log.v("ZoomView", "onZoomButtonClick : " + commandId);
            this.presenter.onZoomButtonClick(zoomValue, commandId, isPinned);
            return true;
        }
        return false;
    }

    /**
     * The list's items get no touch while the presenter refuses touch.
     */
    @Override
    public boolean onListTouchEventIntercepted() {
        return !this.presenter.onTouchEventRequested();
    }

    /**
     * A drag that starts on the lens list is handed to the slider.
     */
    @Override
    public boolean onLensListTouch(View view, MotionEvent event) {
        return handleSliderTransferTouch(event);
    }

    @Override
    public void setPresenter(ZoomContract.Presenter presenter) {
        this.presenter = presenter;
    }
    // The contract's steps, each on the member above that does it.

    /**
     * A stepped transition stops at its next step (the request id no longer matches); the slider
     * and the engine's target zoom are reset.
     */
    @Override
    public void cancelZoomTransitionAnimation() {
        // Set to 0 before the slider reset, so a step that runs meanwhile already sees a stale id.
        this.zoomRequestCounter = 0;
        this.resetSliderValue();
        this.presenter.onZoomTransitionAnimationCancel();
    }

    /**
     * The presenter reduces a visible area first (reduceArea); here the touch, transition and
     * area flags start over for the new zoom property.
     */
    @Override
    public void resetLocalVariable() {
        // Clears the fling flag, the transition flag and the extended flag only. No animation or
        // post is touched.
        this.sliderTouchState.active = false;
        this.zoomTransitionRunning = false;
        this.zoomAreaVisible = false;
    }

    /**
     * Shows the lens buttons when the property has them, and hides each part it lacks.
     */
    @Override
    public void refreshChildViewVisibility() {
        ZoomControlType lensType = ZoomControlType.LENS;
        if (this.supportUiSet.contains(lensType)) {
            this.showLensButton();
        } else {
            // Without LENS the row hides at once, with no end action.
            this.animateLensButton(0, null);
        }
        ZoomControlType sliderType = ZoomControlType.SLIDER;
        if (!this.supportUiSet.contains(sliderType)) {
            this.binding.sliderLayout.setVisibility(View.INVISIBLE);
            // The gesture detector is dropped with the slider, so onScrollTouch skips it until
            // prepareSlider builds a new one.
            this.gestureDetector = null;
        }
        ZoomControlType shortcutType = ZoomControlType.SHORTCUT;
        if (!this.supportUiSet.contains(shortcutType)) {
            this.binding.shortcutList.setVisibility(View.INVISIBLE);
        }
        ZoomControlType expandedShortcutType = ZoomControlType.EXPANDED_SHORTCUT;
        if (!this.supportUiSet.contains(expandedShortcutType)) {
            this.binding.expandedShortcutList.setVisibility(View.INVISIBLE);
        }
        if (!this.supportUiSet.contains(ZoomControlType.TEXT)) {
            this.binding.zoomText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Scale (pinch) zoom is for the level categories, LEVEL and LENS_AND_LEVEL (isZoomVisible).
     */
    @Override
    public boolean isScaleZoomSupported() {
        return isZoomVisible();
    }

    @Override
    public void extendArea() {
        // Reuses the current focus, so an unfocused slider stays unfocused when the area extends.
        setZoomEnabled(this.sliderFocused);
    }

    @Override
    public void reduceArea() {
        // The same path as hiding this view: fade the extended parts, or hide only the text.
        resetZoom();
    }

    @Override
    public boolean isExtend() {
        // True from the first show of a part until the next resetZoom or resetLocalVariable.
        return isZoomMagnetic();
    }

    @Override
    public void handleKeyDownEvent(int keyCode) {
        setZoomLevel(keyCode);
    }

    @Override
    public void handleKeyUpEvent(int keyCode) {
        setLensIndex(keyCode);
    }

    @Override
    public void hideLensButton(int delay, Runnable endAction) {
        // The value is used as the fade duration, where 0 means hide at once.
        animateLensButton(delay, endAction);
    }

    /**
     * The presenter focuses the slider first (setZoomSliderFocused(true)); setShortcutVisible(true)
     * is that focus plus the shortcut list's hide.
     */
    @Override
    public void hideZoomShortcut() {
        setShortcutVisible(true);
    }

    /**
     * The presenter unfocuses the slider first; setShortcutVisible(false) shows the list.
     */
    @Override
    public void showZoomShortcut() {
        setShortcutVisible(false);
    }

    /**
     * Screen readers hear the zoom ratio (the value is in thousandths).
     */
    @Override
    public void speakZoomTts(int zoomValue) {
        // Skips any speech still queued. Example: 2500 is passed as 2.5.
        com.sec.android.app.camera.util.VoiceAssistantManager.speakTtsSkipPrevious(getContext(),
                ZoomTtsData.getTtsString(getContext(), zoomValue / 1000.0f));
    }

    @Override
    public void hideZoomText(int delay) {
        // 0 hides at once, and other values are the fade duration in milliseconds.
        setZoomTarget(delay);
    }

    @Override
    public boolean isSliderScrolling() {
        return this.zoomSlider.isScrolling();
    }

    @Override
    public boolean isSliderShowing() {
        return isSliderShown();
    }

    @Override
    public boolean isZoomSliderFocused() {
        return this.sliderFocused;
    }

    @Override
    public boolean isZoomSupported() {
        return isTouchZoomAllowed();
    }

    @Override
    public boolean isZoomTextShowing() {
        return isZoomInProgress();
    }

    @Override
    public boolean isZoomTransitionAnimationAvailable() {
        return supportsZoomTransition();
    }

    @Override
    public void onSliderScrollEnd() {
        this.zoomSlider.onScrollEnd();
    }

    /**
     * Pending hide and unfocus messages and posted retries are dropped, as on detach.
     */
    @Override
    public void resetZoomHandler() {
        // Also drops the text-hide runnable and any showZoomSlider retry still waiting.
        this.uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void scrollSliderByZoomValue(int zoomValue) {
        translateZoomSlider(zoomValue);
    }

    /**
     * Only the focus (and the slider's masking margin); the presenter hides or shows the shortcut
     * list with hideZoomShortcut/showZoomShortcut.
     */
    @Override
    public void setZoomSliderFocused(boolean focused) {
        updateSliderFocus(focused);
    }

    /**
     * The presenter decides the target (a lens switch may replace the animation) and calls
     * startZoomTransition(previous, target) back when the value is to be animated.
     */
    @Override
    public void startZoomTransition(int zoomValue) {
        this.presenter.onStartZoomTransitionRequested(zoomValue);
    }

    @Override
    public void updateBaseline(float baseline) {
        // The float is truncated to whole pixels before the lens baselines are computed.
        updateLensListBaseLine((int) baseline);
    }

    @Override
    public void updateResizableShutterArea(Rect shutterAreaRect) {
        updateSliderArea(shutterAreaRect);
    }

    @Override
    public void updateZoomValue(int zoomValue) {
        updateZoomValueView(zoomValue);
    }

    /**
     * The slider's stub is inflated and wired on the first refresh (this view takes its scroll
     * events); later refreshes swap the shortcut list and bar counts and rebuild the ticks when they
     * were built before.
     */
    private void prepareSlider(Map<Range<Integer>, Integer> zoomBarCountMap) {
        // Each refresh hides the slider layout and builds a new gesture detector.
        this.binding.sliderLayout.setVisibility(View.INVISIBLE);
        this.gestureDetector = new GestureDetector(getContext(), this.gestureListener);
        ZoomSliderView slider = this.zoomSlider;
        if (!slider.isSliderInitialized()) {
            // The first call hands this view in so the slider can report its scroll events here.
            // Later calls refresh with the current category.
            slider.initializeSlider(this, this.shortcutCommandIdList, zoomBarCountMap);
        } else {
            slider.refreshSlider(this.shortcutCommandIdList, zoomBarCountMap, getZoomCategory());
        }
    }

    /**
     * The slider's scroll events (ZoomSliderContract.ScrollEventListener): the presenter stores the
     * scrolled level and shows it.
     */
    @Override
    public void onScrollChanged(int zoomLevel) {
        this.presenter.onScrollChanged(zoomLevel);
    }

    /**
     * The slider stays focused while a fling runs.
     */
    @Override
    public void onFlingScrollStart() {
        Log.d("ZoomView", "onFlingScrollStart");
        this.sliderTouchState.active = true;
        // The unfocus timer is dropped so the slider keeps focus for the whole fling.
        this.uiHandler.removeCallbacks(this.sliderUnfocusedRunnable);
    }

    @Override
    public void onFlingScrollEnd() {
        Log.d("ZoomView", "onFlingScrollEnd");
        // Cleared before the presenter runs, so isFlingScroll is already false inside its
        // callback.
        this.sliderTouchState.active = false;
        this.presenter.onFlingScrollEnd();
    }

    @Override
    public void onScrollForward() {
        this.presenter.onScrollForwardRequested();
    }

    @Override
    public void onScrollBackward() {
        this.presenter.onScrollBackwardRequested();
    }

    /**
     * Slider touches reach this view only while the presenter allows them; the event is consumed
     * either way, so the scroll view's own touch handling never runs.
     */
    @Override
    public boolean onScrollTouch(View v, MotionEvent event) {
        if (this.presenter.onTouchEventRequested()) {
            handleSliderTouch(event);
            // The gesture detector is null when SLIDER is unsupported, and then only
            // handleSliderTouch sees the event.
            Optional.ofNullable(this.gestureDetector).ifPresent(detector -> detector.onTouchEvent(event));
        }
        return true;
    }

    /**
     * The slider gets the shortcut list set just before (initializeShortcutList) and places its
     * ticks from that list with the presenter's tick counts per range.
     */
    @Override
    public void initializeSlider(Map<Range<Integer>, Integer> zoomBarCountMap) {
        if (this.supportUiSet.contains(ZoomControlType.SLIDER)) {
            prepareSlider(zoomBarCountMap);
        }
    }

    /**
     * The slider's shortcut values, and the shortcut buttons when the property has SHORTCUT. The
     * dark mode waits for the list's first layout when it is not laid out yet.
     */
    @Override
    public void initializeShortcutList(List commandIdList, int previewBottom) {
        this.shortcutCommandIdList = commandIdList;
        // shortcutCommandIdList and shortCutList are stored before the SHORTCUT check, so the
        // slider gets shortcut values even without a shortcut row.
        this.shortCutList = (List) commandIdList.stream().map(new ResultMapper(21)).collect(Collectors.toList());
        if (this.supportUiSet.contains(ZoomControlType.SHORTCUT)) {
            ZoomShortcutListView shortcutList = this.binding.shortcutList;
            // The pending alpha is dropped so a value meant for the old buttons does not reach the
            // new adapter.
            shortcutList.pendingAlpha = null;
            shortcutList.adapter = new ZoomShortcutAdapter(shortcutList.getContext(), commandIdList, this.shortcutItemListener);
            shortcutList.adapter.rotation = this.orientation;
            // Old children are removed before the new adapter is set.
            shortcutList.removeAllViews();
            shortcutList.setHasFixedSize(true);
            // A horizontal, unreversed layout manager is set.
            shortcutList.setLayoutManager(new LinearLayoutManager(shortcutList.getContext(), 0, false));
            // The decoration is added only once across refreshes, so the spacing does not stack.
            if (shortcutList.getItemDecorationCount() == 0) {
                shortcutList.addItemDecoration(new ZoomShortcutItemDecoration(shortcutList));
            }
            shortcutList.setAdapter(shortcutList.adapter);
            int listOffset = getZoomViewOffset(shortcutList);
            // A list that is not laid out yet gets its dark mode from a one-off global layout
            // listener built with the same values.
            if (shortcutList.isLaidOut()) {
                shortcutList.updateDarkModeOnScroll(previewBottom, listOffset);
            } else {
                shortcutList.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ScrollToPositionListener(shortcutList, previewBottom, listOffset));
            }
        }
    }

    /**
     * The lens shortcuts are the expanded shortcut list: the shortcuts that no lens button already
     * offers.
     */
    @Override
    public void initializeLensShortcutList(List commandIdList, int previewBottom) {
        if (!this.supportUiSet.contains(ZoomControlType.EXPANDED_SHORTCUT)) {
            return;
        }
        ZoomExpandedShortcutListView expandedList = this.binding.expandedShortcutList;
        expandedList.setItems(commandIdList, this.orientation, this.expandedItemListener);
        // The list applies its dark mode once laid out, using its offset along the current
        // orientation.
        expandedList.updateDarkModeWhenLaidOut(previewBottom, getZoomViewOffset(expandedList));
    }

    @Override
    public void resetShortcutCommandIdList() {
        this.shortCutList = Collections.EMPTY_LIST;
        this.shortcutCommandIdList = Collections.emptyList();
    }

    /**
     * The dark mode against the preview's bottom and the selected ratio of the lens shortcuts.
     */
    @Override
    public void updateZoomLensShortcutButton(int previewBottom, int zoomValue) {
        if (this.supportUiSet.contains(ZoomControlType.EXPANDED_SHORTCUT)) {
            ZoomExpandedShortcutListView expandedList = this.binding.expandedShortcutList;
            // Nothing changes without EXPANDED_SHORTCUT. The dark mode uses the list's orientation
            // offset.
            expandedList.updateDarkMode(previewBottom, getZoomViewOffset(expandedList));
            expandedList.updateFocalRatio(zoomValue);
        }
    }

    /**
     * Not restarted when the list is unsupported, already fully shown or still fading in. The
     * alpha is 0 before the list is made visible, so it never flashes at full opacity.
     */
    @Override
    public void showZoomLensShortcut() {
        ZoomExpandedShortcutListView expandedList = this.binding.expandedShortcutList;
        if (!this.supportUiSet.contains(ZoomControlType.EXPANDED_SHORTCUT)
                || expandedList.getVisibility() == View.VISIBLE && CameraUtil.isFloatEqual(expandedList.getAlpha(), 1.0F)
                || isAnimatorRunning(this.spareAnimator)) {
            return;
        }
        this.zoomAreaVisible = true;
        // A running fade-out is stopped before the fade-in starts.
        Optional.ofNullable(this.expandedShortcutHideAnimator).filter(new AnimatorStartedPredicate(3)).ifPresent(new AnimatorObjectConsumer(10));
        this.spareAnimator = DeviceUtils.createAlphaAnimator(expandedList, 0.0F, 1.0F);
        expandedList.setAlpha(0.0F);
        expandedList.setVisibility(View.VISIBLE);
        expandedList.springChildrenIn();
        this.spareAnimator.start();
        // The presenter hears about the show after the fade has started.
        this.presenter.onZoomLensShortcutShow();
    }

    /**
     * The lens buttons leave with the property: a visible row fades out over 100 ms, a hidden one
     * is cleared at once when its adapter holds no buttons.
     */
    @Override
    public void removeLensButton() {
        // An empty list hides the row at once.
        if (this.binding.lensList.getChildCount() == 0) {
            animateLensButton(0, null);
        } else if (this.binding.lensButtonLayout.getVisibility() == View.VISIBLE) {
            // ZoomDeferredAction runs when the 100 ms fade ends. A row that is already fading out
            // skips both the fade and that action.
            animateLensButton(100, new ZoomDeferredAction(this, 1));
        } else {
            ZoomLensListView lensList = this.binding.lensList;
            ArrayList remainingButtons = new ArrayList<>();
            // DispatchConsumer fills remainingButtons from the adapter when one exists. With no
            // adapter the list stays empty and is cleared.
            Optional.ofNullable((ZoomLensListAdapter) lensList.getAdapter())
                    .ifPresent(new DispatchConsumer(lensList, remainingButtons, new IntPair(), null));
            if (remainingButtons.isEmpty()) {
                lensList.clear();
            }
            animateLensButton(0, null);
        }
    }

    /**
     * The lens list holds its buttons as the commands' entries keyed by zoom value (the command
     * names are the same in both enums).
     */
    @Override
    public void refreshLensButton(List<ZoomManager.LensData> lensDataList, ZoomDefaultValue defaultZoomValue, int previewBottom,
                                  int lensCount) {
        if (!this.supportUiSet.contains(ZoomControlType.LENS)) {
            return;
        }
        ArrayList<IndexedEntry> buttons = new ArrayList<>();
        for (ZoomManager.LensData lensData : lensDataList) {
            // valueOf throws IllegalArgumentException for a command id whose name CameraCommand
            // lacks.
            buttons.add(new IndexedEntry(lensData.getZoomValue(), CameraCommand.valueOf(lensData.getCommandId().name())));
        }
        this.buttonList = buttons;
        // The default zoom value and lens type are passed as a pair, and DeferredTask is built
        // with the preview bottom.
        this.binding.lensList.initializeButtonList(this, buttons,
                new IntPair(defaultZoomValue.getZoomValue(), defaultZoomValue.getLensType()), this.orientation,
                new DeferredTask(this, previewBottom, 1));
    }

    /**
     * The selected lens button follows the value; it switches at once while the area is hidden.
     */
    @Override
    public void updateLensButton(int zoomValue) {
        // The second argument is true exactly when the area is hidden.
        this.binding.lensList.setButtonSelectionStatus(zoomValue, !this.zoomAreaVisible);
    }

    /**
     * The zoom text's ratio and the text steps of updateZoomValueView: the selected button's
     * ratio and the lens shortcuts' ratio, without moving the selection.
     */
    @Override
    public void updateZoomText(int zoomLevel) {
        if (this.supportUiSet.contains(ZoomControlType.TEXT)) {
            // The text update is posted to the main looper. The button text and the expanded ratio
            // are updated in this call.
            this.uiHandler.post(new DispatchTask(this, zoomLevel, null, 15));
        }
        if (this.supportUiSet.contains(ZoomControlType.EXPANDED_SHORTCUT)) {
            this.binding.expandedShortcutList.updateFocalRatio(zoomLevel);
        }
        this.binding.lensList.updateSelectedButtonText(zoomLevel);
    }

    /**
     * A key zoom that the presenter does not take as a slider or text step clicks a lens button:
     * direction 4 steps up (zoom in), 3 down (zoom out); false when there is none that way.
     */
    @Override
    public boolean changeLensButton(int direction, CameraContext.InputType inputType, int currentZoomValue) {
        ZoomLensListView lensList = this.binding.lensList;
        lensList.getClass();
        // Any direction other than 3 or 4 returns false without touching the buttons.
        if (direction != 3 && direction != 4) {
            return false;
        }
        int targetIndex;
        findLevelTarget:
        {
            // For Welnetix commands on a LEVEL list, this looks for the adjacent
            // buttons whose values strictly bracket the current zoom. Zoom-out
            // picks the lower button and zoom-in the upper. For example, with
            // buttons 1000, 2000, 3000 and current 1500, zoom-out targets 1000 and
            // zoom-in targets 2000. The last button is paired with
            // Integer.MAX_VALUE, so zooming in above it runs past the end and
            // yields -1. A value equal to a button never brackets.
            if (inputType == CameraContext.InputType.WELNETIX_COMMAND && lensList.zoomCategory == CameraFeatureType.LEVEL) {
                int nextIndex;
                for (targetIndex = 0; targetIndex < lensList.getChildCount(); targetIndex = nextIndex) {
                    nextIndex = targetIndex + 1;
                    ZoomLensButton nextButton = (ZoomLensButton) lensList.getChildAt(nextIndex);
                    int nextZoomValue = nextButton == null ? Integer.MAX_VALUE : nextButton.getZoomValue();
                    if (((ZoomLensButton) lensList.getChildAt(targetIndex)).getZoomValue() < currentZoomValue
                            && currentZoomValue < nextZoomValue) {
                        if (direction != 3) {
                            targetIndex = nextIndex;
                        }
                        if (targetIndex < lensList.getChildCount()) {
                            break findLevelTarget;
                        }
                        break;
                    }
                }
            }
            targetIndex = -1;
        }
        // Fallback: the first selected child is found and the target is one step from it in the
        // direction. Example: three buttons with index 1 selected and direction 3 target index 0.
        // Index 0 with direction 3, the last index with direction 4, or no selected child returns
        // false.
        if (targetIndex == -1) {
            int index = 0;
            while (true) {
                if (index < lensList.getChildCount()) {
                    if (!lensList.getChildAt(index).isSelected()) {
                        index++;
                        continue;
                    }
                    if ((direction != 3 || index != 0)
                            && (direction != 4 || index != lensList.getChildCount() - 1)) {
                        targetIndex = direction == 3 ? index - 1 : index + 1;
                        break;
                    }
                }
                targetIndex = -1;
                break;
            }
            if (targetIndex == -1) {
                return false;
            }
        }
        ZoomLensButton targetButton = (ZoomLensButton) lensList.getChildAt(targetIndex);
        // Sound is muted only for this programmatic click and turned back on afterwards.
        targetButton.setSoundEffectsEnabled(false);
        // The input type is converted by name, so InputEventType must have a constant with the
        // same name.
        boolean handled = lensList.handleZoomButtonClick(targetButton, InputEventType.valueOf(inputType.name()));
        targetButton.setSoundEffectsEnabled(true);
        return handled;
    }

    /**
     * While a lens switch runs in a recording, the lens buttons and the slider take no input.
     */
    @Override
    public void enableZoomChange(boolean enable) {
        this.binding.lensList.setEnabled(enable);
        // The lens list and the slider are enabled or disabled together.
        this.zoomSlider.setEnabled(enable);
    }

    @Override
    public boolean isFlingScroll() {
        return this.sliderTouchState.active;
    }

    @Override
    public void resetChildView() {
        resetZoom();
    }

    /**
     * The text fades out after the area's hide delay.
     */
    @Override
    public void restartZoomTextHideRunnable() {
        this.uiHandler.removeCallbacks(this.textHideRunnable);
        // The old post is removed first, so only one text fade is pending.
        this.uiHandler.postDelayed(this.textHideRunnable, this.zoomBarHideTimeout);
    }

    /**
     * The lens type text is the selected lens button's name.
     */
    @Override
    public void notifyZoomLensTypeTextVisibilityChanged(boolean visible) {
        int position = ZoomLensListView.getSelectedPositionOf(this.binding.lensList);
        // A missing selection (a negative position) or a position past buttonList returns without
        // notifying anyone.
        if (position < 0 || position >= this.buttonList.size()) {
            return;
        }
        // The entry's CameraCommand is converted back to a CommandId by name.
        CommandId commandId = CommandId.valueOf(((IndexedEntry) this.buttonList.get(position)).item.name());
        for (ZoomManager.ZoomLensTypeTextVisibilityChangeListener listener : this.lensTypeTextVisibilityListeners) {
            listener.onVisibilityChanged(commandId, visible);
        }
    }

    @Override
    public void updateLensBackground(int previewBottom) {
        ZoomLensListView lensList = this.binding.lensList;
        for (int i = 0; i < lensList.getChildCount(); i++) {
            if (lensList.getChildAt(i) instanceof ZoomLensButton) {
                ((ZoomLensButton) lensList.getChildAt(i)).updateBackground();
            }
        }
    }

    @Override
    public void updateShortcutBackground(int previewBottom) {
        if (this.supportUiSet.contains(ZoomControlType.SHORTCUT)) {
            this.binding.shortcutList.updateDarkModeOnScroll(previewBottom, getZoomViewOffset(this.binding.shortcutList));
        }
    }

    @Override
    public void updateSliderBackground(int previewBottom, int windowHeight) {
        // Both values are passed to the container's postOrientation.
        this.binding.sliderContainer.postOrientation(previewBottom, windowHeight);
    }

    @Override
    public void updateTabletZoomView(boolean update) {
        this.binding.sliderContainer.updateLayout(update);
    }

    /**
     * The buttons are laid out again for the presenter's new position type.
     */
    @Override
    public void updateZoomButtonPosition() {
        requestLayout();
    }

    // The zoom manager's members that the key screens call, each on the step above that does it.

    /**
     * A registered listener that takes the gesture ends it; otherwise the presenter handles it.
     */
    @Override
    public boolean handleGestureEvent(int type, CameraContext.InputType inputType) {
        // The list is copied, so a listener may unregister itself during the call.
        for (ZoomManager.ZoomGestureEventListener listener : new ArrayList<>(this.zoomGestureEventListeners)) {
            if (listener.onZoomGestureEvent(type, inputType)) {
                return true;
            }
        }
        return this.presenter.onGestureEventRequested(type, inputType);
    }

    /**
     * The view's category, UI set and the lens list's category come from the property first (the
     * view's parts and the lens buttons read them); its availability check goes to the condition
     * checker before the presenter refreshes the view's parts. The view's enums take the
     * property's constants by name; the categories they lack are the lens-and-level kinds. The
     * property's UI has no shortcut kinds: a slider brings both shortcut lists, as the presenter
     * hands the view their ids exactly when the slider is supported (refreshSliderAndShortcut).
     */
    @Override
    public void refreshProperty(ZoomManager.ZoomProperty property) {
        this.zoomProperty = property;
        ZoomManager.ZoomCategory category = property.getZoomCategory();
        // Example: FRONT_LENS_SINGLE_TAKE becomes LENS, and LENS_NAME_AND_LEVEL becomes
        // LENS_AND_LEVEL. Any other name must exist in CameraFeatureType, or valueOf throws.
        this.zoomCategory = category == ZoomManager.ZoomCategory.FRONT_LENS_SINGLE_TAKE ? CameraFeatureType.LENS
                : category == ZoomManager.ZoomCategory.LENS_NAME_AND_LEVEL || category == ZoomManager.ZoomCategory.FRONT_LENS_AND_LEVEL
                ? CameraFeatureType.LENS_AND_LEVEL
                : CameraFeatureType.valueOf(category.name());
        // Collected into a new EnumSet, so the view's set is separate from the property's.
        this.supportUiSet = property.getSupportUiSet().stream().map(ui -> ZoomControlType.valueOf(ui.name()))
                .collect(Collectors.toCollection(() -> EnumSet.noneOf(ZoomControlType.class)));
        if (this.supportUiSet.contains(ZoomControlType.SLIDER)) {
            this.supportUiSet.addAll(EnumSet.of(ZoomControlType.SHORTCUT, ZoomControlType.EXPANDED_SHORTCUT));
        }
        this.binding.lensList.setZoomCategory(this.zoomCategory);
        // The slider gets the property's own set, without the two shortcut types added above.
        this.zoomSlider.setSupportUiSet(property.getSupportUiSet());
        // Stored before the presenter refresh, so the availability checks made during that refresh
        // use the new property's checker.
        this.zoomConditionChecker.zoomAvailabilityChecker = property.getZoomAvailabilityChecker();
        this.presenter.onRefreshPropertyRequested(property);
    }

    /**
     * A lens-only property zooms by scale up and down steps (the presenter registers that
     * listener for it).
     */
    @Override
    public boolean isScaleUpDownZoomSupported() {
        return this.zoomProperty != null && this.zoomProperty.getSupportUiSet().size() == 1
                && this.zoomProperty.getSupportUiSet().contains(ZoomManager.ZoomSupportUi.LENS);
    }

    @Override
    public void startZoomTransition(@NonNull CommandId commandId) {
        // Converted by name. A command that is not a current lens button makes onCommand throw.
        onCommand(CameraCommand.valueOf(commandId.name()));
    }

    @Override
    public void handleZoomValueChangeEvent(int zoomValue) {
        requestZoomValueChange(zoomValue);
    }

    @Override
    public boolean isSliderVisible() {
        return isZoomSliderVisible();
    }

    @Override
    public void showZoomNotSupportedToast(String message) {
        this.presenter.onZoomNotSupportedToastShowRequested(message);
    }

    @Override
    public void setZoomPositionType(ZoomManager.ZoomPositionType zoomPositionType) {
        this.presenter.onZoomPositionTypeChanged(zoomPositionType);
    }

    @Override
    public ZoomManager.ZoomLensDataHolder createLensDataHolder() {
        return new ZoomLensDataList();
    }

    @Override
    public void registerZoomGestureEventListener(ZoomManager.ZoomGestureEventListener listener) {
        // Duplicate registrations are ignored, so a listener is asked once per gesture.
        if (!this.zoomGestureEventListeners.contains(listener)) {
            this.zoomGestureEventListeners.add(listener);
        }
    }

    @Override
    public void unregisterZoomGestureEventListener(ZoomManager.ZoomGestureEventListener listener) {
        this.zoomGestureEventListeners.remove(listener);
    }

    @Override
    public void onOrientationChanged(int displayRotation) {
        setOrientation(displayRotation);
    }

    @Override
    public boolean isLensChangeAvailable() {
        return isZoomEnabledInPreview();
    }

    @Override
    public void registerZoomLensTypeTextVisibilityChangeListener(ZoomManager.ZoomLensTypeTextVisibilityChangeListener listener) {
        if (!this.lensTypeTextVisibilityListeners.contains(listener)) {
            this.lensTypeTextVisibilityListeners.add(listener);
        }
    }

    @Override
    public void unregisterZoomLensTypeTextVisibilityChangeListener(ZoomManager.ZoomLensTypeTextVisibilityChangeListener listener) {
        this.lensTypeTextVisibilityListeners.remove(listener);
    }

    @Override
    public void hideZoomButton() {
        // Hides the row at once, with no end action.
        animateLensButton(0, null);
    }
}
