/*
 * Builds the menu for naming a new pro preset and keeps it placed above the soft keyboard in every
 * rotation. Typed names pass a length filter and a whitespace filter, then a text watcher enables
 * the done button and shows an error when the name already exists among the stored presets of the
 * current type or was cut at the length limit. The final IME height comes through the insets
 * listener, and the height during a keyboard animation comes through HostImeCallback.
 * applyImeInset records the height, updateBottomMargin and layoutContent size the container, and
 * positionMenu translates it just before the next draw. A presenter must be attached before text
 * changes, since the name checks cast and use it directly.
 */
package app.preset.menu;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.OneShotPreDrawListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.analytics.SaLogUtil;
import app.camera.settings.ImageStyle;
import app.camera.settings.MenuItemType;
import app.camera.settings2.CameraSettings;
import app.camera2.BlurHelper;
import app.camera2.CameraPresetHelper;
import app.databinding.CreatePresetMenuBinding;
import android.text.Editable;
import android.text.TextWatcher;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import menu.MenuPresenter;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.HashMap;

import menu.AbstractMenuPresenter;
import menu.MenuInputListener;
import menu.MenuLayout;

public final class CreatePresetMenuView extends MenuLayout implements PresetMenuView {
    /**
     * Generated bindings for the inflated layout; every child view used here is reached through
     * it.
     */
    public final CreatePresetMenuBinding binding;
    /**
     * Keyboard height used by positionMenu: during an IME animation it follows each animation
     * frame, otherwise it equals the last applied inset.
     */
    public int imeInset;
    /**
     * The IME animation in progress, or null; while set, applyImeInset leaves imeInset alone so
     * the per-frame values written by HostImeCallback are not overwritten.
     */
    public WindowInsetsAnimationCompat imeAnimation;
    /**
     * Latest final keyboard height from an insets dispatch, used for margins and sizing even while
     * the animated imeInset still lags behind.
     */
    public int pendingImeInset;
    /**
     * Set by PresetNameFilter when the last edit had to be cut to the maximum length;
     * nameErrorMessage turns it into the limit error.
     */
    public boolean overLimit;
    /**
     * Last value passed to onIndexChanged; 0 and 180 are treated as portrait, any other value as
     * landscape.
     */
    public int rotation;

