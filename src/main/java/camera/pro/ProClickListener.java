/*
 * Handles clicks on pro video view buttons. Kind 0 serves the display mode button, and any other
 * kind serves the audio panel button.
 */
package camera.pro;

import android.view.View;
import android.widget.Toast;

import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;

import com.sec.android.app.camera.R;

public final class ProClickListener implements View.OnClickListener {
    public final int kind;
    public final ProVideoView view;

    public ProClickListener(ProVideoView proVideoView, int i) {
        this.kind = i;
        this.view = proVideoView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        ProVideoView proVideoView = this.view;
        switch (i) {
            case 0:
                // When a long press is required, a short click only shows a short toast (duration
                // 0) asking for a long press. Otherwise the presenter changes the display mode at
                // once.
                if (proVideoView.longPressRequired) {
                    Toast.makeText(proVideoView.getContext(), proVideoView.getResources().getString(R.string.long_press_to_change_display_mode), 0).show();
                    return;
                } else {
                    ((ProVideoPresenter) ((CameraController) proVideoView.presenter)).modeController2.changeDisplayMode();
                    return;
                }
            default:
                proVideoView.getClass();
                // Logs the analytics event, then hides the audio panel button (8 is View.GONE) and
                // shows the audio input panel. The slider panel is closed before the audio input
                // is repositioned.
                SaLogUtil.sendEvent(SaLogEventId.PRO_VIDEO_AUDIO_PANEL);
                proVideoView.binding.audioPanelButton.setVisibility(8);
                proVideoView.binding.audioInputPanel.show();
                proVideoView.binding.sliderPanel.close();
                proVideoView.updateAudioInputPosition();
                return;
        }
    }
}
