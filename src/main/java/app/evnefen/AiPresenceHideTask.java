/*
 * Runs once to take an AI presence view out of layout and stop its glow through
 * IntelligentView.stopGlow. The mode chosen at construction only decides whether alpha is also set
 * to zero.
 */
package app.evnefen;

import android.view.View;

import com.samsung.android.sesl.widget.AIPresenceView;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentView;

/**
 * Runnable that hides an AIPresenceView and stops its glow.
 */
public final class AiPresenceHideTask implements Runnable {
    public final AIPresenceView presenceView;
    public final int mode;

    public AiPresenceHideTask(IntelligentView view, AIPresenceView presenceView, int mode) {
        this.presenceView = presenceView;
        this.mode = mode;
    }

    @Override
    public void run() {
        AIPresenceView aiPresenceView;
        switch (mode) {
            case 0:
                aiPresenceView = presenceView;
                // GONE, so the view also gives up its layout space.
                aiPresenceView.setVisibility(View.GONE);
                // The glow is stopped only after the view is already GONE, so nothing is drawn
                // while it winds down.
                IntelligentView.stopGlow(aiPresenceView);
                return;
            default:
                aiPresenceView = presenceView;
                aiPresenceView.setVisibility(View.GONE);
                // Only non-zero modes clear alpha. IntelligentScanTask uses mode 0 after it has
                // already faded the view to alpha 0.
                aiPresenceView.setAlpha(0.0F);
                IntelligentView.stopGlow(aiPresenceView);
                return;
        }
    }
}
