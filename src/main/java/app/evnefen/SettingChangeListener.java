/*
 * Reacts to setting selections for the key-screen holder, with kind choosing the reaction to the
 * boolean flag. The setting key is never read. Kind 0 enables the composition guide only when the
 * flag is false and the scene optimizer is active. Kinds 1 and 2 pass the flag to the holder. Any
 * other kind hides the composition guide on true, and in every case the manager then refreshes it.
 */
package app.evnefen;

import app.camera.settings.ItemSelectionListener;
import app.camera.settings.SettingKey;

import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentView;

public final class SettingChangeListener implements ItemSelectionListener {
    public final int kind;

    public final KeyScreenHolder holder;

    public SettingChangeListener(KeyScreenHolder keyScreenHolder, int kind) {
        this.kind = kind;
        this.holder = keyScreenHolder;
    }

    @Override
    public final void onItemSelected(SettingKey key, boolean isZoomOrSnowDisplayed) {
        boolean enabled = false;
        switch (this.kind) {
            case 0:
                IntelligentManager intelligentManager = this.holder.manager;
                if (!isZoomOrSnowDisplayed && intelligentManager.isSceneOptimizerActive()) {
                    enabled = true;
                }
                intelligentManager.setCompositionGuideEnabled(enabled);
                return;
            case 1:
                this.holder.onSettingChanged(isZoomOrSnowDisplayed);
                return;
            case 2:
                this.holder.onSettingChanged(isZoomOrSnowDisplayed);
                return;
            default:
                KeyScreenHolder keyScreenHolder2 = this.holder;
                if (isZoomOrSnowDisplayed) {
                    keyScreenHolder2.cancelGuide();
                    ((IntelligentView) keyScreenHolder2.view).hideCompositionGuide();
                }
                keyScreenHolder2.manager.refreshCompositionGuide();
                return;
        }
    }
}
