/*
 * Runs the multi-camera recording screen. It inflates a data-bound layout that holds a bottom
 * thumbnail list drawer, a draggable picture-in-picture rectangle with its size menus, and a
 * recording time indicator, and it reports user actions to the presenter. Touches on the drawer,
 * its background and the list all go through handleMultiPreviewListDrawerButtonTouch, which tracks
 * distance and velocity, drags the three list views together and then settles them with a slide
 * animation. PiP touches scale the rectangle with short animators, and each frame's coordinates
 * reach the presenter through onPipRectMove, while a delayed runnable hides the standby menus.
 * Helper listener and task objects are built with this view and a number, and they reach the
 * private handlers through the public static bridge methods. inflateView must run before
 * initialize or any other method that reads mViewBinding.
 */
package com.sec.android.app.camera.shootingmode.multirecording;

import app.callback.CallbackAdapter;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;

import accessibility.PipRectListener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.AnimatorUpdateDispatcher;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModeView;
import com.sec.android.app.camera.util.AccessibilityFocusManager;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.SystemSettingsUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.PointFactory;
import com.sec.android.app.camera.util.factory.RectFFactory;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;

import app.databinding.MultiRecordingBaseBinding;

/**
 * Acts as the View side of the contract and also receives PiP rectangle callbacks through
 * PipRectListener. Its generic onTouch never consumes events, so all real touch handling is done
 * by the dedicated handler objects that enableMultiPreviewListListeners installs.
 */
public class MultiRecordingView extends AbstractRecordingModeView<MultiRecordingContract.Presenter> implements MultiRecordingContract.View, View.OnTouchListener, PipRectListener {
    private static final String TAG = "MultiRecordingView";

    /**
     * Records who started a list slide. Only USER slides send a log event when they show or hide
     * the thumbnail list; presenter-driven slides pass SYSTEM.
     */
    public enum InputType {
        USER,
        SYSTEM
    }

    /**
     * Resting scale of the PiP rectangle. A touch-down animates the scale toward 1.1, and a
     * release animates it back to this value.
     */
    private static final float DEFAULT_PIP_RECT_SCALE_FACTOR = 1.0f;
    /**
     * Measured in pixels per millisecond, because updateMoveEvent calls computeCurrentVelocity(1).
     * A vertical speed above 0.3 px/ms marks the release as a fling.
     */
    private static final float VELOCITY_THRESHOLD = 0.3f;
    /**
     * Instance field initializers run after super(context) returns, so getContext() and
     * getResources() are already usable in these resource lookups.
     */
    private final int DELAY_TIME_TO_HIDE_PIP_RECT_STAND_BY = getContext().getResources().getInteger(R.integer.dual_pip_rect_hide_delay);
    private final float MULTI_PREVIEW_LIST_SCROLL_THRESHOLD = getContext().getResources().getDimension(R.dimen.multi_recording_list_scroll_threshold);
    private final float MULTI_PREVIEW_LIST_FLING_THRESHOLD = getContext().getResources().getDimension(R.dimen.multi_recording_list_fling_threshold);
    private final int SHORTCUT_HEIGHT = (int) getContext().getResources().getDimension(AppResources.dimen.shooting_mode_shortcut_height);

    private final int MULTI_PREVIEW_LIST_ANIMATION_DURATION = getResources().getInteger(R.integer.animation_duration_multi_preview_list_slide_up_down);
    private final int MULTI_PREVIEW_LIST_ALPHA_FADE_OUT_ANIMATION_DURATION = getResources().getInteger(R.integer.animation_duration_multi_preview_list_alpha_fade_out);
    private final int MULTI_PREVIEW_PIP_RECT_SCALE_UP_ANIMATION_DURATION = getResources().getInteger(R.integer.animation_duration_multi_preview_pip_rect_scale_up);
    private final int MULTI_PREVIEW_PIP_RECT_SCALE_DOWN_ANIMATION_DURATION = getResources().getInteger(R.integer.animation_duration_multi_preview_pip_rect_scale_down);
    private final int MULTI_PREVIEW_PIP_ALPHA_ANIMATION_DURATION = getResources().getInteger(R.integer.animation_duration_multi_preview_pip_alpha);
    private final int MULTI_PREVIEW_PIP_OFF_ANIMATION_DURATION = getResources().getInteger(R.integer.animation_duration_multi_preview_pip_off);
    private final int MULTI_PREVIEW_PIP_SCALE_ANIMATION_DURATION = getResources().getInteger(R.integer.animation_duration_multi_preview_pip_scale);
    private final int MULTI_PREVIEW_PIP_ICON_SHOW_ANIMATION_DURATION = getResources().getInteger(R.integer.animation_duration_multi_preview_pip_on_icon_show);

    /**
     * Stays null until initView inflates the layout, so every method that reads the binding
     * depends on inflateView having run first.
     */
    private MultiRecordingBaseBinding mViewBinding;
    /**
     * Holds the last layout type passed to updateThumbnailListLayout. Because it starts at 0, a
     * first call with type 0 returns early and leaves the default layout unchanged.
     */
    private int mMultiRecordingType;
    /**
     * Obtained lazily on the first drawer event and recycled in clearMultiPreviewListTouchEvent,
     * so it lives for exactly one gesture.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * A point at (0, 0) means no gesture is in progress, and move and up events return early while
     * it holds that value. clearMultiPreviewListTouchEvent resets it to (0, 0) after each gesture.
     */
    private Point mDownPoint = PointFactory.create();
    /**
     * The list's translationY at touch-down. A drag that starts from the hidden position adds this
     * value to the finger distance.
     */
    private float mPreviewListPositionY;
    /**
     * The previous vertical distance of the current gesture, used only to tell whether the finger
     * has reversed direction.
     */
    private int mDrawerMoveDistanceY;
    private boolean mIsVelocityOverThreshold;
    /**
     * The current drag direction, which picks the slide direction after a fling. At touch-down it
     * is seeded with mIsStartedByHidePosition.
     */
    private boolean mIsMoveUp;
    private boolean mIsStartedByHidePosition;
    /**
     * Written by the scale-up and scale-down update handlers and passed to the presenter along
     * with the rectangle coordinates.
     */
    private float mPipRectScaleFactor = DEFAULT_PIP_RECT_SCALE_FACTOR;
    // 0: none, 1: horizontal, 2: vertical
    private int mScrollMode = 0;

    /**
     * These three start as empty animators so that isRunning() and cancel() work before any
     * gesture. Each PiP gesture or resize replaces them with a new animator.
     */
    private ValueAnimator mPipRectScaleUpAnimator = new ValueAnimator();
    private ValueAnimator mPipRectScaleDownAnimator = new ValueAnimator();
    private ValueAnimator mPipScaleAnimator = new ValueAnimator();

    /**
     * Replaced on every slide or recording-layout animation. Callers that find it running add a
     * listener to queue their own work until it ends.
     */
    private AnimatorSet mMultiPreviewListSlideAnimatorSet = new AnimatorSet();
    /**
     * A single final instance reused for every fade-out. Listeners are added before each start,
     * and its cancel listener removes all of them.
     */
    private final AnimatorSet mMultiPreviewListHideAnimatorSet = new AnimatorSet();
    private AnimatorSet mPipStandByAnimatorSet = new AnimatorSet();;
    /**
     * A single instance, so removeCallbacks can cancel a pending hide by identity before a new
     * delay is posted.
     */
    private final Runnable mHidePipRectStandByRunnable = new ViewTaskRunnable(this, 1);

    public MultiRecordingView(@NonNull Context context) {
        super(context);
    }

    // Entry points used by the listener and task classes of this package.
    public static AnimatorSet getMultiPreviewListHideAnimatorSet(MultiRecordingView view) {
        return view.mMultiPreviewListHideAnimatorSet;
    }

    public static AnimatorSet getMultiPreviewListSlideAnimatorSet(MultiRecordingView view) {
        return view.mMultiPreviewListSlideAnimatorSet;
    }

    public static MultiRecordingBaseBinding getViewBinding(MultiRecordingView view) {
        return view.mViewBinding;
    }

    public static int readMultiPreviewListTranslationYDistance(MultiRecordingView view) {
        return view.getMultiPreviewListTranslationYDistance();
    }

    public static boolean isPipAnimating(MultiRecordingView view) {
        return view.isPipAnimationRunning();
    }

    public static void callSavePipRectPosition(MultiRecordingView view) {
        view.savePipRectPosition();
    }

    public static void callStartHidePipRectStandByTimer(MultiRecordingView view) {
        view.startHidePipRectStandByTimer();
    }

    public static void callStartSlideDownAnimationMultiPreviewList(MultiRecordingView view, boolean needQuickAnimation, InputType inputType) {
        view.startSlideDownAnimationMultiPreviewList(needQuickAnimation, inputType);
    }

    public static void callStartSlideUpAnimationMultiPreviewList(MultiRecordingView view, boolean needQuickAnimation, InputType inputType) {
        view.startSlideUpAnimationMultiPreviewList(needQuickAnimation, inputType);
    }

    public static void callUpdatePipStandByLayout(MultiRecordingView view) {
        view.updatePipStandByLayout();
    }

    public static void callShowPipSizeOffMenuAfterUpdate(MultiRecordingView view) {
        view.handleShowPipSizeOffMenuAfterUpdate();
    }

    public static void callPipRectScaleOffUpdate(MultiRecordingView view, ValueAnimator animator) {
        view.handlePipRectScaleOffUpdate(animator);
    }

    public static void callPipSizeOffClick(MultiRecordingView view, View v) {
        view.handlePipSizeOffClick(v);
    }

    public static void callPipRectScaleOnUpdate(MultiRecordingView view, ValueAnimator animator) {
        view.handlePipRectScaleOnUpdate(animator);
    }

    public static boolean callPipSizeOffMenuTouch(MultiRecordingView view, View v, MotionEvent event) {
        return view.handlePipSizeOffMenuTouch(v, event);
    }

    public static void callThumbnailListTouch(MultiRecordingView view, MotionEvent event) {
        view.handleThumbnailListTouch(event);
    }

    public static boolean callMultiPreviewListDrawerButtonTouch(MultiRecordingView view, View v, MotionEvent event) {
        return view.handleMultiPreviewListDrawerButtonTouch(v, event);
    }

