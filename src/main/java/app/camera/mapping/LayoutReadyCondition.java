package app.camera.mapping;

import android.os.Handler;
import android.view.View;

import com.sec.android.app.camera.shootingmode.pro.custom.ProCustomOptionView;

import java.util.function.BooleanSupplier;

/**
 * Type 0 checks a ProCustomOptionView, the only type the program builds; other types fall there
 * too. The source must be that view or the cast fails.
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
            default:
                proCustomOptionView = (ProCustomOptionView) obj;
                int defaultValue = ProCustomOptionView.DEFAULT_VALUE;
                // A content view that is not visible counts as ready, so a waiting pre-draw
                // listener is not kept for a hidden panel.
                if (proCustomOptionView.mBinding.background.getVisibility() != View.VISIBLE) {
                    return true;
                }
                // The list's content is ready once it has its adapter and no adapter change is
                // still waiting for a layout pass.
                if (proCustomOptionView.mAdapter != null && !proCustomOptionView.mBinding.optionList.hasPendingAdapterUpdates()) {
                    Handler handler = proCustomOptionView.getHandler();
                    // Ready only when no layout update is queued and the background has no pending
                    // layout. A null handler means nothing is queued.
                    if ((handler == null || !handler.hasCallbacks(proCustomOptionView.layoutUpdateRunnable)) && !proCustomOptionView.mBinding.background.isLayoutRequested()) {
                        return true;
                    }
                }
                return false;
        }
    }
}
