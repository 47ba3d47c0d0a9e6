/*
 * Handles a new LiveData value according to its type. Only type 0 has a handler, and any other
 * type ignores the value. For type 0 the target is a TextScanFragment and the value is a Bitmap.
 * The handler records the display rotation and sets up the fragment's text extraction view on the
 * first value for which the extraction provider returns an instance. It then passes the preview
 * rect and the bitmap to the fragment and shows or hides the scan save button.
 */
package app.camera.listeners;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.compose.ui.text.input.a_2;
import androidx.lifecycle.Observer;

import com.samsung.android.app.sdk.deepsky.textextraction.TextExtractionProvider;
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.CapsuleHelper;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.scanner.single.ScanSaveButton;
import com.sec.android.app.camera.scanner.single.TextExtractionView;
import com.sec.android.app.camera.util.interpolator.CustomPath;

import app.callback.CallbackAdapter;
import app.feature2.CameraFeature;
import app.feature.ConfigHolder;
import parcel.CalendarItemStyle;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Observes LiveData for several owners. The type selects the handler and fixes the classes of both
 * the target and the emitted value, which are cast without checks. Types 1 (attach type) and the
 * old default (preview animation state) are gone: nothing built them, and their handlers
 * (AttachFragment.onAttachTypeChanged, PreviewAnimationLayerView.onAnimationStateChanged) are
 * declared nowhere; the attach fragment observes its type itself.
 */
public final class DispatchChangeObserver implements Observer {
    public final int type;
    /**
     * Must be a TextScanFragment when type is 0, because it is cast without a check.
     */
    public final Object target;

