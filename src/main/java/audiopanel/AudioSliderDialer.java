/*
 * Dialer for the audio level slider, identified by the id given at construction, with no title
 * text or title view.
 */
package audiopanel;

import android.content.Context;
import android.widget.TextView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.dialer.Dialer;

public final class AudioSliderDialer extends Dialer {
    public final int dialerId;
    public final int maxValue;
    public final int minOffset;

    public AudioSliderDialer(Context context, int i) {
        super(context);
        this.dialerId = i;
        this.maxValue = getResources().getInteger(R.integer.pro_audio_slider_displayed_step_count);
        // Centres the step range on zero: 9 steps give -(8)/2 = -4, so -4 to 4. Java division
        // truncates toward zero, so 8 steps give -7/2 = -3.
        this.minOffset = -(this.maxValue - 1) / 2;
    }

    @Override // com.sec.android.app.camera.widget.dialer.Dialer
    public final TextView getDisplayTitleText() {
        return null;
    }

    @Override // com.sec.android.app.camera.widget.dialer.Dialer
    public final int getId() {
        return this.dialerId;
    }

    @Override // com.sec.android.app.camera.widget.dialer.Dialer
    public final String getTitleText() {
        return null;
    }
}
