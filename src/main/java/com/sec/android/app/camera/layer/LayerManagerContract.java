/*
 * Pairs the layer manager's view and presenter. The view only receives the data binding. The
 * presenter builds each layer's presenter from that layer's view and exposes the shared event
 * managers (key, preview touch, user interaction and back) that the layers use.
 */
package com.sec.android.app.camera.layer;

import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.interfaces.BackInvokedEventManager;
import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.layer.dimscreen.DimScreenLayerContract;
import com.sec.android.app.camera.layer.keyscreen.KeyScreenLayerContract;
import com.sec.android.app.camera.layer.menu.MenuLayerContract;
import com.sec.android.app.camera.layer.popup.PopupLayerContract;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerContract;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerContract;
import com.sec.android.app.camera.layer.scananimation.ScanAnimationContract;
import com.sec.android.app.camera.layer.shootingmode.ShootingModeLayerContract;
import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerContract;

public interface LayerManagerContract {

    /**
     * The view's only extra duty is accepting the data binding.
     */
    interface View extends BaseContract.View<Presenter> {
        void setViewBinding(ViewDataBinding binding);
    }

    interface Presenter extends BaseContract.Presenter {
        /**
         * Each layer getter takes that layer's View and returns the matching Presenter, joining
         * the two halves of every layer contract listed below.
         */
        DimScreenLayerContract.Presenter getDimScreenLayerPresenter(DimScreenLayerContract.View view);
        /**
         * The event managers are handed out so layers can register listeners, for example through
         * registerKeyEventListener or through registerListener with a LayerId.
         */
        LayerKeyEventManager getLayerKeyEventManager();
        LayerPreviewTouchEventManager getLayerGestureManager();
        LayerUserInteractionEventManager getUserInteractionEventManager();
        BackInvokedEventManager getBackInvokedEventManager();
        KeyScreenLayerContract.Presenter getKeyScreenLayerPresenter(KeyScreenLayerContract.View view);
        MenuLayerContract.Presenter getMenuLayerPresenter(MenuLayerContract.View view);
        PopupLayerContract.Presenter getPopupLayerPresenter(PopupLayerContract.View view);
        PreviewAnimationLayerContract.Presenter getPreviewAnimationLayerPresenter(PreviewAnimationLayerContract.View view);
        PreviewOverlayLayerContract.Presenter getPreviewOverlayLayerPresenter(PreviewOverlayLayerContract.View view);
        ScanAnimationContract.Presenter getScanAnimationPresenter(ScanAnimationContract.View view);
        ShootingModeLayerContract.Presenter getShootingModeLayerPresenter(ShootingModeLayerContract.View view);
        LanroRiaLayerContract.Presenter getLanroRiaLayerPresenter(LanroRiaLayerContract.View view);
        boolean isResizableMode();
    }
}