    public static void callHidePipStandByAfterDelay(MultiRecordingView view) {
        view.hidePipStandByAfterDelay();
    }

    public static boolean callDualPipRectTouch(MultiRecordingView view, View v, MotionEvent event) {
        return view.onDualPipRectTouch(v, event);
    }

    public static void callPipSizeToggleClick(MultiRecordingView view, View v) {
        view.handlePipSizeToggleClick(v);
    }

    public static void callPipSizeOnClick(MultiRecordingView view, View v) {
        view.handlePipSizeOnClick(v);
    }

    public static void callPipResizeUpdate(MultiRecordingView view, RectF fromRectF, RectF toRectF, ValueAnimator animator) {
        view.handlePipResizeUpdate(fromRectF, toRectF, animator);
    }

    public static void callPipStateToggleMenuClick(MultiRecordingView view) {
        view.handlePipStateToggleMenuClick();
    }

    public static void callPipStandByHide(MultiRecordingView view) {
        view.handlePipStandByHide();
    }

    public static void callPipRectScaleDownUpdate(MultiRecordingView view, ValueAnimator animator) {
        view.handlePipRectScaleDownUpdate(animator);
    }

    public static void callShowPipSizeOnMenuAfterUpdate(MultiRecordingView view) {
        view.handleShowPipSizeOnMenuAfterUpdate();
    }

    public static void callPipStateToggleMenuClickFromStandBy(MultiRecordingView view) {
        view.handlePipStateToggleMenuClickFromStandBy();
    }

    public static void callPipRectScaleUpUpdate(MultiRecordingView view, ValueAnimator animator) {
        view.handlePipRectScaleUpUpdate(animator);
    }

    public static boolean callPipSizeMenuTouch(MultiRecordingView view, View v, MotionEvent event) {
        return view.handlePipSizeMenuTouch(v, event);
    }

    @Override
    public void inflateView() {
        // The whole layout is built here, so inflateView has to come before initialize.
        initView();
    }

    @Override
    public void initialize() {
        // The list presenter is created from the bound list view before the list initializes
        // itself. super.initialize runs last, after the PiP size-on icon is chosen.
        mPresenter.createMultiPreviewListPresenter(mViewBinding.multiPreviewList);
        mViewBinding.multiPreviewList.initialize();
        initializePipSizeOnResource();
        super.initialize();
    }

    @Override
    public ConstraintLayout getMainLayout() {
        return mViewBinding.rootLayout;
    }

    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        // Inflates the layout and attaches it to this view, so the binding's root is a child of
        // this view.
        mViewBinding = DataBindingUtil.inflate(layoutInflater, R.layout.shooting_mode_multi_recording, this, true, defaultComponent);

