/*
 * Draws and drives a zoom slider that springs back to centre: a seek bar whose progress runs from
 * -100 to +100 times smoothnessFactor, with a zoom-in and a zoom-out button beside it that run
 * show or hide animations as the thumb nears them. A finger on the seek bar (onTouch) or an
 * outside caller (startZoomTouch) sets touchActive and tells the listener a touch began. While the
 * touch lasts, a repeat task is posted every 10 ms on the main-thread handler. Ending the touch
 * clears the flags, removes the task, tells the listener and animates the thumb back to 0.
 * zoomActive marks a touch started through startZoomTouch, during which seek-bar events are
 * swallowed. The buttons use their own tasks through pressZoomButton and releaseZoomButton, and
 * onDraw paints the tick row and the progress band from centre to thumb.
 */
package com.sec.android.app.camera.shootingmode.common.zoomrocker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.analytics.SaLogUtil;

import com.sec.android.app.camera.R;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingValue;

import app.databinding.ZoomRockerBinding2;

import app.interpolator.PresetPathInterpolator;

import java.util.Objects;

import app.camera2.CameraSettingsManager;
import app.camera2.CameraUtil;

import app.zoom.listeners.ZoomRockerAccessibilityDelegate;
import app.zoom.listeners.ZoomRockerAnimatorListener;
import app.zoom.listeners.ZoomRockerSeekBarListener;
import app.zoom.listeners.ZoomRockerTouchListener;

public class ZoomRockerSlider extends RelativeLayout implements View.OnTouchListener {
    /**
     * Told of the slider's touches and of the zoom they ask for: the thumb's signed position while
     * it is dragged, the zoom buttons' presses and long presses (the side buttons), and the start
     * and end of every touch.
     */
    public interface ZoomRockerEventListener {
        void onTouchedPositionChanged(int position);

        void onZoomRockerMinusButtonPressed();

        void onZoomRockerPlusButtonPressed();

        void onZoomRockerSideButtonLongPressed();

        void onZoomRockerSideButtonLongPressing(boolean isPlusButton);

        void onZoomRockerTouchDown(boolean isSideButton);

        void onZoomRockerTouchUp(boolean isSideButton);
    }

    public static final int NONE = 0;
    public final ZoomRockerBinding2 binding;
    public final float sliderHeight;
    public final float thumbHorizontalRadius;
    public final float thumbHorizontalInnerRadius;
    /**
     * Scale between a percent and seek-bar progress: the bar's limits are ±100 times this, so with
     * a factor of 10 it runs from -1000 to 1000.
     */
    public final int smoothnessFactor;
    /**
     * Runs every 10 ms task on the main thread, the same thread where the touch callbacks that
     * remove those tasks run.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reused for every state description and emptied with setLength(0) before each build.
     */
    public final StringBuilder stateDescriptionBuilder = new StringBuilder();
    public ZoomRockerEventListener zoomListener;
    public String focalLengthDescription;
    public int orientation;
    /**
     * Last progress target asked for by startZoomTouch (percent times smoothnessFactor), reset to
     * 0 by endTouchZoom; it lets startZoomTouch skip restarting an animation toward an unchanged
     * target.
     */
    public int zoomTarget;
    /**
     * Compared with SystemClock.uptimeMillis in releaseZoomButton, so it must hold an uptime value
     * taken when the button was pressed.
     */
    public long touchDownTime;
    public ValueAnimator zoomAnimator;
    public ValueAnimator progressAnimator;
    public ValueAnimator visibilityAnimator;
    public Drawable progressDrawable;
    /**
     * Signed count of highlighted ticks: -3 lights the three nearest ticks left of centre and +3
     * the three to the right; onDraw draws 10 per side, and animateZoomTo moves this value.
     */
    public int tickOffset;
    /**
     * True while a touch started by startZoomTouch runs; onTouch then consumes every seek-bar
     * event, and cancelTouchEvent2 ends such a touch with endTouchZoom rather than a synthetic
     * cancel.
     */
    public boolean zoomActive;
    public final float thumbVerticalRadius;
    public final float thumbCornerRadius;
    public final Drawable sliderBar;
    public final Drawable sliderBarSelected;
    public final float tickWidth;
    public final float tickHeight;
    public final float tickSpacing;
    public final float buttonVisibleMargin;
    public final float buttonBackgroundMargin;
    public final String zoomInSpeedLabel;
    public final String zoomOutSpeedLabel;
    /**
     * Null until ZoomRockerView.updateTheme first runs, so the first theme pass always applies its
     * drawables.
     */
    public Boolean darkMode;
    /**
     * Signed level given to the listener on each drag repeat and shown as a percent in the state
     * description; its sign picks the zoom-in or zoom-out speed label.
     */
    public int zoomLevel;
    /**
     * At 0 the ticks and band draw fully opaque; at 1 onDraw gives the ticks alpha 133 and the
     * band alpha 73 out of 255.
     */
    public float dimFraction = 0.0f;
    public boolean isZoomButtonActing;
    public boolean isModeChangingByZoomText;
    /**
     * Set from touch down until up or cancel; the static check methods stop reposting once it is
     * false, and releaseZoomButton reports touch up only while it is set.
     */
    public boolean touchActive;
    /**
     * Ends of the progress band in onDraw: centerPoint is the band's top edge at the view's centre
     * and thumbPoint its bottom edge at the thumb; both are reused on every frame.
     */
    public final Point centerPoint = new Point();
    public final Point thumbPoint = new Point();
    /**
     * removeCallbacks matches by instance, so each task must stay the same object for the post and
     * remove pairs to find it.
     */
    public final ZoomRockerSliderRunnable zoomInTask;
    public final ZoomRockerSliderRunnable zoomOutTask;
    public final ZoomRockerSliderRunnable zoomRepeatTask;

