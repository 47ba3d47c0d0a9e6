package app.camera.floatingshutter;

import android.view.View;
import android.view.ViewTreeObserver;

import com.sec.android.app.camera.layer.previewanimation.PreviewBlackArea;

/**
 * One-shot layout callback. Types 0 and 1 set the floating button's pivot, and any other type
 * refreshes a PreviewBlackArea. Each case removes itself on its first call.
 */
public final class PivotLayoutListener
        implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int type;

    public final Object owner;

    public PivotLayoutListener(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        switch (this.type) {
            case 0: {
                // Pivot around the center of the shutter button
                var _listener = (FloatingShutterGestureListener) this.owner;
                // Removing itself first means the pivot is set once, from the first completed
                // layout, and not on every later pass.
                _listener.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                var _view = _listener.view;
                View _shutterButton = _view.binding.firstButton;
                float _left = _shutterButton.getLeft();
                // The pivot is the shutter's center in this view's coordinates. For example, left
                // 40 with width 100 gives pivotX 90.
                _view.setPivotX(_shutterButton.getWidth() / 2.0f + _left);
                View _pivotView = _listener.view;
                float _top = _shutterButton.getTop();
                _pivotView.setPivotY(_shutterButton.getHeight() / 2.0f + _top);
                return;
            }
            case 1: {
                var _listener = (FloatingShutterGestureListener) this.owner;
                _listener.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                View _view = _listener.view;
                // The pivot is the center of the whole view. For example, 200 by 120 gives 100,
                // 60.
                _view.setPivotX(_view.getWidth() / 2.0f);
                View _pivotView = _listener.view;
                _pivotView.setPivotY(_pivotView.getHeight() / 2.0f);
                return;
            }
            default: {
                var _blackArea = (PreviewBlackArea) this.owner;
                _blackArea.binding.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int _measuredWidth = _blackArea.getMeasuredWidth();
                int _measuredHeight = _blackArea.getMeasuredHeight();
                // The cached sides (the short side is the area's width, the long side its height,
                // as setBlackArea reads them) change only when the measured size differs. The black area is
                // reapplied only when its rect is non-empty.
                if (_measuredWidth != _blackArea.screenShortSide || _measuredHeight != _blackArea.screenLongSide) {
                    _blackArea.screenShortSide = _measuredWidth;
                    _blackArea.screenLongSide = _measuredHeight;
                    if (!_blackArea.blackAreaRect.isEmpty()) {
                        _blackArea.setBlackArea(_blackArea.blackAreaRect);
                    }
                }
                return;
            }
        }
    }
}
