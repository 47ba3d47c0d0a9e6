package app.dralatia;

import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerView;

import java.util.Optional;

/**
 * With variant 0 this hides the slider and notifies the click listener. Any other variant restores
 * the item's default value.
 */
public final class ProResetRunnable
implements Runnable {
    public final int variant;
    public final DralaTiaContainerView view;
    public final int itemId;

    public ProResetRunnable(DralaTiaContainerView dralaTiaContainerView, int n, int n2) {
        this.variant = n2;
        this.view = dralaTiaContainerView;
        this.itemId = n;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0: {
                this.view.hide(this.itemId, true, 1);
                // The click listener may be null, in which case only the hide takes effect.
                Optional.ofNullable(this.view.buttonClickedListener).ifPresent(listener -> listener.onSliderCloseButtonClicked(this.itemId, this.view.autoFlag));
                return;
            }
        }
        this.resetValue();
    }

    private void resetValue() {
        // Only items 3 (exposure) and 6 (tint) reset: the presenter pushes the stored default
        // value to the slider and logs the reset. Any other id does nothing.
        this.view.presenter.onSliderResetButtonClicked(this.itemId);
    }
}
