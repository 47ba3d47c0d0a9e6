/*
 * Dialog view for renaming a filter. inflateLayout rebuilds the data-bound layout and wires the
 * title and counter buttons to RenameClickListener, one MyFilterNameFilter as input filter and
 * text watcher, and an InsetsListener. Insets flow through applyInsets into imeHeight and
 * navigationInsets, which updateMargins turns into container margins so the dialog sits above the
 * keyboard or navigation bar. savedName and renameEnabled survive re-inflation: isOn stores the
 * text and hides the view, setOn re-inflates and restores it. showError drives the hint text,
 * underline and padding.
 */
package app.rennelio;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.databinding.DataBindingUtil;

import app.camera.dispatch.EventRunner;
import app.camera.ui.ToggleController;
import app.camera2.BlurHelper;
import app.databinding.TextInputBinding;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import menu.MenuLayout;

public final class RenameMyFilterView extends MenuLayout implements RenameEventListener, ToggleController {
    public TextInputBinding binding;
    public String savedName;
    /**
     * Kept so a re-inflated layout gets the rename button in the same state.
     */
    public boolean renameEnabled;
    public Insets navigationInsets;
    /**
     * Largest IME inset edge, 0 while no keyboard is shown.
     */
    public int imeHeight;

    public RenameMyFilterView(Camera camera) {
        super(camera);
        savedName = "";
        renameEnabled = true;
        navigationInsets = Insets.NONE;
        // Passes this view, as a ToggleController, to setRotateAction.
        setRotateAction(this);
        inflateLayout();
    }

    @Override
    public void initialize() {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Insets already present on attach are applied now; requestApplyInsets then asks for a
        // fresh dispatch to the InsetsListener.
        WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(this);
        if (rootInsets != null) {
            applyInsets(rootInsets);
        }
        ViewCompat.requestApplyInsets(this);
        applyDialogStyle();
    }

    @Override
    public void setOn(boolean visible) {
        // Re-inflation replaces the binding, so the saved name, focus and cursor are restored on
        // the new input.
        inflateLayout();
        binding.inputText.setText(savedName);
        binding.inputText.requestFocus();
        binding.inputText.setSelection(binding.inputText.length());
        updateMargins();
        ViewCompat.requestApplyInsets(this);
        setVisibility(View.VISIBLE);
        applyDialogStyle();
        binding.inputText.post(new EventRunner(this, 2));
    }

    @Override
    public boolean isOn() {
        // The text is saved before hiding so setOn can put it back; the view is made invisible,
        // not removed, and true is always returned.
        if (binding != null && binding.inputText.getText() != null) {
            savedName = binding.inputText.getText().toString();
        }
        setVisibility(View.INVISIBLE);
        return true;
    }

    @Override
    public void clear() {
        hideKeyboard();
    }

    public final void inflateLayout() {
        // Removing all children first keeps repeated calls from stacking layouts.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(inflater, R.layout.menu_rename_my_filter, this, true);
        binding.titleText.setOnClickListener(new RenameClickListener(this, 0));
        binding.counterText.setOnClickListener(new RenameClickListener(this, 1));
        // One filter instance serves as both InputFilter and TextWatcher so its flags link the
        // two; errors go to showError, valid names to the duplicate check.
        MyFilterNameFilter nameFilter = new MyFilterNameFilter(getResources().getInteger(R.integer.my_filter_name_max_length), binding.inputText, new RenameMessageConsumer(this, 0), new InsetsListener(this), new RenameMessageConsumer(this, 1));
        binding.inputText.setFilters(new InputFilter[]{nameFilter});
        binding.inputText.addTextChangedListener(nameFilter);
        setRenameButtonEnabled(renameEnabled);
        ViewCompat.setOnApplyWindowInsetsListener(this, new InsetsListener(this));
        applyDialogStyle();
    }

    public final void applyInsets(WindowInsetsCompat insets) {
        Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());
        int imeLeft = imeInsets.left;
        int imeRight = imeInsets.right;
        int imeTop = imeInsets.top;
        int imeBottom = imeInsets.bottom;
        // The IME height is the largest of its four edges; insets (0, 0, 0, 840) give 840.
        int imeLeftRight = Math.max(imeLeft, imeRight);
        int imeTopBottom = Math.max(imeTop, imeBottom);
        imeHeight = Math.max(imeLeftRight, imeTopBottom);
        navigationInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
        updateMargins();
    }

    public final void updateMargins() {
        int baseMargin = getResources().getDimensionPixelSize(R.dimen.rename_my_filter_dialog_horizontal_margin);
        int leftMargin = baseMargin + navigationInsets.left;
        int rightMargin = baseMargin + navigationInsets.right;
        int bottomGuideline = getResources().getDimensionPixelSize(R.dimen.navigation_bar_guideline_end);
        int keyboardGap = getResources().getDimensionPixelSize(R.dimen.rename_my_filter_dialog_keyboard_gap);
        // With a keyboard the dialog sits keyboardGap above it, so imeHeight 840 and gap 24 give
        // 864; without one it clears the larger of guideline and navigation bar.
        int bottomMargin = imeHeight > 0 ? imeHeight + keyboardGap : Math.max(bottomGuideline, navigationInsets.bottom);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.leftContainer.getLayoutParams();
        // Params are set only when a margin changed, avoiding a layout request on every insets
        // dispatch.
        if (params.leftMargin != leftMargin || params.rightMargin != rightMargin || params.bottomMargin != bottomMargin) {
            params.leftMargin = leftMargin;
            params.rightMargin = rightMargin;
            params.bottomMargin = bottomMargin;
            binding.leftContainer.setLayoutParams(params);
        }
    }

    public final void applyDialogStyle() {
        BlurHelper.applyBlurWithForeground(binding.leftContainer, getResources().getDimension(R.dimen.rename_my_filter_dialog_radius), getResources().getDimension(R.dimen.gradient_stroke_width_thick));
    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing before inflation or without an input method service.
        if (imm != null && binding != null) {
            imm.hideSoftInputFromWindow(binding.inputText.getWindowToken(), 0);
        }
    }

    public void setRenameButtonEnabled(boolean enabled) {
        renameEnabled = enabled;
        binding.counterText.setEnabled(enabled);
        // A disabled button is dimmed to 40 percent opacity; RenameClickListener checks the
        // enabled state before renaming.
        binding.counterText.setAlpha(enabled ? 1.0f : 0.4f);
    }

    public final void showError(String message) {
        // null is treated as empty, and an empty message clears the error.
        if (message == null) {
            message = "";
        }
        boolean hasError = !message.isEmpty();
        CharSequence currentError = binding.hintText.getText();
        if (currentError == null) {
            currentError = "";
        }
        boolean sameError = message.contentEquals(currentError);
        boolean sameVisibility = (binding.hintText.getVisibility() == View.VISIBLE) == hasError;
        // Repeated identical messages from the text watcher cause no view changes.
        if (sameError && sameVisibility) {
            return;
        }
        binding.hintText.setText(message);
        binding.hintText.setVisibility(hasError ? View.VISIBLE : View.GONE);
        binding.inputText.setBackgroundResource(hasError ? R.drawable.rename_my_filter_input_underline_error : R.drawable.rename_my_filter_input_underline);
        // The error state adds top padding to the right container; clearing resets it to 0.
        int topPadding = hasError
                ? getResources().getDimensionPixelSize(R.dimen.rename_my_filter_dialog_error_input_top_padding)
                : 0;
        binding.rightContainer.setPadding(0, topPadding, 0, 0);
    }
}
