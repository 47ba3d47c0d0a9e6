package app.animation;

import android.animation.ValueAnimator;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.accessibility.VoiceTalkbackUtil;
import app.camera.settings.CameraCommand;
import app.interpolator.PresetPathInterpolator;
import app.ui.fade.FadeOutLayout;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListView;
import ui.moredrag.DragBoxSizeUpdateListener;
import ui.moredrag.DragBoxUpdateListener;
import ui.moredrag.DragBoxVisibilityRunnable;
import ui.moredrag.MoreDragBox;

/**
 * Serves two drag roles chosen by switching_field: 0 only forwards drag-enter to the host, while
 * any other value expands the host's drag box and reorders the host's linear list as the drag
 * moves. In both roles a null host.moreDragBox makes every event return false, including drag
 * start, so the view is not sent further events for that drag.
 */
public final class MoreDragListener implements View.OnDragListener {
    /**
     * Read on every event to pick the branch; only 0 is special and every other value takes the
     * list-reordering branch.
     */
    public final int switching_field;
    /**
     * Supplies moreDragBox and binding.listView, which are read on each event rather than cached
     * here.
     */
    public final ShootingModeChooserMenuView host;

    public MoreDragListener(ShootingModeChooserMenuView host, int switching_field) {
        this.switching_field = switching_field;
        this.host = host;
    }

