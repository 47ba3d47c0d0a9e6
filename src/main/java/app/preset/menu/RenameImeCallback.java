/*
 * Follows keyboard show and hide animations for a PresetRenameMenu. onPrepare records an animation
 * that includes the IME type, and onProgress stores each frame's IME size in lastBottomInset and
 * repositions the menu for its rotation. onEnd clears the record and reports the final height
 * through onImeHeightChanged. The owner's imeAnimation field is the state shared with the menu.
 */
package app.preset.menu;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

public final class RenameImeCallback extends WindowInsetsAnimationCompat.Callback {
    public final PresetRenameMenu owner;

    public RenameImeCallback(PresetRenameMenu owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public final void onEnd(WindowInsetsAnimationCompat windowInsetsAnimationCompat) {
        PresetRenameMenu view = owner;
        // Only the animation recorded in onPrepare ends the tracking; others are ignored.
        if (view.imeAnimation == windowInsetsAnimationCompat) {
            view.imeAnimation = null;
            WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(view);
            // Falls back to the owner's stored imeHeight when root insets are unavailable.
            view.onImeHeightChanged(rootInsets != null ? PresetRenameMenu.getImeInsetSize(rootInsets) : view.imeHeight);
        }
    }

    @Override
    public final void onPrepare(WindowInsetsAnimationCompat windowInsetsAnimationCompat) {
        if ((windowInsetsAnimationCompat.getTypeMask() & WindowInsetsCompat.Type.ime()) != 0) {
            owner.imeAnimation = windowInsetsAnimationCompat;
        }
    }

    @Override
    public final WindowInsetsCompat onProgress(WindowInsetsCompat windowInsetsCompat, List list) {
        PresetRenameMenu view = owner;
        WindowInsetsAnimationCompat animation = view.imeAnimation;
        if (animation != null && list.contains(animation)) {
            view.lastBottomInset = PresetRenameMenu.getImeInsetSize(windowInsetsCompat);
            view.positionForRotation(view.rotation);
        }
        return windowInsetsCompat;
    }
}
