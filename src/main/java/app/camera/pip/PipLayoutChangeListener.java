/*
 * Each instance removes itself on its first layout change, so it acts once per registration. Kind
 * 0 saves the PiP rect. Kind 1 applies the bounds at full scale and then shows the PiP view. Other
 * kinds move the list and two companion views to the computed translation.
 */
package app.camera.pip;

import android.view.View;

/**
 * One-shot layout listeners that reapply PiP and list positioning.
 */
public final class PipLayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final MultiRecordingView panel;

    public PipLayoutChangeListener(MultiRecordingView panel, int kind) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (kind) {
            case 0:
                v.removeOnLayoutChangeListener(this);
                panel.savePipRect();
                return;
            case 1:
                v.removeOnLayoutChangeListener(this);
                ((MultiRecordingPresenter) panel.presenter).applyPipBounds(panel.binding.k.getPipRectCoordinates(), 1.0f);
                panel.updateControlsLayout();
                panel.binding.k.setVisibility(View.VISIBLE);
                return;
            default:
                v.removeOnLayoutChangeListener(this);
                panel.binding.f.setTranslationY(MultiRecordingView.getListTranslationYDistanceFrom(panel));
                panel.binding.g.setTranslationY(MultiRecordingView.getListTranslationYDistanceFrom(panel));
                panel.binding.h.setTranslationY(MultiRecordingView.getListTranslationYDistanceFrom(panel));
                return;
        }
    }
}
