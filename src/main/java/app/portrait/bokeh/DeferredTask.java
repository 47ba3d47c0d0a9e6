package app.portrait.bokeh;


import androidx.recyclerview.widget.RecyclerView;

import app.databinding.LottieFrameBinding;


/**
 * Kind 0 applies layout params to a bokeh item's container. The white balance menu's left button
 * (the other kind, built by nothing) stands in the menu2 copy it belongs to, app/whitebalance
 * WhiteBalanceMenuPresenter.onLeftButtonClicked.
 */
public final class DeferredTask implements Runnable {

    public final int kind;

    public final Object target;

    public final Object argument;

    public DeferredTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                LottieFrameBinding lottieFrameBinding = (LottieFrameBinding) this.target;
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) this.argument;
                // Posted from BokehLayoutManager.scrollHorizontallyBy(). This way
                // setLayoutParams(), which requests a new layout, runs after the current scroll
                // and layout pass rather than inside it.
                lottieFrameBinding.container.setLayoutParams(layoutParams);
                break;
            default:
                break;
        }
    }
}
