/*
 * Reacts to a finished global layout in one of two ways chosen by type. For type 0 it checks a
 * SingleScanImageEditController's laid-out view against the width and height given at
 * construction, and either drops every layout listener or detaches only the global one. For any
 * other type it detaches itself from a ZoomExpandedShortcutListView and calls updateDarkMode once,
 * passing the stored width and height as its two arguments.
 */
package app.scan.crop;

import android.view.View;
import android.view.ViewTreeObserver;

import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomExpandedShortcutListView;

public final class GlobalLayoutHandler implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int type;
    public final Object target;
    public final int width;
    public final int height;

    public GlobalLayoutHandler(Object target, int width, int height, int type) {
        this.type = type;
        this.target = target;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.type){
            case 0: {
                SingleScanImageEditController singleScanImageEditController = (SingleScanImageEditController) this.target;
                int width = singleScanImageEditController.view.getWidth();
                View view = singleScanImageEditController.view;
                int height2 = view.getHeight();
                // Zero-sized passes come before the view is measured, so they are skipped and the
                // listener stays registered for the next pass.
                if (width > 0 && height2 > 0) {
                    // When the size matches the expected one, e.g. 1080x1920 against 1080x1920,
                    // every listener is dropped; on 1920x1080 only the global listener is
                    // detached, leaving layoutChangeListener registered to handle the resize.
                    if (singleScanImageEditController.layoutChangeListener != null && width == this.width && height2 == this.height) {
                        singleScanImageEditController.removeLayoutListeners();
                    } else if (singleScanImageEditController.globalLayoutListener != null) {
                        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                        // Removing a listener through an observer that is no longer alive throws
                        // IllegalStateException, so the view's current observer is checked first.
                        if (viewTreeObserver.isAlive()) {
                            viewTreeObserver.removeOnGlobalLayoutListener(singleScanImageEditController.globalLayoutListener);
                        }
                        singleScanImageEditController.globalLayoutListener = null;
                    }
                }
                return;
            }

            default: {
                ZoomExpandedShortcutListView zoomExpandedShortcutListView = (ZoomExpandedShortcutListView) this.target;
                // Removing itself first makes updateDarkMode run only once, however many layout
                // passes follow.
                zoomExpandedShortcutListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                zoomExpandedShortcutListView.updateDarkMode(this.width, this.height);
                return;
            }
        }
    }
}
