package com.sec.android.app.camera.layer.lanroria.floatingshutterbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Size;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import app.analytics.SaLogUtil;
import app.camera2.DeviceUtils;
import app.camera2.VoiceAssistantManager;
import app.databinding.DualImageButtonBinding;
import app.accessibility.delegate.HandlerHolder;
import app.camera.dialog.ClickHandler;
import app.camera.events.ResourceIdGroups;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;
import app.camera.floatingshutter.FloatingShutterControl;
import app.camera.floatingshutter.FloatingShutterController;
import app.camera.floatingshutter.FloatingShutterGestureListener;
import app.camera.floatingshutter.FloatingShutterHideAction;
import app.camera.floatingshutter.FloatingShutterSpringAction;
import app.camera.floatingshutter.FloatingShutterTarget;
import app.camera.settings.ContextProvider;
import app.camera.settings.HapticPattern;
import settings.ShootingMethodFragment;
import app.camera.settings.Startable;
import app.camera.ui.ButtonAccessibilityDelegate;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.Optional;
import java.util.function.Supplier;

/**
 * Draggable shutter button. Its position is stored as fractions of the portrait display size, so
 * one saved value works in either orientation.
 */
public class FloatingShutterButtonView extends LinearLayout implements FloatingShutterTarget, View.OnTouchListener {
    public int shutterImageResId;
    public final DualImageButtonBinding binding;
    public boolean dragging = false;
    public GestureDetector gestureDetector;
    public FloatingShutterControl presenter;
    public SpringAnimation scaleXAnimation;
    public SpringAnimation scaleYAnimation;

