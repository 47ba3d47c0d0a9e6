/*
 * Dispatches layout changes by kind. Kind 0 waits until the view has non-zero width and height,
 * then detaches and asks the single scan edit activity to update its crop image view. Kind 6 waits
 * until its bounds are not all zero, then detaches from the widget controller's view and pushes
 * the template size into the crop image view and the background view. It then re-runs the crop
 * image's bitmap rotation and logs the elapsed time. The target object is cast to the type its
 * kind expects on each call.
 */
package animators;

import android.util.Log;
import android.util.Size;
import android.util.SizeF;
import android.view.View;
import android.widget.FrameLayout;

import app.crop.WidgetController;
import app.crop.view.CropImageView;
import app.popup.ComposeMath;

import com.sec.android.app.camera.cropper.util.WidgetShape;
import com.sec.android.app.camera.cropper.util.WidgetSize;
import com.sec.android.app.camera.cropper.view.WidgetBackgroundView;
import com.sec.android.app.camera.cropper.view.WidgetImageView;
import com.sec.android.app.camera.scanner.multi.SingleScanImageEditActivity;


/**
 * Layout listener whose behavior is picked by kind. Most branches detach on their first call so
 * the work runs once. Kinds 0 and 6 stay attached until they see a usable layout. (Kinds 4, the
 * attach image's slide-in, and 5, the LUT tips position, belong to their one builders,
 * app.attach.AttachFragment and app.lut.menu.PreviewLutMenu; the deferred beauty item, kind 7, to
 * beautylist.BeautyListAdapter.)
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    /**
     * Cast per kind with no check, so a target of the wrong type throws ClassCastException on the
     * first layout change.
     */
    public final Object target;

    public LayoutChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.kind) {
            case 0:
                // A zero width or height returns without detaching, so the listener fires again on
                // the next layout.
                if (right - left != 0) {
                    if (bottom - top == 0) {
                        return;
                    }
                    view.removeOnLayoutChangeListener(this);
                    SingleScanImageEditActivity singleScanImageEditActivity = (SingleScanImageEditActivity) this.target;
                    singleScanImageEditActivity.updateCropImageView();
                    return;
                }
                return;
            case 6:
                WidgetController widgetController = (WidgetController) this.target;
                if (left != 0 || top != 0 || right != 0 || bottom != 0) {
                    ((FrameLayout) widgetController.view).removeOnLayoutChangeListener(this);
                    SizeF templateSize = widgetController.getTemplateSize();
                    WidgetImageView widgetImageView = (WidgetImageView) widgetController.imageView;
                    // getClass() throws NullPointerException here if the image view is null,
                    // before any work is done.
                    widgetImageView.getClass();
                    Log.i("WidgetImageView", "updateCropTemplateLayoutSize : " + templateSize);
                    widgetImageView.setCropSize(templateSize);
                    WidgetBackgroundView widgetBackgroundView = widgetController.background;
                    WidgetSize widgetSize = widgetController.template;
                    WidgetShape widgetShape = widgetController.templateShape;
                    widgetBackgroundView.getClass();
                    Log.i("WidgetCropTemplateView", "setTemplateType" + widgetSize);
                    widgetBackgroundView.templateSize = templateSize;
                    // Orientation 1 is Configuration.ORIENTATION_PORTRAIT; the background also
                    // stores the template size, widget size and shape, so its next draw, forced by
                    // invalidate, uses all of them together.
                    widgetBackgroundView.portrait = widgetBackgroundView.getResources().getConfiguration().orientation == 1;
                    widgetBackgroundView.widgetSize = widgetSize;
                    widgetBackgroundView.widgetShape = widgetShape;
                    widgetBackgroundView.invalidate();
                    long currentTimeMillis = System.currentTimeMillis();
                    Log.i("WidgetController", "updateCropRootLayout : Start[" + currentTimeMillis + "]");
                    // The float template size is truncated, so 1080.7 x 607.9 becomes 1080 x 607.
                    Size size = new Size((int) widgetController.getTemplateSize().getWidth(), (int) widgetController.getTemplateSize().getHeight());
                    ((CropImageView) widgetController.imageView).rotateBitmap(size, 0, false);
                    long endTimeMillis = System.currentTimeMillis();
                    // Logs the end timestamp together with the elapsed milliseconds between the
                    // two clock reads.
                    androidx.room.coroutines.b.appendLongSuffixAndLogInfo(ComposeMath.newBuilderLongStrings(endTimeMillis, "updateCropRootLayout : End[", "] ["), endTimeMillis - currentTimeMillis, "]", "WidgetController");
                    return;
                }
                // All-zero bounds mean no layout yet; the listener stays attached and waits for
                // the next change.
                Log.i("WidgetController", "updateCropImageView : ignore");
                return;
        }
    }
}
