/*
 * Hands out one of the presenter's collaborators on demand, reading the presenter field at each
 * get call.
 */
package camera.pro;

import java.util.function.Supplier;

public final class ProVideoSupplier implements Supplier {
    public final int kind;
    public final ProVideoPresenter presenter;

    public ProVideoSupplier(ProVideoPresenter proVideoPresenter, int i) {
        this.kind = i;
        this.presenter = proVideoPresenter;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            // Kind 0 falls through past the switch to settingsManager. Kinds 1, 2 and 3 return
            // their own fields, and any other kind, including negatives, returns
            // audioInputController.
            default: {
                return this.presenter.audioInputController;
            }
            case 3: {
                return this.presenter.recordingManager;
            }
            case 2: {
                return this.presenter.modeController;
            }
            case 1: {
                return (BitmapUtils)this.presenter.captureStateMachine;
            }
            case 0: 
        }
        return this.presenter.settingsManager;
    }
}
