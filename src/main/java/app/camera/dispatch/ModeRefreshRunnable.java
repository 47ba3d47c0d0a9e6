/*
 * Recomputes the clip bounds of one captured carousel item view through its list view when run. As
 * a Runnable it can be posted to a queue or run directly.
 */
package app.camera.dispatch;

import app.databinding.CarouselItemView;

import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;

public final class ModeRefreshRunnable implements Runnable {
    public final int kind;
    public final CarouselItemView itemView;
    public final ShootingModeListView view;

    public ModeRefreshRunnable(ShootingModeListView shootingModeListView, CarouselItemView carouselItemView, int i) {
        this.kind = i;
        this.view = shootingModeListView;
        this.itemView = carouselItemView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        CarouselItemView carouselItemView = this.itemView;
        ShootingModeListView shootingModeListView = this.view;
        // Both branches make the same call, so kind has no effect on the result.
        switch (kind) {
            case 0: {
                int defaultValue = ShootingModeListView.DEFAULT_VALUE;
                shootingModeListView.updateClipBounds(carouselItemView);
                return;
            }
            default: {
                int defaultValue = ShootingModeListView.DEFAULT_VALUE;
                shootingModeListView.updateClipBounds(carouselItemView);
                return;
            }
        }
    }
}
