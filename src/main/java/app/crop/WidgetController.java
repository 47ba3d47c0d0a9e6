/*
 * Crop controller for widget images, set up from a Bundle holding the template size, shape and
 * widget dimensions. onIntentResult resets the crop view and adds a LayoutChangeListener to the
 * root layout. onCancel encodes the shown image as JPEG and returns it through the TypedWrapper's
 * save finish. startScan finishes through the cancel finish with an empty intent. getTemplateSize
 * scales the template to the screen while keeping the widget's aspect ratio.
 */
package app.crop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.util.SizeF;
import android.view.View;
import android.widget.FrameLayout;

import animators.LayoutChangeListener;

import com.sec.android.app.camera.cropper.polygon.Rectangle;
import app.crop.view.CropImageView;
import app.scan.crop.ScanBaseController;
import app.wrapper.TypedWrapper;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.cropper.util.WidgetShape;
import com.sec.android.app.camera.cropper.util.WidgetSize;
import com.sec.android.app.camera.cropper.view.WidgetBackgroundView;
import com.sec.android.app.camera.cropper.view.WidgetImageView;

import java.io.ByteArrayOutputStream;

public final class WidgetController extends ScanBaseController {
    public final int height;
    public WidgetShape templateShape;
    public final WidgetBackgroundView background;
    public WidgetSize template;
    public final int width;

    public WidgetController(int scanType, Context context, Bundle bundle, FrameLayout layout, CropImageView cropView, View rootView, TypedWrapper resultTarget) {
        super(scanType, context, layout, cropView, resultTarget);
        this.template = WidgetSize.MEDIUM;
        this.templateShape = WidgetShape.IRREGULAR_1;
        // Template and shape arrive as ordinals. The loops below turn them back into enum values,
        // and an ordinal with no match keeps the MEDIUM and IRREGULAR_1 defaults.
        int templateType = bundle.getInt("widgetTemplate", template.ordinal());
        int shapeType = bundle.getInt("widgetTemplateShape", templateShape.ordinal());
        // A missing widgetWidth or widgetHeight reads as 0. getTemplateSize divides by these as
        // floats, so both must be nonzero for a finite size.
        this.width = bundle.getInt("widgetWidth", 0);
        this.height = bundle.getInt("widgetHeight", 0);
        Log.d("WidgetController", "Create Widget controller. template type :" + templateType + ", isFromGallery : " + bundle.getBoolean("widgetFromGallery", false));

        // Initialize views.
        this.background = rootView.findViewById(R.id.widget_crop_background);

        for (WidgetSize size : WidgetSize.values()) {
            if (size.ordinal() == templateType) {
                this.template = size;
                break;
            }
        }

        for (WidgetShape shape : WidgetShape.values()) {
            if (shape.ordinal() == shapeType) {
                this.templateShape = shape;
                break;
            }
        }
    }

    @Override
    public final void startScan() {
        Log.i("WidgetController", "cancel");
        // The cancel finish gets an empty intent with no image.
        Intent dataIntent = new Intent();
        ((TypedWrapper) data).finishWithCancel(dataIntent);
    }

    @Override
    public final void stopScan() {
        ;
    }

    @Override
    public final void release() {
        ;
    }

    @Override
    public final void retake() {
        ;
    }

    @Override
    public final void onSave() {
        ;
    }

    @Override
    public final void onPageSelected(int position) {
        ;
    }

    @Override
    public final void onCancel() {
        Log.i("WidgetController", "save");
        Intent intent = new Intent();
        // The current bitmap is encoded as JPEG at quality 90 and sent as a byte array under
        // widgetCroppedImage.
        Bitmap bitmap = ((WidgetImageView) imageView).getCurrentBitmap();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        intent.putExtra("widgetCroppedImage", stream.toByteArray());
        ((TypedWrapper) data).finishWithSave(intent);
    }

    @Override
    public final void onIntentResult(Intent intent) {
        ((CropImageView) imageView).setCropData(new Rectangle(), 2);
        Log.i("WidgetController", "updateCropRootLayout");

        // Layout work is handed to a LayoutChangeListener of kind 6 on the root layout.
        FrameLayout rootLayout = (FrameLayout) this.view;
        rootLayout.addOnLayoutChangeListener(new LayoutChangeListener(this, 6));
    }

    public final SizeF getTemplateSize() {
        Context context = this.context;
        float finalWidth, finalHeight;
        // Orientation 1 is portrait: the width comes from a dimension and the height follows the
        // widget's aspect ratio, so 300 px with a 200x100 widget gives 300x150.
        if (context.getResources().getConfiguration().orientation == 1) {
            finalWidth = context.getResources().getDimension(R.dimen.widget_template_portrait_width);
            finalHeight = (float) this.height * (finalWidth / (float) this.width);
        } else {
            // Landscape fixes the height instead: 300 px with the same 200x100 widget gives a
            // width of 300 / 100 * 200 = 600.
            finalHeight = context.getResources().getDimension(R.dimen.widget_template_landscape_height);
            finalWidth = finalHeight / (float) this.height * (float) this.width;
        }

        return new SizeF(finalWidth, finalHeight);
    }
}
