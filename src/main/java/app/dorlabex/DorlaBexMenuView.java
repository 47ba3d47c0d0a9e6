/*
 * Builds the selfie color tone menu from a data-bound layout and keeps its button selection in
 * step with the presenter. The constructor inflates the layout into this view and gives each
 * button a DorlaBexClickListener. It labels the second button bright or warm by the same feature
 * flag the click listener checks. updateSelection is where one tone button is marked selected and
 * both text colors are set or animated; the presenter calls it when the menu starts and after a
 * tone command succeeds. onTouch keeps touches inside the content panel away from the base layout.
 */
package app.dorlabex;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import app.databinding.ButtonBarBinding;

import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;

import menu.MenuLayout;

public final class DorlaBexMenuView extends MenuLayout implements DorlaBexView {
    /**
     * Read once in the constructor, together with strokeWidthThick; the presenter's start passes
     * both to the blur helper for the content panel.
     */
    public final float backgroundRadius;
    public final ButtonBarBinding binding;
    /**
     * True when the natural button is selected; written only by updateSelection.
     */
    public boolean selected;
    public final float strokeWidthThick;
    public int toneIndex = 0;

    public DorlaBexMenuView(Camera camera) {
        super(camera);
        // Clears any children the base constructor added so the inflated layout is the only
        // content.
        removeAllViews();
        this.binding = (ButtonBarBinding) ViewDataBinding.inflateInternal(LayoutInflater.from(getContext()), R.layout.menu_effects_menu_color_tone, this, true, DataBindingUtil.getDefaultComponent());
        this.binding.actionButton.setOnClickListener(new DorlaBexClickListener(this, 0));
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SELFIE_TONE_V2_MODE)) {
            this.binding.secondaryButton.setOnClickListener(new DorlaBexClickListener(this, 1));
            this.binding.secondaryButton.setText(R.string.selfie_tone_bright);
        } else {
            this.binding.secondaryButton.setOnClickListener(new DorlaBexClickListener(this, 2));
            this.binding.secondaryButton.setText(R.string.selfie_tone_warm);
        }
        // Listener indexes 0, 1 or 2, and 3 map to the branches in DorlaBexClickListener.
        this.binding.backButton.setOnClickListener(new DorlaBexClickListener(this, 3));
        // selected is still false here, so the second button starts selected, with no animation;
        // the presenter's start later applies the stored setting.
        updateSelection(this.selected, false);
        this.binding.endGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        this.binding.startGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
        this.strokeWidthThick = getResources().getDimension(R.dimen.gradient_stroke_width_thick);
        this.backgroundRadius = getResources().getDimension(R.dimen.color_tone_layout_background_radius);
    }

    /**
     * color is the selected text color and color2 the normal one. When naturalSelected is true,
     * the natural button gets color, then color is overwritten with color2 so the second button
     * gets the normal color; when false, the roles swap. With animate, each button fades from its
     * current text color to its new one instead of switching at once.
     */
    public final void updateSelection(boolean naturalSelected, boolean animate) {
        this.selected = naturalSelected;
        this.binding.actionButton.setSelected(naturalSelected);
        this.binding.secondaryButton.setSelected(!naturalSelected);
        int color = getResources().getColor(R.color.color_tone_button_text_selected_color, null);
        int color2 = getResources().getColor(R.color.color_tone_button_text_color, null);
        if (animate) {
            animateTextColor(this.binding.actionButton.getCurrentTextColor(), naturalSelected ? color : color2, this.binding.actionButton);
            Button button = this.binding.secondaryButton;
            int currentTextColor = button.getCurrentTextColor();
            if (naturalSelected) {
                color = color2;
            }
            animateTextColor(currentTextColor, color, button);
        } else {
            this.binding.actionButton.setTextColor(naturalSelected ? color : color2);
            Button button2 = this.binding.secondaryButton;
            if (naturalSelected) {
                color = color2;
            }
            button2.setTextColor(color);
        }
        // Accessibility focus on the natural button is requested in a later message-loop turn
        // rather than inside this call.
        post(this.binding.actionButton::semRequestAccessibilityFocus);
    }

    @Override
    public final void onIndexChanged(int index) {
        this.toneIndex = index;
    }

    @Override // menu.MenuView2
    public final void clear() {
    }

    @Override // menu.MenuView2
    public final void initialize() {
    }

    @Override // menu.MenuLayout, android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Rect rect = new Rect();
        this.binding.contentLayout.getGlobalVisibleRect(rect);
        // The touch is consumed when its raw screen point lies inside the content panel's global
        // visible rect; only touches outside the panel fall through to the base handler.
        return rect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY()) || super.onTouch(view, motionEvent);
    }

    public final void animateTextColor(int fromColor, int toColor, Button button) {
        ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        // A linear 0-to-1 animation over a duration read from resources, which the listener turns
        // into blended colors. Each call builds and starts its own animator.
        ValueAnimator duration = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(getResources().getInteger(R.integer.animation_duration_color_tone_text_color_change));
        duration.setInterpolator(new LinearInterpolator());
        duration.addUpdateListener(new DorlaBexAnimationListener(argbEvaluator, fromColor, toColor, button));
        duration.start();
    }
}
