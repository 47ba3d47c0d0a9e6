/*
 * Decides when the capture view is shown or hidden and with which animation, reacting to layout
 * changes, preview transition states, orientation requests and activity lifecycle. onInitialize
 * registers it as a lifecycle observer, whose onStart and onStop add and remove the layout
 * listener. start and stop register and unregister the preview transition listener and drive a
 * list presenter that createListPresenter must build first, because start, stop, clear, onShow and
 * onHideEnded call it without a null check. mLastTransitionLayoutType carries the layout type from
 * the last settled point, so the next transition can compare old and new types.
 */
package com.sec.android.app.camera.layer.captureview;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PreviewTransitionManager;
import com.sec.android.app.camera.layer.captureview.list.CaptureViewListContract;
import com.sec.android.app.camera.layer.captureview.list.CaptureViewListPresenter;
import com.sec.android.app.camera.layer.captureview.util.CaptureViewUtil;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;

public class CaptureViewLayerPresenter implements CaptureViewLayerContract.Presenter, DefaultLifecycleObserver,
        PreviewTransitionManager.PreviewTransitionStateListener {

    private static final String TAG = "CaptureViewLayerPresenter";

    private final CameraContext mCameraContext;
    /**
     * Null until createListPresenter runs; created once and then reused.
     */
    private CaptureViewListContract.Presenter mListPresenter;
    private final CaptureViewLayerContract.View mView;
    private final Engine mEngine;
    /**
     * Recorded on start, when a layout change arrives with no transition running, and when a
     * transition ends or reports NONE; compared against the current type when a transition starts.
     */
    private LayoutState.Type mLastTransitionLayoutType;
    /**
     * Main-thread handler whose pending messages are dropped in onDestroy and stop.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public CaptureViewLayerPresenter(@NonNull CameraContext cameraContext,
                                     @NonNull Engine engine,
                                     CaptureViewLayerContract.View view) {
        mCameraContext = cameraContext;
        mEngine = engine;
        mView = view;
    }

    @Override
    public void clear() {
        // Undoes the observer registration made in onInitialize before tearing down the list and
        // any running view animation.
        mCameraContext.getActivity().getLifecycle().removeObserver(this);
        mListPresenter.clear();
        mView.cancelAnimator();
    }

    @Override
    public void createListPresenter(CaptureViewListContract.View listView) {
        // Keeps a single list presenter across calls; a later list view is bound to the existing
        // presenter instead of getting a new one.
        if (mListPresenter == null) {
            mListPresenter = new CaptureViewListPresenter(mCameraContext, mEngine, listView);
        }

        listView.setPresenter(mListPresenter);
    }

    @Override
    public LayoutState getLayoutState() {
        return mCameraContext.getLayoutStateManager().getLayoutState();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Drops every pending message and callback on the handler when the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onHideEnded() {
        mListPresenter.onHide();
    }

    @Override
    public void onHideStarted() {
    }

    @Override
    public void onInitialize() {
        mCameraContext.getActivity().getLifecycle().addObserver(this);
        // Applies the current layout to the view immediately, before any change event arrives.
        mView.updateLayout(getLayoutState());
    }

    @Override
    public void onLayoutStateChanged(LayoutState layoutState, int updatedFlags) {
        boolean isCaptureViewAvailableState = CaptureViewUtil.isCaptureViewAvailableState(mCameraContext);
        boolean isPreviewSizeChanged = LayoutUtil.isStateChanged(updatedFlags, 4);
        PreviewTransitionManager previewTransitionManager = mCameraContext.getPreviewManager().getPreviewTransitionManager();

        // With no preview transition animation running, a change matching any tested flag shows or
        // hides the view instantly according to the available state, and the layout type is
        // recorded. During a transition, only a preview size change into an unavailable state
        // hides the view; the recorded type stays unchanged and the rest is left to
        // onPreviewTransitionState.
        if (previewTransitionManager.isPreviewTransitionAnimationRunning() == false) {
            if (isPreviewSizeChanged ||
                    LayoutUtil.isStateChanged(updatedFlags, 1, 2, 8)) {
                if (isCaptureViewAvailableState) {
                    mView.showView(AnimationType.NONE);
                } else {
                    mView.hideView(AnimationType.NONE);
                }
            }
            mLastTransitionLayoutType = layoutState.getType();
        } else {
            if (isPreviewSizeChanged && isCaptureViewAvailableState == false) {
                mView.hideView(AnimationType.NONE);
            }
        }
    }

    @Override
    public void onOrientationChangeRequested() {
        Log.i(TAG, "onOrientationChangeRequested");
        // Each early return leaves the view as it is: before layers are initialized, while the
        // create-my-filter pop-over is active, when a selected image URI extra is present but the
        // create-my-filter menu is not active, or while the single take customized option menu is
        // active.
        if (mCameraContext.isLayerInitialized() == false) {
            return;
        }

        if (mCameraContext.isPopOverCreateMyFilterActivated()) {
            return;
        }

        MenuLayerManager menuLayerManager = mCameraContext.getLayerManager().getMenuLayerManager();
        if (menuLayerManager.isActive(MenuLayerManager.MenuId.CREATE_MY_FILTER) == false &&
                mCameraContext.getActivity().getIntent().getStringExtra("CREATE_MY_FILTER_SELECTED_IMAGE_URI") != null) {
            return;
        }

        if (menuLayerManager.isActive(MenuLayerManager.MenuId.SINGLE_TAKE_CUSTOMIZED_OPTION)) {
            return;
        }

        // In every remaining case the view is hidden instantly, without animation.
        mView.hideView(AnimationType.NONE);
    }

    @Override
    public void onPreviewTransitionState(PreviewTransitionManager.TransitionState transitionState, Rect targetPreviewRect, Rect screenRect) {
        if (!mCameraContext.isCaptureViewSupported()) {
            return;
        }

        LayoutState layoutState = getLayoutState();
        // TRANSIT is left out of logging; the other states log the view's animation types and
        // state with the old and new layout.
        if (transitionState != PreviewTransitionManager.TransitionState.TRANSIT) {
            Log.i(TAG, "onPreviewTransitionState, transitionState : " + transitionState
                    + "\nshowAnimationType : " + mView.getShowAnimationType()
                    + ", hideAnimationType : " + mView.getHideAnimationType()
                    + ", animationState : " + mView.getAnimationState()
                    + "\nlastLayoutType : " + mLastTransitionLayoutType + ", layoutState : " + layoutState);
        }

        switch (transitionState) {
            case START:
                if (CaptureViewUtil.isCaptureViewAvailableState(mCameraContext)) {
                    // True only when the view is not animating, the layout type equals the last
                    // settled type, and that type is CAPTURE_VIEW or FLEX_VERTICAL.
                    boolean isStateChangedWhileAnimationRunning =
                            mView.getAnimationState().isAnimationRunning() == false &&
                                    mLastTransitionLayoutType == layoutState.getType() &&
                                    ((layoutState.getType() == LayoutState.Type.CAPTURE_VIEW) ||
                                    (layoutState.getType() == LayoutState.Type.FLEX_VERTICAL));

                    boolean isLandscapeVerticalLayout;
                    // Only in landscape with a changed layout type, and when either the old or new
                    // type is FLEX_VERTICAL; for example, CAPTURE_VIEW to FLEX_VERTICAL in
                    // landscape gives true.
                    if ((mLastTransitionLayoutType != layoutState.getType()) &&
                            FoldUtil.isLandscape(mCameraContext.getContext())) {
                        isLandscapeVerticalLayout = (mLastTransitionLayoutType == LayoutState.Type.FLEX_VERTICAL ||
                                layoutState.getType() == LayoutState.Type.FLEX_VERTICAL);
                    } else {
                        isLandscapeVerticalLayout = false;
                    }

                    // In those cases the view is hidden instantly first, so the ALPHA show starts
                    // from a hidden state; otherwise the view runs the TRANSITION show.
                    if (isStateChangedWhileAnimationRunning || isLandscapeVerticalLayout) {
                        mView.hideView(AnimationType.NONE);
                        mView.showView(AnimationType.ALPHA);
                    } else {
                        mView.showView(AnimationType.TRANSITION);
                    }
                } else {
                    // Hides with TRANSITION in portrait, or when the last type was CAPTURE_VIEW or
                    // the view was shown with TRANSITION; otherwise hides instantly.
                    if (FoldUtil.isPortrait(mCameraContext.getContext())
                            || (mLastTransitionLayoutType == LayoutState.Type.CAPTURE_VIEW || mView.getShowAnimationType() == AnimationType.TRANSITION)) {
                        mView.hideView(AnimationType.TRANSITION);
                    } else {
                        mView.hideView(AnimationType.NONE);
                    }
                }
                break;
            case END:
            case NONE:
                // END and NONE settle the view: it is shown or hidden instantly only if it is not
                // already at, or moving toward, the target state, and the layout type is then
                // recorded.
                if (CaptureViewUtil.isCaptureViewAvailableState(mCameraContext)) {
                    if (mView.getAnimationState() != AnimationState.SHOWN &&
                            mView.getAnimationState() != AnimationState.SHOW_ANIMATION) {
                        mView.showView(AnimationType.NONE);
                    }
                    // Runs even when the view is already shown, so the settled layout is always
                    // applied.
                    mView.updateLayout(layoutState);
                } else {
                    if (mView.getAnimationState() != AnimationState.HIDDEN &&
                            mView.getAnimationState() != AnimationState.HIDE_ANIMATION) {
                        mView.hideView(AnimationType.NONE);
                    }
                }
                mLastTransitionLayoutType = layoutState.getType();
                break;
        }
    }

    @Override
    public void onShow() {
        mListPresenter.onShow();
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        // Layout listening follows the activity's start and stop, separately from the transition
        // listener tied to this presenter's start and stop.
        mCameraContext.getLayoutStateManager().registerLayoutStateChangedListener(this);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        mCameraContext.getLayoutStateManager().unregisterLayoutStateChangedListener(this);
        // A view still in HIDE_ANIMATION also receives an instant hide here.
        if (mView.getAnimationState() != AnimationState.HIDDEN) {
            mView.hideView(AnimationType.NONE);
        }
    }

    @Override
    public void start() {
        Log.v(TAG, "start");

        mCameraContext.getPreviewManager().getPreviewTransitionManager().registerPreviewTransitionStateListener(this);
        mListPresenter.start();

        if(CaptureViewUtil.isCaptureViewAvailableState(mCameraContext)) {
            // If the view has no show animation type and a preview transition is already running,
            // the show joins the transition: ALPHA when not portrait and the layout is not
            // CAPTURE_VIEW, TRANSITION otherwise. Any other available case shows the view
            // instantly.
            if (mView.getShowAnimationType() == AnimationType.NONE &&
                    mCameraContext.getPreviewManager().getPreviewTransitionManager().isPreviewTransitionAnimationRunning()) {
                if (!FoldUtil.isPortrait(mCameraContext.getContext()) &&
                        getLayoutState().getType() != LayoutState.Type.CAPTURE_VIEW) {
                    mView.showView(AnimationType.ALPHA);
                } else {
                    mView.showView(AnimationType.TRANSITION);
                }
            } else {
                mView.showView(AnimationType.NONE);
            }
        } else {
            mView.hideView(AnimationType.NONE);
        }

        // Seeds the last layout type, so the first transition START compares against the layout
        // that was current at start.
        mLastTransitionLayoutType = getLayoutState().getType();
    }

    @Override
    public void stop() {
        Log.v(TAG, "stop");

        // Drops pending main-thread messages before detaching the transition listener and stopping
        // the list.
        mHandler.removeCallbacksAndMessages(null);
        mCameraContext.getPreviewManager().getPreviewTransitionManager().unregisterPreviewTransitionStateListener(this);
        mListPresenter.stop();
    }
}
