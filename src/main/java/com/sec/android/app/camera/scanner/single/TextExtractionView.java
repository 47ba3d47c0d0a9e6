/*
 * Hosts a text extraction library's draw helper over the scanned image and routes selection,
 * translation and smart-suggestion work to it. initialize must run first: it obtains the
 * TextExtraction and its draw helper and wires the capsule, language, progress and click
 * listeners, and the methods that use the helper skip their calls to it while it is null.
 * startTextSelection hands a bitmap and OCR result to the helper and may start background tasks.
 * handleTouch maps forwarded touches into the helper's coordinates using the offset from
 * setParentLocation and the scale from applyMatrix, and applyMatrix keeps this view lined up with
 * the zoomed image.
 */
package com.sec.android.app.camera.scanner.single;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import app.analytics.SaLogUtil;
import app.dispatch.FactoryDispatcher;
import app.scan.crop.TextExtractionDrawListener;
import app.camera.dispatch2.ConfigPredicate;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera2.ImageUtils2;
import parcel.CalendarItemStyle;
import app.request.TaskRunnable2;
import app.scan.text.ActionModeHandler;
import app.scan.text.CapsuleActionListener;
import app.scan.text.ProgressBarCallbackImpl;
import app.scan.text.TextExtractionRequest;
import app.scan.text.TextExtractionState;
import app.scan.text.TextScanCallbacks;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingValue;
import app.lanlara.TextExtractionAsyncTask;
import app.camera.listeners.TextScanHolder;

import com.samsung.android.app.sdk.deepsky.textextraction.TextExtraction;
import com.samsung.android.app.sdk.deepsky.textextraction.TextExtractionProvider;
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType;
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrData;
import com.samsung.android.app.sdk.deepsky.textextraction.result.TextData;
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper;
import com.samsung.android.app.sdk.deepsky.textextraction.translate.ImageOverlayHelper;
import com.samsung.android.app.sdk.deepsky.textextraction.translate.SamsungAccountLauncher;
import com.samsung.android.app.sdk.deepsky.textextraction.translate.TranslationTokenInfo;
import com.sec.android.app.camera.R;

import java.io.File;
import java.util.EnumMap;
import java.util.List;

public class TextExtractionView extends View {

    public final Context context;
    /**
     * Created in initialize on the calling thread's looper; the long-press check is posted on it,
     * and the touch code checks it for null in case initialize has not run.
     */
    public Handler handler;
    public TextScanCallbacks callbacks;
    /** The text scan fragment's holder; DispatchChangeObserver sets it, CallbackAdapter reads its fragment. */
    public TextScanHolder loader;
    /**
     * Down position in the scaled coordinates handleTouch computes, kept for the slop test on
     * moves.
     */
    public float downX = 0.0f;
    public float downY = 0.0f;
    public TextExtractionAsyncTask asyncTask;
    /**
     * Read from ViewConfiguration in initialize; 0 before that.
     */
    public int touchSlop;
    public boolean longPressed;
    public boolean hasMoved;
    /**
     * When true, handleTouch reports touches the helper consumed as unconsumed, and a tap logs the
     * translator event instead of the text-select event.
     */
    public boolean translationMode;
    public TextExtractionDrawHelper drawHelper;
    /**
     * True only after startTextSelection has given the helper a usable selection; it gates drawing
     * and tap selection.
     */
    public boolean hasSelection;
    public boolean liveTranslationEnabled = true;
    /**
     * Set from outside; a tap selects text only once this is true.
     */
    public boolean textExtractionCompleted;
    public TextExtraction textExtraction;
    /**
     * Zoom set by applyMatrix; handleTouch divides touch coordinates by it.
     */
    public float currentScale = 1.0f;
    /**
     * Offset of the parent in the window; setParentLocation stores the caller's array itself.
     */
    public int[] parentLocation = new int[2];
    public ImageOverlayHelper imageOverlayHelper;
    /**
     * Reused for each touch, so handleTouch allocates no array for the location.
     */
    public final int[] locationBuffer = new int[2];
    public final TaskRunnable2 longPressRunnable = new TaskRunnable2(this, 5);

    /**
     * Raw map from each capsule action type to its setting value. It is static but filled in the
     * constructor, so each new view overwrites the same entries with the same values.
     */
    public static final EnumMap capsuleTypeMap;

