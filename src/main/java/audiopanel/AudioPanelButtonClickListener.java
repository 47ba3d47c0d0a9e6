package audiopanel;

import android.view.View;

import app.analytics.SaLogUtil;

import com.sec.android.app.camera.shootingmode.pro.audiocontrolpanel.AudioControlPanelView;

import com.sec.android.app.camera.interfaces.SaLogEventId;

/**
 * Panel button actions by buttonId: 0 closes the panel, 1 and 2 are the source and direction
 * buttons, and anything else collapses the options.
 */
public final class AudioPanelButtonClickListener implements View.OnClickListener {
    public final int buttonId;
    public final AudioControlPanelView panel;

    public AudioPanelButtonClickListener(AudioControlPanelView audioControlPanelView, int i) {
        this.buttonId = i;
        this.panel = audioControlPanelView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.buttonId;
        AudioControlPanelView audioControlPanelView = this.panel;
        switch (i) {
            case 0:
                // Closing goes through the program's presenter: it hides the panel, reports the
                // audio input menu as hidden and logs the close button as the reason.
                audioControlPanelView.presenter.onCloseButtonClicked();
                return;
            case 1:
                // The source and direction option lists were built by the Wave-3 AudioPanelPresenter,
                // which the program does not build; its presenter picks inputs through the adapter
                // (setAdapter). The buttons log their events and collapse any open list.
                SaLogUtil.sendEvent(SaLogEventId.PRO_VIDEO_AUDIO_PANEL_SOURCE_BUTTON);
                audioControlPanelView.hideOptions();
                return;
            case 2:
                SaLogUtil.sendEvent(SaLogEventId.PRO_VIDEO_AUDIO_PANEL_DIRECTION_BUTTON);
                audioControlPanelView.hideOptions();
                return;
            case 3:
                int i2 = AudioControlPanelView.ZERO_OFFSET;
                // Collapses the option list but leaves the panel itself open.
                audioControlPanelView.hideOptions();
                return;
            default:
                int i3 = AudioControlPanelView.ZERO_OFFSET;
                audioControlPanelView.hideOptions();
                return;
        }
    }
}
