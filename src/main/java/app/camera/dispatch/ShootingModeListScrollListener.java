/*
 * Keeps a shooting-mode list view's focus and selection in step with scrolling. While the list is
 * not transparent, each scroll step finds the centered child through the view's snap helper. When
 * that child's position differs from focusedPosition, it is stored and the child descriptions are
 * refreshed from its primary button's command. On idle with a selected mode, a changed snapped
 * position becomes snapPosition, goes to the adapter through a consumer and is reported to
 * analytics.
 */
package app.camera.dispatch;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.SaLogUtil;
import app.camera2.CameraUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingValue;
import app.databinding.CarouselItemView;

import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeAdapterConsumer;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;

import java.util.Optional;

public final class ShootingModeListScrollListener extends RecyclerView.OnScrollListener {
    public final ShootingModeListView listView;

    public ShootingModeListScrollListener(ShootingModeListView shootingModeListView) {
        this.listView = shootingModeListView;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        ShootingModeListView shootingModeListView = this.listView;
        // Nothing happens while alpha is about 0, so a hidden list never changes focus.
        if (!CameraUtil.isFloatEqual(shootingModeListView.getAlpha(), 0.0f)) {
            View snapView = shootingModeListView.snapHelper.findSnapView(shootingModeListView.layoutManager);
            int position = snapView != null ? shootingModeListView.layoutManager.getPosition(snapView) : -1;
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            // Repeated scroll events over the same child do nothing after the first.
            if (holder != null && position != this.listView.focusedPosition) {
                androidx.room.coroutines.b.logInfoInt(position, "onScrolled change position: ", "ShootingModeListView");
                ShootingModeListView shootingModeListView2 = this.listView;
                shootingModeListView2.focusedPosition = position;
                // If binding yields null, focusedPosition still changes but the descriptions are
                // not refreshed.
                Optional.ofNullable((CarouselItemView) DataBindingUtil.bind(holder.itemView)).ifPresent(item -> this.listView.updateChildrenDescriptions(item.primaryButton.getCommandId()));
            }
        }
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        ShootingModeListView shootingModeListView = this.listView;
        // Stores the scroll state (0 idle, 1 dragging, 2 settling) in initialPosition, the list
        // view's last scroll state.
        shootingModeListView.initialPosition = newState;
        // Idle with no selected mode or no snapped child does nothing; settling (state 2) leaves
        // pendingLayout as it was.
        if (newState == 0) {
            if (shootingModeListView.selectedMode != null) {
                View snapView = shootingModeListView.snapHelper.findSnapView(shootingModeListView.layoutManager);
                if (snapView != null) {
                    this.listView.pendingLayout = false;
                    int position = this.listView.layoutManager.getPosition(snapView);
                    // A drag that ends on the same item sends no analytics and skips the adapter
                    // update, but refreshAdapterItems still runs.
                    if (this.listView.snapPosition != position) {
                        androidx.room.coroutines.b.logInfoInt(position, "onScrollStateChanged change idle position: ", "ShootingModeListView");
                        this.listView.snapPosition = position;
                        Optional.ofNullable(this.listView.getAdapter()).ifPresent(new ShootingModeAdapterConsumer(this.listView, position, 4));
                        SaLogUtil.sendEvent(SaLogEventId.BASIC_SWIPE_MODE_LIST);
                        SaLogUtil.sendDetail(SaLogEventId.CAMERA_SELECT_MODE, CameraSettingValue.MODE_LIST_DRAG);
                    }
                    this.listView.refreshAdapterItems();
                }
            }
        } else if (newState == 1) {
            shootingModeListView.pendingLayout = true;
        }
    }
}
