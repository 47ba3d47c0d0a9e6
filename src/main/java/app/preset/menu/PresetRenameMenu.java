/*
 * A rotatable popup for renaming a preset that checks the name as it is typed and keeps itself
 * clear of the soft keyboard. The constructor wires the buttons, input filters, a text watcher and
 * window-insets listeners. Keyboard height flows from the insets into onImeHeightChanged, which
 * stores imeHeight, sets the container margins through layoutContent, and then either relays out
 * at once (while an IME animation runs) or posts a task. onIndexChanged stores the rotation,
 * rotates the container and reruns layoutContent and updateLayout. updateLayout decides whether
 * the body scrolls and ends by registering a one-shot pre-draw callback; rotation, imeHeight,
 * lastBottomInset and imeAnimation are the state these methods share.
 */
package app.preset.menu;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.OneShotPreDrawListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import databinding.PresetRenameMenuBinding;

import app.camera.settings.MenuItemType;
import app.camera.settings.SettingKey;

import app.camera.settings2.CameraSettings;

import app.camera2.BlurHelper;


import android.text.Editable;
import android.text.TextWatcher;

import app.settings.MultiCallback;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import menu.MenuLayout;

public final class PresetRenameMenu extends MenuLayout implements PresetMenuCallbacks {
    /**
     * Generated binding, inflated with attachToRoot true, so the layout's views become children of
     * this menu.
     */
    public final PresetRenameMenuBinding binding;
    /**
     * Passed on every text change as the error state, so it alone decides whether the error row
     * shows.
     */
    public boolean pendingFlag;
    /**
     * Rotation in degrees; the code treats 0 and 180 as portrait and 90 and 270 as landscape.
     */
    public int rotation;
    /**
     * Latest keyboard inset size, the largest of its four sides.
     */
    public int imeHeight;
    /**
     * A non-null value means a keyboard inset animation is in progress; it is reset to null on
     * attach and detach.
     */
    public WindowInsetsAnimationCompat imeAnimation;
    /**
     * Inset used by positionForRotation; it is only refreshed while no IME animation runs, so
     * positioning keeps the pre-animation value during one.
     */
    public int lastBottomInset;

