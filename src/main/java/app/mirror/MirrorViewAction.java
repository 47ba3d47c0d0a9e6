/*
 * Runnable that applies one of several fixed updates to a MirrorView's binding, chosen by the
 * action code; onPresenterDestroyed passes code 0 as the end action of its fade-out.
 */
package app.mirror;

import app.camera2.BlurHelper;

public final class MirrorViewAction implements Runnable {
    public final int action;
    public final MirrorView presenter;

    public MirrorViewAction(MirrorView shootingModePresenter, int action) {
        this.action = action;
        this.presenter = shootingModePresenter;
    }

    @Override
    public final void run() {
        // Visibility 4 is View.INVISIBLE and 0 is View.VISIBLE. Codes 3 to 5 make a view visible
        // at zero alpha, ready to fade in. Code 6 hides the animation view, drops the image bitmap
        // and shows the container. Any unlisted code hides the button.
        switch (action) {
            case 0: {
                MirrorView mirrorView = presenter;
                mirrorView.binding.binding.setVisibility(4);
                BlurHelper.clearBlur(mirrorView.binding.initialSeconds);
                BlurHelper.clearBlur(mirrorView.binding.blurOverlayView);
                return;
            }
            case 1: {
                presenter.binding.button.setEnabled(true);
                return;
            }
            case 2: {
                MirrorView view = presenter;
                // Controls are shown only while saveEnabledPending is set; otherwise the action
                // does nothing.
                if (view.saveEnabledPending) {
                    view.showControls();
                    return;
                }
                return;
            }
            case 3: {
                MirrorView mirrorView2 = presenter;
                mirrorView2.binding.animationActive.setAlpha(0.0f);
                mirrorView2.binding.animationActive.setVisibility(0);
                return;
            }
            case 4: {
                MirrorView mirrorView3 = presenter;
                mirrorView3.binding.button.setAlpha(0.0f);
                mirrorView3.binding.button.setVisibility(0);
                return;
            }
            case 5: {
                MirrorView mirrorView4 = presenter;
                mirrorView4.binding.binding.setAlpha(0.0f);
                mirrorView4.binding.binding.setVisibility(0);
                return;
            }
            case 6: {
                MirrorView mirrorView4 = presenter;
                mirrorView4.binding.animationActive.setVisibility(4);
                BlurHelper.clearBlur(mirrorView4.binding.blurView);
                mirrorView4.binding.imageView.setImageBitmap(null);
                mirrorView4.binding.imageView.setVisibility(4);
                mirrorView4.binding.container.setVisibility(0);
                return;
            }
            default: {
                presenter.binding.button.setVisibility(4);
                return;
            }
        }
    }
}
