/*
 * Draws the recording screen of a dual-camera shooting mode: a recording time indicator and a
 * draggable picture-in-picture rectangle. inflateView must run first, because every other method
 * reads the binding it creates; initialize then attaches the touch and PIP-rect listeners to the
 * rectangle. A press on the rectangle animates its scale up to 1.1 and a release animates it back
 * to 1.0. Each animation frame, each drag move and each show reports the rectangle's position and
 * scale to the presenter. The position is saved in shared preferences as fractions of the
 * display's shorter side and restored when the rectangle is shown again.
 */
package com.sec.android.app.camera.shootingmode.braratix;

import app.feature.ConfigHolder;

import app.camera.listeners.DispatchTouchListener;

import accessibility.PipRectListener;

import app.feature2.CameraLayoutParam;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModeView;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.RectFFactory;
import com.sec.android.app.camera.widget.DualPipRect;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;

import app.databinding.DualPipBinding;

import logging.DebugLogger;

public class BraraTixView extends AbstractRecordingModeView<BraraTixContract.Presenter> implements BraraTixContract.View, View.OnTouchListener, PipRectListener {
    private final int PIP_RECT_SCALE_UP_ANIMATION_DURATION = getResources().getInteger(R.integer.animation_duration_multi_preview_pip_rect_scale_up);
    private final int PIP_RECT_SCALE_DOWN_ANIMATION_DURATION = getResources().getInteger(R.integer.animation_duration_multi_preview_pip_rect_scale_down);
    private static final float DEFAULT_PIP_RECT_SCALE_FACTOR = 1.0f;
    private ValueAnimator mScaleUp;
    private ValueAnimator mScaleDown;
    /**
     * Current scale of the PIP rectangle, written by every animation frame. New animations start
     * from this value rather than from 1.0 or 1.1, so a press or release that interrupts a running
     * animation continues from the size reached so far.
     */
    private float mPipRectScaleFactor = DEFAULT_PIP_RECT_SCALE_FACTOR;
    /**
     * Null until inflateView has run; every method that touches a child view depends on it.
     */
    private DualPipBinding mViewBinding;

    public BraraTixView(Context context) {
        super(context);
    }

    // Entry points used by the scale animation and touch listeners.
    public static void onPipScaleDownUpdate(BraraTixView view, ValueAnimator animator) {
        view.onPipScaleDownAnimation(animator);
    }

    public static void onPipScaleUpUpdate(BraraTixView view, ValueAnimator animator) {
        view.onPipScaleUpAnimation(animator);
    }

    public static boolean dispatchDualPipRectTouch(BraraTixView view, View touchedView, MotionEvent event) {
        return view.onDualPipRectTouch(touchedView, event);
    }

    @Override
    public void cancelAnimation() {
        mViewBinding.timeIndicator.stopAnimations();
    }

    @Override
    public ConstraintLayout getMainLayout() {
        return mViewBinding.layout;
    }

    @Override
    public RecordingTimeIndicator getRecordingTimeIndicator() {
        return mViewBinding.timeIndicator;
    }

