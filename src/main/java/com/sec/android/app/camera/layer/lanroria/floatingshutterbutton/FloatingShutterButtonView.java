/*
 * Touches on the shutter image reach onTouch, which runs the press and release springs and the
 * drag moves itself and passes the other events to a GestureDetector for long press, scroll and
 * tap. A scroll sets the shared dragging flag. After that, move events go to moveByDrag, which
 * clamps the button, writes it as ConstraintLayout margins and saves it. The next up event calls
 * finishDrag, where the presenter decides whether the drop turns the button off. getPosition reads
 * the saved fractions back, or resource defaults, and applySavedPosition applies them as margins,
 * so the view must sit in a ConstraintLayout. onTouch calls presenter and gestureDetector without
 * null checks, so setPresenter and initialize come before the first touch.
 */
package com.sec.android.app.camera.layer.lanroria.floatingshutterbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.util.Size;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.databinding.DataBindingUtil;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import app.databinding.DualImageButtonBinding;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.VoiceAssistantManager;

import java.util.Optional;

/**
 * Draggable shutter button. Its position is stored as fractions of the portrait display size, so
 * one saved value works in either orientation. firstButton is the shutter, secondButton the
 * remove button that a long press shows.
 */
public class FloatingShutterButtonView extends LinearLayout implements FloatingShutterButtonContract.View, View.OnTouchListener {
    /**
     * Preference keys for the X and Y fractions. savePosition divides the margins by the portrait
     * width and height, and getPosition multiplies them back.
     */
    private static final String PREF_POS_X = "pref_floating_camera_button_percent_pos_x";
    private static final String PREF_POS_Y = "pref_floating_camera_button_percent_pos_y";
    /**
     * Drawable for firstButton, read from the buttonResId attribute. It stays 0 when no attributes
     * are given, and initialize() is what applies it.
     */
    public int shutterImageResId;
    public final DualImageButtonBinding binding;
    /**
     * onScroll of the gesture listener sets this, and onTouch clears it on every ACTION_UP. While
     * it is true, move events drag the button and skip the gesture detector.
     */
    public boolean dragging = false;
    public GestureDetector gestureDetector;
    public FloatingShutterButtonContract.Presenter presenter;
    /**
     * Springs on firstButton's scale, created in initialize(). They are null before that, which is
     * why animateScale wraps them in Optional.
     */
    public SpringAnimation scaleXAnimation;
    public SpringAnimation scaleYAnimation;

