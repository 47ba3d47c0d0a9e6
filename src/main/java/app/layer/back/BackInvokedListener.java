package app.layer.back;

import android.util.Log;

import app.camera.settings.BackHandler;


/**
 * Sends a back event to the presenter held in target. The type picks the cast: 0 dim screen, 1 key
 * screen, any other value a shooting mode presenter. A
 * target that does not match its type throws ClassCastException.
 */
public final class BackInvokedListener implements BackHandler {
    public final int type;
    public final Object target;

    public BackInvokedListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    // The type selects which kind of target handles the back event.
    @Override
    public final boolean onBackInvoked() {
        int currentType = this.type;
        Object currentTarget = this.target;
        switch (currentType) {
            case 0:
                // The dim screen only logs and always consumes the event. getClass() throws
                // NullPointerException on a null target.
                DimScreenLayerPresenter dimPresenter = (DimScreenLayerPresenter) currentTarget;
                dimPresenter.getClass();
                Log.i("DimScreenLayerPresenter", "handleBackInvoked");
                return true;
            default:
                return false;
        }
    }
}
