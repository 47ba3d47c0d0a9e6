/*
 * Carries one deferred preset bar operation, chosen by the step fixed at construction. Each step
 * reads the controller's state when it runs, not when it was created. The edit-menu and empty-hint
 * steps therefore recheck the mode, menu visibility and adapter state, and do nothing once those
 * no longer hold. The empty-hint step measures the add chip before switching its text, then
 * animates the shrink on the next draw.
 */
package camera.preset;

import androidx.dynamicanimation.animation.SpringAnimation;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.OneShotPreDrawListener;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.popup.PopupLayerView;

import app.evnefen.CameraPresenterAdapter;
import camera.pro.ProModeView;
import camera.pro.ProPresenter;
import camera.pro.ProVideoPresenter;
import camera.pro.ProVideoView;
import app.camera.settings.SettingConstants;
import app.camera.settings.TipType;
import app.camera2.DeviceUtils;

/**
 * Deferred preset bar operations.
 *
 * <p>Each {@code step} value selects the operation:
 * <ul>
 *   <li>0 - Hides the option menu.</li>
 *   <li>1 - In edit mode, refreshes and positions the option menu, hides the preset popups
 *       and shows the option menu.</li>
 *   <li>2 - Resets the list animator and hides the menu container.</li>
 *   <li>3 - Applies the background drawable of the preset button.</li>
 *   <li>Any other value - Shows the empty-state hint on the add item and animates it.</li>
 * </ul>
 */
public final class ProPresetRunnable implements Runnable {

    public final int step;
    public final PresetBarController presenter;

    public ProPresetRunnable(PresetBarController option, int pref) {
        this.step = pref;
        this.presenter = option;
    }

    @Override
    public void run() {
        int pref = step;
        PresetBarController mode = presenter;
        switch (pref) {
            case 0:
                mode.hideOptionMenuImmediately();
                break;
            case 1: {
                // If the bar has left EDIT or the menu has closed since this step was made, the
                // option menu stays hidden.
                if (mode.mode != PresetEditMode.EDIT) break;
                if (!mode.isMenuVisible()) break;
                // Rotation, contents and position are all settled before the popups are dismissed
                // and the menu made visible, so the menu first appears already in place.
                mode.updateOptionButtonRotation();
                mode.updateOptionMenu();
                mode.positionOptionMenu();
                CameraPresenterAdapter cameraCb = mode.cameraState;
                // Mode 4 reaches the activity through the pro video presenter and any other mode
                // through the pro photo presenter. Both branches hide the same two tip popups.
                switch (cameraCb.mode) {
                    default: {
                        Camera holder = (Camera) ((ProPresenter) ((ProModeView) cameraCb.view).presenter).activity;
                        SettingConstants tipAdapter = holder.getLayerManagerView().getPopupLayerManager();
                        TipType[] types = new TipType[]{
                                TipType.PRESET_CREATION_TIPS,
                                TipType.PRO_PRESET_TOAST};
                        ((PopupLayerView) tipAdapter).hidePopups(types);
                        break;
                    }
                    case 4: {
                        Camera holder =
                                (Camera) ((ProVideoPresenter) ((ProVideoView) cameraCb.view).presenter).activity;
                        SettingConstants tipAdapter = holder.getLayerManagerView().getPopupLayerManager();
                        TipType[] types = new TipType[]{
                                TipType.PRESET_CREATION_TIPS,
                                TipType.PRO_PRESET_TOAST};
                        ((PopupLayerView) tipAdapter).hidePopups(types);
                        break;
                    }
                }
                // 0 is View.VISIBLE, and it is set only after every earlier step of this case.
                mode.optionMenu.setVisibility(0);
                break;
            }
            case 2: {
                PresetChipAnimator anim = mode.listAnimator;
                // The animator is reset before the container goes GONE (8). Alpha is set back to
                // 1, so the container is not left transparent after a fade.
                anim.cancelAndReset();
                View optionView = mode.menuContainer;
                optionView.setVisibility(8);
                optionView.setAlpha(1.0f);
                break;
            }
            case 3: {
                PresetBarController callback = mode;
                Context state = callback.context;
                View scene = callback.presetButton;
                // A button lying within the preview gets the light background. Otherwise the high
                // contrast setting chooses between the high-contrast and dark drawables.
                boolean inPreview = callback.isViewWithinPreview(scene);
                int resId;
                if (inPreview) {
                    resId = R.drawable.camera_scene_bg_light;
                } else {
                    boolean highContrast = DeviceUtils.isHighContrastEnabled(state);
                    resId = highContrast ? R.drawable.camera_scene_bg_high_contrast : R.drawable.camera_scene_bg_dark;
                }
                Drawable resolved = AppCompatResources.getDrawable(state, resId);
                scene.setBackground(resolved);
                break;
            }
            default: {
                RecyclerView presetList = mode.presetList;
                PresetAdapter adapter = mode.adapter;
                // Each guard exits quietly: no adapter, a closed menu, a non-empty list, or no add
                // chip currently bound at position 0.
                if (adapter == null) break;
                if (!mode.isMenuVisible()) break;
                boolean empty = adapter.isEmptyState();
                if (!empty) break;
                RecyclerView.ViewHolder chip = presetList.findViewHolderForAdapterPosition(0);
                View strip = null;
                if (chip instanceof AddPresetViewHolder) {
                    strip = chip.itemView;
                }
                if (strip == null) break;
                PresetChipAnimator chipAnim = mode.listAnimator;
                // The width is read before the hint is bound, so it is the chip's width with its
                // normal text.
                int stripWidth = strip.getWidth();
                PresetAdapter toggle = mode.adapter;
                // Setting the flag and rebinding position 0 switches the add chip to its hint
                // text. Position 0 is looked up again for this rebind.
                toggle.emptyHintVisible = true;
                RecyclerView.ViewHolder chip2 = presetList.findViewHolderForAdapterPosition(0);
                if (chip2 instanceof AddPresetViewHolder) {
                    toggle.bindAddItemText((AddPresetViewHolder) chip2);
                }
                // With animations disabled the new text stands without a shrink animation.
                boolean skipCosmetics = chipAnim.isAnimationDisabled();
                if (!skipCosmetics) {
                    View shrinkTarget = strip;
                    // The shrink waits for the pre-draw after the rebind, when the chip's new
                    // width has been measured.
                    OneShotPreDrawListener.add(chipAnim.recycler,
                            () -> startShrink(chipAnim, shrinkTarget, stripWidth));
                }
                break;
            }
        }
    }

    /**
     * Kind 12 of the old popup.DispatchTask (built only here): the preset chip's shrink, started
     * once before the next draw.
     */
    private static void startShrink(Object target, Object argument, int intArg) {
        PresetChipAnimator presetChipAnimator = (PresetChipAnimator) target;
        View view = (View) argument;
        SpringAnimation springAnimation = presetChipAnimator.shrinkAnimation;
        // The shrink runs only if the chip is still attached and has become narrower. For example,
        // 240 px before the hint and 180 px after gives a snapshot at its left edge, baseWidth
        // 240, progress 0 and a spring from rest toward 1. A chip that kept its width or grew is
        // left alone.
        if (view.isAttachedToWindow() && intArg > view.getWidth()) {
          presetChipAnimator.snapshot = new ViewSnapshot(view, true, view.getLeft(), true);
          presetChipAnimator.baseWidth = intArg;
          presetChipAnimator.applyShrinkProgress(0.0F);
          springAnimation.setStartVelocity(0.0F);
          springAnimation.animateToFinalPosition(1.0F);
        }
    }
}