    public FloatingShutterButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated views become children of this LinearLayout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.layer_shooting_mode_overlay_floating_shutter_button, this, true);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FloatingShutterButtonView);
            // Falls back to 0 when the attribute is not set.
            shutterImageResId = typedArray.getResourceId(R.styleable.FloatingShutterButtonView_buttonResId, 0);
            typedArray.recycle();
        }
    }

    public static Point positionOf(FloatingShutterButtonView floatingShutterButtonView) {
        return floatingShutterButtonView.getPosition();
    }

    /**
     * The X default comes from a fraction resource. The Y default is the shutter area guide line
     * minus a fraction delta. Each saved value replaces its default only when its key exists, so X
     * and Y can come from different sources.
     */
    private Point getPosition() {
        float defaultPercentPosX = getContext().getResources().getFraction(R.fraction.shooting_mode_overlay_floating_shutter_button_default_percent_pos_x, 1, 1);
        // getFraction(id, 1, 1) returns the plain fraction, for example 0.8 for 80%.
        float defaultPercentPosY = FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE) - getContext().getResources().getFraction(R.fraction.shooting_mode_overlay_floating_shutter_button_default_percent_pos_delta_y, 1, 1);
        if (SharedPreferencesHelper.contains(getContext(), PREF_POS_X)) {
            defaultPercentPosX = SharedPreferencesHelper.loadPreferences(getContext(), PREF_POS_X, defaultPercentPosX);
        }
        if (SharedPreferencesHelper.contains(getContext(), PREF_POS_Y)) {
            defaultPercentPosY = SharedPreferencesHelper.loadPreferences(getContext(), PREF_POS_Y, defaultPercentPosY);
        }
        Size displaySize = getPortraitDisplaySize();
        // Each coordinate is capped at display size minus the center button area size. Example:
        // width 1080, fraction 0.9, area 150 gives min(972, 930) = 930.
        return new Point((int) (Math.min(((float) displaySize.getWidth()) * defaultPercentPosX, ((float) displaySize.getWidth()) - getContext().getResources().getDimension(R.dimen.base_menu_center_button_area_size))), (int) (Math.min(((float) displaySize.getHeight()) * defaultPercentPosY, ((float) displaySize.getHeight()) - getContext().getResources().getDimension(R.dimen.base_menu_center_button_area_size))));
    }

    /**
     * The width and height are swapped in landscape, so fractions always refer to the portrait
     * axes.
     */
    private Size getPortraitDisplaySize() {
        int width;
        int height;
        // 1 is Configuration.ORIENTATION_PORTRAIT.
        if (getContext().getResources().getConfiguration().orientation == 1) {
            width = getContext().getResources().getDisplayMetrics().widthPixels;
            height = getContext().getResources().getDisplayMetrics().heightPixels;
        } else {
            width = getContext().getResources().getDisplayMetrics().heightPixels;
            height = getContext().getResources().getDisplayMetrics().widthPixels;
        }
        return new Size(width, height);
    }

    /**
     * Moves the button to its saved (or default) place. With animation the move is laid out as a
     * transition of the parent.
     */
    @Override
    public void initialCoordinate(int position, boolean withAnimation) {
        // Starting the transition before the margins change makes the parent animate the next
        // layout change. The position argument is not read.
        if (withAnimation && getParent() instanceof ViewGroup) {
            TransitionManager.beginDelayedTransition((ViewGroup) getParent());
        }
        applySavedPosition();
    }

    @Override
    public void show(boolean withFading) {
        // A fade starts only when the view is not already visible. Otherwise the alpha is set to 1
        // at once.
        if (withFading && getVisibility() != View.VISIBLE) {
            setAlpha(0.0f);
            setVisibility(View.VISIBLE);
            animate().alpha(1.0f).setDuration(getResources().getInteger(R.integer.animation_duration_floating_button_hide_alpha));
            return;
        }
        setAlpha(1.0f);
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide(boolean withFading) {
        hideWithAnimation(withFading);
    }

    public final void hideWithAnimation(final boolean animated) {
        // An already GONE view returns here, so a repeated hide does not save the position again.
        if (getVisibility() == View.GONE) {
            return;
        }
        if (animated) {
            // Both buttons fade only while the remove button shows. The end actions restore alpha
            // 1 so the next show is not transparent, while setVisibility(GONE) below runs at once.
            if (binding.secondButton.getVisibility() == View.VISIBLE) {
                binding.secondButton.animate().alpha(0.0f).setDuration((long) getResources().getInteger(R.integer.animation_duration_floating_button_hide_alpha)).withEndAction(() -> {
                    binding.secondButton.setVisibility(View.GONE);
                    binding.secondButton.setAlpha(1.0f);
                });
                binding.firstButton.animate().alpha(0.0f).setDuration((long) getResources().getInteger(R.integer.animation_duration_floating_button_hide_alpha)).withEndAction(() -> binding.firstButton.setAlpha(1.0f));
            }
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getLayoutParams();
            // Only an animated hide saves the current margins, converted to portrait fractions.
            savePosition(layoutParams.leftMargin, layoutParams.topMargin);
        }
        setVisibility(View.GONE);
    }

    /**
     * Sets only the left and top margins and then requests a layout, which is needed for the new
     * margins to take effect.
     */
    public final void applySavedPosition() {
        Point position = getPosition();
        ((ConstraintLayout.LayoutParams) getLayoutParams()).setMargins(position.x, position.y, 0, 0);
        requestLayout();
    }

    /** Moves the button to the given position, kept inside the screen and clear of the navigation bar. */
    public final void moveToClamped(int x, int y) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int width = binding.firstButton.getWidth();
        int height = binding.firstButton.getHeight();
        // Returns null while the view is not attached, and then no navigation bar space is
        // reserved.
        WindowInsetsCompat insetsCompat = ViewCompat.getRootWindowInsets(this);
        int navigationBarSize;
        if (insetsCompat == null) {
            navigationBarSize = 0;
        } else {
            Insets insets = insetsCompat.getInsets(WindowInsets.Type.navigationBars());
            // Rotation 0 uses the bottom inset, 90 the right inset, and any other value the left
            // inset.
            if (getRotation() == 0.0f) {
                navigationBarSize = insets.bottom;
            } else if (getRotation() == 90.0f) {
                navigationBarSize = insets.right;
            } else {
                navigationBarSize = insets.left;
            }
        }
        int newX;
        int newY;
        // For 90 and -90 the raw coordinates are mapped onto the rotated axes. Any other rotation,
        // such as 0 or 270, clamps x and y directly. Example for 0: y 2300, height 2340, bar 130,
        // button 150 gives min(2300, 2060) = 2060.
        switch ((int) getRotation()) {
            case 90:
                // At 90 degrees the left margin counts down from the raw y, and the top margin
                // follows the raw x.
                newX = Math.min(Math.max(0, screenHeight - y - width), screenHeight - width);
                newY = Math.min(Math.max(0, x), (screenWidth - navigationBarSize) - height);
                break;
            case -90:
                newX = Math.min(Math.max(0, y), screenHeight - width);
                newY = Math.min(Math.max(0, screenWidth - navigationBarSize - x), (screenWidth - navigationBarSize) - height);
                break;
            default:
                newX = Math.min(Math.max(0, x), screenWidth - width);
                newY = Math.min(Math.max(0, y), (screenHeight - navigationBarSize) - height);
                break;
        }
        ((ConstraintLayout.LayoutParams) getLayoutParams()).setMargins(newX, newY, 0, 0);
        requestLayout();
        // Every clamped move is saved, so the last drag step is what applySavedPosition reads back
        // later.
        savePosition(newX, newY);
    }

    /**
     * Example: x 930 on a portrait width of 1080 is saved as about 0.861. Because of this, a saved
     * place scales with the display.
     */
    public final void savePosition(int x, int y) {
        Size displaySize = getPortraitDisplaySize();
        SharedPreferencesHelper.savePreferences(getContext(), PREF_POS_X, ((float) x) / ((float) displaySize.getWidth()));
        SharedPreferencesHelper.savePreferences(getContext(), PREF_POS_Y, ((float) y) / ((float) displaySize.getHeight()));
    }

    /**
     * A drag step: the button is centred under the raw point and the presenter hears where it
     * is, for the haptic at the center button's edge.
     */
    public final void moveByDrag(int rawX, int rawY) {
        // Half the view size is subtracted to centre it. Example: raw (500, 800) with a 200×200
        // view asks for (400, 700) before clamping.
        moveToClamped(rawX - (getWidth() / 2), rawY - (getHeight() / 2));
        Rect rect = new Rect();
        // The rectangle is in screen coordinates, so the presenter can compare it with the center
        // button's rectangle.
        getGlobalVisibleRect(rect);
        presenter.onFloatingShutterButtonTouchMoving(rect);
    }

    /**
     * The end of a drag. A drop fully inside the grown center button area turns the button off
     * and snaps it back; any other drop counts as a move.
     */
    public final void finishDrag() {
        Rect rect = new Rect();
        getGlobalVisibleRect(rect);
        // A true result from the presenter means the drop turns the button off. applySavedPosition
        // then reapplies the fractions that the last drag step stored.
        if (presenter.onFloatingShutterButtonTouchUp(rect)) {
            presenter.onFloatingShutterButtonRemoved();
            applySavedPosition();
            SaLogUtil.sendSaLog(SaLogEventId.HIDE_FLOATING_SHUTTER);
            // The spoken text joins the button title and the off string with a comma.
            VoiceAssistantManager.speakTtsSkipPrevious(getContext(), getResources().getString(R.string.Title_FloatingShutterButton) + ", " + getResources().getString(R.string.toast_off));
        } else {
            SaLogUtil.sendSaLog(SaLogEventId.DRAG_FLOATING_SHUTTER);
            VoiceAssistantManager.speakTtsSkipPrevious(getContext(), getResources().getString(R.string.more_item_moved));
        }
    }

    /**
     * Both springs get the same stiffness and damping, so X and Y scale stay equal.
     * animateToFinalPosition starts an idle spring or retargets a running one. Presses use 0.91
     * with damping 1 (no overshoot), and long press uses 1.1 with damping 0.45 (bouncy).
     */
    private void animateScale(float finalPosition, float stiffness, float dampingRatio) {
        Optional.ofNullable(scaleXAnimation).ifPresent(animation -> {
            animation.getSpring().setStiffness(stiffness);
            animation.getSpring().setDampingRatio(dampingRatio);
            animation.animateToFinalPosition(finalPosition);
        });
        Optional.ofNullable(scaleYAnimation).ifPresent(animation -> {
            animation.getSpring().setStiffness(stiffness);
            animation.getSpring().setDampingRatio(dampingRatio);
            animation.animateToFinalPosition(finalPosition);
        });
    }

    /**
     * Pivot around the center of the shutter button, or of the whole view, once the next layout
     * has placed them.
     */
    private void setPivotAfterLayout(boolean aroundShutter) {
        // The listener removes itself on its first call, so each request sets the pivot once,
        // after firstButton has its final left, top and size.
        getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (aroundShutter) {
                    // firstButton's left plus half its width is its centre in this view's
                    // coordinates.
                    setPivotX(binding.firstButton.getWidth() / 2.0f + binding.firstButton.getLeft());
                    setPivotY(binding.firstButton.getHeight() / 2.0f + binding.firstButton.getTop());
                } else {
                    setPivotX(getWidth() / 2.0f);
                    setPivotY(getHeight() / 2.0f);
                }
            }
        });
    }

    /**
     * Long press enlarges the button and shows the remove button for a while, scroll marks it as
     * dragging, and a single tap clicks the shutter.
     */
    private final GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent event) {
            // Returning true for the down event makes onTouch return true for it, so the view
            // keeps getting the gesture's later events that long press, scroll and tap need.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            // The pivot moves to the shutter's centre, the remove button appears and the shutter
            // springs to 1.1. After floating_button_hide_delay the reverse runs.
            setPivotAfterLayout(true);
            binding.secondButton.setVisibility(View.VISIBLE);
            animateScale(1.1f, 170.0f, 0.45f);
            binding.secondButton.postDelayed(() -> {
                setPivotAfterLayout(false);
                binding.secondButton.setVisibility(View.GONE);
                animateScale(1.0f, 170.0f, 0.45f);
            }, getResources().getInteger(R.integer.floating_button_hide_delay));
            // Keep the enlarged button inside the screen when it sits at the right edge.
            if (getOrientation() == 0 && positionOf(FloatingShutterButtonView.this).x == getResources().getDisplayMetrics().widthPixels - getWidth()) {
                // Example: display 1080, view width 200 and margin 24 give 1080 - 220 - 24 = 836.
                // The value is only saved here. The margins change at the next applySavedPosition.
                int positionX = getResources().getDisplayMetrics().widthPixels - (int) ((float) getWidth() * 1.1f) - (int) getResources().getDimension(R.dimen.base_menu_floating_shutter_button_right_side_margin);
                savePosition(positionX, positionOf(FloatingShutterButtonView.this).y);
            }
        }

        @Override
        public boolean onScroll(MotionEvent event, MotionEvent event2, float distanceX, float distanceY) {
            // The detector reports a scroll only after the finger passes its touch slop, so small
            // movement during a tap does not start a drag.
            dragging = true;
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            // A tap clicks the shutter only while the remove button is not visible.
            if (binding.secondButton.getVisibility() != View.VISIBLE) {
                animateScale(1.0f, 200.0f, 1.0f);
                // performClick runs the listener given to setButtonClickListener.
                return binding.firstButton.performClick();
            }
            return false;
        }
    };

    @Override
    public final void clear() {
        // Only running springs are cancelled. Pivot, visibility and the posted long-press reset
        // are not touched here.
        DynamicAnimation dynamicAnimation = this.scaleXAnimation;
        if (dynamicAnimation != null && dynamicAnimation.isRunning()) {
            this.scaleXAnimation.cancel();
        }
        DynamicAnimation dynamicAnimation2 = this.scaleYAnimation;
        if (dynamicAnimation2 != null && dynamicAnimation2.isRunning()) {
            this.scaleYAnimation.cancel();
        }
    }

    /**
     * onTouch() uses gestureDetector for events it does not consume, so this must run before the
     * first touch. The remove button fades both buttons and turns the floating shutter off.
     */
    @Override
    public final void initialize() {
        // The listener is set on firstButton, so the raw coordinates of its events drive the drag.
        binding.firstButton.setOnTouchListener(this);
        binding.secondButton.setOnClickListener(v -> {
            binding.secondButton.animate().alpha(0.0f).setDuration(getResources().getInteger(R.integer.animation_duration_floating_button_hide_alpha)).withEndAction(() -> {
                binding.secondButton.setVisibility(View.GONE);
                binding.secondButton.setAlpha(1.0f);
                VoiceAssistantManager.speakTtsSkipPrevious(getContext(), getResources().getString(R.string.Title_FloatingShutterButton) + ", " + getResources().getString(R.string.toast_off));
            });
            binding.firstButton.animate().alpha(0.0f).setDuration(getResources().getInteger(R.integer.animation_duration_floating_button_hide_alpha)).withEndAction(() -> {
                // The presenter hears of the removal only when the shutter fade ends. The
                // shutter's scale is reset then, so it comes back at normal size. The log event is
                // sent at once.
                presenter.onFloatingShutterButtonRemoved();
                binding.firstButton.setAlpha(1.0f);
                binding.firstButton.setScaleX(1.0f);
                binding.firstButton.setScaleY(1.0f);
            });
            SaLogUtil.sendSaLog(SaLogEventId.OFF_FLOATING_SHUTTER);
        });
        ViewCompat.setAccessibilityDelegate(binding.firstButton, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // The hint is added each time the accessibility node is built, so it follows the
                // current resources.
                info.setHintText(getResources().getString(R.string.floating_shutter_usage_hint));
            }
        });
        this.gestureDetector = new GestureDetector(getContext(), mGestureListener);
        // With no attribute the id is 0, which leaves the image empty.
        binding.firstButton.setImageResource(this.shutterImageResId);
        // The springs start with a final position of 1.0, the normal size.
        this.scaleXAnimation = new SpringAnimation(binding.firstButton, DynamicAnimation.SCALE_X, 1.0f);
        this.scaleYAnimation = new SpringAnimation(binding.firstButton, DynamicAnimation.SCALE_Y, 1.0f);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // getAction() is not masked, so only single-pointer down, up and move match these cases.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                presenter.onFloatingShutterButtonTouchDown();
                // The press springs run only while the remove button is hidden.
                if (binding.secondButton.getVisibility() != View.VISIBLE) {
                    // 0.91 is the pressed size, and the release branch springs back to 1.0.
                    animateScale(0.91f, 200.0f, 1.0f);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only a drag ends in drop handling. dragging is cleared on every up event.
                if (this.dragging) {
                    if (binding.secondButton.getVisibility() != View.VISIBLE) {
                        animateScale(1.0f, 200.0f, 1.0f);
                    }
                    finishDrag();
                }
                this.dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.dragging) {
                    // During a drag, move events return here and never reach the detector.
                    moveByDrag((int) event.getRawX(), (int) event.getRawY());
                    return true;
                }
                break;
        }
        // Down and up events, and moves that come before a drag, still go to the detector. Its
        // result decides whether the event is consumed.
        return this.gestureDetector.onTouchEvent(event);
    }

    public void setButtonClickListener(View.OnClickListener clickListener) {
        binding.firstButton.setOnClickListener(clickListener);
    }

    /**
     * super is not called, so only the shutter image is enabled or disabled, and it is dimmed to
     * 0.45 alpha when disabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        binding.firstButton.setEnabled(enabled);
        binding.firstButton.setAlpha(enabled ? 1.0f : 0.45f);
    }

    @Override
    public void setPresenter(FloatingShutterButtonContract.Presenter presenter) {
        // Must be set before the first touch or drag, since onTouch, moveByDrag and finishDrag
        // call it directly.
        this.presenter = presenter;
    }
}