    public DispatchChangeObserver(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.type;
        Object obj2 = this.target;
        // The type selects which owner handles the new value
        switch (i) {
            case 0:
                final TextScanFragment textScanFragment = (TextScanFragment) obj2;
                // A null value passes this cast and reaches updateScanImage as it is.
                Bitmap bitmap = (Bitmap) obj;

                // The rotation is read again on every value, so each new bitmap is paired with the
                // current display rotation.
                textScanFragment.rotation = textScanFragment.cameraContext.getDisplayRotation();
                a_2.appendIntAndLogInfo(new StringBuilder("onViewCreated : lastOrientation = "), "TextScanFragment", textScanFragment.rotation);

                TextExtractionView textExtractionView = textScanFragment.binding.textExtraction;
                LinearLayout linearLayout = textScanFragment.binding.capsuleButtonLayout;
                LinearLayout linearLayout2 = textScanFragment.binding.translateHelperLayout;
                final TextScanHolder textScanHolder = textScanFragment.rotateListener;

                Context context = textExtractionView.context;
                // Setup runs once. After the first success textExtraction stays non-null, so later
                // values skip this block. If the provider returns null, only a warning is logged
                // and the next value tries again.
                if (textExtractionView.textExtraction == null) {
                    if ((textExtractionView.textExtraction = TextExtractionProvider.with(context).getTextExtraction()) == null) {
                        Log.w("TextExtractionView", "init : textExtraction got null");
                    } else {
                        // drawHelper is assigned and initialised with the view in one step, and
                        // every later call in this block goes through it.
                        textExtractionView.handler = new Handler();
                        (textExtractionView.drawHelper = textExtractionView.textExtraction.getTextExtractionDrawHelper(context)).init(textExtractionView);
                        // The fragment's TextScanHolder becomes the view's loader. It also backs
                        // the scan capsule callback and the progress bar callback below.
                        textExtractionView.loader = textScanHolder;
                        Log.d("TextExtractionView", "initCapsuleLayout");
                        textExtractionView.drawHelper.initCapsuleLayout(linearLayout);
                        textExtractionView.drawHelper.getTranslateLanguageHelper().initLayout(linearLayout2);
                        // Five colours are read from app resources in this order: background,
                        // text, selected background, selected text and ripple.
                        textExtractionView.drawHelper.updateCapsuleColor(textExtractionView.getContext().getColor(AppResources.color.document_scan_capsule_button_background_color), textExtractionView.getContext().getColor(AppResources.color.document_scan_capsule_button_text_color), textExtractionView.getContext().getColor(AppResources.color.document_scan_capsule_button_selected_background_color), textExtractionView.getContext().getColor(AppResources.color.document_scan_capsule_button_selected_text_color), textExtractionView.getContext().getColor(AppResources.color.document_scan_capsule_button_ripple_color));
                        // The scan capsule and its appear log event are added only when multi scan
                        // is not supported.
                        if (!ConfigHolder.isSupported(CameraFeature.SUPPORT_MULTI_SCAN)) {
                            SaLogUtil.sendSaLog(SaLogEventId.DOCUMENT_SCAN_CAPSULE_APPEAR, SaLogDetail.DOCUMENT_SCAN_CAPSULE_TYPE_SCAN);
                            textExtractionView.drawHelper.addCapsule(TextExtractionView.SCAN_ICON_URI, context.getResources().getString(AppResources.string.scan), new CallbackAdapter(textScanHolder, 1));
                        }
                        textExtractionView.drawHelper.setProgressBarCallback(new ProgressBarVisibilityCallback(textScanHolder));
                        textExtractionView.drawHelper.setTranslateClickListener(new CallbackAdapter(textExtractionView, 2));
                        CapsuleHelper capsuleHelper = textExtractionView.drawHelper.getCapsuleHelper();
                        // A null capsule helper throws here. Because textExtraction is already
                        // set, the remaining listeners and the touch slop would then not be set on
                        // any later value either.
                        Objects.requireNonNull(capsuleHelper);
                        capsuleHelper.setCapsuleListener(new CapsuleLogListener());
                        textExtractionView.drawHelper.setActionModeListener(new ActionModeLogListener());
                        textExtractionView.drawHelper.getTranslateLanguageHelper().setListener(new CalendarItemStyle(10));
                        // touchSlop receives the scaled touch slop, a pixel distance that depends
                        // on the device.
                        textExtractionView.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
                    }
                }

                // The preview rect comes from the view model and is passed as it is, even when it
                // is null.
                textScanFragment.binding.capsuleLayout.setPreviewRect((Rect) textScanFragment.viewModel.rect.getValue());
                // The image is updated unless the fragment is both sideways and a tablet upside
                // down. For example, sideways alone still updates it.
                if (!textScanFragment.isSideways() || !textScanFragment.isTabletUpsideDown()) {
                    textScanFragment.updateScanImage(bitmap);
                }
                // Without multi scan, the button appears only for a non-empty list; an empty or null
                // list leaves it as it was.
                if (ConfigHolder.isSupported(CameraFeature.SUPPORT_MULTI_SCAN)) {
                    // With multi scan the save button is hidden, but it keeps its layout space.
                    textScanFragment.binding.scanSaveButton.setVisibility(View.INVISIBLE);
                } else if (textScanFragment.viewModel.list.getValue() != null && !((ArrayList) textScanFragment.viewModel.list.getValue()).isEmpty()) {
                    textScanFragment.binding.scanSaveButton.setVisibility(View.VISIBLE);
                    ScanSaveButton scanSaveButton = textScanFragment.binding.scanSaveButton;
                    // The animated fraction runs from 0 to 1 over a duration read from resources.
                    // The update dispatcher of kind 0 and the animator listener of kind 1 are both
                    // given the save button.
                    ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
                    ofFloat.setInterpolator(new CustomPath(0.4f, 0.4f, 0.0f, 1.4f));
                    ofFloat.setDuration((long) scanSaveButton.getContext().getResources().getInteger(AppResources.integer.animation_duration_text_scan_button_scale));
                    ofFloat.addUpdateListener(new AnimatorUpdateDispatcher(scanSaveButton, 0));
                    ofFloat.addListener(new ScanSaveAnimatorListener(scanSaveButton, 1));
                    ofFloat.start();
                }
                // Type 0 ends here. Every other type reaches the end of the switch with no effect.
                return;
        }
    }
}
