/*
 * Applies a shooting-mode command to the mode list view, with kind choosing the action. Kind 0
 * takes a target position. It either jumps the carousel there directly or, when focus rests on the
 * more item, scrolls there. Both paths refresh paddings and item descriptions for the resolved
 * command. Any other kind takes a carousel item view, restyles its title text for the command and
 * requests a new layout of its title and icon.
 */
package app.camera.dispatch;

import android.util.Log;

import app.camera.settings.CameraCommand;
import app.camera2.ShootingModeUtil;
import app.databinding.CarouselItemView;

import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.CarouselLayoutManager;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;

import java.util.Optional;
import java.util.function.Consumer;

public final class ModeInitConsumer implements Consumer {
    public final int kind;
    public final CameraCommand command;
    public final ShootingModeListView view;

    public ModeInitConsumer(ShootingModeListView shootingModeListView, CameraCommand cameraCommand, int i) {
        this.kind = i;
        this.view = shootingModeListView;
        this.command = cameraCommand;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int kind = this.kind;
        CameraCommand cameraCommand = this.command;
        ShootingModeListView shootingModeListView = this.view;
        switch (kind) {
            case 0: {
                Integer num = (Integer) obj;
                int defaultValue = ShootingModeListView.DEFAULT_VALUE;
                Log.i("ShootingModeListView", "setInitialShootingMode: " + cameraCommand.name());
                ShootingModeListAdapter adapter = shootingModeListView.getAdapter();
                // The direct jump is taken when there is nothing to scroll from: no adapter, no
                // focus (-1), no children, focus not on the more item, or focus already on the
                // target. For example, focus 3 on the more item with target 5 scrolls, while focus
                // 3 on an ordinary mode jumps.
                if (adapter == null || shootingModeListView.focusedPosition == -1 || shootingModeListView.getChildCount() == 0 || adapter.getShootingModeAt(shootingModeListView.focusedPosition) != CameraCommand.SHOOTING_MODE_MORE || shootingModeListView.focusedPosition == num.intValue()) {
                    shootingModeListView.snapPosition = num;
                    shootingModeListView.focusedPosition = num.intValue();
                    Optional.ofNullable(shootingModeListView.getAdapter()).ifPresent(new ModeViewConsumer(shootingModeListView, 0));
                    ((CarouselLayoutManager) shootingModeListView.getLayoutManager()).pendingScrollPosition = num;
                    shootingModeListView.updateChildrenDescriptions(ShootingModeUtil.resolveCommand(cameraCommand));
                    return;
                }
                Log.i("ShootingModeListView", "setInitialShootingMode: scroll from the more item to " + num);
                Optional.ofNullable(shootingModeListView.getAdapter()).ifPresent(new ModeViewConsumer(shootingModeListView, 0));
                shootingModeListView.scrollToItem(num.intValue());
                shootingModeListView.updateChildrenDescriptions(ShootingModeUtil.resolveCommand(cameraCommand));
                return;
            }
            default: {
                CarouselItemView carouselItemView = (CarouselItemView) obj;
                int defaultValue = ShootingModeListView.DEFAULT_VALUE;
                // A style change can alter the text's measured size, so both child views request
                // layout afterwards.
                shootingModeListView.updateItemTextStyle(cameraCommand, carouselItemView, true);
                carouselItemView.titleView.requestLayout();
                carouselItemView.iconView.requestLayout();
                return;
            }
        }
    }
}
