/*
 * Follows keyboard show and hide animations for a CreatePresetMenuView. onPrepare records an
 * animation that includes the IME type, and onProgress moves the menu each frame by updating
 * imeInset and calling positionMenu. onEnd clears the record and applies the final height through
 * applyImeInset. The owner's imeAnimation field is the shared state, and while it is set
 * applyImeInset leaves imeInset to these frame updates.
 */
package app.preset.menu;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

public final class HostImeCallback extends WindowInsetsAnimationCompat.Callback {
    public final CreatePresetMenuView owner;

    public HostImeCallback(CreatePresetMenuView owner) {
        // Dispatch mode 1 is DISPATCH_MODE_CONTINUE_ON_SUBTREE, so child views still receive the
        // animation.
        super(1);
        this.owner = owner;
    }

    @Override
    public final void onEnd(WindowInsetsAnimationCompat windowInsetsAnimationCompat) {
        CreatePresetMenuView view = owner;
        // Only the animation recorded in onPrepare ends the tracking; others are ignored.
        if (view.imeAnimation == windowInsetsAnimationCompat) {
            view.imeAnimation = null;
            WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(view);
            // Falls back to the last final height when root insets are unavailable.
            view.applyImeInset(rootInsets != null ? CreatePresetMenuView.imeHeightOf(rootInsets) : view.pendingImeInset);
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
        CreatePresetMenuView view = owner;
        WindowInsetsAnimationCompat animation = view.imeAnimation;
        if (animation != null && list.contains(animation)) {
            view.imeInset = CreatePresetMenuView.imeHeightOf(windowInsetsCompat);
            view.positionMenu(view.rotation);
        }
        return windowInsetsCompat;
    }
}
