/*
 * Receives the surface from the AI layer. onSurfaceReady stores it on the owning client as
 * frameSink, and when the client holds a presenter in settingsHolder it also hands the surface
 * through that presenter's camera to the EllaZa surface setter.
 */
package app.tortavik;

import agentlistener.AiInitializedListener;
import agentlistener.SurfaceReadyListener;

import android.util.Log;
import android.view.Surface;

import cameraapp.CameraHolder;

import com.sec.android.app.camera.Camera;

import jallevio.JalleVioPresenter;

public final class EllaZaSurfaceCallback implements SurfaceReadyListener, AiInitializedListener {
    public final EllaZaClient owner;

    public EllaZaSurfaceCallback(EllaZaClient owner) {
        this.owner = owner;
    }

    /**
     * The surface is stored before the null check, so the client keeps it even when no presenter
     * is attached.
     */
    @Override
    public void onSurfaceReady(Surface surface) {
        StringBuilder sb = new StringBuilder();
        sb.append("onAIInitialized surface=");
        sb.append(surface);
        Log.d("EllaZaClient", sb.toString());
        EllaZaClient client = owner;
        client.frameSink = surface;
        JalleVioPresenter jalleVioPresenter = (JalleVioPresenter) client.settingsHolder;
        if (jalleVioPresenter != null) {
            Log.i("JalleVioPresenter", "onAiInitialized : " + surface);
            ((Camera) ((CameraHolder) jalleVioPresenter.cameraHolder).camera).ellaZaController.setEllaZaSurface(surface);
            Log.d("JalleVioPresenter", "onEllaZaSurfaceReady surface=" + surface);
        }
    }
}
