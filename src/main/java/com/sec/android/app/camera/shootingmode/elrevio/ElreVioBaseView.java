/*
 * Implements the ElreVio view operations by delegating to a shutter and a timer that each concrete
 * subclass supplies through getShutter and getTimer. Shutter state changes and progress stopping
 * all act on that one shutter object.
 */
package com.sec.android.app.camera.shootingmode.elrevio;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModeView;

abstract class ElreVioBaseView<P extends ElreVioBaseContract.Presenter> extends AbstractRecordingModeView<P> implements ElreVioBaseContract.View<P> {
    public abstract ElreVioShutter getShutter();

    public abstract TextView getTimer();

    public ElreVioBaseView(Context context) {
        super(context);
    }

    @Override
    public void disableShutter() {
        // Leaves the shutter visible but unclickable; showShutter enables it again.
        getShutter().setEnabled(false);
    }

    @Override
    public void hideShutter() {
        // INVISIBLE hides the view but keeps its layout space.
        getShutter().setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideTimer() {
        getTimer().setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean isStopCaptureAnimationRunning() {
        return getShutter().isStopCaptureAnimationRunning();
    }

    @Override
    public void showShutter() {
        // Re-enables as well as showing, undoing disableShutter.
        getShutter().setEnabled(true);
        getShutter().setVisibility(View.VISIBLE);
    }

    @Override
    public void stopShutterProgress() {
        // Resets the spoken description, then stops the progress wheel and plays the stop-capture
        // animation, which isStopCaptureAnimationRunning reports on afterwards.
        getShutter().setContentDescriptionForTTS(getContext().getString(AppResources.string.tts_single_take_shutter));
        getShutter().stopShutterProgressWheel();
        getShutter().showStopCaptureAnimation();
    }

    @Override
    public void updateTimerText(int i) {
        // Shows the plain decimal value, so 3 becomes "3".
        getTimer().setText(String.valueOf(i));
    }
}