    public static final Uri TRANSLATE_ICON_URI = Uri.parse("android.resource://com.sec.android.app.camera/drawable/ic_translate");

    /** The scan capsule's icon (DispatchChangeObserver adds the capsule with it). */
    public static final Uri SCAN_ICON_URI;

    static {
        SCAN_ICON_URI = Uri.parse("android.resource://com.sec.android.app.camera/drawable/scan_ic_on");
        capsuleTypeMap = new EnumMap(CapsuleActionType.class);
    }

    public TextExtractionView(Context context, @Nullable AttributeSet attr) {
        super(context, attr);
        this.context = context;
        capsuleTypeMap.put(CapsuleActionType.TRANSLATE, CameraSettingValue.DOCUMENT_SCAN_CAPSULE_TYPE_TRANSLATE);
        capsuleTypeMap.put(CapsuleActionType.ADD_TO_NOTE, CameraSettingValue.DOCUMENT_SCAN_CAPSULE_TYPE_ADD_TO_NOTE);
        capsuleTypeMap.put(CapsuleActionType.COPY_ALL, CameraSettingValue.DOCUMENT_SCAN_CAPSULE_TYPE_COPY_ALL);
        capsuleTypeMap.put(CapsuleActionType.SHARE, CameraSettingValue.DOCUMENT_SCAN_CAPSULE_TYPE_SHARE);
        capsuleTypeMap.put(CapsuleActionType.WALLET_COUPON, CameraSettingValue.DOCUMENT_SCAN_CAPSULE_TYPE_WALLET_COUPON);
        capsuleTypeMap.put(CapsuleActionType.WALLET_BOARDING_PASS, CameraSettingValue.DOCUMENT_SCAN_CAPSULE_TYPE_WALLET_BOARDING_PASS);
        capsuleTypeMap.put(CapsuleActionType.ENTITY_WEBSITE, CameraSettingValue.DOCUMENT_SCAN_CAPSULE_TYPE_ENTITY_WEBSITE);
        capsuleTypeMap.put(CapsuleActionType.ENTITY_CALL, CameraSettingValue.DOCUMENT_SCAN_CAPSULE_TYPE_ENTITY_CALL);
        capsuleTypeMap.put(CapsuleActionType.ENTITY_SEND_MESSAGE, CameraSettingValue.DOCUMENT_SCAN_CAPSULE_TYPE_ENTITY_MESSAGE);
        capsuleTypeMap.put(CapsuleActionType.ENTITY_ADD_CONTACT, CameraSettingValue.DOCUMENT_SCAN_CAPSULE_TYPE_ENTITY_ADD_CONTACT);
        capsuleTypeMap.put(CapsuleActionType.ENTITY_EMAIL, CameraSettingValue.DOCUMENT_SCAN_CAPSULE_TYPE_ENTITY_EMAIL);
        capsuleTypeMap.put(CapsuleActionType.ENTITY_ADD_EVENT, CameraSettingValue.DOCUMENT_SCAN_CAPSULE_TYPE_ENTITY_ADD_EVENT);
        capsuleTypeMap.put(CapsuleActionType.ENTITY_ADD_REMINDER, CameraSettingValue.DOCUMENT_SCAN_CAPSULE_TYPE_ENTITY_ADD_REMINDER);
        capsuleTypeMap.put(CapsuleActionType.ENTITY_CONVERT_UNIT, CameraSettingValue.DOCUMENT_SCAN_CAPSULE_TYPE_ENTITY_CONVERT);
        capsuleTypeMap.put(CapsuleActionType.ENTITY_MAP, CameraSettingValue.DOCUMENT_SCAN_CAPSULE_TYPE_ENTITY_MAP);
        capsuleTypeMap.put(CapsuleActionType.ENTITY_BANK_ACCOUNT_NUMBER, CameraSettingValue.DOCUMENT_SCAN_CAPSULE_TYPE_ENTITY_BANK_ACCOUNT_NUMBER);
        capsuleTypeMap.put(CapsuleActionType.VIEW_TABLE, CameraSettingValue.DOCUMENT_SCAN_CAPSULE_TYPE_VIEW_TABLE);
    }