    @Override
    public final boolean onDrag(View v, DragEvent event) {
        ShootingModeChooserMenuView shootingModeChooserMenuView;
        switch (this.switching_field) {
            case 0:
                shootingModeChooserMenuView = this.host;
                if (shootingModeChooserMenuView.moreDragBox != null) {
                    switch (event.getAction()) {
                        // Action 1 is DragEvent.ACTION_DRAG_STARTED; returning true for it is what
                        // lets this view keep getting events for the drag.
                        case 1:
                            break;
                        // Action 5 is DragEvent.ACTION_DRAG_ENTERED.
                        case 5:
                            shootingModeChooserMenuView.handleDragEntered(event);
                            break;
                        // Location, drop, exit and end events are declined in this role.
                        default:
                            return false;
                    }
                    return true;
                }
                return false;
            default:
                shootingModeChooserMenuView = this.host;
                if (shootingModeChooserMenuView.moreDragBox != null) {
                    switch (event.getAction()) {
                        case 1:
                            break;
                        case 2:
                            // Action 2 is ACTION_DRAG_LOCATION; the list's own result is returned,
                            // with the drag box's centre x used as the position.
                            return shootingModeChooserMenuView.binding.listView.handleDragLocationEvent(event, ShootingModeChooserMenuView.getCenterX(shootingModeChooserMenuView.moreDragBox));
                        case 5:
                            MoreDragBox moreDragBox = shootingModeChooserMenuView.moreDragBox;
                            // The expand animation runs only when the box's collapsed flag is
                            // false; otherwise the enter event goes straight to the
                            // list-reordering logic below.
                            if (!moreDragBox.collapsed) {
                                moreDragBox.expand();
                                MoreDragBox dragBox = shootingModeChooserMenuView.moreDragBox;
                                ValueAnimator visibilityAnimator = dragBox.visibilityAnimator;
                                ValueAnimator sizeAnimator = dragBox.sizeAnimator;
                                Log.d("MoreDragBox", "cancelAnimation");
                                // All three animators are cancelled before being reconfigured so
                                // an earlier run cannot keep animating alongside the new one.
                                dragBox.fadeAnimator.cancel();
                                sizeAnimator.cancel();
                                visibilityAnimator.cancel();
                                com.samsung.android.sdk.scs.ai.core.a_2.applyLinearInterpolator(dragBox.binding.contentView.animate().withLayer()
                                        .setDuration(dragBox.getResources()
                                        .getInteger(R.integer.animation_duration_more_menu_short)).alpha(0.0F))
                                        .withStartAction(new DragBoxVisibilityRunnable(dragBox, 0))
                                        .withEndAction(new DragBoxVisibilityRunnable(dragBox, 1));
                                dragBox.binding.dragBoxView.setVisibility(View.VISIBLE);
                                visibilityAnimator.setDuration(dragBox.getResources().getInteger(R.integer.animation_duration_normal));
                                visibilityAnimator.setInterpolator(new LinearInterpolator());
                                // The delay equals the content fade duration, so the visibility
                                // animation begins once the content view has faded out.
                                visibilityAnimator.setStartDelay(dragBox.getResources()
                                        .getInteger(R.integer.animation_duration_more_menu_short));
                                // The same animator instances are reused on each enter, so old
                                // update listeners are cleared; without this they would pile up
                                // and each frame would fire several of them.
                                visibilityAnimator.removeAllUpdateListeners();
                                visibilityAnimator.addUpdateListener(new DragBoxUpdateListener(dragBox, 3));
                                visibilityAnimator.start();
                                com.samsung.android.sdk.scs.ai.core.a_2.applyLinearInterpolator(dragBox.binding.iconView.animate().withLayer().alpha(0.0F)
                                        .setDuration(dragBox.getResources()
                                        .getInteger(R.integer.animation_duration_normal)))
                                        .withEndAction(new DragBoxVisibilityRunnable(dragBox, 2));
                                int itemHeight = (int) dragBox.getResources()
                                        .getDimension(R.dimen.shooting_mode_shortcut_item_height);
                                int radius = (int) dragBox.getResources()
                                        .getDimension(R.dimen.more_shooting_mode_item_background_radius);
                                int diameter = radius * 2;
                                // Equals measured width minus one radius; for example width 200
                                // and radius 12 give diameter 24 and targetWidth 188.
                                int targetWidth = dragBox.binding.dragBoxView.getMeasuredWidth() + radius - diameter;
                                sizeAnimator.setDuration(dragBox.getResources()
                                        .getInteger(R.integer.animation_duration_more_menu_long));
                                sizeAnimator.setInterpolator(new PresetPathInterpolator(9));
                                sizeAnimator.removeAllUpdateListeners();
                                // With diameter 24 and itemHeight 60 the second size argument is
                                // 24 - 60 = -36.
                                sizeAnimator.addUpdateListener(new DragBoxSizeUpdateListener(dragBox, diameter, diameter - itemHeight, targetWidth, 1));
                                sizeAnimator.start();
                            }
                            MoreLinearListView moreLinearListView = shootingModeChooserMenuView.binding.listView;
                            int position = ShootingModeChooserMenuView.getCenterX(shootingModeChooserMenuView.moreDragBox);
                            Log.i("MoreLinearListView", "handleLinearViewDragEnterEvent");
                            // The drag's local state is cast to FadeOutLayout, so a drag started
                            // with a different or null local state fails here.
                            CameraCommand target = ((FadeOutLayout) event.getLocalState()).getResourceIdSet().getCommand();
                            // Reordering is tried only when the dragged command already has an
                            // item view in the list.
                            if (moreLinearListView.findItemView(target) != null) {
                                // If either the start-area or the end-area check accepts the
                                // position, the event is consumed and no spoken announcement is
                                // made.
                                if (moreLinearListView.checkMoveStartAreaDragEnterEvent(position, target) || moreLinearListView.checkMoveEndAreaDragEnterEvent(position, target)) {
                                    return true;
                                }
                                Log.i("MoreLinearListView", "checkMoveMiddleAreaDragEnterEvent: " + target.name());
                                // Move the item between the two neighbouring children the drag position falls between
                                for (int index = 0; index < moreLinearListView.getChildCount() - 1; index++) {
                                    // Stopping at getChildCount() - 1 keeps index + 1 in range;
                                    // with fewer than two children the loop body never runs.
                                    View childAt = moreLinearListView.getChildAt(index + 1);
                                    if (MoreLinearListView.isDropBetween(moreLinearListView.getChildAt(index), childAt, position)) {
                                        // The first matching gap wins: the item moves to the
                                        // adapter position of the right-hand child and the method
                                        // returns without announcing.
                                        moreLinearListView.moveItem(moreLinearListView.getChildAdapterPosition(childAt), target);
                                        return true;
                                    }
                                }
                            }
                            // Reached when the command is not in the list or no gap matched; -1
                            // means no drop position, so nothing is spoken.
                            int dropPosition = moreLinearListView.findDropPosition(position);
                            if (dropPosition != -1) {
                                // The spoken position is 1-based, so dropPosition 0 is announced
                                // as 1.
                                VoiceTalkbackUtil.speakNow(moreLinearListView.getContext(), moreLinearListView.getResources().getString(R.string.more_moved_to_mode_list_position, new Object[]{Integer.valueOf(dropPosition + 1)}));
                            }
                            break;
                        // Drop, exit and end events are declined in this role.
                        default:
                            return false;
                    }
                    return true;
                }
                return false;
        }
    }
}