    public PresetRenameMenu(Camera camera) {
        super(camera);
        this.binding = (PresetRenameMenuBinding) ViewDataBinding.inflateInternal(LayoutInflater.from(getContext()), R.layout.menu_rename_preset_menu, this, true, DataBindingUtil.getDefaultComponent());
        // If no presenter is set yet, this takes the blurred-background branch.
        applyBackground();
        // Codes 0 and 1 tell the shared click listener whether to cancel or rename.
        binding.cancelButton.setOnClickListener(new PresetMenuClickListener(this, 0));
        binding.renameButton.setOnClickListener(new PresetMenuClickListener(this, 1));
        final int maxLength = getResources().getInteger(R.integer.pro_preset_name_max_length);
        // Android applies filters in array order, so the length-limited name filter runs before
        // the whitespace filter.
        binding.nameEditText.setFilters(new InputFilter[]{new PresetNameFilter(this, maxLength, 1), new WhitespaceFilter(1)});
        // The limit is passed both as the plural quantity and as the format argument.
        binding.errorText.setText(getResources().getQuantityString(R.plurals.more_than_limit, maxLength, maxLength));
        // The rename button starts disabled until a typed name passes the presenter's check.
        setRenameButtonEnabled(false);
        binding.nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                PresetRenameMenu renamePresetView = PresetRenameMenu.this;
                PresetRenameMenu.applyErrorState(renamePresetView, renamePresetView.pendingFlag);
                // The Done button is updated after the error is shown, from the result of the name check.
                PresetRenameMenu.applyRenameEnabled(renamePresetView, ((RenamePresetPresenter)renamePresetView.presenter).isNameAvailable(editable.toString()));
            }
        });
        // The IME height follows the insets; they are handed on unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(this, (view, windowInsets) -> {
            onImeHeightChanged(getImeInsetSize(windowInsets));
            return windowInsets;
        });
        // Drives imeAnimation and frame-by-frame relayout while the keyboard slides.
        ViewCompat.setWindowInsetsAnimationCallback(this, new ImeAnimationCallback(this));
    }

    public static void applyRenameEnabled(PresetRenameMenu menu, boolean flag) { menu.setRenameButtonEnabled(flag); }

    /**
     * Shows the error row and turns the divider to the error colour; task 2 is posted only when
     * visibility actually flips, so typing without a state change causes no extra relayout.
     */
    public static void applyErrorState(PresetRenameMenu menu, boolean hasError) {
        final int visibility = hasError ? View.VISIBLE : View.GONE;
        boolean changed = menu.binding.errorText.getVisibility() != visibility;
        menu.binding.errorText.setVisibility(visibility);
        menu.binding.divider.setBackgroundColor(menu.getContext().getColor(hasError ? R.color.edit_name_error_msg_text_color : R.color.pro_preset_create_menu_divider_color));
        if(changed) menu.binding.menuContainer.post(new PresetMenuTask(menu, 2));
    }

    /**
     * A disabled button is dimmed to 40% opacity as well as made unclickable.
     */
    private void setRenameButtonEnabled(boolean enabled) {
        binding.renameButton.setEnabled(enabled);
        binding.renameButton.setAlpha(enabled ? 1.0f : 0.4f);
    }

    /**
     * Each inset change passes through here, for example a keyboard rising to 800 px sets
     * imeHeight to 800 and the container's bottom margin to 800 plus the menu bottom margin.
     */
    public final void onImeHeightChanged(int bottomInset) {
        imeHeight = bottomInset;
        if(imeAnimation == null) lastBottomInset = bottomInset;
        layoutContent(bottomInset);
        // During an animation the layout is redone synchronously on each inset step; otherwise
        // task 1 is posted so it runs after the pending layout pass.
        if(imeAnimation != null) updateLayout(rotation);
        else binding.menuContainer.post(new PresetMenuTask(this, 1));
    }

    /**
     * Moves the rotated container with translations only. In portrait it is lifted by the larger
     * of the nav bar and the keyboard; in landscape its centre is moved along the width so the
     * keyboard side stays clear.
     */
    public final void positionForRotation(int rotation) {
        final View popup = binding.menuContainer;
        final ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)popup.getLayoutParams();
        float screenH = getHeight(), bottomMargin = lp.bottomMargin;
        float margin = getResources().getDimension(R.dimen.pro_preset_create_menu_vertical_margin);
        float bottom = getResources().getDimension(R.dimen.pro_preset_create_menu_bottom_margin);
        float h = popup.getHeight();
        // The untranslated centre is taken as horizontally centred and bottomMargin above this
        // view's bottom edge.
        float prevCenterX = getWidth() / 2.0f, prevCenterY = screenH - bottomMargin - h / 2.0f;
        // The menu is rotated, so its height spans the horizontal axis in landscape
        float tw = h / 2.0f, targetCenterX, targetCenterY;
        if((rotation == 0) || (rotation == 180)) {
            float navBarHeight = getResources().getDimension(R.dimen.navigation_bar_guideline_end);
            targetCenterX = 0.0f;
            // Example: bottomMargin 200, nav bar 48, inset 300, bottom 24 gives 200 - 300 - 24 =
            // -124, so the popup moves up 124 px.
            targetCenterY = bottomMargin - Math.max(navBarHeight, lastBottomInset) - bottom;
            popup.setTranslationX(targetCenterX);
            popup.setTranslationY(targetCenterY);
            return;
        }
        // Example: width 2000, bottom 24, no inset, height 400 (tw 200), margin 40: at 90 this is
        // min(224, 1760) = 224; at 270 it is max(1776, 240) = 1776, so translationX is -776 or 776
        // from the centre 1000.
        targetCenterX = (rotation == 90) ? Math.min(bottom + lastBottomInset + tw, getWidth() - margin - tw) : Math.max(getWidth() - (bottom + lastBottomInset + tw), margin + tw);
        // Landscape centres the popup vertically in the area above the navigation bar guideline.
        targetCenterY = (getHeight() - getResources().getDimension(R.dimen.navigation_bar_guideline_end)) / 2.0f;
        popup.setTranslationX(targetCenterX - prevCenterX);
        popup.setTranslationY(targetCenterY - prevCenterY);
    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null) imm.hideSoftInputFromWindow(binding.nameEditText.getWindowToken(), 0);
    }

    /**
     * setText fires the text watcher, which may enable the button, so it is disabled again
     * afterwards; the cursor goes to the end and task 0 is posted to run after the field updates.
     */
    public final void setPresetName(String name) {
        binding.nameEditText.setText(name != null ? name : "");
        binding.nameEditText.requestFocus();
        binding.nameEditText.setSelection(binding.nameEditText.length());
        setRenameButtonEnabled(false);
        binding.nameEditText.post(new PresetMenuTask(this, 0));
    }

    /**
     * In display-plus mode (setting value 3, chosen per photo or video menu type) the blur is
     * cleared and an opaque drawable is used; in every other case the background is removed and a
     * blur with a rounded foreground stroke is applied.
     */
    public final void applyBackground() {
        View rotateView = binding.menuContainer;
        if(presenter != null) {
            RenamePresetPresenter rp = (RenamePresetPresenter)presenter;
            final SettingKey key = (rp.menuType == MenuItemType.CAMERA_PRO_VIDEO_PRESET_RENAME_MENU) ? SettingKey.PRO_VIDEO_DISPLAY_PLUS_MODE : SettingKey.PRO_DISPLAY_PLUS_MODE;
            if(((CameraSettings)rp.settings).getEffectiveValue(key) == 3) {
                BlurHelper.clearBlur(rotateView);
                rotateView.setBackground(getContext().getDrawable(R.drawable.pro_preset_create_menu_bg_display_plus));
                return;
            }
        }
        rotateView.setBackground(null);
        BlurHelper.applyBlurWithForeground(rotateView, getResources().getDimension(R.dimen.pro_preset_create_menu_background_radius), getResources().getDimension(R.dimen.gradient_stroke_width_thick));
    }

    /**
     * Taking the maximum of all sides also counts keyboards inset from the left, right or top,
     * e.g. bottom 800 with other sides 0 gives 800.
     */
    public static int getImeInsetSize(WindowInsetsCompat insets) {
        Insets ime = insets.getInsets(WindowInsetsCompat.Type.ime());
        return Math.max(Math.max(ime.left, ime.right), Math.max(ime.top, ime.bottom));
    }

    public final void layoutContent(int bottomInset) {
        int navBarH = getResources().getDimensionPixelSize(R.dimen.navigation_bar_guideline_end);
        int verticalMargin = getResources().getDimensionPixelSize(R.dimen.pro_preset_create_menu_vertical_margin);
        int bottomMargin = getResources().getDimensionPixelSize(R.dimen.pro_preset_create_menu_bottom_margin);
        boolean portrait = (rotation == 0) || (rotation == 180);
        // Example: portrait with inset 800 and bottom margin 24 gives 824; in landscape or with no
        // keyboard it is the nav bar guideline plus 24.
        int availableSpaceBottom = (portrait && (bottomInset > 0)) ? (bottomInset + bottomMargin) : (navBarH + bottomMargin);
        ViewGroup.MarginLayoutParams lp = (ConstraintLayout.LayoutParams)binding.menuContainer.getLayoutParams();
        boolean changed = (lp.topMargin != verticalMargin) || (lp.bottomMargin != availableSpaceBottom);
        lp.topMargin = verticalMargin;
        lp.bottomMargin = availableSpaceBottom;
        // Layout params are only reapplied on change to avoid needless layout requests.
        if(changed) binding.menuContainer.setLayoutParams(lp);
    }

    /**
     * Sets per-orientation margins, then works out how much room the rotated popup has. If the
     * header and buttons need more room than that, the scroll area shrinks to fill the leftover
     * space and the container is capped at that size.
     */
    public final void updateLayout(int rotation) {
        final boolean portrait = (rotation == 0) || (rotation == 180);
        int layoutMarginTop = getResources().getDimensionPixelSize(portrait ? R.dimen.pro_preset_create_menu_margin_top : R.dimen.pro_preset_create_menu_margin_top_landscape);
        int titleTopMargin = getResources().getDimensionPixelSize(portrait ? R.dimen.pro_preset_create_menu_title_top_margin : R.dimen.pro_preset_create_menu_title_top_margin_landscape);
        int buttonTopMargin = getResources().getDimensionPixelSize(portrait ? R.dimen.pro_preset_create_menu_button_top_margin : R.dimen.pro_preset_create_menu_button_top_margin_landscape);
        int buttonBottomMargin = getResources().getDimensionPixelSize(portrait ? R.dimen.pro_preset_create_menu_button_bottom_margin : R.dimen.pro_preset_create_menu_button_bottom_margin_landscape);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)binding.titleText.getLayoutParams();
        if(lp.topMargin != layoutMarginTop) { lp.topMargin = layoutMarginTop; binding.titleText.setLayoutParams(lp); }
        lp = (ViewGroup.MarginLayoutParams)binding.nameEditText.getLayoutParams();
        if(lp.topMargin != titleTopMargin) { lp.topMargin = titleTopMargin; binding.nameEditText.setLayoutParams(lp); }
        lp = (ViewGroup.MarginLayoutParams)binding.buttonContainer.getLayoutParams();
        if((lp.topMargin != buttonTopMargin) || (lp.bottomMargin != buttonBottomMargin)) { lp.topMargin = buttonTopMargin; lp.bottomMargin = buttonBottomMargin; binding.buttonContainer.setLayoutParams(lp); }
        PresetRenameMenuBinding menu = binding;
        final View hosting = menu.scrollContent, popup = menu.headerLayout, action = menu.buttonContainer;
        final int screenMargin = getResources().getDimensionPixelSize(R.dimen.pro_preset_create_menu_vertical_margin);
        final int availableBottomY = getResources().getDimensionPixelSize(R.dimen.pro_preset_create_menu_bottom_margin);
        int availableSpaceBottom, width;
        // The popup's height lies along the screen height in portrait and along the width in
        // landscape, e.g. height 2400, keyboard 800, bottom 24, margin 40 gives 2400 - 824 - 40 =
        // 1536.
        if((rotation == 0) || (rotation == 180)) {
            int navBarHeight = getResources().getDimensionPixelSize(R.dimen.navigation_bar_guideline_end);
            availableSpaceBottom = imeHeight > 0 ? (imeHeight + availableBottomY) : (navBarHeight + availableBottomY);
            availableSpaceBottom = Math.max(0, getHeight() - availableSpaceBottom - screenMargin);
        } else {
            // Landscape leaves out the navigation bar height.
            availableSpaceBottom = (imeHeight > 0) ? (availableBottomY + imeHeight) : availableBottomY;
            availableSpaceBottom = Math.max(0, getWidth() - availableSpaceBottom - screenMargin);
        }
        width = binding.menuContainer.getWidth();
        // Before the container is laid out its width is 0, so the dimension width is used instead.
        if(width <= 0) width = getResources().getDimensionPixelSize(R.dimen.pro_preset_create_menu_width);
        int constraintV = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), flexible = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Header and buttons are measured at the exact width with unbounded height to get their
        // natural heights.
        popup.measure(constraintV, flexible);
        action.measure(constraintV, flexible);
        ViewGroup.MarginLayoutParams actionLp = (ViewGroup.MarginLayoutParams)action.getLayoutParams();
        int fixedHeight = action.getMeasuredHeight() + actionLp.topMargin + actionLp.bottomMargin + popup.getMeasuredHeight();
        // Let the content scroll when the header and buttons don't fit into the available space
        boolean shouldScroll = (availableSpaceBottom > 0) && (fixedHeight > availableSpaceBottom);
        LinearLayout.LayoutParams hostingLp = (LinearLayout.LayoutParams)hosting.getLayoutParams();
        // Height 0 with weight 1 makes the scroll area take only what the LinearLayout has left.
        int targetHeight = shouldScroll ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
        float targetWeight = shouldScroll ? 1.0f : 0.0f;
        if((hostingLp.height != targetHeight) || (hostingLp.weight != targetWeight)) { hostingLp.height = targetHeight; hostingLp.weight = targetWeight; hosting.setLayoutParams(hostingLp); }
        ViewGroup.MarginLayoutParams popupLp = (ConstraintLayout.LayoutParams)binding.menuContainer.getLayoutParams();
        targetHeight = shouldScroll ? availableSpaceBottom : ViewGroup.LayoutParams.WRAP_CONTENT;
        if(popupLp.height != targetHeight) { popupLp.height = targetHeight; binding.menuContainer.setLayoutParams(popupLp); }
        // Callback code 4 runs once, just before the next draw, with the current rotation.
        OneShotPreDrawListener.add(binding.menuContainer, new MultiCallback(this, rotation, 4));
    }

    @Override public final void onIndexChanged(int index) {
        this.rotation = index;
        // The index is used directly as degrees of rotation for the container.
        binding.menuContainer.setRotation(index);
        layoutContent(imeHeight);
        updateLayout(index);
    }

    @Override public final void clear() { this.hideKeyboard(); }
    @Override public final void initialize() { }

    @Override public final void onAttachedToWindow() {
        // Attach starts with no IME animation, reads the current keyboard inset, asks for a fresh
        // insets dispatch, then fades the menu in after 100 ms over 200 ms.
        super.onAttachedToWindow(); imeAnimation = null;
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(this);
        onImeHeightChanged(insets != null ? getImeInsetSize(insets) : 0); ViewCompat.requestApplyInsets(this);
        applyBackground(); final View target = binding.menuContainer;
        target.animate().cancel(); target.setAlpha(0.0f); target.animate().alpha(1.0f).setStartDelay(100L).setDuration(200L).setInterpolator(new LinearInterpolator()).start();
    }
    /**
     * Cancelling the fade and restoring alpha keeps a detached menu from staying half transparent.
     */
    @Override public final void onDetachedFromWindow() { binding.menuContainer.animate().cancel(); binding.menuContainer.setAlpha(1.0f); imeAnimation = null; super.onDetachedFromWindow(); }
}
