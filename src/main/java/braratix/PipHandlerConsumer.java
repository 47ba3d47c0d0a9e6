/*
 * Schedules or cancels delayed work on the Handler passed to accept, with mode choosing which.
 * Callers reach it through Optional.ifPresent, so it runs only when the pip mode has a handler.
 * Mode 0 restarts the hide delay of the pip runnable, and mode 1 cancels that runnable. Mode 2
 * posts PipToggleTask mode 2 after the alpha duration. Mode 3 and any other mode cancel the
 * runnable, then post PipToggleTask mode 1 and a PipRunnable.
 */
package braratix;

import android.os.Handler;

import com.sec.android.app.camera.R;

import java.util.function.Consumer;

public final class PipHandlerConsumer implements Consumer {
    public final int mode;
    public final BraraTixPipMode presenter;

    public PipHandlerConsumer(BraraTixPipMode braraTixPipMode, int n) {
        this.mode = n;
        this.presenter = braraTixPipMode;
    }

    @Override
    public final void accept(Object object) {
        int n = this.mode;
        // The cast throws if anything other than a Handler is passed.
        Handler handler = (Handler)object;
        switch (n) {
            case 0: {
                object = this.presenter;
                // Removing before reposting means repeated calls push the hide later instead of
                // queuing several runs.
                if (handler.hasCallbacks(((BraraTixPipMode)object).pipRunnable)) {
                    handler.removeCallbacks(((BraraTixPipMode)object).pipRunnable);
                }
                handler.postDelayed(((BraraTixPipMode)object).pipRunnable, this.presenter.getContext().getResources().getInteger(R.integer.dual_pip_rect_hide_delay));
                return;
            }
            case 3: {
                object = this.presenter;
                handler.removeCallbacks(((BraraTixPipMode)object).pipRunnable);
                handler.postDelayed(new PipToggleTask((BraraTixV2Presenter)((BraraTixPipMode)object).presenter, 1), this.presenter.getResources().getInteger(R.integer.animation_duration_multi_preview_pip_off));
                // The two posts use separate delay resources, so their run order follows those
                // values.
                handler.postDelayed(new PipRunnable((BraraTixPipMode)object, 1), this.presenter.getResources().getInteger(R.integer.animation_duration_multi_preview_pip_on_icon_show));
                return;
            }
            case 2: {
                handler.postDelayed(new PipToggleTask((BraraTixV2Presenter)this.presenter.presenter, 2), this.presenter.getResources().getInteger(R.integer.animation_duration_multi_preview_pip_alpha));
                return;
            }
            case 1: {
                handler.removeCallbacks(this.presenter.pipRunnable);
                return;
            }
            default: 
        }
        // Mode 4 and other unlisted modes end up here. The only difference from mode 3 is that
        // this branch uses PipRunnable mode 0.
        object = this.presenter;
        handler.removeCallbacks(((BraraTixPipMode)object).pipRunnable);
        handler.postDelayed(new PipToggleTask((BraraTixV2Presenter)((BraraTixPipMode)object).presenter, 1), this.presenter.getResources().getInteger(R.integer.animation_duration_multi_preview_pip_off));
        handler.postDelayed(new PipRunnable((BraraTixPipMode)object, 0), this.presenter.getResources().getInteger(R.integer.animation_duration_multi_preview_pip_on_icon_show));
    }
}
