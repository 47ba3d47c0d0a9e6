/*
 * Reacts to layout changes on the single scan edit screen, with the mode fixed at construction.
 * Mode 0 reruns the activity's layout. Any other mode moves the original button and, while text
 * extraction is running and the view's size has changed, resizes the text extraction view and its
 * progress view to the root edit view. It then re-attaches the layout listeners that respond to
 * the new size. The state it works on belongs to the activity's text extraction controller,
 * including the one listener the controller tracks.
 */
package animators;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.scan.crop.SingleScanTextExtractionController;
import app.scan.crop.TextExtractionLayoutListener;

import com.sec.android.app.camera.scanner.multi.SingleScanImageEditActivity;
import com.sec.android.app.camera.scanner.single.TextExtractionView;

public final class SingleScanLayoutListener implements View.OnLayoutChangeListener {
    /**
     * 0 selects updateLayout; every other value selects the button and text extraction path.
     */
    public final int mode;
    public final SingleScanImageEditActivity activity;

    public SingleScanLayoutListener(SingleScanImageEditActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int mode;
        SingleScanImageEditActivity activity;
        mode = this.mode;
        activity = this.activity;
        switch (mode) {
            case 0:
                activity.updateLayout();
                break;
            default:
                activity.updateOriginalButtonPosition();
                // Without a controller, only the button is moved.
                SingleScanTextExtractionController controller = activity.textExtractionController;
                if (controller != null) {
                    TextExtractionView view2 = controller.textExtractionView;
                    boolean scanRunning = controller.scanRunning;
                    // Compares sizes, not positions. A move from 0..100 to 10..110 keeps width
                    // 100, so nothing is resized.
                    if (scanRunning && (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop)) {
                        View rootView = controller.imageEditView;
                        if (scanRunning) {
                            // The draw helper, when present, is told of the configuration change
                            // before the resize.
                            if (view2.drawHelper != null) {
                                Log.d("TextExtractionView", "onConfigurationChanged");
                                view2.drawHelper.onConfigurationChanged();
                            }
                            // Read now. If the root has not been laid out yet and reports 0,
                            // nothing below is resized, although the old listener has already been
                            // removed.
                            int rootWidth = rootView.getWidth();
                            int rootHeight = rootView.getHeight();
                            // Removing the tracked listener first means the view never carries two
                            // of the listeners stored in controller.layoutListener.
                            TextExtractionLayoutListener prevListener = controller.layoutListener;
                            if (prevListener != null) {
                                view2.removeOnLayoutChangeListener(prevListener);
                                controller.layoutListener = null;
                            }
                            if (rootWidth > 0 && rootHeight > 0) {
                                ViewGroup.LayoutParams params = view2.getLayoutParams();
                                // A view with no layout params gets new ones sized to the root.
                                if (params == null) {
                                    params = new ViewGroup.LayoutParams(rootWidth, rootHeight);
                                } else {
                                    params.width = rootWidth;
                                    params.height = rootHeight;
                                }
                                view2.setLayoutParams(params);

                                View progressView = controller.progressView;
                                ViewGroup.LayoutParams progressParams = progressView.getLayoutParams();
                                if (progressParams == null) {
                                    progressParams = new ViewGroup.LayoutParams(rootWidth, rootHeight);
                                } else {
                                    progressParams.width = rootWidth;
                                    progressParams.height = rootHeight;
                                }
                                progressView.setLayoutParams(progressParams);

                                View panel = controller.panel;
                                // The panel's vertical offset is reset to 0 and a mode-1 listener
                                // is attached to it.
                                panel.setTranslationY(0.0F);
                                panel.addOnLayoutChangeListener(new TextExtractionLayoutListener(controller, 1));
                                // The mode-0 listener is stored so that the next resize can remove
                                // it.
                                view2.addOnLayoutChangeListener(controller.layoutListener = new TextExtractionLayoutListener(controller, 0));
                                // Asks for a new layout pass so the new params take effect and the
                                // attached listeners fire.
                                view2.requestLayout();
                            }
                        }
                    }
                }
                break;
        }
    }
}