    public CreatePresetMenuView(Camera camera) {
        super(camera);
        // TextView applies filters in array order, so the length check runs before whitespace
        // handling.
        InputFilter[] inputFilters = new InputFilter[2];

        LayoutInflater from = LayoutInflater.from(getContext());
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        int i = CreatePresetMenuBinding.initTrigger;
        // Inflated attached to this view, so the bound views become children of this MenuLayout.
        CreatePresetMenuBinding binding = (CreatePresetMenuBinding) ViewDataBinding.inflateInternal(from, R.layout.menu_create_preset_menu, this, true, bindingComponent);
        this.binding = binding;

        // Called again in onAttachedToWindow, where the presenter's image style can select the
        // display-plus background instead of blur.
        updateBackground();
        // Both buttons share one listener class, told apart by the mode argument.
        binding.cancelButton.setOnClickListener(new PresetMenuClickListener(this, 0));
        binding.doneButton.setOnClickListener(new PresetMenuClickListener(this, 1));

        int maxLength = getResources().getInteger(R.integer.pro_preset_name_max_length);
        TextView nameInput = binding.nameInput;
        // Variant 0 makes the filter treat its owner as a CreatePresetMenuView and maintain
        // overLimit.
        inputFilters[0] = new PresetNameFilter(this, maxLength, 0);
        inputFilters[1] = new WhitespaceFilter(0);
        nameInput.setFilters(inputFilters);
        binding.nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String string = editable.toString();
                CreatePresetMenuView createPresetMenuView = CreatePresetMenuView.this;
                // The done button is updated before the name is checked, so both refer to the same
                // string.
                CreatePresetMenuView.applyDoneButton(createPresetMenuView, string);
                CreatePresetMenuView.showNameError(createPresetMenuView, CreatePresetMenuView.nameErrorMessage(createPresetMenuView, string));
            }
        });
        binding.nameInput.setOnTouchListener((v, event) -> {
            // Up logs an edit-name event only when a presenter is attached.
            CreatePresetMenuView presetMenuView = this;
            if (event.getAction() == 1) {
                MenuPresenter menuPresenter = presetMenuView.presenter;
                if (menuPresenter != null) {
                    PresetCreatePresenter presetCreatePresenter = (PresetCreatePresenter) menuPresenter;
                    SaLogUtil.sendEvent(SaLogEventId.PRO_PRESET_CREATE_MENU_EDIT_NAME);
                }
            }
            // Returning false leaves the touch unconsumed, so the field still takes focus and
            // places the cursor.
            return false;
        });
        // Each dispatch carries the settled IME height; the insets are returned unchanged so they
        // keep propagating.
        ViewCompat.setOnApplyWindowInsetsListener(this, (v, windowInsets) -> {
            applyImeInset(CreatePresetMenuView.imeHeightOf(windowInsets));
            return windowInsets;
        });
        // Receives the keyboard show and hide animation frame by frame.
        ViewCompat.setWindowInsetsAnimationCallback(this, new HostImeCallback(this));
    }

    /**
     * Returns the error text to show under the field, or null when the name is acceptable. A
     * duplicate name takes precedence over the length error, and a null or empty name can only
     * yield the length error. Example: typing the name of an existing preset while overLimit is
     * also set returns the already-exists string.
     */
    public static String nameErrorMessage(CreatePresetMenuView view, String presetName) {
        PresetCreatePresenter presenter = (PresetCreatePresenter) view.presenter;
        presenter.getClass();
        if (presetName != null && !presetName.isEmpty()) {
            Camera camera = (Camera) presenter.camera;
            camera.getClass();
            // The video preset menu reads preset store type 1; every other menu type reads type 0.
            int presetType = presenter.menuType == MenuItemType.CAMERA_PRO_VIDEO_PRESET_MENU ? 1 : 0;
            // A duplicate means an exact equals match against the values of the loaded preset map.
            if (new ArrayList<>(CameraPresetHelper.loadPresetsMap(presetType, camera).values()).contains(presetName)) {
                return view.getResources().getString(R.string.pro_preset_name_already_exist);
            }
        }
        if (view.overLimit) {
            int limit = view.getResources().getInteger(R.integer.pro_preset_name_max_length);
            // The limit is passed both as the plural quantity and as the format argument, so the
            // plural form and the shown number agree.
            return view.getResources().getQuantityString(R.plurals.more_than_limit, limit, limit);
        }
        return null;
    }

    public static void applyDoneButton(CreatePresetMenuView view, String name) {
        view.setDoneButtonEnabled(name);
    }

    /**
     * Shows or hides the error text and recolours the divider. A refresh is posted only when the
     * visibility or the shown text actually changes, since only those alter the container's
     * height.
     */
    public static void showNameError(CreatePresetMenuView view, String message) {
        boolean changed;
        // VISIBLE with a message, GONE without one, so hidden error text takes no space.
        int visibility = message != null ? 0 : 8;
        changed = view.binding.errorText.getVisibility() != visibility || message != null && !TextUtils.equals(message, view.binding.errorText.getText());
        // When hidden, the old text is kept and only replaced by the next error.
        if (message != null) {
            view.binding.errorText.setText(message);
        }
        view.binding.errorText.setVisibility(visibility);
        view.binding.divider.setBackgroundColor(view.getContext().getColor(message != null ? R.color.edit_name_error_msg_text_color : R.color.pro_preset_create_menu_divider_color));
        if (changed) {
            // Posting defers the refresh until after the current edit has been applied.
            view.binding.container.post(new DeferredRefresher(view, 1));
        }
    }

    /**
     * Takes the largest side of the IME insets, so the keyboard size is found whichever edge it
     * occupies; insets (0, 0, 0, 820) give 820, and no keyboard gives 0.
     */
    public static int imeHeightOf(WindowInsetsCompat insets) {
        Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());
        return Math.max(Math.max(imeInsets.left, imeInsets.right), Math.max(imeInsets.top, imeInsets.bottom));
    }

    /**
     * Enables done only for a non-empty name not found among the stored presets of the current
     * type, and shows the disabled state at 40% opacity. It does not consult overLimit.
     */
    private void setDoneButtonEnabled(String name) {
        boolean enabled = false;
        if (!name.isEmpty()) {
            PresetCreatePresenter presenter = (PresetCreatePresenter) this.presenter;
            presenter.getClass();
            if (!name.isEmpty()) {
                Camera camera = (Camera) presenter.camera;
                camera.getClass();
                int presetType = presenter.menuType == MenuItemType.CAMERA_PRO_VIDEO_PRESET_MENU ? 1 : 0;
                if (!new ArrayList<>(CameraPresetHelper.loadPresetsMap(presetType, camera).values()).contains(name)) {
                    enabled = true;
                }
            } else {
                enabled = true;
            }
        }
        this.binding.doneButton.setEnabled(enabled);
        this.binding.doneButton.setAlpha(enabled ? 1.0f : 0.4f);
    }

    /**
     * Moves the container by translation only, with no layout pass, so it can run on every IME
     * animation frame. In portrait the container's bottom is lifted above the larger of the
     * navigation guideline and imeInset. In landscape the container is rotated, so the IME
     * distance is applied along x and clamped to keep minTopMargin clear.
     */
    public final void positionMenu(int rotation) {
        View contentView = this.binding.container;
        float containerBottomMargin = ((ViewGroup.MarginLayoutParams) ((ConstraintLayout.LayoutParams) contentView.getLayoutParams())).bottomMargin;
        float baseMarginBottom = this.getResources().getDimension(R.dimen.pro_preset_create_menu_bottom_margin);
        
        if (rotation == 0 || rotation == 180) {
            float guidelineEnd = this.getResources().getDimension(R.dimen.navigation_bar_guideline_end);
            contentView.setTranslationX(0.0f);
            // The layout already reserves containerBottomMargin, so only the difference is
            // translated. Example: margin 740 (base 40 plus a final IME height of 700), imeInset
            // 300 mid-animation, and guideline 100 give 740 - 300 - 40 = 400, so the menu sits 400
            // px lower to match the keyboard as it rises.
            contentView.setTranslationY(containerBottomMargin - Math.max(guidelineEnd, this.imeInset) - baseMarginBottom);
        } else {
            float centerX = (float)this.getWidth() / 2.0f;
            // Vertical centre of the container as currently laid out, measured from its bottom
            // margin.
            float contentY = (float)this.getHeight() - containerBottomMargin - (float)contentView.getHeight() / 2.0f;
            float minTopMargin = this.getResources().getDimension(R.dimen.pro_preset_create_menu_min_top_margin);
            float halfHeight = (float)contentView.getHeight() / 2.0f;
            float contentMargin = (float)this.imeInset + baseMarginBottom + halfHeight;
            float totalMargin;
            // At 90 the centre is placed contentMargin from the left edge, capped to leave
            // minTopMargin + halfHeight on the right; other landscape values mirror this from the
            // right edge. Example: width 2400, imeInset 0, base 40, halfHeight 300 and minTop 60
            // give min(340, 2040) = 340 at 90.
            if (rotation == 90) {
                totalMargin = Math.min(contentMargin, (float)this.getWidth() - minTopMargin - halfHeight);
            } else {
                totalMargin = Math.max((float)this.getWidth() - contentMargin, minTopMargin + halfHeight);
            }
            float targetX = totalMargin;
            float maxY = (float)this.getHeight() - this.getResources().getDimension(R.dimen.navigation_bar_guideline_end);
            contentView.setTranslationX(targetX - centerX);
            // Vertically, the centre goes to the middle of the area above the navigation
            // guideline.
            contentView.setTranslationY(((maxY / 2.0f)) - contentY);
        }
    }

    /**
     * Records the final keyboard height. With no IME animation running, the height also takes
     * effect for positioning and a deferred refresh is posted. During an animation, layoutContent
     * resizes now and positionMenu keeps using the animated imeInset.
     */
    public final void applyImeInset(int inset) {
        this.pendingImeInset = inset;
        if (this.imeAnimation == null) {
            this.imeInset = inset;
        }
        // The margin always reflects the final height; positionMenu's translation covers the gap
        // to the animated height.
        this.updateBottomMargin(inset);
        if (this.imeAnimation != null) {
            this.layoutContent(this.rotation);
        } else {
            this.binding.container.post(new DeferredRefresher(this, 0));
        }
    }

    /**
     * When the effective image style setting equals 3, the container gets a drawable background
     * without blur. Otherwise, or when no presenter is attached, it gets a blurred background with
     * rounded corners and a thick stroke.
     */
    public final void updateBackground() {
        View contentView = this.binding.container;
        MenuInputListener presenter = this.presenter;
        if (presenter != null) {
            AbstractMenuPresenter menuPresenter = (PresetCreatePresenter)presenter;
            ImageStyle imageStyle = menuPresenter.menuType == MenuItemType.CAMERA_PRO_VIDEO_PRESET_MENU ? ImageStyle.PRO_VIDEO_DISPLAY_PLUS_MODE : ImageStyle.PRO_DISPLAY_PLUS_MODE;
            if (((CameraSettings)menuPresenter.settings).getEffectiveValue(imageStyle) == 3) {
                // Any blur from an earlier call is removed before the drawable is set.
                BlurHelper.clearBlur(contentView);
                contentView.setBackground(this.getContext().getDrawable(R.drawable.pro_preset_create_menu_bg_display_plus));
                return;
            }
        }
        contentView.setBackground(null);
        BlurHelper.applyBlurWithForeground(contentView, this.getResources().getDimension(R.dimen.pro_preset_create_menu_background_radius), this.getResources().getDimension(R.dimen.gradient_stroke_width_thick));
    }

    /**
     * Reserves space below the container. In portrait with a keyboard up, that is the base margin
     * plus the IME height; in landscape, or with no keyboard, it is the base margin plus the
     * navigation guideline. Example: portrait, base 40 and inset 700 give 740. Layout params are
     * reapplied only on change, so repeated insets dispatches do not request layout.
     */
    public final void updateBottomMargin(int inset) {
        int navGuidelineEnd = this.getResources().getDimensionPixelSize(R.dimen.navigation_bar_guideline_end);
        int bottomMargin = this.getResources().getDimensionPixelSize(R.dimen.pro_preset_create_menu_bottom_margin);
        int minTopMargin = this.getResources().getDimensionPixelSize(R.dimen.pro_preset_create_menu_min_top_margin);
        int margin = this.rotation != 0 && this.rotation != 180 || inset <= 0 ? bottomMargin + navGuidelineEnd : bottomMargin + inset;
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)this.binding.container.getLayoutParams();
        boolean marginChanged = lp.topMargin != minTopMargin || lp.bottomMargin != margin;
        lp.topMargin = minTopMargin;
        lp.bottomMargin = margin;
        if (marginChanged) {
            this.binding.container.setLayoutParams(lp);
        }
    }

    /**
     * Applies rotation-specific margins, then checks whether the menu fits between the keyboard or
     * navigation area and minTopMargin. If it does not fit, the top group switches to weight 1
     * with height 0 and the container height is capped to the available space. Positioning waits
     * for the next pre-draw, when the new sizes are known.
     */
    public final void layoutContent(int rotation) {
        boolean isPortrait = rotation == 0 || rotation == 180;
        int topMargin = this.getResources().getDimensionPixelSize(isPortrait ? R.dimen.pro_preset_create_menu_margin_top : R.dimen.pro_preset_create_menu_margin_top_landscape);
        int titleMargin = this.getResources().getDimensionPixelSize(isPortrait ? R.dimen.pro_preset_create_menu_title_top_margin : R.dimen.pro_preset_create_menu_title_top_margin_landscape);
        int infoMargin = this.getResources().getDimensionPixelSize(isPortrait ? R.dimen.pro_preset_create_menu_info_top_margin : R.dimen.pro_preset_create_menu_info_top_margin_landscape);
        int buttonTopMargin = this.getResources().getDimensionPixelSize(isPortrait ? R.dimen.pro_preset_create_menu_button_top_margin : R.dimen.pro_preset_create_menu_button_top_margin_landscape);
        int buttonBottomMargin = this.getResources().getDimensionPixelSize(isPortrait ? R.dimen.pro_preset_create_menu_button_bottom_margin : R.dimen.pro_preset_create_menu_button_bottom_margin_landscape);
        
        // Each block below writes layout params only when a value differs, so unchanged calls
        // trigger no relayout.
        View topGroup = this.binding.topGroup;
        ViewGroup.MarginLayoutParams topGroupLP = (ViewGroup.MarginLayoutParams)topGroup.getLayoutParams();
        if (topGroupLP.topMargin != topMargin) {
            topGroupLP.topMargin = topMargin;
            topGroup.setLayoutParams(topGroupLP);
        }
        
        View contentTitle = this.binding.title;
        ViewGroup.MarginLayoutParams contentTitleLP = (ViewGroup.MarginLayoutParams)contentTitle.getLayoutParams();
        if (contentTitleLP.topMargin != titleMargin) {
            contentTitleLP.topMargin = titleMargin;
            contentTitle.setLayoutParams(contentTitleLP);
        }
        
        View contentInfo = this.binding.info;
        ViewGroup.MarginLayoutParams contentInfoLP = (ViewGroup.MarginLayoutParams)contentInfo.getLayoutParams();
        if (contentInfoLP.topMargin != infoMargin) {
            contentInfoLP.topMargin = infoMargin;
            contentInfo.setLayoutParams(contentInfoLP);
        }
        
        View buttonLayout = this.binding.buttonLayout;
        ViewGroup.MarginLayoutParams buttonLP = (ViewGroup.MarginLayoutParams)buttonLayout.getLayoutParams();
        if (buttonLP.topMargin != buttonTopMargin || buttonLP.bottomMargin != buttonBottomMargin) {
            buttonLP.topMargin = buttonTopMargin;
            buttonLP.bottomMargin = buttonBottomMargin;
            this.binding.buttonLayout.setLayoutParams(buttonLP);
        }
        
        View contentBottom = this.binding.content;
        View contentButton = this.binding.buttonLayout;
        int bottomMarginPx = this.getResources().getDimensionPixelSize(R.dimen.pro_preset_create_menu_bottom_margin);
        int minMarginPx = this.getResources().getDimensionPixelSize(R.dimen.pro_preset_create_menu_min_top_margin);
        int maxMenuHeight;
        if (rotation == 0 || rotation == 180) {
            int navHeight = this.getResources().getDimensionPixelSize(R.dimen.navigation_bar_guideline_end);
            // Uses the final pendingImeInset rather than the animated imeInset, so the size does
            // not change on every animation frame.
            int maxBottom = this.pendingImeInset > 0 ? bottomMarginPx + this.pendingImeInset : bottomMarginPx + navHeight;
            maxMenuHeight = Math.max(0, this.getHeight() - maxBottom - minMarginPx);
        } else {
            int imeHeight = this.pendingImeInset > 0 ? bottomMarginPx + this.pendingImeInset : bottomMarginPx;
            // The rotated menu's height runs along the view width here, and only the base margin
            // and IME height are subtracted.
            maxMenuHeight = Math.max(0, this.getWidth() - imeHeight - minMarginPx);
        }
        
        // Before the first layout the container width is 0, so the configured menu width is used
        // instead.
        int availableWidth = this.binding.container.getWidth() > 0 ? this.binding.container.getWidth() : this.getResources().getDimensionPixelSize(R.dimen.pro_preset_create_menu_width);
        
        // Exact width with unspecified height yields each part's natural height at the menu width.
        contentBottom.measure(View.MeasureSpec.makeMeasureSpec(availableWidth, 1073741824), View.MeasureSpec.makeMeasureSpec((int)0, (int)0));
        contentButton.measure(View.MeasureSpec.makeMeasureSpec(availableWidth, 1073741824), View.MeasureSpec.makeMeasureSpec((int)0, (int)0));
        
        ViewGroup.MarginLayoutParams buttonLP2 = (ViewGroup.MarginLayoutParams)contentButton.getLayoutParams();
        int buttonHeight = contentButton.getMeasuredHeight() + buttonLP2.topMargin + buttonLP2.bottomMargin;
        int bottomHeight = contentBottom.getMeasuredHeight();
        LinearLayout.LayoutParams topGroupLP2 = (LinearLayout.LayoutParams)topGroup.getLayoutParams();
        // Example: top group margins 24 and 0, content 900, and buttons 120 plus margins 16 and 24
        // give 24 + 900 + 160 + 0 = 1084; if maxMenuHeight is 1000 the menu must shrink.
        int totalContentHeight = topGroupLP2.topMargin + bottomHeight + buttonHeight + topGroupLP2.bottomMargin;
        
        // When the content does not fit, the top group takes the remaining space and the menu height is capped.
        boolean needsScroll = maxMenuHeight > 0 && totalContentHeight > maxMenuHeight;
        // Compared before writing, so setLayoutParams runs only when switching between
        // wrap-content and weighted modes.
        boolean layoutChanged = topGroupLP2.height != (needsScroll ? 0 : -2) || topGroupLP2.weight != (needsScroll ? 1.0f : 0.0f);
        topGroupLP2.height = needsScroll ? 0 : -2;
        topGroupLP2.weight = needsScroll ? 1.0f : 0.0f;
        if (layoutChanged) {
            topGroup.setLayoutParams(topGroupLP2);
        }
        
        ConstraintLayout.LayoutParams rootLP = (ConstraintLayout.LayoutParams)this.binding.container.getLayoutParams();
        // -2 is WRAP_CONTENT, used when everything fits.
        int targetHeight = needsScroll ? maxMenuHeight : -2;
        if (rootLP.height != targetHeight) {
            rootLP.height = targetHeight;
            this.binding.container.setLayoutParams(rootLP);
        }
        
        // Runs once just before the next draw, after this layout pass, so positionMenu reads the
        // updated heights and margins.
        OneShotPreDrawListener.add(this.binding.container, () -> positionMenu(rotation));
    }

    @Override
    public final void onIndexChanged(int rotation) {
        // Stored first because updateBottomMargin reads the field rather than the argument.
        this.rotation = rotation;
        this.binding.container.setRotation(rotation);
        this.updateBottomMargin(this.pendingImeInset);
        this.layoutContent(rotation);
    }

    @Override
    public final void clear() {
    }

    @Override
    public final void initialize() {
    }

    /**
     * Drops any stale IME animation, applies the keyboard height known now and requests a fresh
     * insets dispatch. It then refreshes the background now that the presenter can choose it, and
     * fades the container in over 200 ms after a 100 ms delay.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.imeAnimation = null;
        WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(this);
        this.applyImeInset(rootInsets != null ? CreatePresetMenuView.imeHeightOf(rootInsets) : 0);
        ViewCompat.requestApplyInsets(this);
        this.updateBackground();
        View contentView = this.binding.container;
        // A running animation is cancelled first so it cannot fight the new fade-in.
        contentView.animate().cancel();
        contentView.setAlpha(0.0f);
        contentView.animate().alpha(1.0f).setStartDelay(100L).setDuration(200L).setInterpolator(new LinearInterpolator()).start();
    }

    @Override
    public final void onDetachedFromWindow() {
        // Stops the fade, restores full opacity and forgets the IME animation before the view
        // leaves the window.
        this.binding.container.animate().cancel();
        this.binding.container.setAlpha(1.0f);
        this.imeAnimation = null;
        super.onDetachedFromWindow();
    }

    /**
     * setText passes through the filters and the text watcher, so the done button and the error
     * state also update for the default name.
     */
    public void setDefaultName(String name) {
        this.binding.nameInput.setText(name);
    }
}
