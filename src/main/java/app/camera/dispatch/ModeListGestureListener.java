/*
 * Turns gestures on the shooting mode list into mode changes. onDown clears scrolled, and onScroll
 * sets it. onFling uses that flag, the swipe direction and its speed to pick a target item, and
 * moves there only if the presenter accepts. onSingleTapUp clicks the item button under the
 * finger.
 */
package app.camera.dispatch;

import android.graphics.Rect;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.sec.android.app.camera.interfaces.CommandId;
import app.camera.settings.CameraSettingValue;
import com.sec.android.app.camera.interfaces.SaLogEventId;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListAdapter;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;

public final class ModeListGestureListener extends GestureDetector.SimpleOnGestureListener {
    public boolean scrolled;
    public final ShootingModeListView listView;

    public ModeListGestureListener(ShootingModeListView listView) {
        super();
        this.listView = listView;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        // Resets the drag marker at the start of each gesture. Returning false leaves the down
        // event to other handlers.
        scrolled = false;
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        ShootingModeListView view = this.listView;
        ShootingModeListAdapter adapter = view.getAdapter();
        int index = 0;
        if (adapter == null || start == null || end == null) {
            return false;
        }
        if (!view.translateEnabled) {
            Log.w("ShootingModeListView", "onFling return view is not enabled");
            return false;
        }
        int direction;
        // A finger moving right gives direction 17, and any other movement, including zero, gives
        // 66.
        if (end.getX() - start.getX() > 0.0f) {
            direction = 17;
        } else {
            direction = 66;
        }
        // Example: with a width of 1000 and a velocityX of 6000, 6000/1000/2 = 3, and 3 - 2 = 1
        // step. Any speed below four widths per unit yields 0.
        int offset = (int) ((Math.abs(velocityX) / view.getWidth()) / 2.0f) - 2;
        if (offset < 0) {
            offset = 0;
        }
        if (direction == 17) {
            offset = -offset;
        }
        // A slow fling that follows a drag still moves one item in the swipe direction, as long as
        // snap and focus are at most one item apart.
        if (offset == 0 && this.scrolled && Math.abs(view.snapPosition - view.focusedPosition) <= 1) {
            int shift = direction == 17 ? -1 : 1;
            offset += shift;
        }
        // The base is the focused position when snap and focus differ by more than one, otherwise
        // the snap position. A negative target falls to index 0, and a target past the end clamps
        // to the last item.
        int target = (Math.abs(view.snapPosition - view.focusedPosition) > 1 ? view.focusedPosition : view.snapPosition) + offset;
        if (target >= 0) {
            if (target >= adapter.getItemCount()) {
                index = adapter.getItemCount() - 1;
            } else {
                index = target;
            }
        }
        CommandId mode = adapter.getCommandId(index);
        // Scrolling, description updates and logging happen only when the presenter accepts the
        // move. The fling is reported as consumed either way.
        if (view.presenter.onItemMoved(mode)) {
            view.stopChangeShootingModeRunnable();
            view.updateChildrenForMode(mode);
            ShootingModeListView.refreshContentDescription(view, mode);
            view.scrollToItem(index);
            app.analytics.SaLogUtil.sendEvent(SaLogEventId.BASIC_SWIPE_MODE_LIST);
            app.analytics.SaLogUtil.sendDetail(SaLogEventId.CAMERA_SELECT_MODE, CameraSettingValue.MODE_LIST_DRAG);
        }
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY) {
        scrolled = true;
        return false;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        ShootingModeListView listView = this.listView;
        if (!listView.translateEnabled) {
            Log.w("ShootingModeListView", "onSingleTapUp return view is not enabled");
            return false;
        }
        // Both getGlobalVisibleRect and the raw event coordinates are in screen space, so they can
        // be compared directly. The first child whose button contains the point gets the click.
        for (int index = 0; index < listView.getChildCount(); index++) {
            View itemButton = listView.getChildAt(index).findViewById(R.id.shooting_mode_item_button);
            Rect rect = new Rect();
            itemButton.getGlobalVisibleRect(rect);
            if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                itemButton.performClick();
                return true;
            }
        }
        return false;
    }
}
