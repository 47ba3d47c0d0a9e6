/*
 * Binds one collapsed setting item of a QuataVikAdapter to its StrokedTextBinding4 views and
 * animates how it looks. The adapter sets item and then calls updateTitle, formatValue,
 * updateAutoIcon and updateSelection for a normal item, or updateResetIcon and updateReset for the
 * reset item (id 7). These methods read shared adapter state such as enabledCount, flag,
 * resetVisible and pendingSet. Color changes run as ArgbEvaluator animators whose frames
 * ColorUpdateListener writes back into the views, and the reset icon's rotation and fade end
 * through ResetAnimatorListener. A click on bottomBar goes through onClick to the adapter's
 * listener.
 */
package quatavik;

import app.animation.ActionDispatcher;
import app.accessibility.delegate.SettingItem;
import app.camera2.DeviceUtils;
import app.camera2.TypefaceUtil;
import app.databinding.StrokedTextBinding4;
import app.interpolator.PresetPathInterpolator;
import app.popup.ComposeMath;

import animators.CodePointPredicate;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TypefaceSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.StrokedTextView;

public final class CollapsedItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public static final int NO_VALUE = 0;
    public final QuataVikAdapter adapter;
    public final StrokedTextBinding4 binding;
    /**
     * Animates the container background color, and its frames land in backgroundDrawable, so that
     * drawable must exist before this starts.
     */
    public ValueAnimator colorAnimator;
    /**
     * Read once from resources in the constructor and applied to backgroundDrawable whenever it is
     * created.
     */
    public final float cornerRadius;
    /**
     * Created lazily with cornerRadius and then reused for every later background color, animated
     * or not; it stays null until a background change first needs it.
     */
    public GradientDrawable backgroundDrawable;
    /**
     * Despite its name, this animates the text color of secondText (update kind 1).
     */
    public ValueAnimator backgroundAnimator;
    /**
     * Alpha fade of thirdIcon, the reset icon; it is cancelled at the start of every updateReset
     * call.
     */
    public ObjectAnimator resetAnimator;
    /**
     * Set by the adapter on each bind and null until the first bind, which onViewAttachedToWindow
     * checks for.
     */
    public SettingItem item;
    /**
     * Animates the text color of firstText (update kind 0).
     */
    public ValueAnimator textAnimator;
    /**
     * One full turn of the reset icon per accepted click; while it runs, updateReset(true) leaves
     * the icon's alpha alone.
     */
    public ValueAnimator rotateAnimator;

    /**
     * Cancels only a started animator and ignores null or idle ones, so callers can pass any of
     * the five animator fields.
     */
    public static void cancelAnimator(ValueAnimator valueAnimator) {
        if (valueAnimator != null && valueAnimator.isStarted()) {
            valueAnimator.cancel();
        }
    }

    public CollapsedItemHolder(QuataVikAdapter quataVikAdapter,
            StrokedTextBinding4 viewDataBinding) {
        super(viewDataBinding.getRoot());
        this.adapter = quataVikAdapter;
        this.binding = viewDataBinding;
        // Only bottomBar listens for clicks; onClick decides what a click means from item.id.
        viewDataBinding.bottomBar.setOnClickListener((View.OnClickListener) this);
        Resources resources = quataVikAdapter.activity.getResources();
        this.cornerRadius = resources.getDimension(R.dimen.pro_manual_setting_collapsed_item_radius);
    }

    /**
     * Returns default_black_color when the item is enabled. Otherwise it returns
     * pro_button_text_active only when the item is not selected and is visible, and
     * default_text_color in every other case. item must already be set.
     */
    public final int getTextColor() {
        Camera camera = this.adapter.activity;
        if (this.item.enabled) {
            return camera.getApplicationContext().getResources().getColor(R.color.default_black_color, null);
        }
        Resources resources = camera.getApplicationContext().getResources();
        SettingItem item = this.item;
        return resources.getColor(!item.selected && item.visible ? R.color.pro_button_text_active : R.color.default_text_color, null);
    }

    /**
     * Reset counts as enabled only when enabledCount is positive, this item is visible and the
     * camera is not blocked as described below. Example: enabledCount 2, visible true, and the
     * camera running but not recording or switching gives true.
     */
    public final boolean isResetEnabled() {
        QuataVikAdapter adapter = this.adapter;
        Camera camera = adapter.context;
        boolean blocked = true;
        // Blocked only when the camera is running and the camera is also recording or switching.
        if (!(camera.isRunning && camera.isRecordingOrSwitching())) {
            blocked = false;
        }
        return adapter.enabledCount > 0 && this.item.visible && !blocked;
    }

    /**
     * Uses the dark reset drawable when the adapter's resetVisible is true and the light one
     * otherwise.
     */
    public final void updateResetIcon() {
        binding.thirdIcon.setBackgroundResource(adapter.resetVisible ? R.drawable.camera_pro_ic_reset_dark : R.drawable.camera_pro_ic_reset_light);
    }

    /**
     * Brings the background, title and value colors in line with item.enabled, either by animating
     * from the colors the views show now or by setting them at once. The target background is the
     * selected tint when enabled and 0 (transparent) when not. The title goes to the selected
     * title color or getTextColor(), and the value goes to getTextColor().
     */
    public final void updateSelection(boolean animate) {
        boolean enabled = this.item.enabled;
        QuataVikAdapter adapter = this.adapter;
        int color = 0;
        int color2 = enabled ? adapter.activity.getResources().getColor(R.color.white_balance_tint_panel_item_selected_background_color, null) : 0;
        int textColor = getTextColor();
        int selector = this.item.enabled ? adapter.activity.getApplicationContext().getResources().getColor(R.color.pro_collapsed_panel_selected_title_text_color, null) : getTextColor();
        View view = this.binding.bottomBar;
        View view2 = this.binding.container;
        StrokedTextView strokedTextView = this.binding.firstText;
        StrokedTextView strokedTextView2 = this.binding.secondText;
        view.setSelected(enabled);
        // Text is stroked only while the item is not enabled; invalidate redraws both views with
        // the new stroke setting.
        boolean stroke = !enabled;
        strokedTextView.setStroke(stroke);
        strokedTextView2.setStroke(stroke);
        strokedTextView.invalidate();
        strokedTextView2.invalidate();
        float f = this.cornerRadius;
        if (animate) {
            // Turning on takes 200 ms and turning off takes 100 ms; all three color animations
            // share this duration.
            int duration = enabled ? 200 : 100;
            // Cancelling first freezes the background at its current frame, so the new animation
            // starts from the color on screen instead of jumping.
            ValueAnimator valueAnimator = this.colorAnimator;
            if (valueAnimator != null && valueAnimator.isStarted()) {
                this.colorAnimator.cancel();
            }
            // The current color comes from a ColorDrawable, as left by setBackgroundColor, or from
            // the default color of a GradientDrawable such as backgroundDrawable; any other
            // background, or none, counts as 0.
            Drawable background = view2.getBackground();
            if (background instanceof ColorDrawable) {
                color = ((ColorDrawable) background).getColor();
            } else if (background instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) background;
                ColorStateList color3 = gradientDrawable.getColor();
                if (color3 != null) {
                    color = color3.getDefaultColor();
                }
            }
            // No animation starts when the background already has the target color, e.g. 0 to 0
            // for an item that stays off.
            if (color != color2) {
                if (this.backgroundDrawable == null) {
                    GradientDrawable gradientDrawable2 = new GradientDrawable();
                    this.backgroundDrawable = gradientDrawable2;
                    gradientDrawable2.setCornerRadius(f);
                }
                // The shared drawable is installed before the first frame, because
                // ColorUpdateListener kind 3 only changes its color.
                view2.setBackground(this.backgroundDrawable);
                ValueAnimator ofObject = ValueAnimator.ofObject(new ArgbEvaluator(), color, color2);
                this.colorAnimator = ofObject;
                ofObject.setDuration(duration);
                ComposeMath.setLinearInterpolator(this.colorAnimator);
                this.colorAnimator.addUpdateListener(new ColorUpdateListener(this, 3));
                this.colorAnimator.start();
            }
            // The starting text colors are read before anything is cancelled; cancel keeps the
            // last drawn color, so these are the colors on screen.
            int currentTextColor = strokedTextView.getCurrentTextColor();
            int currentTextColor2 = strokedTextView2.getCurrentTextColor();
            ValueAnimator valueAnimator2 = this.textAnimator;
            if (valueAnimator2 != null && valueAnimator2.isStarted()) {
                this.textAnimator.cancel();
            }
            ValueAnimator valueAnimator3 = this.backgroundAnimator;
            if (valueAnimator3 != null && valueAnimator3.isStarted()) {
                this.backgroundAnimator.cancel();
            }
            // Only colors that differ get an animator; a view whose color already matches is left
            // as it is.
            if (currentTextColor != selector) {
                ValueAnimator ofObject2 = ValueAnimator.ofObject(new ArgbEvaluator(), currentTextColor, selector);
                this.textAnimator = ofObject2;
                ofObject2.setDuration(duration);
                ComposeMath.setLinearInterpolator(this.textAnimator);
                this.textAnimator.addUpdateListener(new ColorUpdateListener(this, 0));
                this.textAnimator.start();
            }
            if (currentTextColor2 != textColor) {
                ValueAnimator ofObject3 = ValueAnimator.ofObject(new ArgbEvaluator(), currentTextColor2, textColor);
                this.backgroundAnimator = ofObject3;
                ofObject3.setDuration(duration);
                ComposeMath.setLinearInterpolator(this.backgroundAnimator);
                this.backgroundAnimator.addUpdateListener(new ColorUpdateListener(this, 1));
                this.backgroundAnimator.start();
                return;
            }
            return;
        }
        // Without animation, any running color animator is stopped first so a late frame cannot
        // overwrite the colors set below.
        cancelAnimator(this.colorAnimator);
        cancelAnimator(this.textAnimator);
        cancelAnimator(this.backgroundAnimator);
        // A transparent target is set as a plain color, which takes the rounded drawable off the
        // view but keeps it in the field for reuse.
        if (color2 == 0) {
            view2.setBackgroundColor(0);
        } else {
            if (this.backgroundDrawable == null) {
                GradientDrawable gradientDrawable3 = new GradientDrawable();
                this.backgroundDrawable = gradientDrawable3;
                gradientDrawable3.setCornerRadius(f);
            }
            this.backgroundDrawable.setColor(color2);
            view2.setBackground(this.backgroundDrawable);
        }
        strokedTextView.setTextColor(selector);
        strokedTextView2.setTextColor(textColor);
    }

    /**
     * Shows, dims or hides the reset icon (thirdIcon). Target alpha f is 0 when the adapter has no
     * enabled items and flag is false. Otherwise f is 1 when reset is enabled or flag is set, and
     * the pro_collapsed_reset_dim_alpha value when not. Example: enabledCount 3, item visible and
     * camera idle gives 1; the same with the item not visible and flag false gives the dim alpha.
     */
    public final void updateReset(boolean animate) {
        QuataVikAdapter adapter = this.adapter;
        boolean showReset = adapter.hasEnabledItems();
        float alpha = adapter.activity.getResources().getFloat(R.dimen.pro_collapsed_reset_dim_alpha);
        float f = showReset ? isResetEnabled() || adapter.flag ? 1.0f : alpha : 0.0f;
        View view = binding.bottomBar;
        ImageView imageView = binding.thirdIcon;
        view.setBackgroundColor(0);
        view.setImportantForAccessibility(adapter.enabledCount > 0 ? 0 : 4);
        imageView.setScaleX(1.0f);
        imageView.setScaleY(1.0f);
        // The icon accepts input only when isResetEnabled() holds, even when flag makes it fully
        // opaque.
        imageView.setEnabled(isResetEnabled());
        // A fade still running from an earlier call is stopped so two fades never fight; its
        // listener then skips hiding the icon.
        cancelAnimator(this.resetAnimator);
        // The icon is made visible before any fade-in so the alpha change can be seen; hiding
        // waits until a fade-out ends.
        if (showReset) {
            imageView.setVisibility(View.VISIBLE);
        }
        // Without animation, the final alpha and visibility apply at once.
        if (!animate) {
            imageView.setAlpha(f);
            if (showReset) {
                return;
            }
            imageView.setVisibility(View.GONE);
            return;
        }
        // Leave the icon alone while the reset rotation is still running
        ValueAnimator animator = this.rotateAnimator;
        // When the rotation ends, ResetAnimatorListener calls updateReset(true) again, so a change
        // skipped here is applied then.
        if (animator == null || !animator.isStarted()) {
            if (imageView.getAlpha() != f) {
                // This is a 100 ms fade from the current alpha to f. When hiding, the listener
                // sets GONE at its end unless the fade was cancelled.
                ObjectAnimator animator2 = DeviceUtils.createAlphaAnimator(100, imageView, imageView.getAlpha(), f);
                this.resetAnimator = animator2;
                if (!showReset) {
                    animator2.addListener(new ResetAnimatorListener(this, 1));
                }
                this.resetAnimator.start();
                return;
            }
            // The alpha already matches, so there is nothing to animate; a hidden target only
            // needs the visibility change.
            if (showReset) {
                return;
            }
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * The auto icon shows only for a selected item whose id is not 0, 3, 4 or 6. Its drawable is
     * the selected light variant when the item is enabled, and otherwise dark or light depending
     * on adapter.resetVisible.
     */
    public final void updateAutoIcon(SettingItem settingItem) {
        int id = settingItem.id;
        boolean showAuto = true;
        if (id == 3 || id == 4 || id == 0 || id == 6 || !settingItem.selected) {
            showAuto = false;
        }
        StrokedTextBinding4 strokedTextBinding4 = this.binding;
        if (showAuto) {
            ImageView imageView = strokedTextBinding4.firstIcon;
            imageView.setImageResource(settingItem.enabled ? R.drawable._line_info_auto_light_selected : adapter.resetVisible ? R.drawable._line_info_auto_dark : R.drawable._line_info_auto_light);
        }
        strokedTextBinding4.firstIcon.setVisibility(showAuto ? View.VISIBLE : View.GONE);
    }

    /**
     * Becoming visible after being hidden asks secondText for a new layout, so it is measured
     * again once the container is shown.
     */
    public final void setVisible(boolean visible) {
        StrokedTextBinding4 viewDataBinding = this.binding;
        if (visible && viewDataBinding.container.getVisibility() != View.VISIBLE) {
            viewDataBinding.secondText.requestLayout();
        }
        viewDataBinding.container.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores the argument in item.visible, which later drives getTextColor, isResetEnabled and the
     * click dispatch. bottomBar stays clickable only while the item is visible and its id is not
     * in the adapter's pendingSet. Both texts drop to 0.45 alpha when the item is not visible.
     */
    public final void setItemEnabled(boolean visible) {
        SettingItem settingItem = this.item;
        settingItem.visible = visible;
        // The int id is boxed to Integer, matching how setPending stores ids.
        boolean contains = adapter.pendingSet.contains(settingItem.id);
        StrokedTextBinding4 viewDataBinding = this.binding;
        viewDataBinding.bottomBar.setEnabled(visible && !contains);
        viewDataBinding.firstText.setAlpha(visible ? 1.0f : 0.45f);
        viewDataBinding.secondText.setAlpha(visible ? 1.0f : 0.45f);
        // The reset item's accessibility is set by updateReset instead.
        if (this.item.id != 7) {
            viewDataBinding.bottomBar.setImportantForAccessibility(contains ? 4 : 0);
        }
    }

    /**
     * Builds the value text, and null comes back as null. For ids other than 0, the whole string
     * becomes semi-bold unless some char matches CodePointPredicate(1), in which case it is
     * returned as is. For id 0, only the part from the last "MM" onward is styled, smaller and
     * semi-bold; e.g. "24MM" styles indices 2 to 4. Id 0 without "MM" is returned unchanged.
     */
    public final CharSequence formatValue(String str) {
        int lastIndexOf;
        if (str == null) {
            return str;
        }
        if (this.item.id != 0) {
            if (str.chars().anyMatch(new CodePointPredicate(1))) {
                return str;
            }
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
            spannableStringBuilder.setSpan(new TypefaceSpan(TypefaceUtil.getSemiBoldTypeface()), 0, str.length(), 33);
            return spannableStringBuilder;
        } else if (this.item.id == 0 && (lastIndexOf = str.lastIndexOf("MM")) >= 0) {
            // Smaller font for the "MM" unit suffix
            SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(str);
            Resources resources = this.adapter.activity.getResources();
            spannableStringBuilder2.setSpan(new AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.pro_manual_setting_collapsed_value_mm_font_size)), lastIndexOf, str.length(), 33);
            spannableStringBuilder2.setSpan(new TypefaceSpan(TypefaceUtil.getSemiBoldTypeface()), lastIndexOf, str.length(), 33);
            return spannableStringBuilder2;
        } else {
            return str;
        }
    }

    /**
     * Does nothing without a listener, and a holder with no adapter position (-1) only logs. For
     * the reset item (id 7), a click is dropped entirely when isResetEnabled() is false. Otherwise
     * the icon turns once unless a turn is already running, and the click is still dispatched.
     * Every dispatched click passes item.id and item.visible to the listener.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        QuataVikAdapter quataVikAdapter = this.adapter;
        if (quataVikAdapter.listener != null) {
            if (getBindingAdapterPosition() == -1) {
                Log.w("QuataVikAdapter", "onClick : invalid position");
                return;
            }
            if (this.item.id == 7) {
                if (!isResetEnabled()) {
                    return;
                }
                ValueAnimator valueAnimator = this.rotateAnimator;
                if (valueAnimator == null || !valueAnimator.isStarted()) {
                    float rotation = this.binding.thirdIcon.getRotation();
                    // Rotates from the current angle to 360 degrees less, e.g. 0 to -360, so the
                    // icon ends at the same orientation; listener kind 2 applies each frame and
                    // kind 0 handles the end.
                    ValueAnimator ofFloat = ValueAnimator.ofFloat(rotation, rotation - 360.0f);
                    this.rotateAnimator = ofFloat;
                    ofFloat.setInterpolator(new PresetPathInterpolator(4));
                    this.rotateAnimator.setDuration(quataVikAdapter.activity.getResources().getInteger(R.integer.animation_duration_pro_color_tune_reset_button_duration));
                    this.rotateAnimator.addUpdateListener(new ColorUpdateListener(this, 2));
                    this.rotateAnimator.addListener(new ResetAnimatorListener(this, 0));
                    this.rotateAnimator.start();
                }
            }
            ActionDispatcher dispatcher = quataVikAdapter.listener;
            SettingItem settingItem = this.item;
            dispatcher.onValueChanged(settingItem.id, settingItem.visible);
        }
    }

    /**
     * Id 0 takes its title from item.title, and every other id takes it from the string resource
     * callback.titleResId; firstText and firstText2 are the same view.
     */
    public final void updateTitle(SettingItem settingItem) {
        StrokedTextBinding4 strokedTextBinding4 = this.binding;
        View firstText = strokedTextBinding4.firstText;
        TextView firstText2 = strokedTextBinding4.firstText;
        firstText.setVisibility(View.VISIBLE);
        if (settingItem.id == 0) {
            firstText2.setText(settingItem.title);
        } else {
            firstText2.setText(settingItem.callback.titleResId);
        }
    }
}
