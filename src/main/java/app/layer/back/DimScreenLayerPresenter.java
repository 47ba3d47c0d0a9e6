/*
 * Presents the dim screen layer. start and clear do nothing. stop cancels any running view
 * animation, hides the view, restores full alpha and, when the view returns a window insets
 * controller, hands it to an ActionConsumer.
 */
package app.layer.back;

import android.view.View;

import app.camera.settings.ContextProvider;
import app.camera.zoom.ActionConsumer;

import com.sec.android.app.camera.layer.dimscreen.DimScreenLayerView;

import java.util.Optional;

public final class DimScreenLayerPresenter implements DimScreenPresenterContract {
    public final ContextProvider host;
    public final DimScreenLayerView view;
    public final BackInvokedListener backCallback;

    public DimScreenLayerPresenter(ContextProvider host, DimScreenLayerView view) {
        // Type 0 routes back events to the dim screen branch of BackInvokedListener, which logs
        // and returns true.
        this.backCallback = new BackInvokedListener(this, 0);
        this.host = host;
        this.view = view;
    }

    @Override
    public final void start() {
    }

    @Override
    public final void stop() {
        DimScreenLayerView dimScreenView = this.view;
        dimScreenView.animate().cancel();
        dimScreenView.setVisibility(View.GONE);
        dimScreenView.setAlpha(1.0f);
        Optional.ofNullable(dimScreenView.getWindowInsetsController()).ifPresent(new ActionConsumer(6, (byte) 0));
    }

    @Override
    public final void clear() {
    }
}
