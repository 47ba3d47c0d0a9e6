/*
 * Sets a view holder as the click listener on one view of a bound carousel item: selector 0 picks
 * the primary view and any other value picks the secondary view.
 */
package app.camera.dispatch;

import app.databinding.CarouselItemView;

import java.util.function.Consumer;

public final class ClickListenerBinder implements Consumer {
    public final int position;
    public final ShootingModeViewHolder holder;

    public ClickListenerBinder(ShootingModeViewHolder holder, int position) {
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void accept(Object obj) {
        // position is a view selector, not an adapter position.
        int index = this.position;
        CarouselItemView item = (CarouselItemView) obj;
        ShootingModeViewHolder holder = this.holder;
        switch (index) {
            case 0:
                item.primaryView.setOnClickListener(holder);
                break;
            default:
                item.secondaryView.setOnClickListener(holder);
                break;
        }
    }
}