    /**
     * Ignored until initialize has created the helper.
     */
    private void setScaleFactor(float scale) {
        if (this.drawHelper == null) {
            return;
        }
        Log.d("TextExtractionView", "setScaleFactor : " + scale);
        this.drawHelper.setScaleFactor(scale);
    }

    /**
     * Returns false and clears hasSelection when the helper is missing, textData is null, there
     * are no OCR blocks, or every block matches the ConfigPredicate test.
     */
    public final boolean startTextSelection(Bitmap bitmap, Rect bitmapRect, TextData textData) {
        // The previous task is detached from its callback and cancelled first, so every call drops
        // it, even one that returns false.
        if (this.asyncTask != null) {
            this.asyncTask.callback = null;
            this.asyncTask.cancel(true);
            this.asyncTask = null;
        }
        if (this.drawHelper == null) {
            this.hasSelection = false;
            return false;
        }
        if (textData == null) {
            this.hasSelection = false;
            return false;
        }
        List<OcrData.BlockInfo> each = textData.getOcrData().getBlockList();
        if (!each.isEmpty() && !each.stream().allMatch(new ConfigPredicate(12))) {
            RectF rectF = new RectF(bitmapRect);
            this.drawHelper.setDimEnabled(true);
            this.drawHelper.setBitmap(bitmap);
            this.drawHelper.setBitmapRect(rectF);
            this.drawHelper.setTextData(textData);
            this.drawHelper.startTextSelectionByButton();
            this.drawHelper.clearAllSelection();
            this.drawHelper.setNeedToFollowDarkTheme(true);
            this.hasSelection = true;
            // Live translation starts only when it is enabled, the device feature flag is on, and
            // the capsule helper, TextExtraction and overlay helper all exist.
            if (this.liveTranslationEnabled
                    && FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_VISION_INTELLIGENCE_AI_VISION)
                    && this.drawHelper.getCapsuleHelper() != null
                    && this.textExtraction != null
                    && this.imageOverlayHelper != null) {
                this.asyncTask = new TextExtractionAsyncTask(this.imageOverlayHelper, textData, bitmap);
                this.asyncTask.callback = new TextExtractionState(this, this.asyncTask);
                this.asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
            // The bitmap is shared through a temporary file for smart suggestions
            String tempPath = this.context.getFilesDir() + File.separator + "smart_suggestion_temp.jpg";
            File tempFile = new File(tempPath);
            // The file has a fixed name in the app's files directory and is overwritten on each
            // call. If writing fails, suggestions are skipped, but the selection still counts as
            // started.
            if (ImageUtils2.writeBitmapToJpegFile(tempFile, bitmap)) {
                // The authority must match a FileProvider declared in the manifest with a path
                // covering the files directory, or getUriForFile throws IllegalArgumentException.
                Uri fileProviderUri = FileProvider.getUriForFile(this.context, this.context.getPackageName() + ".FileProvider", tempFile);
                TextExtractionAsyncTask sgTask = new TextExtractionAsyncTask(this.context, textData.toOcrResult(), fileProviderUri);
                sgTask.payload = new TextExtractionRequest(this, fileProviderUri);
                sgTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
            return true;
        } else {
            this.hasSelection = false;
            return false;
        }
    }

    public final void initialize(LinearLayout capsuleLayout, LinearLayout languageLayout, TextScanCallbacks callbacks, SamsungAccountLauncher accountCallbacks) {
        // Runs once: a non-null TextExtraction means setup is done. If the provider returns null
        // nothing is kept, so a later call tries again.
        if (this.textExtraction != null) {
            return;
        }
        this.textExtraction = TextExtractionProvider.with(this.context).getTextExtraction();
        if (this.textExtraction == null) {
            Log.w("TextExtractionView", "init : textExtraction got null");
            return;
        }
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread.
        this.handler = new Handler();
        this.drawHelper = this.textExtraction.getTextExtractionDrawHelper(this.context);
        this.drawHelper.setViewTableEnabled(false);
        this.drawHelper.init(this);
        this.callbacks = callbacks;
        Log.d("TextExtractionView", "initCapsuleLayout");
        this.drawHelper.initCapsuleLayout(capsuleLayout);
        this.drawHelper.getTranslateLanguageHelper().initLayout(languageLayout);
        this.drawHelper.updateCapsuleColor(this.getContext().getColor(R.color.document_scan_capsule_button_background_color), this.getContext().getColor(R.color.document_scan_capsule_button_text_color), this.getContext().getColor(R.color.document_scan_capsule_button_selected_background_color), this.getContext().getColor(R.color.document_scan_capsule_button_selected_text_color), this.getContext().getColor(R.color.document_scan_capsule_button_ripple_color));
        this.drawHelper.setProgressBarCallback(new ProgressBarCallbackImpl(callbacks));
        this.drawHelper.setTranslateClickListener(new TextExtractionDrawListener(this));
        this.drawHelper.getCapsuleHelper().setCapsuleListener(new CapsuleActionListener());
        this.drawHelper.setActionModeListener(new ActionModeHandler());
        this.drawHelper.getTranslateLanguageHelper().setListener(new CalendarItemStyle(10));
        this.drawHelper.getCapsuleHelper().setTranslationOnboarding("YOUR_APP_ID", this.context.getString(R.string.app_name), accountCallbacks);
        // startTextSelection needs this overlay helper before it will start live translation.
        this.imageOverlayHelper = this.textExtraction.getImageOverlayHelper(this.context);
        ViewConfiguration configuration = ViewConfiguration.get(this.context);
        this.touchSlop = configuration.getScaledTouchSlop();
    }

    public final boolean handleTouch(MotionEvent event) {
        Log.d("TextExtractionView", "onTouch event=" + event);
        // Convert the event into this view's unscaled coordinates relative to the parent
        this.getLocationInWindow(this.locationBuffer);
        this.locationBuffer[0] = this.locationBuffer[0] - this.parentLocation[0];
        this.locationBuffer[1] = this.locationBuffer[1] - this.parentLocation[1];
        // The copy leaves the caller's event untouched and is recycled before returning. Example:
        // view at window x 140, parent at 40, scale 2 and a touch at x 300 give (300 − 100) / 2 =
        // 100.
        MotionEvent scaledEvent = MotionEvent.obtain(event);
        scaledEvent.setLocation((scaledEvent.getX() - this.locationBuffer[0]) / this.currentScale, (scaledEvent.getY() - this.locationBuffer[1]) / this.currentScale);
        // Masking with 0xff keeps the action code: 0 down, 1 up, 2 move, 3 cancel, 5 pointer down.
        switch (scaledEvent.getAction() & 0xff) {
            case 0:
                this.downX = scaledEvent.getX();
                this.downY = scaledEvent.getY();
                this.longPressed = false;
                Log.d("TextExtractionView", "postCheckForLongClick");
                if (this.handler != null) {
                    // If the finger stays for the long-press timeout, longPressRunnable runs; a
                    // later move past slop, a lift, a cancel or a second finger removes it first.
                    this.handler.postDelayed(this.longPressRunnable, ViewConfiguration.getLongPressTimeout());
                    break;
                }
                break;
            case 1:
            case 3:
                if (!this.longPressed) {
                    if (this.handler != null) {
                        this.handler.removeCallbacks(this.longPressRunnable);
                    }
                    // A drag ends without selecting and clears the flag for the next gesture.
                    if (this.hasMoved) {
                        this.hasMoved = false;
                    } else if ((scaledEvent.getAction() & 0xff) == 1 && this.hasSelection && this.textExtractionCompleted && this.drawHelper.startTextSelectionWithCoordinate(scaledEvent.getX(), scaledEvent.getY(), false)) {
                        // Reached only for an up, not a cancel, with a selection present,
                        // extraction completed and the helper accepting the point; the logged
                        // event depends on translationMode.
                        SaLogUtil.sendEvent(this.translationMode ? SaLogEventId.DOCUMENT_SCAN_IMAGE_TO_TRANSLATOR : SaLogEventId.DOCUMENT_SCAN_TEXT_SELECT);
                    }
                }
                break;
            case 2:
                float currentX = scaledEvent.getX();
                float currentY = scaledEvent.getY();
                // Distances are truncated to whole pixels, and the touch stays a tap while both
                // are under touchSlop; with slop 24, a 30-pixel move in x marks it as moved. Once
                // a long press has fired, moves are ignored.
                int distanceX = Math.abs((int) (this.downX - currentX));
                int distanceY = Math.abs((int) (this.downY - currentY));
                if ((distanceX < this.touchSlop && distanceY < this.touchSlop) || this.longPressed) {
                    break;
                }
                if (this.handler != null) {
                    this.handler.removeCallbacks(this.longPressRunnable);
                }
                this.hasMoved = true;
                break;
            case 5:
                if (this.handler != null) {
                    this.handler.removeCallbacks(this.longPressRunnable);
                }
                break;
            default:
                break;
        }
        TextExtractionDrawHelper textExtractionDrawHelper = this.drawHelper;
        // The helper always sees the scaled copy; in translation mode its consumption is reported
        // as false, so ScanImageView goes on with its own panning.
        boolean consumed = textExtractionDrawHelper != null && textExtractionDrawHelper.handleTouchEvent(scaledEvent);
        if (consumed) {
            Log.d("TextExtractionView", "handleTouchEvent in TextExtractionDrawHelper return true");
            consumed = !this.translationMode;
        }
        scaledEvent.recycle();
        return consumed;
    }

    /**
     * Skipped before initialize; otherwise builds a TranslationTokenInfo from the message and
     * target language, with two empty trailing values, and passes it to the helper with a
     * FactoryDispatcher.
     */
    public final void startLordaVo(String targetLanguage, String message) {
        Log.d("TextExtractionView", "startLordaVo");
        if (this.drawHelper == null) {
            return;
        }
        TranslationTokenInfo translationTokenInfo = new TranslationTokenInfo(message, targetLanguage, "YOUR_APP_ID", "", "");
        this.drawHelper.startLordaVo(translationTokenInfo, new FactoryDispatcher(15));
    }

    /**
     * Aligns this view with the image drawn through matrix: the view scales about its default
     * centre pivot and is translated by how far the transformed rectangle's centre lies from the
     * view's centre. Example: a 1000×800 view, scale 2 and zero translation give the rectangle (0,
     * 0, 2000, 1600) with centre (1000, 800), so the offset is (500, 400). Only the x scale entry
     * is read, and it is used for both axes.
     */
    public final void applyMatrix(Matrix matrix) {
        float[] matrixValues = new float[9];
        matrix.getValues(matrixValues);
        float postScale = matrixValues[0];
        float tx = matrixValues[2];
        float ty = matrixValues[5];
        float imageWidth = ((float) this.getWidth()) * postScale;
        float imageHeight = ((float) this.getHeight()) * postScale;
        RectF currentRect = new RectF(tx, ty, tx + imageWidth, ty + imageHeight);
        float offsetX = currentRect.centerX() - (((float) this.getWidth()) / 2.0f);
        float offsetY = currentRect.centerY() - (((float) this.getHeight()) / 2.0f);
        this.currentScale = matrixValues[0];
        this.setTranslationX(offsetX);
        this.setTranslationY(offsetY);
        this.setScaleX(this.currentScale);
        this.setScaleY(this.currentScale);
        this.setScaleFactor(this.currentScale);
        this.invalidate();
    }

    public final void updateBitmap(Bitmap bitmap, Rect bitmapRect) {
        // Ignored before initialize or for a null bitmap; the selection is refitted to the new
        // rectangle.
        if (this.drawHelper != null && bitmap != null) {
            this.drawHelper.setBitmap(bitmap);
            this.drawHelper.setBitmapRect(new RectF(bitmapRect));
            this.drawHelper.updateTextSelection(new RectF(bitmapRect));
        }
    }

    public TextExtraction getTextExtraction() {
        return this.textExtraction;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Selection is drawn only while the last startTextSelection succeeded.
        if (this.drawHelper != null) {
            if (this.hasSelection) {
                this.drawHelper.drawSelection(canvas);
            }
        }
    }

    public void setLiveTranslationEnabled(boolean enabled) {
        this.liveTranslationEnabled = enabled;
    }

    /**
     * Stores the caller's array itself; handleTouch subtracts it from this view's window location.
     */
    public void setParentLocation(int[] parentLocation) {
        this.parentLocation = parentLocation;
    }

    public void setScaleState(boolean state) {
        Log.d("TextExtractionView", "setScaleState : " + state);
        if (this.drawHelper != null) {
            this.drawHelper.setOnScaleState(state ? 1 : 0);
        }
    }

    public void setTextExtractionCompleted(boolean completed) {
        this.textExtractionCompleted = completed;
    }
}