    @Override
    public void hidePipLayout() {
        // Only VISIBLE is turned into INVISIBLE, and initPipLayout repositions the rectangle only
        // when it finds INVISIBLE, so hiding with GONE instead would stop the saved position from
        // being restored on the next show.
        if (mViewBinding.pipRect.getVisibility() == VISIBLE) {
            mViewBinding.pipRect.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void inflateView() {
        initView();
    }

    @Override
    public void initialize() {
        mViewBinding.pipRect.setOnTouchListener(new DispatchTouchListener(this, 8));
        mViewBinding.pipRect.setDualPipRectEventListener(this);
        // The listeners are attached before the superclass initialization runs, and mViewBinding
        // must already exist here, so inflateView has to be called before initialize.
        super.initialize();
    }

    @Override
    public void onPipRectDoubleClick() {
        // do nothing
    }

    @Override
    public void onPipRectSingleClick() {
        // do nothing
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event unconsumed; the rectangle's own listener set in
        // initialize handles its touches.
        return false;
    }

    @Override
    public void onPipRectTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The running opposite animation is cancelled first so the two animators do not
                // both write mPipRectScaleFactor in the same frames.
                if (mScaleDown != null && mScaleDown.isRunning()) {
                    mScaleDown.cancel();
                }
                mScaleUp = ValueAnimator.ofFloat(mPipRectScaleFactor, 1.1f);
                DebugLogger.setInterpolator(0.4f, 0.6f, 0.0f, 1.6f, mScaleUp);
                mScaleUp.setDuration(PIP_RECT_SCALE_UP_ANIMATION_DURATION);
                mScaleUp.addUpdateListener(new PipScaleUpdateListener(this, PipScaleUpdateListener.PIP_SCALE_UP));
                mScaleUp.start();
                break;
            // Release and cancel both shrink back to the default scale and save the position, so
            // an aborted drag still keeps the place where the rectangle was left.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mScaleUp != null && mScaleUp.isRunning()) {
                    mScaleUp.cancel();
                }
                mScaleDown = ValueAnimator.ofFloat(mPipRectScaleFactor, DEFAULT_PIP_RECT_SCALE_FACTOR);
                DebugLogger.setInterpolator(0.4f, 0.6f, 0.0f, 1.6f, mScaleDown);
                mScaleDown.setDuration(PIP_RECT_SCALE_DOWN_ANIMATION_DURATION);
                mScaleDown.addUpdateListener(new PipScaleUpdateListener(this, PipScaleUpdateListener.PIP_SCALE_DOWN));
                mScaleDown.start();
                savePipRectPosition();
                break;
            case MotionEvent.ACTION_MOVE:
                // During a drag only the position changes; the scale passed along is whatever the
                // press animation has reached so far.
                mPresenter.onPipRectMove(getRectCoordinates(), mPipRectScaleFactor);
                break;
        }
    }

    @Override
    public void showPipLayout() {
        // The rectangle is placed and its position reported to the presenter before it becomes
        // visible, so it is never shown at a stale location.
        initPipLayout();
        mPresenter.onPipRectMove(getRectCoordinates(), DEFAULT_PIP_RECT_SCALE_FACTOR);
        mViewBinding.pipRect.setVisibility(VISIBLE);
    }

    @Override
    public void startRecordingTime() {
        updateRecordingTimeIndicatorOrientation(mOrientation);
        mViewBinding.timeIndicator.show(1.0f);
    }

    @Override
    public void updateOrientation() {
        mViewBinding.pipRect.setScreenRotation(mOrientation);
    }

    @Override
    public void updatePauseRecordingLayout(int orientation, boolean needToTransition) {
        int timeIndicatorHeight = Util.getViewAbsolutePositionY(mViewBinding.timeIndicator, mOrientation, getHeight());
        // The absolute Y of the time indicator is compared with the value passed in as
        // orientation; above that value the full-ratio paused colour is used, otherwise the
        // regular paused colour.
        int color = timeIndicatorHeight > orientation
                ? AppResources.color.recording_time_paused_background_color_for_full_ratio
                : AppResources.color.recording_time_paused_background_color;
        mViewBinding.timeIndicator.updateBackgroundColor(color, needToTransition);
    }

    @Override
    public void updatePipContentDescription(int cameraType) {
        String camera;
        // A cameraType of 0 is described as the front camera; any other value is described as the
        // rear camera.
        if (cameraType == 0) {
            camera = getContext().getResources().getString(AppResources.string.directors_view_front_camera);
        } else {
            camera = getContext().getResources().getString(AppResources.string.directors_view_rear_camera);
        }

        String pip = getContext().getResources().getString(AppResources.string.directors_view_pip_window);
        String dragToMove = getContext().getResources().getString(AppResources.string.directors_view_pip_drag_to_move);
        // The description reads as three comma-separated parts: window name, camera, then the drag
        // hint.
        mViewBinding.pipRect.setContentDescription(pip + ", " + camera + ", " + dragToMove);
    }

    @Override
    public void updateRecordingTime(long time) {
        mViewBinding.timeIndicator.updateRecordingTime(time);
    }

    @Override
    public void updateResumeRecordingLayout() {
        mViewBinding.timeIndicator.startBackgroundColorRestore();
    }

    @Override
    public void updateStartRecordingLayout() {
        mViewBinding.timeIndicator.resetBackgroundTint();
    }

    @Override
    public void updateStopRecordingLayout(boolean needAnimation) {
        mViewBinding.timeIndicator.hide(needAnimation);
    }

    @Override
    public void updateTimeIndicatorBackground() {
        mViewBinding.timeIndicator.startShowAnimation();
    }

    private boolean checkPipRectBoundary(RectF rect, View boundary) {
        // Containment is inclusive, so a rectangle whose edges lie exactly on the container's
        // edges still passes and keeps its saved place.
        return rect.left >= boundary.getLeft()
                && rect.right <= boundary.getRight()
                && rect.top >= boundary.getTop()
                && rect.bottom <= boundary.getBottom();
    }

    private RectF getDefaultPipRect() {
        // Builds the fallback position: the top-right corner of the root view, using the
        // rectangle's current width and height.
        RectF rect = RectFFactory.create();
        rect.right = mViewBinding.root.getRight();
        rect.left = rect.right - mViewBinding.pipRect.getWidth();
        rect.top = mViewBinding.root.getTop();
        rect.bottom = rect.top + mViewBinding.pipRect.getHeight();
        return rect;
    }

    private RectF getRectCoordinates() {
        RectF rect = RectFFactory.create();
        int posX = (int) mViewBinding.pipRect.getTranslationX();
        int posY = (int) mViewBinding.pipRect.getTranslationY();

        // The rectangle's translation is measured from the top of this view, but the presenter
        // gets coordinates measured from the top guideline. For example, with a measured height of
        // 2000 and a TOP_GUIDE_LINE fraction of 0.1, the offset is 200, so a translationY of 500
        // is reported as a top of 300.
        float previewHeight = getMeasuredHeight();
        float offset = previewHeight * ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE);
        posY -= (int) offset;

        rect.left = posX;
        rect.top = posY;
        rect.right = posX + mViewBinding.pipRect.getMeasuredWidth();
        rect.bottom = posY + mViewBinding.pipRect.getMeasuredHeight();
        return rect;
    }

    private void initPipLayout() {
        // Runs only while the rectangle is INVISIBLE, so a rectangle that is already showing keeps
        // its current drag position.
        if (mViewBinding.pipRect.getVisibility() == INVISIBLE) {
            RectF defaultRect = getDefaultPipRect();
            RectF rect = loadPipRectPosition(defaultRect);
            // A saved position that no longer fits inside the root bounds, for example after the
            // layout size changed, is replaced by the default corner.
            if (!checkPipRectBoundary(rect, mViewBinding.root)) {
                rect = defaultRect;
            }
            // The X translation is derived from the right edge minus the current width, so the
            // rectangle stays anchored by its right side even if the stored left edge disagrees
            // with its width.
            mViewBinding.pipRect.setTranslationX(rect.right - mViewBinding.pipRect.getWidth());
            mViewBinding.pipRect.setTranslationY(rect.top);
            mViewBinding.pipRect.setPosition((int) mViewBinding.pipRect.getTranslationX(),
                    (int) mViewBinding.pipRect.getTranslationY());

            // This updates the rect's own drag bounds in place to the container bounds.
            mViewBinding.pipRect.mScreenWidth = getMeasuredWidth();
            mViewBinding.pipRect.mScreenHeight = getMeasuredHeight();
            // mBounds is modified in place to match the root view's bounds, so the rectangle's
            // drag limits follow the same area that checkPipRectBoundary checks against.
            Rect availableArea = mViewBinding.pipRect.mBounds;
            availableArea.left = mViewBinding.root.getLeft();
            availableArea.right = mViewBinding.root.getRight();
            availableArea.top = mViewBinding.root.getTop();
            availableArea.bottom = mViewBinding.root.getBottom();
        }
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout is attached to this view, so the binding's root views are children of
        // BraraTixView.
        mViewBinding = DataBindingUtil.inflate(inflater, R.layout.shooting_mode_dual_view_recording,
                this, true);
        // The guidelines are set from differently named layout values: endGuideline from
        // TOP_GUIDE_LINE and topGuideline from BOTTOM_GUIDE_LINE. getRectCoordinates and
        // updateRecordingTimeIndicatorOrientation depend on these pairings.
        mViewBinding.endGuideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE));
        mViewBinding.topGuideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        mViewBinding.bottomGuideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
    }

    private void onPipScaleUpAnimation(ValueAnimator valueAnimator) {
        // The animated value is stored before it is reported, so a following drag move or a new
        // animation starts from this scale.
        mPipRectScaleFactor = (float) valueAnimator.getAnimatedValue();
        mPresenter.onPipRectMove(getRectCoordinates(), mPipRectScaleFactor);
    }

    private void onPipScaleDownAnimation(ValueAnimator valueAnimator) {
        mPipRectScaleFactor = (float) valueAnimator.getAnimatedValue();
        mPresenter.onPipRectMove(getRectCoordinates(), mPipRectScaleFactor);
    }

    private RectF loadPipRectPosition(RectF rect) {
        // Defaults are the given rectangle normalized by the shorter display side, so with nothing
        // saved the result equals that rectangle up to float rounding. For example, on a 1080 by
        // 2400 display a saved left of 0.5 becomes 540.
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        int screenMinLength = Math.min(screenWidth, screenHeight);
        return RectFFactory.create(
                SharedPreferencesHelper.loadPreferences(getContext(), "pref_key_directors_view_pip_rect_left", rect.left / screenMinLength) * screenMinLength,
                SharedPreferencesHelper.loadPreferences(getContext(), "pref_key_directors_view_pip_rect_top", rect.top / screenMinLength) * screenMinLength,
                SharedPreferencesHelper.loadPreferences(getContext(), "pref_key_directors_view_pip_rect_right", rect.right / screenMinLength) * screenMinLength,
                SharedPreferencesHelper.loadPreferences(getContext(), "pref_key_directors_view_pip_rect_bottom", rect.bottom / screenMinLength) * screenMinLength);
    }

    private boolean onDualPipRectTouch(View view, MotionEvent event) {
        // The analytics event is sent only on ACTION_DOWN, so one drag gesture logs one event
        // however many move events follow.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            SaLogUtil.sendSaLog(SaLogEventId.DIRECTORS_VIEW_MOVE_PIP);
        }
        return mViewBinding.pipRect.onTouch(view, event);
    }

    private void savePipRectPosition() {
        RectF rect = RectFFactory.create();
        int posX = (int) mViewBinding.pipRect.getTranslationX();
        // These are raw translation values without the guideline offset that getRectCoordinates
        // subtracts, matching the coordinate space initPipLayout uses when it restores them.
        int posY = (int) mViewBinding.pipRect.getTranslationY();

        rect.left = posX;
        rect.top = posY;
        rect.right = posX + mViewBinding.pipRect.getMeasuredWidth();
        rect.bottom = posY + mViewBinding.pipRect.getMeasuredHeight();
        // Positions are stored relative to the shorter side of the display
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        // Dividing by the shorter side makes the stored fractions the same in portrait and
        // landscape. For example, a left edge at 540 on a 1080 by 2400 display is stored as 0.5.
        int screenMinLength = Math.min(screenWidth, screenHeight);
        SharedPreferencesHelper.savePreferences(getContext(), "pref_key_directors_view_pip_rect_left", rect.left / screenMinLength);
        SharedPreferencesHelper.savePreferences(getContext(), "pref_key_directors_view_pip_rect_top", rect.top / screenMinLength);
        SharedPreferencesHelper.savePreferences(getContext(), "pref_key_directors_view_pip_rect_right", rect.right / screenMinLength);
        SharedPreferencesHelper.savePreferences(getContext(), "pref_key_directors_view_pip_rect_bottom", rect.bottom / screenMinLength);
    }

    private void updateRecordingTimeIndicatorOrientation(int orientation) {
        mViewBinding.timeIndicator.setRotation(orientation);

        // In orientation 0 the indicator returns to its layout position; in any other orientation
        // it is placed explicitly.
        if (orientation == 0) {
            mViewBinding.timeIndicator.setTranslationX(0);
            mViewBinding.timeIndicator.setTranslationY(0);
        } else {
            mViewBinding.timeIndicator.setX(getTimeIndicatorLandscapePosX(mViewBinding.layout.getWidth(),
                    mViewBinding.timeIndicator.getWidth(), mViewBinding.timeIndicator.getHeight(), orientation));
            // Centers the indicator vertically between bottomGuideline and endGuideline. For
            // example, guidelines at 1800 and 200 with a height of 100 give a Y of (1800 + 200 -
            // 100) / 2 = 950.
            mViewBinding.timeIndicator.setY((mViewBinding.bottomGuideline.getY() + mViewBinding.endGuideline.getY() - mViewBinding.timeIndicator.getHeight()) / 2f);
        }
    }
}
