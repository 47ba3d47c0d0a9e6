package animators;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.Size;
import android.util.SizeF;
import android.view.View;
import android.widget.FrameLayout;

import app.crop.WidgetController;
import app.crop.view.CropImageView;
import app.popup.ComposeMath;
import app.scan.text.TextScanFragment;

import beautylist.BeautyItemViewHolder;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.cropper.util.WidgetShape;
import com.sec.android.app.camera.cropper.util.WidgetSize;
import com.sec.android.app.camera.cropper.view.WidgetBackgroundView;
import com.sec.android.app.camera.cropper.view.WidgetImageView;
import com.sec.android.app.camera.layer.menu.effects.createmyfilter.CreateMyFilterMenuPresenter;
import com.sec.android.app.camera.layer.menu.effects.createmyfilter.CreateMyFilterMenuView;
import com.sec.android.app.camera.scanner.multi.SingleScanImageEditActivity;


/**
 * Layout listener whose behavior is picked by kind. Most branches detach on their first call so
 * the work runs once. Kinds 0 and 6 stay attached until they see a usable layout. (Kinds 4, the
 * attach image's slide-in, and 5, the LUT tips position, belong to their one builders,
 * app.attach.AttachFragment and app.lut.menu.PreviewLutMenu.)
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.kind) {
            case 0:
                // Stays attached until both width and height are non-zero, then updates the crop
                // view once.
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
            case 1:
                // Detaches on the first layout whatever its size. The thumbnail is refreshed only
                // if a bitmap is already set.
                view.removeOnLayoutChangeListener(this);
                CreateMyFilterMenuView createMyFilterMenuView = (CreateMyFilterMenuView) this.target;
                if (createMyFilterMenuView.thumbnailBitmap != null) {
                    ((CreateMyFilterMenuPresenter) createMyFilterMenuView.presenter).updateThumbnail();
                    return;
                }
                return;
            case 3:
                TextScanFragment textScanFragment = (TextScanFragment) this.target;
                // Detaches from textScanMain, the view it is registered on, rather than from the
                // view argument.
                textScanFragment.binding.textScanMain.removeOnLayoutChangeListener(this);
                StringBuilder sb = new StringBuilder("textScanMain.onLayoutChange() : left=[");
                sb.append(left);
                sb.append("], top=[");
                androidx.compose.animation.b.z(sb, top, "], right=[", right, "], bottom=[");
                Log.d("TextScanFragment", sb.append(bottom).append("]").toString());
                // With no snapshot yet, a new one is requested. This listener is already removed,
                // so it does not retry.
                if (textScanFragment.viewModel.previewSnapshot.getValue() == null) {
                    sb.setLength(0);
                    sb.append("textScanMain.onLayoutChange() : preview snapshot is null. isInitialized=");
                    sb.append(textScanFragment.viewModel.previewSnapshot.isInitialized());
                    Log.w("TextScanFragment", sb.toString());
                    ((Camera) textScanFragment.activity).getEffectProcessor().requestSnapshot();
                    return;
                }
                textScanFragment.updateScanImage((Bitmap) textScanFragment.viewModel.previewSnapshot.getValue());
                return;
            case 6:
                WidgetController widgetController = (WidgetController) this.target;
                // Only an all-zero layout is ignored. The listener stays attached until real
                // bounds arrive, then detaches before resizing.
                if (left != 0 || top != 0 || right != 0 || bottom != 0) {
                    ((FrameLayout) widgetController.rootLayout).removeOnLayoutChangeListener(this);
                    SizeF templateSize = widgetController.getTemplateSize();
                    WidgetImageView widgetImageView = (WidgetImageView) widgetController.cropView;
                    widgetImageView.getClass();
                    Log.i("WidgetImageView", "updateCropTemplateLayoutSize : " + templateSize);
                    widgetImageView.cropSize = templateSize;
                    WidgetBackgroundView widgetBackgroundView = widgetController.background;
                    WidgetSize widgetSize = widgetController.template;
                    WidgetShape widgetShape = widgetController.templateShape;
                    widgetBackgroundView.getClass();
                    Log.i("WidgetCropTemplateView", "setTemplateType" + widgetSize);
                    widgetBackgroundView.layoutSize = templateSize;
                    widgetBackgroundView.isPortrait = widgetBackgroundView.getResources().getConfiguration().orientation == 1;
                    widgetBackgroundView.widgetSize = widgetSize;
                    widgetBackgroundView.widgetShape = widgetShape;
                    widgetBackgroundView.invalidate();
                    long currentTimeMillis = System.currentTimeMillis();
                    Log.i("WidgetController", "updateCropRootLayout : Start[" + currentTimeMillis + "]");
                    // The template size is truncated to whole pixels, e.g. 719.6 becomes 719.
                    Size size = new Size((int) widgetController.getTemplateSize().getWidth(), (int) widgetController.getTemplateSize().getHeight());
                    ((CropImageView) widgetController.cropView).rotateBitmap(size, 0, false);
                    long endTimeMillis = System.currentTimeMillis();
                    androidx.room.coroutines.b.x(ComposeMath.newBuilderLongStrings(endTimeMillis, "updateCropRootLayout : End[", "] ["), endTimeMillis - currentTimeMillis, "]", "WidgetController");
                    return;
                }
                Log.i("WidgetController", "updateCropImageView : ignore");
                return;
            default:
                // The slider level and base line are applied after the holder's first layout.
                view.removeOnLayoutChangeListener(this);
                BeautyItemViewHolder beautyItemViewHolder = (BeautyItemViewHolder) this.target;
                beautyItemViewHolder.binding.beautySlider.update(beautyItemViewHolder.adapter.currentLevel);
                beautyItemViewHolder.binding.beautySlider.setBaseLine(beautyItemViewHolder.adapter.baseLine);
                return;
        }
    }
}
