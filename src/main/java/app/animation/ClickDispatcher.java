package app.animation;

import android.view.View;

import app.dispatch.ConsumerDispatcher;

import com.sec.android.app.camera.scanner.multi.ui.ScanNudgeButton;
import com.sec.android.app.camera.shootingmode.pro.histogram.ExpandedHistogramView;

import java.util.Optional;

/**
 * Shared click listener; kind picks the type target is cast to and what the click does. A kind
 * without a branch does nothing.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 3: {
                // The expanded histogram's close button: logged and hidden through its controller,
                // as showIndicator announces it through the same controller.
                ExpandedHistogramView histogramView = (ExpandedHistogramView) target;
                Optional.ofNullable(histogramView.presenter).ifPresent(new ConsumerDispatcher(15));
                return;
            }
            case 21: {
                // The scan nudge's tap runs its event listener (the nudge controller's hide).
                Runnable listener = ((ScanNudgeButton) target).eventListener;
                if (listener != null) {
                    listener.run();
                }
                return;
            }
            default:
                return;
        }
    }
}
