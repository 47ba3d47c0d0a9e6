/*
 * Shows an exposure slider with decrease and increase buttons and reports each new value to a
 * listener. The value runs from -4 to 4 and maps to seek bar progress 0..8 by adding 4, and the
 * label shows it halved, so -2.0 to 2.0. Button taps, seek bar drags and a 50 ms repeat while a
 * button is held all update mExposureValue, move the label and notify the listener. A 3 second
 * MainHandler timer closes the menu through processBack unless a button press restarts it or a
 * drag stops it, and onHide and onPause cancel both the timer and the repeat.
 */
package com.sec.android.app.camera;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class ExposureValueMenu extends MenuBase implements
        View.OnLongClickListener, View.OnTouchListener {

    /**
     * Listener for Exposure Value Change.
     *
     */
    public interface OnExposureValueChangedListener {
        public void onExposureValueChanged(int val);
    }

    protected OnExposureValueChangedListener mOnExposureValueChangedListener;
    private SeekBar mExposureValueSeekBar = null;
    private TextView mExposureValueTextview = null;
    private LinearLayout popTextLayout = null;
    /**
     * Exposure step in -4..4; the seek bar holds this plus 4 and the labels show this times 0.5.
     */
    private int mExposureValue = 0;
    /**
     * True from onLongClick until onTouch sees the release; while set, onTouch skips its
     * single-step click.
     */
    private boolean mLongtouch = false;
    /**
     * Button that is clicked again on each repeat tick.
     */
    private View mSelectedView = null;

    /**
     * Posts message 1 after 3000 ms to close the menu.
     */
    private final Handler mHandler = new MainHandler();
    /**
     * Posts message 1 every 50 ms while a button is held.
     */
    private final Handler mLongTouchHandler = new LongTouchEventHandler();

    public ExposureValueMenu(AbstractCameraActivity camera, int layoutId,
            int clickTargetId, ViewGroup dimBgLayout,
            MenuResourceData menuResourceData, int comboViewId) {
        super(camera, layoutId, clickTargetId, dimBgLayout, menuResourceData,
                comboViewId);
        init();
    }

    private void init() {

        mExposureValueSeekBar = (SeekBar) mActivityContext.findViewById(R.id.exposure_value_bar);

        // Each button gets two listeners: touch gives one step on press, and long click starts the
        // repeat.
        mActivityContext.findViewById(R.id.ev_increase_button).setOnLongClickListener(this);
        mActivityContext.findViewById(R.id.ev_decrease_button).setOnLongClickListener(this);

        mActivityContext.findViewById(R.id.ev_increase_button).setOnTouchListener(this);
        mActivityContext.findViewById(R.id.ev_decrease_button).setOnTouchListener(this);

        // Max 8 with progress 4 puts the thumb in the middle, which setSeekBarValue then confirms
        // for value 0.
        mExposureValueSeekBar.setMax(8);
        mExposureValueSeekBar.setProgress(4);
        setSeekBarValue(mExposureValueSeekBar, mExposureValue);

        mExposureValueTextview = (TextView) mActivityContext.findViewById(R.id.exposure_value_progress);

        // The listener is attached after the initial setProgress calls, so those calls notify no
        // one.
        mExposureValueSeekBar
                .setOnSeekBarChangeListener(mExposureValueSeekBarListener);
        mExposureValueTextview.setVisibility(View.VISIBLE);
        popTextLayout = (LinearLayout) mActivityContext.findViewById(R.id.exposure_value_textview_layout);
        // Places the label over the thumb for the starting value 0, showing "0.0".
        updateProgressTextLayout(mExposureValueSeekBar, mExposureValueTextview,
                mExposureValue * 0.5f);

        // The label text is set only when this compare returns a negative number.
        if (CameraResolution.compare(
                CameraResolution.getResolutionID("2560x1920"),
                0)
                < 0) {
            TextView tx = (TextView) mActivityContext.findViewById(R.id.exposure_value_text);
            tx.setText(R.string.exposure_value);
        }
    }

    // long touch
    @Override
    public boolean onLongClick(View v) {
        // Holding a button starts a repeat: every 50 ms the held button is clicked again, about 20
        // steps per second, until onTouch sees ACTION_UP or ACTION_CANCEL, or the menu hides or
        // pauses. Returning true consumes the long press.
        setLongTouch(true);
        mSelectedView = v;
        mLongTouchHandler.sendEmptyMessageDelayed(1, 50);
        return true;
    }

    /**
     * Also called with false from onTouch, onHide and onPause to end a repeat.
     */
    public void setLongTouch(boolean t) {
        mLongtouch = t;
    }

    // long touch
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With no long press in progress, each ACTION_DOWN gives one step with a click sound
        // before the long press can fire.
        if (mLongtouch == false) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.playSoundEffect(SoundEffectConstants.CLICK);
                onClick(v);
            }
        } else {
            // Once repeating, only release or cancel ends it; removing message 1 breaks the
            // reposting chain in LongTouchEventHandler.
            if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                setLongTouch(false);
                mLongTouchHandler.removeMessages(1);
            }
        }
        // Returning false leaves the event to the view, so its own long-click detection still sees
        // the press and can call onLongClick.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Each button step restarts the 3 second close timer; other views reach only
        // super.onClick.
        switch (v.getId()) {

        case R.id.ev_decrease_button:
            resetExposureValueTimer();
            updateExposureValueAndText(mExposureValue - 1);
            break;
        case R.id.ev_increase_button:
            resetExposureValueTimer();
            updateExposureValueAndText(mExposureValue + 1);
            break;
        default:
        }
        super.onClick(v);
    }

    public void updateExposureValueAndText(int progress) {

        // Values outside -4..4 are dropped with no change, so holding increase at 4 keeps ticking
        // but nothing moves: 4 + 1 = 5 fails the check.
        if (progress >= -4 && progress <= 4) {
            mExposureValue = progress;
            updateProgressTextLayout(mExposureValueSeekBar, mExposureValueTextview,
                    mExposureValue * 0.5f);
            updatePopupText(mExposureValueSeekBar, mExposureValue * 0.5f);
            if (mOnExposureValueChangedListener != null)
                mOnExposureValueChangedListener
                        .onExposureValueChanged(mExposureValue);
            // When progress changes, setProgress also runs the seek bar listener with the new
            // progress, which repeats the label updates and the listener call.
            setSeekBarValue(mExposureValueSeekBar, mExposureValue);
        }
    }

    public void setOnExposureValueChangedListener(
            OnExposureValueChangedListener listener) {
        mOnExposureValueChangedListener = listener;
    }

    /**
     * Does not remove a pending message, so callers that may already have one queued use
     * resetExposureValueTimer.
     */
    public void startExposureValueMenuTimer() {
        mHandler.sendEmptyMessageDelayed(1, 3000L);
    }

    private void stopExposureValueMenuTimer() {
        mHandler.removeMessages(1);
    }

    private void resetExposureValueTimer() {
        stopExposureValueMenuTimer();
        startExposureValueMenuTimer();
    }

    /**
     * Moves the label over the thumb and sets its text to prog, for example "-1.0".
     */
    private void updateProgressTextLayout(SeekBar seek, TextView text,
            float prog) {
        RelativeLayout.LayoutParams paramSeekbar = (RelativeLayout.LayoutParams) seek
                .getLayoutParams();

        int seekbarleftPadding = mExposureValueSeekBar.getPaddingLeft();

        // place the text view above the current progress position
        float length = (float) (paramSeekbar.width - 2 * (seekbarleftPadding))
                / seek.getMax();
        // (int)(2 * prog) + 4 turns the half-unit value back into progress. Example: width 400,
        // left padding 20 and max 8 give length (400 - 40) / 8 = 45; prog -1.0 gives progress 2,
        // so the left margin is 90 plus the seek bar's left margin.
        int leftTextview = (int)(length * ((int) (2 * prog) + 4)) + paramSeekbar.leftMargin;
        int topTextview = paramSeekbar.topMargin;

        RelativeLayout.LayoutParams Params_tx = (RelativeLayout.LayoutParams) text
                .getLayoutParams();
        Params_tx.setMargins(leftTextview, topTextview, 0, 0);
        text.setLayoutParams(Params_tx);
        text.setText(prog + "");
    }

    /**
     * Same placement as updateProgressTextLayout, but for the popup shown during a drag, moved
     * left by ev_pop_text_padding and up by ev_pop_text_height.
     */
    private void updatePopupText(SeekBar seek, float prog) {
        RelativeLayout.LayoutParams paramSeekbar = (RelativeLayout.LayoutParams) seek
                .getLayoutParams();
        int seekbarleftPadding = mExposureValueSeekBar.getPaddingLeft();
        int exposureTextWidth = (int) mActivityContext.getResources()
                .getDimension(R.dimen.ev_pop_text_padding);
        int exposureTextHeight = (int) mActivityContext.getResources()
                .getDimension(R.dimen.ev_pop_text_height);
        float length = (float) (paramSeekbar.width - 2 * (seekbarleftPadding))
                / seek.getMax();
        int leftTextview = (int) (length * ((int) (2 * prog) + 4))
                + paramSeekbar.leftMargin;
        int topTextview = paramSeekbar.topMargin;

        RelativeLayout.LayoutParams popupParams = (RelativeLayout.LayoutParams) popTextLayout
                .getLayoutParams();
        popupParams.leftMargin = leftTextview - exposureTextWidth;
        popupParams.topMargin = topTextview - exposureTextHeight;
        popTextLayout.setLayoutParams(popupParams);
        TextView popupText = (TextView) mActivityContext.findViewById(R.id.exposure_value_pop_text);
        popupText.setText(prog + "");
    }

    /* Timer handler */
    private class MainHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
            // Fires 3 seconds after the last start if no stop or reset came in between.
            case 1:
                stopExposureValueMenuTimer();
                mActivityContext.processBack();
                break;
            default:
                break;
            }
        }
    }

    /**
     * Handles drags, and also runs whenever setSeekBarValue changes the progress.
     */
    SeekBar.OnSeekBarChangeListener mExposureValueSeekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                boolean fromUser) {

            // Progress 0..8 becomes value -4..4; for example, progress 6 gives 2, shown as 1.0.
            if (progress >= 0 && progress <= 8) {
                mExposureValue = progress - 4;
                updateProgressTextLayout(mExposureValueSeekBar,
                        mExposureValueTextview, mExposureValue * 0.5f);
                updatePopupText(mExposureValueSeekBar, mExposureValue * 0.5f);

                if (mOnExposureValueChangedListener != null) {
                    mOnExposureValueChangedListener
                            .onExposureValueChanged(mExposureValue);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // No auto close during a drag; the static label is hidden and the popup is shown at
            // the thumb instead.
            stopExposureValueMenuTimer();
            mExposureValueTextview.setVisibility(View.INVISIBLE);
            updatePopupText(mExposureValueSeekBar, mExposureValue * 0.5f);
            popTextLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Releasing the thumb restarts the 3 second timer and swaps the popup back for the
            // label.
            startExposureValueMenuTimer();
            mExposureValueTextview.setVisibility(View.VISIBLE);
            popTextLayout.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Stops the timer before telling the activity the menu is hidden.
     */
    @Override
    public void onBack() {
        stopExposureValueMenuTimer();
        mActivityContext.onInflatedMenuHidden();
    }

    @Override
    protected void onHide() {
        stopExposureValueMenuTimer();
        setLongTouch(false);
        mLongTouchHandler.removeMessages(1);
    }

    @Override
    public void onPause() {
        stopExposureValueMenuTimer();
        setLongTouch(false);
        mLongTouchHandler.removeMessages(1);
        mActivityContext.processBack();
    }

    /**
     * Value to progress: -4 gives 0, 0 gives 4, 4 gives 8.
     */
    private void setSeekBarValue(SeekBar seekBar, int val) {
        seekBar.setProgress(val + 4);
    }

    @Override
    protected void onShow() {
        // Mode 0 reads the camera exposure value; any other mode reads the camcorder one.
        if (mActivityContext.getCameraSettings().getMode() == 0) {
            mExposureValue = mActivityContext.getCameraSettings().getCameraExposureValue();
        } else {
            mExposureValue = mActivityContext.getCameraSettings().getCamcorderExposureValue();
        }
        setSeekBarValue(mExposureValueSeekBar, mExposureValue);
        updateProgressTextLayout(mExposureValueSeekBar, mExposureValueTextview,
                mExposureValue * 0.5f);
        // Each show starts a fresh 3 second timer after placing the thumb and label for the stored
        // value.
        startExposureValueMenuTimer();
        super.onShow();
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {

        // Every activity touch is consumed; only a release closes the menu.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mActivityContext.processBack();
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Power is never consumed. With settings locked, every other key is consumed; otherwise
        // volume, camera, d-pad center and enter are consumed and the rest return false.
        if (keyCode == KeyEvent.KEYCODE_POWER)
            return false;

        if (mActivityContext.getCameraSettings().getLock())
            return true;

        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                || (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN))
            return true;
        else if ((keyCode == KeyEvent.KEYCODE_CAMERA)
                || (keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
                || (keyCode == KeyEvent.KEYCODE_ENTER))
            return true;

        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Same key rules as onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_POWER)
            return false;

        if (mActivityContext.getCameraSettings().getLock())
            return true;

        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                || (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN))
            return true;
        else if ((keyCode == KeyEvent.KEYCODE_CAMERA)
                || (keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
                || (keyCode == KeyEvent.KEYCODE_ENTER))
            return true;

        return false;
    }

    private class LongTouchEventHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            // Reposts itself every 50 ms until removeMessages(1) in onTouch, onHide or onPause stops
            // the chain.
            // mSelectedView is set in onLongClick before the first tick.
            if (msg.what == 1) {
                // Runs the same step as a tap, including the timer reset, so the menu stays open
                // while the button is held.
                onClick(mSelectedView);
                mLongTouchHandler.sendEmptyMessageDelayed(1, 50);
            }
        }
    }
}