    public FloatingShutterButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = (DualImageButtonBinding) ViewDataBinding.inflateInternal(LayoutInflater.from(context),
                R.layout.layer_shooting_mode_overlay_floating_shutter_button, this, true,
                DataBindingUtil.getDefaultComponent());
        // Without attributes, shutterImageResId stays 0, and initialize() passes that 0 to
        // setImageResource.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIdGroups.attrGroupG);
            shutterImageResId = typedArray.getResourceId(0, 0);
            typedArray.recycle();
        }
    }

    public static Point positionOf(FloatingShutterButtonView floatingShutterButtonView) {
        return floatingShutterButtonView.getPosition();
    }

    /**
     * Resolves the button's top-left margin. Resource fractions give the default, and saved
     * preferences replace each axis on its own. Only an upper bound is applied, so the button area
     * fits inside the portrait display on the right and bottom.
     */
    private Point getPosition() {
        float defaultPercentPosX = getContext().getResources().getFraction(R.fraction.shooting_mode_overlay_floating_shutter_button_default_percent_pos_x, 1, 1);
        // The default Y sits a resource fraction above the shutter area guide line.
        float defaultPercentPosY = FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE) - getContext().getResources().getFraction(R.fraction.shooting_mode_overlay_floating_shutter_button_default_percent_pos_delta_y, 1, 1);
        if (DeviceUtils.hasPreference(getContext(), "pref_floating_camera_button_percent_pos_x")) {
            defaultPercentPosX = DeviceUtils.getPreferenceFloat(getContext(), "pref_floating_camera_button_percent_pos_x", defaultPercentPosX);
        }
        if (DeviceUtils.hasPreference(getContext(), "pref_floating_camera_button_percent_pos_y")) {
            defaultPercentPosY = DeviceUtils.getPreferenceFloat(getContext(), "pref_floating_camera_button_percent_pos_y", defaultPercentPosY);
        }
        Size displaySize = getPortraitDisplaySize();
        // Example: width 1080, fraction 0.9 and area size 200 give min(972, 880) = 880.
        return new Point((int) (Math.min(((float) displaySize.getWidth()) * defaultPercentPosX, ((float) displaySize.getWidth()) - getContext().getResources().getDimension(R.dimen.base_menu_center_button_area_size))), (int) (Math.min(((float) displaySize.getHeight()) * defaultPercentPosY, ((float) displaySize.getHeight()) - getContext().getResources().getDimension(R.dimen.base_menu_center_button_area_size))));
    }

    /**
     * In landscape (orientation not 1, the portrait constant), width and height are swapped. This
     * keeps stored fractions relative to the portrait axes.
     */
    private Size getPortraitDisplaySize() {
        int width;
        int height;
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
     * Does nothing if the button is already GONE. Visibility turns GONE at once either way. Only
     * the animated path saves the current margins first, so a later getPosition() restores them.
     */
    public final void hideWithAnimation(final boolean animated) {
        if (getVisibility() == View.GONE) {
            return;
        }
        if (animated) {
            if (binding.secondButton.getVisibility() == View.VISIBLE) {
                binding.secondButton.animate().alpha(0.0f).setDuration((long) getResources().getInteger(R.integer.animation_duration_floating_button_hide_alpha)).withEndAction(new FloatingShutterHideAction(this, 0));
                binding.firstButton.animate().alpha(0.0f).setDuration((long) getResources().getInteger(R.integer.animation_duration_floating_button_hide_alpha)).withEndAction(new FloatingShutterHideAction(this, 1));
            }
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getLayoutParams();
            savePosition(layoutParams.leftMargin, layoutParams.topMargin);
        }
        setVisibility(View.GONE);
    }

    /**
     * Reads the position from preferences again and applies it as margins. This assumes
     * ConstraintLayout parameters.
     */
    public final void applySavedPosition() {
        Point position = getPosition();
        int x = position.x;
        int y = position.y;
        ((ConstraintLayout.LayoutParams) getLayoutParams()).setMargins(x, y, 0, 0);
        requestLayout();
    }

    /** Moves the button to the given position, kept inside the screen and clear of the navigation bar. */
    public final void moveToClamped(int x, int y) {
        // The margin clamp combines the view's own rotation, the raw screen size and the
        // navigation bar inset.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int width = binding.firstButton.getWidth();
        int height = binding.firstButton.getHeight();
        WindowInsetsCompat insetsCompat = ViewCompat.getRootWindowInsets(this);
        int navigationBarSize;
        // Before the view has root insets, no room is kept for the navigation bar.
        if (insetsCompat == null) {
            navigationBarSize = 0;
        } else {
            Insets insets = insetsCompat.getInsets(WindowInsets.Type.navigationBars());
            // The inset edge follows the view rotation: 0 uses bottom, 90 uses right, and any
            // other value uses left.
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
        // At 90 and -90, the raw coordinates are swapped, and one of them is mirrored to get
        // portrait margins. Other rotations, including 180 and 270, use the default branch.
        // Example (default): screen height 2340, navigation bar 100, button 200 and y 2300 give
        // newY = min(2300, 2040) = 2040.
        switch ((int) getRotation()) {
            case 90:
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
        // Every clamped move is persisted right away as fractions.
        savePosition(newX, newY);
    }

    /**
     * Example: x 540 on a portrait width of 1080 stores 0.5.
     */
    public final void savePosition(int x, int y) {
        Size displaySize = getPortraitDisplaySize();
        DeviceUtils.setPreferenceFloat(getContext(), "pref_floating_camera_button_percent_pos_x", ((float) x) / ((float) displaySize.getWidth()));
        DeviceUtils.setPreferenceFloat(getContext(), "pref_floating_camera_button_percent_pos_y", ((float) y) / ((float) displaySize.getHeight()));
    }

    /**
     * Stops the press springs if they are running. Both are null until initialize().
     */
    @Override
    public final void clear() {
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
     * first touch.
     */
    @Override
    public final void initialize() {
        binding.firstButton.setOnTouchListener(this);
        binding.secondButton.setOnClickListener(new ClickHandler(this, 4));
        ViewCompat.setAccessibilityDelegate(binding.firstButton, new ButtonAccessibilityDelegate(this, 5));
        this.gestureDetector = new GestureDetector(getContext(), new FloatingShutterGestureListener(this));
        binding.firstButton.setImageResource(this.shutterImageResId);
        this.scaleXAnimation = new SpringAnimation(binding.firstButton, DynamicAnimation.SCALE_X, 1.0f);
        this.scaleYAnimation = new SpringAnimation(binding.firstButton, DynamicAnimation.SCALE_Y, 1.0f);
    }

    /**
     * Actions are matched unmasked: 0 is down, 1 is up and 2 is move.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case 0:
                FloatingShutterController presenter2 = (FloatingShutterController) this.presenter;
                ContextProvider camera = presenter2.camera;
                HandlerHolder floatingShutterState = presenter2.state;
                Supplier<Rect> supplier = presenter2.pendingSupplier;
                Rect buttonRect;
                // A pending rect supplier wins. If it is missing or returns null, the key screen
                // layer's button rect is used.
                if (supplier == null || (buttonRect = supplier.get()) == null) {
                    buttonRect = ((Camera) camera).getLayerManagerView().getKeyScreenLayerManager().getButtonRect(1);
                }
                // Grow margin = move threshold minus half the gap between the press effect and the
                // button area. Example: 60 - (240 - 200) / 2 = 40 pixels per side.
                int increase = Math.round(camera.getApplicationContext().getResources().getDimension(R.dimen.base_menu_floating_shutter_button_move_thresh_hold) - ((camera.getApplicationContext().getResources().getDimension(R.dimen.quick_take_press_effect_image_height) - camera.getApplicationContext().getResources().getDimension(R.dimen.base_menu_center_button_area_size)) / 2.0f));
                // The grown button rect becomes the drop target that up and move check against.
                // Note that buttonRect is changed in place.
                Rect screenRect = (Rect) floatingShutterState.task;
                buttonRect.left -= increase;
                screenRect.left = buttonRect.left;
                buttonRect.top -= increase;
                screenRect.top = buttonRect.top;
                buttonRect.right += increase;
                screenRect.right = buttonRect.right;
                buttonRect.bottom += increase;
                screenRect.bottom = buttonRect.bottom;
                // The press springs run only while the second button is hidden.
                if (binding.secondButton.getVisibility() != View.VISIBLE) {
                    Optional.ofNullable(this.scaleXAnimation).ifPresent(new FloatingShutterSpringAction(this, 0));
                    Optional.ofNullable(this.scaleYAnimation).ifPresent(new FloatingShutterSpringAction(this, 1));
                    break;
                }
                break;
            case 1:
                // Only a drag ends in drop handling. A drop fully inside the target turns the
                // button off and snaps it back. Any other drop counts as a move. dragging is
                // cleared on every up event.
                if (this.dragging) {
                    if (binding.secondButton.getVisibility() != View.VISIBLE) {
                        Optional.ofNullable(this.scaleXAnimation).ifPresent(new FloatingShutterSpringAction(this, 2));
                        Optional.ofNullable(this.scaleYAnimation).ifPresent(new FloatingShutterSpringAction(this, 3));
                    }
                    Rect rect = new Rect();
                    getGlobalVisibleRect(rect);
                    if (((Rect) ((FloatingShutterController) this.presenter).state.task).contains(rect)) {
                        ((FloatingShutterController) this.presenter).resetPosition();
                        // The position is read after the presenter's reset, so the margins match
                        // the preferences as they stand then.
                        Point position = getPosition();
                        int x = position.x;
                        int y = position.y;
                        ((ConstraintLayout.LayoutParams) getLayoutParams()).setMargins(x, y, 0, 0);
                        requestLayout();
                        SaLogUtil.insertLog(ShootingMethodFragment.HIDE_FLOATING_SHUTTER);
                        String text = getResources().getString(R.string.Title_FloatingShutterButton) + ", " + getResources().getString(R.string.toast_off);
                        VoiceAssistantManager.speakDelayed(getContext(), text);
                    } else {
                        SaLogUtil.insertLog(ShootingMethodFragment.DRAG_FLOATING_SHUTTER);
                        VoiceAssistantManager.speakDelayed(getContext(), getResources().getString(R.string.more_item_moved));
                    }
                }
                this.dragging = false;
                break;
            case 2:
                // While dragging, moves are consumed here and never reach the gesture detector.
                if (this.dragging) {
                    // Centres the button under the finger. Example: raw x 500 with width 200 gives
                    // margin 400 before clamping.
                    moveToClamped(((int) event.getRawX()) - (getWidth() / 2), ((int) event.getRawY()) - (getHeight() / 2));
                    Rect rect2 = new Rect();
                    getGlobalVisibleRect(rect2);
                    FloatingShutterController presenter3 = (FloatingShutterController) this.presenter;
                    HandlerHolder floatingShutterState2 = presenter3.state;
                    boolean intercept = ((Rect) floatingShutterState2.task).contains(rect2);
                    // Haptics fire only when the button crosses the target edge, not on every
                    // move.
                    if (floatingShutterState2.ready != intercept) {
                        floatingShutterState2.ready = intercept;
                        ((Camera) presenter3.camera).dispatchEvent(HapticPattern.FLOATING_SHUTTER_SHOW_HIDE);
                    }
                    return true;
                }
                break;
        }
        // Down, up, other actions and non-drag moves all reach the gesture detector.
        return this.gestureDetector.onTouchEvent(event);
    }

    public void setButtonClickListener(View.OnClickListener clickListener) {
        binding.firstButton.setOnClickListener(clickListener);
    }

    /**
     * Only firstButton is enabled or disabled, and it dims to 0.45 alpha. super.setEnabled is not
     * called.
     */
    @Override
    public void setEnabled(boolean enabled) {
        binding.firstButton.setEnabled(enabled);
        binding.firstButton.setAlpha(enabled ? 1.0f : 0.45f);
    }

    public void setPresenter(FloatingShutterControl presenter2) {
        this.presenter = presenter2;
    }

    /**
     * Throws ClassCastException if the presenter is not a FloatingShutterControl.
     */
    @Override
    public void setPresenter(Startable presenter2) {
        setPresenter((FloatingShutterControl) presenter2);
    }
}
