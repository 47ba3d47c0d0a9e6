/*
 * A recording-mode view that shows a draggable picture-in-picture rectangle and a recording time
 * indicator. Touches on the rectangle animate a scale between 1.0 and 1.1. Each animation frame
 * and each move sends the rectangle's guideline-relative coordinates and the current scale to the
 * camera controller's pip manager. On release, the rectangle's edges are saved as fractions of the
 * shorter screen side. restorePipRect reads them back and uses a top-right default when the saved
 * rectangle would fall outside the root view. The binding is assigned in onPause, so onPause must
 * run before any other method here that reads the binding.
 */
package app.camera.directors;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.animation.SwitchTouchListener;
import controller.CameraController;
import app.databinding.DualPipBinding;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;
import app.recording4.AbstractShootingModePresenter;
import app.recording4.ShootingModeBase;
import app.camera.ui.TouchListener;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

public final class BraraTixView3 extends ShootingModeBase implements BraraTixView2, View.OnTouchListener, TouchListener {

    /**
     * Holds null until onPause inflates the layout; initialize, refreshLayout and every
     * recording-time method dereference it.
     */
    public DualPipBinding binding;
    /**
     * Last scale written by an animation frame, starting at 1.0. New animations start from this
     * value, so a gesture that interrupts an animation continues smoothly. For example, releasing
     * at 1.05 mid scale-up animates 1.05 down to 1.0.
     */
    public float currentScale;

    /**
     * Read once from resources in the constructor and applied to every scale-down animator.
     */
    public final int scaleDownDuration;
    /**
     * Kept so that a later ACTION_DOWN can cancel a scale-down still in progress before starting a
     * scale-up.
     */
    public ValueAnimator scaleDownAnimator;
    public final int scaleUpDuration;
    public ValueAnimator scaleUpAnimator;

    public BraraTixView3(Camera camera) {
        super(camera);
        currentScale = 1.0f;

        scaleUpDuration = getResources().getInteger(R.integer.animation_duration_multi_preview_pip_rect_scale_up);
        scaleDownDuration = getResources().getInteger(R.integer.animation_duration_multi_preview_pip_rect_scale_down);
    }

    @Override
    public final void setRecordingTimeFlashing(boolean isOnFlash) {
        binding.timeIndicator.setFlashing(isOnFlash);
    }

    @Override
    public final void updateRecordingTime(long duration) {
        binding.timeIndicator.updateTime(duration);
    }

    @Override
    public final void stopRecordingTime() {
        binding.timeIndicator.stop();
    }

    @Override
    public final void onShow() {
    }

    @Override
    public final void startRecordingTime() {
        binding.timeIndicator.start();
    }

    @Override
    public final void pauseRecordingTime() {
        binding.timeIndicator.pause();
    }

    @Override
    public final void resumeRecordingTime() {
        binding.timeIndicator.resume();
    }

    @Override
    public final void initialize() {
        // Registers this view as the rectangle's event listener, which is the route by which
        // onPipRectTouchEvent receives touches. The initial refreshLayout passes the current
        // orientation to the rectangle.
        binding.pipRect.setOnTouchListener(new SwitchTouchListener(this, 7));
        binding.pipRect.setDualPipRectEventListener(this);
        refreshLayout();
    }

