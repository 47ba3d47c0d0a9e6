/*
 * Runnable used at the end of effect animations. Type 0 hides the host's bokeh effect UI and logs
 * an analytics event recording that the effect was closed by the button. Any other type only sets
 * the effect button INVISIBLE (4).
 */
package app.camera.portrait;

import app.analytics.SaLogUtil;
import app.camera.settings.CameraSettingValue;

public final class EffectCloseTask implements Runnable {
    public final BokehGuideView host;
    public final int type;

    public EffectCloseTask(BokehGuideView bokehGuideView, int i) {
        this.type = i;
        this.host = bokehGuideView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.type != 0) {
            this.host.getEffectButton().setVisibility(4);
            return;
        }
        BokehGuideView bokehGuideView = this.host;
        bokehGuideView.hideBokehEffectUi();
        SaLogUtil.sendDetail(bokehGuideView.getBokehEffectCloseSaLogEventId(), CameraSettingValue.BOKEH_EFFECT_CLOSED_BY_BUTTON);
    }
}
