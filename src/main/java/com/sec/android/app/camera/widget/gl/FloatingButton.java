/*
 * Button that can be dragged around but treats small finger movements as a plain tap. touchEvent
 * records the down position, swallows moves that stay under 15 pixels on both axes, and on a
 * release within that distance turns dragging off before the base button handles the event, so the
 * press acts as a click. isDragging reports a drag only when the base class is dragging and the
 * last move went past the threshold on either axis.
 */
package com.sec.android.app.camera.widget.gl;

import android.view.MotionEvent;

import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;

public class FloatingButton extends GLButton {
    // Movement in pixels below which a touch is not treated as a drag
    private static final int MOVE_THRESHOLD_FOR_FLOATING_BUTTON = 15;

    private int mTouchDownX = 0;
    private int mTouchDownY = 0;
    private int mTouchMoveX = 0;
    private int mTouchMoveY = 0;

    public FloatingButton(GLContext context, float x, float y, float width, float height, int srcid, int pressid, int dimmedId, int npHighlightId) {
        super(context, x, y, width, height, srcid, pressid, dimmedId, npHighlightId);
    }

    @Override
    public boolean isDragging() {
        return mDragging && (Math.abs(mTouchDownX - mTouchMoveX) > MOVE_THRESHOLD_FOR_FLOATING_BUTTON
                || Math.abs(mTouchDownY - mTouchMoveY) > MOVE_THRESHOLD_FOR_FLOATING_BUTTON);
    }

    @Override
    public boolean touchEvent(MotionEvent event) {
        boolean ret = false;

        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Dragging is re-enabled on every press because a previous tap turned it off on
                // release.
                setDraggable(true);
                mTouchDownX = x;
                mTouchDownY = y;
                mTouchMoveX = x;
                mTouchMoveY = y;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                mTouchMoveX = (int) event.getX();
                mTouchMoveY = (int) event.getY();

                // Returning here keeps small jitter from reaching the base class: a move of 10 px
                // from the down point on both axes is dropped, while 20 px on either axis is
                // passed on.
                if (Math.abs(mTouchDownX - x) < MOVE_THRESHOLD_FOR_FLOATING_BUTTON
                        && Math.abs(mTouchDownY - y) < MOVE_THRESHOLD_FOR_FLOATING_BUTTON) {
                    return ret;
                }

                break;
            }
            case MotionEvent.ACTION_UP: {
                if (Math.abs(mTouchDownX - x) < MOVE_THRESHOLD_FOR_FLOATING_BUTTON
                    && Math.abs(mTouchDownY - y) < MOVE_THRESHOLD_FOR_FLOATING_BUTTON) {
                    setDraggable(false);
                }
                // The analytics event is sent on every release, whether it was a tap or a drag.
                SamsungAnalyticsLogUtil.sendSALog("0122");
                break;
            }
            default:
                break;
        }
        ret = super.touchEvent(event);
        return ret;
    }
}
