package com.sec.android.app.camera.layer;

import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentPresenter;
import com.sec.android.app.camera.shootingmode.braratixV2.BraraTixV2Presenter;
import com.sec.android.app.camera.shootingmode.photo.PhotoPresenter;
import com.sec.android.app.camera.shootingmode.pro.ProLitePresenter;
import com.sec.android.app.camera.shootingmode.pro.ProLiteVideoPresenter;
import com.sec.android.app.camera.shootingmode.pro.ProPresenter;
import com.sec.android.app.camera.shootingmode.pro.ProVideoPresenter;
import com.sec.android.app.camera.shootingmode.scan.ScanPresenter;
import com.sec.android.app.camera.shootingmode.slowmotion.SlowMotionPresenter;
import com.sec.android.app.camera.shootingmode.video.VideoPresenter;

import java.util.function.Consumer;

/**
 * Forwards a view visibility change to a listener through the owner selected by targetType.
 */
public final class ViewVisibilityListenerConsumer implements Consumer {
    /**
     * Selects the owner whose static method handles the event. Values 0 to 9 each name one owner,
     * and any other value goes to VideoPresenter.
     */
    public final int targetType;
    public final boolean visible;
    public final ViewVisibilityEventManager.ViewId viewId;

    /**
     * The arguments are the view id, then the visibility flag, then the target type. The fields
     * are assigned in a different order, so follow the parameter names, not the field order.
     */
    public ViewVisibilityListenerConsumer(ViewVisibilityEventManager.ViewId viewId, boolean z, int i) {
        this.targetType = i;
        this.viewId = viewId;
        this.visible = z;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // The argument must be a VisibilityChangeListener. Any other type fails with
        // ClassCastException here, when the event is delivered, not when this object is built.
        switch (this.targetType) {
            case 0:
                ViewVisibilityEventManagerImpl.notifyVisibilityChanged(this.viewId, this.visible, (ViewVisibilityEventManager.VisibilityChangeListener) obj);
                return;
            case 1:
                IntelligentPresenter.invokeVisibilityChanged(this.viewId, this.visible, (ViewVisibilityEventManager.VisibilityChangeListener) obj);
                return;
            case 2:
                BraraTixV2Presenter.notifyVisibilityChanged(this.viewId, this.visible, (ViewVisibilityEventManager.VisibilityChangeListener) obj);
                return;
            case 3:
                PhotoPresenter.notifyVisibilityChanged(this.viewId, this.visible, (ViewVisibilityEventManager.VisibilityChangeListener) obj);
                return;
            case 4:
                ProLitePresenter.dispatchVisibilityChanged(this.viewId, this.visible, (ViewVisibilityEventManager.VisibilityChangeListener) obj);
                return;
            case 5:
                ProLiteVideoPresenter.forwardVisibilityChange(this.viewId, this.visible, (ViewVisibilityEventManager.VisibilityChangeListener) obj);
                return;
            case 6:
                ProPresenter.dispatchVisibilityChanged(this.viewId, this.visible, (ViewVisibilityEventManager.VisibilityChangeListener) obj);
                return;
            case 7:
                ProVideoPresenter.forwardVisibilityChange(this.viewId, this.visible, (ViewVisibilityEventManager.VisibilityChangeListener) obj);
                return;
            case 8:
                ScanPresenter.notifyVisibilityChanged(this.viewId, this.visible, (ViewVisibilityEventManager.VisibilityChangeListener) obj);
                return;
            case 9:
                SlowMotionPresenter.notifyVisibilityListener(this.viewId, this.visible, (ViewVisibilityEventManager.VisibilityChangeListener) obj);
                return;
            // Negative or out-of-range target types are not rejected. They silently go to
            // VideoPresenter.
            default:
                VideoPresenter.forwardVisibilityChange(this.viewId, this.visible, (ViewVisibilityEventManager.VisibilityChangeListener) obj);
                return;
        }
    }
}
