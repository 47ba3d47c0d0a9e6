package app.camera.floatingshutter;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.lanroria.floatingshutterbutton.FloatingShutterButtonView;

import java.util.Optional;

/**
 * Gestures on the floating shutter. Long press enlarges the button and shows the remove button,
 * scroll marks it as dragging, and a single tap clicks the shutter.
 */
public final class FloatingShutterGestureListener
    implements GestureDetector.OnGestureListener {

    public final FloatingShutterButtonView view;

    public FloatingShutterGestureListener(FloatingShutterButtonView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent event, MotionEvent event2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        var _view = this.view;
        // The pivot moves to the shutter center after the next layout, so the 1.1 scale grows
        // around the button.
        var _layoutListener = new PivotListener(true);
        _view.getViewTreeObserver().addOnGlobalLayoutListener(_layoutListener);
        var _removeButton = _view.binding.secondButton;
        _removeButton.setVisibility(View.VISIBLE);
        // Each spring runs only if its animation is non-null. A missing animation is silently
        // skipped.
        var _ofNullable = Optional.ofNullable(_view.scaleXAnimation);
        var _springConfig = new FloatingShutterSpringConfig(this, 2);
        _ofNullable.ifPresent(_springConfig);
        _ofNullable = Optional.ofNullable(_view.scaleYAnimation);
        _springConfig = new FloatingShutterSpringConfig(this, 3);
        _ofNullable.ifPresent(_springConfig);

        Runnable _task = this::hideRemoveButton;
        var _delay = _view.getResources().getInteger(R.integer.floating_button_hide_delay);
        // The task is posted on the remove button after a delay taken from the resource integer.
        _removeButton.postDelayed(_task, _delay);

        // Keep the enlarged button inside the screen when it sits at the right edge
        if (_view.getOrientation() == 0) {
            // Only in orientation 0, and only when x equals exactly screen width minus view width,
            // is the position moved left. For example, width 1080, view 200 and margin 24 give
            // 1080 - 220 - 24 = 836.
            if (FloatingShutterButtonView.positionOf(_view).x == _view.getResources().getDisplayMetrics().widthPixels - _view.getWidth()) {
                var _positionX = _view.getResources().getDisplayMetrics().widthPixels - (int) ((float) _view.getWidth() * 1.1f) - (int) _view.getResources().getDimension(R.dimen.base_menu_floating_shutter_button_right_side_margin);
                var _positionY = FloatingShutterButtonView.positionOf(_view).y;
                _view.savePosition(_positionX, _positionY);
            }
        }
    }

    @Override
    public boolean onScroll(MotionEvent event, MotionEvent event2, float distanceX, float distanceY) {
        this.view.dragging = true;
        return true;
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        var _view = this.view;
        // A tap clicks the shutter only while the remove button is not VISIBLE. Otherwise it
        // returns false without clicking or animating.
        if (_view.binding.secondButton.getVisibility() != View.VISIBLE) {
            var _ofNullable = Optional.ofNullable(_view.scaleXAnimation);
            var _springConfig = new FloatingShutterSpringConfig(this, 0);
            _ofNullable.ifPresent(_springConfig);
            _ofNullable = Optional.ofNullable(_view.scaleYAnimation);
            _springConfig = new FloatingShutterSpringConfig(this, 1);
            _ofNullable.ifPresent(_springConfig);
            return _view.binding.firstButton.performClick();
        }
        return false;
    }

    /**
     * The remove button's delayed hide after a long press: the pivot returns to the view's center
     * and the button shrinks back. The layout listener is registered before the remove button is
     * set to GONE, so it sees the layout pass this change causes. Either scale animation may be
     * null; each spring config is applied only to an animation that exists.
     */
    private void hideRemoveButton() {
        FloatingShutterButtonView buttonView = this.view;
        buttonView.getViewTreeObserver().addOnGlobalLayoutListener(new PivotListener(false));
        buttonView.binding.secondButton.setVisibility(View.GONE);
        Optional.ofNullable(buttonView.scaleXAnimation).ifPresent(new FloatingShutterSpringConfig(this, 4));
        Optional.ofNullable(buttonView.scaleYAnimation).ifPresent(new FloatingShutterSpringConfig(this, 5));
    }

    /**
     * One-shot pivot of the floating button, set from the first completed layout and not on every
     * later pass: around the shutter button's center, or around the whole view's center.
     */
    private final class PivotListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private final boolean aroundShutter;

        PivotListener(boolean aroundShutter) {
            this.aroundShutter = aroundShutter;
        }

        @Override
        public void onGlobalLayout() {
            var _view = FloatingShutterGestureListener.this.view;
            _view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            if (this.aroundShutter) {
                View _shutterButton = _view.binding.firstButton;
                // The pivot is the shutter's center in this view's coordinates. For example, left
                // 40 with width 100 gives pivotX 90.
                _view.setPivotX(_shutterButton.getWidth() / 2.0f + _shutterButton.getLeft());
                _view.setPivotY(_shutterButton.getHeight() / 2.0f + _shutterButton.getTop());
            } else {
                // The pivot is the center of the whole view. For example, 200 by 120 gives 100,
                // 60.
                _view.setPivotX(_view.getWidth() / 2.0f);
                _view.setPivotY(_view.getHeight() / 2.0f);
            }
        }
    }
}
