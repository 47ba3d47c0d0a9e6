package app.camera.mapping;

import android.os.Handler;

import com.sec.android.app.camera.shootingmode.pro.custom.ProCustomOptionView;

import java.util.function.BooleanSupplier;

import com.sec.android.app.camera.shootingmode.pro.ProVideoPresenter;

/**
 * Type 0 checks a ProCustomOptionView; any other type asks ProVideoPresenter.isReadyToDraw. The
 * source must match the type or the cast fails.
 */
public final class LayoutReadyCondition implements BooleanSupplier {
    public final int type;
    public final Object source;

    public LayoutReadyCondition(Object obj, int type) {
        this.type = type;
        this.source = obj;
    }

    @Override
    public final boolean getAsBoolean() {
        ProCustomOptionView proCustomOptionView;
        int type = this.type;
        Object obj = this.source;
        switch (type) {
            case 0:
                proCustomOptionView = (ProCustomOptionView) obj;
                int defaultValue = ProCustomOptionView.DEFAULT_VALUE;
                // A content view that is not visible counts as ready, so a waiting pre-draw
                // listener is not kept for a hidden panel.
                if (proCustomOptionView.binding.contentView.getVisibility() != 0) {
                    return true;
                }
                if (proCustomOptionView.isContentReady()) {
                    Handler handler = proCustomOptionView.getHandler();
                    // Ready only when no layout update is queued and the background has no pending
                    // layout. A null handler means nothing is queued.
                    if ((handler == null || !handler.hasCallbacks(proCustomOptionView.layoutUpdateRunnable)) && !proCustomOptionView.binding.backgroundView.isLayoutRequested()) {
                        return true;
                    }
                }
                return false;
            default:
                ProVideoPresenter proVideoPresenter = (ProVideoPresenter) obj;
                return proVideoPresenter.isReadyToDraw();
        }
    }
}
