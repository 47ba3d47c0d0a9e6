/*
 * Layout for the display-plus menu. It inflates a two-switch layout into itself and rotates the
 * container to follow the device orientation index. It also adds a rounded-corner blur behind the
 * container. initialize() attaches the toggle listeners and the blur. clear() removes the blur,
 * and onIndexChanged() re-applies rotation.
 */
package ui.displayplus;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import animators.ScanLayoutChangeListener;

import app.camera2.BlurHelper;
import app.databinding.SwitchSettingsBinding;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import menu.MenuLayout;

public final class DisplayPlusMenuView extends MenuLayout implements DisplayPlusMenuContract {
    public final SwitchSettingsBinding binding;
    public int rotation = 0;

    public DisplayPlusMenuView(Camera camera) {
        super(camera);
        LayoutInflater layoutInflaterFrom = LayoutInflater.from(getContext());
        int noId = SwitchSettingsBinding.NO_ID;

        // The layout is attached to this view, and the generated binding exposes the container and
        // both switches.
        this.binding = (SwitchSettingsBinding) ViewDataBinding.inflateInternal(layoutInflaterFrom, R.layout.menu_display_plus, this, true, DataBindingUtil.getDefaultComponent());
        View view = this.binding.container;
        view.addOnLayoutChangeListener(new ScanLayoutChangeListener(this, 1));
    }

    /**
     * At plus or minus 90 degrees, rotating about the centre leaves the box offset. Shifting both
     * axes by (height - width) / 2 corrects it. For example, height 400 and width 300 give a
     * 50-pixel shift. At any other angle the shift is 0.
     */
    public final void applyRotation() {
        View view = binding.container;
        float dif = (rotation == 90 || rotation == -90) ? (float) (view.getHeight() - view.getWidth()) / 2 : (float) 0;
        view.setRotation(rotation);
        view.setTranslationX(dif);
        view.setTranslationY(dif);
    }

    @Override
    public final void onIndexChanged(int rotation) {
        // Stores the new angle so applyRotation can reuse it.
        this.rotation = rotation;
        applyRotation();
    }

    @Override
    public final void clear() {
        // Passing null clears the blur info set in initialize().
        binding.container.semSetBlurInfo(null);
    }

    @Override
    public final void initialize() {
        this.binding.firstSwitch.setOnCheckedChangeListener(new DisplayPlusToggleListener(this, 0));
        this.binding.secondSwitch.setOnCheckedChangeListener(new DisplayPlusToggleListener(this, 1));

        BlurHelper.applyCornerBlur(this.binding.container, getResources().getDimension(R.dimen.display_plus_menu_bg_radius), 124);
        ((DisplayPlusMenuPresenter)this.presenter).getClass();
    }
}
