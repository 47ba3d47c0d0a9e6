package app.camera.floatingshutter;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.lanroria.floatingshutterbutton.FloatingShutterButtonView;

import java.util.Optional;

import app.request.TaskRunnable2;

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
        var _layoutListener = new PivotLayoutListener(this, 0);
        _view.getViewTreeObserver().addOnGlobalLayoutListener(_layoutListener);
        var _removeButton = _view.binding.secondButton;
        _removeButton.setVisibility(0);
        // Each spring runs only if its animation is non-null. A missing animation is silently
        // skipped.
        var _ofNullable = Optional.ofNullable(_view.scaleXAnimation);
        var _springConfig = new FloatingShutterSpringConfig(this, 2);
        _ofNullable.ifPresent(_springConfig);
        _ofNullable = Optional.ofNullable(_view.scaleYAnimation);
        _springConfig = new FloatingShutterSpringConfig(this, 3);
        _ofNullable.ifPresent(_springConfig);

        var _task = new TaskRunnable2(this, 16);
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
        // A tap clicks the shutter only while the remove button is not VISIBLE (0). Otherwise it
        // returns false without clicking or animating.
        if (_view.binding.secondButton.getVisibility() != 0) {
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
}
