/*
 * Lets presenters of several layer kinds share one back-invoked listener type, so a presenter can
 * register a router with the back-invoked event manager instead of its own listener. The type code
 * is fixed at construction. onBackInvoked casts the stored presenter by that code and returns that
 * presenter's own back-handling result. DimScreenLayerPresenter builds one with code 0 as a field.
 */
package com.sec.android.app.camera.layer.dimscreen;

import com.sec.android.app.camera.interfaces.BackInvokedEventManager;
import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuPresenter;
import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupPresenter;
import com.sec.android.app.camera.layer.scananimation.ScanAnimationPresenter;
import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerPresenter;

/**
 * Routes a back invocation to the presenter type selected by presenterType.
 */
public final class BackInvokedRouter implements BackInvokedEventManager.BackInvokedEventListener {
    /**
     * Must be an instance of the class that presenterType selects; a mismatch only fails with
     * ClassCastException when a back press arrives, not at construction.
     */
    public final BaseContract.Presenter presenter;
    /**
     * Values 0 to 3 select a specific presenter class. Any other value treats the presenter as a
     * LanroRiaLayerPresenter.
     */
    public final int presenterType;

    public BackInvokedRouter(BaseContract.Presenter presenter, int i) {
        this.presenterType = i;
        this.presenter = presenter;
    }

    @Override // com.sec.android.app.camera.interfaces.BackInvokedEventManager.BackInvokedEventListener
    public final boolean onBackInvoked() {
        switch (this.presenterType) {
            case 0:
                return DimScreenLayerPresenter.dispatchBackInvoked((DimScreenLayerPresenter) this.presenter);
            case 1:
                return ((AbstractMenuPresenter) this.presenter).handleBackInvoked();
            case 2:
                return ((AbstractPopupPresenter) this.presenter).handleBackInvoked();
            case 3:
                return ScanAnimationPresenter.dispatchBackInvoked((ScanAnimationPresenter) this.presenter);
            default:
                return LanroRiaLayerPresenter.dispatchBackInvoked((LanroRiaLayerPresenter) this.presenter);
        }
    }
}
