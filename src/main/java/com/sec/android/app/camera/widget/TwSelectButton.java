/*
 * Turns TwImageButton into a toggle that keeps a selected state between taps. On touch down
 * onTouch shows the pressed look. A release inside the bounds flips mSelected, and a release
 * outside restores the earlier look. Handled events, or a synthesized cancel, are forwarded to
 * mOnTouchListener. While dimmed, touches and setSelected are ignored.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TwSelectButton extends TwImageButton {

    /**
     * Selection state at the last touch down, so an outside release can undo the pressed look
     * shown on touch down.
     */
    private boolean mPrevSelected = false;
    private boolean mSelected;

    public TwSelectButton(Context _context, int _normalImageId, int _pressedImageId,
            int _dimmedImageId) {
        super(_context, _normalImageId, _pressedImageId, _dimmedImageId);
    }

    public TwSelectButton(Context _context, AttributeSet _attr) {
        super(_context, _attr);

        mSelected = false;
    }

    /**
     * Ignored while dimmed, so the selection cannot change then. setDim(false) later redraws
     * from mSelected.
     */
    @Override
    public void setSelected(boolean _selected) {
        if (!mDim) {
            if (_selected) {
                setButtonImage(mPressedImage);
                setBackgroundResource(mPressedBackground);
            } else {
                setButtonImage(mNormalImage);
                setBackgroundResource(mNormalBackground);
                showToolTip(false);
            }

            mSelected = _selected;
        }
    }

    @Override
    public boolean onTouch(View _view, MotionEvent _event) {

        boolean consume = false;

        // Returning true consumes the event without forwarding it to mOnTouchListener.
        if (mDisabled || mDim) {
            return true;
        }

        if (_event.getAction() == MotionEvent.ACTION_DOWN) {

            mPrevSelected = mSelected;
            // The pressed look is shown even if the button is already selected; the release
            // decides the outcome.
            setButtonImage(mPressedImage);
            setBackgroundResource(mPressedBackground);
            showToolTip(true);
        } else if (_event.getAction() == MotionEvent.ACTION_UP) {
            showToolTip(false);

            if (!actionInBounds((int) _event.getX(), (int) _event.getY())) {
                // Reverse the last selection process since we're not going to
                // complete the selection properly

                if (!mPrevSelected) {
                    // Only a button that was unselected at touch down needs reverting; a selected
                    // one already shows the pressed look and keeps it.
                    mSelected = false;
                    setButtonImage(mNormalImage);
                    setBackgroundResource(mNormalBackground);
                }

                if (mOnTouchListener != null) {
                    // The listener gets an ACTION_CANCEL copy instead of the ACTION_UP, so the
                    // outside release is not reported as a normal release. The copy is recycled
                    // after use.
                    MotionEvent cancel = MotionEvent.obtain(_event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    consume = mOnTouchListener.onTouch(this, cancel);
                    cancel.recycle();
                    return consume;
                }

                return true;
            } else {
                // An inside release toggles the state; the original event is then forwarded below.
                if (mSelected) {
                    mSelected = false;
                    setButtonImage(mNormalImage);
                    setBackgroundResource(mNormalBackground);
                } else {
                    mSelected = true;
                    setButtonImage(mPressedImage);
                    setBackgroundResource(mPressedBackground);
                }
            }
        } else if (_event.getAction() == MotionEvent.ACTION_CANCEL) {
            showToolTip(false);

            if (!mSelected) {
                setButtonImage(mNormalImage);
                setBackgroundResource(mNormalBackground);
            }
        }

        // Move events and the handled down, inside up and cancel events reach the listener here;
        // with no listener the event is not consumed.
        if (mOnTouchListener != null) {
            consume = mOnTouchListener.onTouch(this, _event);
        }

        return consume;
    }

    @Override
    public void setDim(boolean _dimmed) {
        mDim = _dimmed;

        if (mDim) {
            SetClickSoundDisabled();

            // Each dim resource is applied only if its id is non-zero; an unset id leaves the
            // current look in place.
            if (mDimImage != 0) {
                setButtonImage(mDimImage);
            }

            if (mDimBackground != 0) {
                this.setBackgroundResource(mDimBackground);
            }
        } else {
            SetClickSoundEnabled();

            // Undimming redraws from mSelected. The image is always set, and a background is set
            // only if its id is non-zero.
            if (mSelected) {
                setButtonImage(mPressedImage);

                if (mPressedBackground != 0) {
                    this.setBackgroundResource(mPressedBackground);
                }
            } else {
                setButtonImage(mNormalImage);

                if (mNormalBackground != 0) {
                    this.setBackgroundResource(mNormalBackground);
                }
            }
        }
    }
}
