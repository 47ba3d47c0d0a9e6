package app.camera.floatingshutter;

import android.view.ViewTreeObserver;

import com.sec.android.app.camera.layer.previewanimation.PreviewBlackArea;

/**
 * One-shot layout callback that refreshes a PreviewBlackArea; it removes itself on its first call.
 * (Types 0 and 1, the floating button's pivots, stand in their only builder,
 * FloatingShutterGestureListener.)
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