    @Override
    public final void onPipRectTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Cancels the opposite animation first, so the two animators never write currentScale
            // at the same time.
            ValueAnimator valueAnimator = scaleDownAnimator;
            if (valueAnimator != null && valueAnimator.isRunning()) {
                scaleDownAnimator.cancel();
            }
            scaleUpAnimator = ValueAnimator.ofFloat(currentScale, 1.1f);
            androidx.room.coroutines.b.setPathInterpolator(0.4f, 0.6f, 0.0f, 1.6f, scaleUpAnimator);
            scaleUpAnimator.setDuration(scaleUpDuration);
            scaleUpAnimator.addUpdateListener(new ViewAnimationListener(this, 0));
            scaleUpAnimator.start();
        } else if (action == MotionEvent.ACTION_MOVE) {
            // During a drag the scale is unchanged and only the new position is sent, computed
            // from the rectangle's current translation.
            AbstractShootingModePresenter presenter = (BraraTixPresenter) this.presenter;
            RectF coordinates = getRectCoordinates();
            ((CameraController) presenter.cameraController).pipManager.applyPipScale(coordinates, currentScale);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            ValueAnimator valueAnimator = scaleUpAnimator;
            if (valueAnimator != null && valueAnimator.isRunning()) {
                scaleUpAnimator.cancel();
            }
            scaleDownAnimator = ValueAnimator.ofFloat(currentScale, 1.0f);
            androidx.room.coroutines.b.setPathInterpolator(0.4f, 0.6f, 0.0f, 1.6f, scaleDownAnimator);
            scaleDownAnimator.setDuration(scaleDownDuration);
            scaleDownAnimator.addUpdateListener(new ViewAnimationListener(this, 1));
            scaleDownAnimator.start();

            // Unlike getRectCoordinates, this rectangle is not shifted by the top guideline. It
            // stays in translation space because restorePipRect feeds the saved values straight
            // back into setTranslationX and setTranslationY.
            RectF rect = new RectF();
            int leftPosition = (int) binding.pipRect.getTranslationX();
            int topPosition = (int) binding.pipRect.getTranslationY();
            rect.left = leftPosition;
            rect.top = topPosition;
            rect.right = leftPosition + this.binding.pipRect.getMeasuredWidth();
            rect.bottom = topPosition + this.binding.pipRect.getMeasuredHeight();

            // The position is stored relative to the shorter screen side.
            Context mContext = getContext();
            DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
            int minScreenLength = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);

            // Example: on a 1080 by 2340 display the shorter side is 1080, so a left translation
            // of 600 is stored as about 0.556.
            float left = rect.left / minScreenLength;
            String string = "pref_key_directors_view_pip_rect_left";
            Context context = getContext();
            DeviceUtils.setFloatPreference(context, string, left);

            float top = rect.top / minScreenLength;
            String string2 = "pref_key_directors_view_pip_rect_top";
            Context context2 = getContext();
            DeviceUtils.setFloatPreference(context2, string2, top);

            float right = rect.right / minScreenLength;
            String string3 = "pref_key_directors_view_pip_rect_right";
            Context context3 = getContext();
            DeviceUtils.setFloatPreference(context3, string3, right);

            float bottom = rect.bottom / minScreenLength;
            String string4 = "pref_key_directors_view_pip_rect_bottom";
            Context context4 = getContext();
            DeviceUtils.setFloatPreference(context4, string4, bottom);
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Returning false leaves the touch unconsumed. Rectangle gestures arrive through
        // onPipRectTouchEvent instead.
        return false;
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public final void updateRecordingTimeBackground(int threshold) {
        // If the indicator's offset exceeds the threshold, the full-ratio paused background colour
        // is chosen; otherwise the normal one is used.
        int timeIndicatorOffsetY = CameraUtil.getViewOffset(binding.timeIndicator, orientation, getHeight());
        boolean isShowing = timeIndicatorOffsetY > threshold;

        binding.timeIndicator.setBackgroundColorRes(isShowing ? R.color.recording_time_paused_background_color_for_full_ratio : R.color.recording_time_paused_background_color);
    }

    @Override
    public final void onPause() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int layoutId = DualPipBinding.LAYOUT_ID;
        // Inflates the recording layout and attaches it to this view. This is the only place in
        // this class that assigns binding.
        binding = (DualPipBinding) ViewDataBinding.inflateInternal(inflater, R.layout.shooting_mode_dual_view_recording, this, true, DataBindingUtil.getDefaultComponent());

        binding.endGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        binding.topGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        binding.bottomGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
    }

    @Override
    public final void onPreviewReady() {
        int orientation = this.orientation;
        binding.timeIndicator.setRotation(orientation);
        // At orientation 0 the indicator goes back to its layout position. Other orientations
        // place it explicitly.
        if (orientation == 0) {
            binding.timeIndicator.setTranslationX(0);
            binding.timeIndicator.setTranslationY(0);
        } else {
            binding.timeIndicator.setX(computeLandscapeGuideY(binding.layout.getWidth(), binding.timeIndicator.getWidth(), binding.timeIndicator.getHeight(), orientation));
            // Centres the indicator vertically between the bottom and end guidelines. Example:
            // guidelines at 1800 and 2000 with a height of 60 give a Y of (3800 - 60) / 2 = 1870,
            // so its centre sits at 1900.
            binding.timeIndicator.setY((binding.bottomGuideline.getY() + binding.endGuideline.getY() - binding.timeIndicator.getHeight()) / 2.0f);
        }

        binding.timeIndicator.setIndicatorAlpha(1.0f);
    }

    @Override
    public final void refreshLayout() {
        // Keeps the rectangle's rotation in step with the view's orientation. initialize calls
        // this once, and it can be called again after a rotation.
        binding.pipRect.setScreenRotation(orientation);
    }


    /**
     * Stores the animated value and immediately sends the current position with that scale, so
     * every frame reaches the pip manager.
     */
    public static void onScaleUpAnimationUpdate(BraraTixView3 braraTixView, ValueAnimator valueAnimator) {
        braraTixView.currentScale = (float) valueAnimator.getAnimatedValue();
        AbstractShootingModePresenter presenter = (BraraTixPresenter) braraTixView.presenter;
        RectF coordinates = braraTixView.getRectCoordinates();
        ((CameraController) presenter.cameraController).pipManager.applyPipScale(coordinates, braraTixView.currentScale);
    }

    public static void onScaleDownAnimationUpdate(BraraTixView3 braraTixView, ValueAnimator valueAnimator) {
        braraTixView.currentScale = (float) valueAnimator.getAnimatedValue();
        AbstractShootingModePresenter presenter = (BraraTixPresenter) braraTixView.presenter;
        RectF coordinates = braraTixView.getRectCoordinates();
        ((CameraController) presenter.cameraController).pipManager.applyPipScale(coordinates, braraTixView.currentScale);
    }

    /**
     * Builds the fallback rectangle flush with the root's top-right corner, using the rectangle's
     * current laid-out width and height.
     */
    private RectF getDefaultPipRect() {
        RectF defaultPipRectF = new RectF();
        defaultPipRectF.right = binding.root.getRight();
        defaultPipRectF.left = defaultPipRectF.right - binding.pipRect.getWidth();
        defaultPipRectF.top = binding.root.getTop();
        defaultPipRectF.bottom = defaultPipRectF.top + binding.pipRect.getHeight();
        return defaultPipRectF;
    }

    private RectF getRectCoordinates() {
        RectF rect = new RectF();
        int leftPosition = (int) binding.pipRect.getTranslationX();
        int topPosition = (int) binding.pipRect.getTranslationY();
        // Converts the translation into coordinates below the top guideline. Example: a measured
        // height of 2000 with a guideline fraction of 0.1 gives 200, so a translation Y of 350
        // becomes a top of 150.
        int topGuideLine = (int) (getMeasuredHeight() * FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        int top = topPosition - topGuideLine;
        rect.left = leftPosition;
        rect.top = top;
        rect.right = leftPosition + this.binding.pipRect.getMeasuredWidth();
        rect.bottom = top + this.binding.pipRect.getMeasuredHeight();
        return rect;
    }

    // Restores the saved PiP position, falling back to the default one when it does not fit inside the root view.
    public final void restorePipRect() {
        // The saved position is applied only while the rectangle is still invisible. The
        // visibility change at the end makes every later call skip this block and only resend the
        // coordinates at scale 1.0.
        if (binding.pipRect.getVisibility() == View.INVISIBLE) {
            RectF defaultPipRect = getDefaultPipRect();
            Context context = getContext();
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int minScreenLength = Math.min(metrics.widthPixels, metrics.heightPixels);
            Context context1 = getContext();
            // Each default is the fallback rectangle's edge divided by the shorter side, so
            // without a saved value the multiplication below returns the default edge.
            float left = DeviceUtils.getFloatPreference(context1, "pref_key_directors_view_pip_rect_left", defaultPipRect.left / minScreenLength);
            Context context2 = getContext();
            float top = DeviceUtils.getFloatPreference(context2, "pref_key_directors_view_pip_rect_top", defaultPipRect.top / minScreenLength);
            Context context3 = getContext();
            float right = DeviceUtils.getFloatPreference(context3, "pref_key_directors_view_pip_rect_right", defaultPipRect.right / minScreenLength);
            Context context4 = getContext();
            float bottom = DeviceUtils.getFloatPreference(context4, "pref_key_directors_view_pip_rect_bottom", defaultPipRect.bottom / minScreenLength);
            // Multiplies the fractions by the current shorter side, so a position saved on a
            // display with a different shorter side lands at the same relative spot.
            RectF previousPipRect = new RectF(left * minScreenLength, top * minScreenLength, right * minScreenLength, bottom * minScreenLength);

            // The saved rectangle is used only if all four edges lie within the root view.
            // Otherwise the top-right default stays.
            if (previousPipRect.left >= binding.root.getLeft() &&
                    previousPipRect.right <= binding.root.getRight() &&
                    previousPipRect.top >= binding.root.getTop() &&
                    previousPipRect.bottom <= binding.root.getBottom()) {
                defaultPipRect = previousPipRect;
            }
            // Right minus width yields the left edge as long as the rectangle's width matches the
            // saved width. For the default, this gives root right minus width.
            binding.pipRect.setTranslationX(defaultPipRect.right - binding.pipRect.getWidth());
            binding.pipRect.setTranslationY(defaultPipRect.top);
            binding.pipRect.setPosition((int) binding.pipRect.getTranslationX(), (int) binding.pipRect.getTranslationY());
            // Passes the screen size and the root bounds to the rectangle after its position is
            // set.
            binding.pipRect.setScreenSize(getMeasuredWidth(), getMeasuredHeight());
            binding.pipRect.setBounds(binding.root.getLeft(), binding.root.getRight(), binding.root.getTop(), binding.root.getBottom());
        }

        AbstractShootingModePresenter presenter = (BraraTixPresenter) this.presenter;

        // Scale 1.0 matches the resting state that currentScale returns to after each release.
        RectF coordinates = getRectCoordinates();
        ((CameraController) presenter.cameraController).pipManager.applyPipScale(coordinates, 1.0f);

        binding.pipRect.setVisibility(View.VISIBLE);
    }
}