        // The four guidelines take their percentages from the layout configuration before the
        // first layout pass.
        mViewBinding.topGuideLine.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE));
        mViewBinding.bottomGuideLine.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        mViewBinding.quickSettingIndicatorGuideLine.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.QUICK_SETTING_INDICATOR_GUIDE_LINE));
        mViewBinding.shutterAreaGuideLine.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
        // The hidden translation depends on the shutter guideline's top and on the list's position
        // relative to the root, and both read 0 before layout. This one-shot listener waits for
        // the first layout of the bottom guideline and then moves the three list views to the
        // hidden position.
        mViewBinding.bottomGuideLine.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removing the listener at once keeps later layout passes from resetting a drawer
                // the user has already opened.
                v.removeOnLayoutChangeListener(this);
                mViewBinding.multiPreviewList.setTranslationY(readMultiPreviewListTranslationYDistance(MultiRecordingView.this));
                mViewBinding.multiPreviewListDrawer.setTranslationY(readMultiPreviewListTranslationYDistance(MultiRecordingView.this));
                mViewBinding.multiPreviewListBackground.setTranslationY(readMultiPreviewListTranslationYDistance(MultiRecordingView.this));
            }
        });
        updateAccessibilityNodeInfo();
    }

    private void initializePipSizeOnResource() {
        int pipSizeOnMenuDrawableId;
        // With reduce-transparency switched on, the size-on button uses the high-contrast
        // drawable; otherwise it uses the normal one.
        boolean isReduceTransparencyOn = SystemSettingsUtil.isReduceTransparencyOn(getContext());
        if (isReduceTransparencyOn) {
            pipSizeOnMenuDrawableId = AppResources.drawable.btn_pip_call_high_contrast;
        } else {
            pipSizeOnMenuDrawableId = AppResources.drawable.btn_pip_call;
        }
        ((ImageButton) findViewById(R.id.dual_pip_size_on_menu)).setImageResource(pipSizeOnMenuDrawableId);
    }

    private void updateAccessibilityNodeInfo() {
        // Gives the drawer button a button role description and records which view gains
        // accessibility focus, then leaves every action to the default handling.
        ViewCompat.setAccessibilityDelegate(mViewBinding.multiPreviewListDrawerButton, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(
                    @NonNull View host,
                    @NonNull AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setRoleDescription(getContext().getResources().getString(AppResources.string.tts_element_name_button));
            }

            @Override
            public boolean performAccessibilityAction(@NonNull View host,
                                                      int action,
                                                      @Nullable Bundle args) {
                if (action == AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS) {
                    AccessibilityFocusManager.setFocusedView(host);
                }
                return super.performAccessibilityAction(host, action, args);
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false, so any view that uses this class as a plain OnTouchListener gets no
        // gesture handling here.
        return false;
    }

    @Override
    public void onPipRectTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cancelling the scale-down stops its update handler, which would otherwise keep
                // writing mPipRectScaleFactor while the scale-up also writes it.
                if (mPipRectScaleDownAnimator != null && mPipRectScaleDownAnimator.isRunning()) {
                    mPipRectScaleDownAnimator.cancel();
                }

                // Starts from the current factor, so an interrupted scale-down continues smoothly.
                // For example, if it is cancelled at 1.04, the scale-up runs from 1.04 to 1.1.
                mPipRectScaleUpAnimator = ValueAnimator.ofFloat(mPipRectScaleFactor, DEFAULT_PIP_RECT_SCALE_FACTOR + 0.1f);
                // The second control point has y = 1.6, so the curve overshoots and the factor
                // briefly rises above 1.1 before it settles.
                mPipRectScaleUpAnimator.setInterpolator(new PathInterpolator(0.4f, 0.6f, 0f, 1.6f));
                mPipRectScaleUpAnimator.setDuration(MULTI_PREVIEW_PIP_RECT_SCALE_UP_ANIMATION_DURATION);
                mPipRectScaleUpAnimator.addUpdateListener(new ViewAnimationUpdateHandler(this, 2));
                mPipRectScaleUpAnimator.start();
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move sends the rectangle's coordinates and the current scale to the
                // presenter. In PiP state 1 the size menus are hidden at once, without a fade.
                mPresenter.onPipRectMove(mViewBinding.dualPipRect.getPipRectCoordinates(), mPipRectScaleFactor);
                if (mViewBinding.dualPipRect.getPipState() == 1) {
                    hidePipStandByLayout(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mPipRectScaleUpAnimator != null && mPipRectScaleUpAnimator.isRunning()) {
                    mPipRectScaleUpAnimator.cancel();
                }

                // Always ends at exactly 1.0, whatever value the scale-up reached, overshoot
                // included.
                mPipRectScaleDownAnimator = ValueAnimator.ofFloat(mPipRectScaleFactor, DEFAULT_PIP_RECT_SCALE_FACTOR);
                mPipRectScaleDownAnimator.setInterpolator(new PathInterpolator(0.4f, 0.6f, 0f, 1.6f));
                mPipRectScaleDownAnimator.setDuration(MULTI_PREVIEW_PIP_RECT_SCALE_DOWN_ANIMATION_DURATION);
                mPipRectScaleDownAnimator.addUpdateListener(new ViewAnimationUpdateHandler(this, 3));
                // When the scale-down ends, the presenter is told the move has finished and the
                // standby hide timer restarts. Both steps are skipped while a PiP resize or a
                // standby fade is running.
                mPipRectScaleDownAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (isPipAnimating(MultiRecordingView.this)) {
                            return;
                        }
                        mPresenter.onPipRectMoveEnd();
                        startHidePipRectStandByTimer();
                    }
                });
                mPipRectScaleDownAnimator.start();
                // The position is saved and the standby menu placed at release time, before the
                // scale-down finishes, because both read only the rectangle's translation and
                // size.
                savePipRectPosition();
                updatePipStandByLayout();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPipRectSingleClick() {
        mPresenter.onPipRectSingleClick();
    }

    @Override
    public void onPipRectDoubleClick() {
        mPresenter.onPipRectDoubleClick();
    }

    @Override
    public boolean onLayerTouchEvent(MotionEvent event) {
        return mPresenter.onLayerTouchEvent(event);
    }

    @Override
    public int getMultiPreviewListLayoutTop() {
        // The background moves together with the list, so its Y works as the current top edge of
        // the list area.
        return (int) mViewBinding.multiPreviewListBackground.getY();
    }

    @Override
    public void updateMultiRecordingLayout(int cameraCount) {
        updateThumbnailListLayout(cameraCount);
    }

    @Override
    public void updatePipState(int pipState) {
        // Setting the same state again returns early, which also keeps the standby hide timer from
        // restarting.
        if (mViewBinding.dualPipRect.getPipState() == pipState) {
            return;
        }

        mViewBinding.dualPipRect.setPipState(pipState);
        mViewBinding.dualPipRect.updatePipRectSize();

        // State 0 hides all three menus and cancels any pending hide. Every state then passes
        // through the timer call, which only posts a hide in state 1.
        if (pipState == 0) {
            hidePipMenuAll();
        }
        startHidePipRectStandByTimer();
    }

    @Override
    public void updatePipType(int pipType) {
        // A type change only matters while the rectangle is shown. A hidden rectangle or the same
        // type does nothing.
        if (mViewBinding.dualPipRect.getVisibility() == View.VISIBLE
                && mViewBinding.dualPipRect.getPipType() != pipType) {
            // The old coordinates must be read before setPipType and resetPipRectSize change the
            // geometry, because they are the starting point of the resize animation.
            RectF fromRectF = mViewBinding.dualPipRect.getPipRectCoordinates();
            // The menu drawables are chosen from the new type passed in, since the rectangle still
            // reports the old type at this point.
            updatePipSizeMenuResources(pipType);
            mViewBinding.dualPipRect.setPipType(pipType);
            mViewBinding.dualPipRect.resetPipRectSize();
            // The new size is saved only after the next layout pass, once the measured width and
            // height reflect the reset.
            addPipRectLayoutChangeListener();
            // The target rectangle is read right after resetPipRectSize, so the animation runs
            // from the old geometry to the reset geometry.
            startPipResizeAnimation(fromRectF, mViewBinding.dualPipRect.getPipRectCoordinates());
            startHidePipRectStandByTimer();
        }
    }

    @Override
    public void updatePipContentDescription(int cameraType) {
        String fullScreenCameraName;
        // Camera type 0 uses the front-camera name, and any other value uses the rear-camera name.
        if (cameraType == 0) {
            fullScreenCameraName = getContext().getResources().getString(AppResources.string.directors_view_front_camera);
        } else {
            fullScreenCameraName = getContext().getResources().getString(AppResources.string.directors_view_rear_camera);
        }
        // The accessibility description joins three strings with ", ": the PiP window label, the
        // full-screen camera name and the drag hint.
        mViewBinding.dualPipRect.setContentDescription(getContext().getResources().getString(AppResources.string.directors_view_pip_window)
                + ", " + fullScreenCameraName
                + ", " + getContext().getResources().getString(AppResources.string.directors_view_pip_drag_to_move));
    }

    @Override
    public void enableMultiPreviewListListeners(boolean enable) {
        // Enabling installs the drawer, thumbnail, size-menu and PiP rectangle listeners.
        // Disabling sets the listed listeners back to null.
        if (enable) {
            setMultiPreviewListDrawerButtonTouchListener();
            setMultiThumbnailListTouchListener();
            setPipRectSizeMenuListeners();
            mViewBinding.dualPipRect.setOnTouchListener(new ViewTouchHandler(this, 0));
            mViewBinding.dualPipRect.setDualPipRectEventListener(this);
        } else {
            mViewBinding.multiPreviewListDrawer.setOnTouchListener(null);
            mViewBinding.multiPreviewListBackground.setOnTouchListener(null);
            mViewBinding.multiPreviewList.setOnTouchListener(null);
            mViewBinding.multiPreviewList.setItemTouchListener(null);
            mViewBinding.dualPipSizeToggleMenu.setOnClickListener(null);
            mViewBinding.dualPipSizeOffMenu.setOnClickListener(null);
            mViewBinding.dualPipRect.setOnTouchListener(null);
            mViewBinding.dualPipRect.setDualPipRectEventListener(null);
        }
    }

    private void setMultiPreviewListDrawerButtonTouchListener() {
        // One handler instance serves the drawer, the background and the list, so all three feed
        // the same gesture state, and v.getId() later tells which view was touched.
        ViewTouchHandler multiPreviewListDrawerButtonTouchHandler = new ViewTouchHandler(this, 1);
        mViewBinding.multiPreviewListDrawer.setOnTouchListener(multiPreviewListDrawerButtonTouchHandler);
        mViewBinding.multiPreviewListBackground.setOnTouchListener(multiPreviewListDrawerButtonTouchHandler);
        mViewBinding.multiPreviewList.setOnTouchListener(multiPreviewListDrawerButtonTouchHandler);
    }

    private void setMultiThumbnailListTouchListener() {
        // Thumbnail item touches go to a callback object built with this view and the selector 21.
        mViewBinding.multiPreviewList.setItemTouchListener(new CallbackAdapter(this, 21));
    }

    private void setPipRectSizeMenuListeners() {
        // The toggle and off menus get both click and touch handlers. The touch path lets a drag
        // that starts on a menu still move the PiP rectangle.
        mViewBinding.dualPipSizeToggleMenu.setOnClickListener(new ViewClickHandler(this, 1));
        mViewBinding.dualPipSizeToggleMenu.setOnTouchListener(new ViewTouchHandler(this, 2));
        mViewBinding.dualPipSizeOffMenu.setOnClickListener(new ViewClickHandler(this, 2));
        mViewBinding.dualPipSizeOffMenu.setOnTouchListener(new ViewTouchHandler(this, 3));
        mViewBinding.dualPipSizeOnMenu.setOnClickListener(new ViewClickHandler(this, 0));
    }

    /**
     * Turns one drag, fling or tap on the drawer area into a list slide. Mode 1 scrolls the list
     * sideways, and the other modes drag the list vertically and then settle it by velocity, by
     * distance, or as a tap.
     */
    private boolean handleMultiPreviewListDrawerButtonTouch(View v, MotionEvent event) {
        // While a slide animates, every event is consumed and ignored, even ACTION_DOWN. The down
        // point then stays at (0, 0), so the rest of that gesture is ignored too.
        if (mMultiPreviewListSlideAnimatorSet.isRunning()) {
            Log.d(TAG, "multiPreviewListDrawerButton onTouch return, animator is running.");
            return true;
        }

        // Every event that gets past the running-slide check also goes to the presenter before any
        // gesture filtering.
        handleThumbnailListTouch(event);

        Point touchPoint = calculateTouchPoint(event);
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        // Masking drops the pointer-index bits, so multi-touch actions still match the switch
        // cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on ACTION_DOWN tells Android not to send this gesture's later
                // events here, so touches that begin in the shutter area are left to the views
                // below.
                if (containsShutterArea(touchPoint)) {
                    return false;
                }
                mDrawerMoveDistanceY = 0;
                mDownPoint = touchPoint;
                mPreviewListPositionY = mViewBinding.multiPreviewList.getTranslationY();
                // A list that is translated away from 0 is treated as hidden. The drag then starts
                // from that offset, and the initial direction is set to up.
                mIsStartedByHidePosition = mPreviewListPositionY != 0;
                mIsMoveUp = mIsStartedByHidePosition;
                mScrollMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDownPoint.equals(0, 0)) {
                    return true;
                }
                // The distance is measured in the rotated frame, so a positive value means the
                // finger moved down relative to the current UI orientation.
                int distanceY = touchPoint.y - mDownPoint.y;
                // The scroll mode is decided once per gesture. It stays 0 until the finger crosses
                // a threshold and then does not change.
                if (mScrollMode == 0) {
                    mScrollMode = calculateScrollMode(v.getId(), touchPoint.x - mDownPoint.x, distanceY);
                }
                // Modes 0 and 2 both drag vertically. Only horizontal mode 1 skips this step.
                if (mScrollMode != 1) {
                    updateMoveEvent(distanceY);
                    // The starting offset is added so the finger drags from the list's current
                    // spot. For example, hidden at 300 and moved up 120 gives -120 + 300 = 180.
                    if (mIsStartedByHidePosition) {
                        distanceY += mPreviewListPositionY;
                    } else if (distanceY > MULTI_PREVIEW_LIST_SCROLL_THRESHOLD) {
                        startHideAnimationMultiPreviewList();
                    } else {
                        // nothing to do
                    }
                    // The clamped value is passed on, but handleMoveEvent only applies it while
                    // the list is invisible and the value is above the scroll threshold.
                    handleMoveEvent(checkBoundary(distanceY));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDownPoint.equals(0, 0)) {
                    return true;
                }
                // A horizontal gesture that passes the fling threshold scrolls the list. A shorter
                // one falls through to the cleanup without any slide.
                if (mScrollMode == 1) {
                    if (handleHorizontalScrollEvent(touchPoint.x - mDownPoint.x)) {
                        clearMultiPreviewListTouchEvent();
                        return true;
                    }
                } else if (mIsVelocityOverThreshold) {
                    // A fling slides quickly in the last direction. Otherwise a long drag settles
                    // by position, and a short one counts as a tap.
                    handleVelocityEvent();
                } else if (Math.abs(mDrawerMoveDistanceY) > MULTI_PREVIEW_LIST_SCROLL_THRESHOLD) {
                    handleScrollEvent();
                } else {
                    handleClickEvent(v.getId());
                }
                clearMultiPreviewListTouchEvent();
                break;
            default:
                break;
        }
        // Consumes every event that gets this far, so the drawer views keep receiving the rest of
        // the gesture.
        return true;
    }

    /**
     * Compares the rotated touch point with the guideline view's layout bounds, including the
     * edges. A point exactly on the border counts as inside.
     */
    private boolean containsShutterArea(Point point) {
        int shutterAreaLeft = mViewBinding.shutterAreaGuideLine.getLeft();
        int shutterAreaTop = mViewBinding.shutterAreaGuideLine.getTop();
        int shutterAreaRight = mViewBinding.shutterAreaGuideLine.getRight();
        int shutterAreaBottom = mViewBinding.shutterAreaGuideLine.getBottom();

        return shutterAreaLeft <= point.x && point.x <= shutterAreaRight
                && shutterAreaTop <= point.y && point.y <= shutterAreaBottom;
    }

    private void handleThumbnailListTouch(MotionEvent event) {
        mPresenter.onThumbnailListTouch(event);
    }

    /**
     * Maps raw screen coordinates into the portrait frame of this view. For example, at -90 with a
     * measured height of 2000, raw (100, 400) becomes (400, 1900); at 90 with a measured width of
     * 1000 it becomes (600, 100).
     */
    private Point calculateTouchPoint(MotionEvent event) {
        int eventY = (int) event.getRawY();
        switch (mOrientation) {
            case -90:
                return PointFactory.create(eventY, getMeasuredHeight() - (int) event.getRawX());
            case 90:
                return PointFactory.create(getMeasuredWidth() - eventY, (int) event.getRawX());
            default:
                return PointFactory.create((int)  event.getRawX(), eventY);
        }
    }

    /**
     * Horizontal mode needs the auto-tracking feature, a touch on the list itself, and more than
     * the fling threshold of sideways travel. This check runs first, so horizontal wins when both
     * distances exceed their thresholds.
     */
    private int calculateScrollMode(int touchedViewId, int distanceX, int distanceY) {
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_DIRECTORS_VIEW_AUTO_TRACKING)
                && touchedViewId == mViewBinding.multiPreviewList.getId()
                && Math.abs(distanceX) > MULTI_PREVIEW_LIST_FLING_THRESHOLD) {
            return 1;
        }
        if (Math.abs(distanceY) > MULTI_PREVIEW_LIST_SCROLL_THRESHOLD) {
            return 2;
        }
        return 0;
    }

    /**
     * Resets the down point to the no-gesture marker. The velocity flag is only cleared when a
     * tracker exists to recycle.
     */
    private void clearMultiPreviewListTouchEvent() {
        mDownPoint = PointFactory.create();
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
            mIsVelocityOverThreshold = false;
        }
    }

    /**
     * A tap on the drawer handle toggles the list: a translationY at or below the scroll threshold
     * counts as open and slides down, and anything more slides up. A tap on the background or the
     * list always slides up.
     */
    private void handleClickEvent(int touchedViewId) {
        if (touchedViewId == mViewBinding.multiPreviewListDrawer.getId()) {
            if (mViewBinding.multiPreviewList.getTranslationY() <= MULTI_PREVIEW_LIST_SCROLL_THRESHOLD) {
                startSlideDownAnimationMultiPreviewList(false, InputType.USER);
            } else {
                startSlideUpAnimationMultiPreviewList(false, InputType.USER);
            }
        } else {
            startSlideUpAnimationMultiPreviewList(false, InputType.USER);
        }
    }

    /**
     * Settles at the nearer end. For example, with a list height of 240, a translationY of 100 (at
     * most 120) opens the list, and 150 hides it.
     */
    private void handleScrollEvent() {
        if (mViewBinding.multiPreviewList.getTranslationY() <= mViewBinding.multiPreviewList.getHeight() / 2.0f) {
            startSlideUpAnimationMultiPreviewList(false, InputType.USER);
        } else {
            startSlideDownAnimationMultiPreviewList(false, InputType.USER);
        }
    }

    /**
     * Flings use the quick duration and curve, in the direction the finger last moved.
     */
    private void handleVelocityEvent() {
        if (mIsMoveUp) {
            startSlideUpAnimationMultiPreviewList(true, InputType.USER);
        } else {
            startSlideDownAnimationMultiPreviewList(true, InputType.USER);
        }
    }

    /**
     * A finger moving left (negative moveX) calls scrollToRight, and a finger moving right calls
     * scrollToLeft, but only past the fling threshold. The return value tells the caller whether a
     * scroll happened.
     */
    private boolean handleHorizontalScrollEvent(int moveX) {
        if (Math.abs(moveX) > MULTI_PREVIEW_LIST_FLING_THRESHOLD) {
            if (moveX < 0) {
                mViewBinding.multiPreviewList.scrollToRight();
            } else {
                mViewBinding.multiPreviewList.scrollToLeft();
            }
            return true;
        }
        return false;
    }

    /**
     * Moves the three views together, and only while the list is invisible, which is the case
     * while dragging up from the hidden position.
     */
    private void handleMoveEvent(int moveY) {
        if (moveY > MULTI_PREVIEW_LIST_SCROLL_THRESHOLD
                && mViewBinding.multiPreviewList.getVisibility() == View.INVISIBLE) {
            mViewBinding.multiPreviewList.setTranslationY(moveY);
            mViewBinding.multiPreviewListDrawer.setTranslationY(moveY);
            mViewBinding.multiPreviewListBackground.setTranslationY(moveY);
        }
    }

    /**
     * A change of direction clears the fling flag, so a release reflects only the latest stroke.
     * Once the flag is set it stays set until the direction changes or the gesture ends.
     */
    private void updateMoveEvent(int distanceY) {
        boolean isMoveUp = distanceY < mDrawerMoveDistanceY;
        if (mIsMoveUp != isMoveUp) {
            mIsVelocityOverThreshold = false;
            mIsMoveUp = isMoveUp;
        }
        mDrawerMoveDistanceY = distanceY;

        if (!mIsVelocityOverThreshold) {
            mVelocityTracker.computeCurrentVelocity(1);
            if (Math.abs(mVelocityTracker.getYVelocity()) > VELOCITY_THRESHOLD) {
                mIsVelocityOverThreshold = true;
            }
        }
    }

    /**
     * Clamps to the range from 0 (open) to the hidden distance. For example, with a distance of
     * 300, 420 becomes 300 and -50 becomes 0.
     */
    private int checkBoundary(int moveY) {
        if (moveY < 0) {
            return 0;
        }
        return Math.min(moveY, getMultiPreviewListTranslationYDistance());
    }

    /**
     * The hidden offset is the shutter guideline's top minus the list's top relative to the root,
     * minus a margin. For example, 1800 - 1500 - 40 = 260.
     */
    private int getMultiPreviewListTranslationYDistance() {
        return mViewBinding.shutterAreaGuideLine.getTop() - getRelativeTop(mViewBinding.multiPreviewList)
                - (int) getResources().getDimension(R.dimen.multi_recording_collapsed_list_drawer_bottom_margin_offset);
    }

    /**
     * Adds up getTop() for the view and each ancestor, stopping at the ancestor whose parent is
     * the root view; that ancestor's own top is not counted. For example, a list at 50 inside a
     * layout at 1400 gives 1450.
     */
    private int getRelativeTop(View v) {
        if (v.getParent() == v.getRootView()) {
            return 0;
        }
        return v.getTop() + getRelativeTop((View) v.getParent());
    }

    /**
     * While a PiP size or resize animation runs, touches are consumed and dropped so a drag cannot
     * fight the geometry change.
     */
    private boolean onDualPipRectTouch(View v, MotionEvent event) {
        if (mPipScaleAnimator.isRunning()) {
            return true;
        }
        return mViewBinding.dualPipRect.onTouch(v, event);
    }

    /**
     * Forwards the touch to the PiP rectangle so drags can start on the menu, and returns false so
     * the menu's own click listener still gets the click.
     */
    private boolean handlePipSizeMenuTouch(View v, MotionEvent event) {
        onDualPipRectTouch(v, event);
        return false;
    }

    private boolean handlePipSizeOffMenuTouch(View v, MotionEvent event) {
        onDualPipRectTouch(v, event);
        return false;
    }

    /**
     * Ignored while an animation runs or while the off menu is hidden. Otherwise it cancels the
     * hide timer, hides the menus at once, shrinks the rectangle, and posts two tasks at the off
     * and icon-show durations.
     */
    private void handlePipSizeOffClick(View v) {
        if (isPipAnimationRunning() || mViewBinding.dualPipSizeOffMenu.getVisibility() != View.VISIBLE) {
            return;
        }

        getHandler().removeCallbacks(mHidePipRectStandByRunnable);
        hidePipStandByLayout(false);
        startPipRectScaleOffAnimation();
        getHandler().postDelayed(new ViewTaskRunnable(this, 4), MULTI_PREVIEW_PIP_OFF_ANIMATION_DURATION);
        getHandler().postDelayed(new ViewTaskRunnable(this, 5), MULTI_PREVIEW_PIP_ICON_SHOW_ANIMATION_DURATION);
    }

    private void handlePipSizeToggleClick(View v) {
        // Clicks on a hidden or mid-animation toggle menu are dropped before they reach the
        // presenter.
        if (isPipAnimationRunning() || mViewBinding.dualPipSizeToggleMenu.getVisibility() != View.VISIBLE) {
            return;
        }
        mPresenter.onPipSizeToggleMenuClick();
    }

    private void handlePipStateToggleMenuClick() {
        mPresenter.onPipStateToggleMenuClick();
    }

    private void handlePipStateToggleMenuClickFromStandBy() {
        mPresenter.onPipStateToggleMenuClick();
    }

    /**
     * Alpha starts at 0 on an animator that is already running, so making the view visible right
     * afterward does not flash it at full opacity.
     */
    private void showWithAlphaAnimation(View view) {
        ObjectAnimator showAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0, 1);
        showAnimator.setDuration(MULTI_PREVIEW_PIP_ALPHA_ANIMATION_DURATION);
        showAnimator.setInterpolator(new LinearInterpolator());
        showAnimator.start();
        view.setVisibility(View.VISIBLE);
    }

    /**
     * The view stays visible while it fades and becomes INVISIBLE only when the fade ends.
     */
    private void hideWithAlphaAnimation(View view) {
        ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 1, 0);
        hideAnimator.setInterpolator(new LinearInterpolator());
        hideAnimator.setDuration(MULTI_PREVIEW_PIP_OFF_ANIMATION_DURATION);
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.INVISIBLE);
            }
        });
        hideAnimator.start();
    }

    /**
     * Also cancels the pending standby hide, so a hidden menu is not touched by a later timer.
     */
    private void hidePipMenuAll() {
        getHandler().removeCallbacks(mHidePipRectStandByRunnable);
        mViewBinding.dualPipSizeToggleMenu.setVisibility(View.INVISIBLE);
        mViewBinding.dualPipSizeOffMenu.setVisibility(View.INVISIBLE);
        mViewBinding.dualPipSizeOnMenu.setVisibility(View.INVISIBLE);
    }

    /**
     * Saves the four edges divided by the shorter display side, so the values hold across
     * rotation. For example, a translation of (600, 200) and a size of 300×400 on a 1080 short
     * side give 0.556, 0.185, 0.833 and 0.556.
     */
    private void savePipRectPosition() {
        RectF rectF = RectFFactory.create();
        int translationX = (int) mViewBinding.dualPipRect.getTranslationX();
        int translationY = (int) mViewBinding.dualPipRect.getTranslationY();
        rectF.left = translationX;
        rectF.top = translationY;
        rectF.right = translationX + mViewBinding.dualPipRect.getMeasuredWidth();
        rectF.bottom = translationY + mViewBinding.dualPipRect.getMeasuredHeight();
        // Uses the shorter display dimension so portrait and landscape use the same scale.
        int screenSize = Math.min(getContext().getResources().getDisplayMetrics().widthPixels,
                getContext().getResources().getDisplayMetrics().heightPixels);
        SharedPreferencesHelper.savePreferences(getContext(), "pref_key_directors_view_pip_rect_left", rectF.left / screenSize);
        SharedPreferencesHelper.savePreferences(getContext(), "pref_key_directors_view_pip_rect_top", rectF.top / screenSize);
        SharedPreferencesHelper.savePreferences(getContext(), "pref_key_directors_view_pip_rect_right", rectF.right / screenSize);
        SharedPreferencesHelper.savePreferences(getContext(), "pref_key_directors_view_pip_rect_bottom", rectF.bottom / screenSize);
    }

    /**
     * True while a standby fade or a PiP scale or resize animation runs. Many handlers return
     * early while this is true.
     */
    private boolean isPipAnimationRunning() {
        return mPipStandByAnimatorSet.isRunning() || mPipScaleAnimator.isRunning();
    }

    private void handlePipRectScaleUpUpdate(ValueAnimator animator) {
        // The drag scale is not applied while a resize or standby fade is running, so the two do
        // not report conflicting geometry.
        if (isPipAnimationRunning()) {
            return;
        }
        mPipRectScaleFactor = (Float) animator.getAnimatedValue();
        mPresenter.onPipRectMove(mViewBinding.dualPipRect.getPipRectCoordinates(), mPipRectScaleFactor);
    }

    private void handlePipRectScaleDownUpdate(ValueAnimator animator) {
        if (isPipAnimationRunning()) {
            return;
        }
        mPipRectScaleFactor = (Float) animator.getAnimatedValue();
        mPresenter.onPipRectMove(mViewBinding.dualPipRect.getPipRectCoordinates(), mPipRectScaleFactor);
    }

    /**
     * Only state 2 shows the size-on menu at once. State 1 menus appear later through the show
     * methods.
     */
    private void initPipStandByLayout(int pipState, int pipType) {
        mViewBinding.dualPipRect.setPipState(pipState);
        mViewBinding.dualPipRect.setPipType(pipType);
        if (pipState == 2) {
            mViewBinding.dualPipSizeOnMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sizes and positions the rectangle from the saved or default rectangle, and keeps it hidden
     * until the first layout, when the presenter gets its coordinates.
     */
    private void initPipLayout() {
        RectF pipRect = initPipRectPosition();
        ViewGroup.LayoutParams pipLayoutParams = mViewBinding.dualPipRect.getLayoutParams();
        pipLayoutParams.width = (int) (pipRect.right - pipRect.left);
        pipLayoutParams.height = (int) (pipRect.bottom - pipRect.top);
        mViewBinding.dualPipRect.setLayoutParams(pipLayoutParams);
        mViewBinding.dualPipRect.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                mPresenter.onPipRectMove(mViewBinding.dualPipRect.getPipRectCoordinates(), DEFAULT_PIP_RECT_SCALE_FACTOR);
                updatePipStandByLayout();
                mViewBinding.dualPipRect.setVisibility(View.VISIBLE);
            }
        });
        // The translation puts the rectangle's right edge at pipRect.right, which matches the
        // default rectangle anchored to the right side.
        mViewBinding.dualPipRect.setTranslationX(pipRect.right - pipLayoutParams.width);
        mViewBinding.dualPipRect.setTranslationY(pipRect.top);
        mViewBinding.dualPipRect.setPosition((int) mViewBinding.dualPipRect.getTranslationX(), (int) mViewBinding.dualPipRect.getTranslationY());
        mViewBinding.dualPipRect.setScreenSize(getMeasuredWidth(), getMeasuredHeight());
        // The bounds object of the rectangle is changed in place, so it now holds the movable
        // area's layout edges.
        Rect boundRect = mViewBinding.dualPipRect.mBounds;
        boundRect.left = mViewBinding.dualPipRectMovableArea.getLeft();
        boundRect.right = mViewBinding.dualPipRectMovableArea.getRight();
        boundRect.top = mViewBinding.dualPipRectMovableArea.getTop();
        boundRect.bottom = mViewBinding.dualPipRectMovableArea.getBottom();
    }

    private RectF initPipRectPosition() {
        RectF defaultPipRect = getDefaultPipRect();
        RectF savedRect = loadPipRectPosition(defaultPipRect);
        // A saved rectangle is used only if it lies fully inside the movable area, which keeps a
        // position saved on a different screen from placing the rectangle out of bounds.
        if (checkPipRectBoundary(savedRect, mViewBinding.dualPipRectMovableArea)) {
            return savedRect;
        }
        return defaultPipRect;
    }

    /**
     * The default sits in the top-right corner of the movable area and uses the rectangle's
     * current width and height.
     */
    private RectF getDefaultPipRect() {
        RectF defaultRect = RectFFactory.create();
        defaultRect.right = mViewBinding.dualPipRectMovableArea.getRight();
        defaultRect.left = defaultRect.right - mViewBinding.dualPipRect.getWidth();
        defaultRect.top = mViewBinding.dualPipRectMovableArea.getTop();
        defaultRect.bottom = defaultRect.top + mViewBinding.dualPipRect.getHeight();
        return defaultRect;
    }

    private RectF loadPipRectPosition(RectF def) {
        int screenSize = Math.min(getContext().getResources().getDisplayMetrics().widthPixels,
                getContext().getResources().getDisplayMetrics().heightPixels);
        // The default values are normalized the same way, so a missing key multiplies back to the
        // default rectangle's pixel edge.
        return RectFFactory.create(
                SharedPreferencesHelper.loadPreferences(getContext(), "pref_key_directors_view_pip_rect_left", def.left / screenSize) * screenSize,
                SharedPreferencesHelper.loadPreferences(getContext(), "pref_key_directors_view_pip_rect_top", def.top / screenSize) * screenSize,
                SharedPreferencesHelper.loadPreferences(getContext(), "pref_key_directors_view_pip_rect_right", def.right / screenSize) * screenSize,
                SharedPreferencesHelper.loadPreferences(getContext(), "pref_key_directors_view_pip_rect_bottom", def.bottom / screenSize) * screenSize);
    }

    private boolean checkPipRectBoundary(RectF pipRect, View boundaryView) {
        // The bounds are inclusive, so a rectangle touching an edge of the area still passes.
        return pipRect.left >= boundaryView.getLeft()
                && pipRect.right <= boundaryView.getRight()
                && pipRect.top >= boundaryView.getTop()
                && pipRect.bottom <= boundaryView.getBottom();
    }

    /**
     * The size-on click fades out its own icon, grows the rectangle, and posts two tasks timed to
     * the off and icon-show durations.
     */
    private void handlePipSizeOnClick(View v) {
        if (isPipAnimationRunning()) {
            return;
        }
        getHandler().removeCallbacks(mHidePipRectStandByRunnable);
        hideWithAlphaAnimation(mViewBinding.dualPipSizeOnMenu);
        startPipRectScaleOnAnimation();
        getHandler().postDelayed(new ViewTaskRunnable(this, 2), MULTI_PREVIEW_PIP_OFF_ANIMATION_DURATION);
        getHandler().postDelayed(new ViewTaskRunnable(this, 3), MULTI_PREVIEW_PIP_ICON_SHOW_ANIMATION_DURATION);
    }

    private void handlePipRectScaleOnUpdate(ValueAnimator animator) {
        handleScaleAnimated(mViewBinding.dualPipRect.getPipRectCoordinates(), (Float) animator.getAnimatedValue());
    }

    private void handlePipRectScaleOffUpdate(ValueAnimator animator) {
        handleScaleAnimated(mViewBinding.dualPipRect.getPipRectCoordinates(), (Float) animator.getAnimatedValue());
    }

    /**
     * Shrinks the rectangle toward its top-right corner. For example, (100, 200, 400, 600) at a
     * scale of 0.25 moves the bottom up 300 and the left right 225, giving (325, 200, 400, 300).
     */
    private void handleScaleAnimated(RectF rectF, float scaleFactor) {
        float height = rectF.bottom - rectF.top;
        rectF.bottom -= height * (1 - scaleFactor);
        rectF.left += (rectF.right - rectF.left) * (1 - scaleFactor);
        mPresenter.onPipRectMove(rectF, DEFAULT_PIP_RECT_SCALE_FACTOR);
    }

    private void handlePipResizeUpdate(RectF fromRectF, RectF toRectF, ValueAnimator animator) {
        // Moves each edge linearly from its start to its target. For example, a left edge going
        // from 100 to 200 is at 150 when the fraction is 0.5. The overshoot curve can push the
        // fraction past 1.
        float fraction = (float) animator.getAnimatedValue();
        // Works on a new rectangle from the factory, and fromRectF is only read.
        RectF resizeFrameRectF = RectFFactory.create(fromRectF);
        resizeFrameRectF.left = (toRectF.left - fromRectF.left) * fraction + resizeFrameRectF.left;
        resizeFrameRectF.top = (toRectF.top - fromRectF.top) * fraction + resizeFrameRectF.top;
        resizeFrameRectF.right = (toRectF.right - fromRectF.right) * fraction + resizeFrameRectF.right;
        resizeFrameRectF.bottom = (toRectF.bottom - fromRectF.bottom) * fraction + resizeFrameRectF.bottom;
        mPresenter.onPipRectMove(resizeFrameRectF, DEFAULT_PIP_RECT_SCALE_FACTOR);
    }

    /**
     * The standby layout is placed again before the menu appears, because the rectangle's size has
     * just changed.
     */
    private void handleShowPipSizeOnMenuAfterUpdate() {
        updatePipStandByLayout();
        showPipSizeOnMenu();
    }

    private void handleShowPipSizeOffMenuAfterUpdate() {
        updatePipStandByLayout();
        showPipSizeOffMenu(false);
    }

    private void startPipRectScaleOnAnimation() {
        // Runs from 0 to 1 on the overshoot curve, so the rectangle briefly grows past full size.
        mPipScaleAnimator = ValueAnimator.ofFloat(0f, 1f);
        mPipScaleAnimator.setDuration(MULTI_PREVIEW_PIP_SCALE_ANIMATION_DURATION);
        mPipScaleAnimator.setInterpolator(new PathInterpolator(0.4f, 0.6f, 0f, 1.6f));
        mPipScaleAnimator.addUpdateListener(new ViewAnimationUpdateHandler(this, 1));
        mPipScaleAnimator.start();
    }

    private void startPipRectScaleOffAnimation() {
        mPipScaleAnimator = ValueAnimator.ofFloat(1f, 0f);
        mPipScaleAnimator.setDuration(MULTI_PREVIEW_PIP_SCALE_ANIMATION_DURATION);
        mPipScaleAnimator.setInterpolator(new PathInterpolator(0.22f, 0.25f, 0f, 1f));
        mPipScaleAnimator.addUpdateListener(new ViewAnimationUpdateHandler(this, 0));
        mPipScaleAnimator.start();
    }

    /**
     * Only PiP state 1 arms the timer. Any pending hide is removed first, so each call restarts
     * the full delay.
     */
    private void startHidePipRectStandByTimer() {
        if (mViewBinding.dualPipRect.getPipState() == 1) {
            if (getHandler().hasCallbacks(mHidePipRectStandByRunnable)) {
                getHandler().removeCallbacks(mHidePipRectStandByRunnable);
            }
            getHandler().postDelayed(mHidePipRectStandByRunnable, DELAY_TIME_TO_HIDE_PIP_RECT_STAND_BY);
        }
    }

    private void handlePipStandByHide() {
        mPresenter.onPipStandByHide();
    }

    private void startHidePipStandByAnimation() {
        // A new set is stored in the field so isPipAnimationRunning sees it. Visibility changes
        // only when both fades end.
        mPipStandByAnimatorSet = new AnimatorSet();
        mPipStandByAnimatorSet.setDuration(MULTI_PREVIEW_PIP_ALPHA_ANIMATION_DURATION);
        mPipStandByAnimatorSet.setInterpolator(new LinearInterpolator());
        mPipStandByAnimatorSet.playTogether(ObjectAnimator.ofFloat(mViewBinding.dualPipSizeToggleMenu, View.ALPHA, 1, 0),
                ObjectAnimator.ofFloat(mViewBinding.dualPipSizeOffMenu, View.ALPHA, 1, 0));
        mPipStandByAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mViewBinding.dualPipSizeToggleMenu.setVisibility(View.INVISIBLE);
                mViewBinding.dualPipSizeOffMenu.setVisibility(View.INVISIBLE);
            }
        });
        mPipStandByAnimatorSet.start();
    }

    private void startShowPipSizeOffAnimation() {
        // Only the alpha animates here. The caller sets visibility right after starting the set.
        mPipStandByAnimatorSet = new AnimatorSet();
        mPipStandByAnimatorSet.setDuration(MULTI_PREVIEW_PIP_ALPHA_ANIMATION_DURATION);
        mPipStandByAnimatorSet.setInterpolator(new LinearInterpolator());
        mPipStandByAnimatorSet.playTogether(ObjectAnimator.ofFloat(mViewBinding.dualPipSizeToggleMenu, View.ALPHA, 0, 1),
                ObjectAnimator.ofFloat(mViewBinding.dualPipSizeOffMenu, View.ALPHA, 0, 1));
        mPipStandByAnimatorSet.start();
    }

    private void hidePipStandByAfterDelay() {
        // Skipped while an animation runs. Otherwise it fades the menus out and posts a follow-up
        // task after the fade duration.
        if (isPipAnimationRunning()) {
            return;
        }
        hidePipStandByLayout(true);
        getHandler().postDelayed(new ViewTaskRunnable(this, 0), MULTI_PREVIEW_PIP_ALPHA_ANIMATION_DURATION);
    }

    /**
     * The real rectangle stays hidden while the animation sends interpolated frames to the
     * presenter, and it reappears when the animation ends.
     */
    private void startPipResizeAnimation(RectF fromRectF, RectF toRectF) {
        mPipScaleAnimator = ValueAnimator.ofFloat(0f, 1f);
        mPipScaleAnimator.setDuration(MULTI_PREVIEW_PIP_SCALE_ANIMATION_DURATION);
        mPipScaleAnimator.setInterpolator(new PathInterpolator(0.4f, 0.6f, 0f, 1.6f));
        mPipScaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mViewBinding.dualPipRect.setVisibility(View.VISIBLE);
            }
        });
        mPipScaleAnimator.addUpdateListener(new AnimatorUpdateDispatcher(this, 2, fromRectF, toRectF));
        mViewBinding.dualPipRect.setVisibility(View.INVISIBLE);
        mPipScaleAnimator.start();
    }

    /**
     * True when the rectangle's top is above the bottom of the quick-setting indicator guideline,
     * which means it overlaps that area.
     */
    private boolean isPipRectInQuickSettingIndicatorArea() {
        return mViewBinding.dualPipRect.getTranslationY() < mViewBinding.quickSettingIndicatorGuideLine.getBottom();
    }

    /**
     * Picks the toggle icon from eight drawables: type 1 scale-up and other types scale-down, each
     * with a high-contrast variant and a bottom variant near the top area. It then picks the off
     * icon from four.
     */
    private void updatePipSizeMenuResources(int pipType) {
        boolean isPipRectInQuickSettingIndicatorArea = isPipRectInQuickSettingIndicatorArea();
        int pipSizeDrawableId;
        int pipSizeDescriptionStringId;
        int pipSizeOffDrawableId;
        boolean isReduceTransparencyOn = SystemSettingsUtil.isReduceTransparencyOn(getContext());
        if (pipType == 1) {
            if (isReduceTransparencyOn) {
                if (isPipRectInQuickSettingIndicatorArea) {
                    pipSizeDrawableId = AppResources.drawable.scale_up_btn_bottom_high_contrast;
                } else {
                    pipSizeDrawableId = AppResources.drawable.scale_up_btn_high_contrast;
                }
            } else {
                if (isPipRectInQuickSettingIndicatorArea) {
                    pipSizeDrawableId = AppResources.drawable.scale_up_btn_bottom;
                } else {
                    pipSizeDrawableId = AppResources.drawable.scale_up_btn;
                }
            }
            pipSizeDescriptionStringId = AppResources.string.dual_pip_size_toggle_scale_up_menu_tts;
        } else {
            if (isReduceTransparencyOn) {
                if (isPipRectInQuickSettingIndicatorArea) {
                    pipSizeDrawableId = AppResources.drawable.scale_down_btn_bottom_high_contrast;
                } else {
                    pipSizeDrawableId = AppResources.drawable.scale_down_btn_high_contrast;
                }
            } else {
                if (isPipRectInQuickSettingIndicatorArea) {
                    pipSizeDrawableId = AppResources.drawable.scale_down_btn_bottom;
                } else {
                    pipSizeDrawableId = AppResources.drawable.scale_down_btn;
                }
            }
            pipSizeDescriptionStringId = AppResources.string.dual_pip_size_toggle_scale_down_menu_tts;
        }
        mViewBinding.dualPipSizeToggleMenu.setImageDrawable(AppCompatResources.getDrawable(getContext(), pipSizeDrawableId));
        mViewBinding.dualPipSizeToggleMenu.setContentDescription(getResources().getString(pipSizeDescriptionStringId));

        if (isReduceTransparencyOn) {
            if (isPipRectInQuickSettingIndicatorArea) {
                pipSizeOffDrawableId = AppResources.drawable.btn_hide_bottom_high_contrast;
            } else {
                pipSizeOffDrawableId = AppResources.drawable.btn_hide_high_contrast;
            }
        } else {
            if (isPipRectInQuickSettingIndicatorArea) {
                pipSizeOffDrawableId = AppResources.drawable.btn_hide_bottom;
            } else {
                pipSizeOffDrawableId = AppResources.drawable.btn_hide;
            }
        }
        mViewBinding.dualPipSizeOffMenu.setImageDrawable(AppCompatResources.getDrawable(getContext(), pipSizeOffDrawableId));
    }

    private void updatePipStandByLayoutInQuickSettingIndicatorArea() {
        float translationY;
        FrameLayout.LayoutParams standByLayoutParams = (FrameLayout.LayoutParams) mViewBinding.dualPipStandByMenuLayout.getLayoutParams();
        // In state 2 the menu layout drops its gravity and moves down so it starts at the
        // guideline. For example, a guideline bottom of 120 with a rectangle at 40 gives 80. Other
        // states pin the menu to the bottom.
        if (mViewBinding.dualPipRect.getPipState() == 2) {
            standByLayoutParams.gravity = Gravity.NO_GRAVITY;
            translationY = mViewBinding.quickSettingIndicatorGuideLine.getBottom() - mViewBinding.dualPipRect.getTranslationY();
        } else {
            standByLayoutParams.gravity = Gravity.BOTTOM;
            translationY = 0.0f;
        }
        mViewBinding.dualPipStandByMenuLayout.setLayoutParams(standByLayoutParams);
        mViewBinding.dualPipStandByMenuLayout.setTranslationY(translationY);
    }

    private void updatePipStandByLayout() {
        // Outside the indicator area the menu sits at the top with no offset. Either way the icons
        // are refreshed for the current type afterward.
        if (isPipRectInQuickSettingIndicatorArea()) {
            updatePipStandByLayoutInQuickSettingIndicatorArea();
        } else {
            FrameLayout.LayoutParams standByLayoutParams = (FrameLayout.LayoutParams) mViewBinding.dualPipStandByMenuLayout.getLayoutParams();
            standByLayoutParams.gravity = Gravity.TOP;
            mViewBinding.dualPipStandByMenuLayout.setLayoutParams(standByLayoutParams);
            mViewBinding.dualPipStandByMenuLayout.setTranslationY(0.0f);
        }

        updatePipSizeMenuResources(mViewBinding.dualPipRect.getPipType());
    }

    private void addPipRectLayoutChangeListener() {
        // A one-shot listener that saves the position after the next layout, once the measured
        // size is final.
        mViewBinding.dualPipRect.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                savePipRectPosition();
            }
        });
    }

    private void startSlideUpAnimationMultiPreviewList(boolean needQuickAnimation, InputType inputType) {
        // Cancelling the fade-out runs its cancel listener, which restores full alpha and clears
        // the fade's listeners.
        if (mMultiPreviewListHideAnimatorSet.isRunning()) {
            mMultiPreviewListHideAnimatorSet.cancel();
        }

        // When a slide is already running, this request is queued. The end listener clears every
        // listener on that set, including itself and any earlier end actions, then calls this
        // method again.
        if (mMultiPreviewListSlideAnimatorSet.isRunning()) {
            mMultiPreviewListSlideAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    getMultiPreviewListSlideAnimatorSet(MultiRecordingView.this).removeAllListeners();
                    callStartSlideUpAnimationMultiPreviewList(MultiRecordingView.this, needQuickAnimation, inputType);
                }
            });
        } else if (!isMultiPreviewListOpened() || mViewBinding.multiPreviewList.getVisibility() != View.VISIBLE) {
            mMultiPreviewListSlideAnimatorSet = makeMultiPreviewListSlideAnimatorSet(0, needQuickAnimation);
            mMultiPreviewListSlideAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // When the slide ends, the list gets full alpha and is made visible, then
                    // starts its thumbnail button animation.
                    getViewBinding(MultiRecordingView.this).multiPreviewList.setAlpha(1.0f);
                    getViewBinding(MultiRecordingView.this).multiPreviewList.setVisibility(View.VISIBLE);
                    getViewBinding(MultiRecordingView.this).multiPreviewList.startShowThumbnailButtonsAnimation();
                }
            });
            // The container is made visible before the animation starts and the presenter is
            // notified.
            mViewBinding.multiPreviewLayout.setVisibility(View.VISIBLE);
            mViewBinding.multiPreviewListDrawerButton.setContentDescription(getContext().getResources().getString(AppResources.string.directors_view_hide_thumbnail));
            mMultiPreviewListSlideAnimatorSet.start();
            if (mViewBinding.multiPreviewLayout.getVisibility() == View.VISIBLE) {
                mPresenter.onThumbnailListShow();
                if (inputType == InputType.USER) {
                    SaLogUtil.sendSaLog(SaLogEventId.DIRECTORS_VIEW_THUMBNAIL_VIEW, SaLogDetail.THUMBNAIL_VIEW_SHOW);
                }
            }
        }
    }

    private void startSlideDownAnimationMultiPreviewList(boolean needQuickAnimation, InputType inputType) {
        // Queues behind a running slide in the same way as slide-up. A down request does not check
        // whether the list is already hidden.
        if (mMultiPreviewListSlideAnimatorSet.isRunning()) {
            mMultiPreviewListSlideAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    getMultiPreviewListSlideAnimatorSet(MultiRecordingView.this).removeAllListeners();
                    callStartSlideDownAnimationMultiPreviewList(MultiRecordingView.this, needQuickAnimation, inputType);
                }
            });
        } else {
            mMultiPreviewListSlideAnimatorSet = makeMultiPreviewListSlideAnimatorSet(getMultiPreviewListTranslationYDistance(), needQuickAnimation);
            // The presenter is told the list is hidden only when the slide ends, and only user
            // slides are logged.
            mMultiPreviewListSlideAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mPresenter.onThumbnailListHide();
                    if (inputType == InputType.USER) {
                        SaLogUtil.sendSaLog(SaLogEventId.DIRECTORS_VIEW_THUMBNAIL_VIEW, SaLogDetail.THUMBNAIL_VIEW_HIDE);
                    }
                }
            });
            mMultiPreviewListSlideAnimatorSet.start();
            mViewBinding.multiPreviewListDrawerButton.setContentDescription(getContext().getResources().getString(AppResources.string.directors_view_show_thumbnail));
            // The fade-out runs alongside the slide. It only starts if the list is visible and no
            // fade is already running.
            startHideAnimationMultiPreviewList();
        }
    }

    private AnimatorSet makeMultiPreviewListSlideAnimatorSet(float y, boolean isQuick) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Each of the three views animates from its own current translation to the same target y,
        // so views that were out of step line up again.
        animatorSet.playTogether(ObjectAnimator.ofFloat(mViewBinding.multiPreviewList, View.TRANSLATION_Y, mViewBinding.multiPreviewList.getTranslationY(), y),
                ObjectAnimator.ofFloat(mViewBinding.multiPreviewListDrawer, View.TRANSLATION_Y, mViewBinding.multiPreviewListDrawer.getTranslationY(), y),
                ObjectAnimator.ofFloat(mViewBinding.multiPreviewListBackground, View.TRANSLATION_Y, mViewBinding.multiPreviewListBackground.getTranslationY(), y));
        if (isQuick) {
            // Quick slides use the velocity duration and a sharper curve, and normal slides use
            // the standard duration.
            animatorSet.setDuration(getResources().getInteger(R.integer.animation_duration_multi_preview_list_slide_up_down_by_velocity));
            animatorSet.setInterpolator(new PathInterpolator(0.26f, 1, 0, 1));
        } else {
            animatorSet.setDuration(MULTI_PREVIEW_LIST_ANIMATION_DURATION);
            animatorSet.setInterpolator(new PathInterpolator(0.25f, 0, 0, 1));
        }
        return animatorSet;
    }

    private AnimatorSet makeUpdateRecordingLayoutSlideAnimatorSet(boolean isStart) {
        // Both animators run from the current translationY to the value read here, so the set
        // works as a timed step that calls onRecordingLayoutUpdate after the slide duration.
        float previewListTranslationY = this.mViewBinding.multiPreviewLayout.getTranslationY();
        float controlsTranslationY = this.mViewBinding.multiPreviewListBackground.getTranslationY();

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator previewListSlideAnimator = ObjectAnimator.ofFloat(mViewBinding.multiPreviewLayout, View.TRANSLATION_Y, mViewBinding.multiPreviewLayout.getTranslationY(), previewListTranslationY);
        ObjectAnimator controlsSlideAnimator = ObjectAnimator.ofFloat(mViewBinding.multiPreviewListBackground, View.TRANSLATION_Y, mViewBinding.multiPreviewListBackground.getTranslationY(), controlsTranslationY);
        // Stored as the slide set by its callers, it makes any list slide requested meanwhile wait
        // until it ends.
        animatorSet.play(previewListSlideAnimator).with(controlsSlideAnimator);
        animatorSet.setDuration(MULTI_PREVIEW_LIST_ANIMATION_DURATION);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mPresenter.onRecordingLayoutUpdate();
            }
        });
        return animatorSet;
    }

    private void startHideAnimationMultiPreviewList() {
        if (!mMultiPreviewListHideAnimatorSet.isRunning() && mViewBinding.multiPreviewList.getVisibility() == View.VISIBLE) {
            ObjectAnimator multiPreviewListAlphaAnimation = ObjectAnimator.ofFloat(mViewBinding.multiPreviewList, View.ALPHA, 1, 0);
            multiPreviewListAlphaAnimation.setInterpolator(new LinearInterpolator());
            multiPreviewListAlphaAnimation.setDuration(MULTI_PREVIEW_LIST_ALPHA_FADE_OUT_ANIMATION_DURATION);
            // Adds the cancel and end listeners to the shared set before each start. A cancel
            // restores full alpha and removes all listeners, and a normal end hides the list.
            mMultiPreviewListHideAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    getViewBinding(MultiRecordingView.this).multiPreviewList.setAlpha(1.0f);
                    getMultiPreviewListHideAnimatorSet(MultiRecordingView.this).removeAllListeners();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    getViewBinding(MultiRecordingView.this).multiPreviewList.setVisibility(View.INVISIBLE);
                }
            });
            mMultiPreviewListHideAnimatorSet.play(multiPreviewListAlphaAnimation);
            mMultiPreviewListHideAnimatorSet.start();
        }
    }

    private void updateRecordingTimeIndicatorOrientation(int orientation) {
        // Rotation 0 clears any offset. Other angles center the indicator vertically between the
        // top and shutter guidelines; for example, (1800 + 200 - 100) / 2 = 950.
        mViewBinding.recordingTimeIndicator.setRotation(orientation);
        if (orientation == 0) {
            mViewBinding.recordingTimeIndicator.setTranslationX(0);
            mViewBinding.recordingTimeIndicator.setTranslationY(0);
        } else {
            mViewBinding.recordingTimeIndicator.setX(getTimeIndicatorLandscapePosX(mViewBinding.rootLayout.getWidth(), mViewBinding.recordingTimeIndicator.getWidth(),
                    mViewBinding.recordingTimeIndicator.getHeight(), orientation));
            mViewBinding.recordingTimeIndicator.setY((mViewBinding.shutterAreaGuideLine.getY() + mViewBinding.topGuideLine.getY()
                    - mViewBinding.recordingTimeIndicator.getHeight()) / 2);
        }
    }

    @Override
    public void updateOrientation() {
        mViewBinding.dualPipRect.setScreenRotation(mOrientation);
        mViewBinding.multiPreviewList.setOrientation(mOrientation);
    }

    private void updateThumbnailListLayout(int recordingType) {
        // Returns early for an unchanged type, so the list is not reset to hidden on repeated
        // calls.
        if (mMultiRecordingType == recordingType) {
            return;
        }
        mMultiRecordingType = recordingType;
        int thumbnailListItemHeight;
        // Type 1 uses the split item height. The list is then hidden and moved down by its height
        // plus margin, for example 200 + 24 = 224.
        if (mMultiRecordingType == 1) {
            thumbnailListItemHeight = (int) getResources().getDimension(R.dimen.multi_recording_split_list_item_height);
        } else {
            thumbnailListItemHeight = (int) getResources().getDimension(R.dimen.multi_recording_list_item_height);
        }
        int thumbnailListItemBottomMargin = (int) getResources().getDimension(R.dimen.multi_recording_list_bottom_margin);

        RelativeLayout.LayoutParams multiPreviewListLayoutParams = (RelativeLayout.LayoutParams) mViewBinding.multiPreviewList.getLayoutParams();
        mViewBinding.multiPreviewList.setVisibility(View.INVISIBLE);
        multiPreviewListLayoutParams.height = thumbnailListItemHeight;
        multiPreviewListLayoutParams.bottomMargin = thumbnailListItemBottomMargin;
        mViewBinding.multiPreviewList.setLayoutParams(multiPreviewListLayoutParams);
        mViewBinding.multiPreviewList.requestLayout();
        mViewBinding.multiPreviewList.setTranslationY(thumbnailListItemHeight + thumbnailListItemBottomMargin);

        mViewBinding.multiPreviewListDrawer.setTranslationY(thumbnailListItemHeight + thumbnailListItemBottomMargin);
        mViewBinding.multiPreviewListBackground.setTranslationY(thumbnailListItemHeight + thumbnailListItemBottomMargin);
        mPresenter.onThumbnailLayoutUpdate();
    }

    @Override
    public void showMultiPreviewList(boolean animate) {
        if (animate) {
            // The fade starts after a configured delay, but the container is made visible at once
            // either way.
            Animation showAnimator = AnimationUtil.getAlphaAnimation(0.0f, 1.0f, getResources()
                    .getInteger(R.integer.animation_duration_multi_preview_layout_show_alpha_fade_in));
            showAnimator.setStartOffset(getResources().getInteger(R.integer.animation_duration_multi_preview_layout_show_alpha_start_delay));
            mViewBinding.multiPreviewLayout.startAnimation(showAnimator);
        }
        mViewBinding.multiPreviewLayout.setVisibility(View.VISIBLE);

        // The presenter hears about the list only when it is open, which means a translationY of
        // exactly 0.
        if (isMultiPreviewListOpened()) {
            mPresenter.onThumbnailListShow();
        }
    }

    @Override
    public void hideMultiPreviewList() {
        Animation hideAnimator = mViewBinding.multiPreviewLayout.getAnimation();
        // A running show animation is cancelled before the visibility check, so even an already
        // hidden container loses its pending fade.
        if (hideAnimator != null && hideAnimator.hasStarted()) {
            hideAnimator.cancel();
        }

        // An already hidden container returns early, so the presenter is not told twice that the
        // list is hidden.
        if (mViewBinding.multiPreviewLayout.getVisibility() == View.INVISIBLE) {
            return;
        }

        mViewBinding.multiPreviewLayout.setVisibility(View.INVISIBLE);
        mPresenter.onThumbnailListHide();
    }

    @Override
    public boolean isMultiPreviewListOpened() {
        // Open means a translationY of exactly 0. Any offset, even during a slide, counts as not
        // open.
        return mViewBinding.multiPreviewList.getTranslationY() == 0;
    }

    @Override
    public void resetMultiPreviewListLayout() {
        getHandler().removeCallbacks(mHidePipRectStandByRunnable);
        // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
        // would otherwise start queued slides or report a hide.
        if (mMultiPreviewListSlideAnimatorSet.isRunning()) {
            mMultiPreviewListSlideAnimatorSet.removeAllListeners();
            mMultiPreviewListSlideAnimatorSet.cancel();
        }

        hidePipLayout();
        mViewBinding.multiPreviewLayout.setVisibility(View.INVISIBLE);
        mViewBinding.multiPreviewLayout.setTranslationY(0);
        mViewBinding.multiPreviewList.setVisibility(View.INVISIBLE);
        // The three list views move to the hidden offset at once, with no animation.
        mViewBinding.multiPreviewList.setTranslationY(getMultiPreviewListTranslationYDistance());

        mViewBinding.multiPreviewListDrawer.setTranslationY(getMultiPreviewListTranslationYDistance());
        mViewBinding.multiPreviewListBackground.setTranslationY(getMultiPreviewListTranslationYDistance());
    }

    @Override
    public void updateStartRecordingLayout() {
        // Waits for a running slide, then calls itself again once its listeners are cleared.
        if (mMultiPreviewListSlideAnimatorSet.isRunning()) {
            mMultiPreviewListSlideAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    getMultiPreviewListSlideAnimatorSet(MultiRecordingView.this).removeAllListeners();
                    updateStartRecordingLayout();
                }
            });
        } else {
            // The indicator's tint is reset before the layout step starts.
            mViewBinding.recordingTimeIndicator.resetBackgroundTint();
            mMultiPreviewListSlideAnimatorSet = makeUpdateRecordingLayoutSlideAnimatorSet(true);
            mMultiPreviewListSlideAnimatorSet.start();
        }
    }

    @Override
    public void updateStopRecordingLayout(boolean withAnimation) {
        if (mMultiPreviewListSlideAnimatorSet.isRunning()) {
            mMultiPreviewListSlideAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    getMultiPreviewListSlideAnimatorSet(MultiRecordingView.this).removeAllListeners();
                    updateStopRecordingLayout(withAnimation);
                }
            });
        } else {
            // The indicator is hidden, with or without animation as the caller asks, before the
            // layout step starts.
            mViewBinding.recordingTimeIndicator.hide(withAnimation);
            mMultiPreviewListSlideAnimatorSet = makeUpdateRecordingLayoutSlideAnimatorSet(false);
            mMultiPreviewListSlideAnimatorSet.start();
        }
    }

    @Override
    public void updatePauseRecordingLayout(int maxTranslationY, boolean withAnimation) {
        // A paused indicator whose absolute Y is below maxTranslationY uses the full-ratio
        // background color; otherwise it uses the normal paused color.
        int timeIndicatorAbsolutePositionY = Util.getViewAbsolutePositionY(mViewBinding.recordingTimeIndicator, mOrientation, getHeight());
        int timeIndicatorBackgroundColorId = timeIndicatorAbsolutePositionY > maxTranslationY ? AppResources.color.recording_time_paused_background_color_for_full_ratio :
                AppResources.color.recording_time_paused_background_color;
        mViewBinding.recordingTimeIndicator.updateBackgroundColor(timeIndicatorBackgroundColorId, withAnimation);
    }

    @Override
    public void updateResumeRecordingLayout() {
        mViewBinding.recordingTimeIndicator.startBackgroundColorRestore();
    }

    @Override
    public void startSlideDownAnimationMultiPreviewList(boolean isQuick) {
        // Presenter-driven slides pass SYSTEM, so they never send the user log event.
        startSlideDownAnimationMultiPreviewList(isQuick, InputType.SYSTEM);
    }

    @Override
    public void startSlideUpAnimationMultiPreviewList(boolean isQuick) {
        startSlideUpAnimationMultiPreviewList(isQuick, InputType.SYSTEM);
    }

    @Override
    public void hidePipStandByLayout(boolean withAnimation) {
        // Without animation both menus vanish at once. With animation the fade runs only if the
        // toggle menu is still visible.
        if (!withAnimation) {
            mViewBinding.dualPipSizeToggleMenu.setVisibility(View.INVISIBLE);
            mViewBinding.dualPipSizeOffMenu.setVisibility(View.INVISIBLE);
            return;
        }

        if (mViewBinding.dualPipSizeToggleMenu.getVisibility() == View.VISIBLE) {
            startHidePipStandByAnimation();
        }
    }

    @Override
    public void showPipSizeOffMenu(boolean withAnimation) {
        // Only PiP state 1 shows these menus. The fade-in runs only when they were hidden, and the
        // hide timer then restarts.
        if (mViewBinding.dualPipRect.getPipState() != 1) {
            return;
        }

        if (withAnimation && mViewBinding.dualPipSizeToggleMenu.getVisibility() == View.INVISIBLE) {
            startShowPipSizeOffAnimation();
        }

        mViewBinding.dualPipSizeOnMenu.setVisibility(View.INVISIBLE);
        mViewBinding.dualPipSizeToggleMenu.setVisibility(View.VISIBLE);
        mViewBinding.dualPipSizeOffMenu.setVisibility(View.VISIBLE);
        startHidePipRectStandByTimer();
    }

    @Override
    public void showPipSizeOnMenu() {
        // The toggle and off menus disappear at once, while the size-on icon fades in.
        mViewBinding.dualPipSizeToggleMenu.setVisibility(View.INVISIBLE);
        mViewBinding.dualPipSizeOffMenu.setVisibility(View.INVISIBLE);
        showWithAlphaAnimation(mViewBinding.dualPipSizeOnMenu);
    }

    @Override
    public void showPipSizeToggleMenu() {
        // Only PiP state 1 shows the toggle menu, and showing it restarts the hide timer.
        if (mViewBinding.dualPipRect.getPipState() != 1) {
            return;
        }
        showWithAlphaAnimation(mViewBinding.dualPipSizeToggleMenu);
        startHidePipRectStandByTimer();
    }

    @Override
    public void hidePipLayout() {
        // A hidden rectangle is left alone. A visible one is hidden together with all its menus.
        if (mViewBinding.dualPipRect.getVisibility() == View.VISIBLE) {
            mViewBinding.dualPipRect.setVisibility(View.INVISIBLE);
            hidePipMenuAll();
        }
    }

    @Override
    public void showPipLayout(int pipState, int pipType) {
        // A visible rectangle only sends its coordinates again. A hidden one is rebuilt from the
        // saved or default position and its standby state.
        if (mViewBinding.dualPipRect.getVisibility() == View.VISIBLE) {
            mPresenter.onPipRectMove(mViewBinding.dualPipRect.getPipRectCoordinates(), DEFAULT_PIP_RECT_SCALE_FACTOR);
        } else {
            initPipLayout();
            initPipStandByLayout(pipState, pipType);
        }
    }

    @Override
    public void refreshPipMenuLayout() {
        // Clears the menus only while the rectangle is shown, so the next show places them fresh.
        if (mViewBinding.dualPipRect.getVisibility() == View.VISIBLE) {
            hidePipMenuAll();
        }
    }

    @Override
    public RecordingTimeIndicator getRecordingTimeIndicator() {
        return mViewBinding.recordingTimeIndicator;
    }

    @Override
    public void updateRecordingTime(long updateNum) {
        mViewBinding.recordingTimeIndicator.updateRecordingTime(updateNum);
    }

    @Override
    public void updateTimeIndicatorBackground() {
        mViewBinding.recordingTimeIndicator.startShowAnimation();
    }

    @Override
    public void startRecordingTime() {
        // Positions the indicator for the current orientation before it becomes visible.
        updateRecordingTimeIndicatorOrientation(mOrientation);
        mViewBinding.recordingTimeIndicator.show(1f);
    }

    @Override
    public void cancelAnimation() {
        // Cancels the three PiP animators and the indicator's animations. The list slide and fade
        // sets are left running.
        mPipRectScaleDownAnimator.cancel();
        mPipRectScaleUpAnimator.cancel();
        mPipScaleAnimator.cancel();
        mViewBinding.recordingTimeIndicator.stopAnimations();
    }
}