    public ZoomRockerSlider(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        orientation = 0;
        touchActive = false;
        isModeChangingByZoomText = false;
        isZoomButtonActing = false;
        zoomActive = false;
        zoomRepeatTask = new ZoomRockerSliderRunnable(this, 0);
        zoomInTask = new ZoomRockerSliderRunnable(this, 1);
        zoomOutTask = new ZoomRockerSliderRunnable(this, 2);
        // Inflates with attachToRoot true, so the seek bar and buttons become children of this
        // layout.
        ZoomRockerBinding2 zoomRockerBinding2 = (ZoomRockerBinding2) DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.shooting_mode_common_zoom_rocker_slider, this, true, DataBindingUtil.getDefaultComponent());
        binding = zoomRockerBinding2;
        zoomLevel = 0;
        tickOffset = 0;
        // Layouts skip onDraw by default, and the ticks and progress band are drawn there.
        setWillNotDraw(false);
        // Starts with the light band; ZoomRockerView.updateTheme swaps it for the dark one when
        // needed.
        progressDrawable = getContext().getDrawable(R.drawable.widget_zoom_rocker_slider_progress_light);
        sliderHeight = getContext().getResources().getDimension(R.dimen.zoom_rocker_slider_height);
        thumbHorizontalRadius = getContext().getResources().getDimension(R.dimen.zoom_rocker_thumb_horizontal_radius);
        thumbHorizontalInnerRadius = getContext().getResources().getDimension(R.dimen.zoom_rocker_thumb_horizontal_inner_radius);
        thumbVerticalRadius = getContext().getResources().getDimension(R.dimen.zoom_rocker_thumb_vertical_radius);
        thumbCornerRadius = getContext().getResources().getDimension(R.dimen.zoom_rocker_thumb_corner_radius);
        sliderBar = getContext().getDrawable(R.drawable.zoom_rocker_slide_slider_bar);
        sliderBarSelected = getContext().getDrawable(R.drawable.zoom_rocker_slide_slider_bar_selected);
        tickWidth = getContext().getResources().getDimension(R.dimen.zoom_rocker_slider_tick_width);
        tickHeight = getContext().getResources().getDimension(R.dimen.zoom_rocker_slider_tick_height);
        tickSpacing = getContext().getResources().getDimension(R.dimen.zoom_rocker_slider_tick_spacing);
        buttonVisibleMargin = getContext().getResources().getDimension(R.dimen.zoom_rocker_slider_button_visible_condition_margin);
        buttonBackgroundMargin = getContext().getResources().getDimension(R.dimen.zoom_rocker_slider_button_background_horizontal_margin);
        zoomInSpeedLabel = CameraSettingsManager.getString2(R.string.zoom_in_speed);
        zoomOutSpeedLabel = CameraSettingsManager.getString2(R.string.zoom_out_speed);
        zoomRockerBinding2.zoomSeekBar.setContentDescription(getResources().getString(R.string.zoom_rocker));
        zoomRockerBinding2.zoomSeekBar.setOnSeekBarChangeListener(new ZoomRockerSeekBarListener(this, 0));
        // Raw seek-bar touches also reach onTouch, alongside the change listener set above.
        zoomRockerBinding2.zoomSeekBar.setOnTouchListener(this);
        ViewCompat.setAccessibilityDelegate(zoomRockerBinding2.zoomSeekBar, new ZoomRockerAccessibilityDelegate());
        int integer = getContext().getResources().getInteger(R.integer.slider_default_smoothness_factor);
        smoothnessFactor = integer;
        // The symmetric range makes 0 the centre rest point: with a factor of 10 the minimum is
        // -1000 and the maximum 1000.
        zoomRockerBinding2.zoomSeekBar.setMin(-(integer * 100));
        zoomRockerBinding2.zoomSeekBar.setMax(integer * 100);
        zoomRockerBinding2.zoomSeekBar.setProgress(zoomLevel * integer);
        // zoomLevel is 0 and no focal length is known yet, so the first state reads "0%".
        updateStateDescription();
        zoomRockerBinding2.zoomOutButton.setOnTouchListener(new ZoomRockerTouchListener(this, 0));
        zoomRockerBinding2.zoomInButton.setOnTouchListener(new ZoomRockerTouchListener(this, 1));
    }

    /**
     * Eases seek-bar progress to target over the release duration. A running animation is
     * cancelled first, even when progress already equals target, so a stale animation cannot move
     * the thumb away afterwards; in that case no new animation starts.
     */
    public final void animateProgressTo(int target) {
        ValueAnimator valueAnimator = progressAnimator;
        if (valueAnimator != null && valueAnimator.isStarted()) {
            progressAnimator.cancel();
        }
        if (binding.zoomSeekBar.getProgress() == target) {
            return;
        }
        // Starting from the current progress lets a thumb released mid-drag glide back from where
        // it is.
        ValueAnimator valueAnimatorOfInt = ValueAnimator.ofInt(binding.zoomSeekBar.getProgress(), target);
        progressAnimator = valueAnimatorOfInt;
        valueAnimatorOfInt.setInterpolator(new PresetPathInterpolator(9));
        progressAnimator.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_zoom_rocker_thumb_release));
        progressAnimator.addUpdateListener(new ZoomRockerAnimatorListener(this, 0));
        progressAnimator.start();
    }

    /**
     * Eases tickOffset from its current value to target over 200 ms and replaces any running zoom
     * animation; unlike animateProgressTo, it starts even when tickOffset already equals target.
     */
    public final void animateZoomTo(int target) {
        ValueAnimator valueAnimator = zoomAnimator;
        if (valueAnimator != null && valueAnimator.isStarted()) {
            zoomAnimator.cancel();
        }
        ValueAnimator valueAnimatorOfInt = ValueAnimator.ofInt(tickOffset, target);
        zoomAnimator = valueAnimatorOfInt;
        valueAnimatorOfInt.setInterpolator(new PresetPathInterpolator(9));
        zoomAnimator.setDuration(200L);
        zoomAnimator.addUpdateListener(new ZoomRockerAnimatorListener(this, 2));
        zoomAnimator.start();
    }

    /**
     * Ends whichever touch is live: a startZoomTouch touch through endTouchZoom, or a finger touch
     * by dispatching a synthetic ACTION_CANCEL (action 3) at this view's position, which is
     * recycled after dispatch. Without a live touch it only logs.
     */
    public final void cancelTouchEvent2() {
        if (!touchActive) {
            Log.d("ZoomRockerSlider", "cancelTouchEvent() called but there was no touch event detected. Returning...");
            return;
        }
        Log.d("ZoomRockerSlider", "cancelTouchEvent()");
        if (!zoomActive) {
            MotionEvent motionEventObtain = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 3, getX(), getY(), 0);
            dispatchTouchEvent(motionEventObtain);
            motionEventObtain.recycle();
        } else {
            endTouchZoom();
        }
    }

    /**
     * Cuts out of the canvas clip a rounded rectangle centred on centerX, 2 × halfWidth wide and 2
     * × thumbVerticalRadius tall about the view's vertical middle, so later drawing leaves a gap
     * around the thumb; callers wrap it in save and restore because the clip would otherwise last
     * for the rest of onDraw.
     */
    public final void clipThumbOutline(Canvas canvas, float centerX, float halfWidth) {
        Path path = new Path();
        RectF rectF = new RectF(centerX - halfWidth, (getHeight() / 2.0f) - thumbVerticalRadius, centerX + halfWidth, (getHeight() / 2.0f) + thumbVerticalRadius);
        float cornerRadius = thumbCornerRadius;
        path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CCW);
        canvas.clipOutPath(path);
    }

    /**
     * Does nothing unless zoomActive; otherwise it clears both flags and the target, removes the
     * repeat task, reports a touch up that is not from a side button, and glides the thumb back to
     * 0.
     */
    public final void endTouchZoom() {
        if (!zoomActive) {
            return;
        }
        zoomActive = false;
        touchActive = false;
        zoomTarget = 0;
        handler.removeCallbacks(zoomRepeatTask);
        if (zoomListener != null) {
            zoomListener.onZoomRockerTouchUp(false);
        }
        animateProgressTo(0);
    }

    /**
     * Starts button-driven zoom: the listener is told of a side-button touch (it hides the key
     * screen and the toggle button and shows the zoom text) and of the step, and the button's task
     * repeats the zoom while the touch lasts. zoomListener must already be set.
     */
    public final void pressZoomButton(boolean isZoomIn) {
        zoomListener.onZoomRockerTouchDown(true);
        if (isZoomIn) {
            zoomListener.onZoomRockerPlusButtonPressed();
        } else {
            zoomListener.onZoomRockerMinusButtonPressed();
        }
        if (isZoomIn) {
            handler.removeCallbacks(zoomInTask);
            handler.postDelayed(zoomInTask, 10L);
            return;
        }
        handler.removeCallbacks(zoomOutTask);
        handler.postDelayed(zoomOutTask, 10L);
    }

    /**
     * Removes both button tasks and reports touch up once, since touchActive is cleared on the
     * first report. The press is logged as a hold if it lasted at least the system long-press
     * timeout and as a tap otherwise; with a 400 ms timeout, a 300 ms press logs a tap. Finally
     * tickOffset is eased back to 0.
     */
    public final void releaseZoomButton(SaLogEventId cameraButtonId, boolean isZoomIn) {
        handler.removeCallbacks(zoomInTask);
        handler.removeCallbacks(zoomOutTask);
        if (touchActive) {
            touchActive = false;
            if (zoomListener != null) {
                zoomListener.onZoomRockerTouchUp(true);
            }
        }
        SaLogUtil.sendDetail(cameraButtonId, SystemClock.uptimeMillis() - touchDownTime >= ViewConfiguration.getLongPressTimeout() ? CameraSettingValue.ZOOM_ROCKER_HOLD : CameraSettingValue.ZOOM_ROCKER_TAP);
        if (isZoomIn) {
            binding.zoomOutButton.setPressed(false);
        } else {
            binding.zoomInButton.setPressed(false);
        }
        animateZoomTo(0);
    }

    /**
     * Alpha is set to 0 before the view becomes visible, so no opaque frame shows before the 200
     * ms fade to 1.
     */
    public final void showWithAnimation() {
        setAlpha(0.0f);
        setVisibility(View.VISIBLE);
        animate().alpha(1.0f).setDuration(200L).setInterpolator(new LinearInterpolator());
        binding.zoomSeekBar.semRequestAccessibilityFocus();
    }

    /**
     * Starts or updates a touch driven by a signed percent instead of a finger. It returns false
     * and does nothing when no listener is set, or while a finger touch (touchActive without
     * zoomActive) owns the slider. The first call sets both flags and reports touch down; later
     * calls only aim at a new target. percent is clamped to -100..100 and then scaled, so 150 with
     * a factor of 10 targets 1000 and -30 targets -300.
     */
    public final boolean startZoomTouch(int percent) {
        int clamped;
        if (zoomListener == null) {
            return false;
        }
        if (touchActive && !zoomActive) {
            return false;
        }
        boolean wasActive = zoomActive;
        if (!wasActive) {
            zoomActive = true;
            touchActive = true;
            zoomListener.onZoomRockerTouchDown(false);
        }
        if (percent > 100) {
            clamped = 100;
        } else {
            clamped = Math.max(-100, percent);
        }
        int progress = clamped * smoothnessFactor;
        // Animates only on the first call or when the target changes, so repeated calls with the
        // same percent do not restart the glide.
        if (!wasActive || progress != zoomTarget) {
            zoomTarget = progress;
            animateProgressTo(progress);
        }
        // Every call pushes the repeat task back to 10 ms from now, and only one copy stays
        // pending.
        handler.removeCallbacks(zoomRepeatTask);
        handler.postDelayed(zoomRepeatTask, 10L);
        return true;
    }

    /**
     * With a focal length, the state is that text, followed by ", " and the speed label when
     * zoomLevel is non-zero. Without one, it is the label, a space, and |zoomLevel| with a percent
     * sign: level -40 gives the zoom-out label then "40%", and level 0 gives just "0%".
     */
    public final void updateStateDescription() {
        StringBuilder result;
        View view = binding.zoomSeekBar;
        int level = zoomLevel;
        String speedLabel = level > 0 ? zoomInSpeedLabel : level < 0 ? zoomOutSpeedLabel : "";
        StringBuilder builder = stateDescriptionBuilder;
        builder.setLength(0);
        String focalLength = focalLengthDescription;
        if (focalLength != null) {
            result = builder.append(focalLength);
            if (!speedLabel.isEmpty()) {
                builder.append(", ").append(speedLabel);
            }
        } else {
            if (!speedLabel.isEmpty()) {
                builder.append(speedLabel).append(' ');
            }
            result = builder.append(Math.abs(level)).append('%');
        }
        view.setStateDescription(result.toString());
    }

    public int getProgress() {
        return binding.zoomSeekBar.getProgress();
    }

    public ZoomRockerEventListener getZoomRockerEventListener() {
        return zoomListener;
    }

    /**
     * Draws the tick row clipped around the thumb, then picks each button's show or hide animation
     * from the thumb position, then draws the progress band clipped to the thumb's inner outline.
     * While progressDrawable is null none of this is drawn, but super.onDraw still runs.
     */
    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        if (progressDrawable != null) {
            // Thumb x is the view's centre plus the seek bar's width scaled by progress over the
            // full span (200 × smoothnessFactor), so the extremes sit half a bar width from
            // centre; with a 400 px bar, factor 10 and progress 500 it is centre + 400·500/2000 =
            // centre + 100. The product is cast to float before dividing.
            float width = (getWidth() / 2.0f) + ((float) (binding.zoomSeekBar.getWidth() * binding.zoomSeekBar.getProgress()) / (smoothnessFactor * 200));
            // Top of the slider band, which is centred vertically in the view.
            float fHeight = (getHeight() - sliderHeight) / 2.0f;
            Point point = centerPoint;
            point.set(Math.round(getWidth() / 2.0f), Math.round(fHeight));
            Point point2 = thumbPoint;
            point2.set(Math.round(width), Math.round(fHeight + sliderHeight));
            canvas.save();
            clipThumbOutline(canvas, width, thumbHorizontalRadius);
            // Dimming fades the ticks by up to 48%: dimFraction 0.5 gives alpha round(255 × 0.76)
            // = 194.
            sliderBar.setAlpha(Math.round(255.0f * (1.0f - (0.48000002f * dimFraction))));
            // Center tick first, then ten ticks on each side; ticks within the current offset are highlighted
            int tickLeft = Math.round(getWidth() / 2.0f - tickWidth / 2.0f);
            int tickTop = (int) (getHeight() / 2.0f - tickHeight / 2.0f);
            int tickRight = Math.round(tickLeft + tickWidth);
            int tickBottom = (int) tickHeight + tickTop;
            sliderBar.setBounds(tickLeft, tickTop, tickRight, tickBottom);
            sliderBar.draw(canvas);
            boolean isNegative = false;
            boolean isPositive = tickOffset > 0;
            if (tickOffset < 0) {
                isNegative = true;
            }
            for (int tick = 1; tick <= 10; tick++) {
                // Left tick n is selected when tickOffset is negative and its magnitude is at
                // least n, so tickOffset -3 selects left ticks 1 to 3.
                Drawable drawable = (!isNegative || tickOffset * (-1) < tick) ? sliderBar : sliderBarSelected;
                // Each tick lies one spacing plus one width further out than the last, and
                // rounding at each step keeps the edges on whole pixels.
                int leftTickRight = Math.round(tickLeft - tickSpacing);
                tickLeft = Math.round(leftTickRight - tickWidth);
                drawable.setBounds(tickLeft, tickTop, leftTickRight, tickBottom);
                drawable.draw(canvas);
                Drawable drawable2 = (!isPositive || tickOffset < tick) ? sliderBar : sliderBarSelected;
                int rightTickLeft = Math.round(tickRight + tickSpacing);
                tickRight = Math.round(rightTickLeft + tickWidth);
                drawable2.setBounds(rightTickLeft, tickTop, tickRight, tickBottom);
                drawable2.draw(canvas);
            }
            canvas.restore();
            float thumbLeft = width - thumbHorizontalRadius;
            int left = binding.zoomLayout.getLeft();
            float zoomInRight = binding.zoomInButton.getRight() + left - buttonBackgroundMargin;
            // Hysteresis: a fully opaque zoom-in button keeps showing while its right edge, less
            // the background margin, is left of the thumb's left edge. A button at any other alpha
            // needs an extra buttonVisibleMargin of clearance to come back, so a thumb resting
            // near the boundary does not flip it every frame.
            if (CameraUtil.floatEquals(binding.zoomInButton.getAlpha(), 1.0f) ? zoomInRight < thumbLeft : zoomInRight + buttonVisibleMargin < thumbLeft) {
                ZoomRockerButton zoomRockerButton = binding.zoomInButton;
                // The opposite animation is cancelled first, and the show starts only when the
                // button is not already opaque or showing, so redraws do not restart it.
                if (zoomRockerButton.hideAnimSet.isStarted()) {
                    zoomRockerButton.hideAnimSet.cancel();
                }
                if (!CameraUtil.floatEquals(zoomRockerButton.getAlpha(), 1.0f) && !zoomRockerButton.showAnimSet.isStarted()) {
                    zoomRockerButton.showAnimSet.start();
                }
            } else {
                ZoomRockerButton zoomRockerButton2 = binding.zoomInButton;
                if (zoomRockerButton2.showAnimSet.isStarted()) {
                    zoomRockerButton2.showAnimSet.cancel();
                }
                if (!CameraUtil.floatEquals(zoomRockerButton2.getAlpha(), 0.0f) && !zoomRockerButton2.hideAnimSet.isStarted()) {
                    zoomRockerButton2.hideAnimSet.start();
                }
            }
            float thumbRight = width + thumbHorizontalRadius;
            int leftOffset = binding.zoomLayout.getLeft();
            float zoomOutLeft = binding.zoomOutButton.getLeft() + leftOffset + buttonBackgroundMargin;
            // Mirror of the zoom-in test, for the button to the right of the thumb: it compares
            // that button's left edge with the thumb's right edge.
            if (CameraUtil.floatEquals(binding.zoomOutButton.getAlpha(), 1.0f) ? zoomOutLeft > thumbRight : zoomOutLeft - buttonVisibleMargin > thumbRight) {
                ZoomRockerButton zoomRockerButton3 = binding.zoomOutButton;
                if (zoomRockerButton3.hideAnimSet.isStarted()) {
                    zoomRockerButton3.hideAnimSet.cancel();
                }
                if (!CameraUtil.floatEquals(zoomRockerButton3.getAlpha(), 1.0f) && !zoomRockerButton3.showAnimSet.isStarted()) {
                    zoomRockerButton3.showAnimSet.start();
                }
            } else {
                ZoomRockerButton zoomRockerButton4 = binding.zoomOutButton;
                if (zoomRockerButton4.showAnimSet.isStarted()) {
                    zoomRockerButton4.showAnimSet.cancel();
                }
                if (!CameraUtil.floatEquals(zoomRockerButton4.getAlpha(), 0.0f) && !zoomRockerButton4.hideAnimSet.isStarted()) {
                    zoomRockerButton4.hideAnimSet.start();
                }
            }
            canvas.save();
            // The band uses the inner radius, where the ticks used the outer one.
            clipThumbOutline(canvas, width, thumbHorizontalInnerRadius);
            // The band fades more strongly than the ticks, by up to about 71%.
            progressDrawable.setAlpha(Math.round(255.0f * (1.0f - (0.71428573f * dimFraction))));
            // min and max order the x edges, so the band spans from centre to thumb on either side
            // of centre.
            progressDrawable.setBounds(Math.min(point2.x, point.x), point.y, Math.max(point2.x, point.x), point2.y);
            progressDrawable.draw(canvas);
            canvas.restore();
        }
        super.onDraw(canvas);
    }

    /**
     * While a startZoomTouch touch runs, every event is consumed so a finger cannot interfere.
     * Down (action 0) starts a drag: the flags are set, the listener is told, any return animation
     * is cancelled so it does not fight the finger, and the repeat task restarts; returning false
     * leaves the down and later moves to the seek bar. Up (1) and cancel (3) end the drag and
     * glide the thumb to 0, and other actions pass through.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (zoomActive) {
            return true;
        }
        int action = motionEvent.getAction();
        if (action != 0) {
            if (action != 1 && action != 3) {
                return false;
            }
            touchActive = false;
            handler.removeCallbacks(zoomRepeatTask);
            if (zoomListener != null) {
                zoomListener.onZoomRockerTouchUp(false);
            }
            animateProgressTo(0);
            return true;
        }
        touchActive = true;
        if (zoomListener != null) {
            zoomListener.onZoomRockerTouchDown(false);
        }
        ValueAnimator valueAnimator = progressAnimator;
        if (valueAnimator != null && valueAnimator.isStarted()) {
            progressAnimator.cancel();
        }
        handler.removeCallbacks(zoomRepeatTask);
        handler.postDelayed(zoomRepeatTask, 10L);
        return false;
    }

    /**
     * On INVISIBLE (4) or GONE (8), whether set on this view or on an ancestor, ends any live
     * touch, resets both buttons and jumps a running visibility animation to its end; turning
     * visible does nothing here.
     */
    @Override // android.view.View
    public final void onVisibilityChanged(View view, int visibility) {
        super.onVisibilityChanged(view, visibility);
        if (visibility == 4 || visibility == 8) {
            cancelTouchEvent2();
            binding.zoomInButton.resetState();
            binding.zoomOutButton.resetState();
            ValueAnimator valueAnimator = visibilityAnimator;
            if (valueAnimator != null && valueAnimator.isStarted()) {
                visibilityAnimator.end();
            }
        }
    }

    /**
     * Null is allowed and switches the state to the percent form; an unchanged value, null
     * included, skips the rebuild.
     */
    public void setFocalLengthStateDescription(@Nullable String str) {
        if (Objects.equals(this.focalLengthDescription, str)) {
            return;
        }
        this.focalLengthDescription = str;
        updateStateDescription();
    }

    public void setZoomRockerEventListener(ZoomRockerEventListener zoomRockerEventListener) {
        this.zoomListener = zoomRockerEventListener;
    }

    /**
     * While a drag lasts, reports the thumb's position to the listener (which turns it into a
     * zoom speed) every 10 ms; clearing touchActive ends the loop.
     */
    public static void checkDragPosition(ZoomRockerSlider slider) {
        if (slider.zoomListener != null && slider.touchActive) {
            slider.zoomListener.onTouchedPositionChanged(slider.zoomLevel);
            // Removing before posting leaves at most one pending repeat.
            slider.handler.removeCallbacks(slider.zoomRepeatTask);
            slider.handler.postDelayed(slider.zoomRepeatTask, 10);
        }
    }

    /** While the zoom-in button is held, zooms in a step every 10 ms. */
    public static void checkPlusButtonLongPress(ZoomRockerSlider slider) {
        if (slider.zoomListener != null && slider.touchActive) {
            slider.zoomListener.onZoomRockerSideButtonLongPressing(true);
            slider.handler.removeCallbacks(slider.zoomInTask);
            slider.handler.postDelayed(slider.zoomInTask, 10);
        }
    }

    /** While the zoom-out button is held, zooms out a step every 10 ms. */
    public static void checkMinusButtonLongPress(ZoomRockerSlider slider) {
        if (slider.zoomListener != null && slider.touchActive) {
            slider.zoomListener.onZoomRockerSideButtonLongPressing(false);
            slider.handler.removeCallbacks(slider.zoomOutTask);
            slider.handler.postDelayed(slider.zoomOutTask, 10);
        }
    }

    /**
     * Making the slider INVISIBLE triggers onVisibilityChanged, which ends any touch and resets
     * the buttons.
     */
    public static void applyHide(ZoomRockerSlider slider) {
        slider.setVisibility(View.INVISIBLE);
    }
}
