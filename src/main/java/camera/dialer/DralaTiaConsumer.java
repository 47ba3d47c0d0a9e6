/*
 * Passes one value to one receiver, with kind choosing the host type and the receiver. Kind 0,
 * which the dialer constructor always uses, reports valueOffset plus targetIndex and flag to a
 * ScrollListener; kind 1 hides a slider on the ProVideoView's own container and ignores its
 * argument; any other kind hides a slider on the DralaTiaContainerView it is given, keyed by the
 * ProModeView's active slider id.
 */
package camera.dialer;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.recording4.ShootingModeView;

import camera.pro.ProModeView;
import camera.pro.ProVideoView;

import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerView;

import java.util.function.Consumer;

public final class DralaTiaConsumer implements Consumer {

    public final int kind;
    public final ConstraintLayout host;
    public final int targetIndex;
    public final boolean flag;

    public DralaTiaConsumer(AbstractDialer dialer, int targetIndex, boolean flag) {
        this.kind = 0;
        this.host = dialer;
        this.targetIndex = targetIndex;
        this.flag = flag;
    }

    @Override
    public final void accept(Object listener) {
        switch (this.kind) {
            case 0: {
                AbstractDialer dialer = (AbstractDialer) this.host;
                ScrollListener scrollListener = (ScrollListener) listener;
                int computed = dialer.valueOffset + this.targetIndex;
                scrollListener.onTickChanged(computed, this.flag);
                break;
            }
            case 1: {
                ProVideoView proVideo = (ProVideoView) this.host;
                proVideo.dralaTiaContainer.hideSlider(proVideo.activeSliderId, this.targetIndex, this.flag);
                break;
            }
            default: {
                ProModeView proMode = (ProModeView) this.host;
                DralaTiaContainerView container = (DralaTiaContainerView) listener;
                container.hideSlider(proMode.activeSliderId, this.targetIndex, this.flag);
                break;
            }
        }
    }

    /**
     * kind must match the host's type, since accept casts host according to kind and a mismatch
     * throws ClassCastException.
     */
    public DralaTiaConsumer(ShootingModeView view, boolean flag, int targetIndex, int kind) {
        this.kind = kind;
        this.host = view;
        this.flag = flag;
        this.targetIndex = targetIndex;
    }
}
