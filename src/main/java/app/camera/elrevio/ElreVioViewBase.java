/*
 * A base shooting-mode view whose subclasses supply the ElreVioShutter and timer. initShutterView
 * sets the shutter's spoken description, ends its running animations, then plays it in reverse.
 */
package app.camera.elrevio;

import android.content.Context;
import android.widget.TextView;

import app.recording4.ShootingModeBase;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.elrevio.ElreVioShutter;

public abstract class ElreVioViewBase extends ShootingModeBase {
    public ElreVioViewBase(Context context) {
        super(context);
    }

    public abstract ElreVioShutter getShutter();

    public abstract TextView getTimer();

    public final void initShutterView() {
        getShutter().setContentDescriptionForTTS(getContext().getString(R.string.tts_single_take_shutter));
        getShutter().endAnimations();
        getShutter().playReverse();
    }
}
